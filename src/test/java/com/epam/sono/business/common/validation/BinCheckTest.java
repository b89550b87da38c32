package com.epam.sono.business.common.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.epam.sono.business.util.exception.business.FnoCheckException;

/** The IIN/BIN check that the form scripts (checkIin) and the form checks apply. */
public class BinCheckTest {

    @Test
    public void checkDigitDecidesAndTenTwiceIsNeverValid() throws Exception {
        // first weights give 9, the check digit
        assertTrue(BinCheck.check("906173590679"));
        assertFalse(BinCheck.check("906173590670"));
        // both weight sets give 10: no check digit can match
        assertFalse(BinCheck.check("068709861190"));
    }

    @Test
    public void malformedNumbersAreRejectedWithACheckException() {
        for (String bad : new String[] {" ", "90617359067", "9061735906790", "90617359067A", "90617359067/"}) {
            try {
                BinCheck.check(bad);
                fail("accepted " + bad);
            } catch (FnoCheckException expected) {
                // wrong format or missing number
            }
            assertFalse(BinCheck.isValid(bad));
        }
    }
}
