/*
 * Runs a subclass-supplied task on a named background thread while a progress dialog is shown,
 * then reports the outcome on the UI side. doRun creates the thread, starts it and then
 * initialises the dialog. The thread calls executeInThread and maps each caught exception to a
 * Notification or Error kind with a message. Its finally block posts a task through
 * ZSpecialFactory.invokeLater that closes the dialog and either shows the recorded message or,
 * when nothing was recorded, calls doAfterGoodRun. The problemMessage field is the only link
 * between the worker's outcome and that later UI step.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The Class ThreadWithProgressDialog.
 */
public abstract class ThreadWithProgressDialog {

    private static final Logger LOG = Logger.getLogger(ThreadWithProgressDialog.class);

    /**
     * Notification is shown as a plain message dialog and Error as an error-titled dialog. The
     * text is held on the enum constant itself, so it is set right after the constant is stored in
     * problemMessage.
     */
    private enum ProblemMessageFromThread {

        Notification, Error;

        private String message = "";

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    };

    /**
     * Stays null when the task succeeds; null is what makes the posted UI task call doAfterGoodRun
     * instead of showing a dialog.
     */
    private ProblemMessageFromThread problemMessage = null;

    private JFrame parentFrame;
    private Component parentComponentForMessageDialog = null;

    private String labelText;
    private String threadName;

    protected ProgressDialog progressDialog;

    /**
     * Instantiates a new thread with progress dialog.
     *
     */
    public ThreadWithProgressDialog(JFrame parentFrame, String labelText, String threadName, Component parentComponentForMessageDialog) {
        this.parentFrame = parentFrame;
        this.labelText = labelText;
        this.threadName = threadName;
        this.parentComponentForMessageDialog = parentComponentForMessageDialog;

        // The dialog is built in the constructor, before any run, so subclasses can already use
        // the protected progressDialog field.
        final String label = GuiBundleHolder.getMessage(DesktopKeyHolder.THREADWITHPROGRESSDIALOG_LABEL);
        final String threadTitle = GuiBundleHolder.getMessage(DesktopKeyHolder.THREADWITHPROGRESSDIALOG_RUNNING);
        progressDialog = new ProgressDialog(this.parentFrame, threadTitle, label, this.labelText, true);
    }

    /**
     * Runs on the background thread; any exception it throws leads to a message dialog rather than
     * the success callback.
     */
    protected abstract void executeInThread() throws FnoNotFoundException, IncorrectXdpFormatException, BusinessException;

    /**
     * Called only when executeInThread returned normally, from the task posted by the finally
     * block.
     */
    protected abstract void doAfterGoodRun();

    public void doRun() {

        Thread saveThread = new Thread(threadName) {

            @Override
            public void run() {

                try {
                    executeInThread();
                } catch (FnoNotFoundException e) {
                    problemMessage = ProblemMessageFromThread.Notification;
                    problemMessage.setMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.THREADWITHPROGRESSDIALOG_PROBLEMMESSAGE_SETMESSAGE));
                    LOG.debug(CommonBundleHolder.getMessage(AppKeyHolder.THREAD_WITH_PROGRESS_DIALOG_FNO_NOT_FOUND));
                    // Returning from the catch still runs the finally block, so the dialog is
                    // closed and the notification is shown.
                    return;
                } catch (BusinessException e) {
                    problemMessage = ProblemMessageFromThread.Notification;
                    problemMessage.setMessage(e.getMessage());
                    LOG.error(e.getDetailMessage());
                    return;
                } catch (IncorrectXdpFormatException e) {
                    problemMessage = ProblemMessageFromThread.Notification;
                    problemMessage.setMessage(e.getMessage());
                    LOG.error(e.getLocalizedMessage());
                    return;
                } catch (Exception e) {
                    // Any other exception is reported as an Error dialog and also rethrown
                    // wrapped; the finally block posts the UI task before the rethrow leaves run.
                    problemMessage = ProblemMessageFromThread.Error;
                    problemMessage.setMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.THREADWITHPROGRESSDIALOG_PROBLEMMESSAGE));
                    throw new RuntimeException(e);
                } finally {
                    // The dialog and message work is posted rather than done here because this
                    // code runs on the worker thread.
                    ZSpecialFactory.invokeLater(new Runnable() {
                        public void run() {
                            progressDialog.die();
                            if (problemMessage != null) {
                                if (problemMessage == ProblemMessageFromThread.Notification) {
                                    JOptionPane.showMessageDialog(parentComponentForMessageDialog, problemMessage.getMessage());
                                } else {
                                    JOptionPane.showMessageDialog(parentComponentForMessageDialog, problemMessage.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                                }
                            } else {
                                doAfterGoodRun();
                            }
                        }
                    });
                }

            }

        };

        saveThread.start();
        // The thread is started before the dialog components are initialised, so the task may
        // already be running at this point.
        progressDialog.initStaticComponents();

    }

}
