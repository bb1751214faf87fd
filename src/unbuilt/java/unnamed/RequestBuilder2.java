/*
 * Fluent builder interface for trace records about requests, with static factories. createFor
 * picks a recording builder or a no-op builder from a global gate and per-type flags. create then
 * gives a recording builder a start mark, a code, a format and an optional label.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzm;

import java.util.regex.Pattern;

public interface RequestBuilder2 {
    RequestBuilder2 setLabel(String label);

    RequestBuilder2 setThrowable(Throwable throwable);

    RequestBuilder2 setAdError(com.google.android.gms.ads.internal.client.zze error);

    RequestBuilder2 setDetails(RequestDetails details);

    RequestBuilder2 setCode(int code);

    RequestBuilder2 setName(String name);

    RequestBuilder2 setValue(String value);

    RequestBuilder2 start();

    boolean isActive();

    RequestBuilder2 finish();

    RequestBuilder2 setSuccessful(boolean successful);

    RequestBuilder2 setFormat(int format);

    boolean isEnabled();

    TraceRecord build();

    static RequestBuilder2 create(Context context, int type, int code, zzm request) {
        RequestBuilder2 requestBuilder = createFor(context, type);
        // A no-op builder comes back unchanged, so callers can chain setters on either kind.
        if (requestBuilder instanceof ActiveRequestBuilder) {
            ActiveRequestBuilder builder = (ActiveRequestBuilder) requestBuilder;
            builder.markStarted();
            builder.setCode(code);
            builder.setFormat(AdFormats.toFormat(request.zzm));
            String label = request.zzp;
            // The label is kept only when it is non-empty and the whole label matches the
            // configured pattern, because Pattern.matches needs a full match.
            if (!TextUtils.isEmpty(label) && Pattern.matches((String) AdConfig.instance.flags.read(ConfigFlags.labelPattern), label)) {
                builder.setLabel(label);
            }
        }
        return requestBuilder;
    }

    static RequestBuilder2 createFor(Context context, int type) {
        Boolean enabled;
        // With the gate off, every type gets a no-op builder.
        if (TraceGate.isEnabled()) {
            // Types are offset by 2 before matching. Type 4 reads mainFormatsEnabled, type 7 reads
            // singleFormatEnabled and type 112 reads the config flag; unlisted types such as 3
            // stay disabled.
            switch (type - 2) {
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    enabled = (Boolean) TraceFlags.mainFormatsEnabled.get();
                    break;
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    enabled = (Boolean) TraceFlags.otherFormatsEnabled.get();
                    break;
                case 5:
                    enabled = (Boolean) TraceFlags.singleFormatEnabled.get();
                    break;
                case 20:
                case 21:
                    enabled = (Boolean) TraceFlags.extraFormatsEnabled.get();
                    break;
                case 110:
                    enabled = (Boolean) AdConfig.instance.flags.read(ConfigFlags.traceExtraFormat);
                    break;
                default:
                    enabled = Boolean.FALSE;
                    break;
            }
            if (enabled.booleanValue()) {
                return new ActiveRequestBuilder(context, type);
            }
        }
        return new NoOpRequestBuilder();
    }
}
