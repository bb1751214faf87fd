/*
 * Keeps a stable view id per page key. updateViewIds rebuilds the inherited viewIds map in the
 * given key order, reusing known ids and generating new ones, then calls selectPage.
 */
package de.calteto.android.ui.fragment;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.common.core.data.resource.Resource;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DiscoverFragment extends ViewPagerScreenFragment {

    public LiveData<Resource<List<String>>> listLiveData;

    public void updateViewIds(List<String> ids, int currentPosition) {
        // The keys are compared as sets, so a reorder of the same keys returns early: the old
        // order stays and selectPage is not called.
        if (new HashSet<>(ids).equals(viewIds.keySet()))
            return;

        final Map<String, Integer> mapNew = new LinkedHashMap<>();
        for (String id : ids) {
            if (viewIds.containsKey(id) && viewIds.get(id) != null) {
                mapNew.put(id, viewIds.get(id));
            } else {
                mapNew.put(id, View.generateViewId());
            }
        }

        this.viewIds = mapNew;

        selectPage(currentPosition);
    }

    public abstract void selectPage(int selectedPosition);
}
