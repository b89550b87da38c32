/*
 * Turns the taxpayers of one monitoring list, or a list of monitoring taxpayer DTOs, into table
 * rows of eight cells: ordinal, getRnn value, getIinBin value, full name, localized category,
 * start date, tax department name, and a FindTaxPayerTag holding the TaxPayer. Both populate
 * methods clear the model, add rows through addRowSilent and call updateSort once at the end.
 * getRNN and getBIN read their values back through the tag that the inherited getRowTag returns.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.model.monitoringlist.MonitoringListModel;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringTaxPayerDTO;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

/**
 * model of table containing list of found tax payers
 */
public class FindTaxPayerTableModel extends TaggedTableModelWithOrdinal {
    private static final Logger LOG = Logger.getLogger(FindTaxPayerTableModel.class);
    private static final long serialVersionUID = 1040444244816185413L;

    public class FindTaxPayerTag {
        /** taxpayer */
        private TaxPayer taxPayer;

        public FindTaxPayerTag(TaxPayer taxPayer) {
            this.taxPayer = taxPayer;
        }

        public TaxPayer getTaxPayer() {
            return taxPayer;
        }

        public void setTaxPayer(TaxPayer taxPayer) {
            this.taxPayer = taxPayer;
        }
    }

    public FindTaxPayerTableModel(String[] colNames, int columnIndex) {
        super(colNames, columnIndex);
    }

    public void populateByTaxPayer(MonitoringList monitoringList) {
        clear();
        int num = 1;
        // There is no null check on the list or on its taxpayer collection. Every row shows the
        // list's own start date and the department taken from that taxpayer's active registration.
        for (TaxPayer taxPayer : monitoringList.getTaxPayers()) {
            addRowSilent(new Object[]{
                    String.valueOf(num),
                    taxPayer.getRnn(),
                    taxPayer.getIinBin(),
                    getFullName(taxPayer),
                    checkedCategory(taxPayer),
                    monitoringList.getStartDate(),
                    getTaxOrgName(taxPayer),
                    new FindTaxPayerTag(taxPayer)});
            num++;
        }

        updateSort();
    }

    public void populateByTaxPayers(List<MonitoringTaxPayerDTO> taxPayers, MonitoringListModel monitoringListModel) {
        clear();

        int num = 1;
        for (MonitoringTaxPayerDTO monitoringTaxPayerDTO : taxPayers) {
            TaxPayer taxPayer = monitoringTaxPayerDTO.getTaxPayer();
            Date startMonitoringDate = monitoringTaxPayerDTO.getStartMonitoringDate();

            // Here each row takes its start date from its DTO, and the department cell is always
            // an empty string.
            addRowSilent(new Object[]{
                    String.valueOf(num),
                    taxPayer.getRnn(),
                    taxPayer.getIinBin(),
                    getFullName(taxPayer),
                    checkedCategory(taxPayer),
                    startMonitoringDate,
                    "",
                    new FindTaxPayerTag(taxPayer)});

            num++;
        }

        updateSort();
    }

    /**
     * Null when the taxpayer has no main name.
     */
    private String getFullName(TaxPayer taxPayer) {
        String fullName = null;
        if (taxPayer.getMainName() != null) {
            fullName = taxPayer.getMainName().getFullName();
        }
        return fullName;
    }

    /**
     * Null when there is no category; otherwise the dictionary text, which is itself null for a
     * category without an entry.
     */
    private String checkedCategory(TaxPayer taxPayer) {
        String category = null;
        if (taxPayer.getCategory() != null) {
            category = MonitoringEnumDictionary.getValue((AbstractEnum) (Object) taxPayer.getCategory());
        }
        return category;
    }

    /**
     * Makes the same choice as FindListTableModel: the official name under a Kazakh default
     * locale, the Russian name otherwise, and null without an active registration.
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

    public String getRNN(int rowIndex) {
        // Casts whatever getRowTag returns to FindTaxPayerTag, so that cell must hold the tag
        // added by a populate method; any other object throws ClassCastException.
        return ((FindTaxPayerTag) getRowTag(rowIndex)).getTaxPayer().getRnn();
    }

    public String getBIN(int rowIndex) {
        return ((FindTaxPayerTag) getRowTag(rowIndex)).getTaxPayer().getIinBin();
    }

    /** display data */
    @Override
    public Object[] getRow(int rowIndex) {
        // The entry of data at rowIndex is cast straight to Object[]; an entry of another type
        // throws ClassCastException.
        return (Object[]) data.get(rowIndex);
    }
}
