/*
 * Main hub screen of the app. It requests runtime permissions, shows the app version, and sends
 * button taps to the carrier, report, key and settings screens, each opened with the same popup
 * transition. When a user id is stored through AppPrefs, onStart reads that user's Firestore
 * subscription document. It checks that the document is bound to this install's generated id and
 * that its status and end date allow use, then updates the activation flag, a day counter and the
 * expiry text. The day counter advances once per calendar day in checkUsageLimit and deactivates
 * the app at 7. Remote Config can trigger an update prompt, and a stored version code drives a
 * release-notes dialog once per upgrade.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.Act_New.Admin_List;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_home;
import com.lorbera.sell_copnays_yementelphone.Rial.Rial_mobile;
import com.lorbera.sell_copnays_yementelphone.Sbafon.Sba_home;
import com.lorbera.sell_copnays_yementelphone.YemenMobile.Yemen_home;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Reports_List;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class  MainActivity extends AppPrefs {

    /**
     * Log tag built from the class's simple name.
     */
    private static final  String tag = MainActivity.class.getSimpleName();

    TextView expiryView, pointsView ,adNumberView,adNumberView2;
     LinearLayout rootLayout;
    EditText usernameField;
    FirebaseDatabase database ;    DatabaseReference rootReference,postsReference;
    Button accountButton  ;  Bundle extras;
    /**
     * Static, so the signed-in Firebase user captured in onCreate is shared by every instance of
     * this activity; it is null when no one is signed in.
     */
    static FirebaseUser firebaseUser;  ProgressDialog progressDialog;  FirebaseFirestore firestore;
    /**
     * ratingHelper is consulted by onBackPressed to decide whether the rating dialog still needs
     * to be shown.
     */
    AppDatabaseHelper subscriptionHelper;   String updateNotes ;    private FirebaseAnalytics analytics;   ContactsDbHelper ratingHelper;
    UserNumberDbHelper adsHelper;   ContactCountDbHelper deviceHelper;
    /**
     * Obtained at field initialisation; onCreate sets its defaults and starts the fetch, and
     * showUpdateDialog reads from it after a successful fetch.
     */
    private FirebaseRemoteConfig remoteConfig=FirebaseRemoteConfig.getInstance();   private DocumentReference documentRef;
    private HashMap<String, Object> remoteDefaults;  private int counter=0;
    private  Handler handler=new Handler();  private final int requestCode=124;
    String[]  permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};
    /**
     * Account id read from AppPrefs in onCreate, onStart and onResume. Null means logged out and
     * selects the login path wherever it is checked; verifySubscription and checkUsageLimit rely
     * on it being non-null.
     */
    private int pendingCount=0;String userId=null;


    /**
     * Prompts only when the Remote Config value is greater than the installed version code.
     * Because onCreate makes that key default to the installed version code, an unfetched value
     * never triggers it: remote 12 against installed 11 shows the dialog, 11 against 11 does not.
     */
    private void showUpdateDialog() {
        int versionCode = (int) remoteConfig.getLong("latest_app_version_sell_copnays");

        if (versionCode > getInstalledVersionCode()) {

            new AlertDialog.Builder(this)
                    .setTitle("تحديث جديد متاح للتحميل")
                    .setMessage("الرجاء التحديث الى الاصدار الجديد لتحصل على المميزات الجديدة")
                    .setPositiveButton("تحديث", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // openUrl adds the new-task flag; the dialog leaves this activity
                            // running behind the store page.
                            openUrl("http://play.google.com/store/apps/details?id=com.lorbera.sell_copnays_yementelphone");
                        }
                    })
                    .setNegativeButton("لا اريد التحديث", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the update closes the hub.
                            MainActivity.this.finish();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Returns 1 when the package lookup fails, which checkFirstRun cannot tell apart from its own
     * default saved value of 1.
     */
    private int getVersionCode(Context context) {
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(tag, nnfe.getMessage());
        }

        return versionCode;
    }

    /**
     * Same lookup as getVersionCode, but it returns -1 on failure, so any remote version compares
     * as newer in showUpdateDialog.
     */
    private int getInstalledVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Parses the package's versionName as a decimal number; for example, "2.5" gives 2.5, which is
     * then shown in the title text. Only NameNotFoundException is caught, and it yields -1.
     */
    private double getVersionNumber() {
        try {
            return Double.parseDouble(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * The same listener is attached to both buttons, so it must tell them apart by its which
     * argument, as the permission callback does with BUTTON_POSITIVE and BUTTON_NEGATIVE.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("موافق", listener).setNegativeButton("تراجع", listener).create().show();
    }
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds today's date as year/month/day with month and day zero-padded to two digits; day 5 of
     * month 3 gives the four-digit year followed by "/03/05". Calendar months are zero-based,
     * hence the +1. The format matches the "yyyy/MM/dd" pattern isExpired parses, and
     * checkUsageLimit compares it with the date stored in AppPrefs, so any change here affects
     * both.
     */
    public static String getDateString() {

        String day, month, year;
        GregorianCalendar cal = new GregorianCalendar();
        day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));
        int mon = Integer.parseInt(month);
        int dd = Integer.parseInt(day);

        if (dd <= 9) {
            day = "0" + day;
        } else if (dd <= 9) {
            day = "";
        }

        if (mon <= 9) {
            month = "0" + month;
        } else if (mon <= 9) {
            month = "";
        }

        return year + "/" + month + "/" + day;

    }

    /**
     * Returns a random UUID created on the first call and kept in the "PREF_UNIQUE_ID" preferences
     * file, so later calls from any instance return the same string. verifySubscription compares
     * it with the document's id_phone to detect a login on another device. commit writes
     * synchronously, and the method is synchronized so two concurrent first calls cannot each
     * store a different id.
     */
    public static synchronized String getOrCreateUniqueId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
        String UniqueID = sharedPrefs.getString("PREF_UNIQUE_ID", null);
        if (UniqueID == null) {
            UniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("PREF_UNIQUE_ID", UniqueID);
            editor.commit();
        }
        return UniqueID;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens a new ContactCountDbHelper on the given context and returns whatever its
     * getContactCount yields.
     */
    public static String getPhoneId(Context context) {
        ContactCountDbHelper deviceHelper= new ContactCountDbHelper(context);
        String phoneId = deviceHelper.getContactCount();
        return phoneId;
    }
    /**
     * Shows updateNotes once after each upgrade by comparing the installed version code with the
     * one saved under "version_code" in "MyPrefsFile". A missing saved value reads as 1, so a
     * fresh install gets no dialog. For example, saved 5 and current 6 shows the dialog and saves
     * 6, while saved 1 and current 6 just saves 6.
     */
    private void  checkFirstRun()
    {
        final String PREFS_NAME = "MyPrefsFile";
        // Only logged; no branch reads it.
        String DOESNT_EXIST = "1";

        // Get current version code
        int currentVersionCode = this.getVersionCode(this);
        // Get saved version code
        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int savedVersionCode = prefs.getInt("version_code", 1);

        Log.e("checkFirstRun","savedVersionCode = "+savedVersionCode);
        Log.e("checkFirstRun","DOESNT_EXIST = "+DOESNT_EXIST);


        // Check for first run or upgrade
        if (currentVersionCode == savedVersionCode) {

            // This is just a normal run
            return;

        } else if (savedVersionCode != 1 && currentVersionCode > savedVersionCode) {
            Log.e("checkFirstRun","currentVersionCode > savedVersionCode");

            // This is an upgrade
            AlertDialog.Builder alert=new AlertDialog.Builder(this);
            alert.setTitle("جديد هذا الاصدار ");
            alert.setIcon(R.drawable.ic_appp);
            alert.setMessage(updateNotes);
            // Tries the market: URI first and falls back to the web store page when no app can
            // handle it, which raises ActivityNotFoundException.
            alert.setPositiveButton("تقييم ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.lorbera.sell_copnays_yementelphone"));
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.lorbera.sell_copnays_yementelphone"));
                        startActivity(intent);
                    }

                }
            });
            // Only dismisses; the new version code is saved below either way.
            alert.setNegativeButton("شكرا", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.show();
        }
        // Update the shared preferences with the current version code
        prefs.edit().putInt("version_code", currentVersionCode).apply();
    }

    /**
     * Parses endDA with the same "yyyy/MM/dd" pattern getDateString produces, giving midnight at
     * the start of that day. It returns true once the current moment is after that midnight, so a
     * subscription already counts as expired during its end date itself.
     */
    public Boolean isExpired(String endDA) {
        Boolean isExpired = false;
        Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date  EndTime = null;
        try {
            EndTime = timeFormat.parse(endDA);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date today = new Date();

        if (today.after(EndTime)) {
            isExpired = true;
        }
        return isExpired;
    }

    /**
     * Marks the app activated, restarts the offline day counter at 1 and stamps today's date, so
     * checkUsageLimit counts the next days from now.
     */
    public void saveSessionData() {
        AppPrefs.setActivated(this, true);
        AppPrefs.setLoopCount(this, 1);
        AppPrefs.setDataSave(this, getDateString());
    }

    // Reads the user's subscription document and updates the local activation state
    public void verifySubscription() {

            // The document is keyed by userId, which onStart checks for null before calling. The
            // listeners run later, after onStart has returned, so the screen first shows the state
            // left by the previous run.
            documentRef = firestore.collection("حسابات_مشتركين_نقطتي").document(userId);
            documentRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot snapshot) {
                    if (snapshot.exists()) {
                        // id_phone is compared with this install's generated id, seate_act with
                        // the one status string that keeps the account usable, and end_data is
                        // passed to isExpired, so it must be in getDateString's format.
                        String id_p = snapshot.get("id_phone").toString();
                        String seat_en = snapshot.get("seate_act").toString();
                        String da_th = snapshot.get("end_data").toString();
                        snapshot.get("phneMaile").toString();

                        Log.e("data  =", snapshot.getData() + "");
                        Log.e("id_phone 1   =", (getOrCreateUniqueId(MainActivity.this)) + "");
                        Log.e("ID_PHONE   =", id_p + "");


                        if (id_p != null) {
                            // A device id other than this install's means the account is bound
                            // elsewhere. Activation and the stored uid are cleared and the screen
                            // closes, so the next start takes the login path.
                            if (!id_p.equals(getOrCreateUniqueId(MainActivity.this))) {

                                AppPrefs.setActivated(MainActivity.this, false);
                                AppPrefs.setUid(getApplicationContext(), null);
                                showToast("لقد تم تسجيل الدخول في جهاز اخر !!");
                                finish();
                                return;
                            } else {
                                // Any other status skips every early return and falls through to
                                // the deactivation at the end of this callback.
                                if (seat_en.equals("فعال")) {
                                    Log.e("getact_data_act   =", AppPrefs.getActivationFlag(MainActivity.this) + "");
                                    Log.e("getnum_loop_runNet =", AppPrefs.getLoopCount(MainActivity.this) + "");
                                    // With the local flag off, a successful online check
                                    // reactivates through saveSessionData unless the day counter
                                    // already stands at 7. In that case checkUsageLimit shows the
                                    // re-check dialog again instead. Both paths return before the
                                    // final deactivation.
                                    if (!AppPrefs.getActivationFlag(MainActivity.this)) {
                                        if (AppPrefs.getLoopCount(MainActivity.this) != 7) {
                                            saveSessionData();
                                        }
                                        if (AppPrefs.getLoopCount(MainActivity.this) == 7) {

                                            checkUsageLimit();
                                        }
                                        return;
                                    } else {
                                        if (!AppPrefs.getActivationFlag(MainActivity.this)) {
                                            return;
                                        }
                                        // Already activated: shows the version, the end date and
                                        // the counter step from checkUsageLimit. An end date not
                                        // yet reached returns here; a passed one falls through and
                                        // clears activation.
                                        expiryView.setVisibility(View.VISIBLE);
                                        pointsView.setText("نقطتي  " + getVersionNumber() + " - النسخة  مفعلة ");
                                        expiryView.setText("تاريخ انتهاء الأشتراك :" + da_th);
                                        checkUsageLimit();

                                        if (!isExpired(da_th)) {
                                            return;
                                        }

                                    }

                                }
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(),"تم ايقاف تفعيل حسابك .. او انتهت صلاحية اشتراكك ", Toast.LENGTH_SHORT).show();
                    }
                    // Reached when the document is missing, the status is not the active value, or
                    // the end date has passed, and it always leaves the app deactivated.
                    AppPrefs.setActivated(MainActivity.this, false);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed read leaves the stored activation flag and day counter untouched.
                    Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت", Toast.LENGTH_SHORT).show();
                }
            });

    }
    public void Info_appa(View view) {
        startActivity(new Intent(this, About_abb.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    /**
     * Makes the same choice as the account button listener in onCreate: Acount when a user id is
     * stored, LoginActivity otherwise.
     */
    public void Login(View view) {
        if (userId != null) {
            startActivity(new Intent(getApplicationContext(), Acount.class));
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }
    public void MTN(View view) {
        startActivity(new Intent(this, MTN_home.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    public void Reports_Listy(View view) {
        // Passes id_rep = 1 in the extras; y_sim passes the same key and value to its own screen.
        Bundle bundle=new Bundle();Intent intent=new Intent(this,Reports_List.class);
        bundle.putInt("id_rep",1);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    public void Rial(View view) {
        startActivity(new Intent(this, Rial_mobile.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    public void STA(View view) {
        startActivity(new Intent(this, About_Star.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    public void Sba(View view) {
        startActivity(new Intent(this, Sba_home.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    public void Settinhshen(View view) {

        startActivity(new Intent(this, Setting.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    public void TG(View view) {
        startActivity(new Intent(this, Home_User_Hmony.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    public void key1(View view) {
        startActivity(new Intent(this, Keys_cities.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    public void key2(View view) {
        startActivity(new Intent(this, Keys_states.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    @Override
    public void onBackPressed() {
        // A null last name from ratingHelper is treated as no rating recorded yet, and only then
        // is the rating dialog shown. Every back press first stores 1 under "switshAD", whichever
        // branch follows.
        String latestContactName = ratingHelper.getLastContactName();
        SharedPreferences prefs_1 = getApplicationContext().getSharedPreferences("switshAD", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_1 = prefs_1.edit();
        editor_1.putInt("switshAD", 1);
        editor_1.commit();
        if (latestContactName == null  ) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("هل اعجبك التطبيق?");
            alert.setMessage("هل لديك بضع ثوان لتقييم هذا التطبيق؟ نحن نريد الإستماع إلى رأيك.");
            alert.setPositiveButton("قم ب التقييم 5 نجوم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Recording "1" makes later back presses skip this dialog and finish directly.
                    // This button opens the store page but leaves the activity running.
                    ratingHelper.insertContact("1");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                    }
                }
            });
            alert.setNegativeButton("خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sets the exit flag in AppExit before closing; onDestroy sets the same flag.
                    AppExit.setExiting(true);
                    finish();
                }
            });
            alert.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start with an app lock stored asks for the password first (Login_PASS mode 2 opens the hub)
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction()) && new UserNumberDbHelper(this).getSetting1().equals("1")) {
            startActivity(new Intent(this, Login_PASS.class).putExtra("id", 2));
            finish();
            return;
        }
        // Inflated only after the lock check, so nothing is laid out when the activity hands off
        // to Login_PASS.
        setContentView(R.layout.test_d);
        // Asks only for those of the five permissions not yet granted; the answer arrives later in
        // onRequestPermissionsResult with request code 1.
        requestRequiredPermissions();
        // Must be assigned before checkFirstRun runs below, which uses it as the upgrade dialog's
        // message.
        updateNotes ="- اضافة باقات وتعديلات الباقات والخدمات\"  - اصلاحات وتحسينات قسم التقارير والحسابات\"- اصلاح مشكلة تكرار ظهور رسالة التحقق قبل مرور اسبوع \"اصلاح انشاء النسخ الاحتياطي للحسابات للاجهزة الحديثةاصلاحات وتحسينات اخرى";


        accountButton = findViewById(R.id.but_acount);
        rootLayout = findViewById(R.id.lay1);
        usernameField = findViewById(R.id.username);
        deviceHelper=new ContactCountDbHelper(this); extras =getIntent().getExtras();
        database=FirebaseDatabase.getInstance();
        postsReference=database.getReference("posts");
        rootReference = FirebaseDatabase.getInstance().getReference();

        analytics = FirebaseAnalytics.getInstance(this);
        ratingHelper = new ContactsDbHelper(this);
        adsHelper=new UserNumberDbHelper(this);
        adNumberView2=findViewById(R.id.txadnum2);
        adNumberView=findViewById(R.id.txadnum);
        pointsView = findViewById(R.id.tevi);
        expiryView = findViewById(R.id.tevi2);
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        firestore = FirebaseFirestore.getInstance();
        subscriptionHelper = new AppDatabaseHelper(this);
        // Called after updateNotes is set and after the views it does not touch are bound; it may
        // show the release-notes dialog over the hub.
        checkFirstRun();
        TextView supportView = findViewById(R.id.tespoortm);
        supportView.setText("للدعم الفني والأستفسارات واتس اب:  700000001");
        supportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage pins this view intent to a single app package, so the system offers
                // no chooser for the link.
                Intent sendIntent = new Intent("android.intent.action.VIEW");
                String url = "http://api.whatsapp.com/send?phone=967700000001"+"&text=" + "استفسار من تطبيق نقطتي حول :";
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setData(Uri.parse(url));
                startActivity(sendIntent);
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("جاري تحميل البيانات ..");
        // Version label from getVersionNumber; verifySubscription later replaces it with the
        // activated text when the account checks out.
        pointsView.setText("نقطتي  " + getVersionNumber());
        try {
            // The update key defaults to the installed version code, so showUpdateDialog finds no
            // newer version unless a real value was fetched; "test2" defaults to 1.
            remoteDefaults = new HashMap<>();   remoteDefaults.put("latest_app_version_sell_copnays", getInstalledVersionCode());
            remoteDefaults.put("test2", 1);   remoteDefaults.put("uimg", "");
            remoteDefaults.put("url", "");   remoteConfig.setDefaultsAsync(remoteDefaults);  remoteConfig.fetch()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                remoteConfig.activate();
                                Log.d(tag, "Fetched value: " + remoteConfig.getString("latest_app_version_sell_copnays"));
                                Log.d(tag, "Fetched value: " + remoteConfig.getString("test2"));
                                Log.d(tag, "Fetched value: " + remoteConfig.getString("uimg"));
                                Log.d(tag, "Fetched value: " + remoteConfig.getString("url"));
                                // "test2" works as a switch: only the value 3 calls
                                // showUpdateDialog, which then still needs a newer remote version.
                                // The value must parse as a whole number.
                                int t = Integer.parseInt(remoteConfig.getString("test2"));
                                if (t == 3) {
                                    showUpdateDialog();
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception ex) {
            // Covers setting the defaults and starting the fetch; the completion listener runs
            // later, outside this try.
            Toast.makeText(getApplicationContext(), "Exception get_data_from_firebase", Toast.LENGTH_LONG).show();
        }
        try {
            // Any exception from AppPrefs.getUid is treated as logged out.
            userId = AppPrefs.getUid(this);
        } catch (Exception e) {
            userId = null;
        }
        if (userId != null) {
            accountButton.setText("حسابي");
            Log.e("id  =", getOrCreateUniqueId(this) + "");
            Log.e("UID  =", userId);

        } else if (userId == null) {
            accountButton.setText("تسجيل الدخول");

        }
        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userId is read at tap time, so the value refreshed in onStart and onResume
                // decides which screen opens.
                Intent nextActivity = (userId == null) ? new Intent(getApplicationContext(), LoginActivity.class) : new Intent(getApplicationContext(), Acount.class);
                startActivity(nextActivity);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the app as exiting whenever this activity is destroyed, not only when the back
        // dialog's exit button is used.
        AppExit.setExiting(true);
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(tag, "Permission callback called-------");
        // Only request code 1 is handled, matching requestRequiredPermissions; results for other
        // codes are ignored.
        switch (requestCode) {
            case 1: {

                Map<String, Integer> perms = new HashMap<>();
                // Every permission counts as granted unless a result says otherwise
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Results are matched to names by index. A permission absent from this request
                    // keeps its granted default, so only the permissions just asked for can fail
                    // the check below.
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check whether any permission was denied
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    ) {

                        // The explanation dialog appears only when the system says a rationale
                        // should be shown for at least one of the five. If every refusal was
                        // final, no rationale is due and nothing is shown.
                        if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))) {
                            showConfirmDialog("يجب السماح للتطبيق للوصول الى الصلاحيات التالية ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Declining the explanation closes the hub.
                                        case DialogInterface.BUTTON_NEGATIVE: {
                                            finish();
                                            break;
                                        }
                                        case DialogInterface.BUTTON_POSITIVE: {

                                            // Asking again re-enters this callback with new
                                            // results, so the dialog can repeat until the
                                            // permissions are granted or the user declines.
                                            requestRequiredPermissions();
                                            break;
                                        }
                                    }

                                }

                            });
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the button label after returning from the login or account screens, and
            // hides the expiry text once logged out. It does not verify; only onStart calls
            // verifySubscription.
            userId = AppPrefs.getUid(this);
            if (userId != null) {
                accountButton.setText("حسابي");
            } else if (userId == null) {
                accountButton.setText("تسجيل الدخول");
                expiryView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        try {
            userId = AppPrefs.getUid(this);
            if (userId != null) {
                accountButton.setText("حسابي");
                // Runs on every start while an id is stored, so coming back from the background
                // re-checks the subscription online.
                verifySubscription();
            } else if (userId == null) {
                accountButton.setText("تسجيل الدخول");
                expiryView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    // Counts the days of use without an online check; after 7 days the account has to be verified again
    public void checkUsageLimit() {
        // The limit is kept as the string "7", parsed for the comparisons and also inserted into
        // the dialog texts.
        String day = "7";
        String AD_COUNTERSHOW;
        AD_COUNTERSHOW = day;
        String message;

        // Three hard-coded user ids skip the counter entirely. userId must be non-null here, which
        // both callers in verifySubscription guarantee.
        if (!(userId.equals("3000456") || userId.equals("4000456") || userId.equals("5000456"))) {
            // Below the limit the counter advances at most once per calendar day. A saved date
            // equal to today's changes nothing; otherwise the count goes up by one and today is
            // stored. For example, count 3 saved on the previous day becomes 4 today, and a second
            // call today leaves it at 4. Starting from 1, it reaches 7 after six more days of use.
            if (AppPrefs.getLoopCount(getApplicationContext()) != (Integer.parseInt(AD_COUNTERSHOW))) {
                if (AppPrefs.getDataSave(this).equals(getDateString())) {
                    message = "== getDatanow";

                } else {
                    AppPrefs.setLoopCount(this.getApplicationContext(), AppPrefs.getLoopCount(this.getApplicationContext()) + 1);
                    AppPrefs.setDataSave(this, getDateString());
                    message = "!= getDatanow";
                }

                Log.e("getdata_save", message);

            } else if (AppPrefs.getLoopCount(getApplicationContext()) == (Integer.parseInt(AD_COUNTERSHOW))) {

                // At the limit the app is deactivated and the dialog sends the user to Acount with
                // id 7. verifySubscription skips saveSessionData while the count is 7, so nothing
                // in this class resets it, and each start shows this dialog again.
                AppPrefs.setActivated(this, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("لقد مرت "+AD_COUNTERSHOW+" ايام !! ولم يتم التحقق من صلاحية اشتراك حسابك");
                builder.setMessage("يجب تشغيل الانترنت بعد كل "+AD_COUNTERSHOW+" ايام للتحقق من حالة الحساب .. قم بتشغيل الانترنت واضغط موافق للمتابعة في استخدام البرنامج");
                builder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(MainActivity.this, Acount.class);
                        bundle.putInt("id", 7);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Opens Admin_List only for two hard-coded user ids; any other id, or no id, does nothing.
     */
    public void run_Admin_List(View view) {
        if (userId != null) {
            if (userId.equals("700000002")) {
                startActivity(new Intent(this, Admin_List.class));
                overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
            } else if (userId.equals("3000456")) {
                startActivity(new Intent(this, Admin_List.class));
                overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
            }
        }
    }

    /**
     * Shares a plain-text message containing the store link built from this package name, through
     * a system chooser.
     */
    public void sher(View view) {
        final String appPackageName = getPackageName(); // package name of the app
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, " نقطتي لخدمات نقط البيع شركات المحمول اليمنية");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "تطبيق خدمات شركات المحمول اليمنية //تسهيل الخدمات لجميع الشركات قم باالتحميل الان  \n http://play.google.com/store/apps/details?id=" + appPackageName);
        startActivity(Intent.createChooser(shareIntent, "اختر التطبيق"));
    }
    public void soonmsg(View view) {
        showToast(getApplicationContext(), "لاتوجد منشورات حاليا.");

    }
    /**
     * Same market-then-web fallback as the rating dialogs, used for a plain store link button.
     */
    public void stor(View view) {
        final String appPackageName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(intent);
        }

    }

    /**
     * Collects only the permissions not yet granted and requests them with code 1. Returns true
     * when all five are already granted, and false once a request has been started; the outcome
     * then arrives later in onRequestPermissionsResult. The local list hides the permissions field
     * of the same name.
     */
    public boolean requestRequiredPermissions() {
        int writeStoragePermission =ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int callPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int contactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        List<String> permissions = new ArrayList<>();
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (contactsPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
            return false;
        }
        return true;
    }
    public void y_sim(View view) {
        Bundle bundle;
        Intent intent;
        bundle=new Bundle();
        intent=new Intent(this,activity_y_activsim.class);
        bundle.putInt("id_rep",1);

        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
    /**
     * Opens Yemen_home with the same popup transition used for every other screen launched from
     * the hub.
     */
    public void yemen(View view) {
        startActivity(new Intent(this, Yemen_home.class));
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

}
