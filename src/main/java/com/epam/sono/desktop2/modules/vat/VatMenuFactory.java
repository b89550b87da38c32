/*
 * Builds the Vat module's menu and outlook tab, and keeps their items in static fields so that
 * refresh can later show or hide them by the current user's permissions. constructMenu and
 * constructOutlookTab each create fresh components with one new action listener apiece. refresh
 * reads those components, so both construct methods must run before it. Each nested listener
 * follows the same sequence: mark the old page active in VatRepaymentOldPageStarter, show one
 * page, activate the Vat module by its static name, set the shell info text and revalidate the
 * shell area.
 */
package com.epam.sono.desktop2.modules.vat;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.vat.repayment.VatRepaymentOldPageStarter;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Factory for construction and initialization Menu objects for Vat module.
 */
public final class VatMenuFactory {

    /**
     * Static state shared by the construct methods, refresh and the getters; every construct call
     * replaces these references, so refresh and the getters reach only the most recently built
     * components.
     */
    private static ZwMenu zwMenu;
    private static ZwMenuItem itemVatRepayment;
    private static ZwMenuItem itemPyramidReport;
    private static ZwMenuItem itemPyramidArchiveReport;
    private static ZwMenuItem itemTaxObligation;
    private static ZwMenuItem itemCompareStatementWithVatRepayment;
    private static ZwMenuItem itemFnoSearch;
    private static ZwMenuItem itemProcessingFno300;

    /**
     * Only four entries get a tab button; the compare, FNO search and FNO 300 entries exist in the
     * menu alone.
     */
    private static ZwButton buttonVatRepayment;
    private static ZwButton buttonPyramidReport;
    private static ZwButton buttonPyramidArchiveReport;
    private static ZwButton buttonTaxObligation;

    private static SecurityContext securityContext = SecurityContext.getInstance();

    /**
     * Department code of the head tax organization; also used when no account is logged in.
     */
    private static final String HEAD_TAX_ORG_CODE = "0101";

    /**
     * Private constructor, since the class offers only static methods.
     */
    private VatMenuFactory() {
    }

    /**
     * Constructs the menu for Vat business module.
     *
     * @return the z menu
     */
    public static ZwMenu constructMenu() {
        // The menu is stored so that refresh can later set its overall visibility.
        zwMenu = ContainerFactory.menu(CommonKeyHolder.MENU_VAT);

        // Each item gets its own listener instance; setActivateModuleFlag(false) is set on every
        // item, while each listener calls ModuleManager.activate itself.
        itemVatRepayment = ComponentFactory.menuItem(CommonKeyHolder.MENU_VAT_REPAYMENT);
        itemVatRepayment.addActionListener(new VatRepaymentActionListener());
        itemVatRepayment.setActivateModuleFlag(false);
        zwMenu.add(itemVatRepayment);

        itemPyramidReport = ComponentFactory.menuItem(CommonKeyHolder.MENU_REPORT_PYRAMID);
        itemPyramidReport.addActionListener(new PyramidReportActionListener());
        itemPyramidReport.setActivateModuleFlag(false);
        zwMenu.add(itemPyramidReport);

        itemPyramidArchiveReport = ComponentFactory.menuItem(CommonKeyHolder.MENU_REPORT_PYRAMID_ARCHIVE);
        itemPyramidArchiveReport.addActionListener(new PyramidArchiveReportActionListener());
        itemPyramidArchiveReport.setActivateModuleFlag(false);
        zwMenu.add(itemPyramidArchiveReport);

        itemTaxObligation = ComponentFactory.menuItem(CommonKeyHolder.MENU_TAX_OBLIGATION);
        itemTaxObligation.addActionListener(new TaxObligationListener());
        itemTaxObligation.setActivateModuleFlag(false);
        zwMenu.add(itemTaxObligation);

        // In refresh this item is shown only with the attach permission; its listener opens the
        // page through showVatRep332.
        itemCompareStatementWithVatRepayment
         = ComponentFactory.menuItem(CommonKeyHolder.MENU_VAT_REP_332);
        itemCompareStatementWithVatRepayment.addActionListener(
         new CompareFactoryWithVatActionListener());
        itemCompareStatementWithVatRepayment.setActivateModuleFlag(false);
        zwMenu.add(itemCompareStatementWithVatRepayment);

        // refresh never changes this item's visibility, unlike the other items.
        itemFnoSearch
         = ComponentFactory.menuItem(CommonKeyHolder.MENU_VAT_REP_FNO_SEARCH);
        itemFnoSearch.addActionListener(
         new FnoSearchActionListener());
        itemFnoSearch.setActivateModuleFlag(false);
        zwMenu.add(itemFnoSearch);

        // In refresh this item is shown only with the processing FNO 300 permission.
        itemProcessingFno300
                = ComponentFactory.menuItem(CommonKeyHolder.MENU_PROCESSING_FNO_300);
        itemProcessingFno300.addActionListener(new ProcessingFno300ActionListener());
        itemProcessingFno300.setActivateModuleFlag(false);
        zwMenu.add(itemProcessingFno300);

        return zwMenu;
    }

