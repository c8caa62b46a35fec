/*
 * Builds the grouped city list once loading finishes (what 1), or hides the loading view and shows
 * a connection toast (what 2). It flattens cityGroups into CityItems and buckets the names by
 * first character, using "#" for anything that is not a letter key. It then sorts the section keys
 * and records each section's starting row in indexPositions and sectionPositions for the index bar
 * and the pinned headers.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.drabetro.special.CityItem;
import com.drabetro.special.PinnedCityAdapter;
import com.drabetro.util.AppUtils;

/**
 * 城市列表加载完成后的处理：按首字母分组并设置适配器
 *
 */
class CityIndexHandler extends Handler {
	final DrabeTroChooseCity city;

	CityIndexHandler(DrabeTroChooseCity city) {
		this.city = city;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<CityItem> cityItems = new ArrayList<CityItem>();
			// 将数据添加到集合中
			int n = city.cityGroups.size();
			for (int i = 0; i < n; i++) {
				int m = city.cityGroups.get(i).getCities().size();
				for (int j = 0; j < m; j++) {
					cityItems
							.add(new CityItem(city.cityGroups.get(i).getCities().get(j), city.cityGroups
									.get(i).getName()));
				}
			}

			for (int i = 0; i < cityItems.size(); i++) {

				String cur = cityItems.get(i).name.substring(0, 1);

				// A letter in a-z or A-Z, or a comma, becomes its own section key; letters keep
				// their case, so "b" and "B" form separate sections.
				if (cur.matches("^[a-z,A-Z].*$")) {
					if (city.sections.contains(cur)) {
						city.sectionItems.get(cur).add(cityItems.get(i).name);
					} else {
						city.sections.add(cur);
						List<String> names = new ArrayList<String>();
						names.add(cityItems.get(i).toString());
						city.sectionItems.put(cur, names);
					}
				} else {
					if (city.sections.contains("#")) {
						city.sectionItems.get("#").add(cityItems.get(i).name);
					} else {
						city.sections.add("#");

						List<String> names = new ArrayList<String>();
						names.add(cityItems.get(i).toString());
						city.sectionItems.put("#", names);
					}
				}
			}
			Collections.sort(city.sections);
			// Start rows are running totals of section sizes in sorted order, and "#" sorts ahead
			// of letters; sections A with 3 names and B with 2 give A at 0 and B at 3.
			int listCount = 0;
			for (int i = 0; i < city.sections.size(); i++) {
				city.indexPositions.put(city.sections.get(i), listCount);
				city.sectionPositions.add(listCount);
				listCount += city.sectionItems.get(city.sections.get(i)).size();
			}

			city.loadingView.setVisibility(View.GONE);
			CityListAdapter adapter = new CityListAdapter(city,
					city.context, R.layout.city_list_item, cityItems);
			PinnedCityAdapter baseAdapter = new PinnedCityAdapter(
					city.getLayoutInflater(), adapter, city.context);
			city.cityListView.setAdapter(baseAdapter);
			city.cityListView.setOnScrollListener(baseAdapter);
			city.cityListView.setPinnedHeaderView(city.getLayoutInflater().inflate(
					R.layout.country_list_head_item, city.cityListView, false));
			break;
		case 2:
			city.loadingView.setVisibility(View.GONE);
			AppUtils.showToast(city.context, city.getString(R.string.connectFailException));
			break;
		}
	}

}
