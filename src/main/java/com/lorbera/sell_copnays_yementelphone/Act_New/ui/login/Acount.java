/*
 * Shows the signed-in subscriber's account screen and keeps the local activation flags in AppPrefs
 * in step with the subscriber's Firestore document. onCreate binds the views and reads the uid
 * from AppPrefs and an optional "id" extra. It then calls loadAccountData, and calls
 * checkSubscription first when that extra is 7. Both methods fetch the same document, compare its
 * id_phone field with this device's unique id, check its status field, and switch between the
 * activation layout and the expiry text. Only checkSubscription can turn local activation on,
 * through markActivated, while both methods can turn it off. signOut overwrites the device binding
 * in Firestore before it clears the local uid, the flag and the database. The two runact handlers
 * open a messaging chat with prefilled text.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbera.sell_copnays_yementelphone.Act_New.AccountRecord;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

// -----------------------------
// Class Acount
// -----------------------------
public class Acount extends AppCompatActivity {

    /**
     * Reassigned on every call of checkSubscription and loadAccountData, so it always points at
     * the document for the current userId.
     */
    private DocumentReference documentRef;
            
        /**
         * Read from the "id" intent extra in onCreate and stays 0 when there are no extras; a
         * value of 7 makes onCreate run checkSubscription straight away.
         */
        int requestCode = 0;
        /**
         * One dialog is shared by both fetch methods. Because it is not cancelable, the screen
         * stays blocked until a success or failure listener dismisses it.
         */
        ProgressDialog progressDialog; //  شريط التحميل 
        TextView nameText , shopNameText , balanceText , phoneText , statusText , expiryText;
        Button subscribeButton;
        FirebaseFirestore firestore;
         /**
          * Loaded from AppPrefs in onCreate and used as the document id in the subscribers
          * collection; loadAccountData does nothing while it is null.
          */
         String userId;

         DatabaseReference databaseReference;
         FirebaseDatabase database;
    Boolean flag = false;
    /**
     * activeLayout holds the activation and subscription actions and is shown whenever the device
     * is not confirmed as active. expiryText is hidden whenever activeLayout is shown.
     */
    LinearLayout activeLayout, dataLayout;
 
    Bundle extras ;
    /**
     * Used only by signOut, which wipes its database after the remote unbinding succeeds.
     */
    ContactCountDbHelper sessionManager;
 

    // --- تفعيل حالة الاشتراك (مشترك) ---
    public void markActivated() {
        // Setting the loop count to 1 matters because onCreate shows the subscribe button only
        // when the stored count is 7.
        AppPrefs.setActivated(getApplicationContext(), true);
        AppPrefs.setLoopCount(getApplicationContext(), 1);
        AppPrefs.showToast(getApplicationContext(), "تم تفعيل التحقق من صلاحية حسابك بنجاح");
        // Records the activation date string from MainActivity alongside the flag.
        AppPrefs.setDataSave(Acount.this, MainActivity.getDateString());
    }


    /**
     * Manual re-check that can grant local activation. It needs a network connection, a non-null
     * userId and the progress dialog created in onCreate.
     */
    public void checkSubscription() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The dialog is shown before the network check, which is why the offline branch below has
        // to dismiss it again.
        progressDialog.show();
        if (networkInfo != null) {
            // Prepare document reference
            documentRef = firestore.collection("حسابات_مشتركين_نقطتي").document(userId);
            Task<DocumentSnapshot> task = documentRef.get();
            task.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    AccountRecord subsc = documentSnapshot.toObject(AccountRecord.class);
                    // The four header texts are filled from the mapped AccountRecord, while the
                    // binding fields below are read raw from the snapshot.
                    nameText.setText("الاسم: " + subsc.getName());
                    shopNameText.setText("الاسم التجاري: " + subsc.getCompanyName());
                    balanceText.setText("المحافظة: " + subsc.getAddress());
                    phoneText.setText("رقم الجوال: " + subsc.getPhone());
                    // الحصول على القيم كـ String أولاً
                    String id_Phone = documentSnapshot.get("id_phone").toString();
                    String seat_act = documentSnapshot.get("seate_act").toString();
                    String endDate = documentSnapshot.get("end_data").toString();

                    // التحقق من القيم
                    if (id_Phone!=null) {

                        // Activation counts only when the device id saved in the document equals
                        // this device's id from AppPrefs.
                        if (id_Phone.equals(AppPrefs.getOrCreateUniqueId(getApplicationContext()))) {

                            if (seat_act.equals("فعال")) {
                                expiryText.setText("تاريخ الانتهاء: " + endDate);

                                // First successful check on this device: the dialog is dismissed
                                // early so the confirmation alert is not hidden behind it. The
                                // button is hidden because the check no longer needs repeating.
                                if (!AppPrefs.isActivated(getApplicationContext()))
                                {
                                    progressDialog.dismiss();
                                    markActivated();
                                    subscribeButton.setVisibility(View.GONE);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(Acount.this);
                                    builder.setTitle("تم التحقق بنجاح");
                                    builder.setPositiveButton("شكرا", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });

                                    builder.show();
                                }
                                else  if (AppPrefs.isActivated(getApplicationContext())) {
                                    // If the device is already activated, only the status line is
                                    // refreshed and nothing is written to AppPrefs.
                                    statusText.setText("حالة الحساب: " + seat_act);
                                }
                            }
                            else
                            {
                                AppPrefs.showToast(getApplicationContext(),"لقد انتهت صلاحية اشتراكك");
                                activeLayout.setVisibility(View.VISIBLE);
                                expiryText.setVisibility(View.GONE);
                                // A non-active status revokes local activation even though this
                                // device is the bound one.
                                AppPrefs.setActivated(getApplicationContext(),false);
                            }

                        }
                        else
                        {
                            // When the document is bound to another device, the activation UI is
                            // shown but the local flag is left unchanged here. loadAccountData is
                            // the method that clears it in that case.
                            AppPrefs.showToast(getApplicationContext(),"لقد تم تسجيل الدخول في جهاز اخر بنفس الحساب!!");
                            activeLayout.setVisibility(View.VISIBLE);
                            expiryText.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        AppPrefs.showToast(getApplicationContext(),"لقد تم تسجيل الدخول في جهاز اخر بنفس الحساب او انتهت صلاحية حسابك !!");
                        activeLayout.setVisibility(View.VISIBLE);
                        expiryText.setVisibility(View.GONE);
                    }
                    // Runs on every success path. A second dismiss after the early one above has
                    // no further effect.
                    progressDialog.dismiss();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت وحاول مجددا",Toast.LENGTH_SHORT).show();

                }
            });

        }

        else if (networkInfo==null){

            // Only reached after show() above, so it closes the dialog that was just opened.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت وحاول مجددا",Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Read-only refresh of the screen from the same document. It can revoke local activation but
     * never grants it. It skips all UI changes when the document does not exist and only dismisses
     * the dialog.
     */
    public void loadAccountData() {
        if (userId == null) return;
        progressDialog.show();
        documentRef = firestore.collection("حسابات_مشتركين_نقطتي").document(userId);
        Task<DocumentSnapshot> task = documentRef.get();
        task.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    AccountRecord subsc = documentSnapshot.toObject(AccountRecord.class);
                    String id_Phone = documentSnapshot.get("id_phone").toString();
                    String seat_act = documentSnapshot.get("seate_act").toString();
                    String nameAcount = documentSnapshot.get("name").toString();
                    String AdressAcount = documentSnapshot.get("preserve_address").toString();
                    String nameCompnyAcount = documentSnapshot.get("name_compny").toString();
                    String phnMaile = documentSnapshot.get("phneMaile").toString();
                    String endDate = documentSnapshot.get("end_data").toString();
                    // These fields come from the raw snapshot keys rather than from the mapped
                    // record, so they follow the document's field names directly.
                    nameText.setText("الاسم: " + nameAcount);
                    shopNameText.setText("الاسم التجاري: " + nameCompnyAcount);
                    balanceText.setText("المحافظة: " + AdressAcount);
                    phoneText.setText("رقم الجوال: " + phnMaile);


                    // Status is checked before the device binding here, which is the reverse of
                    // the order in checkSubscription.
                    if (seat_act.equals("فعال")) {


                        if (id_Phone.equals(AppPrefs.getOrCreateUniqueId(Acount.this))) {
                            // For example, a bound device whose AppPrefs flag is false still gets
                            // the activation layout, so the user must run checkSubscription to set
                            // it.
                            if (!AppPrefs.isActivated(getApplicationContext())) {
                                // الجهاز غير مفعل محلياً: إظهار خيار التفعيل

                                activeLayout.setVisibility(View.VISIBLE);
                                expiryText.setVisibility(View.GONE);

                            } else if (AppPrefs.isActivated(getApplicationContext())) {
                                // الجهاز مفعل: إظهار تاريخ الانتهاء وحالة الحساب

                                activeLayout.setVisibility(View.GONE);
                                expiryText.setVisibility(View.VISIBLE);
                                expiryText.setText("تاريخ الانتهاء: " + endDate);
                                statusText.setText("حالة الحساب: " + seat_act);

                            }
                        } else {
                            // Bound to a different device: clears both the activated flag and the
                            // stored user id, so the next launch of this screen reads a null
                            // userId from AppPrefs and loads no account.
                            activeLayout.setVisibility(View.VISIBLE);
                            expiryText.setVisibility(View.GONE);
                            AppPrefs.setActivated(getApplicationContext(),false);
                            AppPrefs.setUid(getApplicationContext(),null);
                        }


                    } else {
                        // A non-active status always hides the expiry and clears the local flag,
                        // whichever device holds the binding.
                        activeLayout.setVisibility(View.VISIBLE);
                        expiryText.setVisibility(View.GONE);
                        AppPrefs.setActivated(getApplicationContext(),false);

                    }


                }
                // Also the only step taken when the document is missing, so the dialog never stays
                // open on that path.
                progressDialog.dismiss();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت",Toast.LENGTH_SHORT).show();
            }
        });




    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views must be bound before either fetch method runs, because their listeners write
        // to these fields.
        setContentView(R.layout.activity_acount);
        setTitle("حسابي");
        nameText = findViewById(R.id.te1);
        shopNameText = findViewById(R.id.te2);
        balanceText = findViewById(R.id.te3);
        phoneText = findViewById(R.id.te4);
        statusText = findViewById(R.id.te5);
        expiryText = findViewById(R.id.te6);
        activeLayout=findViewById(R.id.lay_act);
        dataLayout=findViewById(R.id.lay_data_acount);

        //  get extras
        extras = this.getIntent().getExtras();
        userId = AppPrefs.getUid(this);
        Log.e("UID   =", "" + userId);

        // getExtras() can be null when the activity starts without extras, so the exception is
        // swallowed and requestCode keeps 0.
        try {
            requestCode = extras.getInt("id");
        }catch (Exception ex){

        }

        firestore=FirebaseFirestore.getInstance();

        sessionManager = new ContactCountDbHelper(this);
        subscribeButton = findViewById(R.id.b_act);
         database = FirebaseDatabase.getInstance();
         databaseReference = FirebaseDatabase.getInstance().getReference();

        ///progress..................................................
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("جاري تحميل البيانات ..");
        // The loop count is the persisted counter that markActivated resets to 1 and that a tap on
        // the name sets to 6.
        if (AppPrefs.getLoopCount(this) == 7) {
            subscribeButton.setVisibility(View.VISIBLE);
        }

        // With request code 7 both fetches run back to back on the same dialog. Each one dismisses
        // it when it finishes.
        if (requestCode==7) {
            checkSubscription();
        }

        loadAccountData();


        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this tap the next onCreate will not show the subscribe button, because the
                // count is no longer 7.
                AppPrefs.setLoopCount(getApplicationContext(),6);
            }
        });

        // re-check the subscription
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkSubscription();

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause () {
        super.onPause();

    }


    /**
     * Takes a View so it can act as a click handler. It sends a monthly-subscription request
     * message to a fixed number.
     */
    public void runact(View view) {
        try {

            String ph = "967000000000";
            String receiver_num = ph.replace("+", "").replace("", "");
            String msg = "طلب اشتراك شهري في نقطتي";
            msg += " - :";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Restricting the intent to one package makes startActivity throw when that app is
            // missing, and the catch block turns that into a toast.
            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + receiver_num + "&text=" + msg));

            startActivity(intent);
        } catch (Exception e) {
            AppPrefs.showToast(getApplicationContext(),"يجب ان يكون لديك برنامج واتس اب لمراسلة الادارة !!");
        }
    }

    /**
     * Same flow as runact, but the prefilled text is a general inquiry instead of a subscription
     * request.
     */
    public void runact2(View view) {
        try {

            String ph = "967000000000";
            String receiver_num = ph.replace("+", "").replace("", "");
            String msg = "استفسار في برنامج نقطتي";
            msg += " - : ";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + receiver_num + "&text=" + msg));

            startActivity(intent);
        } catch (Exception e) {
            AppPrefs.showToast(getApplicationContext(),"يجب ان يكون لديك برنامج واتس اب لمراسلة الادارة !!");
        }
    }

    /**
     * Signing out needs a connection and confirmation in a dialog. Local state is cleared only
     * after Firestore accepts the new id_phone value.
     */
    public void signOut(View view) {
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();

        if (networkInfo!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Acount.this);
            builder.setTitle("تأكيد تسجيل الخروج ");
            builder.setMessage("سيتم تسجيل الخروج ");
            builder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // Overwriting id_phone releases the device binding, so a later
                                // check by this device no longer matches the stored id.
                                firestore.collection("حسابات_مشتركين_نقطتي")
                                        .document(userId)
                                        .update("id_phone","..")
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {

                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // This order leaves the AppPrefs flags and the local
                                                // database untouched if the remote update fails. In
                                                // that case only the failure toast appears.
                                                AppPrefs.setActivated(Acount.this, false);
                                                AppPrefs.setUid(Acount.this, null);
                                                sessionManager.clearDatabase();
                                                AppPrefs.showToast(Acount.this, "تم تسجيل الخروج بنجاح");

                                                // Closes the screen after sign-out, so it is not
                                                // left showing the previous account.
                                                finish();
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });

                builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling also closes the screen but changes nothing, either in
                                // Firestore or locally.
                                finish();
                            }
                        });
                builder.show();
        }
        else if (networkInfo==null){

            // Offline taps only produce this toast and no dialog is opened.
            Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت",Toast.LENGTH_SHORT).show();
        }



    }


}
