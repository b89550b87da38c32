/*
 * Handles uncaught throwables: unwraps an UndeclaredThrowableException, logs the error with its
 * thread, and stops early for an InterruptedOperationException, which is only logged as a warning.
 * Any other throwable is recorded in ExceptionStatisticsService. A ServiceLocationException then
 * fires SERVER_NOT_AVAILABLE through ClientContext, carrying an UnknownHostEvent when an
 * UnknownHostException is found in its cause chain. Any other error opens a modal dialog only when
 * the caller asks for one; the dialog shows the localized message, the plain message or, failing
 * both, the stack trace, with blank lines and tabs compacted.
 */
package com.epam.sono.desktop2.shell.health;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.statistics.ExceptionStatisticsService;
import com.epam.sono.business.util.exception.InterruptedOperationException;
import com.epam.sono.business.util.exception.LocalizedRuntimeException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellKeyHolder;
import com.epam.sono.desktop2.shell.loadfno.MainPage;
import com.epam.sono.desktop2.shell.loadfno.SonoClientLF;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.UnknownHostException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Default uncaught exception handler, which logs the error and records it in the exception statistics.
 */
public class DefaultErrorHandler implements Thread.UncaughtExceptionHandler {

    private static final Logger LOGGER = Logger.getLogger(DefaultErrorHandler.class);

    /**
     * Passes showPopup as false, so errors reaching the handler this way are logged and counted
     * but never shown in a dialog.
     */
    public void uncaughtException(Thread t, Throwable e) {
        handle(t, e, false);
    }

    /**
     * Package-private so code in this package can ask for the popup; a null thread is replaced by
     * the current one, so every log line names a thread.
     */
    static void handle(Thread t, Throwable e, boolean showPopup) {
        if(t == null) {
            t = Thread.currentThread();
        }

        // Unwraps exactly one level, so the instanceof checks below see the throwable a dynamic
        // proxy wrapped.
        if (e instanceof UndeclaredThrowableException) {
            e = ((UndeclaredThrowableException) e).getUndeclaredThrowable();
        }

        // The two branches differ only in log text, which records whether the failure happened on
        // the Swing event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            // Returning here, before the statistics call, means interrupted operations are never
            // counted or shown.
            if (e instanceof InterruptedOperationException) {
                LOGGER.warn("EDT Operation " + e.getMessage() + " interrupted in thread={}", e, t);
                return;
            }
            LOGGER.error("Uncaught EDT exception in thread={}", e, t);
        } else {
            if (e instanceof InterruptedOperationException) {
                LOGGER.warn("NON EDT Operation " + e.getMessage() + " interrupted in thread={}", e, t);
                return;
            }
            LOGGER.error("!!! Uncaught, NOT EDT exception in thread={}", e, t);
        }
        // Every throwable that is not an interrupted operation reaches this call, whatever its
        // type and whatever showPopup says.
        ExceptionStatisticsService.getInstance().addException(e);

        // Server location failures never open the popup, even when showPopup is true; they are
        // reported as an application event instead.
        if (e instanceof ServiceLocationException) {
            UnknownHostException uhe = getUnknownHostException((Exception)e);
            if (uhe != null) {
                ClientContext.getInstance().fireEvent(ApplicationEventType.SERVER_NOT_AVAILABLE, new AbstractSonoClient.UnknownHostEvent(uhe));
            } else {
                ClientContext.getInstance().fireEvent(ApplicationEventType.SERVER_NOT_AVAILABLE);
            }
        } else {
            if (showPopup) {
                showErrorMessage(e);
            }
        }
    }

    /**
     * Starts at the first cause of e, not at e itself, and follows getCause links until it finds
     * an UnknownHostException or reaches null; for a ServiceLocationException caused by an
     * IOException caused by an UnknownHostException, it returns the third.
     */
    private static UnknownHostException getUnknownHostException(Exception e) {
        Exception e1 = e;
        Exception ex;
        do {
            ex = (Exception)e1.getCause();
            if (ex instanceof UnknownHostException) {
                return (UnknownHostException)ex;
            }
            e1 = ex;
        } while (ex != null);

        return null;
    }

    private static void showErrorMessage(final Throwable t) {
        String exceptionMessage;
        // Message priority is the throwable's own text if it is a LocalizedRuntimeException, then
        // the non-null message of a localized direct cause, then the plain message.
        if (t instanceof LocalizedRuntimeException) {
            exceptionMessage = t.getMessage();
        } else if (t.getCause() != null && t.getCause() instanceof LocalizedRuntimeException && t.getCause().getMessage() != null) {
            exceptionMessage = t.getCause().getMessage();
        } else {
            exceptionMessage = t.getMessage();
        }

        // When no text is available, the full stack trace is used, so the dialog always has
        // something to show.
        if (exceptionMessage == null || exceptionMessage.length() == 0) {
            StringWriter writer = new StringWriter();
            t.printStackTrace(new PrintWriter(writer));
            exceptionMessage = writer.toString();
        }

        // Trimming edges, reducing number of empty lines and tabs
        exceptionMessage = exceptionMessage.replaceAll("^(\\n|\\r|\\t)*(?s)(.*?)(\\n|\\r|\\t)*$", "$2");
        // Any run of two or more CR or LF characters becomes one newline, so "a\r\n\r\nb" becomes
        // "a\nb".
        exceptionMessage = exceptionMessage.replaceAll("(\\n|\\r){2,}", "\n");
        // Each run of tabs becomes a single space, which shrinks stack-trace frame indentation to
        // one leading space.
        exceptionMessage = exceptionMessage.replaceAll("(\\t)+", " ");

        // The dialog's parent is the application frame when there is one, otherwise the MainPage
        // instance for SonoClientLF's path.
        final JFrame applicationMainFrame = AbstractSonoClient.getApplicationFrame() != null ? AbstractSonoClient.getApplicationFrame() : MainPage.getInstance(SonoClientLF.getPath());
        showErrorDialog(applicationMainFrame, exceptionMessage);
    }

    /**
     * Public so other code can reuse this layout: a read-only 20-row by 50-column scrolling text
     * area, a 5-pixel gap and a detail label, inside an error-type option pane titled from
     * ShellKeyHolder; the caret at 0 keeps the view at the top.
     */
    public static void showErrorDialog(JFrame parent, String exceptionMessage) {
        JPanel panel = new JPanel();
        panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        panel.setAlignmentY(JComponent.TOP_ALIGNMENT);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        JTextArea textArea = new JTextArea(20, 50);
        textArea.setEditable(false);
        textArea.setText(exceptionMessage);
        textArea.setCaretPosition(0);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        scrollPane.setAlignmentY(JComponent.TOP_ALIGNMENT);
        JLabel label = new JLabel(GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_ERROR_DETAIL_INFO), SwingConstants.LEFT);
        label.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        panel.add(scrollPane);
        panel.add(Box.createVerticalStrut(5));
        panel.add(label);
        JOptionPane.showMessageDialog(
                parent,
                panel,
                GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_ERROR_TITLE),
                JOptionPane.ERROR_MESSAGE);
    }
}
