/*
 * Page that embeds the declaration opener's panel, wrapped in a one-cell container, as its start
 * panel. The opener is supplied by the constructor, and init only lays out that panel.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.desktop.ui.uo.UODeclarationOpener;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class FnoViewingPage extends ZAbstractModulePage {
    
    private UODeclarationOpener uoOpener;

    public FnoViewingPage(UODeclarationOpener uoOpener) {
        this.uoOpener = uoOpener;
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(ContainerFactory.panel(uoOpener.getPanel()));
        GuiUtils.fixMinWidth(startPagePanel);
    }

}
