/*
 * Fetches local stations and publishes them through the search-result chain it inherits. When a
 * location is given, both coordinates are rounded to at most two decimals before the request. If
 * no location is known, or either rounded coordinate is zero, the request is sent without
 * coordinates. The caller's observer is told only when the request finishes or fails, on the main
 * thread, and is not handed the station data.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.content.ErrorNotifier;

import java.text.DecimalFormat;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class LocalStationsProvider extends SearchResultProvider {

    public static final String TAG = LocalStationsProvider.class.getName();
    /**
     * The pattern keeps at most two fraction digits and no grouping, so 52.51729 formats as 52.52.
     */
    public final DecimalFormat mLowResolutionLocationFormatter;

    @Inject
    public LocalStationsProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
        super(context, api, notifier);
        mLowResolutionLocationFormatter = new DecimalFormat("#.##");
    }

    /**
     * Get local stations without a known location.
     * @param resultsPerPage Number of results per page.
     * @param pageIndex Index of the page to fetch.
     * @param sortType Sort type.
     * @param apiObserver The observer is notified on the main thread once the request completes.
     *
     * @return A subscription that can be canceled.
     */
    public Subscription fetchLocalStations(int resultsPerPage, int pageIndex, RadioDeApi.SortType sortType,
                                           Observer apiObserver) {
        // Passing -1 for both coordinates selects the request without a location.
        return fetchLocalStations(resultsPerPage, pageIndex, sortType, -1d, -1d, apiObserver);
    }

    public Subscription fetchLocalStations(int resultsPerPage, int pageIndex,
                                           RadioDeApi.SortType sortType, double highResLatitude,
                                           double highResLongitude, Observer apiObserver) {
        Timber.tag(TAG).d("Fetching local stations %s", Thread.currentThread().getName());

        Observable<SearchResult> apiObservable;

        // -1 for both coordinates means no location is known
        if (highResLatitude != -1 && highResLongitude != -1) {
            // Zero is the fallback, so a failed parse leads to the request without coordinates
            // below.
            double lowResLatitude = 0d, lowResLongitude = 0d;

            try {
                // DecimalFormat follows the default locale, which may write a comma as the decimal
                // separator (52,52); replacing it with a dot lets Double.parseDouble read the
                // value.
                lowResLatitude = Double.parseDouble(mLowResolutionLocationFormatter.format(highResLatitude).replaceAll(",", "."));
                lowResLongitude = Double.parseDouble(mLowResolutionLocationFormatter.format(highResLongitude).replaceAll(",", "."));
            }
            catch (NumberFormatException e) {
                Timber.tag(TAG).e(e);
            }

            Timber.tag(TAG).d("hrLat:%f\thrLong:%f\tlrLat:%f\tlrLong:%f", highResLatitude, highResLongitude,
                    lowResLatitude, lowResLongitude);

            // A coordinate that rounds to zero, such as 0.004, is treated like a failed parse, and
            // the request is sent without a location.
            if (lowResLatitude != 0 && lowResLongitude != 0) {
                apiObservable = getApi(TAG).getLocalStations(resultsPerPage, pageIndex, lowResLatitude, lowResLongitude, sortType.name());
            }
            else {
                apiObservable = getApi(TAG).getLocalStations(resultsPerPage, pageIndex, sortType.name());
            }
        }
        else {
            apiObservable = getApi(TAG).getLocalStations(resultsPerPage, pageIndex, sortType.name());
        }

        // ignoreElements hides the result list from apiObserver, which gets only onCompleted or
        // onError on the main thread; unsubscribing the returned Subscription cancels the chain.
        return updateSubjectAndHandleErrorsObservable(apiObservable)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(apiObserver);
    }
}
