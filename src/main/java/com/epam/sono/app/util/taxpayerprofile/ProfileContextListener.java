/*
 * Callback through which a profile context asks whether a valid NCA key store exists for a profile
 * and key type, and loads its entry.
 */
package com.epam.sono.app.util.taxpayerprofile;

import com.epam.sono.app.util.taxpayerprofile.TaxPayerProfileKey.ProfileKeyEntryType;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;

public interface ProfileContextListener {

	boolean requireValidNcaKeyStore(TaxPayerProfile profile, ProfileKeyEntryType signKeyType);

	KeyStoreEntry loadKeyStoreEntry(TaxPayerProfile profile, ProfileKeyEntryType signKeyType);
}
