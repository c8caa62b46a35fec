/*
 * Tests for the city picker. They check the section lists built from the server's cities, the
 * pinned header, jumps from the index bar, and returning the chosen city to the home screen. A
 * second test points the API at a closed port to check the error toast and the end of loading.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.special.PinnedCityAdapter;

import org.junit.Test;

import java.util.Arrays;

public class ChooseCityTest extends AppTest {

    private static void touch(View indexBar, int letter) {
        // The bar is split into 27 equal bands, and y hits the middle of the given band. For
        // example, band 3 on a 270-pixel bar gives 270 * 3.5 / 27 = 35.
        float y = indexBar.getHeight() * (letter + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    @Test
    public void chosenCityShowsOnHome() throws Exception {
        DrabeTroActivity home = start(DrabeTroActivity.class, new Intent());
        home.findViewById(R.id.cityButton).performClick();
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        DrabeTroChooseCity city = next(home, DrabeTroChooseCity.class);
        waitFor(() -> city.loadingView.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("#", "B", "C", "D", "G", "H", "N", "S", "T", "W", "X"), city.sections);
        // sectionPositions holds each section's first row, so C covers rows 2 and 3, and W ends at
        // row 11 before X starts at 12.
        assertEquals(Arrays.asList(0, 1, 2, 4, 5, 6, 7, 8, 10, 11, 12), city.sectionPositions);

        PinnedCityAdapter adapter = (PinnedCityAdapter) city.cityListView.getAdapter();
        // Row 3 falls under C, which starts at row 2. Row 12, the last start, maps to the last
        // section, index 10.
        assertEquals(2, adapter.getSectionForPosition(3));
        assertEquals(10, adapter.getSectionForPosition(12));

        View indexBar = city.findViewById(R.id.indexBar);
        touch(indexBar, 3);
        // With bands running #, A, B, C, band 3 is C, whose first row is 2. Band 1 is A, which has
        // no cities, so the list stays where it is.
        waitFor(() -> city.cityListView.getFirstVisiblePosition() == 2);
        assertEquals("C", ((TextView) city.cityListView.getPinnedHeaderView()).getText().toString());
        touch(indexBar, 1);
        shadowOf(city.getMainLooper()).idle();
        assertEquals(2, city.cityListView.getFirstVisiblePosition());

        // Clicking row 9 sets the result, which is then delivered to the home screen by hand.
        city.cityListView.performItemClick(null, 9, 9);
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("当前城市：Shenzhen", home.cityText.getText().toString());
    }

    @Test
    public void loadFailureShowsErrorAndEndsLoading() throws Exception {
        // Pointing the shared API at port 1 makes the load fail, and the loading view must still
        // go away.
        DrabeTro.api = DOWN;
        DrabeTroChooseCity city = start(DrabeTroChooseCity.class, new Intent());
        waitFor(() -> city.loadingView.getVisibility() == View.GONE);
        assertEquals(city.getString(R.string.connectFailException), toast());
    }
}
