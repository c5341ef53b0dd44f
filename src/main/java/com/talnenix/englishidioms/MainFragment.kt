/*
 * Shows one section of idiom entries as a swipeable pager of list pages, with a banner ad below
 * it. onAttach turns the 1-based section_number argument into a 0-based section index.
 * onCreateView takes the page lists from the hosting MainActivity and opens the pager at the page
 * stored for that index in Global.pageMap. onPageSelected writes the current page back under the
 * same key, so reopening a section returns to the page last viewed, and the nested adapter builds
 * one SectionListFragment per page list.
 */
package com.talnenix.englishidioms

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talnenix.englishidioms.model.BasicEntry
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.util.HashMap

class MainFragment : Fragment(), ViewPager.OnPageChangeListener {
    private var mPager: ViewPager? = null

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private var mPagerAdapter: PagerAdapter? = null
    /**
     * Set in onCreateView from the size of the shared sectionList, or 0 when that list is null;
     * the pager's page count comes from the adapter instead.
     */
    private var NUM_ITEMS = 10

    /**
     * 0-based section index used as the key into Global.pageMap; it stays null when the fragment
     * has no arguments.
     */
    private var mSectionIndex: Int? = null
    private var adView: AdView? = null
    private var pageList :List<List<BasicEntry>>? = null
    private var entryList :List<BasicEntry>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Example: section_number 3 gives index 2, and if the map holds 2 -> 5 the pager opens on
        // its sixth page; with no stored entry or a null index it opens on page 0.
        val slideNumber = mSectionIndex?.let{ Global.pageMap[it]} ?: 0
        Log.d(TAG, "slideNumber:$slideNumber")
        val rootView = inflater.inflate(
            R.layout.fragment_main, container, false)
            // Both casts assume the host is MainActivity; any other host throws
            // ClassCastException.
            entryList = (activity as MainActivity).entryList
        pageList = (activity as MainActivity).pageList
        NUM_ITEMS = sectionList?.size ?:0

        mPager = rootView.findViewById(R.id.pager)
        // The !! throws if MainActivity has not built pageList by the time this view is created.
        mPagerAdapter = ScreenSlidePagerAdapter(childFragmentManager, pageList!!)
        mPager!!.adapter = mPagerAdapter
        // Keeps up to four pages on each side of the current one alive, so nearby page fragments
        // are not rebuilt while swiping.
        mPager!!.offscreenPageLimit = 4
        mPager!!.currentItem = slideNumber

        adView = rootView.findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)

        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPager?.setOnPageChangeListener(this)
    }
    /**
     * The ad view follows the fragment lifecycle: it is paused here, resumed in onResume and
     * destroyed in onDestroy.
     */
    override fun onPause() {
       adView?.pause()
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        adView?.resume()
    }
    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }
    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        // Runs before onCreateView, so the index is ready for the page lookup there; a Bundle
        // without the key reads as 0, which gives index -1.
        mSectionIndex = arguments?.getInt(ARG_SECTION_NUMBER)?.minus(1)
    }

    private class ScreenSlidePagerAdapter (
        fm: FragmentManager,
        private val pageList :List<List<BasicEntry>>?
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Read once at construction, so the page count does not follow later changes to pageList.
         */
        private var mNumEntries:Int = pageList?.size ?: 0
        override fun getItem(position: Int): Fragment {
            // The pager only asks for positions below getCount, so this lookup stays in range
            // while pageList is non-null.
            val list = pageList!![position]
            return SectionListFragment.create(position, list)
        }

        override fun getCount(): Int {
            return mNumEntries
        }
        override fun getPageTitle(position: Int): CharSequence {
            return "Page " + (position + 1)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    override fun onPageSelected(position: Int) {
        // Stores the selected page under this section's index so the next onCreateView can restore
        // it.
        Global.pageMap.put(mSectionIndex, position)
    }
    override fun onPageScrollStateChanged(state: Int) {}
    companion object {
        var TAG = "MainFragment"
        private const val ARG_SECTION_NUMBER = "section_number"
        var sectionList: MutableList<String>? = null

        fun newInstance(sectionNumber: Int): MainFragment {
            val fragment = MainFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args

            Log.d(TAG, "newInstance ")
            // Creates the shared map on first use, so a fragment made through this method finds it
            // for the read in onCreateView and the write in onPageSelected.
            if (Global.pageMap == null )
                Global.pageMap = HashMap()

            return fragment
        }
    }
}
