package com.talnenix.englishidioms

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.talnenix.englishidioms.model.BasicEntry
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar

import java.util.ArrayList

/**
 * Word fragment to show
 */
class WordFragment : Fragment() {
    private var item: BasicEntry? = null
    private var mEntryList: ArrayList<BasicEntry>? = null
    var mTts: TextToSpeech? = null
    private val TAG = "WordFragment"
    private var tvOriginal: TextView? = null
    private var tvDefinition: TextView? = null
    private var mEntryIndex = 0
    private var mPosition: Int? = null
    private var adView: AdView? = null

    /**
     * getInt yields 0 when the key is absent, so without a position the index starts at the first
     * entry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            item = arguments?.getParcelable(ARG_ENTRY)
            mEntryList = requireArguments().getParcelableArrayList(ARG_ENTRY_LIST)
            mPosition = requireArguments().getInt(ARG_POSITION)
            mEntryIndex = mPosition ?: 0
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView: View? = inflater.inflate(R.layout.fragment_word, container, false)
        tvOriginal = rootView?.findViewById(R.id.original)
        tvDefinition = rootView?.findViewById(R.id.definition)
        val tvTitle = rootView?.findViewById<TextView>(R.id.tvTitle)
        val btnNext = rootView?.findViewById<Button>(R.id.btnNext)
        val ibSpeaker = rootView?.findViewById<ImageButton>(R.id.speaker)

        // MainActivity hosts this fragment without a title, so the title is hidden there.
        if (activity is MainActivity) {
            tvTitle?.visibility = View.INVISIBLE
        }

        btnNext?.setOnClickListener { doNext() }
        Log.d(TAG, "mEntryList:" + mEntryList?.size)

        //mapping the item values
        if (mEntryList != null) {
            // The passed item is shown (a list's callers pass the entry at the start position) and
            // the index then points at the entry Next will show: position 3 leaves the index at 4.
            val entry = mEntryList!![mEntryIndex++]
            mapBasicEntry(item ?: entry)
        }else {
            // Without a list, only the single item is shown and Next has nothing to step through.
            if (item != null) {
                mapBasicEntry(item!!)
            }
        }
        ibSpeaker?.setOnClickListener { onButtonSpeaker() }

        //ad
        adView = rootView?.findViewById(R.id.adView)
        val adRequest =
                AdRequest.Builder()
                        .build()
        adView?.loadAd(adRequest)

        return rootView
    }

    private fun mapBasicEntry(item: BasicEntry) {
        tvOriginal?.text = item.idiom
        tvDefinition?.text = item.definition
    }

    /**
     * Speech is handed to the host activity; any other host makes the button do nothing.
     */
    private fun onButtonSpeaker() {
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

    private fun doNext() {
        // check the current Index
        Log.d(TAG, "doNext index:$mEntryIndex")
        // Without a list only the single item is shown, so there is nothing to step through.
        if (mEntryList == null) return

        // reset index where beyond the limits
        if (mEntryIndex >= mEntryList!!.size) {
            mEntryIndex = 0
        }
        //Get next item
        if (activity == null) {
            if (view != null) {
                val snackBar = Snackbar.make(
                        requireView(),
                        "An error occurred : activity is null",
                        Snackbar.LENGTH_LONG
                )
                snackBar.show()
            }
            return
        }
        // Read first, then advance, so the index always names the next entry to show.
        val entry = mEntryList!![mEntryIndex++]

        //Use the item
        mapBasicEntry(entry)

        // check the current Index
        if (mEntryIndex >= mEntryList!!.size) {
            mEntryIndex = 0
        }
    }

    /**
     * The ad is paused before the fragment pauses, resumed after it resumes, and destroyed before
     * it is destroyed.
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
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param item the entry to show.
         * @param list the entries of the section.
         * @param position the index of the first entry to show.
         * @return A new instance of fragment WordFragment.
         */
        fun newInstance(item: BasicEntry, list: ArrayList<BasicEntry>?, position: Int): WordFragment {
            Log.d("WordFragment", "newInstance")
            val fragment = WordFragment()
            val args = Bundle()
            args.putParcelable(ARG_ENTRY, item)
            args.putParcelableArrayList(ARG_ENTRY_LIST, list)
            args.putInt(ARG_POSITION, position)
            fragment.arguments = args

            return fragment
        }
    }
}
