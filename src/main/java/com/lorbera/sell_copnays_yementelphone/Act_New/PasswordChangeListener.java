/*
 * Handles the change-password button of the account options menu by opening a second dialog with a
 * masked text field. Its confirm button is a PasswordConfirmListener, which reads the field and
 * calls Admin_List.changePassword with the stored phone, the account ID that showAccountOptions
 * passed in.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

class PasswordChangeListener implements android.content.DialogInterface.OnClickListener {

    final Admin_List adminList;
    final String phone;

    PasswordChangeListener(Admin_List adminList, String phone) {
        this.adminList = adminList;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder passwordDialog = new AlertDialog.Builder(adminList);
        passwordDialog.setTitle("قم بااداخال كلمة المرور الجديدة");
        final EditText passwordInput = new EditText(adminList);
        // Masks the typed password on screen.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordDialog.setView(passwordInput);
        passwordDialog.setPositiveButton("موافق", new PasswordConfirmListener(PasswordChangeListener.this, passwordInput));
        passwordDialog.show();
    }
}
