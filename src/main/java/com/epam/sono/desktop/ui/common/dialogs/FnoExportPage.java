/*
 * Runs an FNO export on a background thread while a progress dialog shows messages and
 * percentages, and lets a caller either start the export and return or block until it ends. The
 * constructor builds a callback that the exporter uses to report progress and to get the current
 * taxpayer profile. That profile must match the RNN or IIN/BIN on the FNO's first form.
 * processExport creates the exporter and runs it, inside a taxpayer session when the strategy
 * needs signing, and records any failure in a one-slot array shared with the waiting thread. The
 * worker always sets processFinished and notifies waiters in a finally block, then closes the
 * progress dialog, so startExportStep can rethrow the stored failure.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.FnoExportException;
import com.epam.sono.app.exception.KeyStoreInvalidException;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoExportCallback;
import com.epam.sono.app.helper.fno.export.AbstractFNOExporter;
import com.epam.sono.app.helper.fno.export.FNOExportStrategy;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.ClientKeyStore;
import com.epam.sono.app.util.taxpayerprofile.ResultSessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.InterruptedOperationException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.listeners.LongProcessListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckKeyStore;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.io.File;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class FnoExportPage extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(FnoExportPage.class);
    private static FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    private ProgressDialog progressDialog;

    private File exportFile;
    private FnoModel model;
    private FnoExportCallback callback;
    private Observable observable;

    private AbstractFNOExporter exporter;
    private LargeLocalDBGroup largeDBGroup;
    private FNOExportStrategy exportStrategy;

    /**
     * Single slot written on the export thread and read by startExportStep after its wait. It
     * holds the failure recorded by handleError, by the cancellation branch or by the worker's
     * interruption catch, and stays null after a successful export.
     */
    private final Throwable[] exceptions = new Throwable[1];
    /**
     * Completion flag that is also the monitor startExportStep waits on. Only the worker's finally
     * block sets it, and nothing clears it afterwards.
     */
    private final AtomicBoolean processFinished = new AtomicBoolean(false);

    public FnoExportPage(File exportFile, FNOExportStrategy exportType, FnoModel model,
                         LargeLocalDBGroup largeDBGroup) {

        // The large DB group is the only constructor argument left unchecked, so it may be null
        // here.
        checkParameter(exportFile, "The export file");
        checkParameter(model, "The instance of FNO model");
        checkParameter(exportType, "The export strategy");

        this.exportFile = exportFile;
        this.model = model;
        this.largeDBGroup = largeDBGroup;
        this.exportStrategy = exportType;

        // Observable only delivers to observers after setChanged, so this override marks a change
        // on every call. Without it, the percentages sent through receiveProgressPercent would
        // never reach the progress dialog.
        observable = new Observable() {
            @Override
            public void notifyObservers(Object arg) {
                setChanged();
                super.notifyObservers(arg);
            }
        };

        // Callback handed to the exporter and called on the export thread. Label updates are
        // queued to the Swing thread, and a profile mismatch ends the export by throwing
        // InterruptedOperationException.
        callback = new FnoExportCallback() {
            @Override
            public void receiveMessage(final String message) {
                ZSpecialFactory.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.setLabelText(message);
                        }
                    }
                });
            }

            @Override
            public void receiveProgressPercent(int percent) {
                // Forwarded to the progress dialog, which init registers as an observer.
                observable.notifyObservers(percent);
            }

            @Override
            public ClientKeyStore requestClientKeyStore() {

                // Never returns a key store. If the RNN on the first form is missing or differs
                // from the profile's RNN, it shows a notice and interrupts; otherwise it still
                // interrupts, as a cancel. With no profile it throws IllegalArgumentException.
                TaxPayerProfile currentTaxPayer = ClientContext.getInstance().getTaxPayerProfile();
                if (currentTaxPayer != null) {
                    String rnnInFno = FnoDataHelper.getRnnOnFirstForm(model.getFnoData());
                    if ((rnnInFno == null || !rnnInFno.equals(currentTaxPayer.getRnn()))) {
                        // This modal dialog is shown straight from the calling thread, not through
                        // invokeLater, and blocks that thread until dismissed.
                        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.
                                        getMessage(DialogsKeyHolder.KEYSTORE_CHANGE_PROFILE, rnnInFno),
                                GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_EXPORT_TITLE),
                                JOptionPane.INFORMATION_MESSAGE);
                        throw new InterruptedOperationException("Current profile must be with RNN=" + rnnInFno);
                    }
                    throw new InterruptedOperationException("Pressed cancel");
                } else {
                    throw new IllegalArgumentException("Current profile can't be null");
                }
            }

            @Override
            public TaxPayerProfile getTaxPayerProfile() {

                TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
                if (profile == null) {
                    throw new IllegalArgumentException("Current profile can't be null");
                }

                // A profile matches if the first form's RNN equals its RNN or the first form's
                // IIN/BIN equals its BIN. For example, an FNO with no RNN but an IIN/BIN equal to
                // the profile's BIN passes.
                String rnnInFno = FnoDataHelper.getRnnOnFirstForm(model.getFnoData());
                String iinBinInFno = FnoDataHelper.getIinBinOnFirstForm(model.getFnoData());
                if ((rnnInFno != null && rnnInFno.equals(profile.getRnn())) ||
                        (iinBinInFno != null && iinBinInFno.equals(profile.getBin()))) {
                    // Even a matching profile is rejected unless CheckKeyStore confirms it has key
                    // info usable for signing.
                    if (!CheckKeyStore.checkKeyInfoForSign(profile)) {
                        throw new InterruptedOperationException("There is no info about valid key for sign " +
                                "in taxpayer profile " + profile.getName());
                    }
                    return profile;

                } else {

                    final String errorMessage = buildErrorMessage(rnnInFno, iinBinInFno);

                    // The notice is queued on the Swing thread while the exception is thrown at
                    // once, so the export stops without waiting for the user to close it.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), errorMessage,
                                    GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_SEND),
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                    });

                    throw new InterruptedOperationException("Current profile must be with RNN=" + rnnInFno +
                            " or IIN/BIN=" + iinBinInFno);
                }
            }

            // Chooses the message by which identifiers the first form carries: both, only the RNN,
            // only the IIN/BIN, or neither. For example, an RNN with a null IIN/BIN selects the
            // RNN-only message.
            private String buildErrorMessage(String rnnInFno, String iinBinInFno){
                if (rnnInFno != null && iinBinInFno != null) {
                    return GuiBundleHolder.getMessage(DialogsKeyHolder.KEYSTORE_CHANGE_PROFILE_RNN_AND_IIN_BIN,
                            rnnInFno, iinBinInFno);
                } else if (iinBinInFno == null && rnnInFno != null) {
                    return GuiBundleHolder.getMessage(DialogsKeyHolder.KEYSTORE_CHANGE_PROFILE_RNN, rnnInFno);
                } else if (iinBinInFno != null) {
                    return GuiBundleHolder.getMessage(DialogsKeyHolder.KEYSTORE_CHANGE_PROFILE_IIN_BIN, iinBinInFno);
                }
                return GuiBundleHolder.getMessage(DialogsKeyHolder.FNO_RNN_AND_IIN_BIN_ABSENTS);
            }
        };
    }

    private void checkParameter(Object parameter, String name) {
        if (parameter == null) {
            throw new IllegalArgumentException(name + " should not be NULL");
        }
    }

    @Override
    public void init() {
        progressDialog = new ProgressDialog(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_CREATION),
                GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_LABEL),
                GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_INITIALIZATION));
        // Cancel interrupts the exporter only once processExport has created it; pressing cancel
        // before that does nothing.
        progressDialog.setCancelOperation(new Runnable() {
            @Override
            public void run() {
                if (exporter != null) {
                    exporter.interrupt();
                }
            }
        });

        // The dialog stays open after completion; the worker's finally block closes it through
        // die().
        progressDialog.setCloseAfterComplete(false);
        observable.addObserver(progressDialog);
    }

    /**
     * Starts the export process and waits for the completion
     *
     * @throws BusinessException the export has failed or has been cancelled
     */
    public void startExportStep(LongProcessListener processListener) throws BusinessException {
        startExportProcess(processListener);
        // The export runs on its own thread, so this thread blocks on the same monitor the worker
        // uses in its finally block. Because the worker writes the exceptions slot before entering
        // that block, the slot is read here only after the write.
        synchronized (processFinished) {
            try {
                // Looping on the flag covers spurious wakeups and also the case where the worker
                // finished before the wait began.
                while (!processFinished.get()) {
                    processFinished.wait();
                }
            } catch (InterruptedException ie) {
                LOGGER.error("The waiting for FNO Export Thread to complete has been interrupted");
            }
        }
        // Non-business failures are wrapped, including an InterruptedOperationException, which the
        // worker stores before rethrowing it.
        if (exceptions[0] != null) {
            throw (exceptions[0] instanceof BusinessException) ?
                (BusinessException) exceptions[0] :
                new BusinessException("Unexpected error occurs while exporting FNO", exceptions[0]);
        }
    }

    /**
     * Starts the export process
     *
     * @param processListener listener for the export process. <code>null</code> -
     *                        no-op
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public void startExportProcess(final LongProcessListener processListener) {
        // The listener is told first, with a null argument, before init and before the thread
        // starts.
        if (processListener != null) {
            processListener.processStarted(null);
        }

        // init must run before the thread starts, because the callback, the cancel action and
        // getJComponent all use the progress dialog it creates.
        init();
        Thread th = new Thread("FNO Export Thread") {
            @Override
            public void run() {
                try {
                    // True only when the exporter and the strategy's success step both completed;
                    // handled failures return false.
                    final boolean result = processExport();
                    ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (result) {
                                showSuccessNotification();
                            }
                            // The finish notice reaches the listener only when the client context
                            // reports NP mode. It is also sent after failures that processExport
                            // handled, but not after an interruption.
                            if (processListener != null && ClientContext.getInstance().isNP()) {
                                processListener.processFinished(null);
                            }
                        }
                    });
                } catch (InterruptedOperationException ioe) {
                    // Stored so that startExportStep reports the interruption to its caller.
                    exceptions[0] = ioe;
                    throw ioe;
                } finally {
                    // Runs on every outcome, including an exception escaping processExport, so a
                    // caller blocked in startExportStep is released.
                    synchronized (processFinished) {
                        processFinished.set(true);
                        processFinished.notifyAll();
                    }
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
        th.start();
        // The dialog's components are built on the calling thread after the worker has already
        // started.
        progressDialog.initStaticComponents();
    }

    /**
     * Exports FNO, inside a tax payer session when the export content has to be signed
     *
     * @return export completing result
     */
    private boolean processExport() {
        // Session body. It returns true only after exportFNO and then onExportSuccess complete;
        // each handled failure is recorded and shown to the user, and the body returns false.
        ResultSessionable<Boolean> session = new ResultSessionable<Boolean>() {
            @Override
            public Boolean executeInSession(Object... params) {

                try {

                    // Kept in a field so the cancel action set in init can interrupt it.
                    exporter = AbstractFNOExporter.getInstance(model, exportFile, exportStrategy, callback);
                    exporter.exportFNO(largeDBGroup);
                    exportStrategy.onExportSuccess(model, exportFile, largeDBGroup);
                    return true;

                } catch (KeyStoreInvalidException ksie) {
                    handleError(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_KEYSTORE_INVALID),
                            "The invalid key store specified", ksie);
                } catch (FnoExportException fee) {
                    handleError(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_ERROR_INTERNAL),
                            "Export operation failed", fee);
                } catch (InterruptedOperationException ioe) {
                    // Rethrown untouched so the worker thread's own catch records it and the
                    // waiting caller sees the profile or key mismatch.
                    throw ioe;
                } catch (OperationCancelledException oce) {
                    // Recorded directly rather than through handleError, so a cancellation is not
                    // logged as an error but still shows the interrupted message.
                    exceptions[0] = oce;
                    ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(getJComponent(),
                                    GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_INTERRUPTED),
                                    GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_ERROR),
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    });
                } catch (Exception e) {
                    handleError(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_ERROR_INTERNAL),
                            "Unexpected error during export operation", e);
                }
                return false;
            }
        };
        // Only exports whose content must be signed open a taxpayer session; others run the same
        // body directly on the worker thread.
        return exportStrategy.needToSignExportContent() ?
                TaxPayerSession.executeInResultableSession(session) :
                session.executeInSession();
    }

    private void showSuccessNotification() {
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_SUCCESS_MSG),
                GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_SUCCESS),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Records the failure for startExportStep and logs it. When a message is given, it also queues
     * an error dialog on the Swing thread; a null message only records and logs.
     */
    private void handleError(final String message, String log, Throwable error) {
        exceptions[0] = error;
        LOGGER.error(log, error);
        if (message != null) {
            ZSpecialFactory.invokeLater(new Runnable() {
                @Override
                public void run() {
                    JOptionPane.showMessageDialog(getJComponent(),
                            message,
                            GuiBundleHolder.getMessage(DialogsKeyHolder.FNOEXPORT_ERROR),
                            JOptionPane.ERROR_MESSAGE);
                }
            });
        }
    }

    @Override
    public JComponent getJComponent() {
        // Valid only after init has created the progress dialog; before that, this call throws
        // NullPointerException.
        return progressDialog.getPanel();
    }

}
