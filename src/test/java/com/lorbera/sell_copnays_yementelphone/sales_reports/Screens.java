/*
 * Test helper that reaches screens as the app does: fromMain calls a MainActivity click handler
 * and hands back the intent it started, and click finds a Button by its exact text anywhere under
 * the window, presses it, then runs pending looper work.
 */
package com.lorbera.sell_copnays_yementelphone.sales_reports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorbera.sell_copnays_yementelphone.MainActivity;

import org.robolectric.Robolectric;

/** Starts a screen the way the app does and clicks its buttons by their labels. */
final class Screens {

    /** Builds MainActivity, runs one of its onClick methods and starts the screen it asks for. */
    static Intent fromMain(String onClick) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The handler must be public with one View parameter; null is passed as the clicked view,
        // and an unknown name throws NoSuchMethodException.
        MainActivity.class.getMethod(onClick, View.class).invoke(main, (View) null);
        return shadowOf(main).getNextStartedActivity();
    }

    static void click(Activity activity, String label) {
        View button = find(activity.getWindow().getDecorView(), label);
        if (button == null) throw new AssertionError("no button " + label);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        // Depth first in child order; the first exact text match wins.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Screens() {
    }
}
