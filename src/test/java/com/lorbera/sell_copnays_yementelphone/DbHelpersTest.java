/*
 * Tests two database helpers under Robolectric, where each test gets a fresh application and so
 * empty databases. AppDatabaseHelper.contactExists returns a numeric code that tells a stored name
 * from an unknown one, and UserNumberDbHelper's two app-lock settings read back the last pair
 * stored.
 */
package com.lorbera.sell_copnays_yementelphone;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contactExistsTellsStoredCustomersFromNewOnes() {
        new AppDatabaseHelper(context).insertContact("علي", "777123456");
        // The code is 2 for the name just inserted and 3 for one never stored; the lookup takes
        // only the name, not the phone.
        assertEquals(2, AppDatabaseHelper.contactExists("علي", context));
        assertEquals(3, AppDatabaseHelper.contactExists("محمد", context));
    }

    @Test
    public void appLockSettingIsZeroUntilStoredThenTheLastOne() {
        UserNumberDbHelper helper = new UserNumberDbHelper(context);
        assertEquals("0", helper.getSetting1());
        helper.insertSettings("1", "1234");
        // After a second insert, both getters return the newer pair, not the first.
        helper.insertSettings("1", "5678");
        assertEquals("1", helper.getSetting1());
        assertEquals("5678", helper.getSetting2());
    }
}
