package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter.ImportResult;
import com.epam.sono.app.helper.fno.xml.LargeFNOContentDownloader;
import com.epam.sono.app.helper.fno.xml.LargeFNOContentDownloader.DownloadCallback;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.MissingFnoLargeDataException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;

import java.io.File;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * View component allowing to show progress and handle results for the process
 * of Large FNO content download from the server.
 */
public class LargeFNODownloadDialog implements IControllerLife, Controller {
    
    /** Logger instance */
    private static final Logger LOGGER = Logger.getLogger(LargeFNODownloadDialog.class);
    
    /** Represents a modal dialog indicating the process of download */
    private ProgressDialog progressDialog;
    
    /** Represents a main panel for the dialog */
    private JComponent mainPanel;
    
    /** FnoModel for the opened declaration */
    private FnoModel fnoModel;
    
    /** ID of the document containing large FNO content */
    private Long documentId;
    
    /** Flag indicating that the process of operation was cancelled */
    private boolean operationCancelled;

    /**
     * Constructor
     * 
     * @param owner     main panel owning the progress dialog
     * @param fnoModel  FnoModel for the opened declaration
     * @param documentId    ID of the document containing large FNO content
     */
    public LargeFNODownloadDialog(JComponent owner, FnoModel fnoModel, Long documentId) {
        // The owner is the parent of every message box, and getPanel casts it to JPanel.
        this.mainPanel = owner;
        this.fnoModel = fnoModel;
        this.documentId = documentId;
    }

    @Override
    public void die() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initDynamicComponents() {
    }

