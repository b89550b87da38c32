/*
 * Default hook that sets the record's value to the text form of the entity's base fields.
 */
package com.epam.sono.business.server.impl.ts.references.protocol.duplicates;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;

public class DefaultiDuplicateInfoBuilder extends AbstractDuplicateInfoBuilder {

    @Override
    ReferenceLoadMarkedRecord buildDuplicateInfo(
            SotoTempGuide source,
            ReferenceLoadMarkedRecord destination) {

        // String.valueOf yields the text null when there are no base fields, so value is never
        // null.
        destination.setValue(String.valueOf(source.getBaseFields()));
        return destination;
    }

}
