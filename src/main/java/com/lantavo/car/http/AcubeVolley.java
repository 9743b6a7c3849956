/*
 * Builds one Volley request queue for the whole process, with a disk cache in the app's cache
 * directory under "volley". newRequestQueue chooses an HTTP stack by API level, wraps it in a
 * BasicNetwork, and builds the queue. Both network and queue are kept in static fields and reused,
 * so the stack, SSL flag and certificate passed on later calls have no effect. For SSL, the path
 * createSslSocketFactory → createKeyStore → loadCertificate trusts only the one certificate read
 * from a raw resource.
 */
package com.lantavo.car.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 支持ssl的volley
 */
public class AcubeVolley {
    /**
     * Shared by every caller and returned by each later call of newRequestQueue.
     */
    private static RequestQueue requestQueue;
    /**
     * Set only on the first call. A stack built on a later call is discarded.
     */
    private static BasicNetwork network;
    private static final String cacheDirName = "volley";
    /**
     * Used as the alias of the single certificate entry in createKeyStore.
     */
    private static final String emptyText = "";
    
    public static RequestQueue newRequestQueue(Context context) {
        // No custom stack and no SSL, so the certificate resource id 0 is never read.
        return newRequestQueue(context, null, false, 0);
    }
    
    /**
     * The package name and version found here end up only in the HttpClientStack branch. The
     * HurlStack branches never use userAgent.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack, boolean useSsl, int cert) {
        File cacheDir = new File(context.getCacheDir(), cacheDirName);
        // This is the fallback if the package lookup fails. Otherwise the result looks like
        // "com.lantavo.car/12" for version code 12.
        String userAgent = "volley/0";
        
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        
        // A caller-supplied stack skips this whole choice, so useSsl and cert are then ignored.
        if (stack == null) {
            // API 9 and later use HurlStack, which is built on HttpURLConnection. Older devices
            // get AndroidHttpClient with the user agent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                if (useSsl) {
                    SSLSocketFactory sslSocketFactory = createSslSocketFactory(context, cert);
                    // The null argument means URLs are not rewritten. The factory is used for
                    // HTTPS connections.
                    stack = new HurlStack(null, sslSocketFactory);
                } else {
                    stack = new HurlStack();
                }
            } else {
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }
        if (network == null) {
        	network = new BasicNetwork(stack);
        }
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        }
        
        // Called on every call, including reuse. Volley's start() stops running dispatchers before
        // starting new ones, so the queue is restarted rather than given extra threads.
        requestQueue.start();
        
        return requestQueue;
    }
    
    
    /**
     * Parses the raw resource with the given id as one X.509 certificate. Returns null if parsing
     * fails with a CertificateException.
     */
    public static Certificate loadCertificate(Context context, int cert) {
        Resources resources = context.getResources();
        InputStream is = resources.openRawResource(cert);
        Certificate ca = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ca = cf.generateCertificate(is);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return ca;
    }
    
    private static javax.net.ssl.SSLSocketFactory createSslSocketFactory(Context context, int cert) {
        KeyStore keystore = null;
        try {
            keystore = createKeyStore(context, cert);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (keystore == null) {
            // A null key store would make the trust manager fall back to the system's trust.
            throw new IllegalStateException("pinned certificate not loaded");
        }

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = null;
        try {
            tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The key store holds only the pinned certificate, so a server chain is trusted only
            // if it leads to that certificate.
            tmf.init(keystore);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }  catch (KeyStoreException e) {
            e.printStackTrace();
        }
        
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        
        try {
            // Null key managers mean no client certificate is sent. The null random source selects
            // the default one.
            sslContext.init(null, tmf.getTrustManagers(), null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        
        return sslContext.getSocketFactory();
    }
    
    /**
     * Builds an empty in-memory key store of the platform's default type.
     */
    private static KeyStore createKeyStore(Context context, int cert)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // load(null, null) initialises an empty key store. Without it setCertificateEntry throws
        // KeyStoreException.
        keyStore.load(null, null);
        keyStore.setCertificateEntry(emptyText, loadCertificate(context, cert));
        return keyStore;
    }
}
