/*
 * Picks a period as a month and a year for its start and another month and year for its end, using
 * four combo boxes laid out after a name label in one horizontal box. Each chosen pair becomes the
 * first date of that month through CommonUtil, and isPeriodIncorrect compares the two dates. The
 * create helpers apply the same defaults that reset() does, so the constructor does not call
 * reset(). Both year combos index into the shared YEAR_NAMES array, and the default end year
 * depends on the end month.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.components;

import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Represents component with label and 2 comboboxes, 2 comboboxes for each date: month and year.
 */
public class MonitoringShortDatePeriod implements DatePeriod<ActionListener> {

    /**
     * Loaded once per class and shared by all instances; the year index helpers in CommonUtil
     * return positions in this same array.
     */
    private static final String[] YEAR_NAMES = TaxPeriodModel.getInstance().getListYears();

    private ZwLabel periodLabel;

    private ZwComboBox yearBeginPeriodCombo;

    private ZwComboBox yearEndPeriodCombo;

    private ZwComboBox monthBeginPeriodCombo;

    private ZwComboBox monthEndPeriodCombo;

    private ZwBox periodBox;

    public MonitoringShortDatePeriod(TSKeyHolder periodNameKeyHolder) {
        initContent(periodNameKeyHolder);
    }

    private void initContent(TSKeyHolder periodNameKeyHolder) {

        periodLabel = ComponentFactory.label(periodNameKeyHolder);

        // Each month combo is built before its year combo, because the default year is chosen from
        // the selected month index.
        monthBeginPeriodCombo = createMonthTaxPeriodComboBox(true);
        yearBeginPeriodCombo = createYearTaxPeriodComboBox(true, monthBeginPeriodCombo.getSelectedIndex());

        monthEndPeriodCombo = createMonthTaxPeriodComboBox(false);
        yearEndPeriodCombo = createYearTaxPeriodComboBox(false, monthEndPeriodCombo.getSelectedIndex());

        // Gaps: 12 between each month and year, 5 between the begin and end groups, and 5 after
        // the name label.
        periodBox = createPeriodPanel(monthBeginPeriodCombo, yearBeginPeriodCombo, 12, monthEndPeriodCombo,
                yearEndPeriodCombo, 5, periodLabel, 5);

    }

    @Override
    public void reset() {
        // months first, the year choice depends on the reset month
        resetMonthTaxPeriod(monthBeginPeriodCombo, true);
        resetMonthTaxPeriod(monthEndPeriodCombo, false);

        // The begin year always comes from the index of the TS create year; the month index is
        // passed but not used for it.
        resetYearTaxPeriod(yearBeginPeriodCombo, true, monthBeginPeriodCombo.getSelectedIndex());
        resetYearTaxPeriod(yearEndPeriodCombo, false, monthEndPeriodCombo.getSelectedIndex());
    }

    @Override
    public void setNamePeriodLabelFixWidth(int fixWidth) {
        periodLabel.setFixWidth(fixWidth);
    }

    @Override
    public void setDatePeriodName(String name) {
        periodLabel.setTitle(name);
    }

    @Override
    public void addBeginPeriodActionListener(ActionListener actionListener) {
        // Both combos share the listener, so it fires when either the month or the year of the
        // begin period changes.
        monthBeginPeriodCombo.addActionListener(actionListener);
        yearBeginPeriodCombo.addActionListener(actionListener);
    }

