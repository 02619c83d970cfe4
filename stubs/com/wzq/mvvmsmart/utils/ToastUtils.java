package com.wzq.mvvmsmart.utils;

import android.app.ActivityThread;
import android.widget.Toast;

/** Stand-in for the mvvmsmart library's ToastUtils, which no registry here serves. */
public class ToastUtils {
    public static void showShort(String text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
