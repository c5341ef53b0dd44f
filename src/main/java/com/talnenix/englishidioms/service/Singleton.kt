/*
 * Registers a BootReceiver at runtime for package-replaced and boot-completed broadcasts; the init
 * block prints once, when the object is first used.
 */
package com.talnenix.englishidioms.service

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

object Singleton {

    init {
        System.out.println("Singleton class invoked.");
    }

    // registering receiver
    fun registerReceiver(ctx: Context) {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
            addAction(Intent.ACTION_BOOT_COMPLETED)
            // For ordered broadcasts, this receiver runs before receivers that have a lower
            // priority.
            priority = 100
        }
        ctx.registerReceiver(BootReceiver(), intentFilter)
    }
}
