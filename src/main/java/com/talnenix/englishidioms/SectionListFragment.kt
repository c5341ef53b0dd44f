/*
 * Shows one pager page as a list of idiom entries and opens the detail view for a tapped entry.
 * create packs the page number and the page's entries into the arguments Bundle, and onCreate
 * reads them back. onCreateView finds the ListView, and onActivityCreated attaches an
 * EntryArrayAdapter once the activity exists. Because the data lives in the arguments, the
 * framework can rebuild the page from that Bundle when the pager recreates it.
 */
package com.talnenix.englishidioms

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.talnenix.englishidioms.model.BasicEntry
import java.util.ArrayList

class SectionListFragment : ListFragment() {
    var pageNumber = 0
        private set
    var lView: ListView? = null
    private var mEntryList: ArrayList<BasicEntry>? = null
    private var mSlideName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageNumber = requireArguments().getInt(ARG_PAGE)
        // The title is 1-based: page number 0 becomes "Page 1".
        mSlideName = "Page " + (pageNumber + 1)
        mEntryList = requireArguments()
            .getParcelableArrayList<BasicEntry>("beList")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_pager_list, container, false)
        val listFragmentLayout = rootView as ViewGroup
        lView = listFragmentLayout.findViewById(android.R.id.list)
        return rootView
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().let {
            // mEntryList must have been stored under "beList" by create; a fragment built any
            // other way fails on the !!.
            val adapter = EntryArrayAdapter(it, R.id.entry_list, mEntryList!!)
            lView!!.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }
    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        mEntryList?.get(position)?.let { showWordFragment(it, position) }
    }

    /**
     * Replaces the activity's R.id.container with a WordFragment that also receives the whole page
     * list and the tapped index, and adds the step to the back stack so Back returns to this list.
     */
    private fun showWordFragment(item: BasicEntry, position: Int) {
        val supportFragmentManager = activity?.supportFragmentManager
        supportFragmentManager?.beginTransaction()
            ?.replace(R.id.container, WordFragment.newInstance(
                item, mEntryList, position))
            ?.addToBackStack(null)
            ?.commit()
    }

    companion object {
        private const val TAG = "SectionListFragment"
        const val ARG_PAGE = "page"
        const val ARG_ENTRY_EN = "entry_en"

        fun create(pageNumber: Int, list: List<BasicEntry>?) :SectionListFragment{
            val fragment = SectionListFragment()
            val args = Bundle()
            args.putInt(ARG_PAGE, pageNumber)
            Log.d(TAG, "pageNumber:$pageNumber")
            // The entries are copied into a new ArrayList because the Bundle takes only an
            // ArrayList; a null list throws on the !!.
            args.putParcelableArrayList("beList", ArrayList(list!!))
            fragment.arguments = args
            return fragment
        }
    }
}
