/*
 * Runs the server's certificate work: signing XML with a server key, checking signer certificates
 * against the roots and the revocation table, and keeping that table in step with the national
 * authority. Every key store read goes through serverKeyStore, which opens server.p12 anew on each
 * call, so each signing or root lookup rereads the file. Refreshing revocations needs three calls
 * in order: requestCRL fetches and verifies the lists, processCRL stages their entries in the
 * temporary table, and mergeCRL runs the merge and empties that table. Revocation requests go the
 * other way: sendRevocationRequests reports the pending ones, and confirmRevokedCertificatesByCRL
 * fills in those that a freshly fetched CRL now lists.
 */
package com.epam.sono.business.server.impl.certex;

import com.epam.sono.business.common.security.AbstractCertexAdapterService;
import com.epam.sono.business.common.security.ldap.LdapRequestUtil;
import com.epam.sono.business.common.security.model.CRLWrapper;
import com.epam.sono.business.common.security.model.DownloadCertificateEnum;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.common.security.util.CryptoLibrary;
import com.epam.sono.business.common.security.util.KeyStoreUtil;
import com.epam.sono.business.entity.CommonEntityConst;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.entity.security.certex.RevokedCertificate;
import com.epam.sono.business.entity.security.certex.RevokedCertificateTmp;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.configuration.ServerConfiguration.ServerConfigurationParameter;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.firstlinesoftware.crypto.CryptoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

/**
 * Server side certificate operations. The server keys and the root certificates of the national
 * certificate authority are kept in the PKCS12 store server.p12 of path.to.server.keystores under
 * the aliases of SecurityConstants. Revoked certificates are kept in the database: read from the
 * CRLs at the NCA_*CRL_URL* locations, and from revocation requests, keyed by the decimal serial
 * number.
 */
public class ServerCertexAdapterServiceImpl extends AbstractCertexAdapterService implements ServerCertexAdapterService {

    private static final Logger LOG = Logger.getLogger(ServerCertexAdapterServiceImpl.class);

    /**
     * Resolved against PATH_TO_SERVER_KEYSTORES in serverKeyStore.
     */
    private static final String SERVER_KEYSTORE_FILE = "server.p12";

    /**
     * processCRL flushes and clears the persistence context each time the count of staged serial
     * numbers reaches a multiple of this, so managed entities do not pile up over a large CRL;
     * with 1200 entries it flushes after the 500th and the 1000th.
     */
    private static final int FLUSH_SIZE = 500;

    /** Each group is a CRL location and its reserve, tried in order until one answers. */
    private static final ServerConfigurationParameter[][] CRL_URLS = {
            {ServerConfigurationParameter.NCA_CRL_URL, ServerConfigurationParameter.NCA_CRL_URL_RESERVED},
            {ServerConfigurationParameter.NCA_DELTA_CRL_URL, ServerConfigurationParameter.NCA_DELTA_CRL_URL_RESERVED},
            {ServerConfigurationParameter.NCA_CRL_URL2, ServerConfigurationParameter.NCA_CRL_URL_RESERVED2},
            {ServerConfigurationParameter.NCA_DELTA_CRL_URL2, ServerConfigurationParameter.NCA_DELTA_CRL_URL_RESERVED2},
            {ServerConfigurationParameter.NCA_CRL_URL_GOST},
            {ServerConfigurationParameter.NCA_CRL_URL_RSA},
            {ServerConfigurationParameter.NCA_OLD_CRL_URL}};

    /**
     * Order in which wrap matches a CRL issuer to a root: GOST first, then RSA. The first root
     * whose subject equals the issuer decides the algorithm recorded for the CRL.
     */
    private static final DigitalSignatureAlgorithm[] ROOT_ALGORITHMS = {DigitalSignatureAlgorithm.ECGOST34310, DigitalSignatureAlgorithm.RSA};

    /**
     * Set through setContext; em() dereferences it, so the database methods need it set first.
     */
    private ServerContext context;

    /**
     * CryptoLibrary.checkInit runs on construction, before any method of the instance can be
     * called.
     */
    public ServerCertexAdapterServiceImpl() {
        CryptoLibrary.checkInit();
    }

    @Override
    public void setContext(ServerContext context) {
        this.context = context;
    }

