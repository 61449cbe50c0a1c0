/*
 * Sends every socket creation to the wrapped factory and passes the result through enableTLS
 * before returning it. Cipher suite lists come straight from the delegate, so only the protocol
 * list changes.
 */
package com.music.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory so that every socket has TLS 1.1 and 1.2 (and 1.3 where there is one)
 * on; old Android versions support them but leave them off.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    /**
     * Order of appending: protocols missing from a socket are added in this order after the ones
     * it already has.
     */
    private static final String[] PROTOCOLS = {"TLSv1.3", "TLSv1.2", "TLSv1.1"};

    private final SSLSocketFactory delegate;

    public TLSSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an existing socket s. With autoClose true, closing the returned socket also
     * closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTLS(Socket socket) {
        // A socket that is not an SSLSocket is returned as it is.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // Only supported names are added, because setEnabledProtocols throws
            // IllegalArgumentException for a protocol the socket does not support.
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // Starts from the protocols already on, so nothing enabled by default is turned off.
            // For example, enabled {TLSv1} with supported {TLSv1, TLSv1.1, TLSv1.2} becomes
            // {TLSv1, TLSv1.2, TLSv1.1}.
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : PROTOCOLS) {
                if (supported.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[enabled.size()]));
        }
        return socket;
    }
}
