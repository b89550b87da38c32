/*
 * Imports an FNO from a user-chosen .xml file and saves it as an accepted local document. initData
 * builds the open dialog and attaches OkListener, which schedules fnoImport through
 * ZSpecialFactory.invokeLater. fnoImport reads the file, verifies and unwraps it when it is
 * signed, unmarshals it, and checks that its code and version are accepted and that it belongs to
 * the current organisation. Only when the FNO definition exists does saveFNO store it, log the
 * ACCEPTED action and close the dialog. init must run before saveFNO, and initData must run before
 * the listener fires, because each creates a field the later step reads.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.FnoSaveHelper;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FileOperationException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.swing.JOptionPane;

public class ImportDialogUO extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(ImportDialogUO.class);

    /**
     * Created in initData. fnoImport reads the chosen file from it and saveFNO closes it, so it
     * must exist before any OK click.
     */
    private ZFileChooser fileChooser;

    /**
     * Created in init and used only by saveFNO, which logs the ACCEPTED action against a newly
     * saved document id.
     */
    private FnoActionJournalDelegate actionJournalDelegate;

    @Override
    public void init() throws ZCannotInitModulePageException {
        actionJournalDelegate = new FnoActionJournalDelegateImpl();
    }

    public void initData() {
        // The import title key is passed for both of the first two text arguments, and only the
        // .xml extension is offered.
        fileChooser = ZFactory.fileOpenChooser(UOShellKeyHolder.IMPORT_DIALOG_UO_TITLE,
                UOShellKeyHolder.IMPORT_DIALOG_UO_TITLE,
                UOShellKeyHolder.IMPORT_FILE_CHOOSER_FIELD_TITLE,
                new String[]{".xml"}, DialogsKeyHolder.EXPORT_XMLDESCRIPTION);
        // OkListener is the only caller of fnoImport in this page, so every import starts from the
        // chooser's OK action.
        fileChooser.addListener(new OkListener());
        fileChooser.init();
    }

    private class OkListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The import is wrapped in a Runnable and handed to ZSpecialFactory.invokeLater
            // instead of running inside the event callback.
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    fnoImport();
                }
            };
            ZSpecialFactory.invokeLater(runner);
        }

    }

    /**
     * Every failure shows a message dialog and returns early. Only a parsed, accepted, existing
     * FNO reaches saveFNO, which receives the raw file bytes along with the parsed data.
     */
    private void fnoImport() {
        FileInputStream fis = null;
        // b is definitely assigned after the try block because every catch returns. These raw
        // bytes, including any signature wrapper, become the stored document data in saveFNO.
        byte b[];
        FnoData fnoData = null;
        try {
            ClientCertexAdapterDelegate certexAdapterDelegate = new ClientCertexAdapterDelegateImpl();
            FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
            File file = fileChooser.getChoseFile();
            fis = new FileInputStream(file);
            b = FileUtil.loadFile(fis);
            // Unsigned XML is unmarshalled as it is. Signed XML must pass verification first, and
            // only the content extracted from the signed message is unmarshalled.
            if (!certexAdapterDelegate.isXmlSigned(b)) {
                fnoData = fnoDataDelegate.unmarshalFnoData(new ByteArrayInputStream(b));
            } else {
                // An empty signed file skips parsing and leaves fnoData null, which is reported
                // further down as an open-file error.
                if (b.length > 0) {
                    // The signature is checked against the current time.
                    boolean isVerified = certexAdapterDelegate.verifyXMLDSIG(b, new Date());
                    if (isVerified) {
                        byte[] document = certexAdapterDelegate.getContentFromSignedXmlMessage(b);
                        fnoData = fnoDataDelegate.unmarshalFnoData(new ByteArrayInputStream(document));
                    } else {
                        // This error is shown over the chooser component, while the catch blocks
                        // below use the application frame.
                        JOptionPane.showMessageDialog(fileChooser.getJComponent(), GuiBundleHolder.getMessage(UOShellKeyHolder.SIGN_FILE_ERROR),
                                GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }
        } catch (FileNotFoundException fe) {
            // FileNotFoundException has to be caught before its superclass IOException. Both show
            // the same open-file message.
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.OPEN_FILE_ERROR) + ": ", GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
            return;
        } catch (CertexSecurityException e) {
            // CertexSecurityException and FileOperationException both map to the signature error.
            // BusinessException and IllegalArgumentException map to the syntax error, the latter
            // titled with the import dialog title.
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.SIGN_FILE_ERROR),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
            return;
        } catch (BusinessException be) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.SYNTAX_DOC_ERROR),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
            return;
        } catch (IOException oe) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.OPEN_FILE_ERROR) + ": ", GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
            return;
        } catch (FileOperationException e) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.SIGN_FILE_ERROR),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
            return;
        } catch (IllegalArgumentException iae) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.SYNTAX_DOC_ERROR),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.IMPORT_DIALOG_UO_TITLE), JOptionPane.ERROR_MESSAGE);
            return;
        } finally {
            // The stream is closed on every path. If closing fails, the open-file error is shown,
            // and this return ends the method even after a successful read.
            IOException ex = FileUtil.safeCloseRetError(fis, "fis");
            if (ex != null) {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.OPEN_FILE_ERROR) + ": ", GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // fnoData is null here for an empty signed file, or when unmarshalling yields null.
        if (fnoData == null) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.OPEN_FILE_ERROR) + ": ", GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The code and version must first be accepted for UO. After that, the data must belong to
        // the organisation currently authorised in UOSecurityContext.
        if (!FnoDataHelper.isFnoForUO(fnoData.getCode(), fnoData.getVersion())) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_NOT_IN_VERIFY_LIST)
                    , GuiBundleHolder.getMessage(UOShellKeyHolder.IMPORT_DIALOG_UO_TITLE), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!FnoDataHelper.isFnoForThisUO(fnoData, UOSecurityContext.getInstance().getCurrentAuthOrg())) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_NOT_FOR_THIS_UO_ERROR)
                    , GuiBundleHolder.getMessage(UOShellKeyHolder.IMPORT_DIALOG_UO_TITLE), JOptionPane.ERROR_MESSAGE);
            return;
        }

        FnoDOMDelegateImpl fnoDomDelegate = new FnoDOMDelegateImpl();
        // A null lookup means no FNO definition exists for this code and version. Only a warning
        // is shown and nothing is saved.
        if (fnoDomDelegate.checkFnoExistence(fnoData.getCode(), fnoData.getVersion()) == null) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_NOT_EXIST_MSG), GuiBundleHolder.getMessage(UOShellKeyHolder.WARN), JOptionPane.WARNING_MESSAGE);
        } else {
            saveFNO(b, fnoData);
        }
    }

    /**
     * Saves the re-serialised FNO, then loads the new document to store the original bytes and
     * submit date, and logs ACCEPTED. Success and handled failures both end by closing the
     * chooser.
     */
    private void saveFNO(byte[] xmlBytes, FnoData fnoData) {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();

        try {
            // Clears any document id carried in the imported data before it is converted and
            // saved.
            fnoData.setDocumentId(null);
            // The save uses XML regenerated from the parsed data. The DocData set below keeps the
            // original file bytes decoded as UTF-8.
            Long docId = FnoSaveHelper.saveFno(FnoHelper.fnodatToXML(fnoData), FnoSaveCaseEnum.SAVE_FNO_IN_UO);
            // A null id skips the document update and the journal entry, but the success message
            // is still shown.
            if (docId != null) {
                Document localDocument = delegate.findDocumentById(docId);
                localDocument.setDocData(new String(xmlBytes, "UTF-8"));
                localDocument.setSubmitDate(new Date());
                delegate.saveDocument(localDocument);
                actionJournalDelegate.saveLocalAuthorityAction(docId, AuthActionEnum.ACCEPTED
                        .getStatusId());
            }
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), getSuccessMessage(fnoData)
                    , GuiBundleHolder.getMessage(UOShellKeyHolder.IMPORT_DIALOG_UO_TITLE), JOptionPane.INFORMATION_MESSAGE);
        } catch (BusinessException e) {
            // Any BusinessException shows the filling-error warning. Only a SaveDocumentException
            // adds per-field debug lines, pairing the i-th field name with the i-th message.
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_FILLING_ERROR), GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR_MSG), JOptionPane.WARNING_MESSAGE);
            LOGGER.debugDuringMethodFlow("ImportDialogUO.saveFNO", "FNO not accepted, errors");
            if (e instanceof SaveDocumentException) {
                SaveDocumentException e1 = (SaveDocumentException) e;
                if (!e1.getFieldNames().isEmpty()) {
                    String fieldName;
                    String fieldError;
                    for (int i = 0; i < e1.getFieldNames().size(); i++) {
                        fieldName = e1.getFieldNames().get(i);
                        fieldError = e1.getFieldMessages().get(i);
                        LOGGER.debugDuringMethodFlow("ImportDialogUO.saveFNO", fieldName + "--" + fieldError);
                    }
                }
            }
        } catch (UnsupportedEncodingException ue) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(UOShellKeyHolder.SAVE_ERROR), GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR_MSG), JOptionPane.WARNING_MESSAGE);
            LOGGER.error("Getting from server: Error while saving DocData: " + ue.getMessage());
        }
        // Reached after success or a handled exception in this method; the early returns in
        // fnoImport never call it.
        fileChooser.closeDialog();
    }

    /**
     * Fills IMPORT_SUCCESS_MSG with the FNO code and then the RNN read from the first form, in
     * that order.
     */
    private String getSuccessMessage(FnoData fnoData) {
        String fnoCode = fnoData.getCode();
        String rnn = FnoDataHelper.getRnnOnFirstForm(fnoData);
        return GuiBundleHolder.getMessage(UOShellKeyHolder.IMPORT_SUCCESS_MSG, fnoCode, rnn);
    }

}
