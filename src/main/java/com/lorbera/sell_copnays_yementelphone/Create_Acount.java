/*
 * Shows a layout that closes itself four seconds after creation. onCreate reads the "id_login"
 * extra and the current Firebase user, opens the "users" reference and creates the local helper
 * objects. A Timer task posts finish to the UI thread. Every destroy, including this timed one,
 * shows a toast asking the user to restart the app.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Timer;
import java.util.TimerTask;

public class Create_Acount extends Activity {
    int loginId;
    PointDbHelper profileLoader;
    com.google.firebase.auth.FirebaseUser currentUser;
    SessionHelper sessionTracker;
    ContactCountDbHelper activationChecker;
    private Timer timer;
    com.google.firebase.database.FirebaseDatabase database;
    com.google.firebase.database.DatabaseReference usersRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 26){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_create__acount);
        database = com.google.firebase.database.FirebaseDatabase.getInstance();
        usersRef = database.getReference("users");
        Bundle bundle = getIntent().getExtras();

        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        profileLoader = new PointDbHelper(this);
        sessionTracker = new SessionHelper(this);
        loginId = bundle.getInt("id_login");
        activationChecker =  new ContactCountDbHelper(this);

        // Close this screen after a short delay
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();

                    }
                });
            }
        };
        timer = new Timer();
        // One-shot delay of 4000 ms; the task runs once and is not repeated.
        timer.schedule(task,4000);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Shown on every destroy, whether from the timer's finish or from the user leaving earlier.
       Toast.makeText(getApplicationContext(),"الرجاء اعادة تشغيل نقطتي", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

    }



}
