/*
 * ArrayAdapter over the city items that also exposes its backing list as cities and keeps the
 * choose-city screen; CityIndexHandler wraps it in a PinnedCityAdapter.
 */
package com.drabetro.android;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import com.drabetro.special.CityItem;

/**
 * 城市列表适配器
 * 
 */
public class CityListAdapter extends ArrayAdapter<CityItem>
{
	public final List<CityItem> cities;
    final DrabeTroChooseCity city;
	public CityListAdapter(DrabeTroChooseCity city,Context context, int row, List<CityItem> cities)
	{
		super(context, row, cities);
		this.city = city;
		this.cities = cities;
	}
	
}
