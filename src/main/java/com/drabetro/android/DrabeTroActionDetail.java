/*
 * Shows one action and lets the logged-in user sign up for it. onCreate binds the views, reads the
 * id and starts a fetch thread. ActionDetailThread fills actionItem, and ActionDetailHandler works
 * on this screen's fields. The signup button starts the same thread in signup mode, unless ended
 * is set, in which case it only shows a toast.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.model.ActionItem;
import com.drabetro.util.AppUtils;

/** One action (extra "contentid") with its signup button. */
public class DrabeTroActionDetail extends Activity {
    final Activity context = this;
    final ActionDetailHandler handler = new ActionDetailHandler(this);
    /**
     * Read from extra "contentid", 0 when absent; sent with both the fetch and the signup.
     */
    int actionId;
    /**
     * Written by the worker thread before it posts code 1 to the handler.
     */
    ActionItem actionItem;
    /**
     * Starts false, so signup is allowed until it is set.
     */
    boolean ended;
    ImageView imageView;
    View endedView;
    View countdownView;
    View signupButton;
    TextView titleView;
    TextView signupCountView;
    TextView addressView;
    TextView descriptionView;
    TextView organizerView;
    TextView contactView;
    TextView phoneView;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_detail);
        imageView = findViewById(R.id.imageView);
        endedView = findViewById(R.id.endedView);
        countdownView = findViewById(R.id.countdownView);
        signupButton = findViewById(R.id.signupButton);
        titleView = findViewById(R.id.titleView);
        signupCountView = findViewById(R.id.signupCountView);
        addressView = findViewById(R.id.addressView);
        descriptionView = findViewById(R.id.descriptionView);
        organizerView = findViewById(R.id.organizerView);
        contactView = findViewById(R.id.contactView);
        phoneView = findViewById(R.id.phoneView);
        webView = findViewById(R.id.webView);
        actionId = getIntent().getIntExtra("contentid", 0);
        signupButton.setOnClickListener(view -> {
            if (ended) {
                AppUtils.showToast(this, "活动已结束，不能报名");
            } else {
                new ActionDetailThread(this, true).start();
            }
        });
        new ActionDetailThread(this, false).start();
    }
}
