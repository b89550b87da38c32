// Stand-in for the outside crypto library's (com.firstlinesoftware) entry point: per-provider settings and the services.
package com.firstlinesoftware.crypto;

import com.firstlinesoftware.crypto.api.CryptoService;
import com.firstlinesoftware.crypto.api.SignService;
import com.firstlinesoftware.crypto.api.VerifyService;
import com.firstlinesoftware.crypto.config.VerifyXmlConfig;
import com.firstlinesoftware.utils.exception.CryptoException;
import com.firstlinesoftware.utils.exception.CryptoExceptionKeyHolder;
import java.util.EnumMap;

public final class CryptoFactory {
    private static volatile EnumMap<CryptoProvider, VerifyXmlConfig> configs;

    private CryptoFactory() {
    }

    public static synchronized void init(EnumMap<CryptoProvider, VerifyXmlConfig> providerConfigs) throws CryptoException {
        if (providerConfigs == null || providerConfigs.isEmpty()) {
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, "No crypto provider configured");
        }
        configs = new EnumMap<CryptoProvider, VerifyXmlConfig>(providerConfigs);
    }

    public static boolean isInitialized() {
        return configs != null;
    }

    public static VerifyXmlConfig getConfig(CryptoProvider provider) {
        EnumMap<CryptoProvider, VerifyXmlConfig> c = configs;
        return c == null ? null : c.get(provider);
    }

    public static SignService getSignService() {
        return new SignService();
    }

    public static VerifyService getVerifyService() {
        return new VerifyService();
    }

    public static CryptoService getCryptoService(CryptoProvider provider) {
        return new CryptoService(provider);
    }
}
