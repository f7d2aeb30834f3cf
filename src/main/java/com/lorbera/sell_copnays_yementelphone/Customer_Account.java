/*
 * Shows the signed-in user's profile and points, first from local helper stores and then from a
 * one-time read of the Firebase Realtime Database "users" node. When a network is present, that
 * read refreshes the points and version labels and reconciles the points: the larger count, local
 * or server, overwrites the other side. updata repeats the same read and reconciliation on demand,
 * and setPro only shows an informational dialog. userKey, subscriptionType and the view fields are
 * set in onCreate and must exist before either listener callback runs.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Customer_Account extends Activity
{
/**
 * These label views are filled in onCreate, and the listener callbacks later write to pointsView
 * and versionView on the main thread.
 */
TextView cityView ,nameView,phoneView,pointsView,versionView,emailView ;
    SessionHelper activityHelper;
    ContactDetailsDbHelper profileHelper;
    ContactCountDbHelper localStore;
    PointDbHelper pointsStore;

    String userName;
    DatabaseReference usersRef;
    private int pointsValue;
    private String storedPoints;
    String userKey,storedKey;
    private FirebaseAuth auth;
    boolean initialized = false;
    String userPhone,userCity,userPoints;

    /**
     * Stays at its default of 0 until a server value is parsed, so the version label shows the
     * free-version text before any reply arrives.
     */
    int subscriptionType;
    ConnectivityManager connectivityManager;
    FirebaseUser currentUser;
    /**
     * Raw strings copied from the user's server record by the latest listener callback; any of
     * them is null if that child is absent.
     */
    String dbName,dbCity,dbPhone,dbImei,dbSubscription,dbPoints;
 private FirebaseAnalytics analytics;

/**
 * Returns whether an active network exists; when there is none it shows a toast and sends the user
 * back to MainActivity. onCreate ignores the result, and finish() does not return from onCreate,
 * so the rest of setup still runs.
 */
