/*
 * Shows a fixed screen: it only inflates its layout and adds no logic, state or listeners of its
 * own.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbera.sell_copnays_yementelphone.R;

public class infopakej_mtn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infopakej_mtn);
    }
}
