/*
 * Menu screen whose buttons either open Activity_Servric with a Bundle describing the chosen
 * operation, or, after a confirmation dialog, call a fixed code that ends in an encoded '#'. Each
 * service handler fills the same keys (t1 title, t2 code prefix, id, id_theme, id_compny), and
 * only the values differ, so Activity_Servric receives the operation through them. The dial
 * handlers set the 'switshAD' preference to 1 just before leaving for the call. onResume puts it
 * back to 0, so the flag reads 1 from the call until the user comes back here. A contact URI
 * returned to onActivityResult is resolved by loadContactPhone to a mobile number, which is
 * written into phoneField.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

public class Sba_menu_shaana1 extends Activity {
    /**
     * Log tag taken from the class name, used by the contact lookup and result logging.
     */
    private final static String TAG = Sba_menu_shaana1.class.getSimpleName();
    /**
     * t1, t2 and id hold the title, code prefix and id of the last service chosen; each handler
     * overwrites them before building its Bundle, and they are not read again after that click.
     */
    String t1;
    String t2;
    /**
     * Sent only by E5, under the keys t3 and t4.
     */
    String extra3;
    String extra4;
    int id;

    // Uri to the selected contact
    private Uri contactUri;

    /**
     * Id of the picked contact; the first query in loadContactPhone sets it, and the second uses
     * it as its selection argument.
     */
    private String contactId;
    EditText phoneField;
    /**
     * '#' percent-encoded as %23; a raw '#' in a tel: URI would begin the fragment and drop out of
     * the number, so each dialled code appends this instead.
     */
    final String codeEncode = Uri.encode("#");

    // Load the mobile phone number of the selected contact
    private void loadContactPhone() {
        // Issue a query to get the contact id
        Cursor cursor = getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID},
                null,
                null,
                null);

        // An empty result leaves contactId as it was from any earlier pick.
        if (cursor.moveToFirst()) {
            // Get contact ID
            int idx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            contactId = cursor.getString(idx);
        }
        cursor.close();

        Log.d(TAG, "Contact ID: " + contactId);

        // Using the contact ID now we will get contact phone number
        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactId},
                null);

        // Stays null if the contact has no mobile-type entry, since the TYPE_MOBILE filter skips
        // other number types; only the first matching row is read.
        String contactPhone = null;

        if (cursor.moveToFirst()) {
            int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            contactPhone = cursor.getString(column);
        }

        cursor.close();

        Log.d(TAG, "Contact Phone Number: " + contactPhone);
        // setText(null) shows an empty field, so a contact without a mobile number clears any
        // earlier value.
        phoneField.setText(contactPhone);

        // Tells the user to enter the customer number as nine digits, without the country prefix,
        // whatever form the stored number takes.
        Toast.makeText(getApplicationContext(), "يجب كتابة رقم الزبون بدون مفتاح الدولة ويكون = 9 ارقام فقط", Toast.LENGTH_LONG).show();

    }

    /**
     * Public with a single View parameter, the form Android requires for a layout onClick handler;
     * sends id 1 with the theme and company id that every service button here shares.
     */
    public void E1(View view) {
        Bundle bundle = new Bundle();
        t1 = "سبأفون - بيع كرت خدش";
        t2 = "*160*2*";
        id = 1;
        bundle.putString("t1", "سبأفون - بيع كرت خدش");
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putInt("id_compny", 1);
        bundle.putString("t2", t2);
        bundle.putInt("id", id);

        Intent intent = new Intent(Sba_menu_shaana1.this, Activity_Servric.class);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Same Bundle shape as E1 with id 2; among these service handlers only the title, prefix and
     * id change.
     */
    public void E2(View view) {
        Bundle bundle = new Bundle();
        t1 = "سبأفون - بيع وحدات";
        t2 = "*160*4*";
        id = 2;
        bundle.putString("t1", "سبأفون - بيع وحدات");
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putInt("id_compny", 1);
        bundle.putString("t2", t2);
        bundle.putInt("id", id);

        Intent intent = new Intent(Sba_menu_shaana1.this, Activity_Servric.class);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    public void E3(View view) {
        Bundle bundle = new Bundle();
        t1 = "سبأفون - تسديد فاتورة";
        t2 = "*160*6*";
        id = 3;
        bundle.putString("t1", "سبأفون - تسديد فاتورة");
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putInt("id_compny", 1);
        bundle.putString("t2", t2);
        bundle.putInt("id", id);

        Intent intent = new Intent(Sba_menu_shaana1.this, Activity_Servric.class);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Id 4, and the prefix does not start with *160*; the rest of the Bundle matches the other
     * handlers.
     */
    public void E4(View view) {
        Bundle bundle = new Bundle();
        t1 = "سبأفون - تحويل وحدات";
        t2 = "*123*";
        id = 4;
        bundle.putString("t1", "سبأفون - تحويل وحدات");
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putInt("id_compny", 1);
        bundle.putString("t2", t2);
        bundle.putInt("id", id);
        Intent intent = new Intent(Sba_menu_shaana1.this, Activity_Servric.class);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Besides the usual keys, this handler also sends t3 and t4 taken from extra3 and extra4.
     */
    public void E5(View view) {
        Bundle bundle = new Bundle();
        t1 = "سبأفون - تحويل وحدات الى فاتورة";
        t2 = "*124*";
        id = 5;
        bundle.putString("t1", "سبأفون - تحويل وحدات الى فاتورة");
        bundle.putString("t2", t2);
        bundle.putString("t3", extra3);
        bundle.putString("t4", extra4);
        bundle.putString("t1", t1);

        bundle.putInt("id_compny", 1);
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putInt("id", id);

        Intent intent = new Intent(Sba_menu_shaana1.this, Activity_Servric.class);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Shows a confirmation dialog; on confirm it calls *160*1 followed by the encoded '#', and
     * cancel only closes the dialog.
     */
    public void E6(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Sba_menu_shaana1.this);
        builder.setTitle("تأكيد العملية؟");
        builder.setMessage("هل تريد الاستعلام عن الرصيد");

        builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoge, int id) {
                // commit() writes synchronously, so the flag is stored as 1 before the call screen
                // takes over; onResume sets it back to 0 on return.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("switshAD", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("switshAD", 1);
                editor.commit();


                // ACTION_CALL places the call at once but needs the call permission; if
                // startActivity throws, the catch opens the dialer with the same number for the
                // user to press call and shows a toast.
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:*160*1" + codeEncode));
                    startActivity(callIntent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:*160*1" + codeEncode));
                    startActivity(intent);
                    Toast
                            .makeText(Sba_menu_shaana1.this, R.string.call, Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoge, int id) {

            }
        });

        builder.show();
    }

    /**
     * Opens SBA_Setting1 with no extras.
     */
    public void E7(View view) {
        Intent intent = new Intent(Sba_menu_shaana1.this, SBA_Setting1.class);
        startActivity(intent);
    }

    /**
     * Same confirm-and-call flow as E6, with the code *160*5 and a different dialog message.
     */
    public void E8(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Sba_menu_shaana1.this);
        builder.setTitle("تأكيد العملية؟");
        builder.setMessage("هل تريد الاستعلام عن التقرير اليومي");

        builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoge, int id) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("switshAD", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("switshAD", 1);
                editor.commit();
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:*160*5" + codeEncode));
                    startActivity(callIntent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:*160*5" + codeEncode));
                    startActivity(intent);
                    Toast
                            .makeText(Sba_menu_shaana1.this, R.string.call, Toast.LENGTH_LONG)
                            .show();
                }

            }
        });
        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoge, int id) {

            }
        });

        builder.show();


    }

    /**
     * Sends id 6 with prefix *160*3*; Sba_menu_shaana3.E1 sends identical extras.
     */
    public void E9(View view) {
        Bundle bundle = new Bundle();
        t1 = "سبأفون - شاحن الاكتروني الجنوب";
        t2 = "*160*3*";
        id = 6;
        bundle.putString("t1", "سبأفون - شاحن الاكتروني الجنوب");
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putInt("id_compny", 1);
        bundle.putString("t2", t2);
        bundle.putInt("id", id);
        Intent intent = new Intent(Sba_menu_shaana1.this, Activity_Servric.class);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba_menu_shaana1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if (requestCode == 1) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK; any other result leaves phoneField
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Get the URI to the chosen contact
            Log.d(TAG, "Response: " + data.toString());
            // The data URI points at the chosen contact and must be stored before loadContactPhone
            // runs, because that method queries it.
            contactUri = data.getData();
            loadContactPhone();


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, the first start included, so the flag is 0
        // while this menu is visible.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("switshAD", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("switshAD", 0);
        editor.commit();
    }
}
