/*
 * Exercises four unrelated parts with Robolectric: the country search on Keys_states, the city
 * dialling codes on Keys_cities, New_Hone's tab titles, two screens opened with a bare intent, and
 * Glide's Options with no screen at all. Screens are built with HubTest's open, and idle runs
 * pending work.
 */
package com.lorbera.sell_copnays_yementelphone;

import static com.lorbera.sell_copnays_yementelphone.HubTest.idle;
import static com.lorbera.sell_copnays_yementelphone.HubTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.google.android.material.tabs.TabLayout;
import com.lorbera.sell_copnays_yementelphone.Act_New.New_Hone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.ArrayList;

/** Dialling codes, the tabbed home, the screens nothing starts, and Glide's Options. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countrySearchNarrowsTheList() throws Exception {
        Keys_states states = open(Keys_states.class, new Intent(context, Keys_states.class));
        ListView list = states.findViewById(R.id.listView);
        // Before anything is typed the list holds every entry of R.array.listArray, so that count
        // is the baseline the search must shrink.
        assertEquals(context.getResources().getStringArray(R.array.listArray).length, list.getCount());
        ((AutoCompleteTextView) states.findViewById(R.id.enr)).setText("اليمن");
        // The filter may not be applied by the time setText returns, so the loop sleeps 10 ms and
        // idles up to 200 times, about two seconds, stopping once one row is left; if it never
        // narrows, the asserts below fail.
        for (int i = 0; i < 200 && list.getCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("اليمن 00967", list.getItemAtPosition(0));
        assertEquals(1, list.getCount());
    }

    @Test
    public void citiesShowTheirDiallingCodes() {
        Keys_cities cities = open(Keys_cities.class, new Intent(context, Keys_cities.class));
        ArrayList<View> found = new ArrayList<>();
        // Matching is on visible text, including the two spaces between the city name and its
        // code, and exactly one view must carry it.
        cities.getWindow().getDecorView().findViewsWithText(found, "صنعاء  01", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void tabbedHomeShowsThreeTitledPages() {
        New_Hone home = open(New_Hone.class, new Intent(context, New_Hone.class));
        TabLayout tabs = home.findViewById(R.id.tabs);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = tabs.getTabAt(i).getText().toString();
        assertArrayEquals(new String[]{"الرئيسية", "سبأفون", "يمن موبايل"}, titles);
    }

    @Test
    public void screensNothingStartsOpen() {
        // isFinishing being false shows each screen did not finish itself while being created from
        // an intent with no extras.
        assertFalse(open(Confrom_Active.class, new Intent(context, Confrom_Active.class)).isFinishing());
        assertFalse(open(Culator.class, new Intent(context, Culator.class)).isFinishing());
    }

    @Test
    public void optionsGiveDefaultsUntilSetAndEqualPairsShareADigest() throws Exception {
        // Each Option gets a disk-cache key, a default (90, then "jpg") and an updater; the
        // quality updater writes only the value's low byte, enough to tell 90 from 50.
        Option<Integer> quality = Option.disk("quality", 90, (key, value, md) -> md.update(value.byteValue()));
        Option<String> format = Option.disk("format", "jpg", (key, value, md) -> md.update(value.getBytes()));
        Options first = new Options();
        assertEquals(Integer.valueOf(90), first.getOption(quality));
        first.set(quality, 50);
        assertEquals(Integer.valueOf(50), first.getOption(quality));

        Options second = new Options();
        second.set(format, "png");
        // putAll copies first's quality of 50 into second, so second holds quality 50 and format
        // png, the same pairs third gets by chaining set.
        second.putAll(first);
        Options third = new Options().set(quality, 50).set(format, "png");
        assertEquals(third, second);
        assertEquals(third.hashCode(), second.hashCode());
        assertNotEquals(first, second);
        assertArrayEquals(digest(third), digest(second));
        assertFalse(java.util.Arrays.equals(digest(first), digest(second)));
    }

    /**
     * Hashes with SHA-256 whatever updateDiskCacheKey writes for the options that are set, so two
     * Options are compared by their updaters' bytes.
     */
    private static byte[] digest(Options options) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
