package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.components;

import com.epam.sono.desktop2.controls.container.ZwBox;

import java.util.Date;
import java.util.EventListener;

/**
 * Represents interface of different components for selecting dates/periods.
 */
public interface DatePeriod<L extends EventListener> {
    /*
     * Returns begin date of selected period.
     */
    Date getBeginPeriod();

    /*
     * Returns end date of selected period.
     */
    Date getEndPeriod();

    /*
     * Indicates if selected period is incorrect.
     */
    boolean isPeriodIncorrect();

    /*
     * Resets selected period to default values.
     */
    void reset();

    /*
     * Sets internal name period fix label width.
     */
    void setNamePeriodLabelFixWidth(int fixWidth);

    /*
     * Sets internal name period label.
     */
    void setDatePeriodName(String name);

    /*
     * Adds internal begin period action listener.
     */
    void addBeginPeriodActionListener(L listener);

    /*
     * Adds internal end period action listener.
     */
    void addEndPeriodActionListener(L listener);

    /*
     * Returns UI component which is wrapper over internal components.
     */
    ZwBox getComponentBox();

    /*
     * Sets enable/disable to all internal components.
     */
    void setEnabled(boolean enabled);
}
