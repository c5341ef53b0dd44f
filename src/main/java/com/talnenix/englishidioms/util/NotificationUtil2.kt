/*
 * Posts a notification showing a random idiom and its definition, and tapping it opens
 * WordActivity with that entry. createNotification first checks whether the user allows
 * notifications for the app; if not, it shows a Snackbar on the given FrameLayout and stops, and
 * otherwise it calls createNotification2. createNotification2 makes sure the channel exists, sets
 * up a dictionary through DictionaryProvider, picks a random item and builds the notification
 * around it.
 */
package com.talnenix.englishidioms.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.FrameLayout

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.talnenix.englishidioms.Global
import com.talnenix.englishidioms.R
import com.talnenix.englishidioms.WordActivity
import com.talnenix.englishidioms.dictionary.DictionaryProvider
import com.talnenix.englishidioms.dictionary.RandomWord
import com.google.android.material.snackbar.Snackbar

class NotificationUtil2 {

    /**
     * On Android 8.0 and later, a notification must belong to a channel; creating a channel whose
     * ID already exists keeps the existing one, so calling this before every notification is
     * harmless.
     */
    private fun createNotificationChannel(ctx: Context, channelId: String) {
        // Check the version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = ctx.getString(R.string.channel_name)
            val description: String = ctx.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun createNotification(
            ctx: Context,
            channelId: String,
            mNotificationManagerCompat: NotificationManagerCompat,
            mFrame: FrameLayout){

        if (!mNotificationManagerCompat.areNotificationsEnabled()){
            val snackbar = Snackbar.make(mFrame,
                    "You need to enable notifications for this app",
                    Snackbar.LENGTH_SHORT).setAction("ENABLE") {
            }
            snackbar.show()
            return
        }
        createNotification2(ctx, channelId)
    }

    fun createNotification2(ctx: Context, channelId: String){
        Log.d("MyJob","createNotification2")

        // Create the channel
        createNotificationChannel(ctx, channelId)

        // Build the intent that launches the activity
        val intent = Intent(ctx, WordActivity::class.java)
        // NEW_TASK is needed because the caller may pass a context that is not an activity, and
        // CLEAR_TASK clears any existing task for WordActivity before the activity starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // A new DictionaryProvider is created and set up on every call.
        val dictionaryProvider = DictionaryProvider()
        val mDictionaryParser = dictionaryProvider.setUp(ctx)
        var randomWord = RandomWord(mDictionaryParser)
        var randomItem = randomWord.getRandomItem()

        // If no random item comes back, nothing is posted.
        if (randomItem != null){
            intent.putExtra(Global.BASIC_ENTRY, randomItem)
            // Create the pending intent to concatenate with the intent above.
            val pendingIntent = PendingIntent.getActivity(ctx,0,intent,PendingIntent.FLAG_UPDATE_CURRENT)
            // build the builder with built-in styles
            var builder = NotificationCompat.Builder(ctx,channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(randomItem.idiom)
                    .setContentText(randomItem.definition)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(randomItem.definition))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)

            // Display Notification
            with (NotificationManagerCompat.from(ctx)) {
                // Every notification uses this fixed ID, so each new one replaces the one this app
                // posted before.
                val id = 23410881
                notify(id, builder.build())
            }
        }
    }

}
