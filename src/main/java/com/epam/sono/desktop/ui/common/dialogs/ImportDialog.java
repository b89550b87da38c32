/*
 * Shows a small Swing dialog where the user picks an .xml or .bz2 file and imports it as a
 * declaration. The OK button calls importFNO on the event thread. importFNO picks an importer for
 * the file, wires the importer's callbacks and cancel action to a fresh ProgressDialog, and starts
 * a separate "ImportXMLLoader" thread. That thread runs the blocking import and hands every UI
 * step back through ZSpecialFactory.invokeLater: success opens the result through the NI or NP
 * opener, and each failure type maps to its own localized message. initStaticComponents must run
 * first, since it creates the dialog, mainPanel and importPath that every other method uses.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.exception.ImportFNOFileCorruptedException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.exception.InvalidXmlDSigException;
import com.epam.sono.app.exception.NestableException;
import com.epam.sono.app.exception.UnsignedXmlException;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.fno.DeclarationOpener;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * Acts as a controller whose work all happens in initStaticComponents and importFNO; the
 * initDynamicComponents and initData hooks are empty.
 */
public class ImportDialog implements IControllerLife, Controller {

    // main components
    private JDialog dialog;
    /**
     * Replaced on every import attempt that gets past the path and importer checks, and read later
     * by the queued callbacks and the report helpers; it is null until the first such attempt.
     */
    private ProgressDialog progressDialog;
    private ZwPanel mainPanel;
    /**
     * openInEditor casts this to NIDeclarationOpener when the client context is NI and to
     * NPDeclarationOpener when it is NP, so its runtime type must match the client context.
     */
    private DeclarationOpener opener;
    // static components
    private ZLabeledTextField importPath;
    /**
     * Created lazily on the first "..." click and then kept, so the directory of the last chosen
     * file is where the next selection starts.
     */
    private JFileChooser chooser;
    /**
     * When null, switchModuleStateInEDT does nothing, so an import runs without flagging any
     * module page.
     */
    private final ZAbstractModulePage modulePage;  // nullable
    /**
     * Set anew for each import; the cancel operation reads this field when the user cancels, not
     * when it was registered.
     */
    private AbstractFNOImporter importHelper;
    private Frame owner;
    private String dialogTitle;

    /**
     * Passed to importFNO and, for NI clients, selects the no-sign declaration type; only the
     * four-argument constructor sets it, so it is otherwise false.
     */
    private boolean showPDF;
    /**
     * Recorded by initStaticComponents so openInEditor, which runs later on a queued task, knows
     * whether to open the declaration in a modal dialog.
     */
    private boolean modalMode;

    public Long documentId;

    /**
     * Resolved once when the class loads; used both as the BusinessException message in
     * openInEditor and as the text the worker reports for that case.
     */
    protected static final String INVALID_TEMPLATE = GuiBundleHolder.getMessage(
            DesktopKeyHolder.INVALID_TEMPLATE_ERROR_MESSAGE);

    /**
     * Leaves modulePage null, so imports started from this dialog never flag a module page as
     * changed.
     */
    public ImportDialog(String title, Frame owner, DeclarationOpener opener) {
        this(title, owner, opener, null);
    }

    /**
     * Only stores the arguments; no Swing component exists until initStaticComponents is called.
     */
    public ImportDialog(String title, Frame owner, DeclarationOpener opener, ZAbstractModulePage modulePage) {
        dialogTitle = title;
        this.owner = owner;
        this.opener = opener;
        this.modulePage = modulePage;
    }

    /**
     * Same as the three-argument form with an NI opener, plus the PDF/no-sign switch.
     */
    public ImportDialog(String message, JFrame applicationFrame, NIDeclarationOpener niOpener, boolean pdf) {
        this(message, applicationFrame, niOpener);
        showPDF = pdf;
    }

    /**
     * Builds and shows the dialog in non-modal mode.
     */
    @Override
    public void initStaticComponents() {
        initStaticComponents(false);
    }

