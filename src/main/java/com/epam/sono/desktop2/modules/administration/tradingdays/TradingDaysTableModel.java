/*
 * Keeps the table rows as Object arrays of code, name and date, together with the TradingDay list
 * the page supplies. When a Date is written to the date column, it is also copied onto the
 * TradingDay with the same department code, so both stay in step.
 */
package com.epam.sono.desktop2.modules.administration.tradingdays;

import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.Date;
import java.util.List;

import javax.swing.event.TableModelListener;

/**
 * 
 * Model of table for building and updating dates of trading days of tax organizations.
 * 
 */
public class TradingDaysTableModel<DATA> extends ZAbstractTableModel {

	private static final long serialVersionUID = -1732311394229638321L;
	private static final int TRADING_DAY_COLUMN_INDEX = 2;
	private List<TradingDay> tradingDays;
	
	/**
	 * @return the tradingDays
	 */
	public List<TradingDay> getTradingDays() {
		return tradingDays;
	}

	/**
	 * @param tradingDays the tradingDays to set
	 */
	public void setTradingDays(List<TradingDay> tradingDays) {
		this.tradingDays = tradingDays;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// The row's column-0 code picks the entity, and the first match wins. setTradingDays must
		// be called before any date is written. Any other value or column only updates the row
		// array.
		if (columnIndex == TRADING_DAY_COLUMN_INDEX && value instanceof Date) {
			String code = (String)((Object[]) data.get(rowIndex))[0];
			for (TradingDay tradingDay : this.tradingDays) {
				if (code.equals(tradingDay.getTaxOrg().getDepartmentCode())) {
					tradingDay.setTradingDay((Date)value);
					break;
				}
			}
		}
		
		((Object[]) data.get(rowIndex))[columnIndex] = value;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the trading-day column accepts editing.
		return columnIndex == 2;

	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		super.addTableModelListener(l);
	}

}
