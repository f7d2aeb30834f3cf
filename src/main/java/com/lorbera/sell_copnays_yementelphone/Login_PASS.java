/*
 * Sets or checks a passcode, depending on the "id" extra of the launching intent. Mode 1 saves a
 * new code once the two fields match; mode 2 compares the single visible field with the stored
 * code and opens MainActivity on a match. The mode is read once in onCreate and decides both the
 * layout and what run does.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Login_PASS extends AppCompatActivity {
    UserNumberDbHelper passwordStore;
    EditText passwordInput, confirmInput;
    int loginMode;
    Bundle extras ;

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login__pass);
        passwordStore = new UserNumberDbHelper(this);
        passwordInput = findViewById(R.id.editText7);
        confirmInput = findViewById(R.id.editText8);
       extras = getIntent().getExtras();
       // The launching intent must carry extras with "id". Any value other than 1 or 2 leaves both
       // fields visible and makes run do nothing.
       loginMode =extras.getInt("id");
        if (loginMode == 1) { }
        else if (loginMode == 2)
        {confirmInput.setVisibility(View.GONE);}
    }




    public void run(View view) {

        if (loginMode == 1) {

            String passOne = passwordInput.getText().toString();
            String passTwo = confirmInput.getText().toString();
            String storePass =  confirmInput.getText().toString();
// Two empty fields also match, so an empty code is stored.
if(passOne.equals(passTwo) ) {

                // Stores the confirmation text under "1"; both fields are equal at this point, so
                // it is the same as passOne.
                passwordStore.insertSettings("1", storePass);


                showMessage("تم حفط الرمز السري");
                finish();

            } else { showMessage("الرمز غير متطابق !! "); }

        } else if (loginMode == 2) {

            String storedPassword = passwordStore.getSetting2();
            String enteredPassword = passwordInput.getText().toString();
            if (storedPassword.equals(enteredPassword)) { startActivity(new Intent(Login_PASS.this, MainActivity.class));
                finish(); }
            else {showMessage("الرمز غير متطابق !! ");
            }
        }
    }

}
