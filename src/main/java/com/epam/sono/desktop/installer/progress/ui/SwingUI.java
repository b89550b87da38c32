/*
 * Builds a small progress window with a status label, a progress bar driven by a
 * ProgressBarUpdater, a checkbox that shows or hides a read-only log area, and an exit button that
 * appears only after stop. Subclasses supply the actual window through the four abstract hooks,
 * which init uses to size, title, fill and show it. log, setState and stop hand their component
 * updates to the Swing event thread through invokeLater, so worker threads can call them. It also
 * offers modal yes/no confirmations and an error message shown over the same window.
 */
package com.epam.sono.desktop.installer.progress.ui;

import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public abstract class SwingUI extends DBInstToolUI {
    /**
     * Prefix of the status label; setState appends the stage text to it.
     */
    public static final String STATE = GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CURRENT_STAGE);
    public static final String EXITE = GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CONTINUE);
    /**
     * Appended after every log entry so each entry ends its own line of the text area.
     */
    public static final String LS = System.getProperty("line.separator");
    /**
     * Both sizes share one width; only the height grows when the log area is shown.
     */
    private static final Dimension SIMPLE_DIMENSION = new Dimension(356, 100);
    private static final Dimension ADV_DIMENSION = new Dimension(356, 200);
    private static final Integer STRUT = 5;
    private JTextArea textArea;
    /**
     * Read only in init, so a title passed to setTitle after init never reaches the window.
     */
    private String title = GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATING);
    private JPanel panel;
    private Box simpleBox;
    private JScrollPane advancedPanel;
    private JLabel label;
    private JButton exitButton;
    private JProgressBar progress;
    private ProgressBarUpdater updater;
    /**
     * Only creates components; layout, listeners and every call to the abstract window hooks are
     * left to init.
     */
    public SwingUI() {
        textArea = new JTextArea();
        label = new JLabel(STATE);
        panel = new JPanel();
        simpleBox = Box.createVerticalBox();
        progress = new JProgressBar();
        // The updater holds the progress bar and is driven by init (start), stop, suspend and
        // resume.
        updater = new ProgressBarUpdater(progress);
        exitButton = new JButton(EXITE);
        // Wraps the log text area with both scrollbars always visible; it joins the panel only
        // while the checkbox is selected.
        advancedPanel = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    }
    /**
     * Lays out three rows in simpleBox: the status label, the progress bar, then the checkbox with
     * the exit button on the right, each padded by STRUT-pixel struts.
     */
    public void init() {
        getWindow().setSize(SIMPLE_DIMENSION);
        setWindowTitle(title);
        panel.setLayout(new BorderLayout());
        Box first = Box.createHorizontalBox();
        first.add(Box.createHorizontalStrut(STRUT));
        Box second = Box.createHorizontalBox();
        second.add(Box.createHorizontalStrut(STRUT));
        // Capping the maximum size at the preferred size keeps the box layout from stretching the
        // component across the row.
        label.setMaximumSize(label.getPreferredSize());
        JPanel lpanel = new JPanel();
        lpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        lpanel.add(label);
        first.add(lpanel);
        first.add(Box.createHorizontalStrut(STRUT));
        second.add(progress);
        second.add(Box.createHorizontalStrut(STRUT));
        final JCheckBox cb = new JCheckBox(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.MORE));
        cb.setMaximumSize(cb.getPreferredSize());
        Box fird = Box.createHorizontalBox();
        lpanel = new JPanel();
        lpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        lpanel.add(cb);
        fird.add(lpanel);
        // Hidden until stop makes it visible, so the user cannot close the window while work is
        // running.
        exitButton.setVisible(false);
        exitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });
        exitButton.setMaximumSize(exitButton.getPreferredSize());
        lpanel = new JPanel();
        lpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        lpanel.add(exitButton);
        fird.add(lpanel);
        simpleBox.add(first);
        simpleBox.add(second);
        simpleBox.add(fird);
        textArea.setEditable(false);
        panel.add(simpleBox, BorderLayout.NORTH);
        // Selecting the box puts the log in the CENTER area, grows the window and allows resizing;
        // clearing it reverses all three, and setVisible(true) shows the window again at its new
        // size.
        cb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (cb.isSelected()) {
                    panel.add(advancedPanel, BorderLayout.CENTER);
                    getWindow().setSize(ADV_DIMENSION);
                    getWindow().setVisible(true);
                    setWindowResizable(true);
                } else {
                    panel.remove(advancedPanel);
                    getWindow().setSize(SIMPLE_DIMENSION);
                    getWindow().setVisible(true);
                    setWindowResizable(false);
                }
            }
        });
        setWindowContentPane(panel);
        setWindowResizable(false);
        getWindow().setLocationRelativeTo(null);
        // Closing the window ends the whole JVM with status 1, while the exit button only disposes
        // the window.
        getWindow().addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(1);
            }
        });
        // The updater is started on its own thread, so whatever start does runs off the thread
        // that called init.
        new Thread(new Runnable() {
            @Override
            public void run() {
                updater.start();
            }
        }).start();
        getWindow().setVisible(true);
    }
    /**
     * Only disposes the window; subclasses may override it to do more on exit.
     */
    protected void exit() {
        getWindow().dispose();
    }
    /**
     * The time is taken in 24-hour HH:mm:ss form on the caller's thread, so it marks when log was
     * called, not when the text was appended.
     */
    public void log(final String s) {
        final String time = new SimpleDateFormat("HH:mm:ss").format(new Date()); //$NON-NLS-1$
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                textArea.setText(textArea.getText() + "[" + time + "] " + s + LS);
            }
        });
    }
    /**
     * Logs a closing line whose wording depends on success, passes the outcome to the updater, and
     * then reveals the exit button.
     */
    public void stop(boolean success) {
        log("Процесс завершён " + (success ? "успешно." : "с ошибками."));
        updater.stop(success);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                exitButton.setVisible(true);
            }
        });
    }
    /**
     * The stage text is joined to STATE with no separator added.
     */
    public void setState(final String s) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                label.setText(STATE + s);
            }
        });
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void suspend() {
        updater.suspend();
    }
    public void resume() {
        updater.resume();
    }
    /**
     * Displays a question for a possible irreversible application actions
     * @return true if user decide to continue to execute application actions
     */
    @SuppressWarnings("restriction")
    public boolean confirmDialog() {
        // With null options the dialog uses the standard Yes and No buttons, and it stays modal
        // over the window from getWindow.
        int n = JOptionPane.showOptionDialog(getWindow(),
                "THERE ARE DANGEROUS STATEMENTS." + System.getProperty("line.separator")+
                        "Continue to execute statements?",
                        "ATTENTION!",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null, //do not use a custom Icon
                        null, //the titles of buttons
                        null); //default button title
        // Only an explicit "Yes" returns true. Closing the dialog returns CLOSED_OPTION and counts
        // as stop.
        if(n != JOptionPane.YES_OPTION) {
            return false;
        }
        return true;
    }
    /**
     * Displays a question for a possible irreversible application actions
     * @return true if user decide to continue to execute application actions
     */
    @SuppressWarnings("restriction")
    public boolean confirmDialog(String title, String message) {
        int n = JOptionPane.showOptionDialog(getWindow(),
                message,
                title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, //do not use a custom Icon
                null, //the titles of buttons
                null); //default button title
        // Only an explicit "No" returns false: a closed dialog counts as continue.
        if(n == JOptionPane.NO_OPTION) {
            return false;
        }
        return true;
    }
    /**
     * The message comes from the bundle with the line separator passed as its argument.
     */
    public void stopMessageDialog() {
        JOptionPane.showMessageDialog(getWindow(),
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INVALID_CONVERSION, System.getProperty("line.separator"))
                );
    }
    /**
     * Hooks a subclass fills in to provide the window and change its resizable flag, content pane
     * and title.
     */
    protected abstract Window getWindow();
    protected abstract void setWindowResizable(boolean b);
    protected abstract void setWindowContentPane(JPanel panel);
    protected abstract void setWindowTitle(String title);
}
