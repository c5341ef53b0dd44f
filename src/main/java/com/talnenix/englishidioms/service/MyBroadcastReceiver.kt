/*
 * Logs each broadcast it receives under the "Receiver" tag, writing the intent's action and its
 * intent-scheme URI on separate lines; a null intent shows as null for both.
 */
package com.talnenix.englishidioms.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class MyBroadcastReceiver : BroadcastReceiver() {
    val TAG = "Receiver"
    override fun onReceive(context: Context?, intent: Intent?) {
        var log = ""
        log += "Action: ${intent?.action}"+'\n'
        log += "URI: ${intent?.toUri(Intent.URI_INTENT_SCHEME)}" +'\n'
        Log.d(TAG, log)
    }
}
