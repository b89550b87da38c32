// Stand-in for the outside crypto library's (com.firstlinesoftware) constants.
package com.firstlinesoftware.crypto.util;

public final class SecurityConstants {
    public static final String KALKAN_PROVIDER = "KALKAN";

    private SecurityConstants() {
    }
}
