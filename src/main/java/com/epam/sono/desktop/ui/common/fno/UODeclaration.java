/*
 * Main panel for viewing and processing one declaration: a toolbar on top, and a split pane with
 * the form tree on the left and the opened form on the right. initStaticComponents builds the
 * layout and toolbar once, and setDynamicComponents redraws the current form and tree each time
 * dynamic initialization runs. Toolbar actions either fire page events to a single registered
 * show-page listener, carrying the current FnoData, or export, send, save and print by document
 * id. setButtonsEnabled maps the document status onto usable buttons and popup items, and must
 * follow initStaticComponents because the buttons are created there.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.model.fno.FormAddListener;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.information.InformationPageImpl;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwPopupButton;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoConsiderationProtocolExport;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoConsiderationProtocolReport;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoUOExport;
import com.epam.sono.desktop2.modules.common.uo.pages.SendFnoToServer;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.StubPreviewReport;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Центральный компонент для работы с декларацией(ФНО).
 */
public class UODeclaration extends SingleDeclaration implements FormAddListener {

    private final static Logger LOG = Logger.getLogger(UODeclaration.class);

    private JSplitPane mainPane; // left-right panel
    private JPanel mainPanel;
    private JPanel formPanel;
    private JPanel leftPanel;
    private JPanel manageButtonsPanel;
    private JScrollPane treeScrollPane;

    protected JDialog exportDialog;


    protected ZwButton btnCertify;
    protected ZwButton btnUODecline;
    protected ZwPopupButton btnWatch;
    /**
     * Watch popup items keyed by caption; the Boolean for each key is handed to createPopupButton.
     */
    private TreeMap<ResourceKeyHolder, Boolean> btnItems;


    protected ZwButton btnSendDecl;
    protected ZwButton btnExport;


    private TreeMap<ResourceKeyHolder, Boolean> printMenuItems;
    private ZwPopupButton printButton;

    /**
     * Initial width in pixels of the left, tree side of the split pane.
     */
    private static final int DIVIDER_LOCATION = 200;

    /**
     * Only one show-page listener is kept; the show page methods do nothing while it is null.
     */
    private ZShowPageEventListener showPageListener;
    private FnoDataDelegate delegate;
    private FnoActionJournalDelegate actionJournalDelegate;

    @Override
    public void initStaticComponents() {
        // The delegates are created here, so the print and journal actions work only after this
        // method has run.
        delegate = new FnoDataDelegateImpl();
        actionJournalDelegate = new FnoActionJournalDelegateImpl();
        // The opened form is initialized here for the first layout; setDynamicComponents later
        // rebinds it to the current form and reinitializes it.
        getOpenedForm().initStaticComponents();
        Component fPanel = getOpenedForm().getPanel();

        manageButtonsPanel = createButtonsPanel();

        formPanel = new JPanel();
        formPanel.setLayout(new BorderLayout());
        // Added without a constraint, which BorderLayout places in the center.
        formPanel.add(fPanel);

        treeScrollPane = ComponentFactory.getContainerFactory().createDefaultScrollPane();
        leftPanel = new JPanel();
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(treeScrollPane, BorderLayout.CENTER);

        // information page
        setInformationPage(new InformationPageImpl());
        // The information page is created here, before the listeners, so code reading
        // getInformationPage after this call gets an initialized page.
        getInformationPage().initStaticComponents();


        mainPane = ComponentFactory.getContainerFactory().createHorizontalSplitPane(leftPanel, formPanel);

        mainPane.setDividerLocation(DIVIDER_LOCATION);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(mainPane, BorderLayout.CENTER);
        // The toolbar sits above the split pane, which fills the rest of the panel.
        mainPanel.add(manageButtonsPanel, BorderLayout.NORTH);


        initListeners();
    }


    protected void addBtnWatch(JPanel buttonsPanel) {
        // Keys are ordered by their localized captions in reverse; see MenuComparator.
        btnItems = new TreeMap<ResourceKeyHolder, Boolean>(new MenuComparator());

        btnItems.put(UOShellKeyHolder.PROTOCOL, false);
        btnItems.put(UOShellKeyHolder.CORESHOK, false);

        btnWatch = com.epam.sono.desktop2.controls.factory.ComponentFactory.createPopupButton(
                UOShellKeyHolder.LOOK_BUTTON, btnItems, new WatchListener()
        );
        buttonsPanel.add(btnWatch.getJComponent());
    }


