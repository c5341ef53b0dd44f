/*
 * Robolectric tests of MainActivity's options menu and the screens it opens. They cover settings
 * showing the app version, store links that fall back to a toast when no activity can take them,
 * and the notify item that opens WordActivity on a random idiom it can speak. A shared helper
 * starts MainActivity, clicks one item and returns the intent that click started. WordActivity is
 * also checked on its own: with no entry, after a failed voice check, and when Up is pressed.
 */
package com.talnenix.englishidioms

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceFragment
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import com.talnenix.englishidioms.model.BasicEntry
import com.talnenix.englishidioms.pref.PrefActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Clicks a menu item of MainActivity and returns the intent it started. */
    private fun menu(itemId: Int, noOtherApps: Boolean = false): Intent? {
        val main = start(MainActivity::class.java)
        val shadow = shadowOf(main)
        // Starting MainActivity already queued the voice-data check, which would otherwise come
        // back as the started intent.
        shadow.clearNextStartedActivities() // the voice-data check
        // With checkActivities on, Robolectric refuses to start any intent that no activity
        // resolves, as on a device without a store app.
        shadowOf(app).checkActivities(noOtherApps)
        shadow.clickMenuItem(itemId)
        return shadow.nextStartedActivity
    }

    private fun text(activity: android.app.Activity, id: Int) =
        activity.findViewById<TextView>(id).text.toString()

    @Test
    fun settingsShowTheVersionFromTheManifest() {
        val intent = menu(R.id.action_settings)!!
        assertEquals(PrefActivity::class.java.name, intent.component!!.className)
        val prefs = start(PrefActivity::class.java, intent)
        val fragment = prefs.fragmentManager.findFragmentById(android.R.id.content) as PreferenceFragment
        assertEquals("Version 2.4.2", fragment.findPreference("appVersion").title)
    }

    @Test
    fun storeLinksViewTheStoreOrToastWithoutOne() {
        assertEquals(Uri.parse("market://details?id=com.ekc.basicfrench"), menu(R.id.action_french)!!.data)
        assertEquals(Uri.parse("market://details?id=com.talnenix.englishidioms"), menu(R.id.rateApp)!!.data)

        // No activity starts in that case, and the app shows its could-not-launch toast instead.
        assertNull(menu(R.id.rateApp, noOtherApps = true))
        assertEquals(app.getString(R.string.couldn_t_launch_the_play_store), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notifyItemShowsARandomIdiomInWordActivityWhichSpeaksIt() {
        val intent = menu(R.id.action_notify)!!
        assertEquals(WordActivity::class.java.name, intent.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        val entry = intent.getParcelableExtra<BasicEntry>("BasicEntry")!!
        // The parser keeps the spaces around the dash, so idiom, "-" and definition join back into
        // the exact file line.
        assertTrue(idiomLines().contains("${entry.idiom}-${entry.definition}"))

        val screen = Robolectric.buildActivity(WordActivity::class.java, intent).setup()
        val word = screen.get()
        assertEquals(entry.idiom, text(word, R.id.original))
        assertEquals(entry.definition, text(word, R.id.definition))
        // WordActivity runs the same voice-data check as MainActivity before mTts exists.
        val check = shadowOf(word).nextStartedActivityForResult.intent
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.action)
        shadowOf(word).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null)
        shadowOf(word.mTts).onInitListener.onInit(TextToSpeech.SUCCESS)
        word.findViewById<View>(R.id.speaker).performClick()
        assertEquals(entry.idiom, shadowOf(word.mTts).lastSpokenText)
        screen.destroy()
        // Destroying the activity shuts the speech engine down.
        assertTrue(shadowOf(word.mTts).isShutdown)
    }

    @Test
    fun wordActivityWithoutEntryShowsPlaceholderAndUpStartsMainActivity() {
        val word = start(WordActivity::class.java)
        assertEquals("spinning wheel", text(word, R.id.original))
        val shadow = shadowOf(word)
        val check = shadow.nextStartedActivityForResult.intent
        shadow.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null)
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadow.nextStartedActivity.action)

        shadow.clickMenuItem(android.R.id.home)
        // Up from WordActivity starts MainActivity explicitly.
        assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}
