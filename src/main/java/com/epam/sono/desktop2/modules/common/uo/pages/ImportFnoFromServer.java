/*
 * Progress page that fetches the pending documents of the current authority organisation from the
 * server and stores them locally. The constructor starts a worker thread. That thread builds the
 * panel through init(), shows the dialog from a second thread so a blocking show cannot hold up
 * the import, and then runs localImport(). localImport checks the certificate for revocation,
 * contacts the server and lists the documents. Each document goes through saveOneFno, which
 * unwraps signed XML, unmarshals it, and skips forms that fail the UO list or existence checks.
 * saveFNO then saves the form, journals ACCEPTED, links the local record to the server id and
 * updates the server status. The labels report each stage, and OK replaces Cancel at the end.
 */
package com.epam.sono.desktop2.modules.common.uo.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.FnoSaveHelper;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.KeyStoreInfo;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellKeyHolder;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

/** Отчет по загрузке документов.
 */
@SuppressWarnings("serial")
public class ImportFnoFromServer extends ZAbstractModulePage {

    /**
     * logger.
     */
    private static final Logger LOGGER = Logger.getLogger(ImportFnoFromServer.class);
    /** INDENT.
     */
    private static final int INDENT = 15;
    /** COL_WIDTH.
     */
    private static final int COL_WIDTH = 230;
    /** WIN_WIDTH.
     */
    private static final int WIN_WIDTH = 540;
    /** WIN_HEIGHT.
     */
    private static final int WIN_HEIGHT = 190;
    /** delegate.
     */
    private FnoDataDelegate delegate;
    /** actionJournalDelegate.
     */
    private FnoActionJournalDelegateImpl actionJournalDelegate;
    /** panel.
     */
    private ZwPanel panel;
    /** connection.
     */
    private ZwLabel connection;
    /** Результат поиска форм.
     */
    private ZwLabel formFound;
    /** Результат загрузки форм.
     */
    private ZwLabel formLoading;
    /** okButton.
     */
    private ZwButton okButton;
    /** cancelButton.
     */
    private ZwButton cancelButton;
    /** Диалог хода загрузки.
     */
    private ZwDialog dialog;

    /** ImportFnoFromServer constructor.
     */
    public ImportFnoFromServer() {

        // All UI building and the import itself run off the calling thread, so the constructor
        // returns at once.
        final Runnable runnable = new Runnable() {
            public void run() {
                init();

                dialog =
                    new ZwDialog(panel.getJComponent(), AbstractSonoClient
                            .getApplicationFrame(),
                            GuiBundleHolder.getMessage(UOShellKeyHolder.LOADING_TITLE),
                            true);

                // The dialog is made visible on its own thread, so the worker goes straight on to
                // localImport() while the dialog is open.
                new Thread(new Runnable() {
                    public void run() {
                        dialog.setVisible(true);
                    }
                }).start();

                // localImport() runs only after init() has assigned the labels and buttons it
                // updates.
                localImport();
            }
        };

        final Thread thread = new Thread(runnable);
        thread.start();

    }

