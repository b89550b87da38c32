/*
 * Shows a timestamp-keyed map of archive files as two columns, file name and formatted date, in
 * the map's ascending key order. setData copies the map's entries into a list so rows can be
 * fetched by index.
 */
package com.epam.sono.desktop.installer.recovery;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

public class RecoveryTableModel extends AbstractTableModel {

    /**
     * Shared by every instance. It turns the millisecond key into day/month/year and 24-hour time
     * in the default time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    private static final long serialVersionUID = 5252069049250875750L;

    private List<Map.Entry<Long, File>> data;

    public RecoveryTableModel() {
        data = new ArrayList<Map.Entry<Long, File>>();
    }

    @Override
    public int getRowCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
            // -1 is not a visible column, since getColumnCount returns 2. It returns the File
            // itself, which the panel's actions use to reach the selected archive.
            case -1:
                return data.get(rowIndex).getValue();
            case 0:
                return data.get(rowIndex).getValue().getName();
            case 1:
                return DATE_FORMAT.format(new Date(data.get(rowIndex).getKey()));
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(final int column) {
        switch (column) {
            case 0:
                return "файл";
            case 1:
                return "сформирован";
            default:
                return "";
        }
    }

    /**
     * Clears the old rows and copies the new entries in the map's key order. The caller must fire
     * a table change for the view to update.
     */
    public void setData(final TreeMap<Long, File> data) {
        this.data.clear();
        this.data.addAll(data.entrySet());
    }

}
