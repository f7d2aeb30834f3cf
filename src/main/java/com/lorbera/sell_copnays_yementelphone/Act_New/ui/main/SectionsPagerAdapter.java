package com.lorbera.sell_copnays_yementelphone.Act_New.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbera.sell_copnays_yementelphone.R;

//Extend the FragmentPagerAdapter class
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    //Titles of the three tabs
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3};
    private final Context context;


    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Pages start at 0 and section numbers start at 1, so page 0 shows section 1.
     */
    @Override
    public Fragment getItem(int position) {
        // Called to instantiate the fragment for the given page.
        return SectionFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must stay within 0 to 2, or indexing TAB_TITLES throws.
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }
}
