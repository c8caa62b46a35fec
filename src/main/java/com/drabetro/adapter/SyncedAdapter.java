/*
 * Separates what a list shows from the list that worker threads change. The view sees new data
 * only when notifyDataSetChanged runs on the main thread.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/** Shows a copy of a list that worker threads fill, taken on notifyDataSetChanged (main thread). */
public class SyncedAdapter<T> extends ArrayAdapter<T> {
    private final List<T> source;

    public SyncedAdapter(Context context, int resource, int textViewId, List<T> source) {
        super(context, resource, textViewId, new ArrayList<>(source));
        this.source = source;
    }

    @Override
    public void notifyDataSetChanged() {
        // Turned off so clear and addAll don't each send a notification. ArrayAdapter's own
        // notifyDataSetChanged turns it back on.
        setNotifyOnChange(false);
        clear();
        addAll(source);
        super.notifyDataSetChanged();
    }
}
