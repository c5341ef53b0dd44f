package com.talnenix.englishidioms.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * On boot or after the app is replaced, schedules the daily idiom job.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.d(TAG, "onReceive:${intent?.action}")
        ServiceUtil.scheduleJob(context, JOB_ID, false)
    }

    companion object {
        private const val TAG = "BootReceiver"
        const val JOB_ID = 1
    }
}
