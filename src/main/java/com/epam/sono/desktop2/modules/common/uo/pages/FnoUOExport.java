/*
 * Exports one stored document to an XML file that the user picks, passing the bytes through
 * FnoHelper.signData before writing. The constructor stores the document id and creates the data
 * and action-journal delegates. export() loads the document and encodes its XML text as UTF-8 into
 * an in-memory buffer. It then hands that buffer to a listener registered on a save-file chooser.
 * When the chooser fires, the listener writes the file, records an EXPORTED action in the journal
 * and shows a success message. fnoData is set by export() and read later by the listener, so
 * export() has to run first.
 */
package com.epam.sono.desktop2.modules.common.uo.pages;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.swing.JOptionPane;

public class FnoUOExport {

    /**
     * Created anew on each export() call and read by the listener, both to get the chosen file and
     * to close the dialog.
     */
    private ZFileChooser fileChooser;
    private FnoDataDelegate delegate;
    private FnoActionJournalDelegateImpl actionJournalDelegate;
    /**
     * Loaded in export() and read inside the listener for the success message text.
     */
    private FnoData fnoData;
    private Long docId;

    private static final String SAVE_XML_DIALOG_FRAME_TITLE = GuiBundleHolder.getMessage(
            UOShellKeyHolder.SAVE_XML_DIALOG_FRAME_TITLE);

    /**
     * Only stores the id and builds the delegates; nothing is loaded from storage until export()
     * is called.
     */
    public FnoUOExport(Long docId) {
        this.docId = docId;
        init();
    }

    /** Экспорт документа в файл.
     */
    @SuppressWarnings("unchecked")
    public void export() {
        try {

            // Any BusinessException from the lookup ends the export with the generic error dialog,
            // and no chooser is created.
            fnoData = delegate.findFnoDataByDocId(docId, false);

            fileChooser = ZFactory.fileSaveChooser(SAVE_XML_DIALOG_FRAME_TITLE, GuiBundleHolder
                    .getMessage(UOShellKeyHolder.SAVE_XML_DIALOG_MESSAGE_TITLE), GuiBundleHolder
                    .getMessage(UOShellKeyHolder.SAVE_XML_DIALOG_FIELD_TITLE), ".xml",
                    "*.xml");

            // The whole document is buffered before the chooser appears, so the listener writes
            // exactly these bytes even though it runs later.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            outStream.write(fnoData.getDocument().getDocData().getBytes("UTF-8"));
            FileChooserListener listener = new FileChooserListener(outStream);
            fileChooser.addListener(listener);
            // The listener is attached before init(), so it is already registered when the chooser
            // starts working.
            fileChooser.init();

        } catch (BusinessException ex) {
            showErrorDialog(ex);
        } catch (IOException ex) {
            showErrorDialog(ex);
        }
    }

    private void init() {
        this.delegate = new FnoDataDelegateImpl();
        this.actionJournalDelegate = new FnoActionJournalDelegateImpl();
    }

    private class FileChooserListener implements ActionListener {
        private ByteArrayOutputStream os;

        public FileChooserListener(ByteArrayOutputStream os) {
            this.os = os;
        }

        @SuppressWarnings("resource")
        @Override
        public void actionPerformed(ActionEvent event) {
            // getChoseFile() is read only when the chooser fires, so it reflects the user's final
            // choice.
            File file = fileChooser.getChoseFile();

            FileChannel channel = null;
            // Set to false only on FileNotFoundException, which keeps the chooser open so the user
            // can enter another name.
            boolean isNeedToCloseDialog = true;
            try {

                channel = new FileOutputStream(file).getChannel();
                channel.write(ByteBuffer.wrap(FnoHelper.signData(os.toByteArray())));
                os.close();

            } catch(CertexSecurityException ex) {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.SIGN_FNO_ERROR),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
                // Returning from a catch block still runs finally, so the channel is closed and
                // the chooser is closed, but no journal entry or success message follows.
                return;
            } catch (FileNotFoundException fnfex) {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(UOShellKeyHolder.INVALID_FILE_NAME_ERROR),
                            GuiBundleHolder.getMessage(UOShellKeyHolder.EXPORT_BUTTON), JOptionPane.ERROR_MESSAGE);
                isNeedToCloseDialog = false;
                return;
            } catch (IOException ex) {
                showErrorDialog(ex);
                return;
            } finally {
                // finally runs on success and on every catch path; close failures are returned
                // here rather than thrown, so they are reported without masking the earlier
                // outcome.
                IOException ex = FileUtil.safeCloseRetError(channel, "channel");
                if (ex != null) {
                    showErrorDialog(ex);
                }
                if (isNeedToCloseDialog) {
                    fileChooser.closeDialog();
                }
            }

            // Reached only when signing and writing both succeeded, because every catch block
            // returns.
            actionJournalDelegate.saveLocalAuthorityAction(docId, AuthActionEnum.EXPORTED.getStatusId());

            // The message is filled with the form code, the payer RNN and the absolute path of the
            // written file.
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(
                    UOShellKeyHolder.FNO_SAVE_SUCCESS_MSG, fnoData.getCode(),
                    fnoData.getDocument().getPayerRnn(), file.getAbsolutePath()), SAVE_XML_DIALOG_FRAME_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);

        }

    }

    /**
     * Builds a success text by joining the localized labels with the form code and the payer RNN.
     */
    private String getSuccessMessage() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.FNO) + " " + fnoData.getCode() + " " + GuiBundleHolder
                .getMessage(CommonKeyHolder.RNN) + " " + fnoData.getDocument().getPayerRnn() + " " + GuiBundleHolder
                .getMessage(CommonKeyHolder.FNO_UO_EXPORT_SAVEINFILESUCCES);
    }

    /**
     * Every exception passed in gets the same FNO_FILE_PARSE_ERROR dialog; only its message is
     * logged, at debug level.
     */
    private void showErrorDialog(Exception ex) {
        Logger.getLogger(this.getClass()).debug(ex.getMessage());
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_FILE_PARSE_ERROR),
                    SAVE_XML_DIALOG_FRAME_TITLE, JOptionPane.ERROR_MESSAGE);
    }

}
