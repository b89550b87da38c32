/*
 * Caches the NCA sign and SSL key store entries for one taxpayer profile and decides, through a
 * ProfileContextListener, when to reuse, re-check or reload them. Each entry sits in a
 * TaxPayerProfileKey with two timestamps. After KEEP_ALIVE_TIMEOUT (one minute) the entry is
 * reloaded to prove it still works. After REFRESH_TIMEOUT (thirty minutes) the listener must
 * confirm the key store before reloading. A zero timestamp counts as expired, and clearCache sends
 * the next read to a fresh load.
 */
package com.epam.sono.app.util.taxpayerprofile;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerProfileKey.ProfileKeyEntryType;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;

import java.util.EnumMap;
import java.util.Map;

public class TaxPayerProfileContext {

	public static final int KEEP_ALIVE_TIMEOUT = 60000;
	public static final int REFRESH_TIMEOUT = 1800000;

	private EnumMap<ProfileKeyEntryType, TaxPayerProfileKey> keys;

	private ProfileContextListener listener;

	/**
	 * Volatile so a profile replaced through the setters is seen by the next thread that reads a
	 * key.
	 */
	private volatile TaxPayerProfile profile;
	private volatile TaxPayerProfile backupProfile;

	public TaxPayerProfileContext(TaxPayerProfile _profile, ProfileContextListener _listener) {
		this.profile = _profile;
		this.listener = _listener;
		this.keys = new EnumMap<ProfileKeyEntryType, TaxPayerProfileKey>(ProfileKeyEntryType.class);
		this.keys.put(ProfileKeyEntryType.NCA_SIGN, new TaxPayerProfileKey(ProfileKeyEntryType.NCA_SIGN));
		this.keys.put(ProfileKeyEntryType.NCA_SSL, new TaxPayerProfileKey(ProfileKeyEntryType.NCA_SSL));
	}

	/**
	 * With requireKeyIfAbsent false, a missing or failed key yields null without asking the
	 * listener to confirm a key store.
	 */
	public KeyStoreEntry getSignKeyStoreEntry(boolean requireKeyIfAbsent) {
		return getKeyStoreEntry(requireKeyIfAbsent, ProfileKeyEntryType.NCA_SIGN);
	}

	public KeyStoreEntry getSslKeyStoreEntry(boolean requireKeyIfAbsent) {
		return getKeyStoreEntry(requireKeyIfAbsent, ProfileKeyEntryType.NCA_SSL);
	}

	/**
	 * @param signKeyStoreEntry
	 */
	public void setSignKeyStoreEntry(KeyStoreEntry signKeyStoreEntry) {
		setKeyStoreEntry(ProfileKeyEntryType.NCA_SIGN, signKeyStoreEntry);
	}

	/**
	 * @param sslKeyStoreEntry
	 */
	public void setSslKeyStoreEntry(KeyStoreEntry sslKeyStoreEntry) {
		setKeyStoreEntry(ProfileKeyEntryType.NCA_SSL, sslKeyStoreEntry);
	}

	/**
	 * Example: an entry cached at 0 s is returned as is at 30 s, reloaded as a check at 90 s, and
	 * at 1800 s or later goes through requireRefreshKey, which asks the listener first.
	 */
	private KeyStoreEntry getKeyStoreEntry(boolean requireKeyIfAbsent, ProfileKeyEntryType type) {

		TaxPayerProfileKey key = getKey(type);

		if (key == null)
			return null;

		KeyStoreEntry entry = key.getKeyStoreEntry();
		if (entry != null) {

			if (isRefreshExpired(key)) {

				entry = requireRefreshKey(key);
				return entry;
			} else if (isKeepAliveExpired(key)) {

				// A successful check only renews the keep-alive time and returns the cached entry,
				// not the one just loaded; a failed check has already cleared the cache.
				if (checkKeepAlive(key))
					return key.getKeyStoreEntry();
				if (requireKeyIfAbsent == false)
					return null;
				if (requireValidNcaKeyStore(key) == false)
					return null;
			} else
				return key.getKeyStoreEntry();
		}

		// Reached with no cached entry, or after a failed keep-alive the listener confirmed; the
		// second load runs only when the first gave null and the listener confirms a key store.
		entry = loadKeyStoreEntry(key);
		if (entry != null) {
			updateCache(key, entry);
		} else if (requireKeyIfAbsent && requireValidNcaKeyStore(key)) {
			entry = loadKeyStoreEntry(key);
			updateCache(key, entry);
		}

		return entry;
	}

	private void setKeyStoreEntry(ProfileKeyEntryType type, KeyStoreEntry keyStoreEntry) {
		TaxPayerProfileKey key = getKey(type);
		updateCache(key, keyStoreEntry);
	}

