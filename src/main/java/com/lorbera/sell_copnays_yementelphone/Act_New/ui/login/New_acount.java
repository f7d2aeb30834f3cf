/*
 * Registers a new subscriber account. The screen collects phone, password, name, company name and
 * governorate. A button click checks that a network is present, runs validateInputs, then calls
 * createAccount. createAccount reads the Firestore document keyed by the phone number and writes a
 * new one only if it does not exist. A progress dialog stays up during both asynchronous steps. On
 * a successful write it stores the phone as the uid in AppPrefs and opens Acount.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New.ui.login;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;

public  class New_acount extends AppCompatActivity {

    FirebaseFirestore firestore;
    private DocumentReference documentReference;
    EditText
            phoneInput, passwordInput, nameInput, companyNameInput;
    Button loginButton;
    Spinner governorateSpinner;
    Animation shakeAnimation;
    ProgressDialog progressDialog;
    ArrayList<String> governorates;
    /**
     * Empty means no governorate has been chosen. The spinner listener keeps this in sync, and
     * validateInputs rejects the empty value.
     */
    String selectedGovernorate="";
    /**
     * Taken from the "id_act" extra of the launching intent.
     */
    int actId;
    Bundle extras ;

    FirebaseDatabase database;
    DatabaseReference databaseRef;
    StorageReference storageRef;
    FirebaseStorage storage;


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_acount);

        setTitle("حساب جديد");

        extras = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras returns null without them and
        // this call would then throw. A missing "id_act" key yields 0.
        actId = extras.getInt("id_act");
        governorates = new ArrayList<String>();
        firestore = FirebaseFirestore.getInstance();

        loginButton = findViewById(R.id.login);


        database = FirebaseDatabase.getInstance();
        databaseRef = FirebaseDatabase.getInstance().getReference();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Only configured here. createAccount builds and shows its own dialog, replacing this
        // instance.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        phoneInput = findViewById(R.id.username);
        passwordInput = findViewById(R.id.password);
        nameInput = findViewById(R.id.name);
        companyNameInput = findViewById(R.id.name_compny);
        governorateSpinner =  findViewById(R.id.spinner);


        // The prompt must stay at index 0, because the spinner listener treats position 0 as
        // "nothing selected".
        governorates.add("أختر المحافظة");
        governorates.add("صنعاء");
        governorates.add("عدن");
        governorates.add("حضرموت");
        governorates.add("الحديدة");
        governorates.add("اب");
        governorates.add("ابين");
        governorates.add("المهرة");
        governorates.add("ذمار");
        governorates.add("تعز");
        governorates.add("رداع");
        governorates.add("اخرى");


        // The adapter is built over the same list, so spinner positions match list indexes one to
        // one.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(  getApplicationContext() , R.layout.spinner_item, governorates);


        governorateSpinner.setAdapter(adapter);
        governorateSpinner.setOnItemSelectedListener(
                new android.widget.AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, final View view, int position, long id)
                    {
                        // Position 0 is the prompt entry, so no governorate is selected
                        if(position == 0){
                            selectedGovernorate="";
                            return;
                        }
                        if(position == 0){
                            return;
                        }

                        // The displayed text itself is stored, and createAccount writes it
                        // unchanged into preserve_address.
                        selectedGovernorate = governorateSpinner.getItemAtPosition(position).toString();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        TextView supportText= findViewById(R.id.te_spuort);


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActiveNetworkInfo returns null when no network is active. Only that null case
                // blocks the request; a connected network without internet access still goes
                // through to Firestore.
                ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null){
                    if (validateInputs()) {
                        // The phone is passed here, but createAccount also re-reads phoneInput
                        // directly for the document id and the stored field.
                        createAccount(phoneInput.getText().toString(), passwordInput.getText().toString());
                    }

                } else if (activeNetworkInfo == null){
                    Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت", Toast.LENGTH_SHORT).show();

                }
            }
        });


       supportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage limits the view intent to WhatsApp, so the support chat opens there
                // with a prefilled inquiry text.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+"967700000000" +"&text=استفسار من تطبيق نقطتي حول :"));
                startActivity(intent);
            }
        });


    }
    /**
     * Runs as two chained Firestore tasks, a get and then a set. Each outcome either finishes this
     * activity or dismisses the dialog and shows a toast. The listeners run later on the main
     * thread, so the method returns right after starting the get.
     */
    private void createAccount(String phone, String password) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("جاري التحميل .. ");
        progressDialog.setMessage("جاري انشاء الحساب .. ");
        progressDialog.show();

        databaseRef.push().getKey();
        final HashMap data = new HashMap();

        Log.d("createAccount","on   = createAccount");

        progressDialog.setMessage("جاري ألتحقق من الحساب .. ");

        // The document id is the raw phone text, so there is at most one account per phone number.
        // The existence check and the later set use the same id.
        documentReference = firestore.collection("حسابات_مشتركين_نقطتي").document(phoneInput.getText().toString());

        documentReference.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {

                // An existing document means the number is already registered. The dialog is
                // dismissed and the activity finishes, returning the user to the previous screen
                // to log in.
                if(documentSnapshot.exists()){
                    progressDialog.setMessage("تم العثور على حساب حالي مسجل لهذا الرقم  " + phone);
                    progressDialog.dismiss();
                    Toast.makeText(New_acount.this, "الحساب مستخدم مسبفا .. قم بتسجيل الدخول", Toast.LENGTH_LONG).show();
                    finish();

                }else{


                    progressDialog.setMessage("جاري رفع بيانات الحساب .. ");
                    Log.d("createAccount","documentSnapshot  = exists");
                            // The phone key is "phneMaile", exactly as spelled.
                            data.put("phneMaile", phoneInput.getText().toString() );
                            data.put("password", password);
                            // Every new account starts with the inactive status string, empty
                            // start and end dates, and a count of "0" stored as a string, not a
                            // number.
                            data.put("seate_act", "غير_فعال");
                            data.put("preserve_address", selectedGovernorate);
                            data.put("name", nameInput.getText().toString());
                            data.put("name_compny", companyNameInput.getText().toString());
                            // Ties the account to the device id that AppPrefs creates or reuses.
                            data.put("id_phone",AppPrefs.getOrCreateUniqueId(getApplicationContext()));
                            data.put("end_data"  , "");
                            data.put("start_data" , "");
                            data.put("count_act" , "0");
                            // The uid is saved before the set is started, so it is already stored
                            // by the time either completion listener runs.
                            AppPrefs.setUid(New_acount.this, phoneInput.getText().toString());

                            firestore.collection("حسابات_مشتركين_نقطتي").document(phoneInput.getText().toString()).set(data)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            // On an unsuccessful task this listener does nothing.
                                            // The failure listener registered below also fires for
                                            // that task and handles the dialog and the message.
                                            if (!task.isSuccessful()) return;
                                            progressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), "تمت العملية بنجاح", Toast.LENGTH_LONG).show();
                                            Bundle bundle = new Bundle();
                                            // Acount receives id_act 1.
                                            bundle.putInt("id_act", 1);
                                            Intent accountIntent = new Intent(getApplicationContext(), Acount.class);
                                            accountIntent.putExtras(bundle);
                                            startActivity(accountIntent);
                                            finish();


                                            Log.d("ContentValues", "DocumentSnapshot successfully written!");
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            progressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت", Toast.LENGTH_SHORT).show();


                                        }
                                    });

                        }
            }
        }).addOnFailureListener(new OnFailureListener()   {
            // Covers a failed existence check, for example when the read cannot reach Firestore.
            // Nothing is written in that case.
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getApplicationContext(), "حدث خطا تأكد من ان الشبكة متصلة بالانترنت", Toast.LENGTH_SHORT).show();

                progressDialog.dismiss();
            }
        });

    }

    /**
     * Checks every field instead of stopping at the first problem, so all errors appear at once.
     * The result is false if any check fails.
     */
    private boolean validateInputs() {
        boolean isValid = true;



        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            phoneInput.setError(getString(R.string.Required_EditText));
            isValid = false;
        } else {
            phoneInput.setError(null);
        }
        // Example: an empty password first gets the required error here. The length check below
        // then fails too, and its invalid_password error replaces the first one.
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            passwordInput.setError(getString(R.string.Required_EditText));
            isValid = false;
        } else {
            passwordInput.setError(null);
        }
        // Requires at least 6 characters. A 6-character password clears any earlier error on this
        // field.
        if(passwordInput.getText().toString().length()<6){
            Toast.makeText(getApplicationContext(), getString(R.string.invalid_password), Toast.LENGTH_SHORT).show();
            passwordInput.setError(getString(R.string.invalid_password));
            isValid=false;
        }else {
                passwordInput.setError(null);}
            // Only the length is checked, and at least 9 characters are needed. For example,
            // "77123456" has 8 characters and fails, while adding one more character passes.
            if(phoneInput.getText().toString().length() < 9) {
                Toast.makeText(getApplicationContext(), getString(R.string.invalid_phone), Toast.LENGTH_SHORT).show();
                phoneInput.setError(getString(R.string.invalid_phone));
                isValid = false;
            }else{phoneInput.setError(null);}


        if (TextUtils.isEmpty(companyNameInput.getText().toString())) {
            companyNameInput.setError(getString(R.string.Required_EditText));
            isValid = false;
        } else {
            companyNameInput.setError(null);
        }

        // The spinner has no setError, so a missing governorate is reported only through a toast.
        if(selectedGovernorate.equals("")){
            Toast.makeText(getApplicationContext(), "اختر الحافظة" , Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        return isValid;
    }

}
