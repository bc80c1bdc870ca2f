/*
 * Keeps one process-wide Manager built from the first Context passed to getInstance; later calls
 * return that same instance and ignore their argument.
 */
package com.calrono.marathi.pro.service;

import android.content.Context;

public class Manager {

    private static Manager ourInstance;
    private Context context;

    private Manager(Context context) {
        this.context = context;
    }

    public static Manager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new Manager(context);
        }
        return ourInstance;
    }
}