	private boolean isKeepAliveExpired(TaxPayerProfileKey key) {

		long timestamp = key.getKeepAliveTimestamp();
		return timestamp == 0 || timeIsUp(timestamp, KEEP_ALIVE_TIMEOUT);
	}

	private boolean checkKeepAlive(TaxPayerProfileKey key) {

		restoreBackupProfile(key);
		KeyStoreEntry entry = loadKeyStoreEntry(key);
		if (entry == null) {
			key.setKeyStoreEntry(null);
			return false;
		}
		key.setKeepAliveTimestamp(System.currentTimeMillis());
		return true;
	}

	private boolean isRefreshExpired(TaxPayerProfileKey key) {

		long timestamp = key.getTimeoutTimestamp();
		return timestamp == 0 || timeIsUp(timestamp, REFRESH_TIMEOUT);
	}

	/**
	 * Does nothing until a remember-password flag is set. When it is false, backupProfile must
	 * already be set: its password for this key type is cleared and it becomes the client context
	 * profile. When it is true for the sign key, scope 2 makes later refreshes reuse the cached
	 * sign entry.
	 */
	private void restoreBackupProfile(TaxPayerProfileKey key) {

		if (key.isRememberPassword() == null)
			return;

		if (key.isRememberPassword() == false) {

			switch (key.getType()) {
				case NCA_SIGN:
					if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(backupProfile.getTaxPayerType()))
						backupProfile.setNcaGostKeyPassword(null);
					else
						backupProfile.setNcaRsaSignKeyPassword(null);
					break;
				case NCA_SSL:
					backupProfile.setNcaRsaSslKeyPassword(null);
					break;
				default:
					break;
			}

			ClientContext.getInstance().setTaxPayerProfile(backupProfile);
		} else if (ProfileKeyEntryType.NCA_SIGN.equals(key.getType()))
			profile.setNcaSignKeyPasswordScope(2);
	}

	private TaxPayerProfileKey getKey(ProfileKeyEntryType type) {
		return keys.get(type);
	}

	private boolean timeIsUp(long startTimestamp, long deathTimeout) {

		long delta = System.currentTimeMillis() - startTimestamp;
		return delta >= deathTimeout;
	}

	/**
	 * Null entries are ignored, so a failed load never erases a cached entry here; a stored entry
	 * resets both timers to now.
	 */
	private void updateCache(TaxPayerProfileKey key, KeyStoreEntry entry) {

		if (entry == null)
			return;

		key.setKeyStoreEntry(entry);

		long timestamp = System.currentTimeMillis();
		key.setKeepAliveTimestamp(timestamp);
		key.setTimeoutTimestamp(timestamp);
	}

	/**
	 * Unlike updateCache, the final assignment also stores null, so a refused or failed refresh
	 * empties the cache and the next read loads again.
	 */
	private KeyStoreEntry requireRefreshKey(TaxPayerProfileKey key) {

		if (ProfileKeyEntryType.NCA_SIGN.equals(key.getType()) && profile.getNcaSignKeyPasswordScope() == 2) {
			return key.getKeyStoreEntry();
		}

		KeyStoreEntry entry = null;


		if (requireValidNcaKeyStore(key)) {
			entry = loadKeyStoreEntry(key);
		}

		if (entry != null)
			updateCache(key, entry);

		key.setKeyStoreEntry(entry);
		return entry;
	}

	private boolean requireValidNcaKeyStore(TaxPayerProfileKey key) {
		return listener.requireValidNcaKeyStore(profile, key.getType());
	}

	/**
	 * Any exception from the listener is printed and turned into null, so callers treat a failed
	 * load like an absent key.
	 */
	private KeyStoreEntry loadKeyStoreEntry(TaxPayerProfileKey key) {
		try {
			return listener.loadKeyStoreEntry(profile, key.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param profile
	 *            the profile to set
	 */
	public void setProfile(TaxPayerProfile profile) {
		this.profile = profile;
	}

	/**
	 * @param backupProfile
	 *            the backupProfile to set
	 */
	public void setBackupProfile(TaxPayerProfile backupProfile) {
		this.backupProfile = backupProfile;
	}

	public void setNcaRememberSignPassword(boolean ncaRememberSignPassword) {
		this.keys.get(ProfileKeyEntryType.NCA_SIGN).setRememberPassword(ncaRememberSignPassword);
	}

	public void setNcaRememberSslPassword(boolean ncaRememberSslPassword) {
		this.keys.get(ProfileKeyEntryType.NCA_SSL).setRememberPassword(ncaRememberSslPassword);
	}

	public void clearCache() {

		for (Map.Entry<ProfileKeyEntryType, TaxPayerProfileKey> entry : keys.entrySet()) {
			TaxPayerProfileKey key = entry.getValue();
			key.setKeyStoreEntry(null);
			key.setKeepAliveTimestamp(0);
			key.setTimeoutTimestamp(0);
		}
	}
}
