/*
 * Passes each lifecycle and playback callback on to the listener set through the base class's
 * notifyListeners, giving each event its own constant. The volume, progress, ready, complete,
 * error and pause callbacks lock on this instance; create, destroy, resume, start and refresh do
 * not.
 */
package unnamed;

import java.util.Set;

public final class ListenerBroadcaster extends ListenerSetBase implements ListenerInterface {


    public ListenerBroadcaster(Set set) {
        super(set);
    }

    @Override
    public final void onCreate() {
        notifyListeners(LifecycleCalls.ON_CREATE);
    }

    @Override
    public final void onDestroy() {
        // Destroy uses the StartStopCalls constant, not LifecycleCalls.
        notifyListeners(StartStopCalls.ON_DESTROY);
    }

    @Override
    public final void onResume() {
        notifyListeners(ResumePauseCalls.ON_RESUME);
    }

    @Override
    public final synchronized void onVolumeChanged() {
        notifyListeners(VolumeCalls.ON_VOLUME_CHANGED);
    }

    @Override
    public final void onStart() {
        notifyListeners(StartStopCalls.ON_START);
    }

    @Override
    public final synchronized void onProgress(int progress) {
        // Unlike the other callbacks, which pass shared constants, this builds a new object for
        // each call to carry the progress value.
        notifyListeners(new Log2(progress, 13));
    }

    @Override
    public final void onRefresh() {
        notifyListeners(LifecycleCalls.ON_REFRESH);
    }

    @Override
    public final synchronized void onReady() {
        notifyListeners(ReadyCalls.ON_READY);
    }

    @Override
    public final synchronized void onComplete() {
        notifyListeners(CompleteCalls.ON_COMPLETE);
    }

    @Override
    public final synchronized void onError() {
        notifyListeners(ErrorCalls.ON_ERROR);
    }

    @Override
    public final synchronized void onPause() {
        notifyListeners(ResumePauseCalls.ON_PAUSE);
    }
}
