/*
 * Adapts the processing page to the registration controller contract. The constructor builds the
 * page right away, so the panel and toolbar are ready before any getter is called. The panel,
 * title and toolbar getters forward to their create counterparts, and each toolbar request makes
 * the page build a fresh toolbar.
 */
package com.epam.sono.desktop2.modules.vat.repayment.fno300;

import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import javax.swing.JPanel;

public class ProcessingFno300PageController extends AbstractRegistrationController {
    
    private ZwPanel startPagePanel;

    private ProcessingFno300Page page;

    public ProcessingFno300PageController(RegistrationWindow registrationWindow) {
        super(registrationWindow);
        init();
    }

    @Override
    public JPanel createPanel() {
        return (JPanel) startPagePanel.getJComponent();
    }

    @Override
    public JPanel getPanel() {
        return createPanel();
    }

    @Override
    public String createTitle() {
        return GuiBundleHolder.getMessage(VatKeyHolder.PROCESSING_FNO300_TITLE);
    }

    @Override
    public String getTitle() {
        return createTitle();
    }

    /**
     * Nothing is loaded here, because page.init already runs the page's own one-time
     * initialization.
     */
    @Override
    public void initData() {
        // do nothing
    }

    @Override
    public void init() {
        page = new ProcessingFno300Page();
        page.init();

        // The page's panel is wrapped in this box, and createPanel returns the box's component
        // cast to JPanel.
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
