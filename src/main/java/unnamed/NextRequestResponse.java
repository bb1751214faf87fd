/*
 * Parses a JSON object from a reader and keeps the value of its nextRequestWaitMillis field as an
 * immutable wait time in milliseconds, with value-based equality, hashing and a string form.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class NextRequestResponse {
    public final long waitMillis;

    public NextRequestResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /**
     * Walks the object's fields in order and returns on the first nextRequestWaitMillis, accepting
     * either a quoted number or a plain JSON number; every other field is skipped. A non-numeric
     * string throws NumberFormatException. The finally block closes the JsonReader, and with it
     * the caller's reader, on return and on error alike.
     */
    public static NextRequestResponse parse(BufferedReader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return new NextRequestResponse(Long.parseLong(jsonReader.nextString()));
                    }
                    return new NextRequestResponse(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            // Reached when the object ends without the field, for example {} or {"other":1}.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof NextRequestResponse)) {
            return false;
        }
        NextRequestResponse nextRequestResponse = (NextRequestResponse)object;
        return this.waitMillis == nextRequestResponse.waitMillis;
    }

    @Override
    public final int hashCode() {
        long millis = this.waitMillis;
        // Folds the 64-bit value into 32 bits the way Long.hashCode does, then XORs with 1000003,
        // so equal waitMillis always give equal hashes.
        return (int)((millis >>> 32) ^ millis) ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LogResponse{nextRequestWaitMillis=");
        stringBuilder.append(this.waitMillis);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
