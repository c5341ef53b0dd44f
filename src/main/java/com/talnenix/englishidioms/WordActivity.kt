/*
 * Shows a single idiom entry in a WordNotifyFragment and prepares US English text to speech for
 * it. onCreate first asks the speech engine to check its voice data. onActivityResult then either
 * builds the TextToSpeech object, whose engine later calls onInit, or sends the user to install
 * the data. speak does nothing until that object exists, and onDestroy shuts it down.
 */
package com.talnenix.englishidioms

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnenix.englishidioms.model.BasicEntry
import java.util.Locale

class WordActivity : AppCompatActivity(), TextToSpeech.OnInitListener, IWordView {
    private val TAG = "WordActivity"
    /**
     * Request code that links the voice data check started in onCreate to its result in
     * onActivityResult.
     */
    private var MY_DATA_CHECK_CODE = 1
    var mTts: TextToSpeech? = null

    override fun say(str: String, tts: TextToSpeech) {
        TODO("not implemented")
    }

    /**
     * Called by the engine created in onActivityResult; it sets the locale and then checks that US
     * English is supported down to the country level.
     */
    override fun onInit(status: Int) {
        //We have completed initializing
        //Set language to US English
        mTts?.language = Locale("en", "US")
        // A language-only match (LANG_AVAILABLE), or a null engine, shows the toast instead.
        if (mTts?.isLanguageAvailable(Locale("en", "US")) in
            TextToSpeech.LANG_COUNTRY_AVAILABLE..TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
            Log.d(TAG, "text to speech should be available")
        } else {
            Toast.makeText(
                this, "Text to speech not available in English",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val mEntry: BasicEntry
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "English Idioms"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        //check for TTS data
        val checkTTSIntent = Intent()
        checkTTSIntent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE)
        val mBundle = intent?.extras
        // When the launching intent has no entry under Global.BASIC_ENTRY, a built-in entry is
        // shown instead of failing.
        mEntry = mBundle?.getParcelable(Global.BASIC_ENTRY) ?: BasicEntry("spinning wheel", "this is definition")

        Log.d(TAG, "calling showWordFragment")
        showWordFragment(mEntry)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(TAG, "onOptionSelected:" + item.itemId)
        // The Up button starts MainActivity with a new intent rather than finishing this activity;
        // the method returns true for every item, including those passed to super.
        when (item.itemId) {
            android.R.id.home -> {
                val mainIntent = Intent(this, MainActivity::class.java)
                startActivity(mainIntent)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
        return true
    }
    fun speak(text: String) {
        Log.d(TAG, "speak:$text")
        if (mTts == null) return
        // API 21 and later use the overload that takes a Bundle and an utterance id; QUEUE_FLUSH
        // drops anything still queued, so only the newest text is spoken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mTts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
        else
            mTts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult")
        if (requestCode == MY_DATA_CHECK_CODE) {
            // Only a passing check creates the engine; on any other result no engine is made, so
            // speak keeps returning early.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                //the user has the necessary data - create the TTS
                mTts = TextToSpeech(this, this)
            } else {
                //no data - install it now
                val installTTSIntent = Intent()
                installTTSIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivity(installTTSIntent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mTts?.let { it.shutdown() }
    }

    /**
     * The fragment gets a null list and position 0, and this transaction is not added to the back
     * stack.
     */
    private fun showWordFragment(item: BasicEntry) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view_prog, WordNotifyFragment.newInstance(item, null, 0))
            .commit()
    }
}
