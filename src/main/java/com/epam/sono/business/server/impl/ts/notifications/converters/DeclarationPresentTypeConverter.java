/*
 * Maps the persistence-layer declaration present type onto the notification enum value of the same
 * name; PAPER and ELECTRONIC are the only values it accepts.
 */
package com.epam.sono.business.server.impl.ts.notifications.converters;

import com.epam.soto.business.entity.notifications.enums.DeclarationPresentType;

public class DeclarationPresentTypeConverter {
    public static DeclarationPresentType convertPresentTypeSoto2Sono(com.epam.soto.persistence.entity.data.DeclarationPresentType sotoPresentType) {
        if (sotoPresentType == com.epam.soto.persistence.entity.data.DeclarationPresentType.PAPER) {
            return DeclarationPresentType.PAPER;
        } else if (sotoPresentType == com.epam.soto.persistence.entity.data.DeclarationPresentType.ELECTRONIC) {
            return DeclarationPresentType.ELECTRONIC;
        } else {
            // Null or any other persistence value reaches this branch, so callers get an exception
            // naming the rejected value instead of a null result.
            throw new IllegalArgumentException("Illegal presentType from soto-entity: " + sotoPresentType);
        }
    }
}
