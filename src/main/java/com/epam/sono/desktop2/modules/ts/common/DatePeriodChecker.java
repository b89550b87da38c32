/*
 * Checks that date periods entered in ZDatePeriod controls do not end before they start. A failing
 * control's body box gets a red outline, and the border is cleared when the control passes. One
 * lazily created instance is shared, and both public methods run the private per-period check over
 * their varargs; one also shows a warning dialog.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Color;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

public class DatePeriodChecker{

    private static DatePeriodChecker ourInstance;

    public static DatePeriodChecker getInstance(){
        if(ourInstance == null){
            ourInstance = new DatePeriodChecker();
        }

        return ourInstance;
    }

    private DatePeriodChecker(){
    }

    /**
     * Fails only when both dates are set and the start is strictly after the end. Equal dates or a
     * missing date pass and reset the border to null.
     */
    private boolean checkDatePeriodOnStartDateLessEndDate(ZDatePeriod zDatePeriod){
        Date startDate = zDatePeriod.getStartDate();
        Date endDate = zDatePeriod.getEndDate();
        ZwBox datePeriodBox = zDatePeriod.getBodyBox();
        if(startDate != null && endDate != null && startDate.after(endDate)){
            Border border = BorderFactory.createLineBorder(Color.RED, 1);
            datePeriodBox.setBorder(border);
            return false;
        } else{
            datePeriodBox.setBorder(null);
        }
        return true;
    }

    /**
     * Because && short-circuits, once a period fails the later ones are not checked and keep
     * whatever border they had. An empty argument list returns true.
     */
    public boolean checkDatePeriodsOnStartDateLessEndDate(ZDatePeriod... zDatePeriods){
        boolean result = true;
        for(ZDatePeriod zDatePeriod : zDatePeriods){
            result = result && checkDatePeriodOnStartDateLessEndDate(zDatePeriod);
        }
        return result;
    }

    public boolean checkDatePeriodsOnStartDateLessEndDateAndShowMessage(ZDatePeriod... zDatePeriods){
        boolean result = true;
        for(ZDatePeriod zDatePeriod : zDatePeriods){
            result = result && checkDatePeriodOnStartDateLessEndDate(zDatePeriod);
        }

        // The dialog is parented to the application frame and shown once, however many periods
        // failed.
        if(!result){
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                    GuiBundleHolder.getMessage(CommonKeyHolder.MSG_WRONG_DATE_PERIOD),
                    GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR),
                    JOptionPane.WARNING_MESSAGE
            );
        }
        return result;
    }
}
