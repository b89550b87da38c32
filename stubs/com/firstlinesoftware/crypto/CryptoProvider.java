// Stand-in for the outside crypto library's (com.firstlinesoftware) provider list; the JDK's providers do the work.
package com.firstlinesoftware.crypto;

public enum CryptoProvider {
    KALKAN
}
