/*
 * Turns each of two buttons into a start of Activity_Email, carrying the request kind in the int
 * extra "ida"; buy and replace take the clicked View, as layout click handlers do, and share
 * openRequest.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Subscription request: buy a copy (Activity_Email mode 1) or replace a subscription code
 * (mode 2). Both requests go to the administration by WhatsApp; nothing is activated here.
 */
public class Active_App extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_app);
    }

    public void buy(View view) {
        openRequest(1);
    }

    public void replace(View view) {
        openRequest(2);
    }

    private void openRequest(int mode) {
        Intent intent = new Intent(this, Activity_Email.class);
        // Activity_Email reads "ida" to choose its form; only 1 and 2 are ever sent from here.
        intent.putExtra("ida", mode);
        startActivity(intent);
    }
}
