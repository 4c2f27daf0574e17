/*
 * Background job queued by AutoClearReceiver that restarts the auto clear service when it has gone
 * down. doWork reads AutoClearService's static running and userDisconnected flags and starts it as
 * a foreground service only when it is not running and the user did not disconnect, so a
 * deliberate stop is never undone. The job reports success in every case, so WorkManager never
 * retries it.
 */
package com.quameza.gfx.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AutoClearWorker extends Worker {
    private final Context context;

    public AutoClearWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }
    @Override
    public void onStopped(){
        Log.d("AutoClearWorker", "onStopped called for: " + getId());
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("AutoClearWorker", "doWork called for: " + getId());
        Log.d("AutoClearWorker", "Service Running: " + AutoClearService.running);
        if (!AutoClearService.running && !AutoClearService.userDisconnected) {
            Log.d("AutoClearWorker", "starting service from doWork");
            Intent vpnIntent = new Intent(context, AutoClearService.class);
            ContextCompat.startForegroundService(context, vpnIntent);
        }
        return Result.success();
    }}
