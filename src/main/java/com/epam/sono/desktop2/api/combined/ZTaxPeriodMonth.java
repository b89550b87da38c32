/*
 * Lets the user pick a tax period by month and year using two combo boxes filled from the
 * TaxPeriodModel singleton. The getters combine the selected month item, a DocPeriod, with the
 * year parsed from the year combo. Dates are built by appending "." and the year to the period's
 * day-month strings and parsing the result as dd.MM.yyyy.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.app.model.DocPeriod;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.DateUtil.DateFormatEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.util.Calendar;
import java.util.Date;

/**
 * Non abstr class!
 */
public class ZTaxPeriodMonth extends ZCombinedComponent {

	protected static final String DOT = ".";

	protected ZwBox contentBoxMain;
	protected ZwComboBox yearCombo;
	protected ZwComboBox monthCombo;

	public ZTaxPeriodMonth() {
		// init must come first because it creates contentBoxMain.
		init();
		setContent(contentBoxMain);
	}

	public DocPeriod getStartPeriod() {
		DocPeriod docPeriod = (DocPeriod) monthCombo.getSelectedIndexedItem();
		// The selected year item's text must parse as an integer, otherwise parseInt throws
		// NumberFormatException.
		docPeriod.setYear(Integer.parseInt(yearCombo.getSelectedItem().toString()));
		return docPeriod;
	}

	public Date getStartDate() {
		DocPeriod docPeriod = getStartPeriod();
		// A month entry without a period falls back to the whole year: month 0, which is January
		// in Calendar numbering, here, and the last day of December in getEndDate.
		if (docPeriod.getPeriod() == null) {
			if (docPeriod.getYear() == null) {
				return null;
			}
			return DateUtil.sliceToDate(docPeriod.getYear(), 0);
		}
		// For example, a start of "01.04" with year 2024 becomes "01.04.2024".
		return DateUtil.parseDate(new StringBuilder(docPeriod.getPeriod().getStartDate()).append(DOT)
				.append(docPeriod.getYear()).toString(), DateFormatEnum.DD_MM_YYYY_DOTS);
	}

	public Date getEndDate() {
		DocPeriod docPeriod = getStartPeriod();
		if (docPeriod.getPeriod() == null) {
			if (docPeriod.getYear() == null) {
				return null;
			}
			return DateUtil.sliceToLastDayOfMonth(DateUtil.sliceToDate(docPeriod.getYear(), Calendar.DECEMBER));
		}
		return DateUtil.parseDate(new StringBuilder(docPeriod.getPeriod().getEndDate()).append(DOT)
				.append(docPeriod.getYear()).toString(), DateFormatEnum.DD_MM_YYYY_DOTS);
	}

	public String getSelectedPeriodStr() {
		ResourceKeyHolder key = (ResourceKeyHolder) monthCombo.getSelectedIndexedDesc();
		// The month name comes from the resource bundle, then a space and the year, giving a label
		// such as the localized month name followed by 2024.
		StringBuilder dateStr = new StringBuilder(GuiBundleHolder.getMessage(key));
		return dateStr.append(" ").append(yearCombo.getSelectedItem().toString()).toString();
	}

    @Override
	public void setEnabled(boolean enabled) {
		yearCombo.setEnabled(enabled);
		monthCombo.setEnabled(enabled);
	}

	@Override
	public void init() {
		TaxPeriodModel taxPeriodModel = TaxPeriodModel.getInstance();
		// The month combo is created with 12 empty placeholder slots, then cleared and refilled
		// with the month items.
		monthCombo = ComponentFactory.comboBox(new String[12]);
		yearCombo = ComponentFactory.comboBox(taxPeriodModel.getListYears());
		monthCombo.removeAllItems();
		monthCombo.addItems(TaxPeriodModel.getInstance().getListMonths());
		initContainers();
	}

	@Override
	public void switchToDefaultValue() {
		Date date = new Date();
		// Defaults to today's month and year; the year is selected by its four-digit string, so
		// the year list must contain that text.
		monthCombo.setSelectedIndexedItem(TaxPeriodModel.getMonthPeriod(date));
		yearCombo.setSelectedItem(DateUtil.formatDate(date, DateFormatEnum.YYYY));
	}

	public ZwBox getContentBox() {
		return contentBoxMain;
	}

	private void initContainers() {
		// The outer box carries the tax-period caption and holds a single inner box with a month
		// row and a year row.
		contentBoxMain = ContainerFactory.box(false, false, CommonKeyHolder.TAX_PERIOD);
		ZwBox contentBox = ContainerFactory.box(true, false);
		contentBoxMain.add(contentBox);

		ZwBox monthBox = ContainerFactory.box(true, false);
		monthBox.add(ComponentFactory.label(CommonKeyHolder.MONTH));
		monthBox.add(monthCombo);
		monthBox.glue();
		ZwBox yearBox = ContainerFactory.box(true, false);
		yearBox.add(ComponentFactory.label(CommonKeyHolder.YEAR));
		yearBox.add(yearCombo);
		yearBox.glue();
		contentBox.add(monthBox);
		contentBox.add(yearBox);
	}
}