    /**
     * Performs operation of large FNO download and import.
     * Makes actual operation launch process. 
     * 
     * @return the result of import process or null if there is nothing to process
     *
     * @throws BusinessException
     *          when there are problems in the business logic which should be presented to user
     */
    public ImportResult importLargeFNOContentFromServer() throws BusinessException {
        // A new progress dialog is built on each call. The worker's finally block closes whichever
        // dialog the field holds at that moment.
        progressDialog = new ProgressDialog(
                GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_TITLE),
                GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_LABEL));
        // The dialog stays open when progress completes, so the import phase can reuse it. Only
        // the worker's finally block closes it.
        progressDialog.setCloseAfterComplete(false);
        final LargeFNOContentDownloader downloader = LargeFNOContentDownloader.getInstance(fnoModel);
        
        DownloadCallback callback = new AbstractDownloadCallback() {
            @Override
            public void beforeImportDownloadedContent() {
                // Called when the download ends and the import begins. The bar switches from
                // indeterminate to counted, shows the import label, and restarts at 0.
                LargeFNODownloadDialog.this.progressDialog.setIndeterminate(false);
                LargeFNODownloadDialog.this.progressDialog
                        .setLabelText(GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_IMPORT));
                LargeFNODownloadDialog.this.progressDialog.update(downloader, 0);
            }
        };

        WorkPerformer<ImportResult> operation = new WorkPerformer<ImportResult>() {
            @Override
            public ImportResult performWork(DownloadCallback cbk) throws BusinessException {
                // The callback passed in is the one built above, so its reload prompt, progress
                // observer and cancel flag apply to this download.
                return downloader.downloadAndImportLargeContent(documentId, cbk);
            }
        };

        return performDownloadOperation(callback, operation);
    }    
    
    /**
     * Performs operation of loading downloaded large FNO content to the specified file.
     * Makes actual operation launch process. 
     * 
     * @param exportFile
     *              file for export of downloaded content 
     * @throws BusinessException
     *          when there are problems in the business logic which should be presented to user
     */
    public void loadDownloadedLargeFNOContentToFile(final File exportFile) throws BusinessException {
        progressDialog = new ProgressDialog(
                GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_TITLE),
                GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_LABEL));
        progressDialog.setCloseAfterComplete(false);
        final LargeFNOContentDownloader downloader = LargeFNOContentDownloader.getInstance(fnoModel);
        
        DownloadCallback callback = new AbstractDownloadCallback() {
            @Override
            public void beforeImportDownloadedContent() {
                // start showing data loading process to the file immediately without import phase
                LargeFNODownloadDialog.this.progressDialog.setIndeterminate(false);
                LargeFNODownloadDialog.this.progressDialog.update(downloader, 0);
            }
        };

        WorkPerformer<Void> operation = new WorkPerformer<Void>() {
            @Override
            public Void performWork(DownloadCallback callback) throws BusinessException {
                downloader.downloadAndLoadDownloadedContentToFile(documentId, exportFile, callback);
                // There is nothing to return. Callers rely only on the exceptions thrown.
                return null;
            }
        };

        // The null result is discarded, but cancellation and missing data still propagate as
        // exceptions.
        performDownloadOperation(callback, operation);
    }    
    
    /**
     * Performs actual download operation.
     * 
     * @param callback
     *          callback which notifies of download process
     * @param operation
     *          performs process specific logic
     *          
     * @return the result which type depends on {@code operation} implementation
     *
     * @throws BusinessException
     *          when there are problems in the business logic which should be presented to user
     */
	private <T> T performDownloadOperation(final DownloadCallback callback, final WorkPerformer<T> operation)
			throws BusinessException {
        // A non-large FNO returns null before the dialog is shown or any thread starts.
        if (!FnoHelper.shouldProcessAsLargeFNO(fnoModel)) {
            return null;
        }
        // The cancel action only raises a flag. The download stops when it polls
        // isOperationAborted.
        progressDialog.setCancelOperation(new Runnable() {
            @Override
            public void run() {
                operationCancelled = true;
            } 
        });
        
        // One-element arrays let the worker's anonymous class hand back its result and exception,
        // because captured locals must be effectively final.
        final Object result[] = {null};
        final BusinessException exception[] = {null};
        
        Runnable worker = new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = operation.performWork(callback);
                } catch (OperationCancelledException cancellEx) {
                    // Cancellation is stored so it can be rethrown to the caller. It is also
                    // reported in an information box on the event thread.
                    exception[0] = cancellEx;
                    ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(mainPanel,
                                    GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_CANCELLED),
                                    GuiBundleHolder.getMessage(CommonKeyHolder.MSG_MESSAGE), JOptionPane.INFORMATION_MESSAGE);
                        }
                    });
                    return;
                } catch (MissingFnoLargeDataException missingEx) {
                    // Missing server data is stored for rethrow after a warning box is shown.
                    exception[0] = missingEx;
                    ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(mainPanel,
                                    GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_MISSING),
                                    GuiBundleHolder.getMessage(CommonKeyHolder.MSG_MESSAGE), JOptionPane.WARNING_MESSAGE);
                        }
                    });
                    return;
                } catch (Exception e) {
                    // Any other failure is logged and shown but not stored, so the caller gets
                    // null instead of an exception.
                    LOGGER.error("An unexpected error occurs while getting the large content from the server, document ID=" 
                            + documentId, e);
                    ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(mainPanel,
                                    GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_ERROR),
                                    GuiBundleHolder.getMessage(CommonKeyHolder.ERROR), JOptionPane.INFORMATION_MESSAGE);
                        }
                    });
                    return;
                } finally {
                    // Runs on every path, including the early returns, so the modal dialog is
                    // always closed.
                    ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.die();
                            }
                        }
                    });
                }
            }
        };
        new Thread(worker, "Large FNO Content Downloader").start();
        // Shown after the worker starts. The exception and result below are read when this call
        // returns, which depends on the dialog staying modal until the finally block calls die().
        progressDialog.initStaticComponents();
        if (exception[0] != null) {
            throw exception[0];
        }
        
        // Unchecked cast: the value came from operation.performWork, so it is either of type T or
        // null.
        return (T) result[0];
    }    
    
    @Override
    public void initStaticComponents() {
    }

    @Override
    public JPanel getPanel() {
        // This cast fails unless the owner passed to the constructor is a JPanel.
        return (JPanel) this.mainPanel;
    }

    /**
     * The class tied with business logic related to the process of downloading and importing FNO large data and
     * UI used to show this process
     */
    private abstract class AbstractDownloadCallback implements DownloadCallback {

        @Override
        public boolean shouldReloadExistingLargeContent() {
            // Closing the box without answering counts as No.
            final boolean shouldUpdate[] = {false};
            try {
                // Called from the download thread. invokeAndWait blocks that thread until the user
                // answers on the event thread.
                ZSpecialFactory.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        shouldUpdate[0] = (JOptionPane.showConfirmDialog(mainPanel, 
                                GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_UPDATE),
                                GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ATTENTION),
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION);
                    }
                });
            } catch (Exception e) {
                // Interruption or a failure in the dialog ends the download with an unchecked
                // exception.
                throw new RuntimeException(e);
            }
            return shouldUpdate[0];
        }

        @Override
        public void beforePrepareImportDownloadedContent() {
            // Preparing the import has no measurable progress, so the bar stays indeterminate
            // until beforeImportDownloadedContent.
            progressDialog.setIndeterminate(true);
            progressDialog.setLabelText(GuiBundleHolder.getMessage(DialogsKeyHolder.LARGE_FNO_DOWNLOAD_PREPARE_IMPORT));
        }
        
        /**
         * Expects a non-null result that carries FnoData.
         */
        @Override
        public void afterImportDownloadedContent(ImportResult result) {
            // fill registration parameters from the server data into the imported data
            FnoDataHelper.fillRegistrationParametersFromServer(documentId, result.getFnoData());
        }

        @Override
        public Observer getProgressObserver() {
            // The progress dialog is itself the Observer, so the downloader's progress
            // notifications move its bar directly.
            return progressDialog;
        }
        
        @Override
        public boolean isOperationAborted() {
            // Reports the flag set by the dialog's cancel action.
            return operationCancelled;
        }
    }
    
    /**
     * Abstracts out the behavior of performing business logic during the download operation.
     *
     * @param <T>  the type to be returned as the result of the process
     */
    private static interface WorkPerformer<T> {
        /**
         * Performs operation work itself.
         * 
         * @param callback
         *                 callback to interact with the operation holding object
         *                 
         * @return the result of the operation
         * 
         * @throws BusinessException
         *          when there are problems in the business logic which should be presented to user
         */
        T performWork(DownloadCallback callback) throws BusinessException;
    }    
}
