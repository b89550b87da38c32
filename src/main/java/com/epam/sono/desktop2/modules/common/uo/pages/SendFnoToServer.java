/*
 * Sends a locally stored tax form document, or the protocol linked to it, to the central server
 * and reports each outcome in Swing dialogs. sendToServer first checks that the current profile's
 * certificate is not revoked. It then picks the protocol path or the plain document path by
 * whether a protocol exists for the document id. Both paths save the local document as
 * WAITING_TO_NP before any server call and as SENDED_TO_NP after it, and both get the server copy
 * through getServerDoc. Exceptions on either path are sent to connectionFailed.
 */
package com.epam.sono.desktop2.modules.common.uo.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.Difference;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.util.KeyStoreInfo;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.io.UnsupportedEncodingException;

import javax.swing.JOptionPane;

public class SendFnoToServer {

    private static final Logger LOGGER = Logger.getLogger(ImportFnoFromServer.class);

    /**
     * These public texts are resolved from the bundle once, when the class loads.
     */
    public static final String SEND_FAILED = GuiBundleHolder.getMessage(CommonKeyHolder.SEND_FAILED, new Object());
    public static final String ALREADY_SENT = GuiBundleHolder.getMessage(CommonKeyHolder.ALREADY_SENT, new Object());

    private static final String CONNECT_FAILED = GuiBundleHolder.getMessage(UOShellKeyHolder.CONNECTION_FAILED_ERROR);
    private static final String SEND_TO_SERVER = GuiBundleHolder.getMessage(UOShellKeyHolder.SEND_TO_SERVER_BUTTON);
    private static final String SEND_FAILED_KEY = GuiBundleHolder.getMessage(UOShellKeyHolder.KEY_CONTAINER_SEND_FAILED_ERROR);
    private static final String FNO_NOT_FOUND_MSG = GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_NOT_FOUND_MSG);

    /**
     * The same delegate reads and saves both local and server records.
     */
    private FnoDataDelegate delegate;
    private FnoActionJournalDelegateImpl actionJournalDelegate;

    public SendFnoToServer() {
        init();
    }

    /**
     * Creates fresh delegates, so calling it again drops the previous ones.
     */
    public void init() {
        delegate = new FnoDataDelegateImpl();
        actionJournalDelegate = new FnoActionJournalDelegateImpl();
    }

    /**
     * Reads the profile from the ClientContext singleton. If the certificate is revoked, it shows
     * an information dialog and sends nothing. A CertexSecurityException during the check is only
     * logged, with no dialog, and nothing is sent.
     */
    public void sendToServer(Long documentId) {
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        KeyStoreInfo keyStoreInfo = KeyStoreInfo.newInstance(profile);
        try {
            if (ClientCertificateChecker.checkRevoked(keyStoreInfo)) {
                JOptionPane.showOptionDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder
                        .getMessage(CommonKeyHolder.CAN_NOT_CONNECT_TO_SERVER),
                        GuiBundleHolder.getMessage(CommonKeyHolder.SEND_TO_SERVER),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.INFORMATION_MESSAGE,
                        null, new String[] { GuiBundleHolder.getMessage(CommonKeyHolder.OK) }, null);
                return;
            }
        } catch (CertexSecurityException e1) {
            LOGGER.error(e1.getMessage(), e1);
            return;
        }
        // A protocol stored for this document means the protocol is sent; without one, the
        // document itself is sent.
        Protocol protocol = delegate.findProtocolByDocId(documentId);
        if (protocol == null) {
            sendFnoToServer(documentId);
        } else {
            sendProtocolToServer(protocol);
        }
    }

    private void sendFnoToServer(Long documentId) {
        try {
            Document document = delegate.findDocumentById(documentId);
            if (document != null) {
                // A document already in SENDED_TO_NP is refused with an error dialog and left
                // unchanged.
                if (DocStatusEnum.SENDED_TO_NP.getStatusId().equals(document.getDocStatus().getId())) {
                    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_ALREADY_SENT_ERROR),
                            SEND_TO_SERVER, JOptionPane.ERROR_MESSAGE);
                    return;
                }
                
                String signedXml;
                // Unless the document is already WAITING_TO_NP, its XML is signed and saved
                // locally with that status before the upload. A retry after a failed upload then
                // reuses the stored signed XML instead of signing it again.
                if (!DocStatusEnum.WAITING_TO_NP.getStatusId().equals(document.getDocStatus().getId())) {
                    byte[] signedFno = FnoHelper.signData(document.getDocData().getBytes("UTF-8"));
                    signedXml = new String(signedFno, "UTF-8");
                    document.setDocData(signedXml);
                    document.setDocStatus(delegate.getDocStatusById(DocStatusEnum.WAITING_TO_NP.getStatusId()));
                    delegate.saveDocument(document);
                } else {
                    signedXml = document.getDocData();
                }
                // Without a sync id, this is the same object as document with its id cleared, so
                // document's id is null from here on.
                Document serverDoc = getServerDoc(document);

                if (serverDoc != null) {
                    serverDoc.setDocData(signedXml);
                    // The server copy is stored as CERTIFICATED, while the local copy ends as
                    // SENDED_TO_NP below.
                    serverDoc.setDocStatus(delegate.getDocStatusById(DocStatusEnum.CERTIFICATED.getStatusId()));
                    Long serverDocId = delegate.saveDocumentOnServer(serverDoc);
                    // Only the first send records the server id, and the local id cleared by
                    // getServerDoc is restored before the local save.
                    if (document.getSyncServerId() == null) {
                        document.setId(documentId);
                        document.setSyncServerId(serverDocId);
                    }
                    document.setDocStatus(delegate.getDocStatusById(DocStatusEnum.SENDED_TO_NP.getStatusId()));
                    delegate.saveDocument(document);
                    actionJournalDelegate.saveLocalAuthorityAction(document.getId(), AuthActionEnum.SENDED.getStatusId());
                    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_SENT_TO_SERVER_SUCCESS_MSG,
                                                        delegate.findFnoCodeByDocId(document.getId()),
                                                        document.getPayerRnn()),
                            SEND_TO_SERVER, JOptionPane.INFORMATION_MESSAGE);
                } else {
                    // Reached only when a sync id exists but the server lookup returns null. The
                    // failure is logged without a dialog, and the local status stays
                    // WAITING_TO_NP.
                    LOGGER.error("FNO not found on central server");
                }
            } else {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), FNO_NOT_FOUND_MSG,
                        SEND_TO_SERVER, JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (UnsupportedEncodingException ue) {
            // Encoding and certificate errors get their own messages; any other exception gets the
            // generic connection message.
            connectionFailed(ue, GuiBundleHolder.getMessage(UOShellKeyHolder.ENCODING_SEND_FAILED_ERROR));
        } catch (CertexSecurityException ce) {
            connectionFailed(ce, SEND_FAILED_KEY);
        } catch (Exception ex) {
            connectionFailed(ex, CONNECT_FAILED);
        }
    }

    /**
     * Marks the linked local document WAITING_TO_NP, uploads it as DECLINED, then uploads the
     * signed protocol and finally marks the local document SENDED_TO_NP.
     */
    private void sendProtocolToServer(Protocol protocol) {
        try {
            Document localDocument = protocol.getDocument();
            if (localDocument != null) {
                localDocument.setDocStatus(delegate.getDocStatusById(DocStatusEnum.WAITING_TO_NP.getStatusId()));
                delegate.saveDocument(localDocument);
                // Kept because getServerDoc may clear the id on this same object, and the id is
                // restored from here before each local save.
                Long localDocId = localDocument.getId();
                Document serverDoc = getServerDoc(localDocument);

                if (serverDoc != null) {
                    // The protocol is marshalled, signed and stored as its own data before its
                    // document is switched to the server copy.
                    protocol.setProtocolData(new String(FnoHelper.signData(
                            delegate.marshalProtocol(protocol).toByteArray()), "UTF-8"));
                    serverDoc.setDocStatus(delegate.getDocStatusById(DocStatusEnum.DECLINED.getStatusId()));
                    protocol.setDocument(serverDoc);
                    // Clearing the protocol and difference ids makes the server save them as new
                    // rows rather than updating local ids.
                    protocol.setId(null);
                    if (protocol.getDifferences() != null) {
                        for (Difference diff : protocol.getDifferences()) {
                            diff.setId(null);
                        }
                    }

                    Long serverDocId = delegate.saveDocumentOnServer(serverDoc);
                    // Here the protocol's document is the local object itself. It takes the server
                    // id so the protocol links to the server record.
                    // The sync id is stored locally first, under the local id and WAITING_TO_NP, so a
                    // retry updates that server copy.
                    if (localDocument.getSyncServerId() == null) {
                        localDocument.setSyncServerId(serverDocId);
                        localDocument.setId(localDocId);
                        localDocument.setDocStatus(delegate.getDocStatusById(DocStatusEnum.WAITING_TO_NP.getStatusId()));
                        delegate.saveDocument(localDocument);
                        // The local save above keeps WAITING_TO_NP. The same object, which is also
                        // the protocol's document, is then set to DECLINED for the protocol
                        // upload.
                        localDocument.setDocStatus(delegate.getDocStatusById(DocStatusEnum.DECLINED.getStatusId()));
                        protocol.getDocument().setId(serverDocId);
                    }

                    delegate.saveProtocolOnServer(protocol);

                    // Undoes the server id set on the shared object above, so the local record is
                    // updated under its own id.
                    localDocument.setId(localDocId);
                    localDocument.setDocStatus(delegate.getDocStatusById(DocStatusEnum.SENDED_TO_NP.getStatusId()));
                    delegate.saveDocument(localDocument);
                    actionJournalDelegate.saveLocalAuthorityAction(localDocument.getId(), AuthActionEnum.SENDED.getStatusId());

                    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder.getMessage(UOShellKeyHolder.FNO_SENT_TO_SERVER_SUCCESS_MSG,
                                                        delegate.findFnoCodeByDocId(localDocument.getId()),
                                                        localDocument.getPayerRnn()),
                            SEND_TO_SERVER, JOptionPane.INFORMATION_MESSAGE);
                } else {
                    LOGGER.error("FNO not found on central server");
                }
            } else {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), FNO_NOT_FOUND_MSG,
                        SEND_TO_SERVER, JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (CertexSecurityException ce) {
            connectionFailed(ce, SEND_FAILED_KEY);
        } catch (Exception ex) {
            connectionFailed(ex, CONNECT_FAILED);
        }
    }

    /**
     * With a sync id, it fetches a separate server object. Without one, it returns the caller's
     * own instance with its id set to null, so the caller must restore the local id before saving
     * locally.
     */
    private Document getServerDoc(Document localDocument) {
        Document serverDoc;
        if (localDocument.getSyncServerId() != null) {
            serverDoc = delegate.findDocumentByIdOnServer(localDocument.getSyncServerId());
        } else {
            serverDoc = localDocument;
            serverDoc.setId(null);
        }
        return serverDoc;
    }

    /**
     * Logs the exception's message and shows the given text in an error dialog titled with the
     * error label.
     */
    private void connectionFailed(Exception ex, String message) {
        LOGGER.error(ex.getMessage());
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), message,
                GuiBundleHolder.getMessage(UOShellKeyHolder.ERROR), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Builds text in the form FNO label, code, RNN label, the RNN from the first form, then the
     * success suffix. A BusinessException during the lookup yields the generic success text
     * instead.
     */
    private String getSuccessMessage(Long docId) {
        String message;
        try {
            FnoData fnoData = delegate.findFnoDataByDocId(docId, false);
            message = GuiBundleHolder.getMessage(CommonKeyHolder.FNO) + " " + fnoData.getCode()
                    + " " + GuiBundleHolder.getMessage(CommonKeyHolder.RNN) + " " + FnoDataHelper.getRnnOnFirstForm(fnoData)
                    + GuiBundleHolder.getMessage(CommonKeyHolder.SEND_FNO_TOSERVER_SUCCESRECEIVETOSERVER);
        } catch (BusinessException ex) {
            message = GuiBundleHolder.getMessage(CommonKeyHolder.SEND_FNO_TOSERVER_FNORECEIVESUCCES);
        }
        return message;
    }

}
