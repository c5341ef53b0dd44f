/*
 * Declares one method that speaks a string through a TextToSpeech engine the caller supplies.
 */
package com.talnenix.englishidioms

import android.speech.tts.TextToSpeech

interface IWordView {
    fun say(str: String, tts: TextToSpeech)

}
