/*
 * Adapts DocumentSearchPage to the registration-window controller API: it builds the page when
 * constructed and returns the page's panel, toolbar and bundle title to the window.
 */
package com.epam.sono.desktop2.modules.vat.repayment.search;

import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import javax.swing.JPanel;

public class DocumentSearchPageController extends AbstractRegistrationController {

    private ZwPanel startPagePanel;
    private DocumentSearchPage page;

    public DocumentSearchPageController(RegistrationWindow registrationWindow) {
        super(registrationWindow);
        // The page is built in the constructor, so the panel and toolbar exist before any getter
        // runs; initData does nothing here.
        init();
    }

    @Override
    public JPanel createPanel() {
        return (JPanel) startPagePanel.getJComponent();
    }

    @Override
    public JPanel getPanel() {
        // Each call goes through createPanel, which casts the wrapper box's component to JPanel.
        return createPanel();
    }

    @Override
    public String createTitle() {
        return GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_TITLE);
    }

    @Override
    public  String getTitle() {
        return createTitle();
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {
        // Uses the shared NIDeclarationOpener instance, which the page passes to its result panel.
        page = new DocumentSearchPage(NIDeclarationOpener.getInstance());
        page.init();
        startPagePanel = ContainerFactory.box(false);
        startPagePanel.add(page.getPanel());
    }

    @Override
    public JPanel createToolbar() {
        return getToolbar();
    }

    @Override
    public JPanel getToolbar() {
        return page.getToolbar();
    }
}
