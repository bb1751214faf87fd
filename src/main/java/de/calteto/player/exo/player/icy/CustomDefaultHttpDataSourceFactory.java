package de.calteto.player.exo.player.icy;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * DataSource.Factory, das je nach setzen von 'enableShoutcast' eine IcyDataSource oder eine
 * DefaultHttpDataSource erzeugt.
 */
public class CustomDefaultHttpDataSourceFactory implements DataSource.Factory {

    public final TransferListener listener;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final String userAgent;
    public final String appName;
    public final boolean allowCrossProtocolRedirects;
    /**
     * Not final and read on every createDataSource() call, so changing it affects only sources
     * created afterwards.
     */
    public boolean enableShoutcast = false;
    public IcyDataSource.IcyMetadataCallback mMetadataCallbacks;

    /**
     * @param userAgent                 The User-Agent string that should be used.
     * @param listener                  An optional listener.
     * @param connectTimeoutMillis      The connection timeout, in milliseconds. A timeout of zero is interpreted as an
     *                                  infinite timeout. Pass {@link DefaultHttpDataSource#DEFAULT_CONNECT_TIMEOUT_MILLIS}
     *                                  to use the default value.
     * @param readTimeoutMillis         The read timeout, in milliseconds. A timeout of zero is interpreted as an
     *                                  infinite timeout. Pass {@link DefaultHttpDataSource#DEFAULT_READ_TIMEOUT_MILLIS}
     *                                  to use the default value.
     * @param mEnableShoutcast          Ob die IcyDataSource erzeugt werden soll.
     * @param allowCrossProtocolRedirects Whether cross-protocol redirects (i.e. redirects from HTTP
     *                                  to HTTPS and vice versa) are enabled when following redirects.
     */
    public CustomDefaultHttpDataSourceFactory(String userAgent,
                                              String appName,
                                              TransferListener listener,
                                              int connectTimeoutMillis,
                                              int readTimeoutMillis,
                                              boolean allowCrossProtocolRedirects,
                                              boolean mEnableShoutcast,
                                              IcyDataSource.IcyMetadataCallback mMetadataCallbacks) {
        this.userAgent = userAgent;
        this.appName = appName;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.enableShoutcast = mEnableShoutcast;
        this.mMetadataCallbacks = mMetadataCallbacks;
    }

    /**
     * @param userAgent  The User-Agent string that should be used.
     * @param listener   An optional listener.
     */
    public CustomDefaultHttpDataSourceFactory(String userAgent,
                                              String appName,
                                              TransferListener listener,
                                              boolean mEnableShoutcast,
                                              IcyDataSource.IcyMetadataCallback mMetadataCallbacks) {
        // Uses the DefaultHttpDataSource default timeouts and disables cross-protocol redirects.
        this(userAgent, appName, listener,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, false,
                mEnableShoutcast, mMetadataCallbacks);
    }

    /**
     * Returns a new source on each call; this factory keeps no per-source state.
     */
    @Override
    public DataSource createDataSource() {
        // The listener, timeouts and redirect setting are passed only to DefaultHttpDataSource;
        // the Icy branch gets user agent, app name and the metadata callback.
        if (enableShoutcast) {
            return new IcyDataSource(userAgent, appName, null, mMetadataCallbacks);

        } else {
            // No content-type predicate and no default request properties are set.
            return new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(listener)
                    .setConnectTimeoutMs(connectTimeoutMillis).setReadTimeoutMs(readTimeoutMillis)
                    .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects).createDataSource();
        }
    }
}