    /**
     * Assigns the delegates, labels, buttons and panel that localImport and getJComponent rely on,
     * so it must finish before either is used.
     */
    @Override
    public void init() {

        this.delegate = new  FnoDataDelegateImpl();
        this.actionJournalDelegate = new  FnoActionJournalDelegateImpl();

        ZwBox mainBox = ContainerFactory.box(false, false);

        ZwBox titleBox = ContainerFactory.box(false, true);
        // A header row with a "stage" column and a "result" column, made the same width below.
        ZwBox processBox = ContainerFactory.box(true, false, "");
        ZwBox connectBox = ContainerFactory.box(true, true);
        ZwBox findFormBox = ContainerFactory.box(true, true);
        ZwBox loadFormBox = ContainerFactory.box(true, true);
        ZwBox buttonBox = ContainerFactory.box(true, true);


        ZwLabel keyPassLbl = ComponentFactory
                .label(UOShellKeyHolder.FIND_LOAD_PROGRESS_TITLE);

        titleBox.add(keyPassLbl);

        ZwLabel stage = ComponentFactory.label(UOShellKeyHolder.STAGE_TITLE);
        stage.setFixWidth(COL_WIDTH);
        stage.getJComponent().setFont(GuiDecoration.FONT_GROUP_TITLE);

        ZwLabel result = ComponentFactory.label(UOShellKeyHolder.RESULT_TITLE);
        result.getJComponent().setFont(GuiDecoration.FONT_GROUP_TITLE);
        stage.setFixWidth(COL_WIDTH);
        GuiUtils.makeSameWidth(stage, result);

        processBox.add(stage);
        processBox.add(result);

        ZwLabel conWithServer = ComponentFactory
                .label(ShellKeyHolder.STATUSBAR_SERVER_CONNECT_TITLE);
        conWithServer.setFixWidth(COL_WIDTH);

        ComponentFactory.textField();

        connection =
            ComponentFactory
                    .label(UOShellKeyHolder.ESTABLISH_TITLE);
        connection.setFixWidth(COL_WIDTH);
        connectBox.add(conWithServer);
        connectBox.add(connection);

        ZwLabel findFormLabel = ComponentFactory
                .label(UOShellKeyHolder.FORM_FIND_TITLE);
        findFormLabel.setFixWidth(COL_WIDTH);

        // Starts blank; localImport fills it with the search progress and then the number of forms
        // found.
        formFound = ComponentFactory.label(" ");
        formFound.setFixWidth(COL_WIDTH);

        findFormBox.add(findFormLabel);
        findFormBox.add(formFound);

        ZwLabel loadFormLabel = ComponentFactory
                .label(ShellKeyHolder.LOADFNO_TITLE);
        loadFormLabel.setFixWidth(COL_WIDTH);

        // Starts blank; set to progress while forms are being saved, then to the final status.
        formLoading = ComponentFactory.label(" ");
        formLoading.setFixWidth(COL_WIDTH);

        loadFormBox.add(loadFormLabel);
        loadFormBox.add(formLoading);

        okButton = ComponentFactory.button(CommonKeyHolder.YES_UC);
        okButton.addActionListener(new CloseListener());
        // Hidden until switchButtons() runs at the end of the import.
        okButton.setVisible(false);

        cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        // Both buttons share CloseListener, so Cancel only hides the dialog and does not stop the
        // worker thread.
        cancelButton.addActionListener(new CloseListener());
        buttonBox.glue();
        buttonBox.addAndJam2End(okButton);
        buttonBox.strut();
        buttonBox.addAndJam2End(cancelButton);
        buttonBox.glue();

        mainBox.add(titleBox);
        mainBox.strut(INDENT);
        mainBox.add(processBox);
        mainBox.add(connectBox);
        mainBox.add(findFormBox);
        mainBox.add(loadFormBox);
        mainBox.strut(INDENT);
        mainBox.add(buttonBox);
        mainBox.strut(INDENT);


        panel = ContainerFactory.panelFlowed();
        // Fixed preferred size of 540 by 190 for the whole progress panel.
        panel.setPreferredSize(new Dimension(WIN_WIDTH, WIN_HEIGHT));
        panel.add(mainBox);
        panel.setVisible(true);

    }

