/*
 * Receives a translated tag from an Rx stream and opens the stations list for that tag in a new
 * task, passing both the English and the translated tag to the facet builder.
 */
package de.calteto.android.push.helpers;

import android.content.Context;

import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.StationSectionType;

import java.lang.ref.WeakReference;

import rx.Subscriber;

public class TranslatedTagSubscriber extends Subscriber<String> {
    /**
     * Held weakly so a pending subscription does not keep the context alive; if the context has
     * been collected when a value arrives, onNext does nothing.
     */
    public WeakReference<Context> weakActivity;
    public StationSectionType type;
    public String englishTag;

    public TranslatedTagSubscriber(Context con, StationSectionType type, String englishTag) {
        weakActivity = new WeakReference<>(con);
        this.type = type;
        this.englishTag = englishTag;
    }

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {
    }

    @Override public void onNext(String translatedTag) {
        Context act = this.weakActivity.get();
        if (act != null) {
            StationsListWithTabsActivity.showNewTask(act, type, FacetUtils.buildFacetsForStationsByTag(englishTag, translatedTag));
        }
    }
}
