/*
 * Three-handler menu: E1 opens Activity_Servric with a Bundle that uses the same keys as
 * Sba_menu_shaana1 but id 0. E2 asks for confirmation and then opens the dialer with a fixed code
 * ending in an encoded '#'. E3 opens SBA_Setting1 with no extras.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

public class Sba_menu_shaana2 extends Activity {
    String t1;
    String t2;
    int id;

    /**
     * Sends the same code prefix as Sba_menu_shaana1.E1, so the two Bundles differ only in t1 and
     * id.
     */
    public void E1(View view){
        Bundle bundle = new Bundle();
        t1 = "سبأفون - تحويل رصيد الى نقطة بيع";
        t2 = "*160*2*";
        id =0 ;
        bundle.putString("t1", "سبأفون - تحويل رصيد الى نقطة بيع");
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putInt("id_compny", 1);
        bundle.putString("t2", t2);
        bundle.putInt("id", id);

        Intent intent = new Intent(Sba_menu_shaana2.this, Activity_Servric.class);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    public void E2(View view){
        // '#' encoded as %23 so it stays part of the tel: number; here it is built on each click
        // rather than kept in a field.
        final String codeEncode = Uri.encode("#");
        AlertDialog.Builder builder = new AlertDialog.Builder(Sba_menu_shaana2.this);
        builder.setTitle("تأكيد العملية؟");
        builder.setMessage("هل تريد الاستعلام عن الرصيد");

        builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoge, int id) {
                // Sets the 'switshAD' flag to 1 before leaving for the dialer, as the dial
                // handlers of Sba_menu_shaana1 do; commit() stores it before the dialer opens.
                SharedPreferences sharedPreferences =   getApplicationContext().getSharedPreferences("switshAD",MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("switshAD", 1);
                editor.commit();
                // Goes straight to ACTION_DIAL, which needs no call permission; the dialer opens
                // with the number filled in, and the user has to press call.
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
        Intent intent = new Intent(Sba_menu_shaana2.this, SBA_Setting1.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba_menu_shaana2);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
