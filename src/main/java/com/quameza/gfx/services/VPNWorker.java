/*
 * Background job queued by VPNReceiver that restarts the VPN after an unplanned stop. doWork
 * starts LocalVPNService as a foreground service only when its static running flag is false and
 * the user did not disconnect, so a deliberate stop stays in effect. It reports success whether or
 * not it started anything.
 */
package com.quameza.gfx.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class VPNWorker extends Worker {
    private final Context context;

    public VPNWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }
    @Override
    public void onStopped(){
        Log.d("VPNWorker", "onStopped called for: " + getId());
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("VPNWorker", "doWork called for: " + getId());
        Log.d("VPNWorker", "Service Running: " + LocalVPNService.running);
        if (!LocalVPNService.running && !LocalVPNService.userDisconnected) {
            Log.d("VPNWorker", "starting service from doWork");
            Intent vpnIntent = new Intent(context, LocalVPNService.class);
            ContextCompat.startForegroundService(context, vpnIntent);
        }
        return Result.success();
    }}
