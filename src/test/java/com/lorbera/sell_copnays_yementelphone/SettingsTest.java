/*
 * Robolectric tests for the settings screen, opened through HubTest's open, click, type and idle
 * helpers. The lock switch finishes Setting and starts Login_PASS, which saves the flag and the
 * PIN through UserNumberDbHelper's setting1 and setting2. The backup buttons open dialogs where
 * the positive button leads to a backup and the negative button to a restore, either into the app
 * folder or through the document picker. Each backup test inserts one sale, deletes it and counts
 * student rows to prove the restore brought it back. The remaining tests follow the intents for
 * share, rate and the about page.
 */
package com.lorbera.sell_copnays_yementelphone;

import static com.lorbera.sell_copnays_yementelphone.HubTest.click;
import static com.lorbera.sell_copnays_yementelphone.HubTest.idle;
import static com.lorbera.sell_copnays_yementelphone.HubTest.open;
import static com.lorbera.sell_copnays_yementelphone.HubTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings screen: app lock, PIN prefill, backups, share, rate and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Setting settings() {
        return open(Setting.class, new Intent(context, Setting.class));
    }

    private void sale() {
        // Inserts the only student row. In a fresh database it gets id 1, which is what
        // deleteStudentById("1") later removes.
        new AppDatabaseHelper(context).insertStudent(context, "علي", "777123456", "500", "500",
                "2024/01/01", "1", "رصيد سبأفون", "1", "1");
    }

    private long sales() {
        // Opens its own helper and closes it after counting, so no connection is left open between
        // backup and restore steps.
        AppDatabaseHelper helper = new AppDatabaseHelper(context);
        long count = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "student");
        helper.close();
        return count;
    }

    private static void answer(int button) {
        // Presses a button on the most recent dialog and then calls idle(), so the next dialog or
        // toast checked is the one this press led to.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void lockOnStoresAMatchingPairAndRefusesAMismatchThenLockOffClearsIt() {
        Setting setting = settings();
        setting.findViewById(R.id.switch1).performClick();
        // Turning the lock on finishes Setting itself. The PIN is then entered on the Login_PASS
        // screen built from the intent Setting started.
        assertTrue(setting.isFinishing());
        Login_PASS pass = open(Login_PASS.class, shadowOf(setting).getNextStartedActivity());
        UserNumberDbHelper lock = new UserNumberDbHelper(context);

        type(pass, R.id.editText7, "1234");
        type(pass, R.id.editText8, "1235");
        click(pass, "موافق");
        assertEquals("الرمز غير متطابق !! ", ShadowToast.getTextOfLatestToast());
        // On a mismatch the flag stays "0" and no PIN is kept.
        assertEquals("0", lock.getSetting1());

        type(pass, R.id.editText8, "1234");
        click(pass, "موافق");
        assertEquals("تم حفط الرمز السري", ShadowToast.getTextOfLatestToast());
        assertEquals("1", lock.getSetting1());
        assertEquals("1234", lock.getSetting2());

        Switch on = settings().findViewById(R.id.switch1);
        // A reopened Setting shows the switch checked because the stored flag is "1". Clicking it
        // again resets the flag to "0".
        assertTrue(on.isChecked());
        on.performClick();
        assertEquals("0", lock.getSetting1());
    }

    @Test
    public void pinPrefillSwitchStoresTheFlag() {
        Setting setting = settings();
        setting.findViewById(R.id.switch2).performClick();
        // Each click toggles the flag that Setting.readFlag returns, from "0" to "1" and back.
        assertEquals("1", Setting.readFlag(context));
        setting.findViewById(R.id.switch2).performClick();
        assertEquals("0", Setting.readFlag(context));
    }

    @Test
    public void backupToTheAppFolderThenRestoreBringsBackADeletedSale() {
        sale();
        Setting setting = settings();
        click(setting, "النسخ الاحتياطي والاستعادة في مجلد التطبيق");
        answer(DialogInterface.BUTTON_POSITIVE);
        // The app-folder backup takes two positive answers in a row before the completion toast
        // appears.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Backup Completed", ShadowToast.getTextOfLatestToast());

        new AppDatabaseHelper(context).deleteStudentById("1");
        assertEquals(0, sales());
        click(setting, "النسخ الاحتياطي والاستعادة في مجلد التطبيق");
        answer(DialogInterface.BUTTON_NEGATIVE);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The negative answer lists the saved backups. Exactly one is shown, the one just made,
        // and clicking it imports it.
        assertEquals(1, list.getListView().getCount());
        shadowOf(list).clickOnItem(0);
        idle();
        assertEquals("Import Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sales());
    }

    @Test
    public void backupToAPickedDocumentThenRestoreFromItBringsBackADeletedSale() throws Exception {
        sale();
        File document = new File(context.getCacheDir(), "picked.db");
        Setting setting = settings();
        click(setting, "النسخ الاحتياطي والاستعادة (اختيار ملف)");
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult create = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        // A file in the cache directory serves as the document the user picked. After the result,
        // the backup must have written bytes into it.
        shadowOf(setting).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        assertTrue(document.length() > 0);

        new AppDatabaseHelper(context).deleteStudentById("1");
        click(setting, "النسخ الاحتياطي والاستعادة (اختيار ملف)");
        answer(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        // A successful restore shows a custom toast layout, so its text is read from the
        // custom_toast_message view instead of the toast text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message);
        assertEquals("تم استعادة النسخة الاحتياطية بنجاح ", toast.getText().toString());
        assertEquals(1, sales());
    }

    @Test
    public void backupToAPickedDocumentBeforeAnySaleSaysItFailed() {
        Setting setting = settings();
        click(setting, "النسخ الاحتياطي والاستعادة (اختيار ملف)");
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult create = shadowOf(setting).getNextStartedActivityForResult();
        Uri document = Uri.fromFile(new File(context.getCacheDir(), "picked.db"));
        shadowOf(setting).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(document));
        // When no sale was ever inserted, backing up to a picked document reports the retry toast.
        assertEquals("Unable to backup database. Retry", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndRateOpenTheChooserAndTheStore() {
        Setting setting = settings();
        click(setting, "مشاركة التطبيق");
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        // Share starts a chooser that wraps ACTION_SEND. Rate opens the market details URI for
        // this package.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(setting, "تقييم التطبيق");
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(setting).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutPageLoadsItsAddressAndOfflineItCloses() {
        Setting setting = settings();
        click(setting, "حول التطبيق");
        Intent about = shadowOf(setting).getNextStartedActivity();
        Actvity_Web web = open(Actvity_Web.class, about);
        // The about page loads exactly the address passed in the "y" extra and stays open while
        // online.
        assertEquals(about.getStringExtra("y"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(web.isFinishing());

        // Clearing the active network makes the next about page finish at once with the offline
        // toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Actvity_Web offline = open(Actvity_Web.class, about);
        assertTrue(offline.isFinishing());
        assertTrue(ShadowToast.showedToast("انت غير متصل ب الانترنت"));
    }
}
