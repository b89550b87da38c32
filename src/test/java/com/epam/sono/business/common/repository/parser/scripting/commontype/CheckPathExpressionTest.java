/*
 * Builds comparisons of the form check('id') = 1 by hand for the INN, UNP and notice number
 * checks, and expects each one to give 1.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The id check formulas used inside a script comparison such as "checkInn(S.A) = 1". */
public class CheckPathExpressionTest {

    /**
     * The id goes in as a quoted string literal. formTree(null) runs on the built tree before
     * getValue is called.
     */
    private static Object compareWithOne(SingleFieldParametherPath check, String id) throws Exception {
        check.singleChild = new StringValueExpression("'" + id + "'");
        ComparisonExpression comparison = new ComparisonExpression("=");
        comparison.leftPart = check;
        comparison.rightPart = new NumValueExpression("1");
        comparison.formTree(null);
        return comparison.getValue(false);
    }

    @Test
    public void validInnComparesEqualToOne() throws Exception {
        // assertEquals compares against an Integer 1, so the comparison result has to be an
        // Integer, not a Long, Double or Boolean.
        assertEquals(1, compareWithOne(new CheckInnPathExpression("formula.checkInn"), "7707083893"));
    }

    @Test
    public void validUnpAndNoticeNumberCompareEqualToOne() throws Exception {
        assertEquals(1, compareWithOne(new CheckUnpPathExpression("formula.checkUnp"), "100582333"));
        assertEquals(1, compareWithOne(new CheckNoticeNumberExpression("formula.checkNoticeNumber"), "N123"));
    }
}
