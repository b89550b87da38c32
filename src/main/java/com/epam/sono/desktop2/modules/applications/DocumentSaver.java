/*
 * Static helpers that copy a server document into the local database. checkDocumentExists tests
 * whether a local id is recorded for a notification's server document id. saveDocumentOffline runs
 * inside a TaxPayerSession. It loads the document from the server, gets a copy strategy for it,
 * and passes a callback that downloads the content through LargeFNODownloadDialog. The callback
 * reports success, failure or an already existing copy in a message dialog. A not-found error
 * shows server or local wording depending on online mode, and any other business error is logged
 * and reported as a failure.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.copy.AbstractDeclarationCopyStrategy;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.taxpayerprofile.Sessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.fno.LargeFNODownloadDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

import javax.swing.JOptionPane;

public class DocumentSaver {

    /**
     * Log entries appear under ApplicationsSearchServerPage's class name.
     */
    private static final Logger logger = Logger.getLogger(ApplicationsSearchServerPage.class);

    /**
     * One static delegate is shared by every call of both helpers.
     */
    private static FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    public static boolean checkDocumentExists(Notification notification){
        // A non-null id means a local document is already linked to that server id.
        return fnoDataDelegate.findDocumentIdBySyncServerId(notification.getFnoDocId()) != null;
    };

    public static void saveDocumentOffline(final Long docId){
        TaxPayerSession.executeInSession(new Sessionable() {
            @Override
            public void executeInSession(Object... objects) {
                Document doc = null;
                try {
                    doc = fnoDataDelegate.findDocumentByIdOnServer(docId);
                    AbstractDeclarationCopyStrategy copyStrategy = AbstractDeclarationCopyStrategy.getInstance(doc);
                    copyStrategy.copyDeclarationFromServer(doc, new AbstractDeclarationCopyStrategy.CopyDeclarationCallback() {
                        @Override
                        public AbstractFNOImporter.ImportResult downloadDeclarationContent(Document documentFromServer, FnoModel fnoModel) throws BusinessException {
                            final LargeFNODownloadDialog downloadDialog = new LargeFNODownloadDialog(null, fnoModel, documentFromServer.getId());
                            return downloadDialog.importLargeFNOContentFromServer();
                        }
                        @Override
                        public void onCopyingSuccessful() {
                            showMessage(FnoCompletionKeyHolder.APPLICATION_SAVE_FNO_SUCCESS, JOptionPane.INFORMATION_MESSAGE);
                        }
                        @Override
                        public void onCopyingFailed() {
                            showMessage(FnoCompletionKeyHolder.APPLICATION_SAVE_FNO_FAILED, JOptionPane.ERROR_MESSAGE);
                        }
                        @Override
                        public void onDocumentAlreadyExists() {
                            showMessage(FnoCompletionKeyHolder.APPLICATION_FNO_EXISTS_IN_LOCAL_DB, JOptionPane.INFORMATION_MESSAGE);
                        }
                    });
                } catch (FnoNotFoundException fnoe) {
                    // The document's code and version fill the message's placeholders.
                    showMessage((ClientContext.getInstance().isOnlineMode()
                            ? DialogsKeyHolder.APPLICATION_FNO_NOT_FOUND_ON_SERVER_MESSAGE:
                            DialogsKeyHolder.APPLICATION_FNO_NOT_FOUND_LOCALLY_MESSAGE),
                            JOptionPane.ERROR_MESSAGE, fnoe.getCode(), fnoe.getVersion());
                } catch (BusinessException be) {
                    // doc is still null if the server lookup itself threw, so the requested id is
                    // logged instead.
                    logger.error("Failed to copy document from the server to local DB id=" + (doc != null ? doc.getId() : docId), be);
                    showMessage(FnoCompletionKeyHolder.APPLICATION_SAVE_FNO_FAILED, JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    /**
     * Every message uses the save-FNO title; params are formatted into the text, and the null
     * parent lets JOptionPane use its default frame.
     */
    private static void showMessage(ResourceKeyHolder message, int messageType, Object...params){
        JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(message, params), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.APPLICATION_SAVE_FNO_TITLE), messageType);
    }
}
