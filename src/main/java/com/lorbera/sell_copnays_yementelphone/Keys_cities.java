/*
 * Displays the static keys_cities layout; on devices below API 26 it also forces fullscreen and
 * portrait mode before the content view is set.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

public class Keys_cities extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView; on API 26 and above the window keeps its
        // default mode and orientation.
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.keys_cities);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
