/*
 * Fills one pyramid record with identical 300.07 and 300.08 turnover and VAT amounts that carry
 * kopecks. It runs the strategy's turnover and VAT checks and expects the violation count to stay
 * at 0.
 */
package com.epam.sono.business.server.impl.vat.report;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramid2009ReportRecord;

import java.math.BigDecimal;

import org.junit.Test;

/** The customer pyramid compares a counterpart's 300.07 and 300.08 sums: equal sums with kopecks are no violation. */
public class CustomerNew2009StrategyServiceImplTest {

    @Test
    public void equalSumsWithKopecksAreNoViolation() {
        CustomerPyramid2009ReportRecord record = new CustomerPyramid2009ReportRecord();
        record.setTurnover300_07(new BigDecimal("1500.50"));
        record.setTurnover300_08(new BigDecimal("1500.50"));
        record.setVat300_07(new BigDecimal("180.06"));
        record.setVat300_08(new BigDecimal("180.06"));
        CustomerNew2009StrategyServiceImpl strategy = new CustomerNew2009StrategyServiceImpl();
        // Each check receives the record's own 300.08 value as the sum to compare, so both sides
        // are equal to the kopeck.
        strategy.checkTurnover(record, record.getTurnover300_08());
        strategy.checkVat(record, record.getVat300_08());
        assertEquals(Integer.valueOf(0), record.getViolationsValue());
    }
}
