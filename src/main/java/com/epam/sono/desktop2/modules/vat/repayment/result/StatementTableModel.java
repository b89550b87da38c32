/*
 * Holds the rows of the statement table as Object arrays built from VatRep332 records, one row per
 * record, in six columns whose headers come from VatKeyHolder keys. fill replaces all rows. Adding
 * rows raises no table event, so the caller fires the data-changed event afterwards.
 */
package com.epam.sono.desktop2.modules.vat.repayment.result;

import com.epam.sono.business.entity.registration.vat.VatRep332;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.vat.VatKeyHolder;

import java.util.List;

public class StatementTableModel extends ZAbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Column positions the link action reads back: the record id is in column 0 and the document
	 * id in column 2, matching the order of the row array built in fill.
	 */
	public static final int INDEX_ID = 0;

	public static final int INDEX_DOCUMENT_ID = 2;

	public StatementTableModel() {
		super(
				VatKeyHolder.STATEMENT_TABLE_MODEL_ID,
				VatKeyHolder.STATEMENT_TABLE_MODEL_REG_NUMBER,
				VatKeyHolder.STATEMENT_TABLE_MODEL_DOCUMENT_ID,
				VatKeyHolder.STATEMENT_TABLE_MODEL_RNN,
				VatKeyHolder.STATEMENT_TABLE_MODEL_TAX_ORG,
				VatKeyHolder.STATEMENT_TABLE_MODEL_SUM);
	}

	@Override
	public void addRow(Object[] row) {
		data.add(row);
		// rowCount is kept in step with data so getRowCount matches the rows added.
		rowCount++;
	}

	@Override
	public void clear() {
		int count = getRowCount();
		data.clear();
		rowCount = 0;
		// The delete event is skipped for an empty model, since count - 1 would give an end index
		// of -1.
		if (count > 0) {
			fireTableRowsDeleted(0, count - 1);
		}
	}

	public void fill(List<VatRep332> vatRep332) {
		clear();
		for (VatRep332 vatRepaymentItem : vatRep332) {
			// The tax office column shows the official name when the default locale is Kazakh and
			// the Russian name otherwise.
			Object[] row = new Object[] { vatRepaymentItem.getId(),
					vatRepaymentItem.getDocument().getRegisterNumber(), vatRepaymentItem.getDocument().getId(), vatRepaymentItem.getTaxPayer().getRnn(), (LocaleUtil.defaultLocaleIsKazakh() ? vatRepaymentItem.getTaxOrg().getDepartmentOfficalName() : vatRepaymentItem.getTaxOrg().getDepartmentRusName()),
					vatRepaymentItem.getRepaymentSum() };
			addRow(row);
		}

	}
}
