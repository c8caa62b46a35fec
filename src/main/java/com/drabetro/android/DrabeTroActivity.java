/*
 * Entry screen. Each button is routed to open by its view id, and the city line shows what the
 * city picker returns.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** The main screen: one button per screen, and the chosen city. */
public class DrabeTroActivity extends Activity {
    TextView cityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cityText = findViewById(R.id.cityText);
    }

    /**
     * Picks the target screen by the tapped view's id. Login and register open the same screen
     * with isRegistActivity 0 or 1. The account button opens the SMS code screen in its register
     * mode (1).
     */
    public void open(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.loginButton:
                intent.setClass(this, DrabeTroLoginActivity.class).putExtra("isRegistActivity", 0);
                break;
            case R.id.registerButton:
                intent.setClass(this, DrabeTroLoginActivity.class).putExtra("isRegistActivity", 1);
                break;
            case R.id.accountButton:
                intent.setClass(this, DrabeTroCheckCaptcha.class).putExtra("isRegistActivity", 1);
                break;
            case R.id.messageButton:
                intent.setClass(this, DrabeTroMessage.class);
                break;
            case R.id.centerButton:
                intent.setClass(this, DrabeTroCenterMessage.class);
                break;
            case R.id.livesButton:
                intent.setClass(this, DrabeTroLives.class);
                break;
            case R.id.searchButton:
                intent.setClass(this, DrabeTroSearchNews.class);
                break;
            // Only the city picker is started for a result, with request code 1. It returns early
            // so startActivity below is not also called.
            case R.id.cityButton:
                startActivityForResult(intent.setClass(this, DrabeTroChooseCity.class), 1);
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, since the city picker is the only screen started for a
        // result. The "city" extra read here is the one DrabeTroChooseCity sets.
        if (resultCode == RESULT_OK && data != null) {
            cityText.setText("当前城市：" + data.getStringExtra("city"));
        }
    }
}
