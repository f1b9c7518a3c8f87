/*
 * View model holding one string LiveData, created on the first getCurrentName call and returned on
 * every later call.
 */
package com.quabelix.bookos.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class RefreshLiveDate extends AndroidViewModel {

    private MutableLiveData<String> strings;

    public RefreshLiveDate(Application application) {
        super(application);
    }

    public MutableLiveData<String> getCurrentName() {
        if (strings == null) {
            strings = new MutableLiveData<>();
        }
        return strings;
    }
}
