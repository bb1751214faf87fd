package de.calteto.android.fragment.rx;

import androidx.fragment.app.Fragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * RxAndroid's AppObservable binds only fragments of the old support library. This binds the
 * androidx fragments the program uses in the same way: items are delivered on the main thread, and
 * only while the fragment is added to an activity that is not finishing.
 */
public final class AppObservable {

    private AppObservable() {
    }

    public static <T> Observable<T> bindSupportFragment(final Fragment fragment, Observable<T> source) {
        return source.observeOn(AndroidSchedulers.mainThread())
                .filter(item -> fragment.isAdded() && !fragment.getActivity().isFinishing());
    }
}
