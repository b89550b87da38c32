package com.epam.sono.desktop2.core.util.taxpayerprofile;

import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.app.util.taxpayerprofile.ProfileContextListener;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerProfileKey;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class ProfileContextProcessor implements ProfileContextListener {

    public ProfileContextProcessor() {
        // nothing to do
    }

    /**
     * Checks that the profile has a valid NCA key store of the given type.
     *
     * @param profile tax payer profile
     * @param type key entry type
     * @return true if the key store is valid
     */
    @Override
    public boolean requireValidNcaKeyStore(TaxPayerProfile profile, TaxPayerProfileKey.ProfileKeyEntryType type) {
        CheckContext context = new CheckContext();
        context.setAtomicAccess(false);
        context.setIgnoreAliasCheck(false);
        context.setFromProfileContext(true);
        switch (type) {
            case NCA_SIGN:
                return CheckKeyStore.requireValidNcaKeyStoreForSign(profile, context);
            case NCA_SSL:
                return CheckKeyStore.requireValidNcaKeyForSsl(profile, context);
            default:
                break;
        }
        return false;
    }

    /**
     * Loads the key entry of the given type using the key path and password stored in the profile.
     * Returns null if the storage is absent or the IIN/BIN check fails.
     *
     * @param profile tax payer profile
     * @param type key entry type
     * @return loaded key entry or null
     */
    @Override
    public KeyStoreEntry loadKeyStoreEntry(TaxPayerProfile profile, TaxPayerProfileKey.ProfileKeyEntryType type) {
        String keyPath;
        String password;
        boolean isSsl = false;
        switch (type) {
            case NCA_SIGN:
                if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(profile.getTaxPayerType())) {
                    keyPath = profile.getPathToNcaGostKey();
                    password = profile.getNcaGostKeyPassword();
                } else {
                    keyPath = profile.getPathToNcaRsaSignKey();
                    password = profile.getNcaRsaSignKeyPassword();
                }
                break;
            case NCA_SSL:
                keyPath = profile.getPathToNcaRsaSslKey();
                password = profile.getNcaRsaSslKeyPassword();
                isSsl = true;
                break;
            default:
                return null;
        }

        KeyStorageResult result = new KeyStorageResult(keyPath);
        if (result.getStorage() == null) {
            return null;
        }
        result.setPassword(password);

        CheckResult checkResult;
        CheckContext context = new CheckContext();
        context.setResult(result);
        context.setIgnoreAliasCheck(false);
        context.setSsl(isSsl);
        context.setFromProfileContext(true);
        CheckKeyStore.KeyLoadResult loadResult;
        if (result.getStorage().isToken()) {
            loadResult = CheckKeyStore.loadNcaKeyEntry(context);
        } else {
            loadResult = CheckKeyStore.loadNcaKeyEntryFromFile(context);
        }

        checkResult = new CheckResult();
        context.setIinBin(profile.getBin());
        context.setPayerType(profile.getTaxPayerType());
        ResourceKeyHolder message = CheckKeyStore.checkIinBin(loadResult, checkResult, context);

        if (message == null) {
            return loadResult.getEntry();
        } else {
            // check failed
            return null;
        }
    }
}
