package com.calrono.marathi.pro.wakeful;

/**
 * The service that AppListener hands wakeful work to; no work is sent to it yet.
 */
public class AppService extends WakefulIntentService {

    /**
     * The name passed up names the IntentService's worker thread.
     */
    public AppService() {
        super("AppService");
    }
}
