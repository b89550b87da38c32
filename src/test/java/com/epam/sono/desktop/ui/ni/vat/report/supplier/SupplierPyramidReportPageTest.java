/*
 * Checks that closing a supplier pyramid report page with an unsaved report answers the save
 * prompt with yes and runs the save exactly once. The page is subclassed so that
 * showSaveReportDialog only counts its calls. A helper thread watches the open windows for a modal
 * JOptionPane and answers it on the event thread while allowClose blocks the test thread. The test
 * then joins that thread and checks the count.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Closing the supplier pyramid report page while the report is not saved yet. */
public class SupplierPyramidReportPageTest {

    @Test
    public void closingAnUnsavedReportSavesItWhenTheUserAgrees() throws Exception {
        RegistrationWindow window = new RegistrationWindow();
        final AtomicInteger saves = new AtomicInteger();
        // The overridden dialog method only counts its calls and returns 1, so no real save dialog
        // opens.
        SupplierPyramidReportPage page = new SupplierPyramidReportPage(window, new PyramidReportJournalPage(window), 5L,
                "600000250016", null) {
            @Override
            protected int showSaveReportDialog() {
                saves.incrementAndGet();
                return 1;
            }
        };
        // Set before the answer thread starts and before allowClose runs, so the page has a save
        // button to work with on the close path.
        page.saveReportButton = new JButton();

        // Polls for up to 30 seconds, every 20 ms. The modal prompt blocks the test thread inside
        // allowClose, so it cannot be answered from that thread.
        Thread answer = new Thread() {
            @Override
            public void run() {
                // The save prompt is modal: the first shown option pane gets the "yes" answer.
                long end = System.currentTimeMillis() + 30000;
                while (System.currentTimeMillis() < end) {
                    for (Window w : Window.getWindows()) {
                        // Only showing dialogs are searched. find walks their component tree
                        // because the option pane sits nested inside the dialog's content.
                        final JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w) : null;
                        if (pane != null) {
                            // setValue is posted to the event thread, where Swing state changes
                            // run. Setting the value ends the modal wait and lets allowClose
                            // return.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    pane.setValue(JOptionPane.YES_OPTION);
                                }
                            });
                            // Returns after the first pane found, so only one answer is ever
                            // given.
                            return;
                        }
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupt ends the polling without answering.
                        return;
                    }
                }
            }
        };
        answer.start();

        // Runs on the test thread and blocks while the modal prompt is open. It must return true
        // once the prompt was answered yes.
        assertTrue(page.allowClose());
        // Waits for the answer thread, which ends after answering or after 30 seconds, before the
        // count is read.
        answer.join();
        // A second save would show up here as 2.
        assertEquals(1, saves.get());
    }

    /**
     * Depth-first search of a container's children for the first JOptionPane. It returns null when
     * none is found, including for an empty container.
     */
    private static JOptionPane find(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
            if (c instanceof Container) {
                JOptionPane pane = find((Container) c);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }
}
