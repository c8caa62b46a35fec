/*
 * Handles a tap on a message row. It recolors the row's go_pinglun text with the subtitle color,
 * then, if the network is available, either opens the message's content through the activity's own
 * intent or discards a message without usable content.
 */
package com.drabetro.android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.db.DatabaseHelper;
import com.drabetro.model.MessageItem;
import com.drabetro.util.ActivityUtils;
import com.drabetro.util.AppUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final DrabeTroMessage activity;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = activity.context.getIntent();
        // position is used as a direct index into messageList.
        MessageItem item = activity.messageList.get(position);
        intent.putExtra("contentid", item.getContentId());
        ColorStateList c = activity.context.getBaseContext().getResources().getColorStateList(R.color.messagelist_subtitle);
        TextView go_pinglun = (TextView) view.findViewById(R.id.go_pinglun);
        // The recolor happens before the network check, so it applies even when the tap is
        // rejected.
        go_pinglun.setTextColor(c);
        if (AppUtils.isNetworkAvailable(activity.context)) {
            // A content id or type of 0 counts as unusable: a server-error toast is shown and the
            // record is deleted by message id. Otherwise the message is marked read by content id
            // before its content opens.
            if (item.getContentId() == 0 || item.getType() == 0) {
                AppUtils.showToast(activity.context, activity.context.getString(R.string.strServerError));
                DatabaseHelper.deleteRecord(activity.context, 1,
                        item.getMessageId());
            } else {
                DatabaseHelper.markRead(activity.context, 1,
                        item.getContentId());
                ActivityUtils.startContent(activity.context, intent,
                        item.getType());
                ActivityUtils.overrideTransition(activity.context,
                        0);
            }
        } else {
            AppUtils.showToast(activity.context, activity.context.getString(R.string.strNetworkError));
        }
    }

    MessageItemClickListener(DrabeTroMessage activity) {
        this.activity = activity;
    }
}
