package com.lorbera.sell_copnays_yementelphone.Act_New;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorbera.sell_copnays_yementelphone.Act_New.ui.main.SectionsPagerAdapter;
import com.lorbera.sell_copnays_yementelphone.R;
import com.google.android.material.tabs.TabLayout;

public class New_Hone extends AppCompatActivity {
    SectionsPagerAdapter pagerAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_hone);
        //Define a pagerAdapter variable of SectionsPagerAdapter type and initialise with respect to FragmentManager. Store ViewPager into a variable and link it to adapter
        pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        //Store TabLayout in a tabs variable and reference it to viewPager
        TabLayout tabs = findViewById(R.id.tabs);
        // Runs after setAdapter so the tabs take their count and titles from the adapter's pages.
        tabs.setupWithViewPager(viewPager);
    }

}
