package com.talnenix.englishidioms

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The lines of res/raw/idioms.txt, the data file the app reads. */
fun idiomLines(): List<String> = RuntimeEnvironment.getApplication().resources
    .openRawResource(R.raw.idioms).bufferedReader().readLines()

/** Starts an activity through its whole start-up and runs what it posted. */
fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    ShadowLooper.idleMainLooper()
    return activity
}
