/*
 * Signs a user in against Firestore from a login screen, and offers links to account creation and
 * support chat. Clicking login passes the raw field texts to attemptLogin. It checks for an active
 * network, validates the fields, and loads the account document whose id is the entered username.
 * It then compares the stored "password" field with the typed password. On a match it saves the
 * username through AppPrefs, writes this device's id into the document's "id_phone" field, and
 * closes the screen. A missing document opens a dialog that offers to create an account, and the
 * support and forgot-password texts open a WhatsApp chat with prefilled text.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New.ui.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbera.sell_copnays_yementelphone.Act_New.AccountRecord;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Every field is filled in onCreate, so the login and link handlers assume onCreate has already
 * run.
 */
public class LoginActivity extends AppCompatActivity {


    //// LAYOUT VIEWS
    Button loginButton;
    EditText usernameInput;
    EditText passwordInput;
    TextView newAccountText; // لعمل حساب جديد
    TextView forgotPasswordText; // نسيت كلمة المرور 
    TextView supportText ; // ارسال رساله الى الدعم الفني
    /**
     * One dialog is shared by all asynchronous login callbacks; every success, failure and
     * missing-account path dismisses it.
     */
    ProgressDialog progressDialog;

    //// LOADING WHEEL
    ProgressBar loadingBar;
    /**
     * Loaded once in onCreate and reused to shake whichever input failed validation or holds a
     * wrong password.
     */
    Animation shakeAnimation;



    //// FIREBASE
    FirebaseFirestore firestore;
    DatabaseReference databaseRef;


    /**
     * Replaced on every login attempt with the document for the username just typed.
     */
    private DocumentReference accountRef;
    FirebaseDatabase database;




    Boolean isLoggedIn = false;

