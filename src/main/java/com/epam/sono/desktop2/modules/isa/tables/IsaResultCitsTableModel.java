/*
 * Read-only result table listing debt details. Each KBK amount in each CITS response of a form
 * becomes one row, and the response's xin and account date are repeated on each of its rows.
 * updateData rebuilds the rows from scratch, and getStateName turns state codes into localized
 * labels.
 */
package com.epam.sono.desktop2.modules.isa.tables;

import com.epam.sono.business.entity.f024.F024CitsData;
import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateKBKAmountsResponce;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateResponce;
import com.epam.sono.business.util.NumberFormat;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.modules.isa.IsaKeyHolder;

import java.util.Iterator;

/**
 * Табличная модель для таблицы результатов по задолженности.
 *
 */
public class IsaResultCitsTableModel extends ZAbstractTableModel {

    private static final long serialVersionUID = 7126717139271454578L;

	/**
	 * Seven headers are set here; each row built in updateData must supply its values in this same
	 * order.
	 */
	public IsaResultCitsTableModel(ZwTable table) {
        super(GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_IIN),
              GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_DATE),
              GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_KBK),
        		GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_TAX),
        		GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_PENALTY),
        		GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_FINE),
        		GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_STATE));
        // грузим в таблицу
        table.setModel(this);
    }

    public void updateData(F024Form f024Form) {
        // Rows are cleared first, so a null form or an empty CITS list yields an empty table.
        clear();

        if (f024Form == null
                || f024Form.getCitsData() == null 
                || f024Form.getCitsData().isEmpty()) {
            fireTableDataChanged();
            return;
        }

        for (Iterator<F024CitsData> iterator = f024Form.getCitsData().iterator(); iterator.hasNext();) {
        	DebtForCertificateResponce debtForCertificateResponce = iterator.next().getCitsResponce();
        	// Processing stops at the first entry that has no response. Rows already added stay,
        	// and later entries are skipped.
        	if (debtForCertificateResponce == null) {
        		return;
        	}
            for (Iterator<DebtForCertificateKBKAmountsResponce> iteratorKBK = debtForCertificateResponce.getKbkAmounts().iterator(); iteratorKBK.hasNext();) {
            	
            	DebtForCertificateKBKAmountsResponce kbk = iteratorKBK.next();
                // Amounts become formatted strings, and null amounts are left as null cells.
                Object[] row = { 
                        debtForCertificateResponce.getXin(),
                        debtForCertificateResponce.getAccDate(),
                        kbk.getKbk(),
                        kbk.getTaxAmount() != null ? NumberFormat.formatDoubleDot(kbk.getTaxAmount()) : null,
                        kbk.getPenaltyAmount() != null ? NumberFormat.formatDoubleDot(kbk.getPenaltyAmount()) : null,
                        kbk.getFineAmount() != null ? NumberFormat.formatDoubleDot(kbk.getFineAmount()) : null,
                        getStateName(kbk.getState())
                    };
                addRow(row);
            }
        }
        fireTableDataChanged();
    }

    /**
     * Codes 1 to 3 map to bundle messages. Any other code is shown as its number, so 7 becomes
     * "7", and null becomes an empty string.
     */
    private String getStateName(final Short stateCode) {
     	if (stateCode == null) {
     		return "";
     	}
     	switch (stateCode) {
     	case 1:
     		return GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_STATE_1);
     	case 2:
     		return GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_STATE_2);
     	case 3:
     		return GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_COLUMN_STATE_3);
		default:
			return String.valueOf(stateCode);
     	}
    }
}
