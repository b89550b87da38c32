/*
 * Shows a modal progress window with a title, a status line, a progress bar and a cancel button,
 * and updates it from Observable notifications. initStaticComponents builds and shows the window.
 * update receives an Integer percent and queues a ProgressAction through
 * ZSpecialFactory.invokeLater. That action sets the bar value and status text, and disposes the
 * dialog at 100 percent when closeAfterComplete is set. The cancel button runs the optional
 * cancelOperation, hides the bar and locks the status label, so later updates cannot replace the
 * cancel message.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ProgressDialog implements Controller, IControllerLife, Observer {

    private ZwPanel content = ContainerFactory.box(false);
    protected ZwProgressBar progressBar = ComponentFactory.progressBar();
    /**
     * Lockable so that the cancel message, once shown, stays even while progress updates keep
     * arriving.
     */
    protected ZwLockableLabel statusLabel;
    private ZwLabel titleLabel;
    private JDialog dialog;

    private Runnable cancelOperation;
    /**
     * Kept so that each progress update can rebuild the status text from the same base text plus
     * the new percent.
     */
    protected String labelText;
    /**
     * When true, the first update reporting 100 or more disposes the dialog; set it to false to
     * leave the window open after completion.
     */
    protected boolean closeAfterComplete = true;
    private JFrame parentFrame;

    private boolean stopValidation = false;

    public boolean isStopValidation() {
        return stopValidation;
    }

    public void setStopValidation(boolean stopValidation) {
        this.stopValidation = stopValidation;
    }

    /**
     * Uses the bundled UPLOADED message as the status base text and a determinate bar.
     */
    public ProgressDialog(String title, String label) {
        this(null, title, label, GuiBundleHolder.getMessage(CommonKeyHolder.UPLOADED), false);
    }

    public ProgressDialog(String title, String label, String labelText) {
        this(null, title, label, labelText, false);

    }

    /**
     * In determinate mode the status line starts from the PROGRESS_LABEL message filled with
     * labelText and 0; in indeterminate mode it shows labelText as is.
     */
    public ProgressDialog(JFrame parent, String title, String label, String labelText, boolean isIndeterminate) {
        this.parentFrame = parent != null ? parent : AbstractSonoClient.getApplicationFrame();
        this.labelText = labelText;
        progressBar.setIndeterminate(isIndeterminate);
        dialog = new JDialog(parent, title, true);
        titleLabel = ComponentFactory.label(label);
        statusLabel = new ZwLockableLabel(!isIndeterminate ? GuiBundleHolder.getMessage(DialogsKeyHolder.PROGRESS_LABEL, labelText, 0) : labelText);
    }

    /**
     * Same setup as the frame-based constructor, but the modal dialog is owned by parentDialog.
     */
    public ProgressDialog(String title, String label, String labelText, boolean isIndeterminate, JDialog parentDialog) {
        this.parentFrame = parentFrame != null ? parentFrame : AbstractSonoClient.getApplicationFrame();
        this.labelText = labelText;
        progressBar.setIndeterminate(isIndeterminate);
        dialog = new JDialog(parentDialog, title, true);
        titleLabel = ComponentFactory.label(label);
        statusLabel = new ZwLockableLabel(!isIndeterminate ? GuiBundleHolder.getMessage(DialogsKeyHolder.PROGRESS_LABEL, labelText, 0) : labelText);

    }

    @Override
    public JPanel getPanel() {
        return (JPanel) content.getJComponent();
    }

    @Override
    public void die() {
        dialog.dispose();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initStaticComponents() {
        // The parent window's bounds, or the whole screen when no frame is known, give the area
        // the dialog is centered in.
        Rectangle parentBounds;
        if (parentFrame != null)
            parentBounds = parentFrame.getBounds();
        else parentBounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

        // Fixed size, centered: for example, a parent at x=100 with width 1300 gives x = 100 +
        // (1300 - 500) / 2 = 500.
        int width = 500, height = 175;
        dialog.setBounds(parentBounds.x + (parentBounds.width - width) / 2,
                parentBounds.y + (parentBounds.height - height) / 2, width, height);

        dialog.setResizable(false);
        // The window cannot be closed from its title bar; it goes away only through die(), called
        // directly or at completion.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        ZwBox verticalBox = ContainerFactory.box(false, false);

        ZwBox messageBox = ContainerFactory.box(true, false);
        messageBox.glue();
        messageBox.add(titleLabel);
        messageBox.glue();

        ZwBox labelBox = ContainerFactory.box(true, false);
        labelBox.strut(48);
        labelBox.add(statusLabel);
        labelBox.glue();

        final ZwBox progressBox = ContainerFactory.box(true, false);
        progressBar.setFixSize(new Dimension(400, 18));

        progressBox.glue();
        progressBox.add(progressBar);
        progressBox.glue();

        ZwBox actionBox = ContainerFactory.box(true, false);
        // Clicking cancel runs the hook first, then disables the button so this button cannot run
        // the hook twice.
        final ZwButton cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (cancelOperation != null) cancelOperation.run();
                cancelBtn.setEnabled(false);
                // With the bar hidden and the label locked, later progress updates change nothing
                // visible; they can still close the dialog at 100 percent.
                progressBox.setVisible(false);
                statusLabel.setText(GuiBundleHolder.getMessage(DialogsKeyHolder.PROGRESS_CANCEL));
                statusLabel.lock();
            }
        });
        // Checked only once, here: an indeterminate bar gets no cancel button, and a later
        // setIndeterminate call does not show or hide it.
        if (progressBar.isIndeterminate())
            cancelBtn.setVisible(false);
        actionBox.glue();
        actionBox.add(cancelBtn);
        actionBox.glue();

        verticalBox.glue();
        verticalBox.add(messageBox);
        verticalBox.glue();
        verticalBox.add(labelBox);
        verticalBox.strut(5);
        verticalBox.add(progressBox);
        verticalBox.glue();
        verticalBox.add(actionBox);
        verticalBox.glue();
        content.add(verticalBox);
        dialog.add(content.getJComponent());
        // The dialog is modal, so this call does not return until the dialog is hidden or
        // disposed; the caller's next statements run only after that.
        dialog.setVisible(true);
    }

    @Override
    public void initDynamicComponents() {
    }

    public void setTitleText(String titleText) {
        titleLabel.setText(titleText);
    }

    /**
     * Replaces the base text used by later progress updates; in determinate mode the status shows
     * the PROGRESS_LABEL message with an empty string in the percent slot until the next update.
     */
    public void setLabelText(String labelText) {
        this.labelText = labelText;
        statusLabel.setText(!progressBar.isIndeterminate() ? GuiBundleHolder.getMessage(DialogsKeyHolder.PROGRESS_LABEL, labelText, "") : labelText);
    }

    public void setCloseAfterComplete(boolean closeAfterComplete) {
        this.closeAfterComplete = closeAfterComplete;
    }

    public void setCancelOperation(Runnable cancelOperation) {
        this.cancelOperation = cancelOperation;
    }

    /**
     * Only changes the bar; the status text switches format on the next update, and the cancel
     * button keeps the visibility set when the window was built.
     */
    public void setIndeterminate(boolean indeterminated) {
        progressBar.setIndeterminate(indeterminated);
    }

    /**
     * Carries one percent value into the queued task, so the bar, the status text and the close
     * decision all use that same value.
     */
    private class ProgressAction implements Runnable {
        private int percent;

        public ProgressAction(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            progressBar.setValue(percent);
            statusLabel.setText(!progressBar.isIndeterminate() ? GuiBundleHolder.getMessage(DialogsKeyHolder.PROGRESS_LABEL, labelText, percent) : labelText);
            // Any value of 100 or more counts as complete; with closeAfterComplete false the
            // dialog stays open showing a full bar.
            if (percent >= 100 && closeAfterComplete)
                die();
        }
    }

    @Override
    public void update(Observable o, Object persent) {
        // The argument must be an Integer percent; a value of another type fails the cast before
        // anything is queued.
        ZSpecialFactory.invokeLater(new ProgressAction((Integer) persent));
    }

    /**
     * Once lock() is called, every later setText is ignored; there is no way to unlock.
     */
    protected class ZwLockableLabel extends ZwLabel {
        private boolean locked;

        public ZwLockableLabel(String title) {
            super(title);
        }

        public void lock() {
            locked = true;
        }

        @Override
        public void setText(String text) {
            if (!locked)
                super.setText(text);
        }
    }
}
