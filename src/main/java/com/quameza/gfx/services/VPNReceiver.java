/*
 * Restarts the VPN indirectly: each broadcast it receives enqueues a one-time VPNWorker job, and
 * that job decides whether LocalVPNService should be started.
 */
package com.quameza.gfx.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class VPNReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("VPNReceiver", "onReceive called");
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(VPNWorker.class).build());
    }}
