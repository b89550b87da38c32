/*
 * Turns monitoring lists into table rows in one of two column layouts: search results and one
 * taxpayer's monitoring history. Each populate method clears the model and adds one row per list
 * through addRowSilent. The last cell of each row is a FindListTag that wraps the source list.
 * Each method then calls updateSort once. TAG_COLUMN_INDEX remembers where that tag sits for the
 * layout loaded last, and the row accessors read it, so a populate call must come before them.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringListStateEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.List;

/**
 * Model of table with found monitoring lists
 */
public class FindListTableModel extends TaggedTableModelWithOrdinal {
    private static final long serialVersionUID = 1927495128906825963L;
    /**
     * Tag column of the loaded layout: 8 or 9 after a populate call. Before that it holds the int
     * default 0, which is the ordinal text cell, not a tag.
     */
    private int TAG_COLUMN_INDEX;

    public class FindListTag {
        /** monitoring list */
        private MonitoringList list;

        public FindListTag(MonitoringList list) {
            this.list = list;
        }

        public MonitoringList getList() {
            return list;
        }

        public void setList(MonitoringList list) {
            this.list = list;
        }
    }

    public FindListTableModel(ResourceKeyHolder[] colNames, int columnIndex) {
        super(colNames, columnIndex);
    }

    public Long getListID(int rowIndex) {
        return ((FindListTag) getValueAt(rowIndex, TAG_COLUMN_INDEX)).getList().getId();
    }

    public MonitoringListStateEnum getMonitoringState(int rowIndex) {
        return ((FindListTag) getValueAt(rowIndex, TAG_COLUMN_INDEX)).getList().getMonitoringListStateEnum();
    }

    @Override
    public Object getRowTag(int rowIndex) {
        return getValueAt(rowIndex, TAG_COLUMN_INDEX);
    }

    public void populateByMonitoringList(List<MonitoringList> monitoringLists) {
        clear();

        // A null list leaves the model empty and the tag column unchanged, yet updateSort still
        // runs.
        if (monitoringLists != null) {
            int num = 1;
            // Row cells are ordinal, order number, order date, start monitoring date, type, state,
            // end date, id and tag; nine cells put the tag at index 8.
            TAG_COLUMN_INDEX = 8;
            for (MonitoringList monitoringList : monitoringLists) {
                // The cast through Object is checked only at run time. Ordinals are stored as
                // text, counting from "1".
                addRowSilent(new Object[]{
                        String.valueOf(num),
                        monitoringList.getOrderNumber(),
                        monitoringList.getOrderDate(),
                        monitoringList.getStartMonitoringDate(),
                        MonitoringEnumDictionary.getValue((AbstractEnum) (Object) monitoringList.getMonitoringType()),
                        MonitoringEnumDictionary.getValue(monitoringList.getMonitoringListStateEnum()),
                        monitoringList.getEndMonitoringDate(),
                        monitoringList.getId(),
                        new FindListTag(monitoringList)
                });
                num++;
            }
        }
        updateSort();
    }

    public void populateHistoryMonitoringList(List<MonitoringList> monitoringLists, String id) {
        clear();

        if (monitoringLists != null) {
            int num = 1;
            // Row cells are ordinal, type, order number, order date, start and end monitoring
            // dates, start date, department, state and tag; ten cells put the tag at index 9.
            TAG_COLUMN_INDEX = 9;
            for (MonitoringList monitoringList : monitoringLists) {
                String departmentName = "";
                for (TaxPayer taxPayer : monitoringList.getTaxPayers()) {
                    // Ids are compared as strings, and the first matching taxpayer names the
                    // department. With no match the cell stays "". A match without an active
                    // registration gives null.
                    if (taxPayer.getId().toString().equals(id)) {
                        departmentName = getTaxOrgName(taxPayer);
                        break;
                    }
                }
                addRowSilent(new Object[]{
                        String.valueOf(num),
                        MonitoringEnumDictionary.getValue((AbstractEnum) (Object) monitoringList.getMonitoringType()),
                        monitoringList.getOrderNumber(),
                        monitoringList.getOrderDate(),
                        monitoringList.getStartMonitoringDate(),
                        monitoringList.getEndMonitoringDate(),
                        monitoringList.getStartDate(),
                        departmentName,
                        MonitoringEnumDictionary.getValue(monitoringList.getMonitoringListStateEnum()),
                        new FindListTag(monitoringList)
                });
                num++;
            }
        }

        updateSort();
    }

    /**
     * Returns the official department name under a Kazakh default locale and the Russian name
     * otherwise, and null when there is no active registration for monitoring.
     */
    private String getTaxOrgName(TaxPayer taxPayer) {
        InisRegistration inisReg = taxPayer.getActiveRegistrationForMonitoring();
        if (inisReg != null) {
            if (LocaleUtil.defaultLocaleIsKazakh()) {
                return inisReg.getTaxDepartment().getDepartmentOfficalName();
            } else {
                return inisReg.getTaxDepartment().getDepartmentRusName();
            }
        }
        return null;
    }

}
