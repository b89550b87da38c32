/*
 * Shows a modal progress dialog while a VAT payer export runs on a helper, and serves as that
 * helper's ProcessView. The constructor builds the UI at once, and startExport shows it. When the
 * window opens, the helper is created with this view, the target path, the sheet title and the
 * table model, and then started. The helper reports back through setProgress and setHint. Cancel,
 * a stop notice from the process, or a direct die call each interrupt the helper if it exists,
 * clear the model's rows queued for export, and dispose the dialog.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.ni.vat.export.excel.ExportVATPayers;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result.VatPayerTableForExportModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExportVATPayersDialog implements IControllerLife, Controller, ProcessView {

    private JDialog dialog;
    private ZwPanel content;
    private ZwButton cancelBtn;
    private ExportVATPayers helper;
    /**
     * Created at field initialisation, so it already exists when initStaticComponents sizes it.
     */
    private ZwProgressBar progressBar = ComponentFactory.progressBar();
    private ZwLabel progressLabel;
    private String path;
    private String sheetTitle;
    private VatPayerTableForExportModel vatPayerTableForExportModel;

    public ExportVATPayersDialog(VatPayerTableForExportModel vatPayerTableForExportModel, final String path,
                                 final String sheetTitle) {
        this.vatPayerTableForExportModel = vatPayerTableForExportModel;
        this.path = path;
        this.sheetTitle = sheetTitle;
        // Builds the dialog without showing it; startExport must be called to display it and,
        // through the window-opened event, to begin the export.
        initStaticComponents();
    }

    @Override
    public JPanel getPanel() {
        return (JPanel) content.getJComponent();
    }

    /**
     * Messages passed here are ignored.
     */
    public void report(String[] mess) {

    }

    public void report(String mess) {

    }

    @Override
    public void setProgress(int value) {
        progressBar.setValue(value);
    }

    @Override
    public void setHint(String value) {
        // Inserts the helper's hint into the localized progress text.
        progressLabel.setText(GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_VAT_PROGRESS_TEXT, value));
    }

    /**
     * No log is kept, so callers always get null.
     */
    public String getLog() {
        return null;
    }

    public void paintProcessStarted() {
    }

    @Override
    public void paintProcesstStopped() {
        // Closing on stop goes through die, so the model's export rows are cleared after a
        // finished run as well.
        this.die();
    }

    @Override
    public void initStaticComponents() {
        Rectangle parentRec = AbstractSonoClient.getApplicationFrame().getBounds();
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_VAT_TITLE),
                true);

        int width = 400;
        int height = 130;
        dialog.setBounds(
                parentRec.x + (parentRec.width - width) / 2,
                parentRec.y + (parentRec.height - height) / 2,
                width,
                height);

        dialog.setResizable(false);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The helper is created and started only once the window has opened, so progress updates
        // go to a dialog that is already visible.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                helper = new ExportVATPayers(ExportVATPayersDialog.this, path, sheetTitle, vatPayerTableForExportModel);
                helper.start();
                helper.setDone(false);
            }
        });

        // The label starts from the same message key used by setHint, filled with 0.
        progressLabel = ComponentFactory.label(DialogsKeyHolder.EXPORT_VAT_PROGRESS_TEXT, 0);
        progressBar.setFixSize(new Dimension(300, 18));

        cancelBtn = ComponentFactory.button(DialogsKeyHolder.EXPORT_VAT_BUTTON_CANCEL);
        cancelBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                die();
            }
        });

        // Components organizing:
        content = ContainerFactory.box(false);

        ZwBox container = ContainerFactory.box(false, false);
        ZwBox progressVBox = ContainerFactory.box(true, false);
        ZwBox btnHBox = ContainerFactory.box(false, false);
        btnHBox.setAlignmentX(Component.CENTER_ALIGNMENT);
        // The fixed 300-pixel width matches the progress bar, so the Cancel button lines up under
        // it.
        btnHBox.setFixSize(new Dimension(300, 25));
        btnHBox.add(cancelBtn);

        container.strut(10);
        container.add(progressLabel);
        container.strut(5);
        container.add(progressBar);
        container.strut(15);
        container.add(btnHBox);

        progressVBox.strut(50);
        progressVBox.add(container);
        content.add(progressVBox);

        dialog.add(content.getJComponent());
    }

    /**
     * The dialog is modal, so this call blocks until die hides the dialog.
     */
    public void startExport() {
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
        // helper is still null if the window never opened.
        if (helper != null) {
            helper.interruptExport();
        }
        // Empties the model's list of rows to export on every close, whether the export finished
        // or was cancelled.
        vatPayerTableForExportModel.getListRowsForExport().getRows().clear();
        dialog.setVisible(false);
        dialog.dispose();
    }
}
