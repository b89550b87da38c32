/*
 * Holds the rows for found tax payers. Each row starts with a 1-based ordinal and the IIN/BIN and
 * ends with a FindTaxPayerTag wrapping the TaxPayer. Both populate methods clear the model, add
 * rows silently and sort once at the end.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;

import java.util.List;

public class FindTaxPayerTableModel extends TaggedTableModelWithOrdinal {
	
	private static final long serialVersionUID = 1140444284816189413L;
	public class FindTaxPayerTag {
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
	

	public FindTaxPayerTableModel(String[] colNames, int ordinalColumnIndex) {
		super(colNames, ordinalColumnIndex);
	}
  
	public void populateByTaxPayer(ConversionList list) {
		clear();
		int num = 1;
		
		for (ConversionListPayer taxPayer : list.getTaxPayers()) {
			
			// Six cells: ordinal, IIN/BIN, full name, list add date, include date, tag.
			addRowSilent(new Object[] { String.valueOf(num),
					taxPayer.getPayer().getIinBin(), getFullName(taxPayer.getPayer()), list.getAddDate(), taxPayer.getIncludeDate(),
					new FindTaxPayerTag(taxPayer.getPayer()) });
			
			num++;
		}
		updateSort();
	}
	
	public void populateByTaxPayers(List<ConversionListPayer> taxPayers) {
		clear();
		int num = 1;
		
		for (ConversionListPayer conversionListPayer : taxPayers) {
			
			TaxPayer taxPayer = conversionListPayer.getPayer();
			
			// Five cells: the empty string fills the page's button column at index 3, and the tag
			// is at index 4.
			addRowSilent(new Object[] { String.valueOf(num),
					taxPayer.getIinBin(), getFullName(taxPayer), "", 
					new FindTaxPayerTag(taxPayer) });
			
			num++;
		}
		updateSort();
	}

	/**
	 * Returns null when the payer or its main name is missing.
	 */
	private String getFullName(TaxPayer taxPayer) {
		String fullName = null;

		if (taxPayer != null && taxPayer.getMainName() != null) {
			fullName = taxPayer.getMainName().getFullName();
		}

		return fullName;
	}

	@Override
	public Object[] getRow(int rowIndex) {
		// Casts the stored entry to the row array; the index must be valid for data.
		return (Object[]) data.get(rowIndex);
	}

}
