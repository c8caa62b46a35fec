/*
 * Submits a comment action for the adapter's content id as the given user on a worker thread. The
 * outcome goes to the comment screen's handler: 8 for a null result, 7 when the result reports
 * success, 11 otherwise.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.model.CommentResult;
import com.drabetro.model.CommentState;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

class CommentSubmitRunnable implements Runnable {

	private final CommentState entity;
	private final UserInfo user;
    final CommentHandler handler;

	CommentSubmitRunnable(CommentHandler handler, CommentState entity, UserInfo user) {
		this.handler = handler;
		this.entity = entity;
		this.user = user;
	}

	@Override
	public void run() {
		try {
			CommentResult result = DrabeTro.getApi().submitComment(
					handler.commentActivity.context, entity.getContentId(), user.getUserId());
			if (AppUtils.isNull(result)) {
				AppUtils.sendMessage(handler.commentActivity.handler, 8);
			} else {
				if (result.isSuccess()) {
					AppUtils.sendMessage(handler.commentActivity.handler, 7);
				} else {
					AppUtils.sendMessage(handler.commentActivity.handler, 11);
				}
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

}
