/*
 * Sends a comment on the screen's content as the given user from a worker thread, then reports the
 * outcome by code to the comment handler.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.model.CommentItem;
import com.drabetro.model.CommentResult;
import com.drabetro.model.CommentState;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

import java.util.List;

/**
 * Posts the input text as a comment. Not logged in posts 8; success reloads the comments and
 * posts 5; a refusal keeps the server's message for what 6; an ApiException posts 14.
 */
class CommentReplyRunnable implements Runnable {

	private final CommentState entity;
	private final UserInfo user;
	final CommentHandler handler;

	CommentReplyRunnable(CommentHandler handler, CommentState entity, UserInfo user) {
		this.handler = handler;
		this.entity = entity;
		this.user = user;
	}

	@Override
	public void run() {
		DrabeTroComment activity = handler.commentActivity;
		try {
			CommentResult result = DrabeTro.getApi().replyComment(entity.getContentId(), user.getUserId(),
					activity.commentEditText.getText().toString().trim());
			if (AppUtils.isNull(result)) {
				AppUtils.sendMessage(activity.handler, 8);
			} else if (result.isSuccess()) {
				// The whole list is replaced by the newest page, so the new comment shows first
				// and any older pages loaded before are dropped.
				List<CommentItem> newest = activity.commentAdapter.fetchComments(null);
				activity.comments.clear();
				activity.comments.addAll(newest);
				AppUtils.sendMessage(activity.handler, 5);
			} else {
				// Kept in the application's single error slot and read back through
				// DrabeTro.getErrorMessage. A later refusal overwrites it.
				DrabeTro.setErrorMessage(result.getMessage());
				AppUtils.sendMessage(activity.handler, 6);
			}
		} catch (ApiException e) {
			AppUtils.sendMessage(activity.handler, 14);
		}
	}
}
