/*
 * Wires the Vat module into the shell. The constructor builds an empty start page and a logger
 * page; menu and tab construction, and refreshes after a user change, are delegated to
 * VatMenuFactory; initStartPage builds the root page once. The order of the page list gives the
 * indices VAT_EMPTY (0) for the start page and VAT_LOGGER (1) for the logger page, which showPage
 * passes to the root page. The page starter is a shared singleton held in a static field. It
 * supplies the current title for startupInfo and decides where back navigation returns.
 */
package com.epam.sono.desktop2.modules.vat;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPageConst;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZEmptyModulePage;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.logger.SimpleLoggerPage;
import com.epam.sono.desktop2.modules.logger.pyramidlog.PyramidLoggerTableModel;
import com.epam.sono.desktop2.modules.vat.repayment.VatRepaymentOldPageStarter;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

/**
 * Vat business module; its menu and outlook tab come from {@link VatMenuFactory}.
 */
public class VatModule extends ZAbstractModule {
    private static final String MODULE_NAME = "vat_repayment";

    /**
     * Index of the start page in pages; it must match the insertion order in the constructor.
     */
    public static final int VAT_EMPTY = 0;

    public static final int VAT_LOGGER = 1;

    /**
     * Static, so every instance points to the same page starter singleton.
     */
    private static VatRepaymentOldPageStarter pageStarter;
    private SimpleLoggerPage loggerPage;
    /**
     * Guards the one-time root page setup in initStartPage.
     */
    private boolean initialized = false;
    private List<ZModulePage> pages;

    /**
     * Created on the first initStartPage call and reused by the root page's back handler.
     */
    private VatMenuFactory.VatRepaymentActionListener
            vatRepaymentActionListener;
    private VatMenuFactory.PyramidReportActionListener
            pyramidReportActionListener;

    /**
     * Default constructor
     */
    public VatModule() {
        // startPage is inherited; it is handed to the page starter and put first in pages, which
        // gives it index 0.
        startPage = new ZEmptyModulePage();

        pageStarter = VatRepaymentOldPageStarter.getInstance();
        pageStarter.setModuleStartPage(startPage);

        // The logger page uses the pyramid logger table model with the e-registration operation
        // journal title key, and takes index 1.
        loggerPage = new SimpleLoggerPage(new PyramidLoggerTableModel(),
                ERegistrationKeyHolder.EREGISTRATION_MODULE_PAGE_TITLE_OPERATION_JOURNAL);
        pages = new ArrayList<>();
        pages.add(startPage);
        pages.add(loggerPage);
    }

    /**
     * Gets the start page.
     *
     * @return the start page
     */
    public ZModulePage getEmptyPage() {
        return startPage;
    }

    /**
     * Constructs the menu for Vat business module
     *
     * @return prepared menu
     */
    @Override
    public ZwMenu constructMenu() {
        return VatMenuFactory.constructMenu();
    }

    /**
     * Updates the module, provides refresh type.
     *
     * @param refreshType the refresh type
     */
    @Override
    public void refresh(ZModuleRefreshType refreshType) {
        // Only a user change refreshes menu visibility; other refresh types are ignored.
        if (refreshType != ZModuleRefreshType.USER_CHANGE) {
            return;
        }
        VatMenuFactory.refresh();
    }

    /**
     * Initializes the start page and, on first call, the root page.
     */
    @Override
    public void initStartPage() {
        // Both pages are initialized on every call. If the start page throws, the logger page init
        // is skipped and the error is only logged.
        try {
            startPage.init();
            loggerPage.init();
        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(getClass()).error("init()", e);
        }

        if (!initialized) {
            // configure root page
            try {
                vatRepaymentActionListener = new VatMenuFactory.VatRepaymentActionListener();
                pyramidReportActionListener = new VatMenuFactory.PyramidReportActionListener();


                // After the default back step, re-opens a Vat page: the repayment search if its
                // main panel is showing, the archive report if the current title is the archive
                // journal title, and otherwise the pyramid report. The listeners ignore the null
                // event.
                rootPane = new ZRootModulePage(pages) {
                    @Override
                    public void back() {
                        super.back();
                        if (pageStarter.getWindowSearch() != null && pageStarter.getWindowSearch().getMainController() != null &&
                                pageStarter.getWindowSearch().getMainController().getPanel().isShowing()){
                            vatRepaymentActionListener.actionPerformed(null);
                        } else if (PyramidReportJournalPageConst.TITLE_PYRAMID_REPORT_ARCHIVE_JOURNAL
                                .equals(pageStarter.getCurrentTitle())) {
                            new VatMenuFactory.PyramidArchiveReportActionListener()
                                    .actionPerformed(null);
                        } else {
                            pyramidReportActionListener.actionPerformed(null);
                        }
                    }
                };
                rootPane.setBtnStyleModule(this);
                rootPane.init();
            } catch (ZCannotInitModulePageException e) {
                Logger.getLogger(getClass()).error("init()", e);
            }
            ShellModuleArea.getInstance().revalidate();
            // Set even when root page setup threw, so the setup is not attempted again.
            initialized = true;
        }
        // Runs on every call, after the first-time setup.
        rootPane.refresh();
        // Hides the shell back button while the empty start page is visible.
        if (startPage.getPanel().isVisible()) {
            ShellModuleArea.getInstance().setBackButtonVisibility(false);
        }
    }

    /**
     * Performs Navigation Event (inter module or inner module)
     *
     * @param event Event to process
     */
    public void showPage(ZShowPageEvent event) {
        // The module is activated by name before the page switch.
        ModuleManager.getInstance().activate(MODULE_NAME);

        Object interactionObject = event.getSendObject();
        // A LoggerInteractionObject is passed on with the event's index. Any other send object,
        // null included, shows the start page at VAT_EMPTY with a new interaction object.
        if (interactionObject instanceof LoggerInteractionObject) {
            LoggerInteractionObject loggerInteractionObject = (LoggerInteractionObject) event.getSendObject();
            rootPane.showPage(event.getIndex(), loggerInteractionObject);
        } else {
            rootPane.showPage(VAT_EMPTY, new LoggerInteractionObject());
        }
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    @Override
    public String name() {
        return MODULE_NAME;
    }

    /**
     * Static name
     *
     * @return the static name
     */
    public static String staticName() {
        return MODULE_NAME;
    }

    /**
     * Gets Outlook Tab Bar
     *
     * @return the outlook tab bar
     */
    @Override
    public ZwOutlookTab constructOutlookTab() {
        return VatMenuFactory.constructOutlookTab();
    }

    /**
     * Startup info.
     *
     * @return startup info
     */
    @Override
    public MessageWraper startupInfo() {
        // Pairs the VAT_EMPTY localization key with the page starter's current title.
        return new MessageWraper(VatKeyHolder.VAT_EMPTY,
                pageStarter.getCurrentTitle());
    }
}
