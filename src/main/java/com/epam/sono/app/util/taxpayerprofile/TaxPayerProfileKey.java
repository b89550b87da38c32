package com.epam.sono.app.util.taxpayerprofile;

import com.epam.sono.business.common.security.model.KeyStoreEntry;

/**
 * Cache slot for one key type: the loaded entry, the remember-password flag and two millisecond
 * stamps, where 0 means unset.
 */
public class TaxPayerProfileKey {

	public enum ProfileKeyEntryType {
		NCA_SIGN, NCA_SSL
	}

	private ProfileKeyEntryType type;
	private KeyStoreEntry keyStoreEntry;
	/**
	 * Boxed so that null can mean never set, which restoreBackupProfile treats as no change.
	 */
	private Boolean rememberPassword;
	private long keepAliveTimestamp;
	private long timeoutTimestamp;

	public TaxPayerProfileKey(ProfileKeyEntryType type) {
		this.type = type;
	}

	/**
	 * @return the type
	 */
	public ProfileKeyEntryType getType() {
		return type;
	}

	/**
	 * @return the keepAliveTimestamp
	 */
	public long getKeepAliveTimestamp() {
		return keepAliveTimestamp;
	}

	/**
	 * @param keepAliveTimestamp
	 *            the keepAliveTimestamp to set
	 */
	public void setKeepAliveTimestamp(long keepAliveTimestamp) {
		this.keepAliveTimestamp = keepAliveTimestamp;
	}

	/**
	 * @return the timeoutTimestamp
	 */
	public long getTimeoutTimestamp() {
		return timeoutTimestamp;
	}

	/**
	 * @param timeoutTimestamp
	 *            the timeoutTimestamp to set
	 */
	public void setTimeoutTimestamp(long timeoutTimestamp) {
		this.timeoutTimestamp = timeoutTimestamp;
	}

	/**
	 * @return the keyStoreEntry
	 */
	public KeyStoreEntry getKeyStoreEntry() {
		return keyStoreEntry;
	}

	/**
	 * @param keyStoreEntry
	 *            the keyStoreEntry to set
	 */
	public void setKeyStoreEntry(KeyStoreEntry keyStoreEntry) {
		this.keyStoreEntry = keyStoreEntry;
	}

	/**
	 * @return the rememberPassword
	 */
	public Boolean isRememberPassword() {
		// Returns null until setRememberPassword is called; check for null before unboxing.
		return rememberPassword;
	}

	/**
	 * @param rememberPassword
	 *            the rememberPassword to set
	 */
	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}

}
