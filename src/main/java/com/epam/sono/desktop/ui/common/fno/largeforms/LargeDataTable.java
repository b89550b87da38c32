/*
 * Builds and manages the Swing table that edits the repeating rows of a large form sheet, with a
 * stub panel and "add first row" button shown in its place while there are no rows. Row data comes
 * from a RowProvider obtained for the sheet's parent form and its FormData, and LargeTableModel
 * exposes it column by column, one column per sorted field. Rendering and editing are wired per
 * column from each field's geometry, and that geometry also gives the scroll pane bounds. A popup
 * menu on the table adds, deletes, clears, jumps to rows, toggles automatic row adding and runs
 * single-field calc scripts. Whenever rows are inserted or deleted, every large page of the same
 * CForm switches between its stub panel and its table together.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import com.epam.sono.app.delegate.ScriptWorkDelegate;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.largeforms.RowProvider;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.CForm;
import com.epam.sono.desktop.ui.common.fno.page.CFnoPage;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Represents form elements within large data forms - table.
 */
public class LargeDataTable {
    /**
     * Localized menu, dialog and message texts, resolved once when the class is loaded.
     */
    private static final String ADD_ROW = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_ADD_ROW);
    private static final String DELETE_ROW = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_DELETE_ROW);
    private static final String REMOVE_ALL = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_REMOVE_ALL);
    private static final String REMOVE_ALL_CONFIRMATION = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_REMOVE_ALL_CONFIRMATION);
    private static final String MOVE_TO_ROW = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_MOVE_TO_ROW);
    private static final String CHOOSE_ROW_TO_MOVE_TO = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_CHOOSE_ROW_TO_MOVE_TO);
    private static final String ENABLE_AUTO_ROW_ADD = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_ENABLE_AUTO_ROW_ADD);
    private static final String AUTO_ROW_ADD_ENABLED = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_AUTO_ROW_ADD_ENABLED);
    private static final String AUTO_ROW_ADD_DISABLED = GuiBundleHolder.getMessage(DesktopKeyHolder.LARGEDATATABLE_AUTO_ROW_ADD_DISABLED);
    private static final String SIMPLE_SINGLE_SCRIPT = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_SIMPLE_SINGLE_SCRIPT);

    /**
     * Extra spacing, in field units, given to the last column, which has no following field to
     * measure a gap against.
     */
    private static final Double INDENT = 5.0;

    /**
     * Source of row data; setVisible reinitializes it and the calc-script action reinitializes it
     * after a script has run.
     */
    private RowProvider rowProvider;
    private JTable table;

    private CForm form;
    private Sheet sheet;
    private JScrollPane scPane;
    private JPanel stubPanel;

    /**
     * Area of the sheet reserved for the row set; the stub panel takes it as its bounds and the
     * scroll pane takes its y and height.
     */
    private Rectangle rowSetArea;
    private List<Field> fields;

    private JPopupMenu popupMenu;
    private JMenuItem addRowAction;
    private JMenuItem deleteRowAction;
    private JMenuItem removeAllAction;
    private JMenuItem moveToRowAction;
    private JMenuItem simpleCalcScriptAction;

    private JCheckBox autoRowAddCheckBox;

    /**
     * The real model is installed while the table is visible, the empty one while it is hidden.
     */
    private LargeTableModel largeTableModel;
    private EmptyLargeTableModel dummyTableModel;

    /**
     * Remember popup coordinates in case when deleteRowAction or
     * simpleCalcScriptAction is invoked later.
     */
    private int popupSelectedRow = -1;
    /**
     * Both stay -1 until the first popup; later popups overwrite them with
     * rowAtPoint/columnAtPoint results, which are -1 when the click misses a cell.
     */
    private int popupSelectedCol = -1;

    /**
     * Exposed through getPupupMenuListener so other components can open the same popup; the
     * handler then reads the editing row and column instead of the clicked point.
     */
    private MouseListener pupupMenuListener;

    /**
     * Sum of the pixel column widths, margins included, plus the left x of the first field; both
     * are filled by initTableRenderingAndEditing and read by calculateTableArea.
     */
    private int tableWidth;
    private int tableTopLeftCornerX;
    private ZwButton addFirstRowButton;

    private FNOAutoEnumerator autoEnumerator;

    private LargeLocalDBGroup largeDBGroup;

    private ScriptWorkDelegate calc;

    /**
     * Throws IllegalArgumentException when the sheet has no row fields, because row height and
     * column layout are taken from fields.get(0) onward.
     */
    public LargeDataTable(CForm form, Sheet sheet, Rectangle rowSetArea,
            LargeLocalDBGroup largeDBGroup, FNOAutoEnumerator autoEnumerator,
            ScriptWorkDelegate calc) throws LargeLocalDBException {
        this.form = form;
        this.sheet = sheet;
        this.rowSetArea = rowSetArea;
        this.autoEnumerator = autoEnumerator;
        // The sheet's parent form is the key for looking up its FormData in the declaration's
        // model, and together they select the RowProvider.
        Form currentForm = sheet.getSheetGroup().getParentForm();
        FormData currentFormData = form.getDeclaration().getFnoModel()
                .getForms().get(currentForm);
        this.rowProvider = RowProvider.getInstance(currentForm, currentFormData,
                largeDBGroup, this.autoEnumerator);
        this.fields = LargeFormsHelper.sortFields(sheet);
        if (fields.size() == 0) {
            throw new IllegalArgumentException(
                    MessageFormat
                            .format("Provided form has been marked as large, but does not contain any fields in row: {0}",
                                    form.getForm().getFormName()));
        }
        // Made before createTable, so setVisible(false) always has a model to switch to.
        this.dummyTableModel = new EmptyLargeTableModel(this.fields,
                this.rowProvider);
        this.calc = calc;
        this.largeDBGroup = largeDBGroup;
        createTable();
    }

    /**
     * Returns the scroll pane, not the table; the stub panel is returned separately by
     * getStubPanel.
     */
    public JComponent getComponent() {
        return this.scPane;
    }

    public RowProvider getRowProvider() {
        return this.rowProvider;
    }

    /**
     * Data was changed in RowProvider - now update UI component - table.
     */
    public void fireRowDataChanged() {
        ((LargeTableModel) table.getModel()).fireTableDataChanged();
    }

    /**
     * Tells if the alternative table model should display elements disabled.
     */
    public void setEnabled(boolean enabled) {
        // Disables the JTable, the model's own enabled flag used for cell display, and the
        // first-row button in one step.
        this.table.setEnabled(enabled);
        ((LargeTableModel) this.table.getModel()).setTableEnabled(enabled);
        this.addFirstRowButton.setEnabled(enabled);
    }

    /**
     * Switches between the real and the empty table model and refreshes the
     * table setup accordingly.
     */
    public void setVisible(boolean visible) {
        // The model is swapped before the renderer and editor are rebuilt, because
        // initTableRenderingAndEditing walks the current model's columns.
        table.setModel(visible ? largeTableModel : dummyTableModel);
        if (visible) {
            // Reloads row data only when the real model is shown, so the visible table reflects
            // the current store.
            rowProvider.reinitialize();
        }
        initTableRenderingAndEditing();
        table.setVisible(visible);
        addFirstRowButton.setVisible(visible);
        // Row count of whichever model is now installed decides whether the large pages show their
        // tables or their stub panels.
        setRelatedLargeDataTablesEnabled(table.getModel().getRowCount() > 0);
    }

    /**
     * Commits any in-progress cell edit through the editor; does nothing when no cell is being
     * edited.
     */
    public void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Drops any in-progress cell edit without writing it to the model.
     */
    public void cancelEditing() {
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
    }

    public CForm getParentCForm() {
        return form;
    }

    public void addSelectionListener(ListSelectionListener selectionListener) {
        this.table.getSelectionModel().addListSelectionListener(
                selectionListener);
    }

    /**
     * On all large pages of the form shows the stub panel when disabled and
     * the table when enabled.
     */
    private void setRelatedLargeDataTablesEnabled(boolean enabled) {
        // Loops over every page of the form, including the one holding this table, so all large
        // pages toggle together; false shows each stub and hides each scroll pane, true does the
        // reverse, and each table's data is then refreshed.
        List<CFnoPage> pages = form.getFnoPages();
        for (CFnoPage page : pages) {
            if (page.isLarge()) {
                page.getLargeDataTable().stubPanel
                        .setVisible(enabled ? false : true);
                page.getLargeDataTable().scPane.setVisible(enabled ? true : false);
                page.getLargeDataTable().table.setEnabled(enabled);
                page.getLargeDataTable().fireRowDataChanged();
            }
        }
    }

    /**
     * Builds the model, the JTable, the popup menu, the renderers and editors, the stub panel and
     * the scroll pane, in that order; calculateTableArea runs last because it needs the tableWidth
     * and tableTopLeftCornerX set by initTableRenderingAndEditing.
     */
    private void createTable() {
        this.largeTableModel = new LargeTableModel(fields, rowProvider);
        this.largeTableModel.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                // Only row insertions and deletions can switch between empty and non-empty, so
                // update events do not toggle the pages.
                if (e.getType() == TableModelEvent.INSERT
                        || e.getType() == TableModelEvent.DELETE) {
                    setRelatedLargeDataTablesEnabled(table.getModel()
                            .getRowCount() > 0);
                }
            }
        });
        // The header is removed because the sheet layout around the row area acts as the column
        // titles.
        table = new JTable(largeTableModel);
        table.setTableHeader(null);

        // The sheet brush color, or black when none is set, is used for background, selection and
        // grid, so selected rows and cell borders blend in.
        Color bgColor = this.sheet.getBrushcolor() == null ? Color.BLACK
                : new Color(sheet.getBrushcolor().intValue());
        table.setBackground(bgColor);
        table.setSelectionBackground(bgColor);
        table.setGridColor(bgColor);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        int rowMargin = 5;
        // Every row takes the height of the first field in pixels plus a 5-pixel margin; for
        // example a field 20 pixels high gives 25-pixel rows.
        table.setRowHeight(SizeConverter.toPixels(fields.get(0).getHeight()) + rowMargin);
        table.setRowMargin(rowMargin);

        this.popupMenu = new JPopupMenu();
        this.addRowAction = createPopupItem(ADD_ROW);
        this.deleteRowAction = createPopupItem(DELETE_ROW);
        this.removeAllAction = createPopupItem(REMOVE_ALL);
        this.moveToRowAction = createPopupItem(MOVE_TO_ROW);
        this.autoRowAddCheckBox = createCheckBox(ENABLE_AUTO_ROW_ADD);
        this.simpleCalcScriptAction = createPopupItem(SIMPLE_SINGLE_SCRIPT);
        this.popupMenu.add(this.addRowAction);
        this.popupMenu.add(this.deleteRowAction);
        this.popupMenu.add(this.moveToRowAction);
        this.popupMenu.add(this.autoRowAddCheckBox);
        this.popupMenu.addSeparator();
        this.popupMenu.add(this.removeAllAction);
        this.popupMenu.add(this.simpleCalcScriptAction);

        // Before the popup opens, items are enabled from the current state: deleting and clearing
        // need at least one row, and manual adding is off while auto-add is on.
        this.pupupMenuListener = new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                boolean isEmptyTable = table.getModel().getRowCount() <= 0;
                if (e.isPopupTrigger() && table.isEnabled()) {
                    deleteRowAction.setEnabled(!isEmptyTable);
                    removeAllAction.setEnabled(!isEmptyTable);
                    addRowAction.setEnabled(!form.getDeclaration()
                            .isRowAutoAddEnabled());
                    autoRowAddCheckBox.setSelected(form.getDeclaration()
                            .isRowAutoAddEnabled());
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                    // The target cell is taken from the click point when the event comes from the
                    // table itself and from the active editor otherwise.
                    popupSelectedRow = (e.getSource() instanceof JTable ? table
                            .rowAtPoint(e.getPoint()) : table.getEditingRow());
                    popupSelectedCol = (e.getSource() instanceof JTable ? table
                            .columnAtPoint(e.getPoint()) : table
                            .getEditingColumn());

                    boolean simpleCalcScriptActionEnabled = false;
                    // Column 0 and a missed column (-1) leave the calc-script item disabled; any
                    // other column enables it only when calc reports its field as auto-calculated.
                    if (popupSelectedCol > 0) {
                        Field focusedField = fields.get(popupSelectedCol);
                        simpleCalcScriptActionEnabled = calc
                                .isFieldAutoCalculated(focusedField);
                    }
                    simpleCalcScriptAction
                            .setEnabled(simpleCalcScriptActionEnabled);

                    // Ends any running cell edit so the chosen action works on committed data.
                    table.editingStopped(new ChangeEvent(popupMenu));
                }
            }
        };

        table.addMouseListener(pupupMenuListener);

        initPopupMenuActions();
        initTableRenderingAndEditing();

        stubPanel = new JPanel();
        addFirstRowButton = ComponentFactory
                .button(DesktopKeyHolder.LARGEDATATABLE_ADD_FIRST_ROW);
        addFirstRowButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The pages are switched to their tables before the row is added, so the new first
                // row appears at once in place of the stub.
                setRelatedLargeDataTablesEnabled(true);
                ((LargeTableModel) table.getModel()).addNewRow();
            }
        });

        stubPanel.add(addFirstRowButton.getJComponent());
        stubPanel.setBounds(rowSetArea);
        // The stub starts visible only when the model has no rows.
        stubPanel.setVisible(table.getModel().getRowCount() <= 0);

        this.scPane = new JScrollPane(table);
        this.scPane.setBounds(calculateTableArea(rowMargin));

        this.scPane.setBorder(BorderFactory.createLineBorder(bgColor));
        this.scPane.setBackground(bgColor);
    }

    public MouseListener getPupupMenuListener() {
        return this.pupupMenuListener;
    }

    public JPanel getStubPanel() {
        return this.stubPanel;
    }

    /**
     * Set up cell renderer & editor. Configure key bindings and filters.
     */
    private void initTableRenderingAndEditing() {
        // Key bindings and filters are reapplied to the table on each call, because setVisible
        // calls this method again after swapping models.
        new LargeDataTableKeyConfig(form).configureTable(this.table);
        final CellEditor cellEditor = new CellEditor(fields, this,
                autoEnumerator);
        // The renderer wraps the JTable's default renderer for cell (0, 0) and uses the field list
        // for per-column display.
        CellRenderer cellRenderer = new CellRenderer(
                table.getCellRenderer(0, 0), fields);
        Enumeration<TableColumn> columns = table.getColumnModel().getColumns();

        // When the form's tree gets focus, any open cell edit is stopped so the edit is committed
        // before the user moves elsewhere.
        form.getDeclaration().getFnoTree().getComponent()
                .addFocusListener(new FocusListener() {

                    @Override
                    public void focusLost(FocusEvent e) {
                    }

                    @Override
                    public void focusGained(FocusEvent e) {
                        cellEditor.stopEditing();
                    }
                });
        // Columns and fields are matched by index: column n shows fields.get(n), so the sorted
        // field order has to match the model's column order.
        int counter = 0;
        tableTopLeftCornerX = SizeConverter.toPixels(fields.get(counter).getX());
        while (columns.hasMoreElements()) {
            Field field = fields.get(counter);
            int innerMargin = 0;
            // The margin after a column is the gap, or overlap, between the field's right edge and
            // the next field's x, converted to pixels and made positive; for example x=10 and
            // width=20 with the next x at 32 gives -2 before conversion, and its absolute pixel
            // value becomes the margin.
            if (counter + 1 < fields.size()) {
                innerMargin = SizeConverter
                        .toPixels(field.getX() + field.getWidth()
                                - fields.get(counter + 1).getX());
                innerMargin = innerMargin < 0 ? innerMargin * -1 : innerMargin;
            } else {
                // The last column has no neighbour, so it gets the fixed INDENT as its margin.
                innerMargin = SizeConverter.toPixels(INDENT);
            }
            // tableWidth adds up each field width plus margin with +=, and the same sum caps each
            // column's width.
            tableWidth += SizeConverter.toPixels(field.getWidth())
                    + innerMargin;
            TableColumn column = columns.nextElement();
            column.setCellRenderer(cellRenderer);
            column.setMaxWidth(SizeConverter.toPixels(field.getWidth())
                    + innerMargin);
            column.setCellEditor(cellEditor);
            column.setResizable(false);
            counter++;
        }
        // The shared editor is also set as the table's editor, and removeEditor then closes any
        // edit that was open while the columns were rebuilt.
        this.table.setCellEditor(cellEditor);
        table.removeEditor();
    }

    /**
     * With rowMargin 5, integer division gives 2, so the pane starts 2 pixels below the row area
     * and is 2 pixels taller; the width adds 15 pixels for the vertical scroll bar.
     */
    private Rectangle calculateTableArea(int rowMargin) {
        int scrollerWidth = 15;
        int y = (int) rowSetArea.getY() + rowMargin / 2;
        int height = (int) rowSetArea.getHeight() + rowMargin / 2;

        return new Rectangle(tableTopLeftCornerX, y, tableWidth
                + scrollerWidth, height);
    }

    private JMenuItem createPopupItem(String title) {
        JMenuItem item = new JMenuItem(title);
        item.setFont(GuiDecoration.FONT_COMPONENT);
        item.setForeground(GuiDecoration.COLOR_POPUP_MENU_TEM);
        return item;
    }

    private JCheckBox createCheckBox(String title) {
        JCheckBox out = new JCheckBox(title);
        out.setFont(GuiDecoration.FONT_COMPONENT);
        out.setForeground(GuiDecoration.COLOR_POPUP_MENU_TEM);
        out.setOpaque(false);

        return out;
    }

    private void initPopupMenuActions() {
        this.addRowAction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((LargeTableModel) table.getModel()).addNewRow();
            }
        });
        this.deleteRowAction.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Uses the row recorded when the popup opened, since the menu item's own event
                // carries no table position; -1 means the click was not on a row.
                if (popupSelectedRow >= 0) {
                    ((LargeTableModel) table.getModel())
                            .removeRow(popupSelectedRow);
                }
            }
        });

        this.removeAllAction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The second option, the localized "No", is the default button, so the
                // confirmation only goes ahead when the first button is pressed.
                final Object[] options = {
                        GuiBundleHolder
                                .getMessage(DesktopKeyHolder.LARGEDATATABLE_YES),
                        GuiBundleHolder
                                .getMessage(DesktopKeyHolder.LARGEDATATABLE_NO) };
                final int res = JOptionPane.showOptionDialog(popupMenu,
                        REMOVE_ALL_CONFIRMATION, "", JOptionPane.OK_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, options,
                        options[1]);
                // showOptionDialog returns the index of the chosen option, so 0 (OK_OPTION) here
                // means the first, localized "Yes", button.
                if (res == JOptionPane.OK_OPTION) {
                    ((LargeTableModel) table.getModel()).removeAll();
                }
            }
        });

        this.moveToRowAction.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A dialog is built around the JOptionPane so it can hold a custom text field
                // whose document is sent to the pane as its input value.
                JOptionPane optionPane = new JOptionPane();

                JTextField field = getFormattedTextField(optionPane);

                final Object[] msg = {
                        CHOOSE_ROW_TO_MOVE_TO + " (1 - "
                                + table.getRowCount() + "):", field };
                optionPane.setMessage(msg);
                optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
                optionPane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
                JDialog dialog = optionPane.createDialog(popupMenu,
                        MOVE_TO_ROW);
                dialog.setVisible(true);

                // Goes ahead only when OK was pressed and the document holds at least one digit;
                // closing the dialog leaves the value null.
                Object value = optionPane.getValue();
                if (value != null && value instanceof Integer
                        && (Integer) value == JOptionPane.OK_OPTION
                        && ((NumberFilterDocument) optionPane.getInputValue())
                                .getLength() != 0) {
                    // Entry is 1-based and the table is 0-based: typing 5 gives 4, and 0 gives -1,
                    // which is clamped to 0.
                    int res = 0;
                    try {
                        res = Integer
                                .parseInt(((NumberFilterDocument) optionPane
                                        .getInputValue()).getText(
                                        0,
                                        ((NumberFilterDocument) optionPane
                                                .getInputValue()).getLength())) - 1;
                        res = res <= 0 ? 0 : res;
                    } catch (BadLocationException e1) {
                    }
                    // An index beyond the last row, such as 50 in a 10-row table, jumps to the
                    // last row instead (index 9).
                    moveToRowInTable(getRowsToChooseFrom().contains(res) ? res
                            : table.getRowCount() - 1);
                }
            }
        });

        this.autoRowAddCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                AbstractButton abstractButton = (AbstractButton) e.getSource();
                // Auto-add is stored on the declaration, not on this table, so every large table
                // of the form shares it; the popup listener reads it back each time the menu
                // opens.
                form.getDeclaration().setRowAutoAddEnabled(
                        abstractButton.getModel().isSelected());
                JOptionPane
                        .showMessageDialog(
                                popupMenu,
                                form.getDeclaration().isRowAutoAddEnabled() ? AUTO_ROW_ADD_ENABLED
                                        : AUTO_ROW_ADD_DISABLED,
                                ENABLE_AUTO_ROW_ADD,
                                JOptionPane.INFORMATION_MESSAGE);
            }
        });

        this.simpleCalcScriptAction.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs the calc script of the field for the column and row remembered from the
                // popup, then reloads rows, notifies the FNO model of the change and repaints the
                // table.
                Field focusedField = fields.get(popupSelectedCol);
                calc.executeSingleCalcScripts(largeDBGroup, focusedField,
                        popupSelectedRow);
                rowProvider.reinitialize();
                form.getDeclaration().getFnoModel().dataUpdated();
                fireRowDataChanged();
            }
        });
    }

    /**
     * Scrolls the table to the given row and selects it.
     */
    public void moveToRowInTable(int selectedRow) {
        // Scrolls before selecting so the chosen row is on screen once selected.
        table.scrollRectToVisible(table.getCellRect(selectedRow, 0, false));
        table.changeSelection(selectedRow, 0, false, false);
    }

    /**
     * Returns every valid 0-based row index, from 0 to rowCount - 1, used to check the typed
     * target row.
     */
    private Collection<Integer> getRowsToChooseFrom() {
        int rows = table.getRowCount();
        Collection<Integer> out = new ArrayList<Integer>();
        for (int i = 0; i < rows; i++) {
            out.add(i);
        }
        return out;
    }

    public JTable getTable() {
        return this.table;
    }

    public JScrollPane getScPane() {
        return scPane;
    }

    /**
     * Predefined number formatted text field for option pane.
     */
    private JTextField getFormattedTextField(final JOptionPane optionPane) {
        // Each property change on the field pushes its document into the option pane's input
        // value, which the move-to-row handler casts back to NumberFilterDocument to read the
        // typed digits.
        final JTextField field = new JTextField(10);
        field.setDocument(new NumberFilterDocument());
        field.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                optionPane.setInputValue(field.getDocument());
            }
        });
        return field;
    }

    /*
     * Custom swing document that only accepts numbers. Inserting a minus sign
     * is rejected to prevent expressions like "-1-3".
     */
    private class NumberFilterDocument extends PlainDocument {
        /**
         * Reused for each insert to build the text as it would be after the insert, before
         * committing.
         */
        private StringBuffer scratchBuffer;

        public NumberFilterDocument() {
            scratchBuffer = new StringBuffer();
        }

        @Override
        public void insertString(int offset, String text, AttributeSet aset)
                throws BadLocationException {
            if (text == null) {
                return;
            }
            // For a single "-" the buffer stays empty, parsing the empty string fails and the
            // minus is rejected.
            scratchBuffer.setLength(0);
            if (!text.equalsIgnoreCase("-")) {
                scratchBuffer.append(getText(0, getLength()));
                scratchBuffer.insert(offset, text);
                // A trailing '0' keeps the text numeric when the result is still valid; for
                // example "12" with "3" inserted at offset 2 becomes "1230", which parses, while
                // inserting "a" gives "12a0", which fails.
                scratchBuffer.append('0');
            }
            try {
                // Only text that parses as an int is passed to PlainDocument; anything else is
                // silently dropped.
                Integer.parseInt(scratchBuffer.toString());
            } catch (NumberFormatException nfe) {
                return;
            }
            super.insertString(offset, text, aset);
        }
    }
}
