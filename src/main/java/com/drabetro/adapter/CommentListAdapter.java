/*
 * Holds one content's comments for a list and fetches their pages. The worker runnables call
 * fetchComments and fill the shared list, which the SyncedAdapter base copies when notified.
 */
package com.drabetro.adapter;

import android.content.Context;

import com.drabetro.android.DrabeTro;
import com.drabetro.exception.ApiException;
import com.drabetro.model.CommentItem;
import com.drabetro.model.CommentState;

import java.util.List;

/** The comments of one content, newest first. */
public class CommentListAdapter extends SyncedAdapter<CommentItem> {
    /**
     * Carries the content id that every fetch asks for, fixed for the adapter's life.
     */
    private final CommentState commentState;

    public CommentListAdapter(Context context, List<CommentItem> comments, CommentState commentState) {
        super(context, android.R.layout.simple_list_item_1, 0, comments);
        this.commentState = commentState;
    }

    public CommentState getCommentState() {
        return commentState;
    }

    /** lastId null: the newest page; else the page older than that comment. */
    public List<CommentItem> fetchComments(String lastId) throws ApiException {
        return DrabeTro.getApi().getComments(commentState.getContentId(), lastId);
    }
}
