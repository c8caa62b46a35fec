/*
 * Holds one entry of city/list, turned by ApiClient.getCityList into a name and its list of city
 * names.
 */
package com.drabetro.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Cities under one initial. */
public class CityGroup {
    private final String name;
    private final List<String> cities = new ArrayList<>();

    public CityGroup(JSONObject json) {
        name = json.optString("name");
        JSONArray array = json.optJSONArray("cities");
        // The null check gives a group without "cities" an empty list; the getter returns this
        // same list.
        for (int i = 0; array != null && i < array.length(); i++) {
            cities.add(array.optString(i));
        }
    }

    public String getName() {
        return name;
    }

    public List<String> getCities() {
        return cities;
    }
}
