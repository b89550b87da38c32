/*
 * Presents a logger table whose visible columns are a chosen subset, in order, of the underlying
 * model's columns. The list selectedColumnIndexes maps each visible position to an underlying
 * index. getColumnCount, getColumnName and getValueAt go through this map, while the getSuper
 * methods bypass it. A modal dialog, built on first request, lets the user tick columns; its Apply
 * button rebuilds the map and fires structure and data change events so the table redraws. Sorting
 * translates the visible index the same way, and updateData resets the map to the
 * subclass-supplied simpleColum.
 */
package com.epam.sono.desktop2.modules.logger;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.logger.statlog.FacadeStatTableModel;
import com.epam.sono.desktop2.modules.logger.statlog.StatisticsErrorsTableModel;
import com.epam.sono.desktop2.modules.logger.statlog.StatisticsFacadeClientVersionTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;

public abstract class AbstractLoggerTableModel extends ZAbstractTableModel implements ILoggerTableModel {

    private static final long serialVersionUID = 4731532138176219057L;

    /**
     * Visible-to-underlying column map: entry i is the underlying index shown at visible position
     * i; the constructor and the Apply handler fill it in ascending order.
     */
    protected List<Integer> selectedColumnIndexes = new ArrayList<>();
    /**
     * Cached by getColumnChooserDialog, so checkbox state persists between openings.
     */
    private ZwDialog columnChooserDialog;

    /**
     * Underlying column indexes that updateData(LoggerInteractionObject) restores as the visible
     * set; nothing here assigns it, so a subclass must fill it before that call.
     */
    protected Integer[] simpleColum;

    /**
     * Starts with every column visible: three resource keys give the map [0, 1, 2].
     */
    public AbstractLoggerTableModel(ResourceKeyHolder... columnResKeys) {
        super(columnResKeys);
        for (int i = 0; i < columnResKeys.length; i++) {
            selectedColumnIndexes.add(i);
        }
    }

    @Override
    public int getColumnCount() {
        return selectedColumnIndexes.size();
    }

    /**
     * Counts every underlying column, hidden ones included, unlike getColumnCount.
     */
    public int getSuperColumnCount() {
        return super.getColumnCount();
    }

    /**
     * Translates through the map: with map [0, 2, 5], visible column 1 takes the name of
     * underlying column 2.
     */
    @Override
    public String getColumnName(int columnIndex) {
        return super.getColumnName(selectedColumnIndexes.get(columnIndex));
    }
    
