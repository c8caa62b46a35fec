/*
 * Collects a mobile number and the SMS code sent to it, then either binds the number to a user or
 * registers a new account. Each step runs on its own worker thread: CaptchaSendThread,
 * RegisterThread or BindThread. These threads share this activity's fields, and CaptchaHandler
 * runs on the main thread. CaptchaLoginRedirect shows the final dialog and can move on to the
 * login screen.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drabetro.model.UserInfo;

import org.json.JSONObject;

import java.util.Timer;

/**
 * A mobile number and its SMS code. isRegistActivity 0 binds the number to extra "user"; 1
 * registers an account with a name, password and email.
 */
public class DrabeTroCheckCaptcha extends Activity implements View.OnClickListener {
    static final int defaultCountdown = 60;
    final Activity activity = this;
    final CaptchaHandler handler = new CaptchaHandler(this);
    int countdown = defaultCountdown;
    Timer timer;
    JSONObject resultJson;
    UserInfo userInfo;
    String errorMessage;
    String userName;
    String userPassword;
    String userEmail;
    int isRegistActivity;
    EditText phoneEditText;
    EditText pwdEditText;
    Button sendCaptchaButton;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_captcha);
        // Null when no "user" extra was given, as when the main screen opens this in register
        // mode.
        userInfo = (UserInfo) getIntent().getSerializableExtra("user");
        isRegistActivity = getIntent().getIntExtra("isRegistActivity", 0);
        phoneEditText = findViewById(R.id.phoneEditText);
        pwdEditText = findViewById(R.id.pwdEditText);
        sendCaptchaButton = findViewById(R.id.sendCaptchaButton);
        submitButton = findViewById(R.id.submitButton);
        phoneEditText.addTextChangedListener(new CaptchaTextWatcher(this, R.id.phoneEditText));
        pwdEditText.addTextChangedListener(new CaptchaTextWatcher(this, R.id.pwdEditText));
        sendCaptchaButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Both buttons start unclickable, and this class never makes them clickable.
        sendCaptchaButton.setClickable(false);
        submitButton.setClickable(false);
        if (isRegistActivity == 1) {
            setTitle("帐号注册");
            // The name, password and email fields appear only when registering.
            findViewById(R.id.accountView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click, even for the send button, which does not use them
        // here.
        String mobile = phoneEditText.getText().toString().trim();
        String code = pwdEditText.getText().toString().trim();
        if (view == sendCaptchaButton) {
            new CaptchaSendThread(this).start();
        } else if (isRegistActivity == 1) {
            // Stored in fields before RegisterThread starts, so they are already set when it runs.
            userName = text(R.id.nameEdit);
            userPassword = text(R.id.passwordEdit);
            userEmail = text(R.id.emailEdit);
            new RegisterThread(this, mobile, code).start();
        } else {
            new BindThread(this, mobile, code).start();
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** OK sends 0 to CaptchaLoginRedirect, which opens the login screen when finish is set. */
    void showResultDialog(String message, boolean finish) {
        new CaptchaLoginRedirect(this, finish).showDialog(this, message);
    }
}
