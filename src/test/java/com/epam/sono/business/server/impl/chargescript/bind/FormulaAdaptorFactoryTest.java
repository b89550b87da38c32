package com.epam.sono.business.server.impl.chargescript.bind;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class FormulaAdaptorFactoryTest {

    @Test
    public void getCurMonthGivesTheMonthNumberFromOne() throws Exception {
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        assertEquals(month, new FormulaAdaptorFactory().createGetCurMonth().getValue());
    }
}