    protected void addBtnCertify(JPanel buttonsPanel) {
        // Certify and decline open their pages through the show-page listener and do nothing
        // without one.
        btnCertify = com.epam.sono.desktop2.controls.factory.ComponentFactory.button(UOShellKeyHolder.CERTIFY_BUTTON);
        btnCertify.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                UODeclaration.this.showCertifyPage();
            }
        });
        buttonsPanel.add(btnCertify.getJComponent());
    }

    protected void addBtnDecline(JPanel buttonsPanel) {
        btnUODecline = com.epam.sono.desktop2.controls.factory.ComponentFactory.button(UOShellKeyHolder.DECLINE_BUTTON);
        btnUODecline.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                UODeclaration.this.showConsiderationProtocolPage();
            }
        });
        buttonsPanel.add(btnUODecline.getJComponent());
    }


    protected void addBtnSendDecl(JPanel buttonsPanel) {
        btnSendDecl = com.epam.sono.desktop2.controls.factory.ComponentFactory.button(UOShellKeyHolder.SEND_TO_SERVER_BUTTON);

        btnSendDecl.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The document id is read at click time, so it reflects the FnoData the model
                // holds when the button is pressed.
                Long docId = UODeclaration.this.getFnoModel().getFnoData().getDocumentId();
                SendFnoToServer sender = new SendFnoToServer();
                sender.sendToServer(docId);
            }
        });
        buttonsPanel.add(btnSendDecl.getJComponent());
    }

    @Override
    protected void saveDecl() {
        // Saving from this panel always stores a draft.
        saveOrSendFno(FnoSaveCaseEnum.SAVE_DRAFT);
    }

    protected void addBtnExport(JPanel buttonsPanel) {
        btnExport = com.epam.sono.desktop2.controls.factory.ComponentFactory.button(UOShellKeyHolder.EXPORT_BUTTON);

        btnExport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Long docId = UODeclaration.this.getFnoModel().getFnoData().getDocumentId();
                // Only the status text is lowercased. It counts as declined when it equals the
                // localized DECLINED message exactly, and then the consideration protocol is
                // exported instead of the declaration.
                String status = UODeclaration.this.getFnoModel().getFnoData().getDocument().getDocStatus().getStatusDesc();
                if (GuiBundleHolder.getMessage(UOShellKeyHolder.DECLINED).equals(status.toLowerCase())) {
                    FnoConsiderationProtocolExport listener = new FnoConsiderationProtocolExport(docId);
                    listener.export();
                } else {
                    FnoUOExport fnoExport = new FnoUOExport(docId);
                    fnoExport.export();
                }
            }
        });

        buttonsPanel.add(btnExport.getJComponent());
    }


    /**
     * Adds to panel print button 'Печать' // 3 menu items
     *
     * @param buttonsPanel
     */
    private void addBtnPrintUODecl(JPanel buttonsPanel) {
        printMenuItems = new TreeMap<ResourceKeyHolder, Boolean>(new MenuComparator());

        // FNO is the only print item passed true; PROTOCOL and CORESHOK are passed false.
        printMenuItems.put(UOShellKeyHolder.FNO, true);
        printMenuItems.put(UOShellKeyHolder.PROTOCOL, false);
        printMenuItems.put(UOShellKeyHolder.CORESHOK, false);

        printButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.createPopupButton(
                UOShellKeyHolder.PRINT_BUTTON,
                printMenuItems,
                new PrintListener());

        buttonsPanel.add(printButton.getJComponent());
    }


    /**
     * Button order in the toolbar follows these calls; the right-aligned FlowLayout pushes the
     * group to the right edge.
     */
    @Override
    protected JPanel createButtonsPanel() {

        JPanel buttonsPanel = ComponentFactory.getContainerFactory().createHorizontalRightAlignedToolbar();
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        addBtnCertify(buttonsPanel);
        addBtnDecline(buttonsPanel);
        addBtnWatch(buttonsPanel);
        addBtnSaveDecl(buttonsPanel);
        addBtnExport(buttonsPanel);
        addBtnSendDecl(buttonsPanel);
        addBtnPrintUODecl(buttonsPanel);

        return buttonsPanel;
    }

    @Override
    public void initDynamicComponents() {
        setDynamicComponents();
    }

    @Override
    public JPanel getPanel() {
        return mainPanel;
    }

    protected void setDynamicComponents() {
        // The panel is cleared first so that the previous form's panel is replaced rather than
        // stacked; validate at the end lays the panel out again after the change.
        formPanel.removeAll();
        // Binds the opened form to the current form and reinitializes it in full order: static
        // parts, its listener, then dynamic parts, before its panel is shown.
        getOpenedForm().setForm(getCurrentForm());
        getOpenedForm().initStaticComponents();
        initOpenedFormListener();
        getOpenedForm().initDynamicComponents();
        formPanel.add(getOpenedForm().getPanel(), BorderLayout.CENTER);
        // The tree and the form-choose listener are optional here; SingleDeclarationOpener sets
        // both before initDynamicComponents runs.
        if (getFnoTree() != null) {
            treeScrollPane.setViewportView(getFnoTree().getComponent());
            leftPanel.add(treeScrollPane, BorderLayout.CENTER);
        }
        if (getFormChooseListener() != null) {
            getFormChooseListener().formChosen(getCurrentForm());
        }
        formPanel.validate();
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        // Only the inherited save button is toggled; the other toolbar buttons keep their state.
        btnSaveDecl.setVisible(visible);
    }


    /**
     * Enables controls by status id. ON_CERTIFICATION turns certify and decline on, and turns off
     * watch, export, send and print items 1 and 2. CERTIFICATED turns on watch with item 0 off and
     * item 1 on, sets print item 1 off and item 2 on, and turns export and send on. DECLINED swaps
     * the watch and print items and turns export and send on. Any other status turns all of these
     * off, including certify and decline. Print item 0 is never changed.
     */
    public void setButtonsEnabled(TabDocStatus status) {
        // Items are taken by position, so the watch popup needs at least two items and the print
        // popup three, and these positions must match the intended items in the popups.
        Component watchItem0 = btnWatch.getPopupMenu().getPopupMenu().getComponent(0);
        Component watchItem1 = btnWatch.getPopupMenu().getPopupMenu().getComponent(1);

        Component printItem1 = printButton.getPopupMenu().getPopupMenu().getComponent(1);
        Component printItem2 = printButton.getPopupMenu().getPopupMenu().getComponent(2);

        if (DocStatusEnum.ON_CERTIFICATION.getStatusId().equals(status.getId())) {
            btnCertify.setEnabled(Boolean.TRUE);
            btnUODecline.setEnabled(Boolean.TRUE);

            btnWatch.setEnabled(Boolean.FALSE);

            btnExport.setEnabled(Boolean.FALSE);
            btnSendDecl.setEnabled(Boolean.FALSE);

            printItem1.setEnabled(Boolean.FALSE);
            printItem2.setEnabled(Boolean.FALSE);
        } else {
            btnCertify.setEnabled(Boolean.FALSE);
            btnUODecline.setEnabled(Boolean.FALSE);

            if (DocStatusEnum.CERTIFICATED.getStatusId()
                    .equals(status.getId())) {
                btnWatch.setEnabled(Boolean.TRUE);
                watchItem0.setEnabled(Boolean.FALSE);
                watchItem1.setEnabled(Boolean.TRUE);

                // Fetches the same two print items as printItem1 and printItem2.
                printButton.getPopupMenu().getPopupMenu().getComponent(1).setEnabled(Boolean.FALSE);
                printButton.getPopupMenu().getPopupMenu().getComponent(2).setEnabled(Boolean.TRUE);

                btnExport.setEnabled(Boolean.TRUE);
                btnSendDecl.setEnabled(Boolean.TRUE);
            } else if (DocStatusEnum.DECLINED.getStatusId()
                    .equals(status.getId())) {
                btnWatch.setEnabled(Boolean.TRUE);
                watchItem0.setEnabled(Boolean.TRUE);
                watchItem1.setEnabled(Boolean.FALSE);

                printItem1.setEnabled(Boolean.TRUE);
                printItem2.setEnabled(Boolean.FALSE);

                btnExport.setEnabled(Boolean.TRUE);
                btnSendDecl.setEnabled(Boolean.TRUE);
            } else {
                btnWatch.setEnabled(Boolean.FALSE);
                watchItem0.setEnabled(Boolean.FALSE);
                watchItem1.setEnabled(Boolean.FALSE);

                printItem1.setEnabled(Boolean.FALSE);
                printItem2.setEnabled(Boolean.FALSE);

                btnExport.setEnabled(Boolean.FALSE);
                btnSendDecl.setEnabled(Boolean.FALSE);
            }
        }
    }

    @Override
    public void formAdded() {
        // Called when a form is added. Unlike setDynamicComponents it does not check for a missing
        // tree, so a tree must be set first.
        treeScrollPane.setViewportView(getFnoTree().getComponent());
        leftPanel.add(treeScrollPane, BorderLayout.CENTER);
    }

    public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
        // Replaces any previously registered listener.
        this.showPageListener = showPageListener;
    }

    public void showCertifyPage() {
        if (showPageListener != null) {
            // Each page event carries a page name, a fixed index and the current FnoData;
            // showStubPage and the consideration protocol methods follow the same pattern with
            // indices 4, 5 and 6.
            ZShowPageEvent event = new ZShowPageEvent(this, "fno_certify_page");
            event.setIndex(3);
            event.setSendObject(getFnoModel().getFnoData());
            showPageListener.showPage(event);
        }
    }

    public void showStubPage() {
        if (showPageListener != null) {
            ZShowPageEvent event = new ZShowPageEvent(this, "fno_stub_page");
            event.setIndex(4);
            event.setSendObject(getFnoModel().getFnoData());
            showPageListener.showPage(event);
        }
    }

    /**
     * Sorts menu keys by their localized captions in descending order; for example, captions "B"
     * and "A" come out as "B", "A". TreeMap treats a zero result as the same key, so two keys with
     * equal captions collapse into one entry and the later put wins.
     */
    private class MenuComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            String s1 = GuiBundleHolder.getMessage((ResourceKeyHolder) o1);
            String s2 = GuiBundleHolder.getMessage((ResourceKeyHolder) o2);
            if (s1.compareTo(s2) < 0) {
                return 1;
            } else if (s1.compareTo(s2) > 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private class WatchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Compares against the enum constant's name, so each popup item's action command must
            // equal its key's name; any command other than CORESHOK opens the protocol preview.
            if (event.getActionCommand().equals(UOShellKeyHolder.CORESHOK.name())) {
                UODeclaration.this.showStubPage();
            } else {
                UODeclaration.this.showFnoConsiderationProtocolPreview();
            }
        }
    }

    private class PrintListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            Long docId = UODeclaration.this.getFnoModel().getFnoData().getDocumentId();
            if (event.getActionCommand().equals(UOShellKeyHolder.FNO.name())) {
                UODeclaration.this.printFno();
            } else if (event.getActionCommand().equals(UOShellKeyHolder.CORESHOK.name())) {
                // The stub is loaded by document id and printed; the action is journalled as
                // PRINTED_STUB only when print returns true.
                Stub stub = delegate.findStubByDocId(docId);

                if (ZFactory.<StubPreviewReport>jasperReport(new StubPreviewReport(stub)).print(Boolean.TRUE)) {
                    actionJournalDelegate.saveLocalAuthorityAction(docId,
                            AuthActionEnum.PRINTED_STUB.getStatusId());
                }
            } else {
                // Any command other than FNO and CORESHOK, which in this menu is PROTOCOL, prints
                // the consideration protocol.
                UODeclaration.this.showFnoConsiderationProtocolPrint(docId);
            }
        }
    }

    private void printFno() {
        // The dialog is owned by the frame that contains this declaration's panel.
        JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(
                getPanel()));
        dialog.setTitle(GuiBundleHolder.getMessage(UOShellKeyHolder.PRINT_FNO_DIALOG_TITLE));

        FnoPrintDialog printDialog = new FnoPrintDialog(dialog, this);
        // The print dialog is initialized in the order static, dynamic, then data, before its
        // panel is added and the 300 by 200 dialog is centered and shown.
        printDialog.initStaticComponents();
        printDialog.initDynamicComponents();
        printDialog.initData();
        dialog.add(printDialog.getPanel());

        dialog.setSize(new Dimension(300,200));

        GuiUtils.centerAndShow(dialog);
    }

    public void showConsiderationProtocolPage() {
        if (showPageListener != null) {
            ZShowPageEvent event = new ZShowPageEvent(this, "fno_consideration_protocol_page");
            event.setIndex(5);
            event.setSendObject(getFnoModel().getFnoData());
            showPageListener.showPage(event);
        }
    }

    private void showFnoConsiderationProtocolPreview() {
        if (showPageListener != null) {
            ZShowPageEvent event = new ZShowPageEvent(this, "fno_consideration_protocol_preview_page");
            event.setIndex(6);
            event.setSendObject(getFnoModel().getFnoData());
            showPageListener.showPage(event);
        }
    }


    private void showFnoConsiderationProtocolPrint(Long docId) {
        try {
            // The protocol is built from FnoData loaded by document id, and PRINTED_PROTOCOL is
            // journalled only when print returns true.
            if (ZFactory.<FnoConsiderationProtocolReport>jasperReport(new FnoConsiderationProtocolReport(
                    delegate.findFnoDataByDocId(docId, false))).print(true)) {
                actionJournalDelegate.saveLocalAuthorityAction(docId,
                        AuthActionEnum.PRINTED_PROTOCOL.getStatusId());
            }
        } catch (BusinessException e) {
            // A BusinessException is logged with its message and not rethrown, so the caller gets
            // no error.
            LOG.error("Error in method showFnoConsiderationProtocolPrint(..). " + e.getMessage());
        }
    }
}
