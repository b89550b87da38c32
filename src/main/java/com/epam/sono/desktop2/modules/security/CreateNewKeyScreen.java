/*
 * Wizard screen that lets the user choose between a new RSA key and a new GOST key, enabling only
 * the options the needUpdate map marks as true. setNeedUpdate must be called before the content
 * panel is built, because createContentPanel reads the map directly. Enabling a button also
 * selects it and writes its option into the context. As a result CreateNewKeyFinalScreen, which
 * always follows, starts with a preselected choice.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.util.Map;

public class CreateNewKeyScreen extends AbstractWizardScreen {

    /**
     * Current screen's title text
     */
    private static String HEADER_TEXT =
            GuiBundleHolder.getMessage(SecurityKeyHolder.CREATENEWKEYSCREEN_HEADER_TEXT);

    /**
     * Keyed by algorithm name, "GOST3410" and "RSA"; a true value enables the matching button.
     */
    private Map<String, Boolean> needUpdate;

    private static final String GOST_ALG_NAME = "GOST3410";


    private static final String RSA_ALG_NAME = "SHA1WithRSAEncryption";

    private static final String RSA_ALG_NAME_USED = "RSA";

    public void setNeedUpdate(Map<String, Boolean> needUpdate) {
        this.needUpdate = needUpdate;
    }

    @Override
    protected ZwPanel createContentPanel() {
        ZwBox superBox = ContainerFactory.box(false, false);
        ZwBox box = ContainerFactory.box(false, true);
        box.strut();

        ZwRadioGroup group = new ZwRadioGroup();
        ZwRadioButton newRsaBtn = WizardUtils.createRadioButton(
                box, group, OptionsEnum.NEW_RSA_KEY, context);
        box.strut();
        ZwRadioButton newGostBtn = WizardUtils.createRadioButton(
                box, group, OptionsEnum.NEW_GOST_KEY, context);
        box.strut();

        newRsaBtn.setEnabled(false);
        newGostBtn.setEnabled(false);
        // The Boolean is unboxed, so a missing "GOST3410" entry throws NullPointerException; the
        // same holds for "RSA" below.
        if (needUpdate.get(GOST_ALG_NAME)) {
            newGostBtn.setEnabled(true);
            newGostBtn.setSelected(true);
            context.setAttrib(OptionsEnum.NEW_GOST_KEY.getGroupName(), OptionsEnum.NEW_GOST_KEY.getAction());
        }
        // RSA is handled after GOST, so when both flags are true the RSA selection and its context
        // value are the ones applied last.
        if (needUpdate.get(RSA_ALG_NAME_USED)) {
            newRsaBtn.setEnabled(true);
            newRsaBtn.setSelected(true);
            context.setAttrib(OptionsEnum.NEW_RSA_KEY.getGroupName(), OptionsEnum.NEW_RSA_KEY.getAction());
        }

        superBox.add(box);
        return superBox;
    }

    @Override
    protected String getHeaderText() {
        return HEADER_TEXT;
    }

    @Override
    public ZMultiPageWizard.ZWizardScreen getNextScreen() {
        return new CreateNewKeyFinalScreen();
    }

    @Override
    protected boolean processNext() {
        return true;
    }
}
