/*
 * Menu actions that open a store listing through a market: URI, either a fixed listing or this
 * app's own rating page, plus one that posts a notification on the channel named by
 * Global.CHANNEL_ID.
 */
package com.talnenix.englishidioms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.talnenix.englishidioms.util.NotificationUtil2

class MenuHelper {
    private val isPublishToPlay = true
    fun checkoutBasicFrench(ctx: Activity) {
        val url = "market://details?id=com.ekc.basicfrench"
        goToUrl(url, ctx)
    }
    fun notify(ctx: Activity) {
        NotificationUtil2().createNotification2(ctx, Global.CHANNEL_ID)
    }
    fun rateApp(ctx: Activity) {
        val url = "market://details?id=" + ctx.packageName
        goToUrl(url, ctx)
    }
    private fun goToUrl(url: String, ctx: Activity) {
        Log.d("MenuHelper", url)
        val uriUrl = Uri.parse(url)
        // If no app handles market: URIs, the user sees a toast; any other failure is rethrown as
        // IllegalArgumentException carrying only the original message.
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, uriUrl))
        } catch (anfe: Exception) {
            if(anfe !is ActivityNotFoundException) {
                throw IllegalArgumentException(anfe.message)
            }
            Toast.makeText(ctx, R.string.couldn_t_launch_the_play_store, Toast.LENGTH_LONG).show()
        }
    }
}
