/*
 * Wraps a CityListAdapter so that each row starting a section gets a title header above it. As a
 * scroll listener, it also keeps the PinnedHeaderListView's floating header titled with the
 * section of the first visible row. Section data comes from the DrabeTroChooseCity screen passed
 * in as the context: sections holds the titles and sectionPositions holds the ascending first row
 * of each section, and the two lists must line up by index. Counts and items are delegated
 * unchanged to the wrapped adapter.
 */
package com.drabetro.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.CityListAdapter;
import com.drabetro.android.DrabeTroChooseCity;
import com.drabetro.android.R;

/** City rows under section headers; the pinned header follows the first visible row's section. */
public class PinnedCityAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private final LayoutInflater inflater;
    private final CityListAdapter adapter;
    private final DrabeTroChooseCity city;

    public PinnedCityAdapter(LayoutInflater inflater, CityListAdapter adapter, Context context) {
        this.inflater = inflater;
        this.adapter = adapter;
        // The cast throws ClassCastException unless the context is the city screen itself.
        this.city = (DrabeTroChooseCity) context;
    }

    /** The last section that starts at or before the position. */
    public int getSectionForPosition(int position) {
        int section = 0;
        // A linear scan that advances while the next section still starts at or before the
        // position. With starts [0, 1, 2, 4], position 3 stops at section 2 because 4 > 3.
        // Positions past the last start return the last section.
        while (section + 1 < city.sectionPositions.size() && city.sectionPositions.get(section + 1) <= position) {
            section++;
        }
        return section;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int section = getSectionForPosition(position);
        // Only the first row of a section gets the header, so each title appears once in the
        // scrolling list.
        if (city.sectionPositions.get(section) == position) {
            TextView header = (TextView) inflater.inflate(R.layout.country_list_head_item, row, false);
            header.setText(city.sections.get(section));
            row.addView(header);
        }
        // The wrapped adapter's row is nested under the optional header inside a fresh vertical
        // container.
        row.addView(adapter.getView(position, null, row));
        return row;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips an empty list, which has no first visible row to name. The cast assumes this
        // listener is attached only to a PinnedHeaderListView.
        if (totalItemCount > 0) {
            ((PinnedHeaderListView) view).configureHeaderView(city.sections.get(getSectionForPosition(firstVisibleItem)));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
