/*
 * Hosts the idiom screens. On creation it builds a randomized entry list and its pages from the
 * dictionary, then shows a single-entry WordFragment when launched with a BasicEntry extra, or the
 * MainFragment list otherwise. Text to speech is set up in steps: onCreate asks for a voice-data
 * check, onActivityResult creates the engine only if the check passes, and onInit then sets US
 * English. speak does nothing until that engine exists, and onDestroy shuts it down. Menu items
 * open preferences, helper actions, or a WordActivity started with one random entry.
 */
package com.talnenix.englishidioms

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import com.talnenix.englishidioms.dictionary.DictionaryProvider
import com.talnenix.englishidioms.dictionary.RandomWord
import com.talnenix.englishidioms.model.BasicEntry
import com.talnenix.englishidioms.pref.PrefActivity
import com.talnenix.englishidioms.service.Singleton
import com.google.android.material.navigation.NavigationView
import java.util.Locale

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    TextToSpeech.OnInitListener {

    private val TAG = "MainActivity"
    /**
     * Request code for the voice-data check; onActivityResult acts only on results carrying it.
     */
    private var MY_DATA_CHECK_CODE = 1

    val CHANNEL_ID = "channel_idioms_1"
    /**
     * Null until the voice-data check passes, so each use goes through a safe call.
     */
    var mTts: TextToSpeech? = null
    var mFrame: FrameLayout? = null

    private var mNotificationManagerCompat: NotificationManagerCompat? = null

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        TODO("not implemented")
    }

    /**
     * Runs once the engine made in onActivityResult is ready. A LANG_COUNTRY_AVAILABLE or
     * LANG_COUNTRY_VAR_AVAILABLE result counts, so LANG_AVAILABLE still shows the toast.
     */
    override fun onInit(status: Int) {
        Log.d(TAG, "onInit")
        mTts?.language = Locale("en", "US")
        // isLanguageAvailable returns a LANG_* code; a null engine gives null here, which also
        // takes the toast branch.
        val langAvail = mTts?.isLanguageAvailable(Locale("en", "US"))
        if(langAvail == TextToSpeech.LANG_COUNTRY_AVAILABLE || langAvail == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE)
            Log.d(TAG, "text to speech should be available")
        else
            Toast.makeText(this, "Text to speech not available in English", Toast.LENGTH_LONG).show()
    }

    /**
     * Derived from entryList by the parser, so the pages keep the same entry order.
     */
    var pageList: List<List<BasicEntry>>? = null
    var entryList: List<BasicEntry>? = null
    var mRw: RandomWord? = null

    /**
     * Takes the list RandomWord.randomizeList returns from the parser's entries and splits that
     * same list into pages, so both fields come from one ordering.
     */
    private fun setUpDictionary() {
        val parser = DictionaryProvider().setUp(this)
        mRw = RandomWord(parser)
        entryList = mRw!!.randomizeList()
        pageList = parser.splitEntries(entryList!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so entryList is already set when showWordFragment reads it
        // below.
        setUpDictionary()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "English Idioms"
        setSupportActionBar(toolbar)

        mFrame = findViewById(R.id.container)
        mNotificationManagerCompat = NotificationManagerCompat.from(applicationContext);
        val checkIntent = Intent()
        checkIntent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        // The result arrives in onActivityResult, which creates mTts; until then speak does
        // nothing.
        startActivityForResult(checkIntent, MY_DATA_CHECK_CODE) ;
        // Show a single entry if one was passed in, otherwise the main list
        // Same key that testNotify uses for its extra.
        val basicEntry = intent?.extras?.getParcelable<BasicEntry>(Global.BASIC_ENTRY)
        // Registers with the application context, not the activity.
        Singleton.registerReceiver(applicationContext)
        // An entry's word view is added to the back stack; the MainFragment list replaces the
        // container without one.
        if(basicEntry != null) {
            showWordFragment(basicEntry)
        }
        else {
            showFragment(0)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult")
        if (requestCode == MY_DATA_CHECK_CODE) {
            // Only a passing check creates the engine; otherwise the install screen opens and mTts
            // stays null.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                mTts = TextToSpeech(this, this)
            } else {
                val installIntent = Intent()
                installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivity(installIntent)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Each handled item returns true to consume the click; any other item falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            R.id.action_settings -> {
                showPrefs()
                true
            }
            R.id.action_french -> {
                MenuHelper().checkoutBasicFrench(this)
                true
            }
            R.id.rateApp -> {
                MenuHelper().rateApp(this)
                true
            }
            R.id.action_notify -> {
                testNotify()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showPrefs() {
        val intent = Intent(applicationContext, PrefActivity::class.java)
        startActivity(intent)
    }

    private fun callActivity3() {
        val intent = Intent(this, MainActivity3::class.java)
        startActivity(intent)
    }

    /**
     * Builds a fresh parser on the application context and opens WordActivity with one random
     * entry under Global.BASIC_ENTRY; if getRandomItem returns null, nothing starts.
     */
    private fun testNotify() {
        val intent = Intent(this, WordActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the existing task first, so WordActivity becomes the
        // root of the new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val parser = DictionaryProvider().setUp(applicationContext)
        val rw = RandomWord(parser)
        val bce = rw.getRandomItem()
        bce?.let { b ->
            intent.putExtra(Global.BASIC_ENTRY, b)
            startActivity(intent)
        }
    }

    private fun showWordFragment(entry: BasicEntry) {
        // Passes a copy of entryList as an ArrayList, or null if it was never set, with index 0.
        val wordFragment = WordFragment.newInstance(entry, entryList?.let { ArrayList(it) }, 0)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, wordFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showFragment(position: Int) {
        // MainFragment gets a one-based number, so position 0 becomes 1.
        val frag = MainFragment.newInstance(position + 1)
        val fragmentManager = supportFragmentManager

        fragmentManager
            .beginTransaction()
            .replace(R.id.container, frag)
            .commit()
    }

    fun speak(text: String) {
        Log.d(TAG, "speak:" + text)
        mTts?.let {
            // API 21 added the four-argument speak that takes an utterance id; older devices use
            // the deprecated three-argument form. QUEUE_FLUSH drops any speech still playing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
            } else {
                @Suppress("DEPRECATION")
                it.speak(text, TextToSpeech.QUEUE_FLUSH, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        prt("onResume")

    }

    private fun prt(msg: String) {
        Log.d(TAG, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the engine created in onActivityResult.
        mTts?.let { it.shutdown() }
    }
}
