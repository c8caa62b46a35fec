/*
 * Shows one live's details. onCreate binds the views and starts LivesDetailFetchThread, and that
 * thread and LivesDetailHandler share this screen's fields.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.model.LiveItem;

/** One live (extra "contentid"): title, time, description and thumbnail. */
public class DrabeTroLivesDetail extends Activity {
    final LivesDetailHandler handler = new LivesDetailHandler(this);
    String liveId;
    LiveItem liveItem;
    TextView titleView;
    TextView timeView;
    TextView descView;
    ImageView imageView;
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lives_detail);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        titleView = findViewById(R.id.titleView);
        timeView = findViewById(R.id.timeView);
        descView = findViewById(R.id.descView);
        imageView = findViewById(R.id.imageView);
        // The int extra becomes a string id, "0" when absent. This matches the id DrabeTroLives
        // parsed from the live's string id.
        liveId = String.valueOf(getIntent().getIntExtra("contentid", 0));
        new LivesDetailFetchThread(this, 0).start();
    }
}
