// Stand-in for the outside crypto library's (com.firstlinesoftware) key store entry kinds.
package com.firstlinesoftware.crypto.model;

public enum KeyStoreType {
    PRIVATE_KEY, TRUST_CERTIFICATE, SECRET_KEY
}
