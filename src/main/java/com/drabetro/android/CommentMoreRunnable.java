/*
 * Runs on a worker thread started by a pull-up. It appends the next older page to the screen's
 * shared comment list and reports through the comment handler.
 */
package com.drabetro.android;

import com.drabetro.exception.ApiException;
import com.drabetro.model.CommentItem;
import com.drabetro.util.AppUtils;

import java.util.List;

/** Loads the older page: 19 when none is left, then 23; 22 on a network failure. */
class CommentMoreRunnable implements Runnable {
	final CommentHandler handler;

	CommentMoreRunnable(CommentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		DrabeTroComment activity = handler.commentActivity;
		try {
			if (AppUtils.isNetworkAvailable(activity.context)) {
				// The last shown comment's id asks for the page after it. An empty list passes
				// null, which fetches the newest page.
				List<CommentItem> older = activity.commentAdapter.fetchComments(activity.comments.isEmpty()
						? null : activity.comments.get(activity.comments.size() - 1).getId());
				if (older.isEmpty()) {
					activity.hasMore = false;
					AppUtils.sendMessage(handler, 19);
				}
				activity.comments.addAll(older);
				AppUtils.sendMessage(handler, 23);
			} else {
				AppUtils.sendMessage(handler, 22);
			}
		} catch (ApiException e) {
			AppUtils.sendMessage(handler, 22);
		}
	}
}
