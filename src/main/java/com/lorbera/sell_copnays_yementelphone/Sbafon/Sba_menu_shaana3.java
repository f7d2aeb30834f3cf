/*
 * Three-handler menu: E1 opens Activity_Servric with the same extras as Sba_menu_shaana1.E9. E2
 * asks for confirmation and then opens the dialer with a fixed code ending in an encoded '#'. E3
 * opens SBA_Setting1. No code here reads or writes the 'switshAD' preference.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

public class Sba_menu_shaana3 extends Activity {
    String t1;
    String t2;
    int id;
    /**
     * Keys and values match Sba_menu_shaana1.E9 (id 6, prefix *160*3*, same title), so
     * Activity_Servric receives identical extras from either button.
     */
    public void E1(View view) {
        Bundle bundle = new Bundle();
        t1 = "سبأفون - شاحن الاكتروني الجنوب";
        t2 = "*160*3*";
        id = 6;
        bundle.putString("t1", "سبأفون - شاحن الاكتروني الجنوب");
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putInt("id_compny", 1);
        bundle.putString("t2", t2);
        bundle.putInt("id", id);
        Intent intent = new Intent(Sba_menu_shaana3.this, Activity_Servric.class);

        intent.putExtras(bundle);
        startActivity(intent);

    }
    public void E2(View view){
        // '#' percent-encoded so it is not read as the start of a URI fragment and stays in the
        // dialled number.
        final String codeEncode = Uri.encode("#");
        AlertDialog.Builder builder = new AlertDialog.Builder(Sba_menu_shaana3.this);
        builder.setTitle("تأكيد العملية؟");
        builder.setMessage("هل تريد الاستعلام عن الرصيد");

        builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoge, int id) {
                // Opens the dialer prefilled rather than placing the call, so no call permission
                // is involved and the user still has to press call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:*160*1" + codeEncode));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoge, int id) {

            }
        });

        builder.show();
    }
    public void E3(View view) {
        Intent intent = new Intent(Sba_menu_shaana3.this, SBA_Setting1.class);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba_menu_shaana3);
    }
}