    /**
     * Runs on the worker thread and moves the labels from "establishing" to a final state, ending
     * with switchButtons() on every path except a certificate-check error.
     */
    private void localImport() {

        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(profile);

        try {
            // When the certificate is reported revoked, no server call is made and the page shows
            // "cannot connect".
            if (ClientCertificateChecker.checkRevoked(keyStoreInfo)) {
                connectionUnavailable();
                return;
            }
        } catch (CertexSecurityException e) {
            LOGGER.error(e.getMessage(), e);
            // A failed certificate check only hides the dialog; the buttons are not switched and
            // nothing is shown to the user.
            dialog.setVisible(false);
            return;
        }
        try {
            //Connects to Server and open session
            delegate.getDocStatusById(DocStatusEnum.ON_CERTIFICATION.getStatusId());

            connection.setResKeyAndRefreshLocale(UOShellKeyHolder.CONNECT_SUCCESS_TITLE);
            formFound.setResKeyAndRefreshLocale(UOShellKeyHolder.PROGRESS_TITLE);
            // The document list is limited to the organisation id taken from the current security
            // context.
            List<Document> fnoDatas =
                delegate.findFnoDatasOnServerForUO(UOSecurityContext.getInstance().getCurrentAuthOrgId());

            // A null list and an empty list are treated alike and show the "not found" message.
            if (fnoDatas != null && !fnoDatas.isEmpty()) {
                // The count is set as a parameter before the key is refreshed, so that, for
                // example, 3 documents appear in the FORM_FOUND text.
                formFound.setResourceParams(fnoDatas.size());
                formFound.setResKeyAndRefreshLocale(UOShellKeyHolder.FORM_FOUND_TITLE);

                formLoading.setResKeyAndRefreshLocale(UOShellKeyHolder.PROGRESS_TITLE);
                saveLocal(fnoDatas);
            } else {
                formFound.setResKeyAndRefreshLocale(UOShellKeyHolder.NEW_FNO_NOT_FOUND_TITLE);
            }
            // Shown after any normal completion, even when nothing was found or some documents
            // were skipped, because saveOneFno only logs its failures.
            formLoading.setResKeyAndRefreshLocale(UOShellKeyHolder.LOAD_SUCCESS_TITLE);
            switchButtons();
        } catch (ServiceLocationException ex) {
            // Both catches are handled the same way, so any exception, including a runtime error
            // from a single document, ends the run as a failed connection.
            connectionFailed(ex);
        } catch (Exception e) {
            connectionFailed(e);
        }
    }

    /**
     * Logs the cause, marks the connection as failed, blanks the other two results and lets the
     * user close the dialog.
     */
    private void connectionFailed(Exception ex) {
        LOGGER.error("error during finding documents on server", ex);
        connection.setResKeyAndRefreshLocale(UOShellKeyHolder.CONNECT_FAILED_TITLE);
        formFound.setText(" ");
        formLoading.setText(" ");
        switchButtons();
    }
    /**
     * Used when the certificate is revoked: it shows "cannot connect" and blanks the other results
     * without logging.
     */
    private void connectionUnavailable() {
        connection.setResKeyAndRefreshLocale(CommonKeyHolder.CAN_NOT_CONNECT_TO_SERVER);
        formFound.setText(" ");
        formLoading.setText(" ");
        switchButtons();
    }

    /**
     * Hides Cancel and shows OK, so the user closes the dialog with OK once the work is done.
     */
    private void switchButtons() {
        cancelButton.setVisible(Boolean.FALSE);
        okButton.setVisible(Boolean.TRUE);
    }


    /**
     * Documents are handled one by one. A checked error in one is logged inside saveOneFno and the
     * loop moves on, but a runtime exception stops the rest.
     */
    private void saveLocal(List<Document> fnoDatas) {
        for (Document fnoData : fnoDatas) {
            saveOneFno(fnoData.getDocData(), fnoData.getId());
        }
    }