    public String getSuperColumnName(int columnIndex) {
        return super.getColumnName(columnIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return super.getValueAt(rowIndex, selectedColumnIndexes.get(columnIndex));
    }
    
    /**
     * Reads by underlying index, ignoring which columns are hidden.
     */
    public Object getSuperValueAt(int rowIndex, int columnIndex) {
        return super.getValueAt(rowIndex, columnIndex);
    }
    
    /**
     * Builds the dialog on the first call and returns the same instance afterwards.
     */
    public ZwDialog getColumnChooserDialog() {
        if (columnChooserDialog == null) {
            columnChooserDialog = createColumnChooserDialog();
            return columnChooserDialog;
        } else {
            return columnChooserDialog;
        }
    }

    /**
     * Lays out a check-all box and one box per column resource key, all ticked at start, above
     * Apply and Cancel. Each box's position in checkboxList equals its underlying column index,
     * and the Apply and Cancel handlers rely on that.
     */
    private ZwDialog createColumnChooserDialog() {

        final ZwDialog dialog = new ZwDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(CommonKeyHolder.COMMON_COLUMN_CHOOSER_TITLE), true);
        final List<ZwCheckbox> checkboxList = new ArrayList<>();
        final ResourceKeyHolder[] keyHolders = getColumnResKeys();

        final ZwButton buttonOk = ComponentFactory.button(CommonKeyHolder.APPLY);
        final ZwButton buttonCancel = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        final ZwPanel contentPanel = ContainerFactory.panel();
        contentPanel.setLayout(new BorderLayout());
        final ZwPanel springPanel = ContainerFactory.panel();

        final ZwCheckbox checkAll = new ZwCheckbox(GuiBundleHolder.getMessage(CommonKeyHolder.COMMON_CHECKBOX_TEXT), true);
        checkAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                for (final ZwCheckbox checkbox : checkboxList) {
                    checkbox.setChecked(checkAll.isSelected());
                }
                // Apply is enabled only while at least one column would stay visible; unticking
                // check-all unticks every box and so disables Apply.
                buttonOk.setEnabled(checkAll.isSelected());
            }
        });
        springPanel.setLayout(new SpringLayout());
        springPanel.add(checkAll);
        for (final ResourceKeyHolder keyHolder : keyHolders) {
            final ZwCheckbox checkbox = new ZwCheckbox(keyHolder, true);
            checkbox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final JCheckBox jCheckbox = (JCheckBox) e.getSource();
                    // Unticking any box clears check-all; ticking a box never sets it back on.
                    if (!jCheckbox.isSelected()) {
                        checkAll.setChecked(false);
                    }
                    int count = 0;
                    for (final ZwCheckbox zwCheckbox : checkboxList) {
                        if (!zwCheckbox.isSelected()) {
                            count++;
                        }
                    }
                    // count holds the unticked boxes, so Apply is disabled only when every box is
                    // unticked, e.g. 3 of 3.
                    buttonOk.setEnabled(count != checkboxList.size());
                }
            });
            springPanel.add(checkbox);
            checkboxList.add(checkbox);
        }
        // keyHolders.length + 1 rows hold the check-all row plus one row per column, laid out in a
        // single column with 5-pixel padding.
        SpringUtilities.makeCompactGrid(springPanel.getJComponent(), keyHolders.length + 1, 1, 5, 5, 5, 5);

        final ZwPanel flowPanel = ContainerFactory.panel();
        flowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectedColumnIndexes.clear();
                int count = 0;
                for (final ZwCheckbox checkbox : checkboxList) {
                    if (checkbox.isSelected()) {
                        // The loop position is the underlying column index, so ticking boxes 0 and
                        // 2 of 4 gives the map [0, 2].
                        selectedColumnIndexes.add(count);
                    }
                    count++;
                }
                // The structure change makes the table rebuild its columns from the new count and
                // names before the data refresh.
                fireTableStructureChanged();
                fireTableDataChanged();
                
                dialog.setVisible(false);
            }
        });
        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { 
                dialog.setVisible(false);
                int count = 0;
                for (final ZwCheckbox zwCheckbox : checkboxList) {
                    if (!zwCheckbox.isSelected()) {
                        count++;
                    }
                }
                // Ticks are restored only when every box was left unticked. In that case each
                // mapped column is ticked again, and check-all returns only if the map covered
                // every box (count reaches 0). Partial edits stay in the dialog after Cancel.
                if (count == checkboxList.size()) {
                    for (int i : selectedColumnIndexes) {
                        checkboxList.get(i).setChecked(true);
                        count--;
                    }
                    checkAll.setChecked(count == 0);
                }
            }
        });
        flowPanel.add(buttonOk);
        flowPanel.add(buttonCancel);

        contentPanel.add(springPanel, BorderLayout.CENTER);
        contentPanel.add(flowPanel, BorderLayout.SOUTH);

        dialog.add(contentPanel);
        dialog.pack();

        // Closing the window only hides it, so the cached instance can be shown again.
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        dialog.setLocationRelativeTo(AbstractSonoClient.getApplicationFrame());
        return dialog;
    }
    
    @Override
    public void sortByColumn(int columnIndex, boolean sortAscending) {
        if (this instanceof FacadeStatTableModel || this instanceof StatisticsErrorsTableModel 
                || this instanceof StatisticsFacadeClientVersionTableModel) {
            // the last row is taken out before sorting and appended again afterwards
            if (this != null && getFullCount() != 0) {
                // The last row index is getFullCount() - 1, cast to int for the row methods; with
                // 10 rows, row 9 is saved and removed.
                Object[] buff = getRow((int) (getFullCount() - 1));
                deleteRow((int) (getFullCount() - 1));
                // A visible index within the map is translated; an index beyond it is passed
                // unchanged as an underlying index.
                super.sortByColumn(columnIndex < selectedColumnIndexes.size()
                        ? selectedColumnIndexes.get(columnIndex) : columnIndex, sortAscending);
                addRow(buff);
            }
        } else {
            // An index past the visible count is used only if it appears in the map as an
            // underlying index. With map [0, 2, 5], index 5 sorts column 5, while index 4 leaves
            // sortColumnIndex at its previous value.
            if(columnIndex >= selectedColumnIndexes.size()) {
                for (Integer index : selectedColumnIndexes) {
                    if(index.equals(columnIndex)) {
                        sortColumnIndex = index;
                    }
                }
            } else {
                // With map [0, 2, 5], visible column 1 sorts underlying column 2.
                sortColumnIndex = selectedColumnIndexes.get(columnIndex);
            }
            
            super.sortByColumn(sortColumnIndex, sortAscending);
        }
    }

    /**
     * Ignores interactionObject and only resets the visible columns to simpleColum, then fires the
     * same two events as Apply.
     */
    public void updateData(LoggerInteractionObject interactionObject) {
        selectedColumnIndexes.clear();
        selectedColumnIndexes.addAll(Arrays.asList(simpleColum));
        fireTableStructureChanged();
        fireTableDataChanged();
    }
}
