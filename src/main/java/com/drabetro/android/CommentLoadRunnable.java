package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.util.AppUtils;

class CommentLoadRunnable implements Runnable {
	final CommentHandler handler;

	CommentLoadRunnable(CommentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			if (AppUtils.isNetworkAvailable(handler.commentActivity.context)) {
				// The list is cleared before the fetch runs. If the fetch throws, the list stays
				// empty and no message is posted.
				handler.commentActivity.comments.clear();
				handler.commentActivity.comments.addAll(handler.commentActivity.commentAdapter.fetchComments(null));
				AppUtils.sendMessage(handler.commentActivity.handler, 0);
			} else {
				AppUtils.sendMessage(handler.commentActivity.handler, 2);
			}

		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
}
