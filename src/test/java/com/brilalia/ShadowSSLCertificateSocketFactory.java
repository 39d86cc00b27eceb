package com.brilalia;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Host part: Android's SSLCertificateSocketFactory needs the device's OpenSSL provider, which the JVM under
 * Robolectric lacks; the Parse SDK installs it as the default HTTPS socket factory. Here it is the JVM's own.
 */
@Implements(SSLCertificateSocketFactory.class)
public class ShadowSSLCertificateSocketFactory {
    /**
     * The timeout and cache are ignored. Every call returns the socket factory of the JVM's
     * default SSLContext.
     */
    @Implementation
    protected static SSLSocketFactory getDefault(int handshakeTimeoutMillis, SSLSessionCache cache) throws NoSuchAlgorithmException {
        return SSLContext.getDefault().getSocketFactory();
    }
}
