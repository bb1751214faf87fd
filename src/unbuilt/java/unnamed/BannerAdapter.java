/*
 * Adapts a banner ad request to AdapterBase. It keeps the context, request, unit id and options,
 * and hands them to one of three creation paths. createPlaceholder records the banner format,
 * createAd builds through the AdBuilder held by the client, and createAdWithTask gives a supplied
 * AdTask an AdWrapper around the context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzr;

import java.util.Objects;

public final class BannerAdapter extends AdapterBase {
    public final Context context;
    public final zzr adRequest;
    public final String adUnitId;
    public final AdOptions adOptions;
    public final AdLoaderClient factory;

    public BannerAdapter(AdLoaderClient factory, Context context, zzr adRequest, String adUnitId, AdOptions adOptions) {
        this.context = context;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.adOptions = adOptions;
        // Only the client is null-checked, because createAd dereferences it. The other values are
        // stored and passed on as given.
        Objects.requireNonNull(factory);
        this.factory = factory;
    }

    @Override
    public Object createPlaceholder() {
        final String zzname = "banner";
        AdLoaderClient.recordAdFormat(this.context, zzname);
        return new Placeholder();
    }

    @Override
    public Object createAd() {
        // The cast requires the client's loadPodcastDetailData to hold an AdBuilder, or a
        // ClassCastException is thrown here.
        AdBuilder adBuilder = (AdBuilder) this.factory.loadPodcastDetailData;
        Context context = this.context;
        zzr adRequest = this.adRequest;
        String adUnitId = this.adUnitId;
        AdOptions adOptions = this.adOptions;
        return adBuilder.build(context, adRequest, adUnitId, adOptions, 1);
    }

    @Override
    public Object createAdWithTask(AdTask adTask) {
        // Unlike createAd, this path bypasses the client. It wraps the context in a new AdWrapper
        // on every call and passes a fixed integer.
        AdWrapper adWrapper = new AdWrapper(this.context);
        zzr adRequest = this.adRequest;
        String adUnitId = this.adUnitId;
        AdOptions adOptions = this.adOptions;
        int version = 262180000;
        return adTask.create(adWrapper, adRequest, adUnitId, adOptions, version);
    }

}
