// Stand-in for the strongSwan VPN library's key store implementation (org.strongswan.android.security.LocalCertificateKeyStoreSpi):
// certificate entries only, kept as files by LocalCertificateStore.
package org.strongswan.android.security;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

/**
 * Serves certificate entries only, through LocalCertificateStore's files: keys and chains give
 * null, setting keys or storing throws, and engineLoad reads nothing, so KeyStore.load(null, null)
 * just marks the store ready. Store failures on add or delete come back wrapped in
 * KeyStoreException, and an alias is present only while its file exists.
 */
public class LocalCertificateKeyStoreSpi extends KeyStoreSpi {
    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return LocalCertificateStore.get(alias);
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return engineContainsAlias(alias) ? new Date(LocalCertificateStore.file(alias).lastModified()) : null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    /** A null alias is derived from the certificate. */
    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        try {
            LocalCertificateStore.add(alias != null ? alias : LocalCertificateStore.alias(cert), cert);
        } catch (Exception e) {
            throw new KeyStoreException(e);
        }
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        try {
            LocalCertificateStore.delete(alias);
        } catch (Exception e) {
            throw new KeyStoreException(e);
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(LocalCertificateStore.aliases());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return alias != null && LocalCertificateStore.file(alias).isFile();
    }

    @Override
    public int engineSize() {
        return LocalCertificateStore.aliases().size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return engineContainsAlias(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        try {
            String alias = LocalCertificateStore.alias(cert);
            return engineContainsAlias(alias) ? alias : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }
}
