/*
 * Abstract adapter base that fixes PodcastListBaseAdapter's item type to Podcast.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import de.calteto.android.base.models.Podcast

abstract class PodcastListAdapter<VH : RecyclerView.ViewHolder> : PodcastListBaseAdapter<Podcast, VH>()