private boolean checkInternet(){
    boolean  isConnected=false;
    ConnectivityManager   cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    if (activeNetwork == null) {
        isConnected = false;
        Toast.makeText(getApplicationContext(), "يجب الاتصال ب الانترنت للحصول علئ البيانات", Toast.LENGTH_SHORT).show();
        goToMainActivity();
    }else {isConnected=true;}
return isConnected;
}

    /**
     * Starts MainActivity and closes this screen so that back navigation does not return here.
     */
    private void goToMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }








    @Override
    public void onBackPressed()
    { finish(); }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {   super.onCreate(savedInstanceState);
        setContentView(R.layout.customer__account);
        checkInternet();
        nameView = findViewById(R.id.tename);
        phoneView = findViewById(R.id.tephone);
        cityView = findViewById(R.id.tecity);
        pointsView = findViewById(R.id.tepoint);
        versionView = findViewById(R.id.tesetad);
        emailView = findViewById(R.id.temil);

        pointsStore = new PointDbHelper(this);
    localStore = new ContactCountDbHelper(this);
     activityHelper = new SessionHelper(this);
     profileHelper = new ContactDetailsDbHelper(this);
     final FirebaseDatabase database = FirebaseDatabase.getInstance();
     analytics = FirebaseAnalytics.getInstance(this);
     usersRef = database.getReference("users");

auth = FirebaseAuth.getInstance();
    // Requires a signed-in user, because getCurrentUser returns null otherwise and getUid would
    // then throw.
    currentUser = FirebaseAuth.getInstance().getCurrentUser();
    userKey = currentUser.getUid();


// Network state is sampled once here, and the listener below is registered only if a network was
// present at this moment.
connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
 NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

    // Local values are shown first so the screen is filled without waiting for the server.
    userName = profileHelper.getThirdField();
    userPhone = profileHelper.getSecondField();
    userCity=  profileHelper.getFirstField();
    userPoints = pointsStore.getPoints();
    nameView.setText("الاسم :  "+userName);
    phoneView.setText("رقم الهاتف :  "+userPhone);
    cityView.setText("المدينة :  "+userCity);
    emailView.setText(" عدد النقاط : "+currentUser.getEmail());
    pointsView.setText("عدد النقاط :  "+userPoints);
    storedKey = localStore.getKey();
        // subscriptionType still holds its default 0 here, so this step always picks the
        // free-version text; the server value only takes effect inside the listener.
        if (subscriptionType == 1)
        {versionView.setText("نسخة التطبيق : مدفوع ");}
        else if (subscriptionType == 0)
        {versionView.setText("نسخة التطبيق : مجاني (يحتوي اعلانات) ");}

if(activeNetworkInfo !=null) {
    // The snapshot covers the whole users node, so each field is read through child(userKey).
    ValueEventListener userListener = new ValueEventListener()
    {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot)
        {

            dbName = dataSnapshot.child(userKey).child("name").getValue(String.class);
            dbPhone = dataSnapshot.child(userKey).child("phone").getValue(String.class);
            dbCity = dataSnapshot.child(userKey).child("city").getValue(String.class);
            dbImei = dataSnapshot.child(userKey).child("imei").getValue(String.class);
            dbSubscription = dataSnapshot.child(userKey).child("setad").getValue(String.class);
            dbPoints = dataSnapshot.child(userKey).child("point").getValue(String.class);
            // "setad" is stored as a string; 1 selects the paid label, 0 the free one, and any
            // other value leaves the label unchanged.
            if (dbSubscription != null) subscriptionType = Integer.parseInt(dbSubscription);
            try {
                pointsView.setText("عدد النقاط :  " + dbPoints);

                storedKey = localStore.getKey();
                if (subscriptionType == 1) {
                    versionView.setText("نسخة التطبيق : مدفوع ");
                } else if (subscriptionType == 0) {
                    versionView.setText("نسخة التطبيق : مجاني (يحتوي اعلانات) ");
                }
            } catch (Exception e) {
            }

            // A missing server value counts as 0 points.
            pointsValue = dbPoints == null ? 0 : Integer.parseInt(dbPoints);

            storedPoints = pointsStore.getPoints();


            // The larger count wins. Example: local "5" and server "8" copies "8" into the local
            // store; local "9" and server "8" writes "9" to the user's point child on the server;
            // equal counts write nothing.
            int localInt = storedPoints == null ? 0 : Integer.parseInt(storedPoints);
            // Sync points between the local store and the server
            if (localInt < pointsValue)

            {
                String point = dbPoints;
                pointsStore.updatePoints(1, point);

            } else if (localInt > pointsValue) {
                String latestPoints = pointsStore.getPoints();

                // The write goes through a reference built from an explicit database URL rather
                // than through usersRef, at users/userKey/point.
                usersRef.getDatabase().getReferenceFromUrl("https://points-db.example/").
                        child("users").child(userKey).child("point").
                        setValue(latestPoints);

            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }


    };

    // Reads once and gets no later updates, so a refresh needs updata.
    usersRef.addListenerForSingleValueEvent(userListener);

}}

  @Override
 protected void onDestroy() {
     super.onDestroy();
 }
    /**
     * Called from the layout's click binding; it only shows an informational dialog whose button
     * just closes it.
     */
    public void setPro(View view)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("الحصول علئ نسخة ((خدماتل - PRO )) بدون الاعلانات ");
        alertDialog.setIcon(R.drawable.ic_appp);
        alertDialog.setMessage("سيتم اضافة هذه الميزة في التحديث القادم");
        alertDialog.setPositiveButton("موافق", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {return;
            }
        });

        alertDialog.show();
    }

    /**
     * Manual refresh that re-reads the record and applies the same reconciliation as onCreate,
     * unless no network is active at the time of the click. Unlike onCreate, it does not read the
     * city.
     */
    public void updata(View view) {
        if (connectivityManager.getActiveNetworkInfo()==null){
            Toast.makeText(getApplicationContext(), "يجب الاتصال ب الانترنت لتحديث البيانات", Toast.LENGTH_SHORT).show();
        }
        else {
            // This catch covers only building and registering the listener; onDataChange runs
            // later, so its exceptions reach only the inner try blocks.
            try {

            ValueEventListener userListener= new ValueEventListener()
                {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot)
                    {
                        dbName = dataSnapshot.child(userKey).child("name").getValue(String.class);
                        dbPhone = dataSnapshot.child(userKey).child("phone").getValue(String.class);
                        dbImei = dataSnapshot.child(userKey).child("imei").getValue(String.class);
                        dbSubscription = dataSnapshot.child(userKey).child("setad").getValue(String.class);
                        dbPoints = dataSnapshot.child(userKey).child("point").getValue(String.class);
                        if (dbSubscription != null) subscriptionType = Integer.parseInt(dbSubscription);

                        try {
                            pointsView.setText("عدد النقاط :  "+dbPoints);
                            storedKey = localStore.getKey();
                            if(subscriptionType == 1 )
                                versionView.setText("نسخة التطبيق : مدفوع ");


                            else if(subscriptionType == 0 )
                                versionView.setText("نسخة التطبيق : مجاني (يحتوي اعلانات) ");
                        }catch (Exception e){}

                        pointsValue = dbPoints == null ? 0 : Integer.parseInt(dbPoints);

                        try {

                            storedPoints = pointsStore.getPoints();

                            int localInt = storedPoints == null ? 0 : Integer.parseInt(storedPoints);
                          // Same larger-wins rule as in onCreate, checked in the opposite order;
                          // equal counts change nothing.
                          if (localInt > pointsValue)

                            {
                                String latestPoints = pointsStore.getPoints();
                                usersRef.getDatabase().getReferenceFromUrl("https://points-db.example/").
                                        child("users").child(userKey).child("point").
                                        setValue(latestPoints);

                            }else if (localInt < pointsValue)

                            {
                                String point = dbPoints;

                                pointsStore.updatePoints(1, point);


                            }
                        }catch (Exception e){
                            // Shown when reading or parsing the local points, or the
                            // reconciliation write, throws.
                            Toast.makeText(getApplicationContext(), "a2 eroo", Toast.LENGTH_SHORT).show();

                        }

                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                };
                usersRef.addListenerForSingleValueEvent(userListener);

            }catch (Exception exception)
            {Toast.makeText(getApplicationContext(), "خطا في جلب بياناتك !!", Toast.LENGTH_SHORT).show();
                Toast.makeText(getApplicationContext(), "الرحاء التواصل مع مطور خدمالل في قسم راسلنا", Toast.LENGTH_SHORT).show();

            }
        }


    }

}
