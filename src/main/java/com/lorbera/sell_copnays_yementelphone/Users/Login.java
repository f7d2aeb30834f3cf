/*
 * Login screen that binds its views, creates a SessionHelper and shows the current Firebase uid in
 * a toast when it opens. The click handler sendCode starts an anonymous Firebase sign-in. When the
 * task completes, it passes the signed-in user to updateUI, or null on failure. firebaseAuth is
 * set in onCreate, so sendCode relies on onCreate having run first.
 */
package com.lorbera.sell_copnays_yementelphone.Users;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.SessionHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class Login extends AppCompatActivity {


    private FirebaseAuth firebaseAuth;
    String countryCode="+967";
    SessionHelper sessionHelper;
    TelephonyManager  telephonyManager;
    private EditText phoneEditText , nameEditText;
    private Button verifyButton,sendButton;

    @Override
    public void onBackPressed() {
        Login.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        phoneEditText= findViewById(R.id.phoneText);
        nameEditText= findViewById(R.id.nametxt);
        telephonyManager= (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        verifyButton= findViewById(R.id.verifyButton);
        sendButton= findViewById(R.id.sendButton);
        sessionHelper=new SessionHelper(this);


        firebaseAuth =FirebaseAuth.getInstance();
        // getUid() is null when no user is signed in, and string concatenation shows that as the
        // text null.
        Toast.makeText(getApplicationContext(),"fbAuth uid = "+(firebaseAuth.getUid()), Toast.LENGTH_LONG).show();
    }

    public void sendCode(View view){
        Toast.makeText(getApplicationContext(),"الرجاء الانتظار دقيقة ليتم التحقق من رقمك", Toast.LENGTH_LONG).show();
        // Passing this activity to addOnCompleteListener scopes the listener to it, so the
        // callback is dropped if the activity stops before the task finishes.
        firebaseAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    // Sign in success, pass the signed-in user on
                    Log.d("Login_phone", "signInAnonymously:success");
                    // This is read only after a successful task, so getCurrentUser() returns the
                    // user that this sign-in produced.
                    FirebaseUser user =firebaseAuth.getCurrentUser();
                    updateUI(user);
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w("Login_phone", "signInAnonymously:failure", task.getException());
                    Toast.makeText(Login.this, "Authentication failed.",
                            Toast.LENGTH_SHORT).show();
                    updateUI(null);
                }
            }
        });
    }

    private void updateUI(FirebaseUser user) {




    }
}
