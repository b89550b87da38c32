/*
 * Read-only result table that totals form data amounts per income code and ends with a totals
 * line. updateData groups the F024FormDataAmount entries of all form data by income code into
 * F024ConfirmedAmounts accumulators. For each code it derives a tax rate and sets tax paid equal
 * to the summed tax. It then scans the form's CITS debt responses to decide whether the tax-paid
 * column is filled. Finally it writes one formatted row per code, plus the totals row.
 */
package com.epam.sono.desktop2.modules.isa.tables;

import com.epam.sono.business.entity.f024.F024CitsData;
import com.epam.sono.business.entity.f024.F024ConfirmedAmounts;
import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.f024.F024FormData;
import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateKBKAmountsResponce;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateResponce;
import com.epam.sono.business.util.NumberFormat;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.modules.isa.IsaKeyHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Табличная модель для таблицы результатов по ФНО данным.
 *
 */
public class IsaResultFnoDataTableModel extends ZAbstractTableModel {

    private static final long serialVersionUID = 7126777139271454573L;

	public IsaResultFnoDataTableModel(ZwTable table) {
        super(GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_DATA_COLUMN_TYPE),
              GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_DATA_COLUMN_SUM),
              GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_DATA_COLUMN_RATE),
        		GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_DATA_COLUMN_TAX),
        		GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_DATA_COLUMN_TAXPAY));
        // грузим в таблицу
        table.setModel(this);
    }

    public void updateData(F024Form f024Form) {
        clear();

        if (f024Form == null
                || f024Form.getFormsDatas() == null 
                || f024Form.getFormsDatas().isEmpty()) {
            fireTableDataChanged();
            return;
        }

        // Keyed by income code, with null codes grouped under the key "NULL". HashMap iteration
        // order decides the row order, so rows are not sorted.
        Map<String, F024ConfirmedAmounts> cacheConfirmed = new HashMap<String, F024ConfirmedAmounts>();
        
        
        for (Iterator<F024FormData> iterator = f024Form.getFormsDatas().iterator(); iterator.hasNext();) {
            F024FormData f024FormData = iterator.next();

            for (Iterator<F024FormDataAmount> iteratorAmount = f024FormData.getFormsDataAmounts().iterator(); iteratorAmount.hasNext();) {
            	F024FormDataAmount amount = iteratorAmount.next();

            	String incomeCode = amount.getIncomeCode() == null ? "NULL" : amount.getIncomeCode();
            	F024ConfirmedAmounts f024ConfirmedAmounts = cacheConfirmed.get(incomeCode);
            	
            	// The first amount seen for a code starts a fresh accumulator at zero. For the
            	// "NULL" group the income code itself stays null.
            	if (f024ConfirmedAmounts == null) {
            		// создаем новую строку в выходной таблице
            		f024ConfirmedAmounts = new F024ConfirmedAmounts();
            		f024ConfirmedAmounts.setIncomeCode(amount.getIncomeCode());
            		f024ConfirmedAmounts.setIncomeAmount(0d);
            		f024ConfirmedAmounts.setTaxAmount(0d);
            		f024ConfirmedAmounts.setTaxRate(0d);
            		cacheConfirmed.put(incomeCode, f024ConfirmedAmounts);
            	} 
        		// суммируем строки
            	f024ConfirmedAmounts.setIncomeAmount(f024ConfirmedAmounts.getIncomeAmount() + amount.getIncomeAmount()); 
            	
            	
            	// Tax paid is not read from the amounts; it is copied from the running tax sum
            	// after each addition.
            	f024ConfirmedAmounts.setTaxAmount(f024ConfirmedAmounts.getTaxAmount() + amount.getTaxAmount()); 
            	f024ConfirmedAmounts.setTaxPayd(f024ConfirmedAmounts.getTaxAmount());
            	// The rate is recomputed from the running sums as a percentage, so income 2000 and
            	// tax 200 give 10. Zero or negative income gives a rate of 0.
            	if (f024ConfirmedAmounts.getIncomeAmount() > 0) {
            		f024ConfirmedAmounts.setTaxRate(f024ConfirmedAmounts.getTaxAmount() * 100 / f024ConfirmedAmounts.getIncomeAmount());
            	} else {
            		f024ConfirmedAmounts.setTaxRate(0d);
            	}
            }
        }
        
        // теперь проверим, есть ли там задолженность
        boolean msg = f024Form.getCitsData() != null && !f024Form.getCitsData().isEmpty() ? false : true;
        
        // msg is true when there is no debt data, a response is missing, any KBK has state 3, or
        // any tax, penalty or fine is negative. It is never reset, so a break out of the inner
        // loop still leaves it set. A missing state is not treated as state 3. When
        // msg is true, the tax-paid cells and their total are left blank.
        if (!msg) {
	        for (Iterator<F024CitsData> iteratorCits = f024Form.getCitsData().iterator(); iteratorCits.hasNext();) {
	        	DebtForCertificateResponce debtForCertificateResponce = iteratorCits.next().getCitsResponce();
	        	if (debtForCertificateResponce == null) {
	        		msg = true;
	        		break;
	        	}
	        	for (Iterator<DebtForCertificateKBKAmountsResponce> iteratorKBK = debtForCertificateResponce.getKbkAmounts().iterator(); iteratorKBK.hasNext();) {
	            	
	            	DebtForCertificateKBKAmountsResponce kbk = iteratorKBK.next();
	            	if (kbk.getState() != null && kbk.getState().shortValue() == (short)3) {
	            		msg = true;
	            		break;
	            	} else if ((kbk.getTaxAmount() != null && kbk.getTaxAmount() < 0) 
            			|| (kbk.getPenaltyAmount() != null && kbk.getPenaltyAmount() < 0)
            			|| (kbk.getFineAmount() != null && kbk.getFineAmount() < 0)) {
	            		msg = true;
	            		break;
	            	}
	        	}
	        }
        }
        
        
        // The totals add up the unrounded sums; only the displayed values are rounded.
        double sumTaxAmount = 0d;
        double sumTaxPayd = 0d; 
        for(Map.Entry<String, F024ConfirmedAmounts> cache : cacheConfirmed.entrySet()) {
        	F024ConfirmedAmounts f024ConfirmedAmounts = cache.getValue();
            // Each value is rounded to two decimals before formatting. For example, 10.126 × 100
            // is about 1012.6, which rounds to 1013 and is shown as 10.13.
            Object[] row = { 
			           f024ConfirmedAmounts.getIncomeCode(),
			           NumberFormat.formatDoubleDot(Math.round(f024ConfirmedAmounts.getIncomeAmount() * 100) / 100d),
			           NumberFormat.formatDoubleDot(Math.round(f024ConfirmedAmounts.getTaxRate() * 100) / 100d),
			           NumberFormat.formatDoubleDot(Math.round(f024ConfirmedAmounts.getTaxAmount() * 100) / 100d),
			           msg ? "" 
			        	   : NumberFormat.formatDoubleDot(Math.round(f024ConfirmedAmounts.getTaxPayd() * 100) / 100d)
		        };
	             addRow(row);
	            sumTaxAmount += f024ConfirmedAmounts.getTaxAmount();
	            sumTaxPayd += f024ConfirmedAmounts.getTaxPayd();
        }

        // The totals row is added only when at least one code was grouped. It puts the label in
        // the rate column, and its tax-paid total is blank under the same condition as the rows.
        if (cacheConfirmed.size() > 0) {
        	Object[] rowItog = {
        			"", 
        			"", 
		           GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_DATA_SUM),
		           NumberFormat.formatDoubleDot(Math.round(sumTaxAmount * 100) / 100d),
		           msg ? "" 
		        	   : NumberFormat.formatDoubleDot(Math.round(sumTaxPayd * 100) / 100d)
	        };
        	
            addRow(rowItog);
        }

        
        fireTableDataChanged();
    }
}
