/*
 * vbc subclass that supplies an App Set ID result through a, using a bke client created once in
 * the constructor. If the App Set SDK classes cannot be linked, the client stays null and a
 * returns the absent value pue.a. Otherwise a waits on the client's task with a millisecond
 * timeout and wraps the result in a0f. On any of the caught failures it falls back to absent.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.ads.interactivemedia.pal.zzat;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class NonceGenerator extends vbc {
    public final bke appSetIdClient;

    public NonceGenerator(Handler handler, ExecutorService executorService, Context context) {
        super(handler, executorService, hrb.b(2L));
        bke client;
        try {
            client = new bke(context);
        } catch (NoClassDefFoundError | NoSuchMethodError e) {
            Log.e("NonceGenerator", "Failed to contact the App Set SDK.", e);
            client = null;
        }
        this.appSetIdClient = client;
    }

    @Override // unnamed.vbc
    public final fye a() {
        pue absent = pue.a;
        bke client = this.appSetIdClient;
        if (client == null) {
            return absent;
        }
        try {
            nt info = (nt) lvf.f(client.a(), zzat.zzd.a, TimeUnit.MILLISECONDS);
            return new a0f(Objects.requireNonNull(info));
        } catch (NoClassDefFoundError | NoSuchMethodError | ExecutionException | InterruptedException | TimeoutException e) {
            Log.e("NonceGenerator", "Failed to get the App Set ID.", e);
            return absent;
        }
    }
}
