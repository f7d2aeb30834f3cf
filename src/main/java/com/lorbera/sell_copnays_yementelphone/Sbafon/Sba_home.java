/*
 * Home screen for this section. It sets up the layout, starts the scrolling text and offers one
 * click handler per target screen. Each handler starts its activity with an explicit Intent, and
 * all but E9 replace the default transition with abc_popup_enter, used for both the entering and
 * the exiting animation.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.R;

public class Sba_home extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and forced portrait are applied only below API 26 (Android 8.0); on newer
        // versions the window keeps the defaults from its theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_sba_home);
        ContactCountDbHelper mContactCount = new ContactCountDbHelper(this);
        final String STATUS = mContactCount.getContactCount();

        final TextView textView = findViewById(R.id.scrollingtext);
        // A TextView with marquee ellipsize scrolls only while it is selected, so selecting it
        // here starts the scroll without the view needing focus.
        textView.setSelected(true);
    }
    public void E10(View view) {
        Intent intent = new Intent(this, Sba_Packj2.class);
        startActivity(intent);
        // overridePendingTransition takes effect only when called right after startActivity; the
        // same animation is passed for enter and exit.
        overridePendingTransition
                (R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    /**
     * E9 keeps the system's default transition, since it does not call overridePendingTransition.
     */
    public void E9(View view) {
        Intent intent = new Intent(this, Sba_Packj1.class);
        startActivity(intent);
    }

    public void Massge(View view) {
        Intent intent = new Intent(this, Sba_Massge_Baget.class);
        startActivity(intent);
        overridePendingTransition
                (R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    public void Sba_Packej1(View view) {
        Intent intent = new Intent(this, Sba_hdyaty.class);
        startActivity(intent);
        overridePendingTransition
                (R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    /**
     * Opens Sba_hdyaty2, the screen with the number field and the dial buttons.
     */
    public void Sba_Packej2(View view) {
        Intent intent = new Intent(this, Sba_hdyaty2.class);
        startActivity(intent);
        overridePendingTransition
                (R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    public void Sba_Setinng2a(View view) {
        Intent intent = new Intent(this, activity_sba__setting2.class);
        startActivity(intent);
        overridePendingTransition
                (R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    public void Sba_menu_actsima(View view) {
        Intent intent = new Intent(this, activity_sba_menu_actsim.class);
        startActivity(intent);
        overridePendingTransition
                (R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    public void Sba_menu_shaana(View view) {
        Intent intent = new Intent(this, Sba_menu_shaan.class);
        startActivity(intent);
        overridePendingTransition
                (R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

}
