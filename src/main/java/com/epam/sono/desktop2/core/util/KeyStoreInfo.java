/*
 * Holds the key store location, password, security provider name and key algorithm chosen from a
 * tax payer profile, so signing code can read them through getters. The only public way to get an
 * instance is newInstance, which passes the profile to buildForIolaProvider. All fields are final
 * and set once by the private five-argument constructor.
 */
package com.epam.sono.desktop2.core.util;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;

public final class KeyStoreInfo {

    private final String keyStorePath;
    private final String password;
    private final String providerName;
    private final String algorithm;
    private final TaxPayerTypeEnum taxPayerType;

    /**
     * Throws if reached, for example by reflection; instances come only from the five-argument
     * constructor.
     */
    private KeyStoreInfo() {
        throw new AssertionError("Illegal access.");
    }

    private KeyStoreInfo(final String keyStorePath, final String password, final String providerName, final String algorithm,
            final TaxPayerTypeEnum taxPayerType) {
        this.keyStorePath = keyStorePath;
        this.password = password;
        this.providerName = providerName;
        this.algorithm = algorithm;
        this.taxPayerType = taxPayerType;
    }

    /**
     * Returns null for a null profile, so callers must check the result before calling any getter.
     */
    public static KeyStoreInfo newInstance(final TaxPayerProfile profile) {
        KeyStoreInfo keyStoreInfo = null;
        if (profile != null) {
            keyStoreInfo = buildForIolaProvider(profile);
        }
        return keyStoreInfo;
    }

    private static KeyStoreInfo buildForIolaProvider(final TaxPayerProfile profile) {
        final String providerName = "KALKAN";
        String keyStorePath;
        String password;
        String algorithm;
        // Juridical persons get the GOST key path, its password and ECGOST34310. Every other type
        // gets the RSA signing key and RSA, including a null type, because equals on the constant
        // returns false for null.
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
            keyStorePath = profile.getPathToNcaGostKey();
            password = profile.getNcaGostKeyPassword();
            algorithm = "ECGOST34310";
        } else {
            keyStorePath = profile.getPathToNcaRsaSignKey();
            password = profile.getNcaRsaSignKeyPassword();
            algorithm = "RSA";
        }
        return new KeyStoreInfo(keyStorePath, password, providerName, algorithm, profile.getTaxPayerType());
    }

    public String getKeyStorePath() {
        return keyStorePath;
    }

    public String getPassword() {
        return password;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public TaxPayerTypeEnum getTaxPayerType() {
        return taxPayerType;
    }
}
