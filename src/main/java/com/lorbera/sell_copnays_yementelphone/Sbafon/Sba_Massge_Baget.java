package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.R;

/**
 * Shows fixed information dialogs for two message bundles. E1 and E2 are public and take a View,
 * so a layout onClick attribute can bind them by name.
 */
public class Sba_Massge_Baget extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba__massge__baget);
    }

    /**
     * Both buttons only dismiss the dialog. The subscription code in the text is for the user to
     * dial themselves; nothing is dialed or sent from here.
     */
    public void E1(View view) {
        // Create an AlertDialog.Builder instance
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the title and the message for the dialog
        builder.setTitle("باقة 600 (رسائل)");
        builder.setMessage("راسل جميع الشبكات ب 60 وحدة / 400 رسالة ضمن الشبكة + / 200 رسالة لكل الشبكات المحلية (( للاشتراك : اتصل على الرمز التالي :  الرمز من المشترك نفسه -  #4*6*4*121*");

        builder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // This is the "OK" button. You can perform any action here.
                // For example, close the dialog or proceed with some task.
            }
        })
                .setNegativeButton("رجوع", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the "Cancel" button. You can perform any action here.
                        // For example, just close the dialog.
                    }
                })
                .create();

        // Make the AlertDialog visible
        builder.show();
    }

    /**
     * Same as E1, with the other bundle's title, text and code. When editing, keep the two methods
     * in step.
     */
    public void E2(View view) {
        // Create an AlertDialog.Builder instance
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the title and the message for the dialog
        builder.setTitle("باقة 400 (رسائل)");
        builder.setMessage("راسل جميع الشبكات ب 40 وحدة / 150 رسالة ضمن الشبكة + / 50 رسالة لكل الشبكات المحلية (( للاشتراك : اتصل على الرمز التالي :  الرمز من المشترك نفسه -  #3*6*4*121*");

        builder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // This is the "OK" button. You can perform any action here.
                // For example, close the dialog or proceed with some task.
            }
        })
                .setNegativeButton("رجوع", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the "Cancel" button. You can perform any action here.
                        // For example, just close the dialog.
                    }
                })
                .create();

        // Make the AlertDialog visible
        builder.show();
    }
}