    ///// METHOD TO LOG IN USER
    private void attemptLogin(final String email,final String password) {
        // Runs on the main thread: it checks the network and validates synchronously, then chains
        // two Firestore tasks, a read and then an update. Their listeners decide the UI outcome.
        Log.e("SignIn","email ="+email);
        // Check if internet connection is up
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a null result counts as offline here. A non-null network info passes even if that
        // network is not yet connected, and then the Firestore failure listener reports the
        // problem instead.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if internet connection is up do this
        if(networkInfo != null){
            // Validation comes after the network check, so with no network, empty fields get only
            // the toast and not the field errors.
            if (!validateInputs()){
                return;
            }

            // The dialog is created non-cancelable, so it stays up until one of the callbacks
            // below dismisses it.
            progressDialog.setTitle("جاري التحميل .. ");
            progressDialog.show();
            progressDialog.setMessage("جاري جلب بيانات الحساب ...");




      // The typed username is used as the document id exactly as entered, with no trimming, so
      // "abc " and "abc" look up different documents.
      accountRef = firestore.collection("حسابات_مشتركين_نقطتي").document(email);


            accountRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot snapshot) {
                    if (snapshot.exists()){
                        AccountRecord record = snapshot.toObject(AccountRecord.class);



                        // This is plain, case-sensitive String equality between the stored field
                        // and the typed text.
                        if (snapshot.getString("password").equals(password)) {
                            // credentials valid - proceed
                            AppPrefs.setUid(LoginActivity.this,email);
                        
                            // The screen closes only after this write succeeds. If the write
                            // fails, the activity stays open with the dialog dismissed.
                            firestore.collection("حسابات_مشتركين_نقطتي").document(email).update("id_phone", AppPrefs.getOrCreateUniqueId(LoginActivity.this)).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "تم الدخول بنجاح", Toast.LENGTH_SHORT).show();

                                    finish(); // finish activity
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            progressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            // wrong password
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "خطا في كلمة المرور", Toast.LENGTH_LONG).show();
                            // On a wrong password the field is cleared, shaken and marked with an
                            // error, and the typed username is kept.
                            passwordInput.setText("");
                            passwordInput.startAnimation(shakeAnimation);
                            passwordInput.setError("كلمة المرور غير صحيحة ");
                        }

                    }
                    else {
                        progressDialog.dismiss();
                        // Reached when the read succeeds but no document has this username as its
                        // id.
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle("لايوجد حساب بهذا الرقم");
                        builder.setMessage("تأكد من الرقم الخاص ب الحساب .."+
                                " او اذا كنت لاتملك حساب في التحديث الجديد من نقطتي " +
                                " قم بعمل حساب جديد وتواصل مع الدعم الفني لتفعيل النسخة  ");
                        builder.setPositiveButton("انشاء حساب جديد", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Bundle bundle = new Bundle();
                                // Same extras and target as the new-account link in onCreate, and
                                // this screen is finished after starting it.
                                bundle.putInt("id_act", 1);
                                Intent intent = new Intent(getApplicationContext(), New_acount.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        });

                        // The empty listener just lets the dialog close and keeps both fields, so
                        // the user can edit them and press login again.
                        builder.setNeutralButton("المحاولة مرة اخرى", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Covers a failed read, for example no connection or denied access. The dialog
                    // is dismissed and the inputs are left untouched.
                    Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                }
            });
        } else if (networkInfo == null){
            // No dialog has been shown on this path, so there is nothing to dismiss.
            Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks both fields on every call, without stopping at the first empty one, so both can show
     * errors at once. A field holding only spaces is not empty and passes.
     */
    private boolean validateInputs(){
        boolean valid = true;
        // An error is cleared as soon as its field is non-empty, so stale messages from an earlier
        // attempt disappear.
        if (TextUtils.isEmpty(usernameInput.getText().toString())) {
            usernameInput.setError(getString(com.lorbera.sell_copnays_yementelphone.R.string.Required_EditText));
            usernameInput.startAnimation(shakeAnimation);
            valid = false;
        } else {
            usernameInput.setError(null);
        }

        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            passwordInput.setError(getString(com.lorbera.sell_copnays_yementelphone.R.string.Required_EditText));
            passwordInput.startAnimation(shakeAnimation);
            valid = false;
        } else {
            passwordInput.setError(null);
        }
        return valid;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(com.lorbera.sell_copnays_yementelphone.R.layout.login);

        this.setTitle("تسجيل الدخول");
        usernameInput = findViewById(com.lorbera.sell_copnays_yementelphone.R.id.username);
        passwordInput = findViewById(com.lorbera.sell_copnays_yementelphone.R.id.password);
        loginButton = findViewById(com.lorbera.sell_copnays_yementelphone.R.id.login);
        loadingBar = findViewById(com.lorbera.sell_copnays_yementelphone.R.id.loading);
        newAccountText = findViewById(com.lorbera.sell_copnays_yementelphone.R.id.new_acount);
        supportText = findViewById(com.lorbera.sell_copnays_yementelphone.R.id.te_spuort);
        forgotPasswordText = findViewById(com.lorbera.sell_copnays_yementelphone.R.id.te_getpass);

        // Firestore and the shake animation are created before any listener is attached, so the
        // first click already finds them ready.
        firestore =FirebaseFirestore.getInstance();
        shakeAnimation = AnimationUtils.loadAnimation(this, com.lorbera.sell_copnays_yementelphone.R.anim.shake);

        // INSTANTIATE OBJECTS
        database = FirebaseDatabase.getInstance();
        databaseRef = database.getReference();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100); // Progress Dialog Max Value
        progressDialog.setIndeterminate(false);
        // Non-cancelable, so back presses cannot hide the dialog while a Firestore task is still
        // pending.
        progressDialog.setCancelable(false);

        // LOGIN BUTTON ONCLICK LISTENER
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The raw texts are passed through. Trimming or normalising would have to happen
                // here or in attemptLogin.
                attemptLogin(usernameInput.getText().toString(), passwordInput.getText().toString());

            }
        });
        // Opens account creation with id_act set to 1 and finishes this screen, so going back does
        // not return to login.
        newAccountText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putInt("id_act", 1);
                Intent intent = new Intent(getApplicationContext(), New_acount.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        supportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is limited to the WhatsApp package, so the link opens in that app
                // rather than a browser chooser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.whatsapp");

                String phoneNo = "967700000000";
                String message = "استفسار من تطبيق نقطتي حول :";
                // The phone number and prefilled message are joined directly into the send URL's
                // query string.
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + phoneNo + "&text=" + message));

                startActivity(intent);
            }
        });

        // Same chat link as the support text, with a different prefilled message.
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.whatsapp");

                String phoneNo = "967700000000";
                String message = "عميل نقتطي / لقد نسيت كلمة المرور الخاصة ب حسابي  :";
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + phoneNo + "&text=" + message));

                startActivity(intent);
            }

        });


     }
    /**
     * Lifecycle overrides below only call super and keep no state of their own.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
