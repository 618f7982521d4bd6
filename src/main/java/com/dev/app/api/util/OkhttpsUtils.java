/*
 * Builds a TLS socket factory whose trust rests only on the certificates passed in: each stream is
 * parsed as X.509 into an in-memory key store, which seeds the trust manager of a fresh TLS
 * context.
 */
package com.dev.app.api.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS helper: a socket factory that trusts only the given certificates.
 */
public class OkhttpsUtils {

    /** Reads X.509 certificates from the streams (closing them) and trusts exactly those. */
    public static SSLSocketFactory setCertificates(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty store; setCertificateEntry fails on a store that was
            // never loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the running index (0, 1, 2 and so on), so every certificate gets its
                // own entry.
                keyStore.setCertificateEntry(Integer.toString(index++),
                        certificateFactory.generateCertificate(certificate));
                try {
                    certificate.close();
                } catch (IOException ignored) {
                    // the certificate has been read
                }
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any parsing, key store or TLS setup error is rethrown unchecked, so callers need no
            // try block.
            throw new IllegalStateException("cannot load certificates", e);
        }
    }
}
