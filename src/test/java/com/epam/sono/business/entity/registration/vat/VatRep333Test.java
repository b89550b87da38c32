package com.epam.sono.business.entity.registration.vat;

import static org.junit.Assert.assertNull;

import org.hibernate.property.BasicPropertyAccessor;
import org.junit.Test;

/** A form 333 record whose nullable NOTIFICATION_ID is NULL loads. */
public class VatRep333Test {

    @Test
    public void loadsARowWithoutNotificationId() {
        VatRep333 vatRep333 = new VatRep333();
        // Hibernate hydrates the mapped property through this setter with the column's value
        new BasicPropertyAccessor().getSetter(VatRep333.class, VatRep333.FIELD_NOTIFICATION).set(vatRep333, null, null);
        assertNull(vatRep333.getNotificationId());
    }
}
