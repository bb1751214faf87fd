/*
 * Observer whose behavior is chosen by kind. Each branch casts owner and target to the types its
 * constructor stored, then detaches from owner once it has acted. Kind 0 passes the value to an
 * action. Kind 1 launches the first search result or reports a playback error. Kind 2 applies a
 * progress value to a playback controller. Any other kind opens the most recent episode's page.
 * The two typed constructors fix kind at 2 and 3, and the general one takes it from the caller.
 */
package unnamed;

import android.content.Context;

import de.calteto.android.base.models.Episode;
import de.calteto.android.base.models.UiListItem;

import java.util.Collection;
import java.util.List;

public final class ResultObserver implements DataObserver {

    public final int kind;
    public final WatchedData owner;
    public final Object target;

    public ResultObserver(BasePlaybackCallback target, ItemLoadResult owner) {
        kind = 2;
        this.target = target;
        this.owner = owner;
    }

    public ResultObserver(ResultSource owner, EpisodeRepository repository, Context target) {
        kind = 3;
        this.owner = owner;
        this.target = target;
    }

    public ResultObserver(WatchedData owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            // Detaches before invoking, so only the first delivered value reaches the action.
            case 0 -> {
                ((ItemLoadResult) owner).removeObserver(this);
                ((Action4) target).invoke(t);
            }
            case 1 -> {
                Object[] args = new Object[] {t};
                Resource resource = (Resource) t;
                Logger2 logger = LogHolder.logger;
                logger.debug("searchFromQuery onChanged with resource = [%s]", args);
                // A success with a non-empty list launches its first item. An empty list, or a
                // value equal to LoadingState.loading, detaches and sets the "No search result"
                // error. Any other resource leaves the observer attached.
                if (resource instanceof ResourceSuccess) {
                    owner.removeObserver(this);
                    Object data = ((ResourceSuccess) resource).data;
                    if (!((Collection) data).isEmpty()) {
                        ((MediaPlaybackService) target).launchUiItem((UiListItem) ((List) data).get(0));
                        return;
                    }
                    owner.removeObserver(this);
                    ((MediaPlaybackService) target).setPlaybackError("No search result");
                } else if (resource.equals(LoadingState.loading)) {
                    owner.removeObserver(this);
                    ((MediaPlaybackService) target).setPlaybackError("No search result");
                }
            }
            case 2 -> {
                Float progressTime = (Float) t;
                // Null values are ignored and keep the observer attached; the first non-null
                // progress is applied and then the observer detaches.
                if (progressTime != null) {
                    ((BasePlaybackCallback) target).playbackController.setProgress(progressTime);
                    ((ItemLoadResult) owner).removeObserver(this);
                }
            }
            // Reached by kind 3 and by any unhandled kind. A success detaches and opens a deep
            // link built from "%s/e/%s" with the episode id. The loading value logs, detaches and
            // does not navigate, and other resources stay attached.
            default -> {
                Object[] args = new Object[]{t};
                Resource resource = (Resource) t;
                Logger2 logger = LogHolder.logger;
                logger.debug("observe getMostRecentEpisode -> [%s]", args);
                if (resource instanceof ResourceSuccess) {
                    ((ResultSource) owner).removeObserver(this);
                    String episodeId = ((Episode) ((ResourceSuccess) resource).data).getId();
                    Context context = (Context) target;
                    logger.info("launchEpisodeDetailPage with: episodeId = [%s]", episodeId);
                    PageNavigator.open(context, Helpers.buildDeepLink(context, "%s/e/%s", episodeId, true, false));
                } else if (resource.equals(LoadingState.loading)) {
                    logger.info("getMostRecentEpisode: no recent episode found, aborting");
                    ((ResultSource) owner).removeObserver(this);
                }
            }
        }
    }
}