    /**
     * Builds the whole dialog tree: a title row, a path field with a "..." chooser button, and
     * OK/Cancel buttons, each row centred by glue. It then centres and shows the dialog.
     */
    public void initStaticComponents(final boolean modalMode) {
        this.modalMode = modalMode;
        // init dialog
        dialog = new JDialog(owner, dialogTitle, modalMode);
        // Closing via the window frame hides and disposes the dialog, the same as die().
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        // A fixed 550x180 size; the path field is held at 280 wide and the chooser button at 30 to
        // fit inside it.
        dialog.setSize(new Dimension(550, 180));
        dialog.setAlwaysOnTop(false);
        // init main panel
        mainPanel = ContainerFactory.box(false);
        ZwBox verticalBox = ContainerFactory.box(false, false);
        // preparing
        // message part
        ZwBox messageBox = ContainerFactory.box(true, false);
        messageBox.glue();
        messageBox.add(ComponentFactory.label(DialogsKeyHolder.IMPORT_TITLE));
        messageBox.glue();
        // choosing file tool
        ZwBox chooseBox = ContainerFactory.box(true, false);
        // choosing file prompt
        importPath = ZFactory.labeledTextField(DialogsKeyHolder.IMPORT_PROMPT);
        importPath.setFixWidth(280);
        // button
        ZwButton chooseFileBtn = ComponentFactory.button("...");
        chooseFileBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (chooser == null) {
                    chooser = new JFileChooser();
                    // The first chooser opens in the process working directory; later ones start
                    // in the last selected file's folder.
                    chooser.setCurrentDirectory(new File("."));
                    FileFilter ligthFnoFile = new FileFilter() {
                        @Override
                        public boolean accept(File f) {
                            // Directories are accepted so the user can navigate; only names ending
                            // in ".xml" in any case pass, e.g. "DATA.XML".
                            return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
                        }

                        @Override
                        public String getDescription() {
                            return GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_FILEDATA);
                        }
                    };
                    FileFilter largeFnoFile = new FileFilter() {
                        @Override
                        public boolean accept(File f) {
                            return f.isDirectory() || f.getName().toLowerCase().endsWith(".bz2");
                        }

                        @Override
                        public String getDescription() {
                            return GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_CONTAINER);
                        }
                    };
                    // The .xml filter is the one selected at first; the .bz2 filter is added as an
                    // alternative the user can switch to.
                    chooser.setFileFilter(ligthFnoFile);
                    chooser.addChoosableFileFilter(largeFnoFile);
                }
                // show choose dialog
                if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    chooser.setCurrentDirectory(file.getParentFile());
                    importPath.setText(file.getPath());
                }
            }
        });
        chooseFileBtn.setFixWidth(30);
        chooseBox.glue();
        chooseBox.add(importPath);
        chooseBox.add(chooseFileBtn);
        chooseBox.glue();
        // action tool
        ZwBox actionBox = ContainerFactory.box(true, false);
        // cancel button
        final ZwButton cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        // Cancel only hides the dialog; unlike die() and window closing, it does not dispose it.
        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                dialog.setVisible(false);
            }
        });
        // ok button
        final ZwButton okBtn = ComponentFactory.button(CommonKeyHolder.OK);
        // Import errors raised inside the worker thread never reach this handler. Only exceptions
        // thrown synchronously by importFNO do, and of those a NestableException caused by
        // FnoNotFoundException shows a warning and closes the dialog, while any other is rethrown.
        okBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    importFNO(modalMode);
                } catch (NestableException nestEx) {
                    if (nestEx.getCause() instanceof FnoNotFoundException) {
                        JOptionPane.showMessageDialog(mainPanel.getJComponent(),
                                GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATIONOPENER_FNO_NOT_EXISTS),
                                GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_MESSAGE), JOptionPane.WARNING_MESSAGE);
                        die();
                    } else {
                        throw nestEx;
                    }
                }
            }
        });
        // organize action tool
        actionBox.glue();
        actionBox.add(okBtn);
        actionBox.strut(7);
        actionBox.add(cancelBtn);
        actionBox.glue();
        // preparing
        verticalBox.glue();
        verticalBox.add(messageBox);
        verticalBox.glue();
        verticalBox.add(chooseBox);
        verticalBox.glue();
        verticalBox.add(actionBox);
        verticalBox.glue();
        // add all tools to panel
        this.mainPanel.add(verticalBox);
        // put componente into dialog
        dialog.add(mainPanel.getJComponent());
        // show dialog
        GuiUtils.centerAndShow(dialog);
    }

    @Override
    public void initDynamicComponents() {

    }

    @Override
    public void initData() {

    }

    /**
     * Hides and disposes the import dialog; it depends on initStaticComponents having created it.
     */
    @Override
    public void die() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    @Override
    public JPanel getPanel() {
        // Assumes mainPanel's component is a JPanel; the cast fails otherwise.
        return (JPanel) mainPanel.getJComponent();
    }

    /**
     * Runs on the caller's thread. It validates the input, prepares the importer and progress
     * dialog, starts the worker and then returns, so the import result arrives later through
     * queued tasks.
     */
    private void importFNO(boolean modalMode) {
        // check import path
        if (importPath.getText() == null || importPath.getText().trim().length() == 0) {
            reportError(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_INVALID_MESSAGE));
            return;
        }
        // define file
        File file = new File(importPath.getText());
        // define importer
        try {
            // The importer is chosen from the file itself; InvalidImportSourceException means none
            // fits, which is reported with the same message as an empty path.
            importHelper = AbstractFNOImporter.getInstance(file);
        } catch (InvalidImportSourceException ignored) {
            reportError(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_INVALID_MESSAGE));
            return;
        }
        // init progress dialog
        if (modalMode) {
            progressDialog = new ProgressDialog(
                    GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_IMPORT),
                    GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_FILE) + " " + file.getName(),
                    "", false, dialog);
        } else {
            progressDialog = new ProgressDialog(
                    GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_IMPORT),
                    GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_FILE) + " " + file.getName());
        }
        try {
            // Registering the progress dialog as an observer can already detect a corrupted file;
            // that is reported and the method returns before the worker starts, while other causes
            // propagate to the OK handler.
            importHelper.addObserver(progressDialog);
        } catch (NestableException e) {
            if (e.getCause() instanceof ImportFNOFileCorruptedException) {
                reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_ERROR_FILE));
                return;
            } else throw e;
        }
        // init callbacks
        importHelper.setBeforeLightContentCallback(new Runnable() {
            @Override
            public void run() {
                ZSpecialFactory.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setCloseAfterComplete(false);
                        progressDialog.setLabelText(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_LOAD));
                    }
                });
            }
        });

        // For large content the progress dialog closes itself after completion and shows the
        // big-load label.
        importHelper.setBeforeLargeContentCallback(new Runnable() {
            @Override
            public void run() {
                ZSpecialFactory.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setCloseAfterComplete(true);
                        progressDialog.setLabelText(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_BIGLOAD));
                    }
                });
            }
        });

        // When the import finishes, the progress dialog is closed through a queued task.
        importHelper.setFinishCallback(new Runnable() {
            @Override
            public void run() {
                ZSpecialFactory.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.die();
                    }
                });

            }
        });
        // add operation cancel
        progressDialog.setCancelOperation(new Runnable() {
            @Override
            public void run() {
                importHelper.cancel();
            }
        });
        // create importing thread
        Runnable worker = new Runnable() {
            @Override
            public void run() {
                try {
                    // Marks the module page as changed for the duration of the import; the finally
                    // block clears it on every outcome, including the early returns in the catch
                    // blocks.
                    switchModuleStateInEDT(true);   // save lock activity
                    // importing
                    final AbstractFNOImporter.ImportResult result = importHelper.importFNO(showPDF, true);
                    // Opening happens on a queued task. Its FnoNotFoundException and
                    // BusinessException, the latter including a failed template check, are
                    // reported there, since the worker's own catch blocks have already been left.
                    ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // open in editor
                                openInEditor(result);
                            } catch (FnoNotFoundException fnfe) {
                                reportError(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_FNONOTFOUND));
                            }catch (BusinessException be){
                                reportError(INVALID_TEMPLATE);
                            }

                        }
                    });
                } catch (ImportFNOFileCorruptedException ignored) {
                    reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_ERROR_FILE));
                    return;
                } catch (InvalidXmlDSigException ignored) {
                    reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_ERROR_DS));
                    return;
                } catch (CertexSecurityException ignored) {
                    reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_ERROR_DS));
                    return;
                } catch (UnsignedXmlException ignored) {
                    reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_ERROR_UNSIGNEDXML));
                    return;
                } catch (FnoNotFoundException ignored) {
                    reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_FNONOTFOUND));
                    return;
                } catch (InvalidImportSourceException ignored) {
                    reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_INVALID_MESSAGE));
                    return;
                } catch (FnoLargeDataException ignored) {
                    reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_FNOLOAD));
                    return;
                } catch (BusinessException ex) {
                    reportErrorInEDT(ex.getMessage());
                    return;
                } catch (ImportCancelledException ignored) {
                    retortInfoInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_IMPORT_CANCELED));
                    return;
                } catch (Exception other) {
                    reportErrorInEDT(GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_FNOUNEXPECTED));
                    throw new RuntimeException(other);
                } finally {
                    switchModuleStateInEDT(false);   // reset lock activity
                }
            }
        };
        // run task
        new Thread(worker, "ImportXMLLoader").start();
        // show progress dialog
        dialog.setVisible(modalMode);
        // The progress dialog is shown only after the worker has started; the importer's callbacks
        // reach it solely through queued tasks.
        progressDialog.initStaticComponents();
    } // do import

    private void switchModuleStateInEDT(final boolean state) {
        ZSpecialFactory.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Skipped when the dialog was built without a module page.
                if (modulePage != null) {
                    modulePage.setChanged(state);
                }
            }
        });
    }

    /**
     * Must run on the event thread, which is why the worker uses reportErrorInEDT. It closes the
     * current progress dialog, if any, before showing the error.
     */
    private void reportError(String message) {
        if (progressDialog != null) {
            progressDialog.die();
        }
        JOptionPane.showMessageDialog(
                mainPanel.getJComponent(), message, GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_MESSAGE), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Same as the error report but with an information icon; it is used only for a cancelled
     * import.
     */
    private void retortInfoInEDT(final String message) {
        ZSpecialFactory.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.die();
                }
                JOptionPane.showMessageDialog(
                        mainPanel.getJComponent(), message, GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_MESSAGE), JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    /**
     * Lets the worker thread report an error by queuing reportError instead of touching Swing
     * directly.
     */
    private void reportErrorInEDT(final String message) {
        ZSpecialFactory.invokeLater(new Runnable() {
            @Override
            public void run() {
                reportError(message);
            }
        });
    }

    /**
     * Dispatches on the client context. NI clients get a template check and a declaration type,
     * and open in a modal dialog when modalMode is set; NP clients open directly with no check.
     * Any other client throws UnsupportedOperationException, which the queued caller does not
     * catch.
     */
    private void openInEditor(AbstractFNOImporter.ImportResult importResult) throws FnoNotFoundException,
            BusinessException {
        if (ClientContext.getInstance().isNI()) {
            DeclarationType ni = DeclarationType.CDECLARATION_CLIENT_NI;
            if (showPDF) {
                ni = DeclarationType.CDECLARATION_CLIENT_NI_NO_SIGN;
            }
             // An imported form whose template is not the current one is rejected with
             // INVALID_TEMPLATE before anything is opened.
             if (!isActualTemplate(importResult.getFnoData())) {
                 throw new BusinessException(INVALID_TEMPLATE);
            }
            if (modalMode) {
                NIDeclarationOpener niOpener = (NIDeclarationOpener) opener;
                niOpener.openImportedDeclarationInModalDialog(importResult.getFno(), importResult.getFnoData(),
                        importResult.getLocalDBGroup(), ni, dialog);
                // In modal mode the import dialog is closed after the declaration is opened; in
                // non-modal mode it was already hidden when the import started.
                die();
            } else {
                ((NIDeclarationOpener) opener).openImportedDeclaration(
                        importResult.getFno(), importResult.getFnoData(), importResult.getLocalDBGroup(), ni);
            }

        } else if (ClientContext.getInstance().isNP()) {
            ((NPDeclarationOpener) opener).openImportedDeclaration(
                    importResult.getFno(), importResult.getFnoData(), importResult.getLocalDBGroup());
        } else {
            throw new UnsupportedOperationException("Unable to open imported declaration: unsupported type of the client");
        }
    }

    /**
     * Builds FormRequisites from the form's code and version plus the period found in its fields,
     * and asks the delegate which template applies. The result is true only when that answer
     * equals the form's version as a string; for example, version 3 with an answer of "3" passes,
     * while "4" or null fails.
     */
    private boolean isActualTemplate(FnoData fnoData) {
        FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
        String periodQuarter = FnoDataHelper.getFieldValue(
                FnoDataHelper.findFieldByName(fnoData, "period_quarter"));
        String periodMonth = FnoDataHelper.getFieldValue(
                FnoDataHelper.findFieldByName(fnoData, "period_month"));
        String periodHalfYear = FnoDataHelper.getFieldValue(
                FnoDataHelper.findFieldByName(fnoData, "period_half_year"));
        String periodYear = FnoDataHelper.getFieldValue(
                FnoDataHelper.findFieldByName(fnoData, "period_year"));
        String periodStart = FnoDataHelper.getFieldValue(
                FnoDataHelper.findFieldByName(fnoData, "from_tax_period"));
        String periodEnd = FnoDataHelper.getFieldValue(
                FnoDataHelper.findFieldByName(fnoData, "to_tax_period"));
        FormRequisites formRequisites = new FormRequisites(fnoData.getCode(), fnoData.getVersion());
        TabDelegateImpl tabDelegate = new TabDelegateImpl();
        // The document period is resolved from month, quarter or half-year; when none matches, the
        // requisites keep no period id.
        TabDocPeriod tabDocPeriod = tabDelegate.findPeriodByMonthOrQuarterOrHalfYear(periodMonth,
                periodQuarter, periodHalfYear);
        if (tabDocPeriod != null) {
            formRequisites.setDocPeriodId(tabDocPeriod.getId());
        }
        if (!StringUtil.isEmptyString(periodYear)) {
            // The year is set only when the field is non-empty; a non-numeric value throws
            // NumberFormatException, which is not a BusinessException.
            formRequisites.setReportYear(Integer.parseInt(periodYear));
        }
        // Start and end dates are read as day.month.year separated by dots.
        formRequisites.setPeriodStartDate(DateUtil.parseDate(periodStart,
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        formRequisites.setPeriodEndDate(DateUtil.parseDate(periodEnd,
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        return (fnoData.getVersion().toString().equals(fnoDataDelegate.isActualTemplate(formRequisites)));
    }


}
