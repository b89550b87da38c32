/*
 * Builds a modal dialog where the user picks a target file and chooses whether the form is
 * exported signed or unsigned, then passes the form model to an export page. initStaticComponents
 * creates the dialog, wires the listeners, lays out five rows and shows it; because the dialog is
 * modal, the final setVisible(true) call blocks until the dialog is hidden or disposed. The file
 * chooser is built on first use, and its filter sets the extension: .tar.bz2 for forms processed
 * as large, .xml otherwise. The save handler reads that extension through a shared one-element
 * array. The export button works only once the path field holds text; pressing it disables every
 * control and starts the export, and the export's start callback hides the dialog.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.export.FNOExportStrategy;
import com.epam.sono.app.helper.fno.export.FNOExportStrategyFactory;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.listeners.LongProcessListener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

public class ExportDialog implements IControllerLife, Controller {
    /**
     * Appended to the chosen path when a form processed as large is exported and the name lacks
     * the suffix.
     */
    private static final String BZ2_EXTENSION = ".tar.bz2";
    private static final String XML_EXTENSION = ".xml";
    private JDialog dialog;
    private JFileChooser chooser;
    private ZwPanel mainPanel;
    private ZwTextField filePath;
    private ZwButton chooseFileBtn, cancelBtn, importBtn;
    private ZwRadioButton btnWithSignature;
    private ZwRadioButton btnWithoutSignature;
    private FnoModel model;
    private LongProcessListener processListener;

    private LargeLocalDBGroup largeDBGroup;
    /**
     * When true, both radio buttons are hidden, so the preselected signed option is the only one
     * used.
     */
    private boolean alwaysWithSignature;

    /**
     * Delegates with withSignatureOnly set to false, so the user can choose either signed or
     * unsigned export.
     */
    public ExportDialog(FnoModel model, LargeLocalDBGroup largeDBGroup, final LongProcessListener callBackHandler) {
        this(model, largeDBGroup, false, callBackHandler);
    }

    public ExportDialog(FnoModel model, LargeLocalDBGroup largeDBGroup, boolean withSignatureOnly,
                        final LongProcessListener callBackHandler) {
        this.model = model;
        this.largeDBGroup = largeDBGroup;
        this.alwaysWithSignature = withSignatureOnly;
        // Wraps the caller's listener so the dialog is hidden before the caller hears that the
        // export started. The null check covers a start that arrives before initStaticComponents
        // has created the dialog.
        processListener = new LongProcessListener() {

            @Override
            public void processFinished(Object data) {
                callBackHandler.processFinished(data);
            }

            @Override
            public void processStarted(Object data) {
                if (dialog != null) {
                    dialog.setVisible(false);
                }
                callBackHandler.processStarted(data);
            }
        };
    }

    @Override
    public void initStaticComponents() {
        // Modal and owned by the application frame, so input to the main window is blocked while
        // it is open.
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_EXPORT_TITLE),
                true);

        // components
        ZwLabel titleLabel = ComponentFactory.label(GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_HEADER));
        filePath = ComponentFactory.textField();
        chooseFileBtn = ComponentFactory.button("...");
        cancelBtn = ComponentFactory.button(DialogsKeyHolder.EXPORT_CANCEL);
        importBtn = ComponentFactory.button(DialogsKeyHolder.EXPORT_IMPORT);
        btnWithSignature = ComponentFactory.radioButton(DialogsKeyHolder.EXPORT_SIGNED);
        btnWithoutSignature = ComponentFactory.radioButton(DialogsKeyHolder.EXPORT_NOTSIGNED);

        // Centres the dialog on the application frame; for example, a frame at x=100 with width
        // 1000 gives x = 100 + (1000 - 400) / 2 = 400.
        Rectangle parentRec = AbstractSonoClient.getApplicationFrame().getBounds();
        int width = 400;
        int height = 180;
        dialog.setBounds(
                parentRec.x + (parentRec.width - width) / 2,
                parentRec.y + (parentRec.height - height) / 2,
                width,
                height);
        dialog.setResizable(false);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Signed is the default and stays selected even when the radio buttons are hidden.
        btnWithSignature.setSelected(true);
        if (alwaysWithSignature) {
            btnWithSignature.setVisible(false);
            btnWithoutSignature.setVisible(false);
        }
        chooseFileBtn.setFixWidth(30);
        importBtn.setFixWidth(140);
        // Stays disabled until the path field's document listener sees non-empty text.
        importBtn.setEnabled(false);
        cancelBtn.setFixWidth(140);
        // Grouping makes the two radio options mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(btnWithSignature.getAbstractButton());
        buttonGroup.add(btnWithoutSignature.getAbstractButton());

        // Listeners must be attached before the modal setVisible call at the end, because that
        // call does not return while the dialog is shown.
        initComponentListeners();

        mainPanel = ContainerFactory.box(false);
        ZwBox vertical = ContainerFactory.box(false, false);

        ZwBox hor1 = ContainerFactory.box(true, false);
        ZwBox hor2 = ContainerFactory.box(true, false);
        ZwBox hor3 = ContainerFactory.box(true, false);
        ZwBox hor4 = ContainerFactory.box(true, false);
        ZwBox hor5 = ContainerFactory.box(true, false);

        hor1.strut(22);
        hor1.add(titleLabel);
        hor1.glue();

        hor2.glue();
        hor2.add(filePath);
        hor2.add(chooseFileBtn);
        hor2.glue();

        hor3.strut(20);
        hor3.add(btnWithSignature);
        hor3.glue();

        hor4.strut(20);
        hor4.add(btnWithoutSignature);
        hor4.glue();

        hor5.glue();
        hor5.add(importBtn);
        hor5.strut(10);
        hor5.add(cancelBtn);
        hor5.glue();

        vertical.glue();
        vertical.add(hor1);
        vertical.strut(5);
        vertical.add(hor2);
        vertical.glue();
        vertical.add(hor3);
        vertical.add(hor4);
        vertical.glue();
        vertical.add(hor5);
        vertical.glue();

        mainPanel.add(vertical);
        dialog.add(mainPanel.getJComponent());
        // Blocks here until the dialog is hidden, by Cancel or by the export start callback.
        dialog.setVisible(true);
    }

    private void initComponentListeners() {
        // A one-element array lets the anonymous filter write the extension and the save handler
        // read it; it is set only when the chooser calls accept.
        final String[] extension = new String[1];
        chooseFileBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Created once and reused, so later clicks reopen in the last directory used.
                if (chooser == null) {
                    chooser = new JFileChooser();
                    chooser.setCurrentDirectory(new File("."));
                    chooser.setFileFilter(new FileFilter() {
                        // Evaluated once, when the filter is built; later clicks reuse this filter
                        // and do not re-check the model.
                        private boolean isLargeForm = FnoHelper.shouldProcessAsLargeFNO(model);

                        @Override
                        public boolean accept(File f) {
                            extension[0] = isLargeForm ? BZ2_EXTENSION : XML_EXTENSION;
                            return f.getName().toLowerCase().endsWith(extension[0]) || f.isDirectory();
                        }

                        @Override
                        public String getDescription() {
                            return isLargeForm ?
                                    GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_BZ2DESCRIPTION) :
                                    GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_XMLDESCRIPTION);
                        }
                    });
                }

                int returnVal = chooser.showSaveDialog(dialog);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    // Remembers the chosen folder so the next save dialog opens there.
                    chooser.setCurrentDirectory(chooser.getSelectedFile().getParentFile());
                    String saveFilePath = chooser.getSelectedFile().getPath();
                    // Appends the extension only when it is missing; for example, "out/report"
                    // with the XML filter becomes "out/report.xml", while "out/report.xml" stays
                    // unchanged.
                    saveFilePath = saveFilePath.endsWith(extension[0]) ? saveFilePath :
                                   saveFilePath + extension[0];
                    filePath.setText(saveFilePath);
                }
            }
        });

        ((JTextField) filePath.getJComponent()).getDocument().addDocumentListener(new DocumentListener() {
            // Each insert, remove or attribute change re-checks the length, so clearing the field
            // disables export again.
            public void insertUpdate(DocumentEvent e) {
                importBtn.setEnabled(e.getDocument().getLength() > 0);
            }

            public void removeUpdate(DocumentEvent e) {
                importBtn.setEnabled(e.getDocument().getLength() > 0);
            }

            public void changedUpdate(DocumentEvent e) {
                importBtn.setEnabled(e.getDocument().getLength() > 0);
            }

        });

        // Button's listeners
        importBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A signed export is refused when the client context reports isNP and the
                // certificate check fails; the warning is shown and the dialog stays open with its
                // controls enabled.
                if (btnWithSignature.isSelected() &&
                    ClientContext.getInstance().isNP() &&
                    !ClientCertificateChecker.checkCertificate(false)) {
                    JOptionPane.showOptionDialog(getPanel(),
                            GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_NOT_ALLOWED),
                            GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_EDS_TITLE),
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.WARNING_MESSAGE,
                            null,
                            new String[]{GuiBundleHolder.getMessage(CommonKeyHolder.OK)},
                            null);
                    return;
                }
                // Locks every input before the export starts, so the user cannot trigger a second
                // export or edit the path mid-run.
                setEnabled(false);
                processExport();
            }
        });

        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only hides the dialog, which lets the modal setVisible call return; disposal is
                // left to die.
                dialog.setVisible(false);
            }
        });
    }

    /**
     * Toggles all inputs together; passing true would enable the export button regardless of the
     * path text.
     */
    private void setEnabled(boolean enabled) {
        this.filePath.setEnabled(enabled);
        this.chooseFileBtn.setEnabled(enabled);
        this.cancelBtn.setEnabled(enabled);
        this.importBtn.setEnabled(enabled);
        this.btnWithSignature.setEnabled(enabled);
        this.btnWithoutSignature.setEnabled(enabled);
    }

    private void processExport() {

        //start export process
        FNOExportStrategy exportStrategy = FNOExportStrategyFactory.getInstance().
                getFnoExportStrategy(true, btnWithSignature.isSelected());
        // The path text is used as typed; processListener is passed on, so the export's start
        // event hides this dialog.
        FnoExportPage exportPage = new FnoExportPage(new File(filePath.getText()),
                exportStrategy, model, largeDBGroup);

        exportPage.startExportProcess(processListener);
    }

    /**
     * Nothing to do; all components are built in initStaticComponents.
     */
    @Override
    public void initDynamicComponents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
        // Needs initStaticComponents to have run first, because dialog is used here without a null
        // check.
        dialog.setVisible(false);
        dialog.dispose();
    }

    @Override
    public JPanel getPanel() {
        // Also serves as the parent component for the certificate warning shown by the export
        // button.
        return (JPanel) mainPanel.getJComponent();
    }
}
