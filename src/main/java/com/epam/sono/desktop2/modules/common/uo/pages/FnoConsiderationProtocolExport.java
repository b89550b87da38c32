/*
 * Exports the signed consideration protocol of a declined document to an XML file the user
 * chooses. export loads the protocol for the document id and goes on only when the document status
 * is DECLINED. If no protocol data is stored, it signs and saves the data first, then buffers it
 * as UTF-8 and opens a save dialog. After a successful write, the listener records a
 * protocol-saved action in the local journal and shows a success message with the FNO code, payer
 * RNN and file path.
 */
package com.epam.sono.desktop2.modules.common.uo.pages;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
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

public class FnoConsiderationProtocolExport {

    /**
     * Set by export and read by the listener when the user confirms the dialog.
     */
    private ZFileChooser fileChooser;

    private FnoDataDelegate delegate;

    private FnoActionJournalDelegateImpl actionJournalDelegate;

    /**
     * Loaded by export; the listener later reads it for the payer RNN in the success message.
     */
    private Protocol protocol;

    private Long docId;

    /**
     * Resolved once at class initialization and reused as the title of both the save dialog and
     * the error dialog.
     */
    private final static String SAVE_XML_DIALOG_FRAME_TITLE =
            GuiBundleHolder.getMessage(UOShellKeyHolder.SAVE_XML_DIALOG_FRAME_TITLE);

    /**
     * Only the delegates are created here; nothing is loaded until export runs.
     */
    public FnoConsiderationProtocolExport(Long docId) {
        this.docId = docId;
        init();
    }

    public void export() {
        // Reloaded on every export call, so a protocol stored since the last call is picked up.
        protocol = delegate.findProtocolByDocId(docId);
        // A missing protocol, or a document in any other status, is skipped silently without a
        // dialog.
        if (isProtocolDecline()) {
            try {
                // The dialog object is created before signing, but init runs only once the data is
                // ready, so a signing failure shows an error without opening the dialog.
                fileChooser =
                        ZFactory.fileSaveChooser(SAVE_XML_DIALOG_FRAME_TITLE,
                                GuiBundleHolder.getMessage(UOShellKeyHolder.SAVE_XML_DIALOG_MESSAGE_TITLE),
                                GuiBundleHolder.getMessage(UOShellKeyHolder.SAVE_XML_DIALOG_FIELD_TITLE), ".xml", "*.xml");
                // Data is signed only when none is stored; because the signed data is saved, later
                // exports reuse it.
                if (protocol.getProtocolData() == null) {
                    signProtocolData(protocol);
                }
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                outStream.write(protocol.getProtocolData().getBytes("UTF-8"));

                FileChooserListener listener = new FileChooserListener(outStream);
                fileChooser.addListener(listener);
                fileChooser.init();
            } catch (Exception ex) {
                showErrorDialog(ex);
            }
        }
    }

    private void init() {
        delegate = new FnoDataDelegateImpl();
        actionJournalDelegate = new FnoActionJournalDelegateImpl();
    }

    private class FileChooserListener implements ActionListener {

        private ByteArrayOutputStream os;

        public FileChooserListener(ByteArrayOutputStream os) {
            this.os = os;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            File file = fileChooser.getChoseFile();
            FileChannel channel = null;
            // Read in the finally block: only an invalid file name keeps the dialog open, so the
            // user can choose another name.
            boolean isNeedToCloseDialog = true;
            try {
                channel = new FileOutputStream(file).getChannel();
                channel.write(ByteBuffer.wrap(os.toByteArray()));
                os.close();
            } catch (FileNotFoundException fnfex) {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(UOShellKeyHolder.INVALID_FILE_NAME_ERROR),
                        GuiBundleHolder.getMessage(UOShellKeyHolder.PROTOCOL_EXPORT_TITLE), JOptionPane.ERROR_MESSAGE);
                isNeedToCloseDialog = false;
                // The finally block still runs before this return, and it sees the flag already
                // cleared.
                return;
            } catch (IOException ex) {
                showErrorDialog(ex);
                // Other I/O errors close the dialog through the finally block, but the journal
                // entry and success message are skipped.
                return;
            } finally {
                IOException ex = FileUtil.safeCloseRetError(channel, "channel");
                if (ex != null) {
                    showErrorDialog(ex);
                }
                if (isNeedToCloseDialog) {
                    fileChooser.closeDialog();
                }
            }
            // Reached only when the write raised no exception, so the journal records only saves
            // whose write completed.
            actionJournalDelegate.saveLocalAuthorityAction(docId, AuthActionEnum.PROTOCOL_SAVED.getStatusId());
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.PROTOCOL_SAVE_SUCCESS_MSG,
                            delegate.findFnoCodeByDocId(docId),
                            protocol.getDocument().getPayerRnn(), file.getAbsolutePath()),
                    GuiBundleHolder.getMessage(UOShellKeyHolder.PROTOCOL_EXPORT_TITLE), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Joins localized fragments with the FNO code and payer RNN. If the FNO data lookup fails, it
     * shows the error dialog and returns an empty string.
     */
    private String getSuccessMessage(String path) {
        try {
            FnoData fnoData = delegate.findFnoDataByDocId(docId, false);
            return GuiBundleHolder
                    .getMessage(CommonKeyHolder.FNO_CONSIDERATION_PROTOCOL_EXPORT_PROTOCOLREVIEWFNO)
                            + fnoData.getCode()
                            + GuiBundleHolder.getMessage(CommonKeyHolder.FNO)
                            + fnoData.getDocument().getPayerRnn()
                            + GuiBundleHolder
                                    .getMessage(CommonKeyHolder.FNO_CONSIDERATION_PROTOCOL_EXPORT_SAVEINFILESUCCES);
        } catch (BusinessException ex) {
            showErrorDialog(ex);
            return "";
        }
    }

    /**
     * Returns false when no protocol was found; otherwise compares the document's status id with
     * the DECLINED status id.
     */
    private boolean isProtocolDecline() {
        if (protocol != null) {
            return protocol.getDocument().getDocStatus().getId().equals(DocStatusEnum.DECLINED.getStatusId());
        }
        return false;
    }

    private void showErrorDialog(final Exception ex) {
        Logger.getLogger(getClass()).debug(ex.getMessage());
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(UOShellKeyHolder.PROTOCOL_FILE_PARSE_ERROR),
                SAVE_XML_DIALOG_FRAME_TITLE, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Marshals the protocol, signs the bytes, stores the result as a UTF-8 string on the entity,
     * then saves it. Any signing error becomes a BusinessException without its cause. If the save
     * fails, the signed data remains only in memory.
     */
    private void signProtocolData(Protocol protocol) throws BusinessException {
        try {
            protocol.setProtocolData(new String(
                    FnoHelper.signData(delegate.marshalProtocol(protocol).toByteArray()), "UTF-8"));
        } catch (Exception ex) {
            throw new BusinessException("Could not sign Protocol data..");
        }
        try {
            delegate.saveProtocol(protocol);
        } catch (ServiceLocationException ex) {
            throw new BusinessException("Could not save signed Protocol data..");
        }
    }

}
