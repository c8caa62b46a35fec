/*
 * Reloads the newest comments on a worker thread, replacing the contents of the screen's comment
 * list and then posting 0. It posts 2 when there is no network or when the fetch throws
 * ApiException, and in that case the current list is left untouched.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.model.CommentItem;
import com.drabetro.util.AppUtils;

import java.util.List;

class CommentLoadRunnable implements Runnable {
	final CommentHandler handler;

	CommentLoadRunnable(CommentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			if (AppUtils.isNetworkAvailable(handler.commentActivity.context)) {
				// The list is replaced only after the fetch succeeds.
				List<CommentItem> newest = handler.commentActivity.commentAdapter.fetchComments(null);
				handler.commentActivity.comments.clear();
				handler.commentActivity.comments.addAll(newest);
				AppUtils.sendMessage(handler.commentActivity.handler, 0);
			} else {
				AppUtils.sendMessage(handler.commentActivity.handler, 2);
			}

		} catch (ApiException e) {
			e.printStackTrace();
			AppUtils.sendMessage(handler.commentActivity.handler, 2);
		}
	}
}
