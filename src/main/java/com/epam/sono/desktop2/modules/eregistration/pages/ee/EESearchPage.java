/*
 * Module page for searching electronic-exchange participants, with one tab for agreements and one
 * for declarations. init loads the tax department list and the row-count choices first, because
 * both search panels take them in their constructors. It then builds the tabs and resets each
 * panel to its defaults. Each time the page is shown, init runs again, and updateForm reruns a
 * search only on a panel whose search flag is set.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwTab;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EESearchPage extends ZAbstractModulePage {

    private static final Logger LOG = Logger.getLogger(EESearchPage.class);

    /**
     * Shared by both panels: the department choices, with the all-departments entry first, and the
     * row-count options.
     */
    private List<TaxDepartmentLite> taxCommitteis;
    private List<Integer> rowCounts;
    private ZwTabbedPane tabPanel;
    private EEDeclarationSearchPanel searchDeclPanel;
    private EEAgreementSearchPanel searchAgrPanel;

    @Override
    public void init() throws ZCannotInitModulePageException {
        initData();

        searchDeclPanel = new EEDeclarationSearchPanel(taxCommitteis, rowCounts);
        searchAgrPanel = new EEAgreementSearchPanel(taxCommitteis, rowCounts);

        searchAgrPanel.setShowPageEventListener(getShowPageListener());
        searchDeclPanel.setShowPageEventListener((getShowPageListener()));

        tabPanel = ContainerFactory.panelTabbed(true);

        ZwTab tabEE = ComponentFactory.tabWithPanel(ERegistrationKeyHolder.EE_TITLE, getEESearchPanel());
        ZwTab tabDecl = ComponentFactory.tabWithPanel(ERegistrationKeyHolder.DECL_TITLE, getDeclSearchPanel());
        tabPanel.addTab(tabEE);
        tabPanel.addTab(tabDecl);

        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(tabPanel);

        // Defaults are restored only after the panels are placed in the tab container.
        searchDeclPanel.restoreDefaultData();
        searchAgrPanel.restoreDefaultData();
    }

    private ZwAbstractContainer getDeclSearchPanel() {
        return searchDeclPanel.getPanel();
    }

    private ZwAbstractContainer getEESearchPanel() {
        return searchAgrPanel.getPanel();
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonKeyHolder.MENU_PARTICIPANTS_ELECTRONIC_EXCHANGE);
    }

    @Override
    public void performShowPageEvent(final ZShowPageEvent event) {
        ShellModuleArea.getInstance().setInfoText(pageTitle());
        try {
            // The whole page is rebuilt each time it is shown. An init failure is only logged, and
            // the flags below are still reset.
            init();
        } catch (ZCannotInitModulePageException ex) {
            LOG.error(ex.getMessage(), ex);
        }

        // Clearing the flags means updateForm runs no search until a panel's flag is set again.
        searchDeclPanel.setBtnSearchPressed(false);
        searchAgrPanel.setBtnSearchPressed(false);
    }

    private void initData() {
        String root = null;
        AccountLite cur = SecurityContext.getInstance().getCurrentAccount();
        // With no current account, root stays null and is passed to the department lookup as is.
        if (cur != null) {
            root = cur.getTaxDepartment().getDepartmentCode();
        }
        taxCommitteis = TaxPayerHelper.getTaxDepartments(root);
        // Inserted at index 0 so the all-departments choice comes first.
        taxCommitteis.add(0, TaxDepartmentLite.ALL);
        rowCounts = new ArrayList<>();
        // Row-count choices offered by both panels: 10, 20, 50, 100, 500 and 1000.
        rowCounts.add(10);
        rowCounts.add(20);
        rowCounts.add(50);
        rowCounts.add(100);
        rowCounts.add(500);
        rowCounts.add(1000);
    }

    @Override
    public void updateForm() {
        // Each panel is checked on its own, so one, both or neither may search on a form update.
        if (searchAgrPanel.isBtnSearchPressed()) {
            searchAgrPanel.search();
        }
        if (searchDeclPanel.isBtnSearchPressed()) {
            searchDeclPanel.search();
        }
    }
}
