/*
 * Presents one PayerInfo.InisInfo record as a single-row table of six cells for printing. The
 * first three cells are values: tax committee name, registration date and unregistration date. The
 * last three are the matching captions, read from the GUI resource bundle. Column headers are all
 * empty, so the captions travel as ordinary cell values. With no record, every cell is an empty
 * string.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import com.epam.sono.app.model.registration.payer.PayerInfo;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.PageableTableModel;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.NoSuchElementException;

public class PayerInfoPrintModel extends PageableTableModel {

    /**
     * Indexes 0 to 2 are values and 3 to 5 their captions, in the same order.
     */
    private static final int COLUNM_COUNT = 6;
    private static final int NAME = 0;
    private static final int REG_DATE = 1;
    private static final int UNREG_DATE = 2;
    private static final int COL_NAME_NAME = 3;
    private static final int COL_NAME_REG_DATE = 4;
    private static final int COL_NAME_UNREG_DATE = 5;

    private static final long serialVersionUID = 7329666731112416212L;

    private PayerInfo.InisInfo inisInfo;

    public PayerInfoPrintModel(PayerInfo.InisInfo info) {
	this.inisInfo = info;
    }

    /**
     * Nothing to reload: the whole content is fixed by the record given to the constructor.
     */
    @Override
    protected void update() {
    }

    @Override
    public int getRowCount() {
	// Always one row; getValueAt ignores rowIndex.
	return 1;
    }

    @Override
    public int getColumnCount() {
	return COLUNM_COUNT;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
	if (inisInfo != null) {
	    switch (columnIndex) {
	    case NAME:
		return inisInfo.getTaxCommitteeName();
	    case REG_DATE:
		return DateFormat.simpleFormat(inisInfo.getInisRegistrationDate());
	    case UNREG_DATE:
		return DateFormat.simpleFormat(inisInfo.getInisUnRegistrationDate());
	    case COL_NAME_NAME:
		// The name caption depends on the registration type: sojourn, sojourn of an individual
		// businessman, or the general tax organ caption for any other type; calling equals on the
		// type requires it to be non-null.
		if (inisInfo.getInisRegistrationType().equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN)) {
		    return GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERINFOPRINTMODEL_TAX_ORGAN_SOJOURN);
		} else if (inisInfo.getInisRegistrationType()
			.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN)) {
		    return GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERINFOPRINTMODEL_TAX_ORGAN_SOJOURN_IB);
		} else {
		    return GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERINFOPRINTMODEL_TAX_ORGAN);
		}
	    case COL_NAME_REG_DATE:
		return GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERINFOPRINTMODEL_REG_DATE);
	    case COL_NAME_UNREG_DATE:
		// Without an unregistration date the caption cell is empty, so a payer who is still
		// registered gets no unregistration label.
		return inisInfo.getInisUnRegistrationDate() != null
			? GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERINFOPRINTMODEL_UNREG_DATE) : "";
	    default:
		// With a record present, any index outside 0 to 5 throws.
		throw new NoSuchElementException("Illegal column index");
	    }
	}
	// A null record yields an empty string for every column, including out-of-range indexes.
	return "";
    }

    @Override
    public String getColumnName(int column) {
	return "";
    }
}
