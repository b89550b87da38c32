/*
 * A lazily created singleton that opens the legacy VAT pages inside the shell's module area. Each
 * page gets one WrapperRegistrationWindow, created on its first request and cached in a field,
 * with its main controller built from OldPages. showModule registers the controller, wraps the
 * window's tabbed pane in a panel and installs it on the module page given to setModuleStartPage,
 * so that must be called before any show method. The repayment search page also gets a header,
 * three form-input buttons and a tab listener that resizes the pane, using heights kept in
 * headerHeight and the static searchPageHeight.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.util.ComponentUtils;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.VatRepaymentPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.VatRnnFnoDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.AroundListener;
import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.CloseListener;
import com.epam.sono.desktop.ui.ni.vat.report.archive.PyramidReportArchiveJournalPage;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.WrapperRegistrationWindow;
import com.epam.sono.desktop2.api.ZEmptyModulePage;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.vat.VatKeyHolder;
import com.epam.sono.desktop2.modules.vat.VatModule;
import com.epam.sono.desktop2.modules.vat.repayment.fno300.ProcessingFno300PageController;
import com.epam.sono.desktop2.modules.vat.repayment.result.VatRepaymentFno332LinkPageController;
import com.epam.sono.desktop2.modules.vat.repayment.search.DocumentSearchPageController;
import com.epam.sono.desktop2.modules.vat.repayment.simplified.TaxObligationListPageController;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class VatRepaymentOldPageStarter {

    private static final int ONE = 1;
    /**
     * Pixels taken off the module area height, on top of the header height, when a non-search tab
     * is sized.
     */
    private static final int DELTA = 20;
    private ZModulePage modulePage;
    /**
     * Preferred height of the header box, measured in showModule for the repayment page and used
     * by getModulePreferredAreaHeight.
     */
    private int headerHeight;
    /**
     * Preferred height of the search window's tabbed pane, recorded by revalidate; it stays 0
     * until revalidate runs while windowSearch is set, and it is applied whenever tab 0 is
     * selected.
     */
    private static int searchPageHeight;
    // vat repayment search page
    private WrapperRegistrationWindow windowSearch;

    // vat journal page
    private WrapperRegistrationWindow windowJournal;

    // vat archive journal page
    private WrapperRegistrationWindow windowArchiveJournal;

    // tax obligation page
    private WrapperRegistrationWindow windowTaxObligation;

    // vatRep 332 linking statement page
    private WrapperRegistrationWindow windowComparerPage;

    // FnoSearchPage
    private WrapperRegistrationWindow windowDocumentSearchPage;

    // ProcessingFno300Page
    private WrapperRegistrationWindow windowProcessingFno300;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static VatRepaymentOldPageStarter instance;

    /**
     * The three form buttons from the last time the repayment page was shown; null until
     * showVatRepaymentSearchModule has run.
     */
    private List<ZwButton> buttons;

    private SecurityContext securityContext = SecurityContext.getInstance();

    /**
     * Title of the controller most recently shown by showModule.
     */
    private String currentTitle;

    /**
     * Maps each legacy page to its controller class. createController only looks up a public
     * constructor taking a single RegistrationWindow, so every class listed here must declare one.
     */
    public enum OldPages {
        VAT_REPAYMENT(VatRepaymentPage.class),
        VAT_PYRAMID_REPORT_JOURNAL(PyramidReportJournalPage.class),
        VAT_PYRAMID_REPORT_ARCHIVE(PyramidReportArchiveJournalPage.class),
        TAX_OBLIGATION(TaxObligationListPageController.class),
        COMPARE_STATEMENT_WITH_VAT_REPAYMENT(VatRepaymentFno332LinkPageController.class),
        DOCUMENT_SEARCH_PAGE(DocumentSearchPageController.class),
        PROCESSING_FNO_300(ProcessingFno300PageController.class);

        private Class<? extends AbstractRegistrationController> controllerClass;

        OldPages(Class<? extends AbstractRegistrationController> clazz) {
            this.controllerClass = clazz;
        }

        /**
         * Any reflective failure, such as a missing constructor or an exception thrown inside it,
         * is rethrown as IllegalStateException with the cause attached.
         */
        public Controller createController(RegistrationWindow parent) {
            try {
                Constructor<? extends AbstractRegistrationController> method =
                        controllerClass.getConstructor(RegistrationWindow.class);
                return method.newInstance(parent);
            } catch (Exception e) {
                throw new IllegalStateException("Error while creating old page's controller", e);
            }
        }
    }

    private VatRepaymentOldPageStarter() {
    }

    public WrapperRegistrationWindow getWindowSearch() {
        return this.windowSearch;
    }

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static VatRepaymentOldPageStarter getInstance() {
        if (instance == null) {
            instance = new VatRepaymentOldPageStarter();
        }
        return instance;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    /**
     * @param page the page to set
     */
    public void setModuleStartPage(ZModulePage page) {
        // The page must be a ZEmptyModulePage, because showModule casts it and calls setPage on
        // it.
        this.modulePage = page;
    }

    /**
     * Returns the index of the first content controller that is an instance of the page's runtime
     * class, so subclasses match too, or -1 when none does.
     */
    private int findController(Controller page, WrapperRegistrationWindow window) {
        List<RegistrationController> contrs = window.getContentControllers();
        Class<? extends Controller> classToCheck = page.getClass();
        for (int i = 0; i < contrs.size(); i++) {
            if (classToCheck.isInstance(contrs.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the controller only when no controller of its class is registered yet, so showing a
     * page again does not register it twice.
     */
    private void activateController(Controller page, WrapperRegistrationWindow window) {
        int index = findController(page, window);
        if (index < 0) {
            window.add((RegistrationController) page);
        }
    }

    /**
     * Registers the controller, builds the panel around the window's tabbed pane and installs it
     * on the module page. When isVatRepPage is true it also adds the header, the form buttons and
     * the tab resize listener.
     */
    private void showModule(Controller page, WrapperRegistrationWindow window, boolean isVatRepPage) {
        // check controller register
        activateController(page, window);

        ZwPanel zwP = ContainerFactory.panelOneCell();
        final JTabbedPane tabbedPane = window.getJTabbedPane();
        if (isVatRepPage) {
            ZwLabel captionLabel = ComponentFactory.label(VatKeyHolder.REPAYMENT_CAPTION);
            captionLabel.getJComponent().setAlignmentY(0.5f);

            VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType fno027Type =
                    VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType.FNO_027;
            VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType fno332Type =
                    VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType.FNO_332;
            VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType fno333Type =
                    VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType.FNO_333;
            ZwButton fno027But = ComponentFactory.button(com.epam.sono.desktop2.modules.service.np.VatKeyHolder.INPUT_027);
            ZwButton fno332But = ComponentFactory.button(com.epam.sono.desktop2.modules.service.np.VatKeyHolder.INPUT_332);
            ZwButton fno333But = ComponentFactory.button(com.epam.sono.desktop2.modules.service.np.VatKeyHolder.INPUT_333);
            // A button starts enabled only when its form is not already open.
            fno027But.setEnabled(! VatRepaymentFnoSubmitPage.isFormVisible(fno027Type));
            fno332But.setEnabled(! VatRepaymentFnoSubmitPage.isFormVisible(fno332Type));
            fno333But.setEnabled(! VatRepaymentFnoSubmitPage.isFormVisible(fno333Type));
            if (window != null) {
                // When the form is already open, its existing page gets the disabled button
                // through setCausedButton.
                if (! fno027But.isEnabled()) {
                    VatRepaymentFnoSubmitPage.getInstance(window, fno027Type, null, null).setCausedButton(fno027But);
                } else {
                    // When the form is not open, the 027 and 332 buttons are enabled only if the
                    // user holds the matching permission. The 333 button has no permission check,
                    // so it stays enabled whenever its form is closed.
                    fno027But.setEnabled(SecurityContext.getInstance().checkPermission(
                            FunctionCodeEnum.R_VAT_CONFIRMATION_UNPUT_027_FORM));
                }
                if (! fno332But.isEnabled()) {
                    VatRepaymentFnoSubmitPage.getInstance(window, fno332Type, null, null).setCausedButton(fno332But);
                } else {
                    fno332But.setEnabled(SecurityContext.getInstance()
                            .checkPermission(FunctionCodeEnum.R_VAT_REPAY_UNPUT_332_FORM));
                }
                if (! fno333But.isEnabled()) {
                    VatRepaymentFnoSubmitPage.getInstance(window, fno333Type, null, null).setCausedButton(fno333But);
                }
            }
            // The tabbed pane is passed as the parent component for the listener's error dialog.
            fno027But.addActionListener(new FnoFormActionListener(tabbedPane, fno027Type, fno027But));
            fno332But.addActionListener(new FnoFormActionListener(tabbedPane, fno332Type, fno332But));
            fno333But.addActionListener(new FnoFormActionListener(tabbedPane, fno333Type, fno333But));

            ZwBox box = ContainerFactory.box(false, false);

            //добавляем заголовок
            ZwBox headerPanel = ContainerFactory.box(false, false);

            headerPanel.strut(2);
            box.add(headerPanel);

            //фиксируем высоту заголовка
            headerHeight = headerPanel.getJComponent().getPreferredSize().height;

            //добавляем табпейн
            ZwBox tabPaneBox = ContainerFactory.box(false, false);
            tabPaneBox.getJComponent().add(tabbedPane);
            box.add(tabPaneBox);

            zwP.add(box);


            // Tab 0, the search page, is sized to searchPageHeight. Any other tab gets the module
            // area height minus the header and DELTA; for example, an 800 px area with a 2 px
            // header gives 800 - 2 - 20 = 778.
            tabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (tabbedPane.getSelectedIndex() != 0) {
                        ComponentUtils.setHeightSize(tabbedPane, getModulePreferredAreaHeight());
                    } else {
                        ComponentUtils.setHeightSize(tabbedPane, searchPageHeight);
                    }
                    ShellModuleArea.getInstance().revalidate();
                }
            });
            buttons = new ArrayList<ZwButton>();
            buttons.add(fno027But);
            buttons.add(fno332But);
            buttons.add(fno333But);
            // The shell module area receives the same list that getButtons returns.
            ShellModuleArea.getInstance().setButtons(buttons);
        } else {
            zwP.getJComponent().add(tabbedPane);
        }

        // The page must be an AbstractRegistrationController, because its title is read through
        // that cast.
        currentTitle = ((AbstractRegistrationController) page).getTitle();
        ((ZEmptyModulePage) modulePage).setPage((JPanel) zwP.getJComponent());
    }

    /**
     * The preferred module area height minus headerHeight and DELTA.
     */
    private int getModulePreferredAreaHeight() {
        Dimension dim = GuiUtils.prefferedModuleAreaSize();
        return dim.height - headerHeight - DELTA;
    }

    /**
     * Lays out the shell again and then re-measures the search pane, so the next switch to tab 0
     * uses its current preferred height. It runs after a search and when a result page closes.
     */
    public void revalidate() {
        ShellModuleArea.getInstance().revalidate();
        if (windowSearch != null) {
            searchPageHeight = windowSearch.getJTabbedPane().getPreferredSize().height;
        }
    }

    /**
     * Reuses the cached search window when one exists. Every call adds a new search listener and
     * close listener to the page before showing it.
     */
    public void showVatRepaymentSearchModule() {
        WrapperRegistrationWindow window = windowSearch;

        if (window == null) {
            window = new WrapperRegistrationWindow(ContainerFactory.box(false));
            window.setMainController(OldPages.VAT_REPAYMENT.createController(window));
        }
        VatRepaymentPage page = (VatRepaymentPage) window.getMainController();

        page.addSearchListener(new AroundListener() {
            public void preRun() {
            }

            public void postRun() {
                revalidate();
            }
        });
        page.addCloseResultPageListener(new VRCloseResultPageListener());
        showModule(page, window, true);
        // The window is cached only after showModule returns, so on a first call
        // FnoFormActionListener still sees windowSearch as null until then.
        windowSearch = window;

    }

    /**
     * A reused window first has its controller's state refreshed and removeAll called on it before
     * it is shown again.
     */
    public void showPyramidReportModule() {
        WrapperRegistrationWindow window = windowJournal;

        if (window == null) {
            window = new WrapperRegistrationWindow(ContainerFactory.box(false));
            window.setMainController(OldPages.VAT_PYRAMID_REPORT_JOURNAL.createController(window));
        } else {
            ((RegistrationController) window.getMainController()).refreshState();
            window.removeAll();
        }
        showModule(window.getMainController(), window, false);
        windowJournal = window;
    }

    /**
     * Same flow as showPyramidReportModule, applied to the archive journal window.
     */
    public void showPyramidArchiveReportModule() {

        final WrapperRegistrationWindow window;

        if (windowArchiveJournal == null) {
            window = new WrapperRegistrationWindow(ContainerFactory.box(false));
            window.setMainController(OldPages.VAT_PYRAMID_REPORT_ARCHIVE.createController(window));
        } else {
            final RegistrationController controller = ((RegistrationController) windowArchiveJournal.
                    getMainController());
            controller.refreshState();
            windowArchiveJournal.removeAll();
            window = windowArchiveJournal;
        }
        showModule(window.getMainController(), window, false);
        windowArchiveJournal = window;
    }

    public void showTaxObligationModule() {
        WrapperRegistrationWindow window = windowTaxObligation;

        if (window == null) {
            window = new WrapperRegistrationWindow(ContainerFactory.box(false));
            window.setMainController(OldPages.TAX_OBLIGATION.createController(window));
        }

        showModule(window.getMainController(), window, false);
        windowTaxObligation = window;
    }

    /**
     * Shares windowTaxObligation with showTaxObligationModule. Whichever method runs first decides
     * how the controller is constructed (here with the extra true argument), and later calls to
     * either method reuse that controller.
     */
    public void showTaxObligationFindModule() {
        WrapperRegistrationWindow window = windowTaxObligation;

        if (window == null) {
            window = new WrapperRegistrationWindow(ContainerFactory.box(false));
            window.setMainController(new TaxObligationListPageController(window, true));
        }

        showModule(window.getMainController(), window, false);
        windowTaxObligation = window;
    }

    /**
     * Same lazy create-then-show pattern as the other non-repayment pages, without any refresh of
     * a reused window.
     */
    public void showVatRep332() {
        WrapperRegistrationWindow window = windowComparerPage;
        if (window == null) {
            window = new WrapperRegistrationWindow(ContainerFactory.box(false));
            window.setMainController(OldPages.COMPARE_STATEMENT_WITH_VAT_REPAYMENT.createController(window));
        }
        showModule(window.getMainController(), window, false);
        windowComparerPage = window;
    }

    public void showFno() {
        WrapperRegistrationWindow window = windowDocumentSearchPage;
        if (window == null) {
            window = new WrapperRegistrationWindow(ContainerFactory.box(false));
            window.setMainController(OldPages.DOCUMENT_SEARCH_PAGE.createController(window));
        }
        showModule(window.getMainController(), window, false);
        windowDocumentSearchPage = window;
    }

    public void showProcessingFno300() {
        WrapperRegistrationWindow window = windowProcessingFno300;
        if (window == null) {
            window = new WrapperRegistrationWindow(ContainerFactory.box(false));
            window.setMainController(OldPages.PROCESSING_FNO_300.createController(window));
        }
        showModule(window.getMainController(), window, false);
        windowProcessingFno300 = window;
    }

    /**
     * Null until the repayment search page has been shown.
     */
    public List<ZwButton> getButtons() {
        return buttons;
    }

    /**
     * When a result page closes, the search pane height is measured again.
     */
    private class VRCloseResultPageListener implements CloseListener {
        public void onClose() {
            revalidate();
        }
    }

    /**
     * Opens a repayment form on the search window's tabbed pane. It loads the latest published
     * version of the form, asks for the identifiers in a dialog, adds the form view and disables
     * the button that opened it.
     */
    private class FnoFormActionListener implements ActionListener {

        private VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType type;
        private ZwButton button;
        private Component parent;
        private FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();

        /**
         * Leaves parent and button null, so the error dialog has no parent and no button is
         * disabled.
         */
        public FnoFormActionListener(VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType type) {
            this.type = type;
        }

        public FnoFormActionListener(Component parent, VatRepaymentFnoSubmitPage.VatRepaymentSubmitPageType type,
                ZwButton button) {
            this.type = type;
            this.button = button;
            this.parent = parent;
        }

        public void actionPerformed(ActionEvent e) {
            // Does nothing until the search window exists, since form pages are added to it.
            if (windowSearch == null)
                return;
            // When no form is found in the local database for the last published version, an error
            // dialog names the form code instead.
            Integer lastVersion = fnoDOMDelegate.getLastPublishedVersionByFnoCode(type.getFormTypeCode());
            FNO fno = fnoDOMDelegate.getFnoFromLocalDB(type.getFormTypeCode(), lastVersion, null);
            if (fno != null) {
                String rnn;
                VatRnnFnoDialog dialog = new VatRnnFnoDialog(AbstractSonoClient.getApplicationFrame(), true,
                        type.getFormTypeCode());
                // A false result from execute means the dialog was not confirmed, and nothing is
                // opened.
                if (dialog.execute()) {
                    rnn = dialog.getRnn();
                    String iin = dialog.getIinBin();

                    Dimension dim = GuiUtils.prefferedModuleAreaSize();
                    // The height is reduced by 110 px and the width kept; for example, 1000x800
                    // becomes 1000x690, and that width is also applied to the tabbed pane.
                    dim.setSize(dim.width, dim.height - 110);
                    VatRepaymentFnoSubmitPage.addViewForm(windowSearch, type, rnn, iin);
                    VatRepaymentFnoSubmitPage page = VatRepaymentFnoSubmitPage.getInstance(windowSearch, type,
                            rnn, iin);
                    page.setCausedButton(button);
                    page.setPreferredSize(dim);
                    ComponentUtils.setWidthSize(windowSearch.getJTabbedPane(), dim.width);
                    ShellModuleArea.getInstance().revalidate();
                    // Disabling the button blocks a second copy of the form, matching showModule,
                    // which keeps a button disabled while its form is open.
                    if (button != null) {
                        button.setEnabled(false);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(parent, GuiBundleHolder.getMessage(VatKeyHolder.MESSAGE,
                        type.getFormTypeCode()), type.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * Activates the VAT module and asks it to show its page at index 0. The cast requires the
     * active module to be a VatModule once activate returns.
     */
    public void setOldPageActive() {
        ModuleManager.getInstance().activate(VatModule.staticName());
        ZShowPageEvent ev = new ZShowPageEvent(this, "vat");
        ev.setIndex(0);
        ((VatModule) ModuleManager.getInstance().getActiveModule()).showPage(ev);
    }
}
