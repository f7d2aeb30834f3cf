/*
 * Holds the section number a SectionFragment sets, wrapped in LiveData so observers can watch it.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New.ui.main;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class SectionViewModel extends ViewModel {

    private MutableLiveData<Integer> index = new MutableLiveData<Integer>();
    public void setIndex(int index) {
        this.index.setValue(index);
    }
}
