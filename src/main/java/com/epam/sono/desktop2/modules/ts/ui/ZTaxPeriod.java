/*
 * Lets the user pick a tax period as a month and a year from two combo boxes placed side by side
 * in one box, each combo led by a not-selected entry. The selections become the first and last
 * dates of that month through CommonUtil, or null when either combo is unselected, and isValid
 * marks both combos with an error border when only one of them is chosen.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.border.Border;

public class ZTaxPeriod extends ZwAbstractComponent implements ZwJComponentHolder {

	private static final Dimension PREF_SIZE = new Dimension(100, 23);

	private ZwBox contentBox = ContainerFactory.box(true, false);

	private ZwComboBox yearCombo;

	private ZwComboBox monthCombo;

	/**
	 * The TreeMap keeps its keys in ascending order, so the not-selected entry at -1 comes first
	 * and January to December follow at 0 to 11; getMonth relies on this when it subtracts 1 from
	 * the selected index. The initializer block runs before any constructor body, so the map is
	 * already full when initialize reads it.
	 */
	private final Map<Integer, ResourceKeyHolder> MONTHS_LIST = new TreeMap<Integer, ResourceKeyHolder>();
	{
		MONTHS_LIST.put(-1, TSKeyHolder.NOT_SELECTED);
		MONTHS_LIST.put(0, CommonKeyHolder.JANUARY);
		MONTHS_LIST.put(1, CommonKeyHolder.FEBRUARY);
		MONTHS_LIST.put(2, CommonKeyHolder.MARCH);
		MONTHS_LIST.put(3, CommonKeyHolder.APRIL);
		MONTHS_LIST.put(4, CommonKeyHolder.MAY);
		MONTHS_LIST.put(5, CommonKeyHolder.JUNE);
		MONTHS_LIST.put(6, CommonKeyHolder.JULY);
		MONTHS_LIST.put(7, CommonKeyHolder.AUGUST);
		MONTHS_LIST.put(8, CommonKeyHolder.SEPTEMBER);
		MONTHS_LIST.put(9, CommonKeyHolder.OCTOBER);
		MONTHS_LIST.put(10, CommonKeyHolder.NOVEMBER);
		MONTHS_LIST.put(11, CommonKeyHolder.DECEMBER);
	}

	public ZTaxPeriod() {
		this(2009);
	}

	public ZTaxPeriod(int firstYear) {
		// Both combos are null until initialize runs, so it has to come before they are added.
		initialize(firstYear);
		contentBox.add(monthCombo);
		contentBox.add(yearCombo);
	}

	private void initialize(int firstYear) {
		monthCombo = new ZwComboBox(MONTHS_LIST);
		yearCombo = new ZwComboBox(getListYears(firstYear, TaxPeriodModel.LAST_YEAR));
	}

	@Override
	public void switchToDefaultValue() {
		monthCombo.switchToDefaultValue();
		yearCombo.switchToDefaultValue();
	}

	@Override
	public void setToolTipText(String message) {
		contentBox.setToolTipText(message);
	}

	@Override
	protected void configure() {
		configure(monthCombo);
		configure(yearCombo);
	}

	/**
	 * Gives the combo the same 100 by 23 preferred, current and fixed size.
	 */
	private void configure(ZwComboBox comboBox) {
		comboBox.setPreferredSize(PREF_SIZE);
		comboBox.setSize(PREF_SIZE);
		comboBox.setFixSize(PREF_SIZE);
	}

	@Override
	public JComponent getJComponent() {
		return contentBox.getJComponent();
	}

	private int getMonth() {
		// Index 0 is the not-selected entry and yields -1, while index 3 yields 2, which is March.
		return monthCombo.getSelectedIndex() - 1;
	}

	private int getYear() {
		// Index 0 holds the localized not-selected label rather than a number, so it maps to -1
		// instead of being parsed.
		if (yearCombo.getSelectedIndex() == 0) {
			return -1;
		} else {
			return Integer.parseInt(yearCombo.getSelectedItem().toString());
		}
	}

	public Date getStartDate() {
		int month = getMonth();
		int year = getYear();
		if (month >= 0 && year >= 0) {
			return CommonUtil.getFirstDateByMonthAndYear(month, year);
		} else {
			return null;
		}
	}

	public Date getEndDate() {
		int month = getMonth();
		int year = getYear();
		if (month >= 0 && year >= 0) {
			return CommonUtil.getLastDateByMonthAndYear(month, year);
		} else {
			return null;
		}
	}

	private String[] getListYears(int firstYear, int lastYear) {
		// For firstYear 2009 and a last year of 2011 this returns the label followed by 2009, 2010
		// and 2011, but only the label if firstYear comes after lastYear.
		List<String> yearList = new ArrayList<String>();
		yearList.add(GuiBundleHolder.getMessage(TSKeyHolder.NOT_SELECTED));
		for (int y = firstYear; y <= lastYear; y++) {
			yearList.add(String.valueOf(y));
		}
		return yearList.toArray(new String[yearList.size()]);
	}

	public boolean isValid() {
		int month = getMonth();
		int year = getYear();
		boolean result = true;
		// Both selected or both unselected passes, while a month with no year, or a positive year
		// with no month, fails.
		if (month < 0 && year > 0) {
			result = false;
		} else if (year < 0 && month >= 0) {
			result = false;
		}

		setBorder(result);
		return result;
	}

	private void setBorder(boolean isValid) {
		// A null border clears an earlier error border once the pair is valid again.
		Border border = null;
		if (!isValid) {
			border = GuiDecoration.BORDER_ERROR;
		}
		monthCombo.getJComponent().setBorder(border);
		yearCombo.getJComponent().setBorder(border);
	}

}
