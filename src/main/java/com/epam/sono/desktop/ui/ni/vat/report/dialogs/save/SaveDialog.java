/*
 * Wraps a JFileChooser save dialog around a non-empty list of ReportFileFilters. showSaveDialog
 * installs the filters, turns off the accept-all filter and presets a default name.
 * showFileChooser then works out which filter was chosen, appends its extension when the name
 * lacks it, and asks before overwriting an existing file. After a call returns APPROVE_OPTION,
 * callers read getFile and getSelectedFilterIndex. The last browsed directory is kept in a static
 * field shared by every instance.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs.save;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This dialog provides choosing file path, file name and extension for generated
 * report.
 *
 *
 */
public class SaveDialog {

    /**
     * Equals JOptionPane.NO_OPTION, the value the overwrite prompt returns for "No".
     */
    private static final int ONE = 1;
    private static final int UNCERTAIN_VALUE = -1;

    private static final String MICROSOFT = "Microsoft ";

    /**
     * Microsoft Excel filter.
     */
    public static final String[] FILTER_EXCEL = {MICROSOFT + "Excel", "xls"};

    /**
     * Microsoft Excel 2007 filter.
     */
    public static final String[] FILTER_EXCEL_2007 = {MICROSOFT + "Excel 2007", "xlsx"};

    /**
     * Microsoft Access filter.
     */
    public static final String[] FILTER_ACCESS = {MICROSOFT + "Access", "mdb"};

    /**
     * Null makes JFileChooser open in the user's default directory. It is updated after every
     * dialog, whether approved or cancelled.
     */
    private static String directoryPath = null;

    /**
     * A list of filter file that will be displayed in the dialog. Post-requ:
     * this list can't be null or empty.
     */
    private List<ReportFileFilter> filters;
    /**
     * Set only when the user approves. It is -1 when the chosen filter matches none of the list.
     */
    private int selectedFilterIndex;
    private File file;

    public SaveDialog(List<ReportFileFilter> filters) {
        setFilters(filters);
    }

    public int showSaveDialog(Frame owner, String defaultFileName) {
        final JFileChooser fc = new JFileChooser(directoryPath);
        fc.setFileHidingEnabled(true);

        // The first filter becomes the initially selected one, and the rest are offered as
        // alternatives.
        for (int i = 0; i < filters.size(); i++) {
            if (i == 0) {
                fc.setFileFilter(filters.get(i));
            } else {
                fc.addChoosableFileFilter(filters.get(i));
            }
        }
        fc.setAcceptAllFileFilterUsed(false);
        fc.setSelectedFile(new File(defaultFileName));
        // Switching the filter resets the typed name to defaultFileName, so the extension is
        // chosen by the filter rather than by the text field.
        fc.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY)) {
                    fc.setSelectedFile(new File(defaultFileName));
                    fc.updateUI();
                }
            }
        });

        return showFileChooser(owner, fc);
    }

    private int showFileChooser(Frame owner, JFileChooser fc) {
        int returnValue = fc.showSaveDialog(owner);
        directoryPath = fc.getCurrentDirectory().getPath();

        if (returnValue == JFileChooser.APPROVE_OPTION) {
            String extension = "";
            // This is a fallback for a filter that is not a ReportFileFilter. It matches by
            // description, so "Microsoft Excel (*.xls)" ends with ".xls)" and selects the xls
            // entry. If nothing matches, the index stays -1 and the extension stays empty.
            if (!(fc.getFileFilter() instanceof ReportFileFilter)) {
                String description = fc.getFileFilter().getDescription();
                selectedFilterIndex = UNCERTAIN_VALUE;
                for (int i = 0; i < filters.size(); i++) {
                    if (description.endsWith("." + filters.get(i).getExtension() + ")")) {
                        selectedFilterIndex = i;
                        extension = filters.get(i).getExtension();
                        break;
                    }
                }
            } else {
                ReportFileFilter filter = (ReportFileFilter) fc.getFileFilter();
                extension = filter.getExtension();
                selectedFilterIndex = filter.getIndex();
            }
            file = fc.getSelectedFile();
            String fileName = file.getName();
            // The comparison ignores case. With the xlsx filter, "report" and "report." both
            // become "report.xlsx", "Report.XLSX" is kept as it is, and "a.xls" becomes
            // "a.xls.xlsx".
            if (!fileName.toLowerCase().endsWith("." + extension)) {

                String fullPath = file.getPath();
                if (!fileName.endsWith(".")) {
                    fullPath += ".";
                }
                file = new File(fullPath + extension);
            }
            if ((file != null) && file.exists()) {
                int result = JOptionPane.showConfirmDialog(fc,
                        CommonBundleHolder.getMessage(AppKeyHolder.SAVE_DIALOG_REWRITE_FILE),
                        CommonBundleHolder.getMessage(AppKeyHolder.SAVE_DIALOG_WARNING),
                        JOptionPane.YES_NO_OPTION);
                // "No" reopens the chooser recursively, and that call's outcome replaces this one.
                // "Yes" (OK_OPTION, 0) keeps the file. Closing the prompt cancels.
                if (ONE == result) {
                    returnValue = showFileChooser(owner, fc);
                } else if (JOptionPane.OK_OPTION != result) {
                    file = null;
                    returnValue = JFileChooser.CANCEL_OPTION;
                }
            }
        } else {
            file = null;
            returnValue = JFileChooser.CANCEL_OPTION;
        }
        return returnValue;
    }

    public int getSelectedFilterIndex() {
        return selectedFilterIndex;
    }

    public File getFile() {
        return file;
    }

    public List<ReportFileFilter> getFilters() {
        return filters;
    }

    /**
     * Together with the constructor, this keeps filters non-null and non-empty for showSaveDialog.
     */
    public void setFilters(List<ReportFileFilter> filters) {
        if (filters == null || filters.size() == 0) {
            throw new IllegalArgumentException("Filters cannot be null or empty");
        }
        this.filters = filters;
    }

    /**
     * @param data - Expected data have the next format
     *            { {filter name - extension} {filter name ... }
     * @return list of filters
     */
    public static ArrayList<ReportFileFilter> createFilters(String[][] data) {
        // Each row gives a name and an extension, and its position becomes the filter index. For
        // example, FILTER_EXCEL_2007 in row 1 gives "Microsoft Excel 2007 (*.xlsx)" with index 1.
        // Every row needs at least two elements.
        ArrayList<ReportFileFilter> filters = new ArrayList<ReportFileFilter>();
        for (int i = 0; i < data.length; i++) {
            StringBuilder sb = new StringBuilder(data[i][0])
                    .append(" (*.").append(data[i][1]).append(")");
            filters.add(new ReportFileFilter(sb.toString(), data[i][1], i));
        }

        return filters;
    }
}
