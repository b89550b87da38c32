/*
 * Module page that builds a multi-page wizard starting at the screen it is given. On init, it
 * creates a fresh bordered start panel and shows the wizard's panel as the page content.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class KeyManagementPage extends ZAbstractModulePage{

    private ZMultiPageWizard wiz;

    public KeyManagementPage(final ZMultiPageWizard.ZWizardScreen firstScreen) {
        wiz = new ZMultiPageWizard(firstScreen);
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.panelBordered();
        startPagePanel.clear();
        setAsContent(wiz.panel());
    }




}
