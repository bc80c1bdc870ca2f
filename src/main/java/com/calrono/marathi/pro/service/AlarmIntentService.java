/*
 * Declares a JobIntentService whose work callback returns without doing anything with the intent
 * it is given.
 */
package com.calrono.marathi.pro.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

public class AlarmIntentService extends JobIntentService {
    private static final int JOB_ID = 1000;

    @Override
    protected void onHandleWork(Intent intent) {
    }
}