    /**
     * Constructs an Outlook tab view with buttons for Vat business module.
     *
     * @return the outlook tab bar object
     */
    public static ZwOutlookTab constructOutlookTab() {
        // Buttons are added in this order, and the tab receives them in list order: repayment,
        // pyramid report, archive report, tax obligation.
        List<ZwButton> tabButtons = new ArrayList<>();

        buttonVatRepayment = ComponentFactory.button(CommonKeyHolder.MENU_VAT_REPAYMENT, null);
        buttonVatRepayment.addActionListener(new VatRepaymentActionListener());
        tabButtons.add(buttonVatRepayment);

        buttonPyramidReport = ComponentFactory.button(CommonKeyHolder.MENU_REPORT_PYRAMID, null);
        buttonPyramidReport.addActionListener(new PyramidReportActionListener());
        tabButtons.add(buttonPyramidReport);

        buttonPyramidArchiveReport = ComponentFactory.button(CommonKeyHolder.MENU_REPORT_PYRAMID_ARCHIVE, null);
        buttonPyramidArchiveReport.addActionListener(new PyramidArchiveReportActionListener());
        tabButtons.add(buttonPyramidArchiveReport);

        buttonTaxObligation = ComponentFactory.button(CommonKeyHolder.MENU_TAX_OBLIGATION, null);
        buttonTaxObligation.addActionListener(new TaxObligationListener());
        tabButtons.add(buttonTaxObligation);

        // The tab uses the same MENU_VAT caption key as the menu.
        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_VAT, tabButtons);
    }

    /**
     * User Context has been changed, so update current menu items according to
     * user authorities.
     */
    public static void refresh() {
        // Department code of the logged-in account, or HEAD_TAX_ORG_CODE when no account is logged
        // in.
        String codeNk =
         SecurityContext.getInstance()
         .getCurrentAccount() != null
         ? SecurityContext
         .getInstance()
         .getCurrentAccount()
         .getTaxDepartment()
         .getDepartmentCode()
         : HEAD_TAX_ORG_CODE;
        // Picks the pyramid item caption. With no account the code is "0101", which equals
        // HEAD_TAX_ORG_CODE and gives MENU_REPORT_PYRAMID; any other department code gives
        // MENU_REPORT_PYRAMID_ND_NU.
        ResourceKeyHolder pyramidItemText
         = HEAD_TAX_ORG_CODE.equals(codeNk)
         ? CommonKeyHolder.MENU_REPORT_PYRAMID
         : CommonKeyHolder.MENU_REPORT_PYRAMID_ND_NU;

        // Each permission check drives both the tab button and the menu item for the same page, so
        // the two stay in step.
        boolean vatSearch =
         SecurityContext.getInstance()
         .checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PROGRESS);
        buttonVatRepayment.setVisible(vatSearch);
        itemVatRepayment.setVisible(vatSearch);

        // Either of the two pyramid permissions is enough, so a user holding only the TA
        // permission still sees the report.
        boolean pyramidSearch =
         SecurityContext.getInstance()
         .checkPermission(FunctionCodeEnum.R_VAT_REPAY_REPORT_PYRAMID_CA)
         || SecurityContext.getInstance()
         .checkPermission(FunctionCodeEnum.R_VAT_REPAY_REPORT_PYRAMID_TA);
        buttonPyramidReport.setVisible(pyramidSearch);
        itemPyramidReport.setVisible(pyramidSearch);
        // The caption is reset on every refresh, so switching between a head-office account and
        // another department swaps the text.
        itemPyramidReport.setResKey(pyramidItemText);

        boolean pyramidSearchArchive =
         SecurityContext.getInstance()
         .checkPermission(FunctionCodeEnum.R_VAT_REPAY_ARCHIVE_VIEW);
        buttonPyramidArchiveReport.setVisible(pyramidSearchArchive);
        itemPyramidArchiveReport.setVisible(pyramidSearchArchive);

        boolean taxObligation =
         SecurityContext.getInstance()
         .checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL);
        buttonTaxObligation.setVisible(taxObligation);
        itemTaxObligation.setVisible(taxObligation);

        // The compare and FNO 300 entries have menu items only, so only the item is toggled.
        boolean attach =
         SecurityContext.getInstance()
         .checkPermission(FunctionCodeEnum.R_VAT_REPAY_ATTACH);
        itemCompareStatementWithVatRepayment.setVisible(attach);

        boolean processingFno300 =
                SecurityContext.getInstance()
                        .checkPermission(FunctionCodeEnum.R_VAT_REPAY_PROCESSING_FNO_300);
        itemProcessingFno300.setVisible(processingFno300);

        // The menu is shown when at least one of these five flags is true, and hidden otherwise.
        zwMenu.setVisible(vatSearch || pyramidSearch || taxObligation || attach || processingFno300);
    }

    /**
     * The type Vat repayment action listener.
     */
    public static class VatRepaymentActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Besides the shared sequence, this listener sets the shell buttons from the page
            // starter after activation. The event argument is never read, which lets VatModule's
            // back handler call it with null.
            VatRepaymentOldPageStarter.getInstance().setOldPageActive();
            VatRepaymentOldPageStarter.getInstance().showVatRepaymentSearchModule();
            ModuleManager.getInstance().activate(VatModule.staticName());
            ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.MENU_VAT_REPAYMENT);
            ShellModuleArea.getInstance().setButtons(VatRepaymentOldPageStarter.getInstance().getButtons());
            ShellModuleArea.getInstance().revalidate();
        }

    }

    /**
     * The type Pyramid report action listener.
     */
    public static class PyramidReportActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Recomputes the caption key the same way refresh does, so the info text matches the
            // department of the account logged in at click time.
            String codeNk =
             SecurityContext.getInstance()
             .getCurrentAccount() != null
             ? SecurityContext
             .getInstance()
             .getCurrentAccount()
             .getTaxDepartment()
             .getDepartmentCode()
             : HEAD_TAX_ORG_CODE;
            ResourceKeyHolder pyramidItemText
             = HEAD_TAX_ORG_CODE.equals(codeNk)
             ? CommonKeyHolder.MENU_REPORT_PYRAMID
             : CommonKeyHolder.MENU_REPORT_PYRAMID_ND_NU;
            VatRepaymentOldPageStarter.getInstance().setOldPageActive();
            VatRepaymentOldPageStarter.getInstance().showPyramidReportModule();
            ModuleManager.getInstance().activate(VatModule.staticName());
            ShellModuleArea.getInstance().setInfoText(pyramidItemText);
            ShellModuleArea.getInstance().revalidate();
        }

    }

    /**
     * The type Pyramid archive report action listener.
     */
    protected static class PyramidArchiveReportActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Also called directly with a null event by VatModule's back handler when the archive
            // journal title is current.
            VatRepaymentOldPageStarter.getInstance().setOldPageActive();
            VatRepaymentOldPageStarter.getInstance().showPyramidArchiveReportModule();
            ModuleManager.getInstance().activate(VatModule.staticName());
            ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.MENU_REPORT_PYRAMID_ARCHIVE);
            ShellModuleArea.getInstance().revalidate();
        }
    }

    /**
     * Opens the tax obligation page; the info text reuses the menu's caption key, so the header
     * matches the entry that was clicked.
     */
    private static class TaxObligationListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            VatRepaymentOldPageStarter.getInstance().setOldPageActive();
            VatRepaymentOldPageStarter.getInstance().showTaxObligationModule();
            ModuleManager.getInstance().activate(VatModule.staticName());
            ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.MENU_TAX_OBLIGATION);
            ShellModuleArea.getInstance().revalidate();
        }
    }

    /**
     * The type Compare factory with vat action listener.
     */
    private static class CompareFactoryWithVatActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            VatRepaymentOldPageStarter.getInstance().setOldPageActive();
            VatRepaymentOldPageStarter.getInstance().showVatRep332();
            ModuleManager.getInstance().activate(VatModule.staticName());
            ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.MENU_VAT_REP_332);
            ShellModuleArea.getInstance().revalidate();
        }

    }
    
    /**
     * Opens the FNO search page through showFno, with the FNO search caption as the info text.
     */
    private static class FnoSearchActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            VatRepaymentOldPageStarter.getInstance().setOldPageActive();
            VatRepaymentOldPageStarter.getInstance().showFno();
            ModuleManager.getInstance().activate(VatModule.staticName());
            ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.MENU_VAT_REP_FNO_SEARCH);
            ShellModuleArea.getInstance().revalidate();
        }

    }

    /**
     * Opens FNO 300 processing; it is reachable only from the menu item, since no tab button is
     * built for it.
     */
    private static class ProcessingFno300ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            VatRepaymentOldPageStarter.getInstance().setOldPageActive();
            VatRepaymentOldPageStarter.getInstance().showProcessingFno300();
            ModuleManager.getInstance().activate(VatModule.staticName());
            ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.MENU_PROCESSING_FNO_300);
            ShellModuleArea.getInstance().revalidate();
        }

    }

    /**
     * Gets menu item vat repayment.
     *
     * @return the menu item vat repayment
     */
    public static ZwMenuItem getMenuItemVatRepayment() {
        // Null until constructMenu has run; after that it returns the item from the latest build.
        return itemVatRepayment;
    }

    /**
     * Gets menu item pyramid report.
     *
     * @return the menu item pyramid report
     */
    public static ZwMenuItem getMenuItemPyramidReport() {
        return itemPyramidReport;
    }

    /**
     * Gets btn vat repayment.
     *
     * @return the btn vat repayment
     */
    public static ZwButton getBtnVatRepayment() {
        // Null until constructOutlookTab has run.
        return buttonVatRepayment;
    }

    /**
     * Gets btn vat pyramid report.
     *
     * @return the btn vat pyramid report
     */
    public static ZwButton getBtnVatPyramidReport() {
        return buttonPyramidReport;
    }
}
