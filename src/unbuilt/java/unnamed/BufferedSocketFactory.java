/*
 * Wraps the platform default SSLSocketFactory: every createSocket overload lets the delegate build
 * the socket, then runs configureSocket on it before returning it. Each socket produced therefore
 * carries the owner's receive buffer size and is already listed in owner.d0 when the caller gets
 * it. Cipher-suite queries pass straight through to the same delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLSocketFactory;

public final class BufferedSocketFactory extends SSLSocketFactory {
    public final rvc owner;
    /**
     * Taken once from SSLSocketFactory.getDefault() when the object is built, so all overloads
     * share one underlying factory.
     */
    public final SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();

    public BufferedSocketFactory(rvc owner) {
        super();
        this.owner = owner;
    }

    /**
     * Applies the owner's receive buffer size and registers the socket with it.
     */
    public final void configureSocket(Socket socket) throws SocketException {
        rvc owner = this.owner;
        int bufferSize = owner.c0;
        // A c0 of zero or below leaves the socket's platform buffer size as it is.
        if (bufferSize > 0) {
            // A SocketException here escapes createSocket before the socket is added to d0.
            socket.setReceiveBufferSize(bufferSize);
        }
        owner.d0.add(socket);
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        this.configureSocket(socket);
        return socket;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(String remoteHost, int remotePort, InetAddress localHost, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(remoteHost, remotePort, localHost, localPort);
        this.configureSocket(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        this.configureSocket(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        this.configureSocket(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Registers the layered socket returned by the delegate, not the plain socket passed in,
        // so d0 holds the wrapper.
        Socket wrapped = this.delegate.createSocket(socket, host, port, autoClose);
        this.configureSocket(wrapped);
        return wrapped;
    }
}
