/*
 * Shows one idiom and its definition with a speaker button and a banner ad. The factory packs an
 * entry, an optional list and a position into the arguments Bundle, and onCreate reads them back
 * into fields. onCreateView then needs the entry to be present, writes it into the two text views
 * and starts the ad request. Speech goes through whichever host activity is attached. The ad
 * view's pause, resume and destroy calls follow the fragment's lifecycle.
 */
package com.talnenix.englishidioms

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.talnenix.englishidioms.model.BasicEntry
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.util.ArrayList

class WordNotifyFragment : Fragment() {
    private var item: BasicEntry? = null
    private var mEntryList: ArrayList<BasicEntry>? = null
    var mTts: TextToSpeech? = null
    private val TAG = "WordNotifyFragment"
    private var tvOriginal: TextView? = null
    private var tvDefinition: TextView? = null
    private var mEntryIndex = 0
    private var mPosition: Int? = null
    private var adView: AdView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            item = arguments?.getParcelable(ARG_ENTRY)
            mEntryList = requireArguments().getParcelableArrayList(ARG_ENTRY_LIST)
            // getInt returns 0 when the key is absent, so the start index falls back to 0 even
            // without a stored position.
            mPosition = requireArguments().getInt(ARG_POSITION)
            mEntryIndex = mPosition ?: 0
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val rootView: View? = inflater.inflate(R.layout.fragment_notify_word, container, false)
        tvOriginal = rootView?.findViewById(R.id.original)
        tvDefinition = rootView?.findViewById(R.id.definition)
        val ibSpeaker = rootView?.findViewById<ImageButton>(R.id.speaker)


        //mapping the item values
        mapBasicEntry(item!!)

        // The speaker reads whatever tvOriginal shows at tap time, not the entry passed in the
        // arguments.
        ibSpeaker?.setOnClickListener { view -> onButtonSpeaker(view) }

        //ad
        adView = rootView?.findViewById(R.id.adView)
        val adRequest =
                AdRequest.Builder()
                        .build()
        adView?.loadAd(adRequest)

        return rootView
    }

    private fun mapBasicEntry(item: BasicEntry) {
        // A null definition logs a placeholder, and the definition view is then given null.
        Log.d(TAG, item.definition ?: "not found definition")
        tvOriginal?.text = item.idiom
        tvDefinition?.text = item.definition
    }

    /**
     * Speech is delegated to the host activity; under any host other than WordActivity or
     * MainActivity the tap does nothing.
     */
    private fun onButtonSpeaker(view: View) {
        if (activity is WordActivity) {
            val activity = activity as WordActivity?
            if (tvOriginal != null) {
                activity!!.speak(tvOriginal!!.text.toString())
            }
        } else if (activity is MainActivity) {
            val activity = activity as MainActivity?
            if (tvOriginal != null) {
                activity!!.speak(tvOriginal!!.text.toString())
            }
        }
    }

    /**
     * The ad is paused before the fragment's own pause and destroyed before super.onDestroy, while
     * the fragment is still fully alive.
     */
    override fun onPause() {
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (adView != null) {
            adView!!.resume()
        }
    }

    override fun onDestroy() {
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        prt("onDetach")
    }

    private fun prt(str: String) {
        Log.d(TAG, str)
    }

    companion object {
        private const val ARG_ENTRY = "BasicEntry"
        private const val ARG_ENTRY_LIST = "SectionEntries"
        private const val ARG_POSITION = "position"
        /**
         * The keys match those read in onCreate; a null list is stored as is, so mEntryList stays
         * null.
         */
        fun newInstance(item: BasicEntry, list: ArrayList<BasicEntry>?, position: Int): WordNotifyFragment {
            Log.d("WordNotifyFragment", "NewInstance")
            val fragment = WordNotifyFragment()
            val args = Bundle()
            args.putParcelable(ARG_ENTRY, item)
            args.putParcelableArrayList(ARG_ENTRY_LIST, list)
            args.putInt(ARG_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }
}
