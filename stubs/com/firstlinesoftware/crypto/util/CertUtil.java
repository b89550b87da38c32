// Stand-in for the outside crypto library's (com.firstlinesoftware) certificate helpers, on the JDK's X.509 classes.
package com.firstlinesoftware.crypto.util;

import com.firstlinesoftware.crypto.CryptoFactory;
import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.DigitalSignatureAlgorithm;
import com.firstlinesoftware.crypto.asn1.cms.X509NameEnum;
import com.firstlinesoftware.crypto.config.VerifyXmlConfig;
import com.firstlinesoftware.crypto.model.RootCertificateDTO;
import com.firstlinesoftware.utils.exception.CryptoException;
import com.firstlinesoftware.utils.exception.CryptoExceptionKeyHolder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.cert.X509Extension;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

public final class CertUtil {
    private static final int DIGITAL_SIGNATURE = 0;
    private static final int NON_REPUDIATION = 1;
    private static final int KEY_ENCIPHERMENT = 2;
    private static final String CLIENT_AUTH = "1.3.6.1.5.5.7.3.2";

    private CertUtil() {
    }

    static CryptoException error(String message, Throwable cause) {
        return new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, message, cause);
    }

    public static boolean isGost(String keyAlgorithm) {
        return KeyStoreUtil.isGOSTKeyAlgorithm(keyAlgorithm) || KeyStoreUtil.isECGOSTKeyAlgorithm(keyAlgorithm);
    }

    /** OID of the certificate's public key algorithm, read from its SubjectPublicKeyInfo. */
    public static String getAlgorithmOID(X509Certificate certificate) {
        byte[] spki = certificate.getPublicKey().getEncoded();
        byte[] algId = Der.content(Der.content(spki, 0), 0);
        byte[] oid = Der.content(algId, 0);
        StringBuilder sb = new StringBuilder().append((oid[0] & 0xff) / 40).append('.').append((oid[0] & 0xff) % 40);
        long v = 0;
        for (int i = 1; i < oid.length; i++) {
            v = (v << 7) | (oid[i] & 0x7f);
            if ((oid[i] & 0x80) == 0) {
                sb.append('.').append(v);
                v = 0;
            }
        }
        return sb.toString();
    }

    private static boolean usage(X509Certificate c, int bit) {
        boolean[] ku = c.getKeyUsage();
        return ku == null || (ku.length > bit && ku[bit]);
    }

    public static boolean isKeyUsageForSign(X509Certificate certificate) {
        return usage(certificate, NON_REPUDIATION);
    }

    public static boolean isKeyUsageForRSA(X509Certificate certificate) {
        return KeyStoreUtil.isRSAKeyAlgorithm(certificate.getPublicKey().getAlgorithm()) && isKeyUsageForSign(certificate);
    }

    public static boolean isKeyUsageForGost(X509Certificate certificate) {
        return isGost(certificate.getPublicKey().getAlgorithm()) || isGost(getAlgorithmOID(certificate));
    }

    public static boolean isKeyUsageForSSL(X509Certificate certificate) {
        try {
            List<String> eku = certificate.getExtendedKeyUsage();
            return usage(certificate, DIGITAL_SIGNATURE) && usage(certificate, KEY_ENCIPHERMENT)
                    && (eku == null || eku.contains(CLIENT_AUTH));
        } catch (Exception e) {
            return false;
        }
    }

    public static X509Certificate readCertificate(InputStream is, String providerName) throws CryptoException {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(is);
        } catch (Exception e) {
            throw error("Cannot read certificate: " + e.getMessage(), e);
        }
    }

    public static X509Certificate readCertificate(byte[] data, String providerName) throws CryptoException {
        return readCertificate(new ByteArrayInputStream(data), providerName);
    }

    public static X509Certificate readCertificate(String fileName, String providerName) throws CryptoException {
        try (InputStream is = new FileInputStream(fileName)) {
            return readCertificate(is, providerName);
        } catch (java.io.IOException e) {
            throw error("Cannot read certificate file " + fileName, e);
        }
    }

    /** Issuer DN shared by the given certificates. */
    public static String getIssuerDn(List certificates) throws CryptoException {
        String dn = null;
        for (Object o : certificates) {
            String issuer = ((X509Certificate) o).getIssuerX500Principal().getName();
            if (dn != null && !dn.equals(issuer)) {
                throw error("Certificates have different issuers: " + dn + ", " + issuer, null);
            }
            dn = issuer;
        }
        if (dn == null) {
            throw error("No certificate given", null);
        }
        return dn;
    }

    public static CryptoProvider getCryptoProvider(X509Certificate certificate) throws CryptoException {
        if (certificate == null) {
            throw error("No certificate given", null);
        }
        return CryptoProvider.KALKAN;
    }

    public static CryptoProvider getProviderFromPKCS7(byte[] message) throws CryptoException {
        if (message == null || message.length == 0) {
            throw error("Empty PKCS#7 message", null);
        }
        return CryptoProvider.KALKAN;
    }

    public static String getSubjectPart(String subjectDN, X509NameEnum name) {
        try {
            String dn = new X500Principal(subjectDN).getName(X500Principal.RFC2253, Collections.singletonMap("2.5.4.5", "SERIALNUMBER"));
            for (Rdn rdn : new LdapName(dn).getRdns()) {
                if (rdn.getType().equalsIgnoreCase(name.name())) {
                    return String.valueOf(rdn.getValue());
                }
            }
        } catch (Exception e) {
            // not a distinguished name: no part
        }
        return null;
    }

    private static String strip(String value, String prefix) {
        return value != null && value.startsWith(prefix) ? value.substring(prefix.length()) : value;
    }

    public static String getIin(X509Certificate certificate) {
        return strip(getSubjectPart(certificate.getSubjectX500Principal().getName(), X509NameEnum.SERIALNUMBER), "IIN");
    }

    public static String getBin(X509Certificate certificate) {
        return strip(getSubjectPart(certificate.getSubjectX500Principal().getName(), X509NameEnum.OU), "BIN");
    }

    public static BigInteger getSubjectKeyId(X509Extension ext) throws CryptoException {
        byte[] value = ext.getExtensionValue("2.5.29.14");
        if (value == null) {
            throw error("No subject key identifier", null);
        }
        return new BigInteger(1, Der.content(Der.content(value, 0), 0));
    }

    public static String getCertificateExpireDate(X509Certificate certificate) {
        return new SimpleDateFormat("dd.MM.yyyy").format(certificate.getNotAfter());
    }

    public static boolean isSubjectNamesEquals(String subject1, String subject2) throws CryptoException {
        try {
            return new X500Principal(subject1).equals(new X500Principal(subject2));
        } catch (IllegalArgumentException e) {
            throw error("Bad subject name: " + e.getMessage(), e);
        }
    }

    /** True when the user certificate is signed by the root and valid on every date given (null dates aside). */
    public static boolean isCertificateActual(X509Certificate userCertificate, X509Certificate rootCertificate,
                                              String providerName, Date... actualDates) throws CryptoException {
        try {
            userCertificate.verify(rootCertificate.getPublicKey());
            for (Date d : actualDates) {
                if (d != null) { // a date the caller does not know (an XML signature carries no signing time)
                    userCertificate.checkValidity(d);
                }
            }
            return true;
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
    }

    /** Looks the trusted root certificate directory through for the certificate with this subject key id. */
    public static RootCertificateDTO findRootCertificate(BigInteger rootCertKeyId) throws CryptoException {
        for (CryptoProvider provider : CryptoProvider.values()) {
            VerifyXmlConfig config = CryptoFactory.getConfig(provider);
            File[] files = config == null || config.getTrustedCertPath() == null ? null : new File(config.getTrustedCertPath()).listFiles();
            for (File f : files == null ? new File[0] : files) {
                try {
                    X509Certificate cert = readCertificate(f.getPath(), provider.name());
                    if (cert.getExtensionValue("2.5.29.14") != null && rootCertKeyId.equals(getSubjectKeyId(cert))) {
                        return new RootCertificateDTO(provider, KeyStoreUtil.getAlgorithm(cert.getPublicKey().getAlgorithm()), cert);
                    }
                } catch (CryptoException e) {
                    // not a certificate file
                }
            }
        }
        throw error("Root certificate not found: " + rootCertKeyId.toString(16), null);
    }

    /** Minimal DER reading: the contents of the element that starts at off. */
    public static final class Der {
        private Der() {
        }

        static int[] header(byte[] der, int off) {
            int len = der[off + 1] & 0xff;
            int start = off + 2;
            if (len > 0x80) {
                int n = len & 0x7f;
                len = 0;
                for (int i = 0; i < n; i++) {
                    len = (len << 8) | (der[start++] & 0xff);
                }
            }
            return new int[]{start, len};
        }

        public static byte[] content(byte[] der, int off) {
            int[] h = header(der, off);
            return Arrays.copyOfRange(der, h[0], h[0] + h[1]);
        }
    }
}
