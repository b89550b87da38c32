/*
 * Builds a Swing panel that lists monitoring report rows in a single-selection table and exposes
 * the row ids and names the user has selected. init must run before any other method, because the
 * table, the model and the panel are all created there and stay null until then. Report data
 * reaches the table only through the two updateModel overloads, which pass it to the shared model
 * that the table displays. Column 0 holds each row's numeric id and is collapsed to zero width, so
 * the user never sees it, while the id getters read it back.
 */
package com.epam.sono.desktop2.modules.ts.monitoring;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.soto.reports.monitoring.ReportListResponse;
import com.epam.soto.reports.monitoring.list.ReportItem;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class TSMonitoringResultPanel {

    private final static Logger LOGGER = Logger.getLogger(TSMonitoringResultPanel.class);

    private ZwTable resultTable;

    private TSMonitoringResultModel resultModel;

    private ZwPanel panel;

    private List<ZModuleMenuAction> allActionList;

    public void init() {
        initStaticComponents();
    }

    public int updateModel(ReportListResponse reportListResponse) {
        return resultModel.updateModel(reportListResponse);
    }

    public int updateModel(ReportItem reportItem) {
        return resultModel.updateModel(reportItem);
    }

    private void initStaticComponents() {
        // The table is a ZwTable subclass whose JTable reports selections made in code through
        // changedRowSelectionInterval and shows each cell's full text as a tooltip.
        resultTable = new ZwTable() {
            @Override
            protected JTable initTable() {
                return new JTable() {
                    private static final long serialVersionUID = -8761718705871330275L;

                    @Override
                    public void setRowSelectionInterval(int index0, int index1) {
                        super.setRowSelectionInterval(index0, index1);
                        // The notification runs only after super has applied the new selection, so
                        // anything it triggers sees the updated rows.
                        changedRowSelectionInterval();
                    }

                    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                        if (c instanceof JComponent) {
                            JComponent jc = (JComponent) c;
                            // The renderer and getValueAt use the same view row and column
                            // indices, so the tooltip matches the drawn cell; a null value gives
                            // an empty tooltip.
                            Object valueAt = this.getValueAt(rowIndex, vColIndex);
                            jc.setToolTipText(valueAt != null ? valueAt.toString() : "");
                        }
                        return c;
                    }
                };
            }
        };
        resultModel = new TSMonitoringResultModel() {
            private static final long serialVersionUID = 5483348430596901302L;

            @Override
            public void sortByColumn(int columnIndex, boolean sortAscending) {
                super.sortByColumn(columnIndex, sortAscending);
            }
        };
        // Widths go to the columns in order; the width of 1 for the id column is then overridden
        // when hideTableColumns collapses it.
        int[] widths = new int[]{1, 35, 200, 35, 35, 200};

        resultTable.setModel(resultModel);
        resultTable.setColumnsWidths(widths);
        resultTable.setRowHeight(20);
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // This runs after setModel because JTable builds its column model from the table model, so
        // column 0 exists only from that point on.
        hideTableColumns(0);

        panel = ContainerFactory.box(true, false);
        ZwBox rootBox = ContainerFactory.box(true, false);
        rootBox.add(ContainerFactory.scrollPane(resultTable));
        rootBox.setPreferredSize(new Dimension(1200, 800));
        panel.add(rootBox);

        allActionList = new ArrayList<ZModuleMenuAction>();
    }


    private void hideTableColumns(int... columnIndexes) {
        for (int index : columnIndexes) {
            // Setting the minimum, current and maximum widths to 0 keeps the column at zero width,
            // so the user cannot drag it open again.
            resultTable.getColumnModel().getColumn(index).setMinWidth(0);
            resultTable.getColumnModel().getColumn(index).setWidth(0);
            resultTable.getColumnModel().getColumn(index).setMaxWidth(0);
        }
    }

    public ZwTable getTable() {
        return resultTable;
    }

    public ZwPanel getPanel() {
        return panel;
    }

    public Long getSelectRowId() {
        // Gives 0L when no row is selected, where getSelectedRow is -1; otherwise it parses the
        // hidden id cell's text, so a cell with row id 42 gives 42L.
        return resultTable.getSelectedRow() > -1 ? Long.valueOf(resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString()) : 0L;
    }

    /**
     * Gives an empty list when nothing is selected; because the table uses single selection, the
     * list holds at most one id.
     */
    public List<Long> getSelectRowsId() {
        List<Long> rowsId = new ArrayList<>();

        for (int index : resultTable.getSelectedRows()) {
            Object value = resultTable.getValueAt(index, 0);
            rowsId.add(Long.valueOf(value.toString()));
        }

        return rowsId;
    }

    public String getExcelName() {
        // Reads the column-2 text of the selected row through view indices.
        return (String) resultTable.getValueAt(resultTable.getSelectedRow(), 2);
    }

    public void clearTable() {
        // The model is emptied and the change event fired before the header's sort indicator is
        // removed, so the view redraws with no rows and shows no stale sort arrow.
        resultModel.clear();
        resultModel.fireTableDataChanged();
        resultTable.removeSortingStateFromHeader();
        resultTable.revalidate();
    }

    public TSMonitoringResultModel getResultModel() {
        return resultModel;
    }
}
