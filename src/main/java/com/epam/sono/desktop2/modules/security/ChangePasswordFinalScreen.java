/*
 * Final wizard step that changes a key store password and can also save the tax payer profile,
 * reading every input from named wizard context attributes. processDone changes the password
 * through the delegate first and then saves the profile. A password failure returns false; a
 * profile failure is reported but still returns true, because the password has already been
 * changed by then.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;

public class ChangePasswordFinalScreen extends AbstractFinalScreen {

    private static final String CAPTION = GuiBundleHolder.getMessage(SecurityKeyHolder.CHANGE_PASSWORD_FINAL_SCREEN_CAPTION);
    private static final String MESSAGE_START = GuiBundleHolder.getMessage(SecurityKeyHolder.CHANGE_PASSWORD_FINAL_SCREEN_MESSAGE_START);
    private static final String PROFILE_UPDATE_FAILURE = GuiBundleHolder.getMessage(SecurityKeyHolder.CHANGEPASSWORDFINALSCREEN_PROFILE_UPDATE_FAILURE);
    private static final String PASSWORD_CHANGE_FAILURE = GuiBundleHolder.getMessage(SecurityKeyHolder.CHANGEPASSWORDFINALSCREEN_PASSWORD_CHANGE_FAILURE);
    private static final Logger LOGGER = Logger.getLogger(ChangePasswordFinalScreen.class);

    @Override
    protected String getCaption() {
        return CAPTION;
    }

    @Override
    protected String getMessageEnd() {
        return null;
    }

    @Override
    protected String getMessageStart() {
        return MESSAGE_START;
    }

    @Override
    protected boolean processDone() {
        // The order matters: if changeKeyStorePassword throws, saveProfile is never reached.
        try {
            String newPassword = (String) context.getAttrib("newKeyStorePassword");
            changeKeyStorePassword(newPassword);
            saveProfile(newPassword);
            return true;
        } catch (NoObjectException noObjExc) {
            WizardUtils.handleError(LOGGER, "Error saving tax payer profile", noObjExc, null,
                    getContentPanel(), PROFILE_UPDATE_FAILURE);
            return true;
        } catch (CertexSecurityException certExc) {
            WizardUtils.handleError(LOGGER, "Error changing key store password", certExc, null, getContentPanel(), PASSWORD_CHANGE_FAILURE);
            return false;
        }
    }

    private void changeKeyStorePassword(String newPassword) throws CertexSecurityException {
        ClientCertexAdapterDelegate keyStoreDelegate = (ClientCertexAdapterDelegate) context.getAttrib("clientCertexDelegate");
        // String.valueOf turns a missing attribute into the text "null" rather than a null
        // reference, and that text is what gets passed to changePassword.
        String filePath = (String.valueOf(context.getAttrib("keyStoreFilePath")));
        String password = String.valueOf(context.getAttrib("keyStorePassword"));
        String provider = String.valueOf(context.getAttrib("KEY_STORE_SECURITY_PROVIDER"));
        keyStoreDelegate.changePassword(filePath, password, newPassword, provider);
    }


    private void saveProfile(String newPassword) throws NoObjectException {
        // Boolean.TRUE.equals treats a missing or non-TRUE attribute as false, so no profile is
        // saved.
        if (Boolean.TRUE.equals(context.getAttrib("updateProfile"))) {
            TaxPayerProfileDelegate profileDelegate = (TaxPayerProfileDelegate) context.getAttrib("profileDelegate");
            final TaxPayerProfile profile = (TaxPayerProfile) context.getAttrib("taxPayerProfile");
            profileDelegate.mergeTaxPayerProfile(profile);
            final TaxPayerProfile currentProfile = ClientContext.getInstance().getTaxPayerProfile();
            // The in-memory client profile is replaced only when the current one exists, is
            // complete and has the same RNN as the merged one. If the RNNs differ, the merge still
            // runs but the current profile and its cache are left alone.
            if (currentProfile != null && !currentProfile.isIncomplete() && currentProfile.getRnn() != null
                    && currentProfile.getRnn().equals(profile.getRnn())) {
                ClientContext.getInstance().setTaxPayerProfile(profile);
                ClientContext.getInstance().clearProfileCache();
            }
        }
    }
}
