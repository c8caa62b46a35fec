/*
 * Shows the logged-in user's messages and fetches them by page. loadPage saves each message under
 * record type 1, keyed by its content id. getView asks the same store with type 1 whether that
 * content is read and picks the subtitle color from the answer. Both calls must keep using the
 * same type and key.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.db.DatabaseHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.MessageItem;
import com.drabetro.util.AppUtils;

import java.util.List;

/** The logged-in user's messages; a read message's subtitle is gray. */
public class MessageListAdapter extends SyncedAdapter<MessageItem> {

    public MessageListAdapter(Context context, List<MessageItem> messages) {
        super(context, R.layout.message_list_item, R.id.title, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base binds the item's text into R.id.title; the next line overwrites it with the
        // message title.
        View row = super.getView(position, convertView, parent);
        MessageItem item = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        TextView subtitle = row.findViewById(R.id.go_pinglun);
        subtitle.setText(item.getContent());
        // Read content gets messagelist_subtitle and unread content gets btn_default. The color is
        // set again for every row because rows are recycled and would otherwise keep an old color.
        subtitle.setTextColor(getContext().getColor(DatabaseHelper.isRead(getContext(), 1, item.getContentId())
                ? R.color.messagelist_subtitle : R.color.btn_default));
        return row;
    }

    /** Fetches a page (from 1) and records each message for its read state. */
    public List<MessageItem> loadPage(int page) throws ApiException {
        List<MessageItem> messages = DrabeTro.getApi().getMessages(
                AppUtils.getUserInfo(getContext()).getUserId(), page);
        for (MessageItem item : messages) {
            DatabaseHelper.saveRecord(getContext(), 1, item.getMessageId(), item.getContentId());
        }
        return messages;
    }
}
