/*
 * Loads a configurable highlights section for the device language. A gate reads a config flag and
 * errors when it is off, while a second stream reads the section config, sorts its stations by
 * position, fetches them all in one batch request and parses each result into a Station. The
 * merged stream is mapped and fed through the inherited subject helper, and the caller sees only
 * completion or error on the main thread. The section title is kept as a side effect for
 * getSectionTitle.
 */
package de.calteto.android.content;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.HighlightsConfigApi;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.ConfigurableStationSection;
import de.calteto.player.api.model.HighlightMatch;
import de.calteto.player.api.model.HighlightsCategory;
import de.calteto.player.api.model.HighlightsResult;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StationItem;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.exceptions.SectionIsEmptyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.mime.TypedString;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class HighlightsStationsProvider extends ListOfStationsProvider {

    /**
     * Uses the simple class name, unlike the other providers here, which use the full name.
     */
    public static final String TAG = HighlightsStationsProvider.class.getSimpleName();

    /**
     * Wraps the comma-separated request parts in brackets after the batch= key, forming the body
     * sent to the batch endpoint.
     */
    public static final String BATCH_BODY = "batch=[%s]";

    /**
     * One GET request object per station; %s takes the subdomain, which is inserted as is.
     */
    public static final String BATCH_STATION_PART = " {\"method\": \"GET\", " +
            "    \"relativeUrl\":\"v2/search/station?station=%s\", " +
            "    \"etag\":\"\"}";


    public static final int SECTION_POSITION = 1;

    public final HighlightsConfigApi mHighlightsConfigApi;
    /**
     * Language code of the default locale, read once at construction; later locale changes are not
     * picked up.
     */
    public final String mLang;
    /**
     * Written from inside the stream's map step, so it stays null until a section has been mapped
     * and then holds the most recent title.
     */
    public String mSectionTitle;

    @Inject
    public HighlightsStationsProvider(Context context,
                                      RadioDeApi api,
                                      ErrorNotifier errorNotifier,
                                      HighlightsConfigApi highlightsConfigApi) {
        super(context, api, errorNotifier);

        mHighlightsConfigApi = highlightsConfigApi;
        mLang = Locale.getDefault().getLanguage();
    }

    /**
     * Nothing runs until the chain is subscribed at the end with apiObserver. The gate and the
     * section request are merged, so a list gets through only if the gate completes; if the gate
     * fails, the merged stream ends with SectionIsEmptyException.
     */
    public Subscription fetchHighlightsStationsFromConfigFile(Observer apiObserver) {

        Timber.tag(TAG).d("Highlights - Fetching: %s", Thread.currentThread().getName());

        // force error if config is not active
        Observable<List<Station>> apiObs =
                Observable.unsafeCreate(new Observable.OnSubscribe<List<Station>>() {
                    @Override
                    public void call(Subscriber<? super List<Station>> subscriber) {
                        boolean isHightlightsActive = false;
                        try {
                            // api.getHighlightsConfig(mLang) returns a json. Therefore we need to get the "highlight" field.
                            // Any exception while reading the config leaves the section inactive
                            isHightlightsActive =
                                    mHighlightsConfigApi
                                            .getHighlightsConfig(mLang)
                                            .get("highlight")
                                            .getAsBoolean();
                        } catch (Exception e){
                            Timber.tag(TAG).v(e, "Ignored exception");
                        }
                        // Completing without items leaves the merge waiting on the section stream
                        // alone, while an error ends the merge at once because merge does not
                        // delay errors.
                        if (! isHightlightsActive) {
                            subscriber.onError(new SectionIsEmptyException());
                        } else {
                            subscriber.onCompleted();
                        }
                    }
                }).mergeWith(
                        mHighlightsConfigApi
                                .getHighlightsStationsFromConfig(mLang)
                                .map(new Func1<ConfigurableStationSection, List<Station> >() {

                                    @Override
                                    public List<Station> call(ConfigurableStationSection section) {
                                        // Stored before the stations are fetched, so the title is
                                        // set even when the batch call fails.
                                        mSectionTitle = section.getSectionTitle();

                                        List<Station> highlightsStations = new ArrayList<>();

                                        /**
                                         * Build a batch body request using stations subdomains and obtain a string with it
                                         * This allows us to get full station content in a single request
                                         */
                                        List<String> subDomains = extractAndSortSubDomainsFromHighlightsResult(section);
                                        String batchBody = generateBatchBodyString(subDomains);

                                        List<JsonObject> batchResults;
                                        // If errors, like no network, we just return a empty list
                                        try {
                                            // A blocking call made inside map, so it runs on
                                            // whichever thread delivers the section.
                                            batchResults = getApi(TAG).fetchStationsBatch(new TypedString(batchBody));
                                        } catch (Exception e) {
                                            // The section still emits, so the observer sees a
                                            // normal completion rather than an error.
                                            batchResults = new ArrayList<>();
                                        }

                                        Gson gson = new Gson();
                                        for (JsonObject object : batchResults) {
                                            // Only each result's body field is parsed, and the
                                            // list keeps the order of batchResults; a missing body
                                            // yields a null entry.
                                            Station station = gson.fromJson(object.get("body"), Station.class);
                                            highlightsStations.add(station);
                                        }

                                        return highlightsStations;
                                    }
                                }));

        // Every list is mapped for playable items before the inherited helper sees it. subscribeOn
        // moves the gate's blocking config read onto the computation scheduler.
        return updateSubjectAndHandleErrorsObservable(
                    apiObs.map(new StationToStationForPlayableItemMapper()
                ), TAG)
                    .ignoreElements()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer()
                    .subscribe(apiObserver);
    }

    /**
     * Generates a batch body request to fetch all highlights stations in a single request
     * Stations body is separated by comma with no trailing comma
     */
    private String generateBatchBodyString(List<String> stationsSubDomain) {
        // Example: for subdomains a then b, the loop builds part(a), then part(b), each followed
        // by a comma, and the substring drops the last comma to give batch=[part(a),part(b)]. The
        // list must hold at least one subdomain: with none, substring(0, -1) throws
        // StringIndexOutOfBoundsException inside map and the stream ends with that error.
        String stationsBody = "";

        for (String subdomain : stationsSubDomain) {
            stationsBody += String.format(BATCH_STATION_PART, subdomain) + ",";
        }

        return String.format(BATCH_BODY,
                // lets remove trailing comma
                stationsBody.substring(
                        0,
                        stationsBody.length() - 1
                )
        );
    }


    /**
     * Null until the highlights stream has mapped a section.
     */
    public String getSectionTitle() {
        return mSectionTitle;
    }

    /**
     * @param result obtained from actual highlights API
     * @return List of station subdomains
     */
    @SuppressWarnings("unused")
    private List<String> extractSubDomainsFromHightlightsResult(HighlightsResult result) {
        List<String> subdomains = new ArrayList<>();

        List<HighlightsCategory> categories = result.getCategories();
        for (HighlightsCategory category : categories) {
            List<HighlightMatch> matches = category.getMatches();
            for (HighlightMatch match : matches) {
                subdomains.add(match.getSubDomain());
            }
        }

        return subdomains;
    }

    /**
     * @param section obtained from the config json
     * @return List of station subdomains sorted by its position within the config variable
     */
    private List<String> extractAndSortSubDomainsFromHighlightsResult(ConfigurableStationSection section) {
        // Collections.sort reorders the list returned by getStations in place and is stable, so
        // items with equal positions keep their config order.
        List<String> subdomains = new ArrayList<>();

        List<StationItem> stations = section.getStations();
        Collections.sort(stations, new PositionComparator());

        int size = stations.size();
        for (int i = 0; i < size; i++) {
            StationItem station = stations.get(i);
            subdomains.add(station.getSubdomain());
        }

        return subdomains;
    }

    /**
     * Orders station items by ascending position: positions 3 and 1 give 3 - 1 = 2, so position 1
     * sorts first.
     */
    private static class PositionComparator implements Comparator<StationItem> {
        @Override
        public int compare(StationItem s1, StationItem s2) {
            return s1.getPosition() - s2.getPosition();
        }
    }

}
