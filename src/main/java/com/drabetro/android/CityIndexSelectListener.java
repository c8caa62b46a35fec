/*
 * Scrolls the city list to the start row recorded for the selected index letter; a letter with no
 * recorded section is ignored.
 */
package com.drabetro.android;

import com.drabetro.special.CityIndexListener;

/**
 * 索引选择状态变更的监听器
 *
 */
class CityIndexSelectListener implements CityIndexListener {
	final DrabeTroChooseCity city;

	CityIndexSelectListener(DrabeTroChooseCity city) {
        this.city = city;
	}
	@Override
	public void onIndexSelected(String str) {
		if (city.indexPositions.get(str) != null) {
			city.cityListView.setSelection(city.indexPositions.get(str));
		}
	}

}
