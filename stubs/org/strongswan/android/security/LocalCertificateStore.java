// Stand-in for the strongSwan VPN library's local certificate files (org.strongswan.android.security.LocalCertificateStore):
// one DER file per certificate, named by its alias, under <filesDir>/certificates.
package org.strongswan.android.security;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over one certificates folder; init must run first, since sDir starts null and
 * every other call resolves files under it. aliases lists every file name there, and deleting a
 * missing alias does nothing.
 */
public class LocalCertificateStore {
    private static File sDir;

    public static void init(Context context) {
        sDir = new File(context.getFilesDir(), "certificates");
    }

    /** "local:" followed by the hex SHA-1 of the encoded certificate. */
    static String alias(Certificate cert) throws Exception {
        StringBuilder sb = new StringBuilder("local:");
        for (byte b : MessageDigest.getInstance("SHA-1").digest(cert.getEncoded())) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static File file(String alias) {
        return new File(sDir, alias);
    }

    static void add(String alias, Certificate cert) throws Exception {
        sDir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(alias))) {
            out.write(cert.getEncoded());
        }
    }

    static Certificate get(String alias) {
        if (alias == null || !file(alias).isFile()) return null;
        try (InputStream in = new FileInputStream(file(alias))) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (Exception e) {
            return null;
        }
    }

    static List<String> aliases() {
        List<String> list = new ArrayList<>();
        String[] names = sDir.list();
        if (names != null) {
            for (String name : names) list.add(name);
        }
        return list;
    }

    static void delete(String alias) throws IOException {
        if (file(alias).exists() && !file(alias).delete()) throw new IOException("cannot delete " + alias);
    }
}
