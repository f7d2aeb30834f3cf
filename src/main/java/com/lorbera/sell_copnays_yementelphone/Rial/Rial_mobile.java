/*
 * Menu screen whose handlers each open another activity, passing extras that describe the chosen
 * service. The three payment handlers Tesdid_YEMEN, Tesdid_phonehome and Tesdid_nethome always
 * start Activity_Servric with a label in t1, empty t2 to t4, a service id, id_compny 4 and the app
 * theme. Tesdid_Rsid sends the same kind of extras but only when AppPrefs reports the copy as
 * activated. The four Info_ handlers apply the same gate before opening Tesdid_RialMobile with ids
 * 10 to 13. When not activated, each gated handler shows a dialog whose button routes to Acount if
 * a uid is stored, or to LoginActivity otherwise, both with id_act 1.
 */
package com.lorbera.sell_copnays_yementelphone.Rial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.R;

public class Rial_mobile extends Activity {

    /////////////////RSID
    public void Tesdid_Rsid(View v) {
        // The else-if reads the activation flag a second time; while the flag stays the same
        // between the two reads, exactly one branch runs.
        if (AppPrefs.isActivated(getApplicationContext())) {
            Bundle bundle = new Bundle();
            // t1 carries the label string for the target screen; t2 to t4 are always sent as empty
            // strings from this screen.
            bundle.putString("t1", "تحويل رصيد الأكتروني");
            bundle.putString("t2", "");
            bundle.putString("t3", "");
            bundle.putString("t4", "");
            // id selects the service: 4 here, while the payment handlers send 1, 2 and 3.
            // id_compny is 4 in all four payment handlers of this screen.
            bundle.putInt("id", 4);
            bundle.putInt("id_compny", 4);//ريال موبايل
            // The theme goes across as its resource id in a plain int extra.
            bundle.putInt("id_theme", R.style.AppTheme);
            Intent intent = new Intent(this, Activity_Servric.class);
            // putExtras copies the bundle's entries into the intent, so the bundle itself is not
            // shared with the started activity.
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (!AppPrefs.isActivated(getApplicationContext())) {
            // Not activated: the dialog gets a title, icon, message and a single positive button,
            // and no negative button is set.
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("لم يتم تفعيل البرنامج !!");
            alert.setIcon(R.drawable.ic_appp);
            alert.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            alert.setPositiveButton("اشتراك", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Both branches below assign intent and extras, so neither is still null when
                    // putExtras runs.
                    Intent intent = null;
                    Bundle extras = null;

                    // A stored uid sends the user to the account screen; a null uid sends them to
                    // login. Both targets receive id_act 1.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        // getApplicationContext is used because inside this anonymous listener,
                        // this refers to the listener, not to the activity.
                        intent = new Intent(getApplicationContext(), Acount.class);

                    } else   //user not signup
                    {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), LoginActivity.class);


                    }
                    intent.putExtras(extras);
                    // This resolves to the enclosing activity's startActivity, since the listener
                    // has no such method.
                    startActivity(intent);

                }
            });

            // show() creates the dialog from the builder and displays it in one call.
            alert.show();
        }
    }

    ////////////////// YEMEN
    public void Tesdid_YEMEN(View v) {
        // Unlike Tesdid_Rsid, this handler has no activation check and opens the service screen
        // directly with id 1.
        Bundle bundle = new Bundle();
        bundle.putString("t1", "تسديد يمن موبايل");
        bundle.putString("t2", "");
        bundle.putString("t3", "");
        bundle.putString("t4", "");
        bundle.putInt("id", 1);
        bundle.putInt("id_compny", 4);//ريال موبايل
        bundle.putInt("id_theme", R.style.AppTheme);
        Intent intent = new Intent(this, Activity_Servric.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Same extras layout as Tesdid_YEMEN with id 3, also with no activation check.
     */
    public void Tesdid_nethome(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("t1", "تسديد الانترنت ADSL");
        bundle.putString("t2", "");
        bundle.putString("t3", "");
        bundle.putString("t4", "");
        bundle.putInt("id", 3);
        bundle.putInt("id_compny", 4);//ريال موبايل
        bundle.putInt("id_theme", R.style.AppTheme);
        Intent intent = new Intent(this, Activity_Servric.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Same extras layout with id 2 and no activation check.
     */
    public void Tesdid_phonehome(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("t1", "تسديد الهاتف الثابت");
        bundle.putString("t2", "");
        bundle.putString("t3", "");
        bundle.putString("t4", "");
        bundle.putInt("id", 2);
        bundle.putInt("id_compny", 4);//ريال موبايل
        bundle.putInt("id_theme", R.style.AppTheme);
        Intent intent = new Intent(this, Activity_Servric.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    //////// معلومات
    public void Info_YEMEN(View v) {
        // Info handlers pass only an id and an empty Titel to Tesdid_RialMobile, with no t1 to t4,
        // id_compny or theme extras.
        if (AppPrefs.isActivated(getApplicationContext())) {

            Bundle bundle = new Bundle();

            // Info ids run 10 to 13: YEMEN 10, phonehome 11, nethom 12, Rsi 13.
            bundle.putInt("id", 10);
            bundle.putString("Titel", "");
            Intent intent = new Intent(this, Tesdid_RialMobile.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (!AppPrefs.isActivated(getApplicationContext())) {
            // This is the same subscribe dialog as in Tesdid_Rsid; any change to its text or
            // routing has to be repeated in all five copies on this screen.
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("لم يتم تفعيل البرنامج !!");
            alert.setIcon(R.drawable.ic_appp);
            alert.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            alert.setPositiveButton("اشتراك", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = null;
                    Bundle extras = null;

                    // Same routing rule: a stored uid opens Acount, otherwise LoginActivity, and
                    // both receive id_act 1.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), Acount.class);

                    } else   //user not signup
                    {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), LoginActivity.class);


                    }
                    intent.putExtras(extras);
                    startActivity(intent);

                }
            });

            alert.show();
        }
    }

    /**
     * Gated on activation like Info_YEMEN, and sends id 11.
     */
    public void Info_phonehome(View v) {
        if (AppPrefs.isActivated(getApplicationContext())) {
            Bundle bundle = new Bundle();

            bundle.putInt("id", 11);
            bundle.putString("Titel", "");
            Intent intent = new Intent(this, Tesdid_RialMobile.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (!AppPrefs.isActivated(getApplicationContext())) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("لم يتم تفعيل البرنامج !!");
            alert.setIcon(R.drawable.ic_appp);
            alert.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            alert.setPositiveButton("اشتراك", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = null;
                    Bundle extras = null;
                    // Same uid-based routing between Acount and LoginActivity as in the other
                    // copies.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), Acount.class);

                    } else   //user not signup
                    {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), LoginActivity.class);


                    }
                    intent.putExtras(extras);
                    startActivity(intent);

                }
            });

            alert.show();
        }
    }

    /**
     * Gated on activation, and sends id 12.
     */
    public void Info_nethom(View v) {
        if (AppPrefs.isActivated(getApplicationContext())) {
            Bundle bundle = new Bundle();

            bundle.putInt("id", 12);
            bundle.putString("Titel", "");
            Intent intent = new Intent(this, Tesdid_RialMobile.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (!AppPrefs.isActivated(getApplicationContext())) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("لم يتم تفعيل البرنامج !!");
            alert.setIcon(R.drawable.ic_appp);
            alert.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            alert.setPositiveButton("اشتراك", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = null;
                    Bundle extras = null;

                    // Same uid-based routing, with id_act 1 for either target.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), Acount.class);

                    } else   //user not signup
                    {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), LoginActivity.class);


                    }
                    intent.putExtras(extras);
                    startActivity(intent);

                }
            });

            alert.show();
        }
    }

    /**
     * Gated on activation, and sends id 13.
     */
    public void Info_Rsi(View v) {
        if (AppPrefs.isActivated(getApplicationContext())) {
            Bundle bundle = new Bundle();

            bundle.putInt("id", 13);
            bundle.putString("Titel", "");
            Intent intent = new Intent(this, Tesdid_RialMobile.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (!AppPrefs.isActivated(getApplicationContext())) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("لم يتم تفعيل البرنامج !!");
            alert.setIcon(R.drawable.ic_appp);
            alert.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            alert.setPositiveButton("اشتراك", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = null;
                    Bundle extras = null;

                    // Same uid-based routing; the intent is built from the application context for
                    // the same reason as above.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), Acount.class);

                    } else   //user not signup
                    {
                        extras = new Bundle();
                        extras.putInt("id_act", 1);
                        intent = new Intent(getApplicationContext(), LoginActivity.class);


                    }
                    intent.putExtras(extras);
                    startActivity(intent);

                }
            });

            alert.show();
        }
    }

    /**
     * Only inflates the layout; no views are looked up and no listeners are set here. Each public
     * handler takes a single View, the signature Android's layout onClick attribute requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rial_mobile);
    }
}
