/*
 * Builds an OkHttp client with its own TLS socket factory, hostname verifier and connection pool.
 * The trust managers come from the default TrustManagerFactory algorithm initialized with no key
 * store, and the hostname verifier is HttpsURLConnection's default. Each private helper catches
 * its own checked exceptions and returns null on failure.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class UnSafeOkHttpsClient implements CustomOkHttpClientInterface {

    private HostnameVerifier getAllTrustHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private TrustManager[] getAllTrustManagers() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null key store makes the factory use the system's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Reached only when the algorithm or key store is unavailable; the null array then goes on
        // to SSLContext.init.
        return null;
    }

    private SSLSocketFactory getAllTrustSSLSocketFactory() {
        SSLContext sslContext = null;
        try {
            // Requests the "SSL" protocol; failing to get or to initialize the context makes the
            // method return null.
            sslContext = SSLContext.getInstance("SSL");
            if (sslContext == null) {
                return null;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        try {
            sslContext.init(null, getAllTrustManagers(), new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return null;
        }

        return sslContext.getSocketFactory();
    }

    @Override
    public OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(getAllTrustSSLSocketFactory());
        builder.hostnameVerifier(getAllTrustHostnameVerifier());
        // Keeps at most 5 idle connections, each evicted after 3 seconds unused.
        builder.connectionPool(new ConnectionPool(5, 3, TimeUnit.SECONDS));
        return builder.build();
    }
}
