package com.example.avicanton.base;

import androidx.lifecycle.MutableLiveData;

public class BaseViewModel {
    /** Set when a request ends: the loading dialog closes. */
    public final MutableLiveData<Void> requestEnd = new MutableLiveData<>();
}
