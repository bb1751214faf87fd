/*
 * Signal source that builds its version-info JSON once from the context at construction. Each
 * produceSignal call returns an already-completed future, and signalId reports 46.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

public final class VersionInfoSignalSource implements SignalSource {

    public final JSONObject versionInfoJson;

    public VersionInfoSignalSource(Context context) {
        this.versionInfoJson = CastSessionHolder.buildVersionInfo(context, VersionInfoParcel.forPackage());
    }

    @Override
    public final ListenableFuture produceSignal() {
        // When VERSION_INFO_FLAG is true the future holds EmptySignal; otherwise it holds a
        // SignalTask bound to this source.
        if (((Boolean) FlagRegistry.instance.values.get(AdFlags.VERSION_INFO_FLAG)).booleanValue()) {
            return FutureUtils.immediate(EmptySignal.INSTANCE);
        }

        return FutureUtils.immediate(new SignalTask(this, 3));
    }

    @Override
    public final int signalId() {
        return 46;
    }

}
