/*
 * Initializes CryptoFactory once per JVM. checkInit touches the lazy holder, whose class
 * initialization builds the single instance, and the constructor calls init. setConfig only takes
 * effect if it is called before the first checkInit. Otherwise, or if it was given null, a config
 * holding only KALKAN, with the local trusted cert path and LDAP lookup enabled, is used.
 */
package com.epam.sono.business.common.security.util;

import com.epam.sono.business.util.logging.Logger;
import com.firstlinesoftware.crypto.CryptoFactory;
import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.config.VerifyXmlConfig;
import com.firstlinesoftware.utils.exception.CryptoException;

import java.util.EnumMap;

public class CryptoLibrary {
	private static final Logger LOG = Logger.getLogger(CryptoLibrary.class);

	private static boolean initialized = false;

	private static EnumMap<CryptoProvider, VerifyXmlConfig> configs = null;

	// Lazy initialization holder for the singleton
	private static class CryptoLibraryHolder {
		private static final CryptoLibrary INSTANCE =
				new CryptoLibrary();
	}

	private CryptoLibrary() {
		init();
	}

	// Touching the holder forces one-time initialization
	public static void checkInit() {
		// Class loading guarantees the holder is initialized once, even under concurrent calls.
		CryptoLibrary instance = CryptoLibraryHolder.INSTANCE;
	}

	private void init() {
		if (!initialized) {
			if (null == configs) {
				configs = new EnumMap<CryptoProvider, VerifyXmlConfig>(CryptoProvider.class);
				configs.put(CryptoProvider.KALKAN, createEmptyConfig());
			}
			try {
				CryptoFactory.init(configs);
			} catch (CryptoException e) {
				LOG.error("Failed to initialize crypto library", e);
				// Throwing here fails the holder's class initialization. The first checkInit gets
				// ExceptionInInitializerError, and later calls get NoClassDefFoundError instead of
				// retrying.
				throw new RuntimeException(e);
			}
			initialized = true;
		}
	}

	/**
	 * Allows to apply configuration for cryptoFactory
	 */
	public static void setConfig(EnumMap<CryptoProvider, VerifyXmlConfig> verifyXmlConfigs) {
		// After initialization has run, this only replaces the static field. init is not run
		// again.
		configs = verifyXmlConfigs;
	}

	private static VerifyXmlConfig createEmptyConfig() {
		return new VerifyXmlConfig().setTrustedCertPathLocal(true).setLdapCertex(true);
	}

}
