// Stand-in for the outside crypto library's (com.firstlinesoftware) key storage kinds: a PKCS#12 file or a hardware token.
package com.firstlinesoftware.crypto;

public enum Storage {
    PKCS12, KAZTOKEN, KZIDCARD, JACARTA, ETOKEN_72K;

    public static Storage get(String name) {
        for (Storage s : values()) {
            if (s.name().equalsIgnoreCase(name)) {
                return s;
            }
        }
        return null;
    }

    /** The name that get() takes. */
    public String getName() {
        return name();
    }

    public boolean isToken() {
        return this != PKCS12;
    }
}
