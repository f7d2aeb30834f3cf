/*
 * Shows a settings layout and binds three text fields, which this class never reads or writes
 * afterwards.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.lorbera.sell_copnays_yementelphone.R;

public class SBA_Setting1 extends Activity  {
    EditText moneyField;
    EditText serialField;
    EditText cardNumberField;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba__setting1);
        moneyField = findViewById(R.id.e_mony);
        serialField = findViewById(R.id.e_sery);
        cardNumberField = findViewById(R.id.e_num_card);


    }

}
