/*
 * Drives real activities under Robolectric and checks what each screen leaves behind: the latest
 * toast, field errors, started intents, dialogs, and the uid and activation flag in AppPrefs.
 * Helpers run the main looper so posted callbacks finish, drain started intents to find the one
 * for a given class, and find buttons by their visible label. A screen is opened through
 * MainActivity when the test depends on how MainActivity routes to it, and directly from a built
 * intent otherwise.
 */
package com.lorbera.sell_copnays_yementelphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorbera.sell_copnays_yementelphone.Act_New.Admin_List;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.New_acount;
import com.lorbera.sell_copnays_yementelphone.Sbafon.ActiveSim2;
import com.lorbera.sell_copnays_yementelphone.Users.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in, account and subscription screens, each reached the way the app reaches it. The
 * subscription server refuses every call, so each job ends in the screen's failure message and
 * leaves the activation flag as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Compared as exact text with the latest toast; it reads "an error occurred, make sure the
     * network is connected to the internet".
     */
    private static final String NETWORK_ERROR = "حدث خطا تأكد من ان الشبكة متصلة بالانترنت";
    /**
     * AppPrefs reads and writes through this application context, so values set here are the ones
     * the screens see.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task queued on the main looper, so posted clicks and failure callbacks have
        // finished before a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity `from` started that targets `cls`. */
    private static Intent started(Activity from, Class<?> cls) {
        Intent intent;
        // Drains the queue in order, discarding intents for other classes such as permission
        // requests; a discarded intent cannot be read again, so activities must be looked for in
        // the order they were started.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // all onCreate and onResume work has run before it returns.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The visible button labelled `text`, clicked. */
    private static void click(View view, String text) {
        View button = find(view, text);
        // performClick returns false when no click listener is set, so a button that exists but
        // does nothing also fails, with its label as the message.
        assertTrue(text, button != null && button.performClick());
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first and the first match wins; only Button instances whose text is exactly equal
        // count.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private LoginActivity signInScreen() {
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        // With no uid stored this button starts LoginActivity;
        // signOutRefusedKeepsTheAccountAndTheFlag shows it starts Acount once a uid is set.
        main.findViewById(R.id.but_acount).performClick();
        return open(LoginActivity.class, started(main, LoginActivity.class));
    }

    @Test
    public void signInRefusesAnEmptyPasswordWithTheFieldError() {
        LoginActivity login = signInScreen();
        type(login, R.id.username, "777123456");
        login.findViewById(R.id.login).performClick();
        idle();
        assertEquals(context.getString(R.string.Required_EditText),
                ((EditText) login.findViewById(R.id.password)).getError().toString());
        // No toast means the empty field stopped the sign-in before any server call.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInWithBothFieldsEndsInTheRefusalAndStoresNoAccount() {
        LoginActivity login = signInScreen();
        type(login, R.id.username, "777123456");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        idle();
        assertEquals(NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        // A refused sign-in must store no uid and leave the flag false.
        assertNull(AppPrefs.getUid(context));
        assertFalse(AppPrefs.isActivated(context));
    }

    @Test
    public void newAccountChecksThePasswordLengthThenMeetsTheRefusal() {
        LoginActivity login = signInScreen();
        login.findViewById(R.id.new_acount).performClick();
        New_acount form = open(New_acount.class, started(login, New_acount.class));
        type(form, R.id.name, "علي");
        type(form, R.id.name_compny, "محل النور");
        type(form, R.id.username, "777123456");
        type(form, R.id.password, "12345");
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        // Lets the spinner's selection callback run before the form is submitted.
        idle();
        form.findViewById(R.id.login).performClick();
        idle();
        EditText password = form.findViewById(R.id.password);
        // A five-character password is refused locally; the six-character one below passes this
        // check and reaches the server.
        assertEquals(context.getString(R.string.invalid_password), password.getError().toString());

        password.setText("123456");
        form.findViewById(R.id.login).performClick();
        idle();
        assertEquals(NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getUid(context));
    }

    @Test
    public void myAccountCheckLeavesTheSubscriptionInactive() {
        AppPrefs.setUid(context, "777123456");
        // Opened directly with "id" 7, the same extra the sale screen sends when the loop count
        // reaches 7.
        Intent intent = new Intent(context, Acount.class).putExtra("id", 7);
        Acount account = open(Acount.class, intent);
        assertEquals(NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isActivated(context));
        // The name label holds only its prefix, "Name: ", because no account data came back.
        assertEquals("الاسم: ", ((TextView) account.findViewById(R.id.te1)).getText().toString());

        click(account.getWindow().getDecorView(), "طلب اشتراك شهري عبر واتساب");
        Intent whatsapp = shadowOf(account).getNextStartedActivity();
        // The monthly-subscription request leaves the app as an intent for the com.whatsapp
        // package, with the request text in its data.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getDataString().contains("طلب اشتراك شهري في نقطتي"));
    }

    @Test
    public void signOutRefusedKeepsTheAccountAndTheFlag() {
        AppPrefs.setUid(context, "777123456");
        AppPrefs.setActivated(context, true);
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        main.findViewById(R.id.but_acount).performClick();
        Acount account = open(Acount.class, started(main, Acount.class));
        click(account.getWindow().getDecorView(), "تسجيل الخروج");
        // Confirms the sign-out dialog; the refusal must then keep both the uid and the true flag,
        // so nothing local is cleared before the server agrees.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals("777123456", AppPrefs.getUid(context));
        assertTrue(AppPrefs.isActivated(context));
    }

    @Test
    public void adminListStaysEmptyWhenTheServerRefuses() {
        AppPrefs.setUid(context, "700000002");
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        // With this uid stored, run_Admin_List starts Admin_List; the call works with a null View.
        main.run_Admin_List(null);
        Admin_List admin = open(Admin_List.class, started(main, Admin_List.class));
        assertEquals(0, ((ListView) admin.findViewById(R.id.listid)).getCount());
        // The count label shows its prefix with no number after it.
        assertEquals("عدد الرموز الفعالة = ", ((TextView) admin.findViewById(R.id.textView2)).getText().toString());
        assertFalse(AppPrefs.isActivated(context));
    }

    @Test
    public void adminListClosesItsProgressDialogWhenEachQueryIsRefused() {
        AppPrefs.setUid(context, "700000002");
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        main.run_Admin_List(null);
        Admin_List admin = open(Admin_List.class, started(main, Admin_List.class));
        // The first dialog the screen opened; the same instance is checked after each further
        // query.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        click(admin.getWindow().getDecorView(), "تحديث قائمة الحسابات");
        assertFalse(progress.isShowing());
        EditText search = admin.findViewById(R.id.etSearch);
        // Each text change can start a query, so typing and then clearing covers both a search and
        // an empty search.
        search.setText("7");
        search.setText("");
        idle();
        assertFalse(progress.isShowing());
        admin.searchAccount("777123456");
        idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void ungatedSaleSendsToTheSubscriptionRequestWhichOpensWhatsApp() {
        ActiveSim2 sale = open(ActiveSim2.class, new Intent(context, ActiveSim2.class));
        // Without activation, run shows a dialog whose positive button starts Active_App.
        sale.run(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Active_App request = open(Active_App.class, started(sale, Active_App.class));

        click(request.getWindow().getDecorView(), "طلب استبدال رمز اشتراك");
        // The replace button passes mode 2; started() consumes that intent, so the buy intent
        // below is the next one read.
        assertEquals(2, started(request, Activity_Email.class).getIntExtra("ida", 0));
        click(request.getWindow().getDecorView(), "طلب شراء نسخة");
        Activity_Email email = open(Activity_Email.class, started(request, Activity_Email.class));
        // In mode 1 the liner3 section is hidden.
        assertEquals(View.GONE, email.findViewById(R.id.liner3).getVisibility());

        type(email, R.id.e1, "777123456");
        click(email.getWindow().getDecorView(), "ارسال الطلب عبر واتساب");
        // With only e1 filled the screen refuses with a "fill all the fields" toast and starts
        // nothing.
        assertEquals("املاء مل الحقول !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(email).getNextStartedActivity());

        type(email, R.id.e2, "علي");
        click(email.getWindow().getDecorView(), "ارسال الطلب عبر واتساب");
        String link = shadowOf(email).getNextStartedActivity().getDataString();
        assertTrue(link.startsWith("http://api.whatsapp.com/send?phone=967700000000&text="));
        // The message carries the id returned by AppPrefs.getOrCreateUniqueId.
        assertTrue(link.contains(AppPrefs.getOrCreateUniqueId(context)));
        assertFalse(AppPrefs.isActivated(context));
    }

    @Test
    public void pushMessageLogsSenderDataAndBody() {
        Intent delivery = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/news").putExtra("offer", "1")
                .putExtra("gcm.notification.body", "باقات جديدة");
        // The extras supply the sender, one data pair and the notification body that the service
        // logs.
        Robolectric.buildService(MyFirebaseMessagingService.class, delivery).create().startCommand(0, 1);
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            // Only DEBUG entries are joined, so log lines at other levels under this tag do not
            // change the expected text.
            if (item.type == Log.DEBUG) logged.append(item.msg).append('\n');
        }
        // The data payload prints as a map, {offer=1}.
        assertEquals("From: /topics/news\nMessage data payload: {offer=1}\n"
                + "Message Notification Body: باقات جديدة\n", logged.toString());
    }

    @Test
    public void phoneVerificationScreenReportsTheRefusedSignIn() {
        Login login = open(Login.class, new Intent(context, Login.class));
        // The verify-your-number button starts a sign-in whose refusal shows the "Authentication
        // failed." toast.
        click(login.getWindow().getDecorView(), "التحقق من رقمك");
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
    }
}
