/*
 * Holds the chosen key storage, its path, certificate alias, password and remember-password flag,
 * and converts them to and from a single key-path string. For token storages that string is the
 * storage, path and alias joined by "@@"; for any other storage it is just the path. setKeyPath
 * parses the string back and treats any value containing the platform file separator as a PKCS12
 * file path.
 */
package com.epam.sono.app.security;

import com.epam.sono.business.util.StringUtil;
import com.firstlinesoftware.crypto.Storage;

public class KeyStorageResult {
	private static final String DELIMITER = "@@"; //$NON-NLS-1$

	private Storage storage = null;
	private String storagePath = null;
	private String certAlias = null;
	private String password = null;
	private boolean rememberPassword = false;

	public KeyStorageResult() {
		super();
	}

	public KeyStorageResult(String keyPath) {
		super();
		setKeyPath(keyPath);
	}

	public Storage getStorage() {
		return storage;
	}

	public void setStorage(Storage storage) {
		this.storage = storage;
	}

	public String getStoragePath() {
		return storagePath;
	}

	public void setStoragePath(String storagePath) {
		this.storagePath = storagePath;
	}

	public String getCertAlias() {
		return certAlias;
	}

	public void setCertAlias(String certAlias) {
		this.certAlias = certAlias;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isRememberPassword() {
		return rememberPassword;
	}

	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}

	public void reset() {
		this.storage = null;
		this.storagePath = null;
		this.certAlias = null;
		this.password = null;
		this.rememberPassword = false;
	}

	public String getKeyPath() {
		if (this.storage == null) {
			return ""; //$NON-NLS-1$
		}
		// if it is token storage
		if (this.storage.isToken()) {
			return this.storage + DELIMITER + this.storagePath + DELIMITER + this.certAlias;
		} else {
			return this.storagePath;
		}
	}

	public String getFullStoragePath() {
		if (this.storage == null) {
			return ""; //$NON-NLS-1$
		}
		// if it is token storage prefix the path with the storage type
		if (this.storage.isToken()) {
			return this.storage + DELIMITER + this.storagePath;
		} else {
			return this.storagePath;
		}
	}

	/**
	 * Returns true only when the fields were set from a usable value; a null or blank input
	 * returns false and leaves every field untouched.
	 */
	public boolean setKeyPath(String keyPath) {
		if (StringUtil.isEmptyTrimedString(keyPath)) {
			return false;
		}

		// Any separator character marks a file path, so the whole string becomes a PKCS12 storage
		// path and certAlias keeps whatever value it already had.
		boolean isFile = (keyPath.lastIndexOf(java.io.File.separatorChar) > -1);
		if (isFile) {
			this.storage = Storage.PKCS12;
			this.storagePath = keyPath;
			return true;
		} else {
			String[] params = keyPath.split(DELIMITER);
			// Example: "X@@slot@@alias" splits into three parts; two or four parts return false
			// with no field changed.
			if (params.length != 3) {
				return false;
			}
			this.storage = Storage.get(params[0]);
			this.storagePath = params[1];
			this.certAlias = params[2];

			// Fields are assigned before this check, so an unknown storage name or a blank path or
			// alias still overwrites them even though false is returned.
			if (this.storage != null
					&& !StringUtil.isEmptyTrimedString(this.storagePath)
					&& !StringUtil.isEmptyTrimedString(this.certAlias)) {
				return true;
			}
		}
		return false;
	}

}
