/*
 * Maps message codes from the comment screen's worker runnables onto its views: list refreshes,
 * toasts, keyboard hiding and progress views. Codes 17 and 18 start CommentSubmitRunnable or
 * CommentReplyRunnable with the adapter's CommentState and the saved user. Code 7 reloads the list
 * through CommentLoadRunnable, so this handler both receives results and launches further work.
 * Several error codes prefer the shared DrabeTro error message over their default text.
 */
package com.drabetro.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.model.CommentState;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

/**
 * 评论操作的线程处理
 * 
 * 
 */
class CommentHandler extends Handler {

	final DrabeTroComment commentActivity;

	CommentHandler(DrabeTroComment activity) {
		commentActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Both values are read on every message, even for codes that do not use them, so each
		// message reloads the saved user.
		CommentState entity = commentActivity.commentAdapter.getCommentState();
		UserInfo user = AppUtils.getUserInfo(commentActivity.context);
		switch (msg.what) {
		case 0:
			commentActivity.commentAdapter.notifyDataSetChanged();
			commentActivity.updateListState();
			break;
		case 1:
			commentActivity.statusView.setVisibility(View.GONE);
			commentActivity.updateListState();
			break;
		case 2:
			// A network failure ends both pull gestures and resets the refresh state, so the list
			// can be pulled again.
			commentActivity.pullListView.stopRefresh();
			commentActivity.pullListView.stopLoadMore();
			commentActivity.resetRefreshState();
			commentActivity.toast.setText(R.string.connectFailException);
			commentActivity.toast.show();
			break;
		case 3:
			commentActivity.toast.setText(R.string.server_error);
			commentActivity.toast.show();
			break;
		case 4:
			commentActivity.toast.setText(R.string.server_error);
			commentActivity.toast.show();
			break;
		// A successful send clears the input box so the next comment starts empty, and hides the
		// progress view shown during the send.
		case 5:
			InputMethodManager imm = (InputMethodManager) commentActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentActivity.commentEditText.getWindowToken(), 0);
			commentActivity.commentEditText.setText("");
            commentActivity.commentAdapter.notifyDataSetChanged();
			commentActivity.updateListState();
			commentActivity.toast.setText(R.string.comment_send_success);
			commentActivity.toast.show();
			commentActivity.progressView.setVisibility(View.GONE);
			break;
		case 6:
			// The shared error message takes priority over the default text and is cleared after
			// it is shown, so it is displayed at most once; codes 8 and 9 follow the same rule.
			String result=DrabeTro.getErrorMessage();
			if(AppUtils.isEmpty(result)){
				commentActivity.toast.setText(R.string.comment_send_fail);
			}else{
				commentActivity.toast.setText(result);
				DrabeTro.setErrorMessage("");
			}
			commentActivity.toast.show();
			commentActivity.progressView.setVisibility(View.GONE);
			// Re-enabling the send button lets the user retry after a failed send.
			commentActivity.sendButton.setClickable(true);
			break;
		case 7:
			commentActivity.toast.setText(R.string.comment_digg_success);
			commentActivity.toast.show();
			// A successful digg reloads the list on a new thread, and that load reports back as
			// code 0 or 2.
			new Thread(new CommentLoadRunnable(this)).start();
			break;
		case 8:
			String loginMessage=DrabeTro.getErrorMessage();
			if(AppUtils.isEmpty(loginMessage)){
				commentActivity.toast.setText(R.string.comment_send_not_login);
			}else{
				commentActivity.toast.setText(loginMessage);
				DrabeTro.setErrorMessage("");
			}
            commentActivity.toast.show();
			commentActivity.commentAdapter.notifyDataSetChanged();
			commentActivity.updateListState();
			break;
		case 9:
            String failMessage=DrabeTro.getErrorMessage();
			if(AppUtils.isEmpty(failMessage)){
				commentActivity.toast.setText(R.string.comment_send_fail_toung);
			}else{
				commentActivity.toast.setText(failMessage);
				DrabeTro.setErrorMessage("");
			}
			commentActivity.toast.show();
			break;
		case 10:
			commentActivity.toast.setText(R.string.comment_send_digg_already);
			commentActivity.toast.show();
			commentActivity.commentAdapter.notifyDataSetChanged();
			commentActivity.updateListState();
			break;
		case 11:
			commentActivity.toast.setText(R.string.comment_send_digg_fail);
			commentActivity.toast.show();
			commentActivity.commentAdapter.notifyDataSetChanged();
			commentActivity.updateListState();
			break;
		case 12:
			commentActivity.toast.setText(R.string.comment_send_check_content);
			commentActivity.toast.show();
			break;
		case 13:
			// Rejected content shows the status view, hides the input row and explains the reason
			// in a dialog.
			commentActivity.statusView.setVisibility(View.VISIBLE);
			commentActivity.progressView.setVisibility(View.GONE);
			commentActivity.inputLayout.setVisibility(View.GONE);
			AppUtils.showDialog(commentActivity.context,commentActivity.getString(R.string.dialog_tip),commentActivity.context.getString(R.string.comment_send_error_content));
			break;
		case 14:
			commentActivity.toast.setText(R.string.connectFailException);
			commentActivity.toast.show();
			break;
		case 15:
			commentActivity.toast.setText("请填写内容之后发表");
			commentActivity.toast.show();
			break;
		case 16:
			InputMethodManager nInputMethodManager = (InputMethodManager) commentActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			nInputMethodManager.hideSoftInputFromWindow(commentActivity.commentEditText.getWindowToken(), 0);
			break;
		case 17:
			nInputMethodManager = (InputMethodManager) commentActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			nInputMethodManager.hideSoftInputFromWindow(commentActivity.commentEditText.getWindowToken(), 0);
			// The keyboard is hidden before the submit thread starts; that thread reports back as
			// code 7, 8 or 11.
			new Thread(new CommentSubmitRunnable(this, entity, user)).start();
			break;
		case 18:
			nInputMethodManager = (InputMethodManager) commentActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			nInputMethodManager.hideSoftInputFromWindow(commentActivity.commentEditText.getWindowToken(), 0);
			new Thread(new CommentReplyRunnable(this, entity, user))
					.start();
			break;
		case 19:
			commentActivity.toast.setText("没有更多数据");
			commentActivity.toast.show();
			break;
		case 22:
			AppUtils.showToast(commentActivity.context, commentActivity.context.getString(R.string.connectFailException));
			commentActivity.pullListView.stopRefresh();
			commentActivity.pullListView.stopLoadMore();
			commentActivity.resetRefreshState();
			// Codes 22 and 23 also refresh the footer, unlike code 2.
			commentActivity.updateFooter();
			break;
		case 23:
			commentActivity.commentAdapter.notifyDataSetChanged();
			commentActivity.updateFooter();
			break;
		}
	}

}