    /** Сохранить одну ФНО.
     * @param xmlData xml документа
     * @param serverDocId документ
     */
    private void saveOneFno(String xmlData, Long serverDocId) {
        // Stays null if the XML is signed but empty; the null check below then logs and skips the
        // document.
        FnoData fnoData = null;

        byte[] fileBArray;
        try {
            final ClientCertexAdapterDelegate certexAdapterDelegate = new ClientCertexAdapterDelegateImpl();
            final FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
            // The server text is encoded as UTF-8. These same bytes, signed or not, are later
            // stored as the local DocData.
            fileBArray = xmlData.getBytes("UTF-8");
            if (certexAdapterDelegate.isXmlSigned(fileBArray)) {
                if (fileBArray.length > 0) {
                    // For signed XML, only the extracted content is unmarshalled; the signature
                    // wrapper is not parsed as a form.
                    byte[] document = certexAdapterDelegate.getContentFromSignedXmlMessage(fileBArray);
                    fnoData = fnoDataDelegate.unmarshalFnoData(new ByteArrayInputStream(document));
                }
            } else {
                fnoData = fnoDataDelegate.unmarshalFnoData(
                    new ByteArrayInputStream(fileBArray));
            }
        } catch (CertexSecurityException e) {
            // Each of these errors is logged and the document is skipped; nothing is shown to the
            // user.
            LOGGER.error("Getting from server: Parse file error " + e.getMessage());
            return;
        } catch (BusinessException be) {
            LOGGER.error("Getting from server: Doc structure error " + be.getMessage());
            return;
        } catch (IOException oe) {
            LOGGER.error("Getting from server: Open file error " + oe.getMessage());
            return;
        }

        if (fnoData == null) {
            LOGGER.error("Getting from server: Open file error - fnoData = null");
            return;
        }
        // A copy of the reference is passed on to saveFNO.
        FnoData ffnoData = fnoData;

        // Forms whose code and version fail isFnoForUO are logged and not saved.
        if (!FnoDataHelper.isFnoForUO(fnoData.getCode(), fnoData.getVersion())) {
            LOGGER.error("Getting from server (Not in list for certification)");
            return;
        }

        // The form is saved only when checkFnoExistence returns a non-null result for its code and
        // version; otherwise the document is logged and skipped.
        if (new FnoDOMDelegateImpl().
                checkFnoExistence(fnoData.getCode(), fnoData.getVersion()) != null) {
            saveFNO(fileBArray, ffnoData, serverDocId);
        } else {
            LOGGER.error("Getting from server: FNO not found on the server... FNO: "
                    + fnoData.getCode() + " Version: " + fnoData.getVersion());
        }

    }

    /** Логика приёма ФНО (с сервера)
     */
    private void  saveFNO(byte[] fnoData, FnoData unmarshalFnoData, Long serverDocId) {

        Long docId;
        try {
            // Clearing the document id before fnodatToXML keeps the server's id out of the XML
            // passed to saveFno.
            unmarshalFnoData.setDocumentId(null);
            docId = FnoSaveHelper.saveFno(FnoHelper.
                fnodatToXML(unmarshalFnoData), FnoSaveCaseEnum.SAVE_FNO_IN_UO);

            // A null id from saveFno means nothing is journalled, linked or updated on the server
            // for this document.
            if (docId != null) {
                actionJournalDelegate.saveLocalAuthorityAction(docId, AuthActionEnum.ACCEPTED.getStatusId());
                Document localDocument = delegate.findDocumentById(docId);
                // Links the local record to its server document, so the server id is recorded
                // alongside the local copy.
                localDocument.setSyncServerId(serverDocId);
                // Stores the bytes exactly as received, so a signed document keeps its signed form
                // locally.
                localDocument.setDocData(new String(fnoData, "UTF-8"));
                localDocument.setSubmitDate(new java.util.Date());
                delegate.saveDocument(localDocument);
                // The server status is changed only after the local save; if this call fails, the
                // local record is already stored.
                delegate.updateDocStatusOnServer(serverDocId, DocStatusEnum.ON_CERTIFICATION);
            }

        } catch (BusinessException e) {
            LOGGER.debugDuringMethodFlow("ImportDialogUO.saveFNO", "FNO not accepted, errors");
            // For save validation errors, each field name is logged with the message at the same
            // index in the parallel lists.
            if (e instanceof SaveDocumentException) {
                SaveDocumentException e1 = (SaveDocumentException) e;
                if (!e1.getFieldNames().isEmpty()) {
                    for (int i = 0; i < e1.getFieldNames().size(); i++) {
                        String fieldName = e1.getFieldNames().get(i);
                        String fieldError = e1.getFieldMessages().get(i);
                        LOGGER.debugDuringMethodFlow("ImportDialogUO.saveFNO",
                            fieldName + "--" + fieldError);
                    }
                }
            }
        } catch (UnsupportedEncodingException ue) {
            LOGGER.error("Getting from server: Error while saving DocData: " + ue.getMessage());
        }
    }

    /**
     * panel is assigned only in init(), which the constructor runs on a background thread, so this
     * works only after that thread has built the page.
     */
    @Override
    public JComponent getJComponent() {
        return panel.getJComponent();
    }

    /** Закрыть диалог.
     */
    private class CloseListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            dialog.setVisible(Boolean.FALSE);
        }
    }


}