    /**
     * Each call asks the context again, so the manager used is the one the context holds at that
     * moment.
     */
    private EntityManager em() {
        return context.getEntityManager();
    }

    private static String config(ServerConfigurationParameter parameter) {
        return ServerConfiguration.getServerConfigParameter(parameter);
    }

    /**
     * Opens both the store and the server keys, so they share one password; null when the
     * configuration gives none.
     */
    private static char[] keyStorePassword() {
        String password = config(ServerConfigurationParameter.SERVER_KEYSTORE_PASSWORD);
        return password == null ? null : password.toCharArray();
    }

    /**
     * Opens the PKCS12 file on every call, and try-with-resources closes the stream. Read errors
     * and format errors alike become a CertexSecurityException with the server key store message.
     */
    private static KeyStore serverKeyStore() throws CertexSecurityException {
        File file = new File(config(ServerConfigurationParameter.PATH_TO_SERVER_KEYSTORES), SERVER_KEYSTORE_FILE);
        try (InputStream is = new FileInputStream(file)) {
            KeyStore keyStore = KeyStore.getInstance(SecurityConstants.PKCS12_KEY_STORE);
            keyStore.load(is, keyStorePassword());
            return keyStore;
        } catch (IOException | GeneralSecurityException e) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SERVER_KEYSTORE, e);
        }
    }

    /**
     * Returns null when the alias is absent; a KeyStoreException is wrapped with the key store
     * message.
     */
    private static X509Certificate certificate(KeyStore keyStore, String alias) throws CertexSecurityException {
        try {
            return (X509Certificate) keyStore.getCertificate(alias);
        } catch (GeneralSecurityException e) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SERVER_KEYSTORE, e);
        }
    }

    /**
     * Unlike certificate, this treats a missing alias as an error. It loads a fresh store for each
     * lookup.
     */
    private static X509Certificate requiredCertificate(String alias) throws CertexSecurityException {
        X509Certificate certificate = certificate(serverKeyStore(), alias);
        if (certificate == null) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SERVER_KEYSTORE);
        }
        return certificate;
    }

    /**
     * Any algorithm other than RSA, null included, selects the GOST alias; for example ECGOST34310
     * gives GOST_SERVER_CERT_ALIAS.
     */
    private static String serverAlias(DigitalSignatureAlgorithm algorithm) {
        return DigitalSignatureAlgorithm.RSA.equals(algorithm) ? SecurityConstants.RSA_SERVER_CERT_ALIAS : SecurityConstants.GOST_SERVER_CERT_ALIAS;
    }

    /**
     * Same rule as serverAlias: RSA picks the RSA root, and anything else picks the GOST root.
     */
    private static String rootAlias(DigitalSignatureAlgorithm algorithm) {
        return DigitalSignatureAlgorithm.RSA.equals(algorithm) ? SecurityConstants.RSA_ROOT_CERT_ALIAS : SecurityConstants.GOST_ROOT_CERT_ALIAS;
    }

    @Override
    public byte[] signXMLDSIGByServerKey(byte[] data, DigitalSignatureAlgorithm algorithm) throws CertexSecurityException {
        return signXMLDSIGByServerKey(data, algorithm, null);
    }

    @Override
    public byte[] signXMLDSIGByServerKey(byte[] data, DigitalSignatureAlgorithm algorithm, String signPath)
            throws CertexSecurityException {
        // The key and the certificate come from the same alias of the same loaded store, so the
        // certificate handed to signXMLDSIG is the one belonging to the key.
        String alias = serverAlias(algorithm);
        KeyStore keyStore = serverKeyStore();
        PrivateKey key;
        try {
            // The key password is the store password.
            key = (PrivateKey) keyStore.getKey(alias, keyStorePassword());
        } catch (GeneralSecurityException e) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_FAILED_TO_LOAD_SERVER_KEY_FOR_SIGNATURE, e);
        }
        X509Certificate certificate = certificate(keyStore, alias);
        // A missing alias leaves both values null. Either one missing is reported with the same
        // message as a load failure.
        if (key == null || certificate == null) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_FAILED_TO_LOAD_SERVER_KEY_FOR_SIGNATURE);
        }
        return signXMLDSIG(data, certificate, key, signPath);
    }

    @Override
    public void checkWithServerGostCertificate(DigitalSignatureAlgorithm algorithm, X509Certificate certificate)
            throws CertexSecurityException {
        // Compares with X509Certificate.equals, which matches the encoded form, so only the exact
        // certificate under the alias passes. The alias follows the algorithm: RSA picks the RSA
        // server certificate and anything else the GOST one.
        if (!requiredCertificate(serverAlias(algorithm)).equals(certificate)) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_USER_AGREEMENT_INVALID_SERVER_CERT);
        }
    }

    /** Key usage, then validity at the signing date and the given date under the root of the key's algorithm, then revocation. */
    @Override
    public boolean verifySignersCertificates(SignatureInfoDto[] signers, Date date) throws CertexSecurityException {
        // Null or empty input counts as not verified.
        if (signers == null || signers.length == 0) {
            return false;
        }
        // Stops at the first failing signer. The result is true only when every signer passes all
        // three checks.
        for (SignatureInfoDto signer : signers) {
            X509Certificate certificate = signer.getCertificate();
            try {
                // A key usage failure is logged and turned into false, not rethrown.
                checkKeyUsageForSignature(certificate);
            } catch (CertexSecurityException e) {
                LOG.error("Signer certificate s/n {} is not for signing", certificate.getSerialNumber());
                return false;
            }
            // The root is chosen by the signer key's algorithm name, and anything not recognised
            // as RSA is checked under the GOST root. Each lookup rereads the key store and throws
            // when the root is missing.
            X509Certificate root = KeyStoreUtil.isRSAKeyAlgorithm(certificate.getPublicKey().getAlgorithm())
                    ? getRSARootCertificate() : getGOSTRootCertificate();
            // Only non-null dates are passed; for example, a sign date with a null date gives a
            // one-element array.
            List<Date> dates = new ArrayList<>();
            for (Date d : new Date[] {signer.getSignDate(), date}) {
                if (d != null) {
                    dates.add(d);
                }
            }
            // Revocation is read from the database table that processCRL and mergeCRL fill, not
            // from the CRLs directly.
            if (!isCertificateActual(certificate, root, CryptoProvider.KALKAN.name(), dates.toArray(new Date[0]))
                    || isCertificateRevoked(certificate)) {
                LOG.error("Signer certificate s/n {} is not actual or revoked", certificate.getSerialNumber());
                return false;
            }
        }
        return true;
    }

    /** @return the file of that name in PATH_TO_CLIENT_KEYSTORES, or null when it cannot be read */
    @Override
    public byte[] downloadClientCertificate(DownloadCertificateEnum certificateType) {
        File file = new File(config(ServerConfigurationParameter.PATH_TO_CLIENT_KEYSTORES), certificateType.getCertificateFilename());
        try {
            // A read failure is logged and null is returned instead of throwing.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            LOG.error("Client certificate {} cannot be read", e, file.getPath());
            return null;
        }
    }

    @Override
    public X509Certificate getRSARootCertificate() throws CertexSecurityException {
        return requiredCertificate(SecurityConstants.RSA_ROOT_CERT_ALIAS);
    }

    @Override
    public X509Certificate getGOSTRootCertificate() throws CertexSecurityException {
        return requiredCertificate(SecurityConstants.GOST_ROOT_CERT_ALIAS);
    }

    @Override
    public boolean isCertificateRevoked(X509Certificate certificate) {
        // Looks up the decimal string of the serial number, the same form that processCRL stores.
        // setMaxResults(1) keeps the query to one row, since only existence matters.
        return !em().createNamedQuery(CommonEntityConst.REVOKED_CERT_FIND_BY_SERIAL_NUM)
                .setParameter("serialNumber", certificate.getSerialNumber().toString())
                .setMaxResults(1).getResultList().isEmpty();
    }

    @Override
    public Map<String, Boolean> isCertificatesRevoked(X509Certificate[] certificates) {
        // Keys are decimal serial numbers, so two certificates with the same serial share one
        // entry and the later one overwrites it. A null array gives an empty map.
        Map<String, Boolean> result = new HashMap<>();
        if (certificates != null) {
            for (X509Certificate certificate : certificates) {
                result.put(certificate.getSerialNumber().toString(), isCertificateRevoked(certificate));
            }
        }
        return result;
    }

    /**
     * Fetches every configured CRL (a location that fails gives way to its reserve); the old
     * authority's CRL only while NCA_DISABLE_OLD_CRL_URL is not on. A CRL whose issuer is none of
     * the roots, or whose signature does not verify, is left out.
     */
    @Override
    public List<CRLWrapper> requestCRL() throws CertexSecurityException {
        String oldDisabled = config(ServerConfigurationParameter.NCA_DISABLE_OLD_CRL_URL);
        // Either "1" or a case-insensitive "true" turns the old CRL off; anything else, null
        // included, keeps it.
        boolean skipOld = "1".equals(oldDisabled) || Boolean.parseBoolean(oldDisabled);
        // The store is loaded once and shared by every wrap call of this run.
        KeyStore keyStore = serverKeyStore();
        List<CRLWrapper> result = new ArrayList<>();
        // Tracks whether any location was set at all, apart from whether it answered. If every set
        // location fails, the result is just empty; the method throws only when none is set.
        boolean configured = false;
        for (ServerConfigurationParameter[] group : CRL_URLS) {
            // Compared against the first entry, since the old CRL group holds only that one
            // parameter.
            if (skipOld && group[0] == ServerConfigurationParameter.NCA_OLD_CRL_URL) {
                continue;
            }
            // The primary location is tried first, then the reserve. Blank values are skipped and
            // do not count as configured.
            for (ServerConfigurationParameter parameter : group) {
                String url = config(parameter);
                if (StringUtil.isEmptyStringTrim(url)) {
                    continue;
                }
                configured = true;
                try {
                    // The group ends at the first CRL that is fetched and verified. A failure in
                    // the fetch or in wrap (unknown issuer, bad signature) is logged, and the next
                    // location of the group is tried.
                    result.add(wrap(CertificateUtil.getCRLFromURL(url.trim()), keyStore));
                    break;
                } catch (CertexSecurityException e) {
                    LOG.error("CRL from {} not taken", e, url);
                }
            }
        }
        if (!configured) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_NO_NCA_CRL_URL_CONFIG);
        }
        return result;
    }

    /**
     * Returns the wrapper for the first root in ROOT_ALGORITHMS whose subject equals the CRL
     * issuer. A matching issuer with a bad signature throws at once, without trying the other
     * root.
     */
    private static CRLWrapper wrap(X509CRL crl, KeyStore keyStore) throws CertexSecurityException {
        for (DigitalSignatureAlgorithm algorithm : ROOT_ALGORITHMS) {
            X509Certificate root = certificate(keyStore, rootAlias(algorithm));
            if (root != null && root.getSubjectX500Principal().equals(crl.getIssuerX500Principal())) {
                try {
                    crl.verify(root.getPublicKey());
                } catch (GeneralSecurityException e) {
                    throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_CRL_VERIFY, e);
                }
                CRLWrapper wrapper = new CRLWrapper(crl, CertificateAuthority.NATIONAL_CA, algorithm, root);
                // The algorithm is set both as the wrapper's algorithm and as the revoked
                // certificates' algorithm, which fill copies into each row.
                wrapper.setRevokedCertsAlg(algorithm);
                return wrapper;
            }
        }
        throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_UNTRUSTED_ROOT);
    }

    /**
     * Shared by the staging of CRL entries and by the confirmation of revocation requests, so both
     * write the same date, CRL flag, authority and algorithm. The algorithm is stored in its
     * toString form, or as null.
     */
    private static void fill(RevokedCertificate revoked, Date revocationDate, CRLWrapper crl) {
        revoked.setRevocationDate(revocationDate);
        revoked.setConfirmedByCRL(Boolean.TRUE);
        revoked.setCertificateAuthority(crl.getCa());
        revoked.setAlgorithm(crl.getRevokedCertsAlg() == null ? null : crl.getRevokedCertsAlg().toString());
    }

    /** Stages the CRL entries in the temporary table, each serial number once, for mergeCRL. */
    @Override
    public void processCRL(List<CRLWrapper> crls) {
        EntityManager em = em();
        // Empties the staging table first, so each run stages only the CRLs passed in; mergeCRL
        // must follow for them to reach the main table.
        em.createNamedQuery(CommonEntityConst.REVOKED_CERT_TMP_DELETE_ALL).executeUpdate();
        // When a serial appears in several CRLs (for example a full list and a delta list), the
        // entry of the first CRL in list order is kept, and requestCRL returns the lists in
        // CRL_URLS order.
        Set<String> staged = new HashSet<>();
        for (CRLWrapper crl : crls) {
            Set<? extends X509CRLEntry> entries = crl.getCrl().getRevokedCertificates();
            // X509CRL.getRevokedCertificates returns null for a CRL without entries.
            if (entries == null) {
                continue;
            }
            for (X509CRLEntry entry : entries) {
                String serialNumber = entry.getSerialNumber().toString();
                if (!staged.add(serialNumber)) {
                    continue;
                }
                RevokedCertificateTmp revoked = new RevokedCertificateTmp();
                revoked.setSerialNumber(serialNumber);
                revoked.setRequestType(RevokedCertificate.CRL);
                fill(revoked, entry.getRevocationDate(), crl);
                em.persist(revoked);
                // staged.size() grows only on new serials, so the flush comes after every 500
                // persisted rows, and clear detaches them. Rows past the last multiple stay
                // managed until the persistence context is flushed.
                if (staged.size() % FLUSH_SIZE == 0) {
                    em.flush();
                    em.clear();
                }
            }
        }
        LOG.info("{} revoked certificates staged from {} CRLs", staged.size(), crls.size());
    }

    @Override
    public void mergeCRL() {
        // Runs the merge bulk update and logs its row count. The staging table is emptied
        // afterwards, so a second call without processCRL finds nothing staged.
        int merged = em().createNamedQuery(CommonEntityConst.REVOKED_CERT_MERGE_TMP).executeUpdate();
        em().createNamedQuery(CommonEntityConst.REVOKED_CERT_TMP_DELETE_ALL).executeUpdate();
        LOG.info("{} revoked certificates merged", merged);
    }

    /** Sends each serial number to the revoking service of the authority's directory at CERTEX_LDAP_URL. */
    @Override
    public List<RevokedCertificate> sendRevocationRequests() {
        // Selects the requests of type REVOCATION not yet confirmed by a CRL. Once
        // confirmRevokedCertificatesByCRL sets the flag through fill, a request is no longer
        // resent.
        List<RevokedCertificate> pending = em().createQuery("select rc from RevokedCertificate rc"
                + " where rc.requestType = :requestType and rc.confirmedByCRL = :confirmed", RevokedCertificate.class)
                .setParameter("requestType", RevokedCertificate.REVOCATION)
                .setParameter("confirmed", Boolean.FALSE).getResultList();
        String url = config(ServerConfigurationParameter.CERTEX_LDAP_URL);
        List<RevokedCertificate> sent = new ArrayList<>();
        for (RevokedCertificate revoked : pending) {
            try {
                // The stored decimal serial is turned back into two's-complement big-endian bytes;
                // for example "255" becomes 0x00 0xFF, where the leading zero keeps the value
                // positive.
                LdapRequestUtil.extendedOperation(new BigInteger(revoked.getSerialNumber()).toByteArray(),
                        SecurityConstants.CERTEX_CERTIFICATE_REVOKING_SERVICE, url);
                // Only successful requests are returned. A failed one is logged and stays pending
                // for the next run.
                sent.add(revoked);
            } catch (CertexSecurityException e) {
                LOG.error("Revocation request for s/n {} failed", e, revoked.getSerialNumber());
            }
        }
        return sent;
    }

    @Override
    public void confirmRevokedCertificatesByCRL(List<RevokedCertificate> certificates) throws CertexSecurityException {
        // Fetches fresh CRLs; requestCRL throws when no CRL location is configured.
        List<CRLWrapper> crls = requestCRL();
        for (RevokedCertificate revoked : certificates) {
            BigInteger serialNumber = new BigInteger(revoked.getSerialNumber());
            for (CRLWrapper crl : crls) {
                // The first CRL that lists the serial wins, and the rest are skipped. A request
                // not listed yet is left unchanged and stays unconfirmed.
                X509CRLEntry entry = crl.getCrl().getRevokedCertificate(serialNumber);
                if (entry != null) {
                    fill(revoked, entry.getRevocationDate(), crl);
                    // merge writes the filled fields back whether or not the passed entity is
                    // managed.
                    em().merge(revoked);
                    break;
                }
            }
        }
    }
}
