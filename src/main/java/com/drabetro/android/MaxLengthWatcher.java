/*
 * Enforces maxLength on an edit field by deleting its final character and showing a toast notice.
 */
package com.drabetro.android;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabetro.util.ToastHelper;

/** 限制输入框的最大字符数，超出时删除末尾字符并提示 */
class MaxLengthWatcher implements TextWatcher {

    final DrabeTroLoginActivity activity;

    int maxLength;

    public MaxLengthWatcher(DrabeTroLoginActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            int last = s.length() - 1;
            if (s.length() > maxLength) {
                // Deleting inside afterTextChanged re-enters this method, so longer overflow is
                // trimmed one character per call. For example, pasting 12 characters with
                // maxLength 10 takes two calls and shows two toasts.
                s.delete(last, last + 1);
                ToastHelper.show(activity.context, maxLength + "个字符以内有效");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
