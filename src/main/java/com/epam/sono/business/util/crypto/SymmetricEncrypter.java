/*
 * Encrypts strings with an AES or DES key. The text is encoded as UTF-8, passed through an
 * encrypt-mode Cipher and returned as MIME Base64, and decrypt reverses those steps. Both ciphers
 * are built once in init from the bare algorithm name, so the provider's default mode and padding
 * apply. Failures become SymmetricEncrypterException carrying the underlying exception's message
 * and cause.
 */
package com.epam.sono.business.util.crypto;

import com.epam.sono.business.util.exception.SymmetricEncrypterException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

public class SymmetricEncrypter {

	private Cipher ecipher;
	private Cipher dcipher;
	private static final String DEFAULT_CHARSET = "UTF8";

	public enum Alg {
		AES {
			@Override
			public String getAlg() {
				return "AES";
			}
		},
		DES {
			@Override
			public String getAlg() {
				return "DES";
			}
		};
		public abstract String getAlg();
	}

	private void init(Alg alg, SecretKey key) throws SymmetricEncrypterException {
		try {
			ecipher = Cipher.getInstance(alg.getAlg());
			dcipher = Cipher.getInstance(alg.getAlg());
			ecipher.init(Cipher.ENCRYPT_MODE, key);
			dcipher.init(Cipher.DECRYPT_MODE, key);
		} catch (Exception ex) {
			throw new SymmetricEncrypterException(ex.getMessage(), ex.getCause());
		}
	}

	public SymmetricEncrypter(Alg alg, SecretKey key) throws SymmetricEncrypterException {
		init(alg, key);
	}

	public SymmetricEncrypter(Alg alg, byte[] key) throws SymmetricEncrypterException {
		// An empty array throws IllegalArgumentException here, outside init's wrapping, and a key
		// of the wrong length is rejected by Cipher.init.
		SecretKey secretKey = new SecretKeySpec(key, alg.getAlg());
		init(alg, secretKey);
	}

	public String encrypt(String text) throws SymmetricEncrypterException {
		try {
			byte[] utf8 = text.getBytes(DEFAULT_CHARSET);
			byte[] enc = ecipher.doFinal(utf8);
			// The MIME encoder inserts line breaks every 76 characters, and the MIME decoder in
			// decrypt ignores them.
			return Base64.getMimeEncoder().encodeToString(enc);
		} catch (Exception ex) {
			throw new SymmetricEncrypterException(ex.getMessage(), ex.getCause());
		}
	}

	public String decrypt(String text) throws SymmetricEncrypterException {
		try {
			byte[] dec = Base64.getMimeDecoder().decode(text);
			byte[] utf8 = dcipher.doFinal(dec);
			return new String(utf8, DEFAULT_CHARSET);
		} catch (Exception ex) {
			throw new SymmetricEncrypterException(ex.getMessage(), ex.getCause());
		}
	}
}
