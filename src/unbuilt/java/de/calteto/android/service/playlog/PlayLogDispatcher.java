/*
 * Queues play-log events and pushes each one to the API as a separate request, retrying those that
 * failed with a network error. sendEvent adds the event to a timestamp-ordered pending set, folds
 * earlier failed events back in, then drains the set oldest first through sendEventImpl. Each
 * request reports to a PlayLogResultObserver, which puts the event into mFailedEvents on a network
 * error so it is retried on the next sendEvent call; other errors drop it. Interrupted events go
 * to their own endpoint, which also carries the playback time.
 */
package de.calteto.android.service.playlog;

import android.util.Log;

import de.calteto.android.api.RadioDeApi;
import de.calteto.android.api.model.Response;
import de.calteto.android.util.PrimitivesUtils;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observer;

public class PlayLogDispatcher {

    private final static String TAG = PlayLogDispatcher.class.getSimpleName();
    /**
     * Static and overwritten by each constructor, so getSessionUuid and every dispatcher use the
     * value from the most recently built instance.
     */
    private static String mSessionUuid;

    public static String getSessionUuid() {
        return mSessionUuid;
    }

    private final RadioDeApi mApi;
    private final String mPlayerType;
    private final String mOsType;

    public final Set<PlayLogEvent> mPendingEvents;
    /**
     * Written by result observers under its own lock, which is separate from the dispatcher lock
     * that sendEvent holds.
     */
    public final Set<PlayLogEvent> mFailedEvents;

    @Inject
    public PlayLogDispatcher(RadioDeApi api, String playerType, String osType, String sessionUUid) {
        this.mApi = api;
        this.mPlayerType = playerType;
        this.mOsType = osType;
        mSessionUuid = sessionUUid;
        // Ordered by timestamp through TimeStampComparator. Distinct events with the same
        // getTimestampMs() are told apart by identity, so both are kept.
        mPendingEvents = new TreeSet<>(new TimeStampComparator());
        mFailedEvents = new HashSet<>();
    }


    /**
     * Synchronized on the dispatcher, so concurrent callers drain the pending set one at a time.
     */
    synchronized void sendEvent(PlayLogEvent event) {
        mPendingEvents.add(event);
        try {
            sendPendingEvents();
        } catch (OutOfMemoryError exception) {
            // On OutOfMemoryError both sets are emptied, dropping pending and failed events rather
            // than keeping them.
            mPendingEvents.clear();
            mFailedEvents.clear();
        }
    }

    private void sendPendingEvents() {
        // Locked because observers add failures from their own callbacks; moving them here empties
        // the retry set before the new send round.
        synchronized (mFailedEvents) {
            if (!mFailedEvents.isEmpty()) {
                new StringBuilder().append("Retry failed events size: ").append(mFailedEvents.size());
                mPendingEvents.addAll(mFailedEvents);
                mFailedEvents.clear();
            }
        }

        new StringBuilder().append("Preparing to send events size: ").append(mPendingEvents.size());
        Iterator<PlayLogEvent> iterator = mPendingEvents.iterator();
        while (iterator.hasNext()) {
            final PlayLogEvent event = iterator.next();
            new StringBuilder().append("sendPendingEvents() - ").append(event.toString());
            // Each event leaves the pending set before its request starts; a failure brings it
            // back only through mFailedEvents, on the next call.
            iterator.remove();
            sendEventImpl(event);
        }
    }

    private void sendEventImpl(PlayLogEvent event) {

        // Interrupted events use the interrupted endpoint, which takes getPlaybackTimeMs as an
        // extra argument; all other types share pushPlaylog.
        if (event.getEventType() == PlayerEventType.Interrupted) {
            mApi.pushInterruptedPlaylog(event.getStationId(), event.getEventType().getValue(),
                    event.getReconnectCount(), event.getWaitTimeMs(), event.getStreamUrl(),
                    event.getStreamMethod().getValue(), event.getStreamType().getValue(), event.getTimestampMs(),
                    event.getConnectionType().getValue(), event.getBufferTimeSec(), event.getPlaybackTimeMs(),
                    mPlayerType, mOsType, mSessionUuid)
                    .onBackpressureBuffer()
                    .subscribe(new PlayLogResultObserver(this, event));
        } else {
            mApi.pushPlaylog(event.getStationId(), event.getEventType().getValue(),
                    event.getReconnectCount(), event.getWaitTimeMs(), event.getStreamUrl(),
                    event.getStreamMethod().getValue(), event.getStreamType().getValue(), event.getTimestampMs(),
                    event.getConnectionType().getValue(), event.getBufferTimeSec(),
                    mPlayerType, mOsType, mSessionUuid)
                    .onBackpressureBuffer()
                    .subscribe(new PlayLogResultObserver(this, event));
        }
        new StringBuilder().append("PlayLog sendEventImpl: playerType:").append(mPlayerType);
    }


    /**
     * Orders events by timestamp. Distinct events with equal timestamps are ordered by identity hash.
     */
    private static class TimeStampComparator implements Comparator<PlayLogEvent> {

        @Override
        public int compare(PlayLogEvent lhs, PlayLogEvent rhs) {
            int result = PrimitivesUtils.compare(lhs.getTimestampMs(), rhs.getTimestampMs());
            // Equal timestamps on different objects fall back to identity hashes; if those hashes
            // also match, the result is 0 and a TreeSet keeps only the first.
            if (result == 0 && lhs != rhs) {
                int lh = System.identityHashCode(lhs);
                int rh = System.identityHashCode(rhs);
                result = lh < rh ? -1 : (lh == rh ? 0 : 1);
            }
            return result;
        }
    }

    /**
     * Holds the dispatcher weakly; if it has been collected, a failed event is not queued for
     * retry.
     */
    private static class PlayLogResultObserver implements Observer<Response> {

        private final PlayLogEvent mSentEvent;
        WeakReference<PlayLogDispatcher> mPlayLogDispacherWeak;


        private PlayLogResultObserver(PlayLogDispatcher outer, PlayLogEvent sentEvent) {
            this.mSentEvent = sentEvent;
            mPlayLogDispacherWeak = new WeakReference<>(outer);
        }

        @Override
        public void onCompleted() {
            // do nothing
        }

        @Override
        @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
        public void onError(Throwable e) {

            Log.w(TAG, "sendPendingEvents() Failed to send play log event");

            // Only Retrofit errors of kind NETWORK are queued for retry; every other error drops
            // the event after the warning.
            if (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                Log.w(TAG, "sendPendingEvents()  Failed to send play log event due to NETWORK ERROR");
                PlayLogDispatcher outer = mPlayLogDispacherWeak.get();
                if (outer != null) {
                    synchronized (outer.mFailedEvents) {
                        outer.mFailedEvents.add(mSentEvent);
                    }
                }
            }
        }

        @Override
        public void onNext(Response response) {
            final String msg = String.format("IsSuccess:%s\terrorCode:%s", response.isSuccess(), response.getErrorCode());
        }
    }
}
