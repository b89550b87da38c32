/*
 * Builds and drives the toolbar of a declaration form: a save/complete popup, a hidden alternate
 * save button, an export menu, notice and barcode buttons, a form-actions menu and per-form spec
 * buttons. Save and complete run validation on a background thread while a progress dialog is
 * shown. They then pick a save case from the barcode flag and a large-data check, pass it to
 * saveOrSendFno, clear the page's changed flag and, on success, notify listeners with the document
 * id. Excel export asks for a file and runs a row-count-sized exporter on its own thread, which
 * the dialog can cancel. Export items are enabled from the document's media type and from the form
 * chosen.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.exception.ExportCancelledException;
import com.epam.sono.app.exception.TooLargeExcelFileException;
import com.epam.sono.app.helper.excel.ExcelServiceFactory;
import com.epam.sono.app.helper.excel.ExcelSheetExporter;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ExportDialog;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.common.factory.ButtonComponentFactory;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.page.CFnoPage;
import com.epam.sono.desktop.ui.common.listeners.LongProcessListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.api.event.ZCrossModuleInteractionObject;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoAcceptedInteractionObject;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.modules.fnocompletion.ni.FnoCompletionNIModule2;
import com.epam.sono.desktop2.modules.notification.ni.NotificationNIModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Overrides the inherited panel construction and save/send flow; the barcode flag and the module
 * page set from outside change how saving behaves.
 */
