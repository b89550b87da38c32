/*
 * Lets a user choose a cryptographic key storage (a hardware token or a PKCS12 file), its
 * container path, password and certificate alias, and keeps the choice in a KeyStorageResult that
 * the panel fills through listener callbacks. The panel calls processStorageType first, which maps
 * the shown label to a Storage and then either lists token terminals or prepares the file input.
 * setKeyPath records the path, and checkPassword loads key entries on a background thread while a
 * progress dialog is shown. processKeyStoreEntries then fills the alias combo and tells the
 * KeyStorageChooserListener that a key is selected. Values given through setResult(..., true) sit
 * in predefinedResult and pre-fill path, password and alias once as each step completes; error
 * dialogs clear them. The access type picks the loader call and decides whether aliases are
 * processed at all.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.SplashProgressDialog;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZKeyStorageChooserPanel;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.firstlinesoftware.crypto.Storage;
import com.firstlinesoftware.crypto.util.SecurityConstants;
import com.firstlinesoftware.utils.exception.CryptoException;
import com.firstlinesoftware.utils.exception.CryptoExceptionKeyHolder;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretListener;

/**
 * {@link KeyStorageChooser} provides user with opportunity select key storage
 * to work with secured data.
 */
public class KeyStorageChooser implements ZKeyStorageChooserPanel.KeyStorageChooserPanelListener {
	
	private static final Logger LOGGER = Logger.getLogger(KeyStorageChooser.class); 
	
	public static final String AUTH_TYPE = "AUTH";
	public static final String SIGN_TYPE = "SIGN";
	
	public static final int PROGRESS_DIALOG_WIDTH = 500;
	/**
	 * Milliseconds passed to Thread.sleep in showProgressDialog, so the progress dialog is hidden
	 * after ten seconds even if loading has not finished.
	 */
	private static final int PROGRESS_DIALOG_MAX_TIME = 10000;
	
	/**
	 * AUTH and SIGN pick the SSL or signing loader methods. SETTINGS loads every entry through
	 * getAllKeyStoreEntries, makes the panel ignore the password check, and skips alias
	 * processing.
	 */
	public enum KeyStorageAccess {
		AUTH, SIGN, SETTINGS
	}
	
	private Storage storage;
	private ZKeyStorageChooserPanel panel;
	/**
	 * The live selection, changed by the panel callbacks; setResult(..., false) can replace the
	 * whole object.
	 */
	private KeyStorageResult result;
	/**
	 * Values to pre-fill once. It is set to null after the alias step, by any error dialog, or
	 * when an unknown storage type is chosen.
	 */
	private KeyStorageResult predefinedResult;
	private KeyStorageAccess accessType;
	
	private final ClientCertexAdapterDelegate certexService;
	/**
	 * Maps each alias from the last load to its entry, for getInfo; keyEntriesList holds the same
	 * load as a raw list that readKeyEntries hands out once.
	 */
	private Map<String, KeyStoreEntry> keyEntries;
	private List<KeyStoreEntry> keyEntriesList;
	/**
	 * Set only by getAllKeyStoreEntries, so it stays null until a SETTINGS load has run.
	 */
	private String providerName;
	
	private KeyStorageChooserListener listener;
	
	/**
	 * Creates new key storage chooser instance.
	 * @param accessType - key storage access purpose (authentication, digital signing).
	 * @param parentPanel - key storage chooser panel parent.
	 */
	public KeyStorageChooser(final KeyStorageAccess accessType, final ZwJComponentHolder parentPanel,
			boolean useValidators) {
		this.accessType = accessType;
		result = new KeyStorageResult();
		// Only the SETTINGS access type turns off the panel's password check.
		boolean ignorePasswordCheck = accessType.equals(KeyStorageAccess.SETTINGS);
		panel = new ZKeyStorageChooserPanel(this, parentPanel, useValidators, ignorePasswordCheck);
		certexService = new ClientCertexAdapterDelegateImpl();
		keyEntries = new HashMap<String, KeyStoreEntry>();
	}
	