    @Override
    public void addEndPeriodActionListener(ActionListener actionListener) {
        monthEndPeriodCombo.addActionListener(actionListener);
        yearEndPeriodCombo.addActionListener(actionListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        yearBeginPeriodCombo.setEnabled(enabled);
        monthBeginPeriodCombo.setEnabled(enabled);
        yearEndPeriodCombo.setEnabled(enabled);
        monthEndPeriodCombo.setEnabled(enabled);
    }

    @Override
    public ZwBox getComponentBox() {
        return periodBox;
    }

    @Override
    public Date getBeginPeriod() {
        // Needs a selected year whose text parses as an integer; the month is passed as its
        // zero-based index in the combo.
        return CommonUtil.getFirstDateByMonthAndYear(monthBeginPeriodCombo.getSelectedIndex(),
                Integer.parseInt(yearBeginPeriodCombo.getSelectedItem().toString()));
    }

    @Override
    public Date getEndPeriod() {
        return CommonUtil.getFirstDateByMonthAndYear(monthEndPeriodCombo.getSelectedIndex(),
                Integer.parseInt(yearEndPeriodCombo.getSelectedItem().toString()));
    }

    @Override
    public boolean isPeriodIncorrect() {
        // Strict comparison: the same month and year on both sides gives equal dates and counts as
        // correct.
        return getBeginPeriod().after(getEndPeriod());
    }

    private ZwComboBox createMonthTaxPeriodComboBox(boolean isBeginPeriod) {
        ZwComboBox comboBox = ComponentFactory.comboBox(TaxPeriodModel.getInstance().getListMonths());
        resetMonthTaxPeriod(comboBox, isBeginPeriod);
        // Fixed width 98 for month combos, against 56 for year combos.
        comboBox.setFixWidth(98);
        return comboBox;
    }

    private void resetMonthTaxPeriod(ZwComboBox comboBox, boolean isBeginPeriod) {
        if (isBeginPeriod) {
            // The begin month always defaults to index 6 of the month list.
            int juleMonth = 6;
            comboBox.setSelectedIndex(juleMonth);
        } else {
            // The end month defaults to the index returned by getPreviousMonthNumber().
            int previousMonth = CommonUtil.getPreviousMonthNumber();
            comboBox.setSelectedIndex(previousMonth);
        }
    }

    private ZwComboBox createYearTaxPeriodComboBox(boolean isBeginPeriod, int monthIndex) {
        ZwComboBox comboBox = ComponentFactory.comboBox(YEAR_NAMES);
        resetYearTaxPeriod(comboBox, isBeginPeriod, monthIndex);
        comboBox.setFixWidth(56);
        return comboBox;
    }

    private void resetYearTaxPeriod(ZwComboBox comboBox, boolean isBeginPeriod, int monthIndex) {
        int selectedIndex;
        if (isBeginPeriod) {
            selectedIndex = CommonUtil.getTsCreateYearIndex(YEAR_NAMES);
        } else {
            // When the end month sits at index 11, the last month, the previous year is chosen;
            // for example, if getPreviousMonthNumber() returns 11, the end year becomes the
            // previous year, otherwise the current year.
            if (monthIndex == 11) {
                selectedIndex = CommonUtil.getPreviousYearIndex(YEAR_NAMES);
            } else {
                selectedIndex = CommonUtil.getCurrentYearIndex(YEAR_NAMES);
            }
        }
        // -1 means the wanted year is not in YEAR_NAMES; the combo's selection is then left as it
        // was.
        if (selectedIndex != -1) {
            comboBox.setSelectedIndex(selectedIndex);
        }
    }

    private ZwBox createPeriodPanel(ZwComboBox monthBeginPeriod, ZwComboBox yearBeginPeriod, int monthAndYearStrut,
            ZwComboBox monthEndPeriod, ZwComboBox yearEndPeriod, int beginPeriodAndEndPeriodStrut,
            ZwLabel namePeriodLabel, int afterNameStrut) {
        ZwBox beginPeriodPanel = ContainerFactory.box(true, false);
        ZwLabel fromLabel = ComponentFactory.label(TSKeyHolder.NUMBER_FROM);
        beginPeriodPanel.add(fromLabel);
        // The label and the month combo are separated by the default strut, unlike the month and
        // year, which use monthAndYearStrut.
        beginPeriodPanel.strut();
        beginPeriodPanel.add(monthBeginPeriod);
        beginPeriodPanel.strut(monthAndYearStrut);
        beginPeriodPanel.add(yearBeginPeriod);

        ZwBox endPeriodPanel = ContainerFactory.box(true, false);
        ZwLabel onLabel = ComponentFactory.label(TSKeyHolder.NUMBER_ON);
        endPeriodPanel.add(onLabel);
        endPeriodPanel.strut();
        endPeriodPanel.add(monthEndPeriod);
        endPeriodPanel.strut(monthAndYearStrut);
        endPeriodPanel.add(yearEndPeriod);

        ZwBox namePeriodPanel = ContainerFactory.box(true, false);
        // Gives the name area an 80 by 20 size; setNamePeriodLabelFixWidth changes the label's
        // width separately.
        namePeriodPanel.setSize(new Dimension(80, 20));
        namePeriodPanel.add(namePeriodLabel);

        ZwBox periodPanel = ContainerFactory.box(true, false);
        periodPanel.add(namePeriodPanel);
        periodPanel.strut(afterNameStrut);
        periodPanel.add(beginPeriodPanel);
        periodPanel.strut(beginPeriodAndEndPeriodStrut);
        periodPanel.add(endPeriodPanel);

        return periodPanel;
    }
}
