/*
 * Writes a raw double through WritingContext into a FieldData and checks the stored text for a
 * numeric field with length 10 and two fractional digits.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.NumericField;

import org.junit.Test;

/** A calculated value written into a numeric field of the form. */
public class WritingContextTest {

    @Test
    public void calculatedValueIsRoundedHalfUpToTheFieldsFraction() {
        NumericField numeric = FnoDOMFactory.numeric();
        numeric.setLength(10);
        numeric.setFractionalPart(2L);
        FieldData field = new FieldData();
        // As a double, 2.675 lies just below 2.675, so rounding its binary value would give 2.67.
        // The expected "2.68" means the value is rounded half up as the decimal 2.675.
        new WritingContext(field, new WritingContext.SpecialTypeHolder(numeric)).assumeResult(2.675);
        assertEquals("2.68", field.getData());
    }
}
