/*
 * Pins the lawyer type enum at nine constants with PROFESSIONAL_MEDIATOR last, and checks that
 * valueOf by name returns the NOTARY constant itself.
 */
package com.epam.sono.business.entity.tax.payer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The lawyer type lookups return lawyer types. */
public class LawyerTypeEnumTest {

    @Test
    public void lookupsGiveLawyerTypes() {
        Object[] values = LawyerTypeEnum.values();
        // Adding, removing or reordering constants breaks this check and the index below.
        assertEquals(9, values.length);
        assertSame(LawyerTypeEnum.PROFESSIONAL_MEDIATOR, values[8]);
        assertSame(LawyerTypeEnum.NOTARY, LawyerTypeEnum.valueOf("NOTARY"));
    }
}
