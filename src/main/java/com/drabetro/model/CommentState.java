/*
 * Immutable: the content id is fixed at construction and never changes.
 */
package com.drabetro.model;

/** The content whose comments are shown. */
public class CommentState {
    private final int contentId;

    public CommentState(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }
}
