/*
 * Builds the home screen's tab pages from the config's tab list. The adapter gives each
 * TabFragment only its tab index. The fragment looks the tab up again in AppConfig, turns its item
 * array into JSON objects and shows them in a UniversalRecyclerView. The TabConfig passed to this
 * adapter and the one the fragment reads must therefore list the tabs in the same order.
 */
package all.messenger.video.adapters

import all.messenger.video.config.AppConfig
import all.messenger.video.config.TabConfig
import all.messenger.video.universalRecycler.UniversalRecyclerView
import all.messenger.video.util.StringUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager

/** One page per tab of the config. */
class MainPagerAdapter(fragmentManager: FragmentManager, private val tabConfig: TabConfig) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = tabConfig.data.size

    override fun getPageTitle(position: Int) = tabConfig.data[position].name

    /**
     * Only the index goes into the arguments, so a fragment the state adapter recreates can
     * rebuild its page from config alone.
     */
    override fun getItem(position: Int): Fragment =
        TabFragment().apply { arguments = Bundle().apply { putInt(TabFragment.POSITION, position) } }
}

/** A tab's page: its items, one row each. */
class TabFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An index past the end throws here; for example, position 2 in a two-tab config.
        val tab = AppConfig.ConfigProvider.getTabConfig(requireContext()).data[requireArguments().getInt(POSITION)]
        return UniversalRecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // A tab with no "items" array becomes an empty list, so its page shows no rows.
            setItems(StringUtils.toJsonObjectList(tab.items))
        }
    }

    companion object {
        const val POSITION = "position"
    }
}
