/*
 * Table model for the rows of a customer pyramid 2009 report. The constructor asks the helper for
 * the rows of a given report id, passing along this model's header object, and stores the list
 * through setData. Columns 0 to 11 map to item getters in the same order in getValueAt,
 * getColumnClass, getColumnName and CustomerPyramid2009ReportItemComparator, which the superclass
 * receives for sorting. getRow and getHeader give callers the item objects and the header instance
 * themselves.
 */
package com.epam.sono.desktop.ui.ni.vat.report.customer;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.Customer2009HeaderWrapper;
import com.epam.sono.app.model.registration.vat.report.CustomerPyramid2009ReportItem;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.desktop.ui.ni.vat.SortedTableModel;

import java.math.BigDecimal;
import java.util.NoSuchElementException;

public class CustomerPyramid2009ReportTableModel extends SortedTableModel<CustomerPyramid2009ReportItem> {
    private static final long serialVersionUID = 3853797159922771290L;
    /**
     * Must equal the number of cases handled in the column switches (0 to 11); a larger value
     * would make the table request an index that throws.
     */
    public static final int COLUNM_COUNT = 12;
    
    /**
     * Initialized at declaration, so it is already non-null when the constructor body passes it to
     * the helper; getHeader returns this same instance.
     */
    private Customer2009HeaderWrapper header = new Customer2009HeaderWrapper();


	public CustomerPyramid2009ReportTableModel(Long reportId, PyramidReportHelper helper) {
		super(new CustomerPyramid2009ReportItemComparator());

		// Field initializers run after super(...) and before this line, so the header exists by
		// the time it reaches the helper.
		setData(helper.getCustomer2009Reports(reportId, header));
    }

    @Override
    public int getColumnCount() {
	return COLUNM_COUNT;
    }

    @Override
    public int getRowCount() {
	// Before any data is set, the table shows zero rows instead of failing.
	if (data == null) {
	    return 0;
	}
	return data.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
	CustomerPyramid2009ReportItem item = data.get(rowIndex);
	// Column order here must stay in step with the comparator's switch, or sorting would use a
	// different field from the one on screen.
	switch (columnIndex) {
	case 0:
	    return item.getOrderNumber();
	case 1:
		return item.getCustomerRnn();
	case 2:
		return item.getCustomerBin();
	case 3:
		return item.getTaxComitteeCode();
	case 4:
		return item.getTurnover300_07();
	case 5:
		return item.getVat300_07();
	case 6:
		return item.getTurnover300_08();
	case 7:
		return item.getVat300_08();
	case 8:
		return item.getTurnover();
	case 9:
		return item.getVat();
	case 10:
		return item.getViolations();
	case 11:
		return item.getPayerStatus();

	default:
	    throw new NoSuchElementException("Illegal column index");
	}
    }

    public CustomerPyramid2009ReportItem getRow(int rowIndex) {
	// Returns the stored item for that index; an index outside the list throws from List.get.
	return data.get(rowIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
	// JTable chooses its default renderer and editor by these classes; Number subclasses, for
	// example, are right-aligned.
	switch (columnIndex) {
	case 0:
		return Integer.class;
	case 1:
	case 3:
	    return String.class;
	case 2:
		return Integer.class;
	case 4:
	case 5:
	case 6:
	case 7:
	case 8:
	case 9:
	    return BigDecimal.class;
	case 10:
	    return Violations.class;
	case 11:
	    return VatTaxPayerStatus.class;
	default:
	    throw new NoSuchElementException("Illegal column index");
	}
    }

    @Override
    public String getColumnName(int columnIndex) {
	switch (columnIndex) {
	case 0:
	    // Only column 0 uses a literal header; the others come from
	    // CustomerPyramidReportPageConst.
	    return "№";
	case 1:
		return CustomerPyramidReportPageConst.COLUMN_CUSTOMER_RNN;
	case 2:
		return CustomerPyramidReportPageConst.COLUMN_CUSTOMER_BIN;
	case 3:
		return CustomerPyramidReportPageConst.COLUMN_TAX_COMMITTEE_CODE;
	case 4:
		return CustomerPyramidReportPageConst.COLUMN_TURNOVER_300_07;
	case 5:
		return CustomerPyramidReportPageConst.COLUMN_VAT_300_07;
	case 6:
		return CustomerPyramidReportPageConst.COLUMN_TURNOVER_300_08;
	case 7:
		return CustomerPyramidReportPageConst.COLUMN_VAT_300_08;
	case 8:
		return CustomerPyramidReportPageConst.COLUMN_TURNOVER;
	case 9:
		return CustomerPyramidReportPageConst.COLUMN_VAT;
	case 10:
		return CustomerPyramidReportPageConst.COLUMN_VIOLATION;
	case 11:
		return CustomerPyramidReportPageConst.COLUMN_STATUS_NP;
	default:
	    throw new NoSuchElementException("Illegal column index:"
		    + columnIndex);
	}
    }

	public Customer2009HeaderWrapper getHeader() {
		return header;
	}
}
