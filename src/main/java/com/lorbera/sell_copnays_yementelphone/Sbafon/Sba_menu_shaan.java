/*
 * Menu screen whose three click handlers each open one of Sba_menu_shaana1, Sba_menu_shaana2 and
 * Sba_menu_shaana3 with the default transition; onPause only defers to the superclass.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.R;

public class Sba_menu_shaan extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba_menu_shaan);

    }
    @Override
    public void onPause() {
        super.onPause();
    }
    ///////   انتقالات بين الصفحات  كود من اجل الأنتقال بين شاشة وأخرى

    public void Sba_menu_shaana1(View view) {
        // Each handler has the same name as the activity it starts, which compiles because Java
        // keeps method names and class names in separate namespaces.
        Intent intent = new Intent(this, Sba_menu_shaana1.class);
        startActivity(intent);
    }

    public void Sba_menu_shaana2(View view) {
        Intent intent = new Intent(this, Sba_menu_shaana2.class);
        startActivity(intent);
    }

    public void Sba_menu_shaana3(View view) {
        Intent intent = new Intent(this, Sba_menu_shaana3.class);
        startActivity(intent);
    }



}
