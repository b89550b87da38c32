/*
 * First screen of the key management wizard, where the user chooses between working with an
 * existing key store and importing a key. beforeDisplay disables the Prev button and creates the
 * certex and profile delegates in the context only when they are absent, so all later screens
 * share the same instances. It also writes the currently selected radio option back into the
 * context. getNextScreen goes to ChooseKeyStoreScreen for the key store option and to
 * ImportKeyScreen otherwise.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class KeyManagementStartScreen extends AbstractWizardScreen {

    /**
     * Kept as fields so beforeDisplay can read the selection; both stay null until
     * createContentPanel has run.
     */
    private ZwRadioButton workWithKsRadio;

    private ZwRadioButton importKeyRadio;

    private static final String TEXT =
            GuiBundleHolder.getMessage(SecurityKeyHolder.KEYMANAGEMENTSTARTSCREEN_TEXT);

    @Override
    protected void beforeDisplay() {
        // Disable previous wizard screen button for this dialog
        wizard.disableButton(ZMultiPageWizard.ButtonType.PREV);

        // Init delegates
        if (context.getAttrib("clientCertexDelegate") == null) {
            context.setAttrib("clientCertexDelegate",
                    new ClientCertexAdapterDelegateImpl());
        }
        if (context.getAttrib("profileDelegate") == null) {
            context.setAttrib("profileDelegate",
                    new TaxPayerProfileDelegateImpl());
        }

        // Nothing is written while the buttons do not exist yet, or when neither button is
        // selected; otherwise the selection shown on screen is recorded so getNextScreen routes by
        // it.
        if (workWithKsRadio != null && importKeyRadio != null) {
            if (workWithKsRadio.isSelected()) {
                context.setAttrib(OptionsEnum.WORK_WITH_KEY_STORE.getGroupName(),
                        OptionsEnum.WORK_WITH_KEY_STORE.getAction());
            } else if (importKeyRadio.isSelected()) {
                context.setAttrib(OptionsEnum.IMPORT_KEY.getGroupName(),
                        OptionsEnum.IMPORT_KEY.getAction());
            }
        }
    }

    @Override
    protected ZwPanel createContentPanel() {
        ZwBox superBox = ContainerFactory.box(false, false);
        superBox.strut();
        superBox.addAndJam2End(WizardUtils.labelHtml(TEXT));
        ZwBox box = ContainerFactory.box(false, true);
        box.strut();

        ZwRadioGroup group = new ZwRadioGroup();
        workWithKsRadio = WizardUtils.createRadioButton(
                box, group, OptionsEnum.WORK_WITH_KEY_STORE, context);
        box.strut();
        importKeyRadio = WizardUtils.createRadioButton(
                box, group, OptionsEnum.IMPORT_KEY, context);

        box.strut();

        superBox.add(box);
        return superBox;
    }

    @Override
    protected String getHeaderText() {
        return null;
    }

    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
        // Any state other than WORK_WITH_KEY_STORE being selected, including no selection, leads
        // to ImportKeyScreen.
        return WizardUtils.isOptionSelected(OptionsEnum.WORK_WITH_KEY_STORE, context) ?
                new ChooseKeyStoreScreen() : new ImportKeyScreen();
    }

    @Override
    protected boolean processNext() {
        return true;
    }
}
