/*
 * Lets the user pick a city from an indexed list and returns it as the result. CityLoadThread runs
 * off the main thread and CityIndexHandler is bound to this screen. Letters tapped on the index
 * bar go to CityIndexSelectListener.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabetro.model.CityGroup;
import com.drabetro.special.CityIndexBar;
import com.drabetro.special.CityItem;
import com.drabetro.special.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The city list in sections by initial, with a letter index; a tapped city is the result. */
public class DrabeTroChooseCity extends Activity {
    final Activity context = this;
    final CityIndexHandler handler = new CityIndexHandler(this);
    List<CityGroup> cityGroups;
    public final List<String> sections = new ArrayList<>();
    /**
     * None of the section lists or maps is written in this class.
     */
    final Map<String, List<String>> sectionItems = new HashMap<>();
    final Map<String, Integer> indexPositions = new HashMap<>();
    public final List<Integer> sectionPositions = new ArrayList<>();
    View loadingView;
    PinnedHeaderListView cityListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        loadingView = findViewById(R.id.loadingView);
        cityListView = findViewById(R.id.cityListView);
        ((CityIndexBar) findViewById(R.id.indexBar)).setOnIndexListener(new CityIndexSelectListener(this));
        cityListView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row's CityItem name goes back as extra "city", which DrabeTroActivity
            // shows in its city line.
            setResult(RESULT_OK, new Intent().putExtra("city", ((CityItem) parent.getItemAtPosition(position)).name));
            finish();
        });
        new CityLoadThread(this).start();
    }
}