	@Override
	public void processStorageType(final String type) {
		// The old storage is dropped and the listener is told no key is selected before the new
		// type is resolved, so a previous key is never reported for the new storage.
		storage = null;
		notifyKeySelected(false);
		// Matching compares localized bundle labels, so the type must be the exact text the panel
		// shows; convertStorageType does the reverse mapping.
		if (CommonBundleHolder.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_KAZTOKEN_STORAGE_TYPE)
				.equals(type)) {
			storage = Storage.KAZTOKEN;
		} else if (CommonBundleHolder.getMessage(
				CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_KZIDCARD_STORAGE_TYPE).equals(type)) {
			storage = Storage.KZIDCARD;
		} else if (CommonBundleHolder.getMessage(
				CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_JACARTA_STORAGE_TYPE).equals(type)) {
			storage = Storage.JACARTA;
		} else if (CommonBundleHolder.getMessage(
				CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_ETOKEN_STORAGE_TYPE).equals(type)) {
			storage = Storage.ETOKEN_72K;
		} else if (CommonBundleHolder.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_PKCS12_STORAGE_TYPE)
				.equals(type)) {
			storage = Storage.PKCS12;
		} else {
			// A label that matches no known storage leaves storage null and discards both the
			// current and the predefined values.
			result.reset();
			predefinedResult = null;
		}
		if (storage != null) {
			result.setStorage(storage);
			// Tokens need their terminals listed before a path can be chosen; any other storage is
			// treated as a PKCS12 file path.
			if (storage.isToken()) {
				processToken(storage);
			} else {
				processP12();
			}
		}
	}
	
	@Override
	public boolean setKeyPath(final String keyPath) {
		// changed is true only for a non-blank path that differs from the stored one, yet the path
		// is stored even when blank. Example: stored "a" and new "a" give false with no
		// notification; a new value of "  " is stored but also gives false.
		boolean notEmpty = !StringUtil.isEmptyStringTrim(keyPath);
		boolean changed = (notEmpty && !keyPath.equals(result.getStoragePath()));
		result.setStoragePath(keyPath);
		// SETTINGS needs no alias, so a non-empty path alone counts as selected; for other types a
		// new path invalidates the key chosen before.
		if (accessType.equals(KeyStorageAccess.SETTINGS)) {
			notifyKeySelected(notEmpty);
		} else if (changed) {
			notifyKeySelected(false);
		}
		return changed;
	}
	
	@Override
	public void checkPassword(final String password) {
		// The password is stored before loading, so the result keeps it even when loading fails.
		result.setPassword(password);
		final SplashProgressDialog splashDialog = createProgressDialog();
		// Load key entries in the background
		new Thread() {
			public void run() {
				final Storage storage = result.getStorage();
				try {
					List<KeyStoreEntry> entries = null;
					// Tokens are queried by storage name plus container path and may return
					// several entries. A file returns a single user key, and a null key leaves the
					// list empty.
					if (storage.isToken()) {
						switch (accessType) {
							case SIGN:
								entries = certexService.loadNcaTokenKeysForSign(storage.getName(), result
										.getStoragePath(), password);
								break;
							case AUTH:
								entries = certexService.loadNcaTokenKeysForSSL(storage.getName(), result
										.getStoragePath(), password);
								break;
							// Only SETTINGS reaches this branch.
							default:
								entries = getAllKeyStoreEntries(password);
						}
					} else {
						entries = new ArrayList<KeyStoreEntry>();
						switch (accessType) {
							case SIGN: {
								KeyStoreEntry entry = certexService.loadNcaUserKeyForSign(result.getStoragePath(), password);
								if (entry != null) {
									entries.add(entry);
								}
								break;
							}
							case AUTH: {
								KeyStoreEntry entry = certexService.loadNcaUserKeyForSSL(result.getStoragePath(), password);
								if (entry != null) {
									entries.add(entry);
								}
								break;
							}
							default:
								entries = getAllKeyStoreEntries(password);
						}
					}
					processKeyStoreEntries(entries);
				} catch (CertexSecurityException ex) {
					String err;
					CommonKeyHolder keyHolder;
					// A wrong password is recognised only when the cause is a CryptoException with
					// the wrong-password resource key; every other failure is reported as a read
					// error.
					Throwable exeption = ex.getCause();
					if ((exeption instanceof CryptoException)
							&& ((CryptoException) exeption).getResourceKey().equals(
									CryptoExceptionKeyHolder.MESSAGE_ID_STORE_WRONG_PASSWORD)) {
						err = "Wrong password for key store.";
						keyHolder = CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_WRONG_PASSWORD_ERROR;
					} else {
						err = "Failed to read key store.";
						keyHolder = CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_KEY_STORE_READ_ERROR;
					}
					LOGGER.error(err, ex);
					showMessageDialog(keyHolder);
					// The alias is cleared so that a failed load does not keep the alias of an
					// earlier load.
					setCertAlias(null);
				} finally {
					// The dialog is hidden in finally, so it is dismissed on success, on a handled
					// error and on an unchecked exception.
					hideProgressDialog(splashDialog);
				}
			}
		}.start();
		// The apparance of the modal dialog
		showProgressDialog(splashDialog);
	}
	
	@Override
	public void setRememberPassowrd(final boolean rememberPassowrd) {
		result.setRememberPassword(rememberPassowrd);
	}
	
	@Override
	public void setCertAlias(final String alias) {
		result.setCertAlias(alias);
	}
	
	@Override
	public String getCertOwner() {
		return getInfo(true);
	}
	
	@Override
	public String getCertExpireDate() {
		return getInfo(false);
	}
	
	@Override
	public boolean isToken() {
		// Returns false while no storage has been chosen.
		return (result.getStorage() != null) && result.getStorage().isToken();
	}
	
	private List<KeyStoreEntry> getAllKeyStoreEntries(final String password) throws CertexSecurityException {
		// Unlike the token loaders, this call passes the enum name() and a fixed provider, and
		// records that provider for getLastProviderName.
		List<KeyStoreEntry> entries = certexService.getAllKeyStoreEntries(
				result.getStoragePath(), 
				password,
				result.getStorage().name(),
				SecurityConstants.KALKAN_PROVIDER);
		providerName = SecurityConstants.KALKAN_PROVIDER;
		return entries;
	}
	
	/**
	 * @return Key entries loaded on storage selection.
	 */
	public List<KeyStoreEntry> readKeyEntries() {
		// With nothing loaded yet, it starts checkPassword using the panel's password. Loading
		// runs on another thread, so entries are returned only if keyEntriesList is already set
		// when the next check runs; otherwise the list is empty.
		if (keyEntriesList == null) {
			checkPassword(panel.getPassword());
		}
		List<KeyStoreEntry> result = new ArrayList<KeyStoreEntry>();
		if (keyEntriesList != null) {
			result.addAll(keyEntriesList);
			// Clearing the field hands the entries out once, so the next call starts a new load.
			keyEntriesList = null;
		}
		return result;
	}
	
	/**
	 * @return The name of the {@link Provider} with respect to which the key
	 *         was loaded.
	 */
	public String getLastProviderName() {
		return providerName;
	}
	
	private String getInfo(final boolean owner) {
		String result = "";
		final String alias = this.result.getCertAlias();
		// Looks up the entry by the current alias. The owner is the certificate subject DN name,
		// and the expiry text comes from the service; an unknown or null alias gives an empty
		// string and a warning.
		final KeyStoreEntry entry = keyEntries.get(alias);
		if (entry != null) {
			if (owner) {
				result = entry.getCertificate().getSubjectDN().getName();
			} else {
				result = certexService.getCertificateExpireDate(entry.getCertificate());
			}
		} else {
			LOGGER.warn("No key store entry found for alias: " + alias);
		}
		return result;
	}
	
	private void processToken(final Storage storage) {
		final TokenCallback callback = new TokenCallback();
		Set<String> set;
		try {
			set = certexService.loadTokenTerminals(storage.getName());
			ClientContext.getInstance().clearProfileCache();
			// The terminal names fill the container combo. The predefined path and password are
			// applied only when that path is one of the listed terminals.
			if (!set.isEmpty()) {
				final String[] containers = set.toArray(new String[0]);
				panel.updateStorageContainerCombo(containers);
				if ((predefinedResult != null) && set.contains(predefinedResult.getStoragePath())) {
					panel.setStoragePath(predefinedResult.getStoragePath());
					panel.setPassword(predefinedResult.getPassword());
				}
			} else {
				// An empty set and a load failure both show the error on a new thread so this
				// method returns at once; TokenCallback runs after the user closes the dialog.
				showMessageDialog(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_TOKENS_NOT_UNAVAILABLE_ERROR,
						true, callback);
			}
		} catch (CertexSecurityException ex) {
			LOGGER.error("Tokens not accesible. Please, check whether your token is pluged in", ex);
			showMessageDialog(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_TOKENS_NOT_UNAVAILABLE_ERROR, true,
					callback);
		}
	}
	
	private void processP12() {
		// The predefined path and password are used only if they were saved for a PKCS12 storage.
		if ((predefinedResult != null) && Storage.PKCS12.equals(predefinedResult.getStorage())) {
			panel.setStoragePath(predefinedResult.getStoragePath());
			panel.updateStorageContainer();
			panel.setPassword(predefinedResult.getPassword());
		} else {
			panel.updateStorageContainer();
		}
	}

	private void processKeyStoreEntries(List<KeyStoreEntry> entries) {
		// The list is stored before the SETTINGS return, so readKeyEntries gets it even though no
		// combo or map is updated for SETTINGS.
		keyEntriesList = entries;
		
		if (accessType.equals(KeyStorageAccess.SETTINGS)) {
			return;
		}
		
		final List<String> aliases = new ArrayList<String>();
		keyEntries.clear();
		// A duplicate alias overwrites the earlier map entry but still appears twice in the combo
		// list.
		for (KeyStoreEntry entry : entries) {
			final String alias = entry.getAlias();
			keyEntries.put(alias, entry);
			aliases.add(alias);
		}
		panel.updateKeyListCombo(aliases);
		
		if (aliases.isEmpty()) {
			CommonKeyHolder keyHolder;
			switch (accessType) {
				case SIGN:
					keyHolder = CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_NO_SIGN_CERT_FOUND_ERROR;
					break;
				case AUTH:
					keyHolder = CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_NO_AUTH_CERT_FOUND_ERROR;
					break;
				// SETTINGS has already returned above, so only AUTH and SIGN get an error here.
				default:
					return;
			}
			LOGGER.error("No certificate for " + accessType.name() + " found in the key store");
			showMessageDialog(keyHolder);
		} else {
			// The predefined alias is applied only if the loaded aliases contain it, but the
			// predefined values are dropped in either case.
			if ((predefinedResult != null) && aliases.contains(predefinedResult.getCertAlias())) {
				panel.setKeyAlias(predefinedResult.getCertAlias());
			}
			predefinedResult = null;
			notifyKeySelected(true);
		}
	}
	
	private void showMessageDialog(final CommonKeyHolder keyHolder) {
		showMessageDialog(keyHolder, false, null);
	}
	
	private void showMessageDialog(final CommonKeyHolder keyHolder, boolean inThread, final Runnable callback) {
		if (inThread) {
			new Thread() {
				@Override
				public void run() {
					showMessageDialog0(keyHolder, callback);
				}
			}.start();
		} else {
			showMessageDialog0(keyHolder, callback);
		}
		// Runs in both modes, right after the dialog is shown or its thread is started, so any
		// error stops later pre-filling.
		predefinedResult = null;
	}
	
	private void showMessageDialog0(final CommonKeyHolder keyHolder, final Runnable callback) {
		// Blocks until the user closes the dialog, and only then runs the callback.
		JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
				CommonBundleHolder.getMessage(keyHolder),
				GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ERROR), JOptionPane.ERROR_MESSAGE);
		if (callback != null) {
			callback.run();
		}
	}
	
	@SuppressWarnings("incomplete-switch")
	private String convertStorageType(final Storage storage) {
		switch (storage) {
			case KAZTOKEN:
				return CommonBundleHolder
						.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_KAZTOKEN_STORAGE_TYPE);
			case KZIDCARD:
				return CommonBundleHolder
						.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_KZIDCARD_STORAGE_TYPE);
			case JACARTA:
				return CommonBundleHolder
						.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_JACARTA_STORAGE_TYPE);
			case ETOKEN_72K:
				return CommonBundleHolder
						.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_ETOKEN_STORAGE_TYPE);
			case PKCS12:
				return CommonBundleHolder
						.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_PKCS12_STORAGE_TYPE);
		}
		return panel.getDefaultStorageType();
	}
	
	/**
	 * @return Default SONO UI panel presentation.
	 */
	public ZKeyStorageChooserPanel getPanel() {
		return panel;
	}
	
	/**
	 * Change the panel's content enable state.
	 * @param enabled the new state.
	 */
	public void setEnabled(boolean enabled) {
		// Disabling clears the stored selection, while enabling leaves it unchanged.
		if (!(enabled)) {
			result.reset();
		}
		panel.setEnabledContent(enabled);
	}
	
	/**
	 * Checks application wide required parameters of key storage choise.
	 * @return {@code true} in case of all parameters are set correctly.
	 */
	public boolean validateFields() {
		// The password is not checked, so a result can pass with the wrong password or none.
		if (result.getStorage() == null) {
			return false;
		}

		if (StringUtil.isEmptyTrimedString(result.getStoragePath())) {
			return false;
		}
		
		if (StringUtil.isEmptyTrimedString(result.getCertAlias())) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Sets {@link CaretListener} as natural handler of user manual
	 * inputs to {@link KeyStorageChooser#validateFields()}.
	 * @param checkFieldsListener - a listener used to handle field inputs.
	 */
	public void setCaretListener(final CaretListener checkFieldsListener) {
		panel.setCaretListener(checkFieldsListener);
	}
	
	/**
	 * Flush up all states and abandon any content into {@link KeyStorageChooser}.
	 */
	private class TokenCallback implements Runnable {
		/**
		 * Clears the selection and empties the panel's storage type after a token error.
		 */
		@Override
		public void run() {
			result.reset();
			panel.setStorageType(null);
		}
	}

	/**
	 * @return Current state for key storage chooser.
	 */
	public KeyStorageResult getResult() {
		// Refreshes the password from the panel, because it may have been edited after
		// checkPassword. The live object is returned, so callers share the chooser's state.
		result.setPassword(panel.getPassword());
		return result;
	}

	/**
	 * @param result which should be filling into {@link KeyStorageChooser}.
	 * @param updateControls if {@code true} result will be reflected into panel controls,
	 * otherwise {@link KeyStorageChooser} instance will be updated.
	 */
	public void setResult(final KeyStorageResult result, final boolean updateControls) {
		// With updateControls true, the values become predefinedResult and only the panel's
		// storage type is set; path, password and alias are applied later by processToken,
		// processP12 and processKeyStoreEntries. With false, the result is replaced without
		// touching the panel.
		if (updateControls) {
			predefinedResult = result;
			Storage storage = result.getStorage();
			if (storage != null) {
				String storageType = convertStorageType(storage);
				panel.setStorageType(storageType);
			}
		} else {
			this.result = result;
		}
	}

	/**
	 * Provides common lifecycle means for key storage progress dialog.
	 * @return fresh and pre configured progress dialog.
	 */
	public static SplashProgressDialog createProgressDialog() {
		final String msg = CommonBundleHolder
				.getMessage(CommonKeyHolder.KEY_STORAGE_CHOOSER_PANEL_OPERATION_IN_PROGRESS);
		return new SplashProgressDialog(
				AbstractSonoClient.getApplicationFrame (),
				msg, PROGRESS_DIALOG_WIDTH, 100);
	}
	
	/**
	 * Run a modal dialog that shows it for a short period of time and automatically hides.
	 * @param splashDialog
	 *            the dialog to show.
	 */
	public static void showProgressDialog(final SplashProgressDialog splashDialog) {
		if (splashDialog == null) {
			return;
		}
		// Start the thread that hides dialog.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(PROGRESS_DIALOG_MAX_TIME);
				} catch (InterruptedException e) {
					LOGGER.error("Key store chooser progress dialog timer failed: ", e);
				} finally {
					hideProgressDialog(splashDialog);
				}
			}
		}.start();
		// Show the modal dialog.
		try {
			// Swing components must be set up on the event dispatch thread, and
			// SwingUtilities.invokeAndWait throws if called from that thread, hence the check.
			if (EventQueue.isDispatchThread()) {
				splashDialog.initStaticComponents();
			} else {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						splashDialog.initStaticComponents();
					}
				});
			}
		} catch (InterruptedException e) {
			LOGGER.error(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Hides dialog
	 * @param splashDialog
	 *            the dialog to hide.
	 */
	public static void hideProgressDialog(final SplashProgressDialog splashDialog) {
		if (splashDialog == null) {
			return;
		}
		// die is queued on the event dispatch thread, so this can be called from the loader and
		// timer threads.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				splashDialog.die();
			}
		});
	}

	/**
	 * Flushes up all states and abandon any content into {@link KeyStorageChooser}.
	 */
	public void reset() {
		result.reset();
		if (predefinedResult != null) {
			// The predefined object's contents are reset too, not just the reference, so any
			// holder of that object sees it cleared.
			predefinedResult.reset();
			predefinedResult = null;
		}
		panel.setStorageType(null);
	}

	/**
	 * @return currently subscribed listener.
	 */
	public KeyStorageChooserListener getListener() {
		return listener;
	}

	/**
	 * Sets new value of listener.
	 * @param listener new value of Listener to set.
	 */
	public void setListener(final KeyStorageChooserListener listener) {
		this.listener = listener;
	}

	private void notifyKeySelected(boolean selected) {
		// Without a subscribed listener, notifications are dropped.
		if (listener != null) {
			listener.keySelected(selected);
		}
	}
	
	//===================================================================
	// L I S T E N E R  S U B C L A S S E S
	//===================================================================

	/**
	 * Describes a listener for key storage chooser life cycle events.
	 */
	public interface KeyStorageChooserListener {
		
		/**
		 * Called with true when a key alias is available, or for SETTINGS when the path is
		 * non-empty; called with false when a storage or path change invalidates the selection.
		 */
		void keySelected(boolean selected);
		
	}

}
