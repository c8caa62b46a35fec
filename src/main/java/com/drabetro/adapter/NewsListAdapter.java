/*
 * Lists news items with title and summary in the platform's two-line row, and marks every match of
 * the search keyword in red. The constructor keeps only the keyword. getView passes both texts
 * through highlight.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drabetro.model.NewsItem;
import com.drabetro.util.AppUtils;

import java.util.List;

/** News rows (title, summary) with each occurrence of the keyword in red. */
public class NewsListAdapter extends ArrayAdapter<NewsItem> {
    private final String keyword;

    public NewsListAdapter(Activity activity, Context context, List<NewsItem> news, int channelId,
                           String channelName, String keyword) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, news);
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        NewsItem item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(highlight(item.getTitle()));
        ((TextView) row.findViewById(android.R.id.text2)).setText(highlight(item.getSummary()));
        return row;
    }

    /**
     * Matches are case-sensitive and do not overlap, because the search resumes after each match.
     * With keyword "aa", "aaaa" is marked at 0–2 and 2–4, and "aaa" only at 0–2. An empty keyword
     * leaves the text plain.
     */
    CharSequence highlight(String text) {
        SpannableString span = new SpannableString(text);
        if (!AppUtils.isEmpty(keyword)) {
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                span.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(), 0);
            }
        }
        return span;
    }
}
