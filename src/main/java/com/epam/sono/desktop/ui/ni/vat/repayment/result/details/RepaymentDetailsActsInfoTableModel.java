/*
 * Table model for the acts list on the repayment details page. A constructor sets three localized
 * headers, and fillModel replaces the rows with one number, date and submitted-sum triple per
 * RepaymentDetailsActsInfo. Rows are kept as Object arrays in the inherited data list, and clear
 * reports the removed range to listeners before the refill.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.details;

import com.epam.sono.app.model.registration.vat.details.RepaymentDetailsActsInfo;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.List;
import java.util.ResourceBundle;

public class RepaymentDetailsActsInfoTableModel extends ZAbstractTableModel
{
	private static final long serialVersionUID = -1131570440620707150L;

	public RepaymentDetailsActsInfoTableModel() {
		// Headers come from the i18n.ni.labels bundle, and getString throws
		// MissingResourceException if a key is absent.
		ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
		columnNames = new String[] {
				bundle.getString("VatRepaymentDataPage.label.form.332.receipt.number"),
				bundle.getString("VatRepaymentDataPage.label.form.332.receipt.date"),
				bundle.getString("VatRepaymentDataPage.label.form.332.bring.sum")};
	}

	/**
	 * Headers match the default constructor; when isConfirmation is true the third header
	 * uses the form 027 sum label instead.
	 */
	public RepaymentDetailsActsInfoTableModel(boolean isConfirmation){
		ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
		if (isConfirmation) {
			columnNames = new String[] {
					bundle.getString("VatRepaymentDataPage.label.form.332.receipt.number"),
					bundle.getString("VatRepaymentDataPage.label.form.332.receipt.date"),
					bundle.getString("VatRepaymentDataPage.label.form.027.bring.sum")};
		} else {
			columnNames = new String[] {
					bundle.getString("VatRepaymentDataPage.label.form.332.receipt.number"),
					bundle.getString("VatRepaymentDataPage.label.form.332.receipt.date"),
					bundle.getString("VatRepaymentDataPage.label.form.332.bring.sum")};
		}
	}

	@Override
	public void addRow(Object[] rowData)
    {
        // Appends the row and increments rowCount; no table event is fired here.
        data.add(rowData);
        rowCount++;
    }

    @Override
    public void clear()
    {
        // The count is read before data is emptied so the deletion event spans the old rows: 3
        // rows give fireTableRowsDeleted(0, 2). An empty model fires nothing.
        int size = getRowCount();
        data.clear();
        if(size > 0)
        {
            fireTableRowsDeleted(0, size - 1);
        }
    }
    
    public void fillModel(List<RepaymentDetailsActsInfo> repaymentDetailsActsInfo) {
    	// Clearing first makes each call replace the rows rather than append to them. The list
    	// must not be null, and its order becomes the row order.
    	clear();
    	for(RepaymentDetailsActsInfo info : repaymentDetailsActsInfo) {
    		Object[] rowData = new Object[] {
    				info.getActNumber(),
    				info.getActDate(),
    				info.getActSubmittedSum()};
    		addRow(rowData);
    	}
    }	
}
