package de.calteto.player.exo.player.icy;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP data source for Shoutcast/Icecast streams. It asks the server for in-stream metadata
 * ("Icy-MetaData: 1"); if the answer has an "icy-metaint" interval, the metadata blocks are cut out
 * of the audio data and their stream title is passed to the callback.
 */
public class IcyDataSource extends DefaultHttpDataSource {

    public interface IcyMetadataCallback {
        void playerMetadata(String key, String value);
    }

    public static final String HEADER_ICY_METAINT = "icy-metaint";
    public static final String KEY_STREAM_TITLE = "StreamTitle";
    public static final Pattern METADATA_ENTRY = Pattern.compile("(\\w+)='(.*?)';", Pattern.DOTALL);

    public final IcyMetadataCallback mCallback;
    public int mMetadataInterval;
    public int mBytesUntilMetadata;

    /**
     * @param userAgent the User-Agent header; the app name is used when it is null
     */
    public IcyDataSource(String userAgent, String appName, @Nullable TransferListener listener,
                         IcyMetadataCallback callback) {
        super(userAgent != null ? userAgent : appName);
        mCallback = callback;
        setRequestProperty("Icy-MetaData", "1");
        if (listener != null) {
            addTransferListener(listener);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        long length = super.open(dataSpec);
        mMetadataInterval = 0;
        for (Map.Entry<String, List<String>> header : super.getResponseHeaders().entrySet()) {
            if (HEADER_ICY_METAINT.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                try {
                    mMetadataInterval = Integer.parseInt(header.getValue().get(0).trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        mBytesUntilMetadata = mMetadataInterval;
        return length;
    }

    /**
     * The interval header is left out, because the metadata is already cut out here.
     */
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        Map<String, List<String>> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : super.getResponseHeaders().entrySet()) {
            if (!HEADER_ICY_METAINT.equalsIgnoreCase(header.getKey())) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        return headers;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        if (mMetadataInterval <= 0) {
            return super.read(buffer, offset, readLength);
        }
        if (mBytesUntilMetadata == 0) {
            if (!readMetadata()) {
                return C.RESULT_END_OF_INPUT;
            }
            mBytesUntilMetadata = mMetadataInterval;
        }
        int read = super.read(buffer, offset, Math.min(readLength, mBytesUntilMetadata));
        if (read > 0) {
            mBytesUntilMetadata -= read;
        }
        return read;
    }

    /**
     * Reads one metadata block: a length byte (in units of 16 bytes), then the text padded with
     * zeros, e.g. "StreamTitle='Artist - Title';StreamUrl='';".
     */
    private boolean readMetadata() throws HttpDataSourceException {
        byte[] lengthByte = new byte[1];
        if (!readFully(lengthByte, 1)) {
            return false;
        }
        int length = (lengthByte[0] & 0xFF) * 16;
        if (length == 0) {
            return true;
        }
        byte[] block = new byte[length];
        if (!readFully(block, length)) {
            return false;
        }
        String text = new String(block, Charset.forName("UTF-8")).trim();
        Matcher matcher = METADATA_ENTRY.matcher(text);
        while (matcher.find()) {
            if (KEY_STREAM_TITLE.equals(matcher.group(1)) && mCallback != null) {
                mCallback.playerMetadata(matcher.group(1), matcher.group(2));
            }
        }
        return true;
    }

    private boolean readFully(byte[] target, int length) throws HttpDataSourceException {
        int done = 0;
        while (done < length) {
            int read = super.read(target, done, length - done);
            if (read == C.RESULT_END_OF_INPUT) {
                return false;
            }
            done += read;
        }
        return true;
    }
}
