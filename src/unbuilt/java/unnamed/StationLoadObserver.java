/*
 * Watches a station list and hands it to a callback once. Delivery happens only when neither the
 * highlights loader nor the favourite-station loader is marked Boolean.FALSE in the provider's
 * loader map. Each change is logged at verbose level with the map, and after delivery the observer
 * detaches itself from the pager loader.
 */
package unnamed;

import java.util.EnumMap;
import java.util.List;

public final class StationLoadObserver implements ValueObserver {

    public final ComponentProvider provider;
    public final PagerLoader loader;
    public final StationCallback callback;

    public StationLoadObserver(ComponentProvider componentProvider, PagerLoader pagerLoader, StationCallback stationCallback) {
        this.provider = componentProvider;
        this.loader = pagerLoader;
        this.callback = stationCallback;
    }

    @Override
    public final void onChanged(Object object) {
        List list = (List)object;
        Logger2 logger = LogHolder.logger;
        Object[] objectArray = new Object[1];
        EnumMap loaders = this.provider.loaders;
        objectArray[0] = loaders;
        logger.verbose("rootStation mediator changed() with: loaders = [%s]", objectArray);
        Object highlights = loaders.get(LoaderType.HIGHLIGHTS);
        Boolean notLoaded = Boolean.FALSE;
        // Delivery waits only while an entry equals Boolean.FALSE; any other value lets that check
        // pass.
        boolean blocked = Checks.areEqual(highlights, notLoaded);
        if (blocked) return;
        Object favorites = loaders.get(LoaderType.FAVORITES_STATION);
        blocked = Checks.areEqual(favorites, notLoaded);
        if (blocked) return;
        // Removing the observer before the callback runs means later list changes are not
        // delivered.
        this.loader.removeObserver(this);
        this.callback.deliver(list);
    }
}
