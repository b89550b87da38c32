/*
 * Modal dialog that imports values from a .xls sheet into an FNO model for the sheet the user has
 * open. init builds and shows the dialog. OK parses the sheet number and a start cell such as B12,
 * passes them with the file to MopHelper, and closes the dialog only on success. The per-field
 * errors of the import are then read through getImportErrors, which stays null until an import
 * succeeds. Each failure shows an error message and leaves the dialog open.
 */
package com.epam.sono.desktop.ui.np.fno;

import com.epam.sono.app.helper.fno.MopHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooserPanel;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ExcelImportDialog {

    private JDialog dialog;
    private ZLabeledTextField sheetField;
    private ZLabeledTextField cellField;
    private ZwButton okBttn;
    private ZwButton cancelBttn;
    private ZFileChooserPanel fileChooserPanel;

    /** Model to which copy data from excel file */
    private FnoModel fnoModel;
    /** Sheet opened by the user to modify */
    private Sheet openedSheet;
    /** Errors found during the import, by field */
    private Map<Field, String> importErrors;

    /**
     * Only stores the arguments; nothing is built until init.
     */
    public ExcelImportDialog(FnoModel fnoModel, Sheet openedSheet) {
        this.fnoModel = fnoModel;
        this.openedSheet = openedSheet;
    }

    public void init() {
        // Modal and owned by the application frame.
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELIMPORTDIALOG_EXCEL_DIALOG_TITLE), true);
        ZwPanel content = initContent();
        dialog.add(content.getJComponent());
        // Sized to the content's preferred size and not resizable, so the layout must fit that
        // size.
        dialog.setSize(content.getJComponent().getPreferredSize());
        dialog.setResizable(false);
        GuiUtils.centerAndShow(dialog);
    }

    private ZwPanel initContent() {
        ZwBox headerBox = ContainerFactory.box(false, true);
        ZwLabel headerLabel1 = ComponentFactory.label(DesktopKeyHolder.EXCELIMPORTDIALOG_EXCEL_DIALOG_HEADER1);
        headerBox.add(headerLabel1);
        ZwLabel headerLabel2 = ComponentFactory.label(DesktopKeyHolder.EXCELIMPORTDIALOG_EXCEL_DIALOG_HEADER2);
        headerBox.add(headerLabel2);
        ZwBox contentBox = ContainerFactory.box(false, true);
        contentBox.strut(10);
        contentBox.add(headerBox);
        contentBox.strut(20);
        contentBox.add(createMainBox());
        contentBox.strut(20);
        contentBox.add(createButtonBox());
        contentBox.strut(35);

        ZwPanel mainPanel = ContainerFactory.panelFlowed();
        mainPanel.add(contentBox);
        return mainPanel;
    }

    private ZwBox createMainBox() {
        // Empty initial path; the filter accepts only the .xls extension.
        fileChooserPanel = ZFactory.fileChooserPanel(""
                , GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELIMPORTDIALOG_DATA_FILE)
                , new ZFileChooserPanel.FileFilter(new String[]{".xls"}, "")
                );
        sheetField = ZFactory.labeledTextField(DesktopKeyHolder.EXCELIMPORTDIALOG_SHEET_NUMBER);
        sheetField.setFixWidth(200);
        cellField = ZFactory.labeledTextField(DesktopKeyHolder.EXCELIMPORTDIALOG_FIRST_CELL);
        cellField.setFixWidth(200);
        // The labels get equal width so the two text fields line up.
        GuiUtils.makeSameWidth(sheetField.label(), cellField.label());
        ZwBox mainBox = ContainerFactory.box(false, true);
        mainBox.add(fileChooserPanel);
        mainBox.strut();
        mainBox.add(sheetField);
        mainBox.strut();
        mainBox.add(cellField);

        return mainBox;
    }

    private ZwBox createButtonBox() {
        okBttn = ComponentFactory.button(CommonKeyHolder.OK);
        okBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closes only when the import succeeds; on failure the message has already been
                // shown and the user can correct the inputs.
                if (importMop()) {
                    dialog.dispose();
                }
            }
        });

        cancelBttn = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        cancelBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        // make same size
        okBttn.setFixWidth(cancelBttn.getJComponent().getPreferredSize().width);

        ZwBox buttonBox = ContainerFactory.box(true, true);
        buttonBox.glue();
        buttonBox.add(okBttn);
        buttonBox.strut();
        buttonBox.add(cancelBttn);
        buttonBox.glue();
        return buttonBox;
    }

    private boolean importMop() {
        File fileToImportFrom = new File(fileChooserPanel.getFilePath());
        String pageNumberStr = sheetField.getText();
        String initialUserCell = cellField.getText();

        String importError = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELIMPORTDIALOG_ERROR_IMPORT);

        // An empty or whitespace-only sheet number or cell gives the missing-inputs message before
        // any parsing.
        if (StringUtil.isEmptyStringTrim(pageNumberStr)
                || StringUtil.isEmptyStringTrim(initialUserCell)) {
            String inputsWrong = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELIMPORTDIALOG_ERROR_INPUTS_MISSED);
            JOptionPane.showMessageDialog(fileChooserPanel.getJComponent(), inputsWrong, importError, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        int pageNumber;
        int initialUserRow;
        String inputsWrong = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELIMPORTDIALOG_ERROR_INPUTS_WRONG);
        try {
            pageNumber = Integer.parseInt(pageNumberStr);
            // The cell is one letter followed by row digits: "B12" gives row 12. A two-letter
            // column such as "AA5" leaves "A5" for parseInt, which fails, so the cell is rejected.
            initialUserRow = Integer.parseInt(initialUserCell.substring(1));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(fileChooserPanel.getJComponent(), inputsWrong, importError, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The column comes from the first character: 'B' - 'A' = 1. Only uppercase A to Z pass; a
        // lowercase 'b' gives 33 and is rejected.
        int initialUserColumn = initialUserCell.charAt(0) - 'A';
        if (initialUserColumn > 25 || initialUserColumn < 0) {
            JOptionPane.showMessageDialog(fileChooserPanel.getJComponent(), inputsWrong, importError, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            // The sheet number and row are passed as typed, while the column is zero-based.
            importErrors = new MopHelper().importFromExcel(fnoModel, openedSheet, fileToImportFrom, pageNumber, initialUserRow, initialUserColumn);
        } catch (BusinessException e) {
            JOptionPane.showMessageDialog(fileChooserPanel.getJComponent(), inputsWrong, importError, JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (IOException e) {
            String error = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELIMPORTDIALOG_ERROR_FILE_CORRUPTED);
            JOptionPane.showMessageDialog(fileChooserPanel.getJComponent(), error, importError, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    public Map<Field, String> getImportErrors() {
        return importErrors;
    }
}
