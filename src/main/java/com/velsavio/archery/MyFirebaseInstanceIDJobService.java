/*
 * Queues a start intent with a JobIntentService under a fixed job id and, when the job runs,
 * starts the service that intent names.
 */
package com.velsavio.archery;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

public class MyFirebaseInstanceIDJobService extends JobIntentService {

    public static final int JOB_ID = 1;

    public static void enqueueWork(Context context, Intent work) {
        try {
            enqueueWork(context, MyFirebaseInstanceIDJobService.class, JOB_ID, work);
        } catch (Exception e) {}
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            // The queued intent is passed on unchanged, so the service it names does the actual
            // work.
            startService(intent);
        } catch (Exception e) {}
    }
}
