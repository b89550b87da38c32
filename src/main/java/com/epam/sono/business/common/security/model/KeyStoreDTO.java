/*
 * Collects key store entries keyed by alias in a synchronized TreeMap, so getEntries returns them
 * sorted by alias. fromCrypto and toCrypto convert between this class and the crypto library's
 * KeyStoreDTO one entry at a time, using KeyStoreEntry's converters.
 */
package com.epam.sono.business.common.security.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class KeyStoreDTO {

    private Map<String, KeyStoreEntry> entries = Collections.synchronizedMap(new TreeMap<String, KeyStoreEntry>());

    public List<KeyStoreEntry> getEntries() {
        // Returns an unmodifiable snapshot copy in alias order, so entries added or removed later
        // do not show up in a list already returned.
        return Collections.unmodifiableList(new ArrayList<KeyStoreEntry>(entries.values()));
    }

    public void addEntries(List<KeyStoreEntry> entries) {
        for (KeyStoreEntry entry : entries) {
            addEntry(entry);
        }
    }

    public void addEntry(KeyStoreEntry entry) {
        // A TreeMap with natural ordering throws NullPointerException for a null key, so an entry
        // with a null alias cannot be added. An existing alias is overwritten: adding two entries
        // both aliased "a" keeps only the second.
        entries.put(entry.getAlias(), entry);
    }

    public KeyStoreEntry getEntry(String alias) {
        return entries.get(alias);
    }

    public void removeEntry(KeyStoreEntry entry) {
        // Removes by alias, so it drops whichever entry currently holds that alias, even if it is
        // a different object.
        entries.remove(entry.getAlias());
    }

    public static KeyStoreDTO fromCrypto(com.firstlinesoftware.crypto.model.KeyStoreDTO dto) {
        KeyStoreDTO result = new KeyStoreDTO();
        for (com.firstlinesoftware.crypto.model.KeyStoreEntry entry : dto.getEntries()) {
            result.addEntry(KeyStoreEntry.fromCrypto(entry));
        }
        return result;
    }

    public static com.firstlinesoftware.crypto.model.KeyStoreDTO toCrypto(KeyStoreDTO dto) {
        com.firstlinesoftware.crypto.model.KeyStoreDTO result = new com.firstlinesoftware.crypto.model.KeyStoreDTO();
        // Iterates over the sorted snapshot, so the library DTO receives the entries in alias
        // order.
        for (KeyStoreEntry entry : dto.getEntries()) {
            result.addEntry(KeyStoreEntry.toCrypto(entry));
        }
        return result;
    }
}
