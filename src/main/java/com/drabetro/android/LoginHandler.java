/*
 * Main-thread handler for the login and register screen that turns results left on the activity by
 * worker threads into UI changes. Workers store their data first (response, validateResult or
 * errorMessage) and then post a code: LoginThread posts 0 or 3, and UserInfoThread posts 8, 9 or
 * 3. Every message first hides the progress view. The success paths show it again while
 * UserInfoThread fetches the profile, which ends by opening the main screen or posting an error
 * code back here.
 */
package com.drabetro.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.exception.ApiDataException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityUtils;
import com.drabetro.util.AppUtils;
import com.drabetro.util.FileUtils;
import com.drabetro.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler {

    final DrabeTroLoginActivity activity;

    LoginHandler(DrabeTroLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressView.setVisibility(View.GONE);
        switch (msg.what) {
            // 处理登录接口返回
            case 0:
                try {
                    // The response carries a boolean "state", a "data" string that is parsed again
                    // as a JSON object, and a "message" used when state is false.
                    if (activity.response.getBoolean("state")) {
                        JSONObject data = new JSONObject(activity.response.getString("data"));
                        activity.userInfo = new UserInfo(data);
                        if (!AppUtils.isNull(activity.userInfo)) {
                            if (!AppUtils.isEmpty(activity.userInfo.getAvatar())) {
                                try {
                                    // Caching the avatar is best effort: any failure is printed
                                    // and login carries on.
                                    FileUtils.cacheFile(activity.userInfo.getAvatar());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // When the verify type is 1 and the user has no mobile number (empty
                            // or "0"), the activity's own intent is redirected to the captcha
                            // screen with the user and isRegistActivity 0, and this screen
                            // finishes. Otherwise the user is saved and UserInfoThread is started
                            // with the token.
                            if (activity.loginConfig.getVerifyType() == 1
                                    && (AppUtils.isEmpty(activity.userInfo.getMobile()) || AppUtils.isEqual("0",
                                            activity.userInfo.getMobile()))) {
                                Intent intent = activity.getIntent();
                                intent.setClass(activity.context, DrabeTroCheckCaptcha.class);
                                intent.putExtra("user", activity.userInfo);
                                intent.putExtra("isRegistActivity", 0);
                                activity.context.startActivity(intent);
                                activity.context.finish();
                                ActivityUtils.overrideTransition(activity.context, 1);
                            } else {
                                AppUtils.saveUserInfo(activity.context, activity.userInfo);
                                AppUtils.showToast(activity.context,
                                        activity.context.getString(R.string.strLoginSuccess));
                                activity.progressView.setVisibility(View.VISIBLE);
                                new UserInfoThread(activity, activity.userInfo.getToken()).start();
                            }
                            InputMethodManager imm = (InputMethodManager) activity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden in both branches, using focusView's window
                            // token.
                            imm.hideSoftInputFromWindow(activity.focusView.getWindowToken(), 0);
                        }
                    } else {
                        AppUtils.showToast(activity.context, activity.response.getString("message"));
                    }

                } catch (JSONException e) {
                    // Malformed JSON or user data shows a parse-error toast here, unlike case 2,
                    // which routes the same errors through message 3.
                    AppUtils.showToast(activity.context, activity.context.getString(R.string.strParseError));
                } catch (ApiDataException e) {
                    AppUtils.showToast(activity.context, activity.context.getString(R.string.strParseError));
                }

                break;
            // 处理注册接口返回
            case 2:
                // The login button is made clickable again before parsing, so a failed register
                // can be retried.
                activity.loginButton.setClickable(true);
                try {
                    if (activity.response.getBoolean("state")) {
                        JSONObject data = new JSONObject(activity.response.getString("data"));
                        activity.userInfo = new UserInfo(data);
                        if (!AppUtils.isNull(activity.userInfo)) {
                            // The mobile-number check applies only when the verify type is 1; any
                            // other type saves the user and starts UserInfoThread directly.
                            if (activity.loginConfig.getVerifyType() == 1) {
                                if (AppUtils.isEmpty(activity.userInfo.getMobile())
                                        || AppUtils.isEqual("0", activity.userInfo.getMobile())) {
                                    Intent intent = activity.getIntent();
                                    intent.setClass(activity.context, DrabeTroCheckCaptcha.class);
                                    intent.putExtra("user", activity.userInfo);
                                    intent.putExtra("isRegistActivity", 0);
                                    activity.context.startActivity(intent);
                                    activity.context.finish();
                                    ActivityUtils.overrideTransition(activity.context, 1);
                                } else {
                                    AppUtils.saveUserInfo(activity.context, activity.userInfo);
                                    AppUtils.showToast(activity.context, activity.context.getString(R.string.strRegisterSuccess));
                                    activity.progressView.setVisibility(View.VISIBLE);
                                    new UserInfoThread(activity, activity.userInfo.getToken()).start();
                                }
                            } else {
                                AppUtils.saveUserInfo(activity.context, activity.userInfo);
                                AppUtils.showToast(activity.context, activity.context.getString(R.string.strRegisterSuccess));
                                activity.progressView.setVisibility(View.VISIBLE);
                                new UserInfoThread(activity, activity.userInfo.getToken()).start();
                            }
                            InputMethodManager imm = (InputMethodManager) activity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(activity.focusView.getWindowToken(), 0);
                        } else {
                            ToastHelper.show(activity.context, "获取用户信息失败");
                        }
                    } else {
                        // An exact match on this server message shows a pending-review notice
                        // instead of an alert. Any other failure message is shown as an alert.
                        if (AppUtils.isEqual("您的帐号未审核",
                                activity.response.getString("message"))) {
                            activity.showNotice("帐号审核中，请耐心等待");
                        } else {
                            activity.showAlert(activity.response.getString("message"), false);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors post message 3 to this handler, which shows the parse-error
                    // alert and re-enables the login button.
                    AppUtils.sendMessage(activity.handler, 3);
                } catch (ApiDataException e) {
                    AppUtils.sendMessage(activity.handler, 3);
                }
                break;
            case 1:
                // A validation result that succeeded swaps the form and agreement for the reset
                // view. Its message is toasted whether it succeeded or not, and a null result is
                // ignored.
                if (!AppUtils.isNull(activity.validateResult)) {
                    if (activity.validateResult.isSuccess()) {
                        activity.formVisible = false;
                        activity.formView.setVisibility(View.GONE);
                        activity.agreementView.setVisibility(View.GONE);
                        activity.resetView.setVisibility(View.VISIBLE);
                        activity.statusText.setText(activity.getString(R.string.strRegisterNextStep));
                    }
                    AppUtils.showToast(activity.context, activity.validateResult.getMessage());
                }
                break;
            case 3:
                // Code 3 is the shared failure path for API and parse errors from LoginThread,
                // UserInfoThread and case 2.
                activity.showAlert(activity.context.getString(R.string.strParseError), false);
                activity.loginButton.setClickable(true);
                break;
            case 4:
                activity.loginButton.setClickable(true);
                AppUtils.showToast(activity.context, activity.context.getString(R.string.strNetworkError));
                break;
            case 8:
                // UserInfoThread sets errorMessage before it posts 8, so the server's own text is
                // shown.
                activity.showAlert(activity.errorMessage, true);
                break;
            case 9:
                // UserInfoThread posts code 9 when no network is available.
                activity.showAlert("网络有问题，请检查后重试", false);
                break;
        }
    }
}
