// Stand-in for the outside crypto library's (com.firstlinesoftware) hardware token lookup. No token driver is
// present here, so a token storage reports that it cannot be read.
package com.firstlinesoftware.crypto.util;

import com.firstlinesoftware.crypto.Storage;
import com.firstlinesoftware.utils.exception.CryptoException;
import java.util.Set;

public final class TokenLoader {
    private TokenLoader() {
    }

    /** Names of the connected tokens of this storage kind. */
    public static Set<String> load(Storage storage) throws CryptoException {
        throw CertUtil.error("No driver for key storage " + storage, null);
    }
}
