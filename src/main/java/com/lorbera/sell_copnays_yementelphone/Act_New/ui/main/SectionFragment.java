package com.lorbera.sell_copnays_yementelphone.Act_New.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorbera.sell_copnays_yementelphone.R;

public class SectionFragment extends Fragment {

    private SectionViewModel viewModel;

    public static SectionFragment newInstance(int index) {
        SectionFragment fragment = new SectionFragment();
        //Pass the section number to the fragment as an argument
        Bundle bundle = new Bundle();
        // The key "section_number" must match the reads in onCreate and onCreateView.
        bundle.putInt("section_number", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Create the ViewModel through a ViewModelProvider

        viewModel = new ViewModelProvider(this).get(SectionViewModel.class);
        // Falls back to section 1 when no arguments bundle is present.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }
        //Select the page number
        viewModel.setIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The index is read again here because the layout choice depends only on the arguments,
        // not on the view model.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }
        View root = null;
        //Define the root variable of the View type and display the layout of page one when indexing is one
        if (index == 1) {
            root = inflater.inflate(R.layout.fragment_new__hone, container, false);
        }

        //Define the root variable of type View and display the layout of page two when indexed as two
        if (index == 2) {
            root = inflater.inflate(R.layout.fragment_sba_hone, container, false);
        }

        //Define the root variable of the View type and display the layout of page three when indexing is three
        if (index == 3) {
            root = inflater.inflate(R.layout.fragment_yemen_hone, container, false);
        }



        Log.e("index = ", "index" + index);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
