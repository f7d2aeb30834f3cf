/*
 * Drives MainActivity under Robolectric from a launcher intent. It checks which screen each hub
 * button starts, the start-up checks (stored account id, permissions, version upgrade, stored
 * lock) and the rating prompt on back press. The static helpers share one rule: open and click
 * both drain the main looper afterwards, so any intent, toast or dialog produced is ready to read.
 * Tests then assert on what the shadows recorded. getNextStartedActivity removes the intent it
 * returns, so each started intent can be read only once.
 */
package com.lorbera.sell_copnays_yementelphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorbera.sell_copnays_yementelphone.Act_New.Admin_List;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_home;
import com.lorbera.sell_copnays_yementelphone.Rial.Rial_mobile;
import com.lorbera.sell_copnays_yementelphone.Sbafon.Sba_home;
import com.lorbera.sell_copnays_yementelphone.YemenMobile.Yemen_home;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Reports_List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The hub MainActivity, started as the launcher starts it, and the app lock asked for at start. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * The Robolectric application, fresh for each test, so preferences and databases start empty.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    static void idle() {
        // Runs everything queued on the main looper, so work posted by a lifecycle step or click
        // has happened before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent launcher() {
        // The MAIN action and LAUNCHER category mirror a home-screen start, and the explicit class
        // makes the intent reach MainActivity directly.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, and idle() then
        // runs whatever those steps posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the button whose label is exactly `label`. */
    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, so the
        // loop keeps only a Button whose whole text equals it; the first such button wins.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
                view.performClick();
                idle();
                return;
            }
        }
        // Failing with the label named makes a missing or renamed button show up clearly instead
        // of as a silent no-op.
        throw new AssertionError("no button " + label);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void eachHubButtonOpensItsScreen() {
        // With a uid stored before launch, the hub must open without any alert dialog in the way
        // of its buttons.
        AppPrefs.setUid(context, "3000456");
        MainActivity main = open(MainActivity.class, launcher());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // labels[i] and screens[i] are paired by index, so both arrays must keep the same length
        // and order; the label also serves as the assertion message.
        String[] labels = {"سبأفون", "يمن موبايل", "ام تي ان MTN", "ريال موبايل", "تفعيل شرائح واي Y",
                "حسابات العملاء (الديون)", "تقارير المبيعات", "مفاتيح المدن اليمنية", "مفاتيح الدول", "الاعدادات",
                "الحساب والاشتراك", "قائمة المشتركين (للمشرف)", "عن التطبيق", "نبذة عن نقطتي"};
        Class<?>[] screens = {Sba_home.class, Yemen_home.class, MTN_home.class, Rial_mobile.class,
                activity_y_activsim.class, Home_User_Hmony.class, Reports_List.class, Keys_cities.class,
                Keys_states.class, Setting.class, Acount.class, Admin_List.class, About_abb.class, About_Star.class};
        for (int i = 0; i < labels.length; i++) {
            // Clearing first makes getNextStartedActivity return the intent from this click, not
            // one left over from launch or the previous button.
            shadowOf(main).clearNextStartedActivities();
            click(main, labels[i]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(labels[i], screens[i].getName(), next.getComponent().getClassName());
            // Each intent is also built into its activity, proving the target screen starts from
            // that exact intent.
            assertTrue(labels[i], open(screens[i].asSubclass(Activity.class), next).getWindow().getDecorView().isShown());
        }
        shadowOf(main).clearNextStartedActivities();
        click(main, "مشاركة التطبيق");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share button starts a chooser, and the ACTION_SEND intent it offers is carried in
        // the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(main, "تقييم التطبيق");
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        click(main, "المنشورات");
        // The posts button starts nothing and only shows the toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("لاتوجد منشورات حاليا.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedAccountIdMeetsTheRefusingServerAndTheFlagStaysFalse() {
        // The stored id is checked at launch; the test expects that check to end in the
        // network-error toast, leaving isActivated false and the account button with the label
        // asserted below.
        AppPrefs.setUid(context, "777123456");
        MainActivity main = open(MainActivity.class, launcher());
        assertEquals("حدث خطا تأكد من ان الشبكة متصلة بالانترنت", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isActivated(context));
        assertEquals("حسابي", ((Button) main.findViewById(R.id.but_acount)).getText().toString());
    }

    @Test
    public void supportLinkOpensWhatsApp() {
        MainActivity main = open(MainActivity.class, launcher());
        // The support link is clicked by id; its intent targets the com.whatsapp package with a
        // send URL carrying the support number.
        main.findViewById(R.id.tespoortm).performClick();
        Intent whatsapp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getDataString().startsWith("http://api.whatsapp.com/send?phone=967700000001"));
    }

    @Test
    public void missingPermissionsAreAskedForAndARefusalOffersToAskAgain() {
        MainActivity main = open(MainActivity.class, launcher());
        // Launch alone requests the missing permissions, five of them in a single request.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(5, asked.requestedPermissions.length);
        // The denial is reported for CALL_PHONE with its rationale flag on and request code 1, the
        // same code the repeated request is expected to use.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("يجب السماح للتطبيق للوصول الى الصلاحيات التالية ", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // assertNotSame proves a new request was made, rather than reading back the one from
        // launch.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void backPressAsksForARatingOnceThenLeaves() {
        MainActivity main = open(MainActivity.class, launcher());
        // The first back press does not leave; it shows the rating dialog.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("هل اعجبك التطبيق?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // Accepting the rating keeps the activity open, and only the next back press finishes it.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void upgradeShowsWhatsNewOnce() {
        // An installed versionCode of 3 against a stored 2 in MyPrefsFile is the upgrade case: the
        // dialog shows and the stored code becomes 3, so a later launch of the same version stays
        // quiet.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 3;
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putInt("version_code", 2).commit();
        open(MainActivity.class, launcher());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("جديد هذا الاصدار ", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("- اضافة باقات"));
        assertEquals(3, context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("version_code", 0));
    }

    @Test
    public void storedLockAsksForThePasswordAtLaunchAndOnlyTheRightOneOpensTheHub() {
        // A stored setting of 1 with code 4321 turns the lock on: launch finishes MainActivity and
        // starts Login_PASS with id 2 instead.
        new UserNumberDbHelper(context).insertSettings("1", "4321");
        MainActivity locked = open(MainActivity.class, launcher());
        assertTrue(locked.isFinishing());
        Intent ask = shadowOf(locked).getNextStartedActivity();
        assertEquals(2, ask.getIntExtra("id", 0));
        Login_PASS lock = open(Login_PASS.class, ask);
        // In this mode only the single code field is shown; editText8 is gone.
        assertEquals(View.GONE, lock.findViewById(R.id.editText8).getVisibility());

        // A wrong code only shows a toast and starts nothing.
        type(lock, R.id.editText7, "1111");
        click(lock, "موافق");
        assertEquals("الرمز غير متطابق !! ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());

        type(lock, R.id.editText7, "4321");
        click(lock, "موافق");
        // The right code starts MainActivity again, and this time it stays open and shows the hub.
        MainActivity hub = open(MainActivity.class, shadowOf(lock).getNextStartedActivity());
        assertFalse(hub.isFinishing());
        assertTrue(hub.findViewById(R.id.but_acount).isShown());
    }
}
