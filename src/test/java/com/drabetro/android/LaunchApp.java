/*
 * Prints the launcher screen's visible text views to stdout in depth-first order. When the click
 * system property matches a shown text, it clicks that view, starts the activity named by the
 * resulting intent, waits two seconds and prints that screen too. print records the match in found
 * as a side effect, and launch reads it afterwards, so the first print must run before the click.
 */
package com.drabetro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start command (see README): prints the launcher screen, or with -Dclick=TEXT the screen it opens. */
public class LaunchApp extends AppTest {
    /**
     * Holds the last shown TextView whose text equals the click property. It stays null when the
     * property is unset or nothing matches.
     */
    private View found;

    @Test
    public void launch() throws Exception {
        Activity screen = start(DrabeTroActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drabetro.android"));
        print(screen.getWindow().getDecorView(), System.getProperty("click"));
        if (found != null) {
            found.performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            // The target class is loaded by name from the intent's component, so whichever screen
            // the clicked view opens is started.
            screen = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            long end = System.currentTimeMillis() + 2000;
            // A fixed two-second wait gives the new screen time to fill in before its views are
            // printed.
            waitFor(() -> System.currentTimeMillis() > end);
            print(screen.getWindow().getDecorView(), null);
        }
    }

    private void print(View view, String click) {
        if (view.isShown() && view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // A later match replaces an earlier one, so the last matching view in traversal order
            // is the one clicked. A null click never equals any text.
            found = text.toString().equals(click) ? view : found;
            // EditText is tested before Button, and both extend TextView. An EditText prints as "[
            // text ] (hint)", a Button as "[text]", and any other text view as its bare text.
            System.out.println(view instanceof EditText ? "[ " + text + " ] (" + ((TextView) view).getHint() + ")"
                    : view instanceof Button ? "[" + text + "]" : text);
        }
        // The loop stops as soon as the group is not shown, so nothing below a hidden group is
        // printed or matched.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), click);
        }
    }
}
