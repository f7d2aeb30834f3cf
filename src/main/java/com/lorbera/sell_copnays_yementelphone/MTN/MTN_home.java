/*
 * Entry menu for one operator's services. Four buttons start MTN_menu_actsim, MTN_menu_shaan,
 * MTN_Pekg1 and MTN_Pekg2, each with the same popup animation, and one button only shows a toast.
 * onCreate marks the scrolling text view as selected so its marquee runs.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.R;

public class MTN_home extends Activity {


    public void MTN_menu_actsima(View v) {
        Intent i1 = new Intent(this, MTN_menu_actsim.class);
        startActivity(i1);
        // The same animation is passed for both the incoming and the outgoing screen.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    public void MTN_menu_shaana(View v) {
        Intent i1 = new Intent(this, MTN_menu_shaan.class);
        startActivity(i1);
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }


    public void infopakej_mtn(View view) {
        // The button shows a fixed notice and opens nothing.
        Toast.makeText(this, "قريبا في الاصدار القادم", Toast.LENGTH_LONG).show();
    }

    public void mtnsell(View v) {
        Intent i1 = new Intent(this, MTN_Pekg1.class);
        startActivity(i1);
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    public void mtnsell2(View v) {
        Intent i1 = new Intent(this, MTN_Pekg2.class);
        startActivity(i1);
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn__menu__services_sell);

        try {
            TextView scrollingText = findViewById(R.id.scrollingtext);
            // A marquee TextView only scrolls while selected. If the view is absent, the resulting
            // exception is swallowed and the screen still opens.
            scrollingText.setSelected(true);
        } catch (Exception ignored) {
        }

    }
}
