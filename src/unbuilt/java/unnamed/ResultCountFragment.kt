/*
 * Lists stations for the result set identified by listId and loads it local-first through
 * ResultCountLoader once the view exists. An action text view shows overflow text when the total
 * count exceeds a threshold and is hidden otherwise. Retrying navigates to the search destination
 * starting at offset 0.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import de.calteto.android.base.models.ListData
import kotlinx.coroutines.launch

class ResultCountFragment: BaseListFragment<ResultCountAdapter>() {
    
    companion object
    
    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        mainViewModel = component.mainViewModelProvider.get()
        favoritesViewModel = component.favoritesViewModelProvider.get()
    }
    
    override fun createAdapter(): BaseRecyclerViewAdapter<*, *> {
        return StationListAdapter(false, this, this)
    }
    
    override fun onRetry() {
        showPage(0)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        (binding.actionView as TextView).setOnClickListener(ResultCountClickListener(this, 0))
        
        // Uses the overridden title, so a blank custom title is replaced by the
        // fallback string.
        updateTitle(title)
    }
    
    /**
     * A null data set counts as 0 results. With a threshold of 50, a total of 51 shows the text
     * and a total of 50 hides the view. A null threshold always hides it. If the count is above
     * the threshold but the overflow text is null or empty, visibility is left unchanged.
     */
    override fun onDataLoaded(data: ListData<*>?) {
        super.onDataLoaded(data)
        val totalCount = data?.totalCount ?: 0
        
        // the overflow text is only shown when there are more results than the threshold
        val threshold = threshold
        if (threshold != null && totalCount.compareTo(threshold) > 0) {
            val overflowText = overflowText
            if (overflowText != null && overflowText.isNotEmpty()) {
                ViewUtils.setText(binding.actionView as TextView, overflowText)
                ViewUtils.setVisibility(binding.actionView as TextView, View.VISIBLE)
            }
        } else {
            ViewUtils.setVisibility(binding.actionView as TextView, View.GONE)
        }
    }
    
    override val title: String
        get() {
            val customTitle = super.title
            return if (customTitle != null && !customTitle.isBlank()) {
                customTitle
            } else {
                getString(2132017603)
            }
        }
    
    override fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            val hash = listId()
            // Loads with limit 0, next offset 0 and load-more off, passing the resolved title and
            // the favourites database accessor.
            val params = hashMapOf<String, Any>(
                    ListLoader.Params.HASH to hash,
                    ListLoader.Params.LIMIT to 0,
                    ListLoader.Params.NEXT_OFFSET to 0,
                    ListLoader.Params.CACHE_POLICY to CachePolicy.LocalFirstCachePolicy.instance,
                    ListLoader.Params.TITLE to title,
                    ListLoader.Params.DATABASE_ACCESSOR to favoritesViewModel.databaseAccessor,
                    ListLoader.Params.LOAD_MORE to false
            )
            loadList(ResultCountLoader.instance, params, false)
        }
    }
    
    fun showPage(nextOffset: Int) {
        // Navigation needs the fragment's view, so nothing happens while no view exists.
        if (view == null) {
            return
        }
        
        // Passes super.title rather than the overridden title, so a blank custom title is not
        // replaced by the fallback string here.
        val args = NavigationHelper.buildListArguments(listId(), super.title, null, nextOffset, 20)
        
        NavigationHelper.navigate(view, R.id.navigation_search, args, 4)
    }
}
