/*
 * Command-line tool for client key stores. main initialises the crypto library, prints usage and
 * exits with -1 when the option list is missing or too short, and passes the -p option to
 * changePassword. changePassword first opens the PKCS12 store with the old password, then rewrites
 * the password through KeyStoreUtil, and exits with -3 if either step fails.
 */
package com.epam.sono.app.util;

import com.epam.sono.business.common.security.util.CryptoLibrary;
import com.epam.sono.business.common.security.util.KeyStoreUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;

public final class MakeClientKeyStoreApp {

	private MakeClientKeyStoreApp() {
	}

	public static void main(String[] args) {
		CryptoLibrary.checkInit();
		// The length test comes first, so an empty array never reaches args[0]. Each option has
		// its own minimum count: -p store old new has four arguments and passes, while -p store
		// old has three and prints usage.
		if (args.length == 0 || (args.length > 0 && args[0].equals("-h"))
				|| ((args[0].equals("-l")) && (args.length < 3))
				|| ((args[0].equals("-m")) && (args.length < 5))
				|| ((args[0].equals("-c")) && (args.length < 5))
				|| ((args[0].equals("-f")) && (args.length < 6))
				|| (((args[0].equals("-d")) || (args[0].equals("-p"))) && (args.length < 4))) {
			System.out.println("Usage:");
			System.out
					.println("    mkclientks -m <Tax payer RNN> <path to key store> <password for key store> <path to keyGOST.p12> [-r]");
			System.out
					.println("    mkclientks -l <path to key store> <password for key store> [-a]");
			System.out
					.println("    mkclientks -p <path to key store> <old password for key store> <new password for key store>");
			System.out
					.println("    mkclientks -d <path to key store> <password for key store> <alias of removing entry>");
			System.out
					.println("    mkclientks -c to_mgd|to_p12 <path to MGD key store> <path to key store> <password for key store>");
			System.out
					.println("    mkclientks -f <path to key store> <new path to key store> <password for key store> <from format> <to format>");
			System.out.println("    mkclientks -h");
			System.exit(-1);
		}
		if (args[0].equals("-p"))
			changePassword(args);
	}

	private static void changePassword(String[] args) {
		String pathToExistingPKCS12Store = args[1];
		String oldPassword = args[2];
		String newPassword = args[3];
		String provider = null;
		try {
			// Loading with the old password acts as a check. The provider name is set only after
			// this succeeds, so a wrong password or an unreadable store exits before any change is
			// attempted.
			KeyStoreUtil.loadKeyStore(pathToExistingPKCS12Store, oldPassword,
					"PKCS12", "KALKAN");
			provider = "KALKAN";
		} catch (CertexSecurityException e1) {
			e1.printStackTrace();
			System.exit(-3);
		}
		try {
			KeyStoreUtil.changePassword(pathToExistingPKCS12Store, oldPassword,
					newPassword, "PKCS12", provider);
		} catch (CertexSecurityException e) {
			e.printStackTrace();
			System.exit(-3);
		}
	}
}
