package com.epam.sono.business.common.repository.parser.scripting.commontype;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class MultiplicationExpressionTest {

    /** A decimal operand (a field of the forms read as BigDecimal, a base sum) times and divided by plain numbers. */
    @Test
    public void decimalOperandIsMultipliedAndDividedByNumbers() throws Exception {
        NumValueExpression field = new NumValueExpression("0.0");
        field.realValue = new BigDecimal("100.50");
        MultiplicationExpression product = new MultiplicationExpression();
        product.putChild(field);
        product.putChild(new NumValueExpression("2"));
        assertEquals(201.0, ((Number) product.getValue(false)).doubleValue(), 0.001);
        product.setIsDenominator(true);
        product.putChild(new NumValueExpression("4"));
        assertEquals(50.25, ((Number) product.getValue(false)).doubleValue(), 0.001);
    }
}
