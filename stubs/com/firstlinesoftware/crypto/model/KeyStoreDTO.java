// Stand-in for the outside crypto library's (com.firstlinesoftware) loaded key store: entries by alias and the search for a key by use.
package com.firstlinesoftware.crypto.model;

import com.firstlinesoftware.crypto.util.CertUtil;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class KeyStoreDTO {
    private final Map<String, KeyStoreEntry> entries = new LinkedHashMap<String, KeyStoreEntry>();

    public List<KeyStoreEntry> getEntries() {
        return new ArrayList<KeyStoreEntry>(entries.values());
    }

    public void addEntry(KeyStoreEntry entry) {
        entries.put(entry.getAlias(), entry);
    }

    public KeyStoreEntry findRsaEntry() {
        return find(CertUtil::isKeyUsageForRSA);
    }

    public KeyStoreEntry findGostEntry() {
        return find(CertUtil::isKeyUsageForGost);
    }

    public KeyStoreEntry findSslEntry() {
        return find(CertUtil::isKeyUsageForSSL);
    }

    private KeyStoreEntry find(Predicate<X509Certificate> usage) {
        for (KeyStoreEntry e : entries.values()) {
            if (e.getPrivateKey() != null && e.getCertificate() != null && usage.test(e.getCertificate())) {
                return e;
            }
        }
        return null;
    }
}
