/*
 * Collects client-side validation errors and server-side FLK errors for one form model into a
 * combined table and shows it as a tab of the owning InformationPage. Validation rows are kept in
 * step with the model's invalid-fields collection, and its size is checked against a fixed limit.
 * initStaticComponents must run before any other method, because it creates the table, the model
 * and the panels. setFnoModel must come after it, because that method replaces the mouse listener
 * with one that has no model yet. initDynamicComponents adds or removes the tab, selects the row
 * of the focused field, sizes the rows and toggles the limit warning. Clicking a row hands that
 * row's field to the form model as its focused field.
 */
package com.epam.sono.desktop.ui.common.fno.information;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.constants.DefaultColors;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 * Implementation of Error Page.
 */
public class ErrorPageImpl implements ErrorPage {

    private InformationPage parent;

    /**
     * Compared against the size of the model's invalid-fields collection, not against the table
     * row count; FLK rows never count toward it.
     */
    private static final int ERROR_LIMIT = 100;

    private static final String ERROR_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.ERRORPAGEIMPL_ERROR_TITLE);
    private static final String PRINT = GuiBundleHolder
            .getMessage(DesktopKeyHolder.ERRORPAGEIMPL_PRINT);
    /**
     * The limit is formatted into the warning text shown at the bottom of the page.
     */
    private static final String MORE_ERRORS = GuiBundleHolder
            .getMessage(DesktopKeyHolder.ERRORPAGEIMPL_MORE_ERRORS, ERROR_LIMIT);

    private FnoModel fnoModel;
    private Field focusedField;
    /**
     * Replaced in initStaticComponents; only the instance created there is attached to the table.
     */
    private ErrorTableMouseListener mListener;
    private AllErrorTableModel errorModel;
    private JTable errorTable;

    /**
     * Panel for error table
     */
    private JScrollPane errorPanel;
    private JButton btnPrint;

    /**
     * Print toolbar
     */
    private JPanel printPanel;
    private JPanel moreErrorsPannel;

    /**
     * Main panel
     */
    private JPanel panel;
    /**
     * print picks this report file or the Kazakh one below, depending on the default locale.
     */
    private static final String REPORT_DEFINITION_FILE = "reports/fno/FnoErrorReport.jrxml";
    private static final String REPORT_DEFINITION_FILE_KZ = "reports/fno/FnoErrorReport_KZ.jrxml";

    /**
     * Prefix of the report parameters that carry column headers, one parameter per column index
     * (COL_NAME_0, COL_NAME_1, and so on).
     */
    private static final String REPORT_COL_NAME = "COL_NAME_";

    /**
     * Default constructor.
     * 
     * @param owner - the InformationPage owner of this page.
     */
    public ErrorPageImpl(InformationPage owner) {
        super();
        parent = owner;
        mListener = new ErrorTableMouseListener();
    }

    @Override
    public Integer getValidateErrorCount() {
        // Counts table rows, which can differ from the invalid-fields size, because clearing the
        // table does not touch the model's collection.
        return errorModel.getValidateErrors().getRowCount();
    }

    @Override
    public Integer getFlkErrorCount() {
        return errorModel.getFlkErrors().getRowCount();
    }

    @Override
    public void removeValidateError(Field field) {
        // ErrorTableModel.removeRow matches on the field column only, so the null label and
        // message are placeholders; only the first row holding the field is removed.
        fnoModel.getInvalidFields().remove(field);
        errorModel.getValidateErrors().removeRow(new Object[] { null, null, field });
    }

    @Override
    public boolean containsValidateError(Field field) {
        return fnoModel.getInvalidFields().contains(field);
    }

    @Override
    public void addValidateError(Field field, String errorMessage) {
        // containsRow matches message and field together, so the same field with a new message
        // gets past this check.
        if (!errorModel.getValidateErrors().containsRow(new Object[] { null, errorMessage, field })) {
            fnoModel.getInvalidFields().add(field);
            String label;
            // Falls back to the field name when the field has no label.
            if (field.getLabel() != null) {
                label = field.getLabel();
            } else {
                label = field.getFieldName();
            }
            Object[] row = { label, errorMessage, field };
            // Drops any earlier row for this field before adding, so a field keeps one validation
            // row holding its latest message. Example: "required" followed by "too long" leaves
            // only the "too long" row.
            errorModel.getValidateErrors().removeRow(row);
            errorModel.getValidateErrors().addRow(row);
            errorTable.revalidate();
            errorTable.repaint();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addFlkError(Field field, String errorMessage) {
        // FLK rows are deduplicated only by the pair of field and message, so one field can show
        // several FLK errors; the invalid-fields collection is not touched.
        if (!errorModel.getFlkErrors().containsRow(new Object[] { null, errorMessage, field })) {
            String label;
            if (field.getLabel() != null) {
                label = field.getLabel();
            } else {
                label = field.getFieldName();
            }
            Object[] row = { label, errorMessage, field };
            errorModel.getFlkErrors().addRow(row);
            errorTable.revalidate();
            errorTable.repaint();
        }
    }

    @Override
    public void addFlkUnknownError(String errorMessage) {
        // With a null field, containsRow compares messages only among rows that also have no
        // field, so unbound errors are deduplicated by text.
        if (!errorModel.getFlkErrors().containsRow(new Object[] { null, errorMessage, null })) {
            // removeRow never matches a row without a field, so these rows go away only through
            // removeFlkErrors or clear.
            Object[] row = { "", errorMessage, null };
            errorModel.getFlkErrors().addRow(row);
            errorTable.revalidate();
            errorTable.repaint();
        }
    }

    @Override
    public void removeFlkErrors() {
        // Leaves validation rows and the invalid-fields collection untouched.
        errorModel.getFlkErrors().clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FnoModel getFnoModel() {
        return fnoModel;
    }

    @Override
    public void setFnoModel(FnoModel fnoModel) {
        this.fnoModel = fnoModel;
        // The listener needs the model to push the clicked row's field back as the focused field.
        mListener.setFnoModel(this.fnoModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFocusedField(Field field) {
        // Read by initDynamicComponents to select the matching table row.
        focusedField = field;
    }

    @Override
    public Field getFocusedField() {
        return focusedField;
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public void initStaticComponents() {
        errorTable = new JTable();
        // Replaces the constructor's listener, which is why a model set earlier would not reach
        // the table's listener.
        mListener = new ErrorTableMouseListener();
        mListener.setTable(errorTable);
        errorModel = new AllErrorTableModel();
        errorTable.addMouseListener(mListener);
        errorTable.setModel(errorModel);
        // Long texts in String columns are drawn by MultiLineCellRenderer; row heights are still
        // set by evaluateRowHeight.
        errorTable.setDefaultRenderer(String.class, new MultiLineCellRenderer());
        // color items that have errors in red
        errorTable.setSelectionBackground(DefaultColors.INVALID_BACKGROUND_COLOR);
        errorTable.setBackground(DefaultColors.VALID_BACKGROUND_COLOR);
        errorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        errorPanel = ComponentFactory.getContainerFactory().createDefaultScrollPane();
        errorPanel.setViewportView(errorTable);

        panel = new JPanel();

        btnPrint = new JButton(PRINT);
        btnPrint.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });
        printPanel = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();
        printPanel.add(btnPrint);

        panel.setLayout(new BorderLayout());
        panel.add(printPanel, BorderLayout.NORTH);
        panel.add(errorPanel, BorderLayout.CENTER);

        // Warning strip at the bottom; initDynamicComponents shows it only while the error limit
        // is reached.
        moreErrorsPannel = ComponentFactory.getContainerFactory().createBorderPanel();
        JTextField htmlPane = ComponentFactory.getTextComponentFactory()
                .createOneLineStaticText(MORE_ERRORS);
        moreErrorsPannel.add(htmlPane);
        htmlPane.setFont(moreErrorsPannel.getFont().deriveFont(Font.BOLD, 14));
        htmlPane.setForeground(Color.RED);
        panel.add(moreErrorsPannel, BorderLayout.SOUTH);
    }

    @Override
    public void initDynamicComponents() {
        // The tab exists only while there are errors; addPage also selects the tab when errors are
        // present.
        if (errorModel.getRowCount() == 0) {
            parent.removePage(this);
        } else {
            parent.addPage(this);
        }
        for (int i = 0; i < errorTable.getRowCount(); i++) {
            // Column 2 of the model holds the Field object and is read straight from the model.
            Object field = errorTable.getModel().getValueAt(i, 2);
            if (field != null) {
                // The table allows single selection only, so each match replaces the previous
                // selection.
                if (field.equals(focusedField)) {
                    errorTable.getSelectionModel().setSelectionInterval(i, i);
                }
            }
            // Row height follows the message text and falls back to the label column when the
            // message is null.
            if (errorTable.getValueAt(i, 1) != null) {
                errorTable.setRowHeight(i,
                        evaluateRowHeight(errorTable.getValueAt(i, 1).toString()));
            } else {
                errorTable.setRowHeight(i,
                        evaluateRowHeight(errorTable.getValueAt(i, 0).toString()));
            }
        }
        moreErrorsPannel.setVisible(isErrorLimitReached());
    }

    @Override
    public void print() {
        // Column headers are passed as report parameters, and the combined table model serves as
        // the report's data source.
        TableModel currentTableModel = errorTable.getModel();

        if (null != currentTableModel) {
            // Set the column headers
            Map<String, Object> params = new HashMap<String, Object>();

            for (int i = 0; i < currentTableModel.getColumnCount(); i++) {
                params.put(REPORT_COL_NAME + Integer.toString(i), currentTableModel.getColumnName(i));
            }

            // Needs setFnoModel to have been called, or this line fails on a null model.
            params.put("formCode", fnoModel.getFno().getCode());
            params.put("hight", 200);

            // The printer instance is not kept; everything print does goes through its
            // constructor.
            @SuppressWarnings("unused")
			JasperPrinter printer = new JasperPrinter(new JRTableModelDataSource(currentTableModel),
                    params, LocaleUtil.defaultLocaleIsKazakh() ? REPORT_DEFINITION_FILE_KZ
                            : REPORT_DEFINITION_FILE);
        }
    }

    @Override
    public void initData() {
        // Data is bound in other methods
    }

    @Override
    public void die() {
        // Nothing to do here
    }

    @Override
    public String getName() {
        return ERROR_TITLE;
    }

    @Override
    public void clear() {
        // Also empties the model's invalid-fields collection, so the error limit resets along with
        // the table.
        errorModel.clear();
        getFnoModel().getInvalidFields().clear();
        moreErrorsPannel.setVisible(false);
    }

    /**
     * Evaluates height of a row for long texts, because long text doesn't expand to multiple lines.
     * 
     * @param text - text to evaluate
     * @return row height
     */
    private int evaluateRowHeight(String text) {
        /** Size of column 0 */
        int column0 = parent.getComponent().getWidth() / 2;
        // The parent component reports a width of 0 before it is laid out.
        if (column0 == 0) {
            // If the form isn't initialized we take default value
            column0 = 488;
        }
        // Example: a parent 800 wide gives column0 = 400, and text 900 wide gives 1 + 900 / 400 =
        // 3 lines, so a base row height of 16 becomes 48. Integer division means text exactly 400
        // wide already counts as 2 lines.
        int textWidth = errorTable.getFontMetrics(errorTable.getFont()).stringWidth(text);
        int lines = 1 + textWidth / column0;
        return errorTable.getRowHeight() * lines;
    }

    @Override
    public boolean isErrorLimitReached() {
        // Uses >=, so exactly 100 invalid fields already counts as reaching the limit.
        return fnoModel.getInvalidFields().size() >= ERROR_LIMIT;
    }

}
