/*
 * Runs a keyword news search on a background SearchNewsThread and lets SearchNewsHandler show the
 * outcome. The thread fills newsList and adapter before it posts message 1, so the handler finds
 * both set.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.drabetro.adapter.NewsListAdapter;
import com.drabetro.model.NewsItem;
import com.drabetro.util.AppUtils;

import java.util.List;

/** Searches news by keyword; results show the keyword highlighted. */
public class DrabeTroSearchNews extends Activity {
    final Activity context = this;
    final SearchNewsHandler handler = new SearchNewsHandler(this);
    String keyword;
    List<NewsItem> newsList;
    NewsListAdapter adapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_news);
        listView = findViewById(R.id.listView);
        EditText keywordEdit = findViewById(R.id.keywordEdit);
        findViewById(R.id.searchButton).setOnClickListener(view -> {
            // Read and trimmed on each click; the thread reads this field when it runs, and an
            // empty keyword is sent unchanged.
            keyword = keywordEdit.getText().toString().trim();
            AppUtils.showLoading(this);
            new SearchNewsThread(this).start();
        });
    }
}
