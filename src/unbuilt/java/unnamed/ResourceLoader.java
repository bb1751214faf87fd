/*
 * Converts an incoming value according to the kind fixed at construction and returns the future
 * from l7c.W. Kind 0 wraps a stream payload in a JSON document. Kinds 1 and 2 pair a raw stream
 * with the stored payload. Any other kind reads the whole stream into the payload as UTF-8 text.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.gms.internal.ads.zzcbv;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public final class ResourceLoader implements ResultFunction {
    public final int kind;
    public final zzcbv payload;

    public ResourceLoader(zzcbv payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final ListenableFuture load(Object o) throws IOException {
        InputStream inputStream;
        StreamPayload streamPayload;

        switch (this.kind) {
            case 0:
                streamPayload = (StreamPayload) o;
                JsonDocument jsonDocument = new JsonDocument(new JsonReader(new InputStreamReader(streamPayload.stream)), streamPayload.requestInfo);
                try {
                    // The request JSON comes from converting payload.zza. If that conversion
                    // throws JSONException, "{}" is used instead, so a document is still returned.
                    jsonDocument.requestJson = JsonSupport.Default.converter.convert(payload.zza).toString();
                    return l7c.W(jsonDocument);
                } catch (JSONException e) {
                    jsonDocument.requestJson = "{}";
                    return l7c.W(jsonDocument);
                }
            case 1:
                inputStream = (InputStream) o;
                return l7c.W(new StreamPayload(inputStream, payload));
            case 2:
                inputStream = (InputStream) o;
                return l7c.W(new StreamPayload(inputStream, payload));
            default:
                inputStream = (InputStream) o;
                // Reads the stream to the end, decodes it as UTF-8, and writes the text into the
                // stored payload before returning that payload.
                payload.zzj = new String(Streams.readAll(inputStream), StandardCharsets.UTF_8);
                return l7c.W(payload);
        }
    }
}
