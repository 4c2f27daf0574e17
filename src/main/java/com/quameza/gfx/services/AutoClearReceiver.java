/*
 * Restarts the auto clear service indirectly: each broadcast it receives enqueues a one-time
 * AutoClearWorker job, and that job decides whether the service must be started again.
 */
package com.quameza.gfx.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class AutoClearReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("AutoClearReceiver", "onReceive called");
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(AutoClearWorker.class).build());
    }}
