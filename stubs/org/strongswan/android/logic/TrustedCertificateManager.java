// Stand-in for the strongSwan VPN library's CA certificate manager (org.strongswan.android.logic.TrustedCertificateManager).
package org.strongswan.android.logic;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.security.cert.X509Certificate;

/**
 * Reads only the "LocalCertificateStore" key store, once until reset(), and getCACertificates
 * ignores its source and returns a copy of those certificates; strongSwan's manager also loads the
 * system and user stores.
 */
public class TrustedCertificateManager {
    public enum TrustedCertificateSource {
        LOCAL
    }

    private static final TrustedCertificateManager INSTANCE = new TrustedCertificateManager();
    private Hashtable<String, X509Certificate> mLocal = new Hashtable<>();
    private boolean mLoaded;

    public static TrustedCertificateManager getInstance() {
        return INSTANCE;
    }

    /** Reads the "LocalCertificateStore" key store on the first call after a reset. */
    public synchronized TrustedCertificateManager load() {
        if (!mLoaded) {
            Hashtable<String, X509Certificate> certs = new Hashtable<>();
            try {
                KeyStore store = KeyStore.getInstance("LocalCertificateStore");
                store.load(null, null);
                for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements(); ) {
                    String alias = aliases.nextElement();
                    Certificate cert = store.getCertificate(alias);
                    if (cert instanceof X509Certificate) certs.put(alias, (X509Certificate) cert);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLocal = certs;
            mLoaded = true;
        }
        return this;
    }

    public synchronized void reset() {
        mLoaded = false;
    }

    public synchronized Hashtable<String, X509Certificate> getCACertificates(TrustedCertificateSource source) {
        return new Hashtable<>(mLocal);
    }
}
