/*
 * Cache of KeyStoreDTO objects keyed by file name, where each method is a single call on a
 * synchronized map.
 */
package com.epam.sono.business.common.security.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class KeyStoreCache {

    /**
     * Each call is synchronized on its own, so isContainsKeyStore followed by getKeyStore is not
     * atomic as a pair. getKeyStore returns null for an unknown name.
     */
    private Map<String, KeyStoreDTO> keyStoreDtoMap = Collections
            .synchronizedMap(new HashMap<String, KeyStoreDTO>());

    /**
     * Replaces any store already cached under the same file name.
     */
    public void addKeyStore(String fileName, KeyStoreDTO keyStoreDTO) {
        keyStoreDtoMap.put(fileName, keyStoreDTO);
    }

    public boolean isContainsKeyStore(String fileName) {
        return keyStoreDtoMap.containsKey(fileName);
    }

    public KeyStoreDTO getKeyStore(String fileName) {
        return keyStoreDtoMap.get(fileName);
    }

    public void removeKeyStore(String fileName) {
        keyStoreDtoMap.remove(fileName);
    }
}
