/*
 * Pairs a city name with the initial of its group; toString gives just the name.
 */
package com.drabetro.special;

public class CityItem {
    public final String name;
    public final String groupName;

    public CityItem(String name, String groupName) {
        this.name = name;
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return name;
    }
}
