/*
 * Lists the three kinds of key store entry and maps each to and from the crypto library's enum by
 * constant name.
 */
package com.epam.sono.business.common.security.model;

public enum KeyStoreType {
    PRIVATE_KEY, TRUST_CERTIFICATE, SECRET_KEY;

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that is not listed here, and a null
     * type throws NullPointerException.
     */
    public static KeyStoreType fromCrypto(com.firstlinesoftware.crypto.model.KeyStoreType type) {
        return KeyStoreType.valueOf(type.name());
    }

    public static com.firstlinesoftware.crypto.model.KeyStoreType toCrypto(KeyStoreType type) {
        return com.firstlinesoftware.crypto.model.KeyStoreType.valueOf(type.name());
    }
}
