/*
 * Confirms a new password: reads the text field created by PasswordChangeListener and, if it is
 * not empty, asks that listener's Admin_List to change the password of the document named by its
 * phone field.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

class PasswordConfirmListener implements android.content.DialogInterface.OnClickListener {

    final PasswordChangeListener parent;
    final EditText passwordInput ;

    PasswordConfirmListener(PasswordChangeListener parent, EditText input) {
        this.parent = parent;
        passwordInput = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String value = passwordInput.getText().toString();

        // Empty input shows a toast and makes no request.
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            Toast.makeText(parent.adminList.getApplicationContext(), "قم بااداخال كلمة المرور الجديدة", Toast.LENGTH_LONG).show();

            return;
        }
        parent.adminList.changePassword(parent.phone, value);
    }
}
