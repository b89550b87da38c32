/*
 * Last screen of the key import flow. Pressing Done clears the whole wizard context. Pressing
 * Cancel deletes the key store file recorded under "keyStoreFilePath", if one was recorded. In
 * both cases, when the option to load certificates from LDAP was chosen, a NON_SSL_CALL_INVOKED
 * application event is fired.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;

public class ImportKeyFinalScreen extends AbstractFinalScreen {

    private static final String CAPTION =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_FINAL_SCREEN_CAPTION);

    private static final String MESSAGE_START =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORT_KEY_FINAL_SCREEN_MESSAGE_START);

    private static final String MESSAGE_END =
            GuiBundleHolder.getMessage(SecurityKeyHolder.IMPORTKEYFINALSCREEN_MESSAGE_END);

    @Override
    protected String getCaption() {
        return CAPTION;
    }

    @Override
    protected String getMessageEnd() {
        return MESSAGE_END;
    }

    @Override
    protected String getMessageStart() {
        return MESSAGE_START;
    }

    @Override
    protected boolean processDone() {
        // Clearing the context removes the delegates, paths and chosen options stored by earlier
        // screens.
        context.clear();
        return true;
    }

    @Override
    public boolean processButtonPressed(ZMultiPageWizard.ButtonType button) {
        if (button == ZMultiPageWizard.ButtonType.DONE) {

            if (WizardUtils.isOptionSelected(OptionsEnum.LOAD_CERTS_FROM_LDAP, context)) {
                ClientContext.getInstance().fireEvent(ApplicationEventType.NON_SSL_CALL_INVOKED);
            }

            // The LDAP option is checked before this call, because processDone clears the context
            // that isOptionSelected reads.
            return ImportKeyFinalScreen.this.processDone();
        } else if (button == ZMultiPageWizard.ButtonType.CANCEL) {
            String keyStorePath = (String) context.getAttrib("keyStoreFilePath");
            // A null or empty path means no key store file was chosen yet, so no deletion is
            // attempted.
            if (keyStorePath != null && keyStorePath.length() > 0) {
                ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate)
                        context.getAttrib("clientCertexDelegate");
                delegate.deleteKeyStoreFile(keyStorePath);
            }

            if (WizardUtils.isOptionSelected(OptionsEnum.LOAD_CERTS_FROM_LDAP, context)) {
                ClientContext.getInstance().fireEvent(ApplicationEventType.NON_SSL_CALL_INVOKED);
            }
        }
        // Cancel and any other button always return true; only the Done branch uses processDone's
        // result.
        return true;
    }
}
