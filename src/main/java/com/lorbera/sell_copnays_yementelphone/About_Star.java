/*
 * Shows a fixed information screen: the activity only inflates activity_about_star and adds no
 * behaviour of its own.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.os.Bundle;

public class About_Star extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_star);
    }
}
