/*
 * Shows a modal progress dialog for exporting history messages to an Excel file, and drives the
 * export through an ExcelHistoryMessageExporter. The constructor only stores the export parameters
 * and builds the widgets. startExport makes the dialog visible, and the exporter is created and
 * started from the windowOpened callback, so no export begins before the window is on screen. The
 * exporter reports back through the ProcessView methods: setProgress moves the bar, setHint
 * rewrites the label and paintProcesstStopped closes the dialog. Closing through die, from either
 * the cancel button or the end of the export, interrupts the exporter, empties the table model and
 * disposes the window.
 */
package com.epam.sono.desktop2.modules.interaction.exporting.dialogs;

import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.exporting.excel.ExcelHistoryMessageExporter;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExcelExportHistoryDialog implements IControllerLife, Controller, ProcessView {

    private JDialog dialog;
    private ZwPanel content;
    private ZwButton cancelBtn;
    /**
     * The bar is created as a field initializer, before the constructor body runs, so it already
     * exists when initStaticComponents sizes it and places it.
     */
    private ZwProgressBar progressBar = ComponentFactory.progressBar();
    private ZwLabel progressLabel;

    private String path;
    private String sheetTitle;
    private String dialogTitle;
    private ExcelHistoryMessageExporter exporter;
    private ZAbstractTableModel<? extends Object> model;

    private static final int DIALOG_WIDTH = 400;
    private static final int DIALOG_HEIGHT = 130;

    private static final int PROGRESS_BAR_WIDTH = 300;
    private static final int PROGRESS_BAR_HEIGHT = 18;

    private int typeMessages;
    private EISSearchDto parameters;

    /**
     * The dialog itself does not use typeMessages and parameters; they are passed unchanged to the
     * exporter when the window opens.
     */
    public ExcelExportHistoryDialog(ZAbstractTableModel<? extends Object> model, String path, String sheetTitle,
            String dialogTitle, int typeMessages, EISSearchDto parameters) {
        this.model = model;
        this.path = path;
        this.sheetTitle = sheetTitle;
        this.dialogTitle = dialogTitle;
        this.typeMessages = typeMessages;
        this.parameters = parameters;
        initStaticComponents();
    }

    @Override
    public JPanel getPanel() {
        return (JPanel) content.getJComponent();
    }

    @Override
    public void initStaticComponents() {
        // Centers the dialog over the application frame. For a frame at x=100 with width 1000, x
        // is 100 + (1000 - 400) / 2 = 400, and the height of 130 is centered the same way.
        Rectangle parentBounds = AbstractSonoClient.getApplicationFrame().getBounds();
        // The dialog is modal, so the startExport call that shows it does not return to its caller
        // until die hides the dialog.
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(), dialogTitle, true);
        dialog.setBounds(parentBounds.x + ((parentBounds.width - DIALOG_WIDTH) / 2),
                parentBounds.y + ((parentBounds.height - DIALOG_HEIGHT) / 2), DIALOG_WIDTH, DIALOG_HEIGHT);

        dialog.setResizable(false);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // The exporter is built here rather than in the constructor so that it starts only
                // once the modal dialog is showing; until then the field stays null, which die
                // checks.
                exporter = new ExcelHistoryMessageExporter(ExcelExportHistoryDialog.this, path,
                        sheetTitle, model, typeMessages, parameters);
                exporter.start();
                exporter.setDone(false);
            }
        });

        // The label starts with 0 as the argument of the progress text; setHint later fills the
        // same message key with the exporter's hint.
        progressLabel = ComponentFactory.label(DialogsKeyHolder.EXPORT_EXCEL_PROGRESS_TEXT, new Object[]{0});
        progressBar.setFixSize(new Dimension(PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT));
        cancelBtn = ComponentFactory.button(DialogsKeyHolder.EXPORT_EXCEL_BUTTON_CANCEL);
        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });

        content = ContainerFactory.box(false);
        ZwBox verticalBox = ContainerFactory.box(false, false);
        ZwBox horizontallyBox = ContainerFactory.box(true, false);

        ZwBox buttonBox = ContainerFactory.box(false, false);
        // Centers the button box inside the vertical box and gives it the progress bar's 300 pixel
        // width, so the cancel button sits under the bar.
        buttonBox.setAlignmentX(.5f);
        buttonBox.setFixSize(new Dimension(PROGRESS_BAR_WIDTH, 25));
        buttonBox.add(cancelBtn);

        verticalBox.strut(10);
        verticalBox.add(progressLabel);
        verticalBox.strut(5);
        verticalBox.add(progressBar);
        verticalBox.strut(15);
        verticalBox.add(buttonBox);

        // The 50 pixel strut indents the column; with a 300 pixel bar in a 400 pixel dialog this
        // leaves about 50 pixels on each side.
        horizontallyBox.strut(50);
        horizontallyBox.add(verticalBox);

        this.content.add(horizontallyBox);
        this.dialog.add(content.getJComponent());
    }

    /**
     * Открытие окна экспорта в Excel
     */
    public void startExport(){
        // Because the dialog is modal this call returns only after the dialog is closed; the
        // export itself is started by the windowOpened listener.
        this.dialog.setVisible(true);
    }

    @Override
    public void initDynamicComponents() {}

    @Override
    public void initData() {
    }

    @Override
    public void die() {
        // exporter is assigned only when the window opens, so it can still be null if die runs
        // before that.
        if(exporter!=null) {
            exporter.interruptExport();
        }
        // Clears the table model that the caller passed in, so its rows are gone after every
        // export, whether it was cancelled or finished.
        model.clear();
        this.dialog.setVisible(false);
        this.dialog.dispose();
    }

    /**
     * Text messages from the exporter are discarded and getLog returns null, so the user sees only
     * the progress value and the hint.
     */
    public void report(String[] messages) {}

    public void report(String message) {}

    public String getLog() {
        return null;
    }

    @Override
    public void setProgress(int percent) {
        this.progressBar.setValue(percent);
    }

    @Override
    public void setHint(String hint) {
        // The hint is not shown on its own but is substituted into the localized progress text.
        this.progressLabel.setText(GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_EXCEL_PROGRESS_TEXT, hint));
    }

    public void paintProcessStarted() {}

    @Override
    public void paintProcesstStopped() {
        // When the exporter reports that it stopped, the dialog runs the same shutdown as the
        // cancel button, including interrupting the exporter and clearing the model.
        this.die();
    }

}