public class NIDeclaration extends NPDeclaration {
    /**
     * Messages are resolved once, when the class loads. SAVE_NI and COMPLETE are also compared
     * against the action command in SaveAndCompleteListener, so the popup items must carry these
     * exact strings.
     */
    private static final String SAVE_NI = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_SAVE_NI);
    private static final String COMPLETE = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_COMPLETE);
    private static final String NOTICE = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_NOTICE);
    private static final String CONFIRMATION_MESSAGE = GuiBundleHolder.
            getMessage(DesktopKeyHolder.NIDECLARATION_CONFIRM);

    private static final String FNO_ACTIONS_BUT_TEXT = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NIDECLARATION_FNO_ACTIONS_BUT_TEXT);

    /**
     * EXPORT_IN_FILE and EXPORT_IN_EXCEL serve as both menu text and action command, and
     * ExportAction matches on them.
     */
    private static final String EXPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_EXPORT);

    private static final String EXPORT_IN_FILE = GuiBundleHolder.
            getMessage(DesktopKeyHolder.NIDECLARATION_EXPORT_IN_FILE);

    private static final String EXPORT_IN_EXCEL = GuiBundleHolder.
            getMessage(DesktopKeyHolder.NIDECLARATION_EXPORT_IN_EXCEL);

    private static final String VALIDATE_ALL = GuiBundleHolder.
            getMessage(DesktopKeyHolder.NIDECLARATION_VALIDATE_ALL);

    private static final String SCAN_BARCODE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NIDECLARATION_SCAN_BARCODE);

    private static final String EXCEL_EXPORT = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT);

    private static final String EXCEL_EXPORT_CHOOSER_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_CHOOSER_TITLE);

    private static final String EXCEL_EXPORT_FILE_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_FILE_TITLE);

    private static final String EXCEL_IMPORT_CURRENT_SHEET = GuiBundleHolder
            .getMessage(DesktopKeyHolder.NPDECLARATION_EXCEL_IMPORT_CURRENT_SHEET);

    /**
     * Shared factory used for the popup buttons built in this class.
     */
    private ButtonComponentFactory butFactory = ComponentFactory.getButtonComponentFactory();
    private JButton btnSaveDecl2;
    private ZwButton btnNotice;
    private JButton btnWorkWithFno;
    private JMenuItem itemRecalcAll;
    private JButton btnScanBarCode;

    private JMenuItem itemExportInFile;
    private JMenuItem itemExportInExcel;
    /**
     * Set by addModulePage; while it is null, setChanged does nothing.
     */
    private ZAbstractModulePage declarationPage;
    /**
     * Selects the barcode variants of the save cases in saveDecl and sendDecl; it is read at save
     * time, so changing it affects only later saves.
     */
    private boolean isDeclCreatedFromBarcode;
    /**
     * Listeners told after a successful save or send, in the order they were added; adding the
     * same listener twice makes it run twice.
     */
    private ArrayList<ActionListener> saveDeclListeners = new ArrayList<ActionListener>();

    @Override
    public void initDynamicComponents() {
        // Dynamic components are rebuilt through the inherited setDynamicComponents, with nothing
        // added here.
        setDynamicComponents();
    }

    public void addSaveDeclarationListener(ActionListener listener) {
        saveDeclListeners.add(listener);
    }

    public void removeSaveDeclarationListener(ActionListener listener) {
        saveDeclListeners.remove(listener);
    }

    /**
     * Copies the listeners to an array first, so a listener that adds or removes listeners during
     * dispatch cannot break the loop. The document id becomes the event source, and
     * java.util.EventObject rejects a null source, so a saved document id must exist by then.
     */
    protected void fireSaveDeclaration() {
        ActionListener[] listeners = new ActionListener[saveDeclListeners.size()];
        saveDeclListeners.toArray(listeners);
        for (ActionListener listener : listeners) {
            listener.actionPerformed(new ActionEvent(getFnoModel().getFnoData().getDocumentId(), 1, ""));
        }
    }

    @Override
    protected void saveDecl() {
        // The barcode flag picks the save case: true gives SAVE_FROM_BARCODE, false gives
        // SAVE_PARTIALLY_FILLED_FNO.
        boolean fnoSave;
        if (isDeclCreatedFromBarcode) {
            fnoSave = saveOrSendFno(FnoSaveCaseEnum.SAVE_FROM_BARCODE);
        } else {
            fnoSave = saveOrSendFno(FnoSaveCaseEnum.SAVE_PARTIALLY_FILLED_FNO);
        }
        // The changed flag is cleared whether or not saveOrSendFno succeeded; only the listener
        // notification depends on the result.
        setChanged(Boolean.FALSE);

        if (fnoSave) {
            fireSaveDeclaration();
        }

    }

    @Override
    protected void sendDecl() {
        // The large-data check comes first. A large model gives SAVE_SENT_XML_FNO even when the
        // declaration came from a barcode; otherwise the barcode flag chooses between the two
        // completion cases.
        FnoSaveCaseEnum fnoSaveCase;

        // The null check guards only the helper call; a null model still reaches the barcode
        // branch.
        if (getFnoModel() != null && FnoHelper.shouldProcessAsLargeFNO(getFnoModel())) {
            fnoSaveCase = FnoSaveCaseEnum.SAVE_SENT_XML_FNO;
        } else {
            if (isDeclCreatedFromBarcode) {
                fnoSaveCase = FnoSaveCaseEnum.COMPLETE_INPUT_OF_NI_DECLARATION_FROM_BARCODE;
            } else {
                fnoSaveCase = FnoSaveCaseEnum.COMPLETE_INPUT_OF_NI_DECLARATION;
            }
        }
        sendDecl(fnoSaveCase);
    }

    /**
     * Shared send path. It clears the changed flag whatever the outcome and fires the save
     * listeners only when saveOrSendFno returns true.
     */
    protected void sendDecl(FnoSaveCaseEnum fnoSaveCase) {
        boolean fnoSave = saveOrSendFno(fnoSaveCase);
        setChanged(Boolean.FALSE);

        if (fnoSave) {
            fireSaveDeclaration();
        }

    }

    /**
     * Excel sheet export needs a selected form that the helper treats as large, and a large first
     * page. Reading page 0 assumes the opened form has at least one page once a form has been
     * selected.
     */
    private boolean checkEnableExcelSheetExport() {
        if (lastSelectedForm != null) {
            CFnoPage firstPage = getOpenedForm().getFnoPages().get(0);
            return FnoHelper.shouldProcessAsLargeForm(getFnoModel(), lastSelectedForm) && firstPage.isLarge();
        }
        return false;
    }

    @Override
    protected void addBtnExcelSheetImport(JPanel buttonsPanel) {
        // The superclass creates the button; here only its label changes, and revalidate lays the
        // panel out again for the new text width.
        super.addBtnExcelSheetImport(buttonsPanel);
        btnExcelSheetImport.setText(EXCEL_IMPORT_CURRENT_SHEET);
        buttonsPanel.revalidate();
    }

    @Override
    protected void addBtnSaveDecl(JPanel buttonsPanel) {
        // One popup button offers both actions; SaveAndCompleteListener tells them apart by action
        // command.
        btnSaveDecl = ComponentFactory.getButtonComponentFactory().createPopupButton(SAVE_NI,
                new String[]{SAVE_NI, COMPLETE},
                new SaveAndCompleteListener());

        buttonsPanel.add(btnSaveDecl);
    }

    /**
     * The notification module is registered as an interaction listener, so the interaction fired
     * in createNotice reaches that module.
     */
    protected void addBtnNotice(JPanel buttonsPanel) {
        btnNotice = com.epam.sono.desktop2.controls.factory.ComponentFactory.button(NOTICE, null);
        btnNotice.addInteractionListener((NotificationNIModule) ModuleManager.getInstance().getModule(NotificationNIModule.staticName()));
        btnNotice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createNotice();
            }
        });
        buttonsPanel.add(btnNotice.getJComponent());
    }

    @Override
    protected JPanel createButtonsPanel() {
        // The toolbar's own layout is replaced with a right-aligned FlowLayout. Buttons appear in
        // the order they are added below, so reordering these calls reorders the toolbar.
        JPanel buttonsPanel = ComponentFactory.getContainerFactory().createHorizontalRightAlignedToolbar();
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        addBtnExcelSheetImport(buttonsPanel);
        addBtnBarCode(buttonsPanel);
        addBtnSaveDecl(buttonsPanel);
        addBtnSaveDecl2(buttonsPanel);
        addBtnExport(buttonsPanel);
        addBtnNotice(buttonsPanel);
        addBtnSearch(buttonsPanel);
        addBtnPrintDecl(buttonsPanel);
        addBtnWorkWithFno(buttonsPanel);
        addBtn328Spec(buttonsPanel);
        addBtn100Spec(buttonsPanel);
        addBtn220V35Spec(buttonsPanel);
        addBtn220V37Spec(buttonsPanel);
        addBtn240Spec(buttonsPanel);
        addBtn913Spec(buttonsPanel);
        return buttonsPanel;
    }

    /**
     * Opens the barcode page of the completion module and passes it the current form data. Without
     * a model or data the click does nothing.
     */
    private void addBtnBarCode(JPanel buttonsPanel) {
        btnScanBarCode = new JButton(SCAN_BARCODE);
        buttonsPanel.add(btnScanBarCode);
        btnScanBarCode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (NIDeclaration.this.getFnoModel() != null &&
                        NIDeclaration.this.getFnoModel().getFnoData() != null) {
                    FnoCompletionNIModule2 module = ((FnoCompletionNIModule2) ModuleManager.getInstance().getModule(FnoCompletionNIModule2.staticName()));
                    ZShowPageEvent event = new ZShowPageEvent(this, "barcode");
                    NIDeclaration decl = NIDeclaration.this;
                    event.setSendObject(decl.getFnoModel().getFnoData());
                    event.setIndex(7);
                    module.showPage(event);
                }
            }
        });
    }


    /**
     * Action commands are set explicitly to the labels so WorkWithFnoAction can match them.
     * Recalculate starts disabled; enableButtons turns it on only for MOP or 337 forms.
     */
    protected void addBtnWorkWithFno(JPanel buttonsPanel) {
        JMenuItem itemClean = new JMenuItem(SingleDeclaration.CLEAN);
        JMenuItem itemValidateAll = new JMenuItem(VALIDATE_ALL);
        JMenuItem itemSearch = new JMenuItem(NPDeclaration.SEARCH);
        itemRecalcAll = new JMenuItem(NPDeclaration.RECALCULATE);
        itemRecalcAll.setEnabled(false);
        JMenuItem itemNotice = new JMenuItem(NOTICE);

        itemClean.setActionCommand(CLEAN);
        itemRecalcAll.setActionCommand(RECALCULATE);
        itemSearch.setActionCommand(SEARCH);
        itemValidateAll.setActionCommand(VALIDATE_ALL);
        itemNotice.setActionCommand(NOTICE);

        btnWorkWithFno = butFactory.createPopupButton(FNO_ACTIONS_BUT_TEXT, new JMenuItem[]{itemClean,
                itemValidateAll, itemSearch, itemRecalcAll, itemNotice}, new WorkWithFnoAction());
        buttonsPanel.add(btnWorkWithFno);
    }

    /**
     * Replaces the inherited export button with a two-item popup whose handler is ExportAction.
     */
    @Override
    protected void addBtnExport(JPanel buttonsPanel) {
        itemExportInFile = new JMenuItem(EXPORT_IN_FILE);
        itemExportInExcel = new JMenuItem(EXPORT_IN_EXCEL);
        itemExportInFile.setActionCommand(EXPORT_IN_FILE);
        itemExportInExcel.setActionCommand(EXPORT_IN_EXCEL);
        btnExport = butFactory.createPopupButton(EXPORT, new JMenuItem[]{itemExportInFile,
                itemExportInExcel}, new ExportAction());
        buttonsPanel.add(btnExport);
    }

    /**
     * Hidden until switchToImportFromXmlMode shows it. It calls sendDecl directly, so it skips the
     * validation and confirmation used by the popup save button.
     */
    private void addBtnSaveDecl2(JPanel buttonsPanel) {
        btnSaveDecl2 = new JButton(SAVE);
        btnSaveDecl2.setVisible(false);
        btnSaveDecl2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                sendDecl();
            }
        });
        buttonsPanel.add(btnSaveDecl2);
    }

    /**
     * Validation runs on a new thread while the progress dialog is shown from the calling thread.
     * If validation lets the operation go on, SAVE_NI saves straight away. COMPLETE first asks for
     * confirmation and sends only on Yes.
     */
    class SaveAndCompleteListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            final ActionEvent eventFinal = e;
            final ProgressDialog progressDialog = new ProgressDialog(GuiBundleHolder.
                    getMessage(DesktopKeyHolder.VALIDATION), GuiBundleHolder.
                    getMessage(DesktopKeyHolder.VALIDATION), GuiBundleHolder.
                    getMessage(DesktopKeyHolder.VALID));
            new Thread(new Runnable() {
                public void run() {
                    if (checkValidateErrorsBefore(GuiBundleHolder.
                            getMessage(DesktopKeyHolder.NIDECLARATION_SAVEFNO), true, progressDialog)) {
                        if (eventFinal.getActionCommand().equals(SAVE_NI)) {
                            saveDecl();
                        }
                        if (eventFinal.getActionCommand().equals(COMPLETE)) {
                            int res = JOptionPane.showConfirmDialog(getPanel(), CONFIRMATION_MESSAGE,
                                    COMPLETE, JOptionPane.YES_NO_OPTION);
                            if (res == JOptionPane.YES_OPTION) {
                                sendDecl();

                            }
                        }
                    }
                }
            }, GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_SAVEDFNO)).start();
            // The dialog is shown after the worker thread has started, so validation is already
            // running while the dialog is displayed.
            progressDialog.initStaticComponents();
        }
    }

    /**
     * Runs full validation first. If errors remain, or validation was not requested, forms 911,
     * the income inquiry and 027 are refused outright with their own message. Other forms ask
     * whether to continue, and only an explicit No stops them. Example: three errors on an
     * ordinary form, user answers Yes, so the result comes from checkCriticalErrors.
     */
    @Override
    protected boolean checkValidateErrorsBefore(String operationTitle,
                                                boolean validateActionPerformed,
                                                ProgressDialog progressDialog) {
        validateAll(progressDialog);
        if (getInformationPage().getErrorPage().getValidateErrorCount() > 0 ||
                !validateActionPerformed) {

            if (FnoCodeEnum.FNO_911_00.equals(getFnoCode())) {
                JOptionPane.showMessageDialog(getPanel(),
                        VALIDATE_ERRORS_911,
                        operationTitle,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            } else if (FnoCodeEnum.INCOME_INQUIRY.equals(getFnoCode())) {
                JOptionPane.showMessageDialog(getPanel(),
                        VALIDATE_ERRORS_024,
                        operationTitle,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            } else if (FnoCodeEnum.FNO_027_00.equals(getFnoCode())) {
                JOptionPane.showMessageDialog(getPanel(),
                        VALIDATE_ERRORS_027,
                        operationTitle,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }

            int doSave = JOptionPane.showConfirmDialog(getPanel(), VALIDATE_ERRORS + ". " + CONFIRM,
                    operationTitle, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);

            if (doSave == JOptionPane.NO_OPTION) {
                return false;
            }
        }
        // Reached when there are no validation errors or the user agreed to go on; critical errors
        // still decide the final answer.
        return checkCriticalErrors(operationTitle);

    }

    /**
     * Hiding disables save, the alternate save and sheet import, but showing does not re-enable
     * them. Barcode and form-actions follow the argument; notice and search get its inverse. Sheet
     * import is shown unless the form is 328, and each spec button follows its form-version check.
     * btnSaveDecl and the spec buttons are used without null checks, so createButtonsPanel must
     * have run before this.
     */
    @Override
    public void setButtonsVisible(boolean visible) {
        if (!visible) {
            btnSaveDecl.setEnabled(false);
            if (btnSaveDecl2 != null) {
                btnSaveDecl2.setEnabled(false);
            }
            if (btnExcelSheetImport != null) {
                btnExcelSheetImport.setEnabled(false);
            }
        }
        if (btnScanBarCode != null) {
            btnScanBarCode.setVisible(visible);
        }
        if (btnWorkWithFno != null) {
            btnWorkWithFno.setVisible(visible);
        }
        if (btnNotice != null) {
            btnNotice.getJComponent().setVisible(!visible);
        }
        if (btnSearch != null) {
            btnSearch.setVisible(!visible);
        }
        if (btnExcelSheetImport != null) {
            btnExcelSheetImport.setVisible(!is328Form());
        }
        btn328spec.setVisible(is328FormV4());
        btn100Spec.setVisible(is100FormV31());
        btn220V35Spec.setVisible(is220FormV35());
        btn220V37Spec.setVisible(is220FormV37());
        btn240Spec.setVisible(is240FormV17());
        btn913Spec.setVisible(is913FormV1());
        editable = visible;
    }

    /**
     * Despite the name, this changes the enabled state of the notice button, not its visibility.
     */
    public void setNoticeButtonVisible(boolean visible) {
        btnNotice.setEnabled(visible);
    }

    /**
     * Toggles only the print button's visibility; the button comes from the superclass.
     */
    public void setPrintButtonVisible(boolean visible) {
        btnPrintDecl.setVisible(visible);
    }

    /**
     * Does nothing without a model or form data. A document whose notification delegate reports it
     * as not completed gets an information message and no notice.
     */
    private void createNotice() {
        if (getFnoModel() != null && getFnoModel().getFnoData() != null) {
            Long docId = getFnoModel().getFnoData().getDocumentId();
            NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
            List<Long> docIds = new ArrayList<Long>();
            docIds.add(docId);
            // Если документ не завершен, то уведомление не создается.
            if (docId != null && !notificationDelegate.
                    isCompletedNotificationForDocId(docId)) {
                    JOptionPane.showMessageDialog(getPanel(),
                                GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_NOTIFICATION_NOT_COMPLETED_MESSAGE),
                                GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_NOTIFICATION_NOT_COMPLETED_MESSAGE_TITLE),
                                JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The interaction carries the document id and the completion module's root page. It is
            // fired from btnNotice, so it reaches the notification module registered in
            // addBtnNotice.
            ZCrossModuleInteractionObject interactionObject = new FnoAcceptedInteractionObject(docIds);
            interactionObject.setRootModulePage(
                    ((FnoCompletionNIModule2) ModuleManager.getInstance()
                            .getModule(FnoCompletionNIModule2.staticName())).getRootModulePage());
            ZInteractionEvent event = new ZInteractionEvent(btnNotice, interactionObject);
            btnNotice.fireInteraction(event);
        }
    }

    /**
     * Dispatches on the action commands set in addBtnWorkWithFno. Clean and recalculate also
     * re-enable the save button, since both change form content.
     */
    private class WorkWithFnoAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(SingleDeclaration.CLEAN)) {
                btnSaveDecl.setEnabled(Boolean.TRUE);
                NIDeclaration.this.clear();
            } else if (e.getActionCommand().equals(NPDeclaration.RECALCULATE)) {
                btnSaveDecl.setEnabled(Boolean.TRUE);
                recalcAll();
            } else if (e.getActionCommand().equals(NPDeclaration.SEARCH)) {
                search();
            } else if (e.getActionCommand().equals(VALIDATE_ALL)) {
                validate();
            } else if (e.getActionCommand().equals(NOTICE)) {
                createNotice();
            }
        }

        /**
         * validateAll is handed to invokeLater instead of being called directly, so
         * initStaticComponents can put up the progress dialog first.
         */
        private void validate() {
            String validation = GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION);
            final ProgressDialog progressDialog = new ProgressDialog(validation, validation, GuiBundleHolder.
                    getMessage(DesktopKeyHolder.VALID));
            ZSpecialFactory.invokeLater(
                    new Runnable() {
                        public void run() {
                            NIDeclaration.this.validateAll(progressDialog);
                        }
                    }
            );
            progressDialog.initStaticComponents();

        }

    }

    /**
     * File export opens an ExportDialog with a listener whose start and finish callbacks do
     * nothing; Excel export delegates to exportCurrentSheet.
     */
    private class ExportAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(EXPORT_IN_FILE)) {
                ExportDialog exportDialog = new ExportDialog(getFnoModel(),
                        getLargeDBGroup(), Boolean.TRUE, new LongProcessListener(){
                    @Override
                    public void processStarted(Object callerInfo) {

                    }

                    @Override
                    public void processFinished(Object callerInfo) {

                    }
                });
                exportDialog.initStaticComponents();
            } else if (e.getActionCommand().equals(EXPORT_IN_EXCEL)) {
                exportCurrentSheet();

            }
        }

    }

    /**
     * Swaps the popup save button for the plain one, so saving goes straight to sendDecl.
     */
    public void switchToImportFromXmlMode() {
        btnSaveDecl.setVisible(false);
        btnSaveDecl2.setVisible(true);
        btnSaveDecl2.setEnabled(true);
    }

    /**
     * Export to file is enabled only when the stored document exists and its media type is floppy
     * or internet. The document id is read only when that menu item exists, so without it docId
     * stays null and Excel export stays disabled.
     */
    @Override
    public void enableButtons() {
        Long docId = null;
        if (itemExportInFile != null) {
            boolean enabled = false;
            docId = getFnoModel().getFnoData().getDocumentId();

            if (docId != null) {
                Document doc = new FnoDataDelegateImpl().findDocumentById(docId);
                if (doc != null && doc.getMediaType() != null) {
                    if (doc.getMediaType().getId().equals(MediaTypeEnum.FLOPPY.getMediaTypeId())
                            || doc.getMediaType().getId().equals(MediaTypeEnum.INTERNET.getMediaTypeId())) {
                        enabled = true;
                    }

                }
            }

            itemExportInFile.setEnabled(enabled);
        }
        // Recalculation is offered only for MOP forms and form 337.
        boolean isMop = isMopForm();
        if (itemExportInExcel != null) {
            itemExportInExcel.setEnabled(checkEnableExcelSheetExport() &&
                    docId != null);
        }
        if (itemRecalcAll != null) {
            itemRecalcAll.setEnabled(isMop || is337Form());
        }

    }

    /**
     * Adds a callback that recomputes Excel export availability each time a form is chosen; it
     * always returns true. It is registered on every call, so calling this twice adds it twice.
     */
    @Override
    public void setFormChooseListener(FormChooseListener formChooseListener) {
        super.setFormChooseListener(formChooseListener);
        getFormChooseListener().addOnFormChoosedAction(new FormChooseListener.FormChosenAction() {
            @Override
            public boolean execute(Form form) {
                if (itemExportInExcel != null) {
                    Long docId = null;
                    if (getFnoModel().getFnoData() != null) {
                        docId = getFnoModel().getFnoData().getDocumentId();
                    }

                    itemExportInExcel.setEnabled(checkEnableExcelSheetExport() &&
                            docId != null);
                }
                return true;
            }
        });
    }

    /**
     * Direct override of the Excel item's state. The next enableButtons call or form choice
     * recomputes it.
     */
    public void enableExportToExcelButton(boolean enabled) {
        if (itemExportInExcel != null) {
            itemExportInExcel.setEnabled(enabled);
        }
    }

    /**
     * Keeps only the latest page; an earlier one no longer gets changed-flag updates.
     */
    @Override
    public void addModulePage(ZAbstractModulePage modulePage) {
        declarationPage = modulePage;
    }

    protected void setChanged(boolean changed) {
        if (declarationPage != null) {
            declarationPage.setChanged(changed);
        }
    }

    /**
     * Read at the next save or send, not at once.
     */
    public void setDeclCreatedFromBarcode(boolean declCreatedFromBarcode) {
        isDeclCreatedFromBarcode = declCreatedFromBarcode;
    }

    /**
     * Open cell edits are committed first so the exported sheet holds the values on screen. Once
     * the user picks a file, the dialog closes, an exporter sized by the first page's row count is
     * built and the export runs on its own thread. Every outcome is reported through ErrorShower
     * on the UI queue.
     */
    protected void exportCurrentSheet() {
        stopEditingInLargeDataTables();

        final ZFileChooser fileChooser =
                ZFactory.fileSaveChooser(EXCEL_EXPORT_FILE_TITLE, EXCEL_EXPORT_CHOOSER_TITLE,
                        EXCEL_IMPORT_FILE_PATH, ".xls", GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_XLS));
        fileChooser.addListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final ExcelSheetExporter exp;
                File file = fileChooser.getChoseFile();
                fileChooser.closeDialog();
                fileChooser.getDialog().dispose();
                // Assigns the inherited progressDialog field, so a later export replaces the
                // dialog held there.
                progressDialog =
                        new ProgressDialog(EXCEL_EXPORT, GuiBundleHolder
                                .getMessage(DesktopKeyHolder.NPDECLARATION_PROGRESSDIALOG) +
                                " " + file.getName());

                // The exporter is chosen from the row count of the first page's large-data table.
                // A count it rejects with TooLargeExcelFileException shows an error and ends the
                // export before any thread starts.
                try {
                    exp = ExcelServiceFactory.getExcelSheetExporter(
                            getOpenedForm().getFnoPages().get(0).
                                    getLargeDataTable().getTable().getRowCount());
                } catch (TooLargeExcelFileException ignored) {
                    ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_EXCELNOTINSTALL,
                            DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_ERROR));

                    return;
                }

                // The progress dialog observes the exporter to show its progress.
                exp.addObserver(progressDialog);

                final ExcelSheetExporter exporter = exp;

                // Cancelling in the dialog interrupts the exporter; the worker then sees
                // ExportCancelledException.
                progressDialog.setCancelOperation(new Runnable() {
                    public void run() {
                        exporter.interrupt();
                    }
                });

                Runnable worker = new Runnable() {
                    public void run() {
                        try {
                            // The local database is looked up by the current form's name, and the
                            // rows are written to the chosen file.
                            exporter.exportForm(getFnoModel().getOpenedForm(),
                                    getFnoModel(), getLargeDBGroup().getLargeLocalDB(getCurrentForm().
                                            getFormName()), file);
                            // Success is reported as an information message on the UI queue, not
                            // from the worker thread.
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_COMPLETED,
                                    null,
                                    JOptionPane.INFORMATION_MESSAGE));

                        } catch (FnoLargeDataException e) {
                            // Data errors are logged with their message and shown as an export
                            // error.
                            Logger.getLogger(this.getClass()).error(e.getMessage());

                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_ERRORCREATING,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_ERROR));
                        } catch (ExportCancelledException ignored) {
                            // A cancelled export is reported as information, not as an error.
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_LOADFAILED,
                                    null,
                                    JOptionPane.INFORMATION_MESSAGE));
                        } catch (Exception e) {
                            // Any other failure passes the exception itself to the error display.
                            ZSpecialFactory.invokeLater(new ErrorShower(DesktopKeyHolder.NPDECLARATION_ERRORINPROCESSING,
                                    DesktopKeyHolder.NPDECLARATION_EXCEL_EXPORT_ERROR, e));
                        }
                    }
                };

                // The dialog can be shown at once because the export runs on this thread.
                new Thread(worker, "Excel Sheet Exporter").start();

                progressDialog.initStaticComponents();
            }
        });

        // Shows the chooser; the listener above runs only after a file has been chosen.
        fileChooser.init();
    }
}
