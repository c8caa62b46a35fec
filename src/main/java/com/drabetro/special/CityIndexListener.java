/*
 * Receives the letter touched on a CityIndexBar once per touch event, so a drag may repeat the
 * same letter.
 */
package com.drabetro.special;

public interface CityIndexListener {
    void onIndexSelected(String str);
}
