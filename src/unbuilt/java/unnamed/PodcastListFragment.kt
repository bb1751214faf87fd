/*
 * Abstract podcast list base that seals how the empty view is built and what happens once the view
 * exists.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

abstract class PodcastListFragment<VH : RecyclerView.ViewHolder> : PodcastListAdapter<VH>() {

    final override fun setupEmptyView() {
        // The empty view combines the list title and listType and is placed in the
        // empty_view_holder container.
        NavigationHelper.setEmptyView(
                view,
                R.id.empty_view_holder,
                NavigationHelper.createEmptyView(listTitle(),
                        listType))
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading runs in the view's lifecycle scope, so it is cancelled with the view, and
        // setupObservers does not wait for it.
        viewLifecycleOwner.lifecycleScope.launch {
            loadData()
        }
        setupObservers()
    }
}
