/*
 * Shows a modal progress window while a table model is written to an Excel file, and acts as the
 * ProcessView that the exporter is given. The constructor builds the window. startExport then
 * shows it and blocks until the window closes, because the dialog is modal. Opening the window
 * creates and starts the exporter. setProgress and setHint move the bar and rewrite the label.
 * Cancel and paintProcesstStopped both end in die, which interrupts the export, clears the model
 * and disposes the window.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.ni.vat.export.excel.Excel2003And2007Exporter;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExcelExportDialog implements IControllerLife, Controller, ProcessView {

    private JDialog dialog;
    private ZwPanel content;
    private ZwButton cancelBtn;
    private ZwProgressBar progressBar;
    private ZwLabel progressLabel;
    private String path;
    private String sheetTitle;
    private String dialogTitle;
    private Excel2003And2007Exporter exporter;
    private ZAbstractTableModel<? extends Object> model;

    private static final int DIALOG_WIDTH = 400;
    private static final int DIALOG_HEIGHT = 130;
    private static final int PROGRESS_BAR_WIDTH = 300;
    private static final int PROGRESS_BAR_HEIGHT = 18;

    public ExcelExportDialog(final ZAbstractTableModel<? extends Object> model,
                             final String path, final String sheetTitle, String dialogTitle) {
        // Created before initStaticComponents because that method sizes this bar; without this,
        // building the layout would hit a null field.
        this.progressBar = ComponentFactory.progressBar();
        this.model = model;
        this.path = path;
        this.sheetTitle = sheetTitle;
        this.dialogTitle = dialogTitle;
        initStaticComponents();
    }

    @Override
    public JPanel getPanel() {
        return (JPanel) content.getJComponent();
    }

    @Override
    public void initStaticComponents() {
        // Centres the dialog on the main frame. For a frame at x=100 with width 1000, x becomes
        // 100 + (1000 - 400) / 2 = 400. A frame narrower than 400 gives a negative offset, which
        // places the dialog to the left of the frame.
        Rectangle parentBounds = AbstractSonoClient.getApplicationFrame().getBounds();
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(), dialogTitle, true);
        this.dialog.setBounds(parentBounds.x + (parentBounds.width - DIALOG_WIDTH)/2,
                parentBounds.y + (parentBounds.height - DIALOG_HEIGHT)/2,
                DIALOG_WIDTH, DIALOG_HEIGHT);
        this.dialog.setResizable(false);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // the export starts once the modal dialog is shown
        this.dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // This is the only place the exporter is assigned, so it stays null until the
                // window has opened; that is why die checks it before interrupting.
                exporter = new Excel2003And2007Exporter(ExcelExportDialog.this, path, sheetTitle, model);
                exporter.start();
                exporter.setDone(false);
            }
        });
        // Starts the label at 0 by formatting the progress key with one argument; setHint later
        // reuses the same key with the hint in that slot.
        this.progressLabel =
                ComponentFactory.label(DialogsKeyHolder.EXPORT_EXCEL_PROGRESS_TEXT, new Object[]{Integer.valueOf(0)});
        this.progressBar.setFixSize(new Dimension(PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT));
        this.cancelBtn = ComponentFactory.button(DialogsKeyHolder.EXPORT_EXCEL_BUTTON_CANCEL);
        this.cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });
        content = ContainerFactory.box(false);

        ZwBox verticalBox = ContainerFactory.box(false, false);
        ZwBox horizontallyBox = ContainerFactory.box(true, false);
        ZwBox buttonBox = ContainerFactory.box(false, false);
        buttonBox.setAlignmentX(0.5f);
        buttonBox.setFixSize(new Dimension(PROGRESS_BAR_WIDTH, 25));
        buttonBox.add(cancelBtn);

        verticalBox.strut(10);
        verticalBox.add(progressLabel);
        verticalBox.strut(5);
        verticalBox.add(progressBar);
        verticalBox.strut(15);
        verticalBox.add(buttonBox);

        // In the 400-wide dialog, a 50-pixel left strut before the 300-wide column leaves about 50
        // pixels on each side, which centres the bar and button.
        horizontallyBox.strut(50);

        horizontallyBox.add(verticalBox);

        content.add(horizontallyBox);
        dialog.add(content.getJComponent());
    }

    public void startExport(){
        // Because the dialog is modal, this call does not return until die hides and disposes the
        // window; the export itself is started by the windowOpened listener.
        dialog.setVisible(true);
    }

    @Override
    public void initDynamicComponents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
        // Interrupts only if the window has opened. It then clears the caller's model, so its rows
        // are gone after both a cancel and a normal stop.
        if(exporter != null) exporter.interruptExport();
        model.clear();
        dialog.setVisible(false);
        dialog.dispose();
    }

    public void report(String[] message){}

    public void report(String message) {}

    public String getLog() {
        return null;
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setValue(progress);
    }

    @Override
    public void setHint(String hint) {
        progressLabel.setText(GuiBundleHolder.getMessage(
                DialogsKeyHolder.EXPORT_EXCEL_PROGRESS_TEXT, hint));
    }

    public void paintProcessStarted() {}

    @Override
    public void paintProcesstStopped() {
        // The stop callback closes the window through the same path as cancel, which also lets the
        // blocked startExport call return.
        die();
    }
}
