/*
 * Table model for the form 332 repayment details list. Seven localized headers are fixed in the
 * constructor, and fillModel turns each RepaymentDetailsInfo into a row of receipt number, date,
 * sum and four bank fields, in header order, stored as Object arrays in the inherited data list.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.details;

import com.epam.sono.app.model.registration.vat.details.RepaymentDetailsInfo;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.List;
import java.util.ResourceBundle;

public class RepaymentDetailsInfoTableModel extends ZAbstractTableModel
{
	private static final long serialVersionUID = -1592825798872851548L;

	public RepaymentDetailsInfoTableModel() {
		ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
		columnNames = new String[] {
				bundle.getString("VatRepaymentDataPage.label.vat.332.receipt.number"),
				bundle.getString("VatRepaymentDataPage.label.vat.332.receipt.date"),
				bundle.getString("VatRepaymentDataPage.label.vat.332.receipt.sum"),
				bundle.getString("VatRepaymentDataPage.label.bank.name"),
				bundle.getString("VatRepaymentDataPage.label.bank.rnn"),
				bundle.getString("VatRepaymentDataPage.label.bank.code"),
				bundle.getString("VatRepaymentDataPage.label.bank.iic")};
	}

	@Override
	public void addRow(Object[] rowData)
    {
        data.add(rowData);
        rowCount++;
    }

    @Override
    public void clear()
    {
        // Size is taken before clearing so the deletion event covers rows 0 to size-1; nothing is
        // fired when the model was already empty.
        int size = getRowCount();
        data.clear();
        if(size > 0)
        {
            fireTableRowsDeleted(0, size - 1);
        }
    }
    
    public void fillModel(List<RepaymentDetailsInfo> repaymentDetailsInfo) {
    	// Each call replaces the previous rows, and a null list would throw in the loop.
    	clear();
    	for(RepaymentDetailsInfo info : repaymentDetailsInfo) {
    		// Array positions must stay aligned with the seven headers and with the seven widths
    		// that VatRepaymentDataPage sets on this table's columns.
    		Object[] rowData = new Object[] {
    				info.getIncomingNum332(),
    				info.getIncomingDate332(),
    				info.getRepaymentSum332(),
    				info.getBankName(),
    				info.getBankRnn(),
    				info.getBankCode(),
    				info.getBankIIC()};
    		addRow(rowData);
    	}
    }	
}
