/*
 * Base for providers that share a Context, an API client and an ErrorNotifier; each subclass
 * exposes its data stream through getObservable.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import rx.Observable;

public abstract class BaseProvider {
    public static final String TAG = BaseProvider.class.getSimpleName();

    public final Context mContext;
    public final RadioDeApi mApi;
    public final ErrorNotifier mErrorNotifier;

    public BaseProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        mContext = context;
        mApi = api;
        mErrorNotifier = errorNotifier;
    }

    public abstract Observable getObservable();

    /**
     * className is ignored; every caller gets the same client passed to the constructor.
     */
    public RadioDeApi getApi(String className) {
        return mApi;
    }
}
