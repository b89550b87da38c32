/*
 * Runs an interactive save. It shows a save dialog that lists only folders and .xls files and
 * prefills a name built from the additional information. On approval it writes the export to the
 * chosen file through the injected ExcelExporter. init reads the name generator once, so
 * setFileNameGenerator must be called before init to take effect. Failures show up as an error
 * message box, not as exceptions. When asked, the containing folder is opened afterwards.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.dialog;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.common.TSFileHelper;
import com.epam.sono.desktop2.modules.ts.common.dto.ExcelUnloadAdditionalInformation;
import com.epam.sono.desktop2.modules.ts.common.excel.ExcelExporter;
import com.epam.sono.desktop2.modules.ts.common.excel.ExcelUnload;
import com.epam.sono.desktop2.modules.ts.common.excel.dialog.file.ExcelFileNameGenerator;
import com.epam.sono.desktop2.modules.ts.common.excel.dialog.file.TitleAndDateExcelNameGenerator;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class BaseExcelExportDialog implements ExcelExportDialog {

    private static final Logger LOGGER = Logger.getLogger(BaseExcelExportDialog.class);

    /**
     * Message box title and text, looked up from the GUI bundle once when the class is
     * initialised.
     */
    public static final String EXPORT_RESULT = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELEXPORTDIALOG_EXPORT_RESULT);
    public static final String ERROR_EXPORT_FINISHED = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELEXPORTDIALOG_ERROR_EXPORT_FINISHED);

    /**
     * The default suggestion is the date followed by the title; see
     * TitleAndDateExcelNameGenerator.
     */
    private ExcelFileNameGenerator<ExcelUnloadAdditionalInformation> fileNameGenerator = new TitleAndDateExcelNameGenerator();
    private JFileChooser chooser;
    private ExcelUnload excelUnload;
    private ExcelExporter excelExporter;
    private ExcelUnloadAdditionalInformation additionalInformation;
    private Component parent;

    public BaseExcelExportDialog(ExcelUnload excelUnload, ExcelUnloadAdditionalInformation additionalInformation, ExcelExporter excelExporter, Component parent) {
        chooser = new JFileChooser();
        this.excelUnload = excelUnload;
        this.additionalInformation = additionalInformation;
        this.excelExporter = excelExporter;
        this.parent = parent;
    }

    @Override
    public void init(boolean goToFolder) {
        // Without this, the all-files option would let the user list files that are not .xls.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new ExcelFileFilter());
        // For example, a title "Sales plan" becomes "<date>_Sales_plan.xls" in the name field.
        chooser.setSelectedFile(new File(fileNameGenerator.generate(additionalInformation)));
        int userActionResult = chooser.showSaveDialog(parent);
        // Cancel, closing the window or a dialog error all skip the export.
        if (userActionResult == JFileChooser.APPROVE_OPTION) {
            export(getSelectedFile(), goToFolder);
        }
    }

    public void setFileNameGenerator(ExcelFileNameGenerator<ExcelUnloadAdditionalInformation> fileNameGenerator) {
        this.fileNameGenerator = fileNameGenerator;
    }

    /**
     * The chooser adds no extension, so one is appended when missing: "report" becomes
     * "report.xls" and "report.xls" is kept. The check is case-sensitive, so "REPORT.XLS" becomes
     * "REPORT.XLS.xls".
     */
    private File getSelectedFile() {
        File file = chooser.getSelectedFile();
        String filePath = chooser.getSelectedFile().getAbsolutePath();
        if (!filePath.endsWith(".xls")) {
            file = new File(filePath + ".xls");
        }
        return file;
    }

    /**
     * The exporter closes the stream. If the file cannot be opened or written, an error dialog is
     * shown. The folder is opened whenever goToFolder is set, even after a failure.
     */
    private void export(File file, boolean goToFolder) {
        try {
            // A path that cannot be opened for writing fails here, before the exporter runs, so
            // nothing is written.
            FileOutputStream outputStream = new FileOutputStream(file);
            excelExporter.export(excelUnload, additionalInformation, outputStream);
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(chooser, ERROR_EXPORT_FINISHED, EXPORT_RESULT, JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            LOGGER.error(e);
            JOptionPane.showMessageDialog(chooser, ERROR_EXPORT_FINISHED, EXPORT_RESULT, JOptionPane.ERROR_MESSAGE);
        } finally {
            if (goToFolder) {
                goToFolder(file);
            }
        }
    }

    /**
     * Any exception from opening the folder is only logged, so it cannot hide the export result or
     * reach the caller.
     */
    private void goToFolder(File file) {
        try {
            TSFileHelper.FolderHelper.openFolderByFile(file);
        } catch (Exception e) {
            LOGGER.error(e);
        }
    }

    /**
     * Accepts directories so the user can navigate, plus files ending in .xls in any letter case,
     * such as "DATA.XLS".
     */
    private class ExcelFileFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            boolean condition = f.isDirectory();
            if (f.getName().toLowerCase().endsWith(".xls")) {
                condition = true;
            }
            return condition;
        }

        @Override
        public String getDescription() {
            return "*.xls";
        }
    }

}
