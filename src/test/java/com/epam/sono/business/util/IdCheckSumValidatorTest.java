/*
 * Checks the Kazakh IIN/BIN check digit, including its fallback to the second weights, and the
 * Russian legal-entity check digit. Each gets one accepted and one rejected number.
 */
package com.epam.sono.business.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCheckSumValidatorTest {

    @Test
    public void kzIinBinFallsBackToTheSecondWeightsWhenTheFirstGiveTen() {
        // first weights give 296 % 11 = 10, the second give 377 % 11 = 3
        assertTrue(IdCheckSumValidator.validKzIinBin("123456789013"));
        // The same first eleven digits with a last digit of 2 fail, because the fallback gives 3.
        assertFalse(IdCheckSumValidator.validKzIinBin("123456789012"));
    }

    @Test
    public void ruUlCheckDigitIsTheWeightedSumModuloEleven() {
        assertTrue(IdCheckSumValidator.validRuUlCheckSum("1234567894"));
        // Changing only the last digit makes the check fail.
        assertFalse(IdCheckSumValidator.validRuUlCheckSum("1234567895"));
    }
}
