/*
 * Logs a user in, or registers a phone account in two steps. A click checks the network, then
 * starts LoginThread, ValidateRunnable or PhoneRegisterThread on a worker thread, depending on
 * mode and step. The first register step needs the agreement checkbox, tracked in agreeChecked by
 * LoginCheckedListener. formVisible false marks the code step, where the code typed into resetView
 * is sent. Dialogs close through LoginFinishCallback or LoginResetCallback.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.model.CommentResult;
import com.drabetro.model.LoginConfig;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

import org.json.JSONObject;

/** isRegistActivity 0: log in. 1: register, phone and password first, then the SMS code. */
public class DrabeTroLoginActivity extends Activity implements View.OnClickListener {
    final DrabeTroLoginActivity context = this;
    final LoginHandler handler = new LoginHandler(this);
    LoginConfig loginConfig;
    JSONObject response;
    CommentResult validateResult;
    UserInfo userInfo;
    String errorMessage;
    boolean agreeChecked;
    /**
     * True in the phone-and-password step; once it is false, a click sends the SMS code.
     */
    boolean formVisible = true;
    int isRegistActivity;
    View progressView;
    View focusView;
    View formView;
    View agreementView;
    TextView statusText;
    Button loginButton;
    EditText phoneEdit;
    EditText passwordEdit;
    EditText resetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The verify type comes from an integer resource, so it is fixed per build.
        loginConfig = new LoginConfig(getResources().getInteger(R.integer.verify_type));
        isRegistActivity = getIntent().getIntExtra("isRegistActivity", 0);
        progressView = findViewById(R.id.progressView);
        formView = findViewById(R.id.formView);
        agreementView = findViewById(R.id.agreementView);
        resetView = findViewById(R.id.resetView);
        statusText = findViewById(R.id.statusText);
        loginButton = findViewById(R.id.loginButton);
        phoneEdit = findViewById(R.id.phoneEdit);
        passwordEdit = findViewById(R.id.passwordEdit);
        focusView = passwordEdit;
        loginButton.setOnClickListener(this);
        if (isRegistActivity == 1) {
            setTitle("手机注册");
            statusText.setText("请输入手机号和密码");
            loginButton.setText("下一步");
            agreementView.setVisibility(View.VISIBLE);
            phoneEdit.addTextChangedListener(new MaxLengthWatcher(this, 11));
            ((CheckBox) agreementView).setOnCheckedChangeListener(new LoginCheckedListener(this));
        }
    }

    @Override
    public void onClick(View view) {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // No network posts 4 before any mode is checked, so no thread starts while offline.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.sendMessage(handler, 4);
        } else if (isRegistActivity == 0) {
            progressView.setVisibility(View.VISIBLE);
            new LoginThread(this, phone, password).start();
        } else if (!formVisible) {
            // The button is made unclickable before the code step's thread starts, so a second tap
            // cannot send the code twice. This class never makes it clickable again.
            loginButton.setClickable(false);
            progressView.setVisibility(View.VISIBLE);
            new PhoneRegisterThread(this, phone, password, resetView.getText().toString().trim()).start();
        } else if (agreeChecked) {
            new Thread(new ValidateRunnable(this, phone, password)).start();
        } else {
            AppUtils.showToast(this, "请先阅读并同意用户协议");
        }
    }

    /** OK sends 0 to LoginFinishCallback, which finishes this screen when finish is set. */
    void showAlert(String message, boolean finish) {
        new LoginFinishCallback(this, finish).showDialog(this, message);
    }

    /** OK sends 0 to LoginResetCallback, which shows the code step. */
    void showNotice(String message) {
        new LoginResetCallback(this).showDialog(this, message);
    }
}
