/*
 * Turns a map of temp guide entities to their duplicate counts into protocol records, one record
 * per key. The base method writes the count into the description. It then hands each record to the
 * subclass hook, which fills in the rest and returns the record to collect.
 */
package com.epam.sono.business.server.impl.ts.references.protocol.duplicates;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractDuplicateInfoBuilder implements DuplicateInfoBuilder {

    @Override
    public List<ReferenceLoadMarkedRecord> buildDuplicateInfo(
            Map<? extends SotoTempGuide, Integer> source) {

        List<ReferenceLoadMarkedRecord> resultList = new ArrayList<>();

        // Records follow the map's key iteration order; a null count becomes the text null.
        for (SotoTempGuide entity : source.keySet()) {
            ReferenceLoadMarkedRecord destination = new ReferenceLoadMarkedRecord();
            destination.setDescription(String.valueOf(source.get(entity)));

            resultList.add(
                    buildDuplicateInfo(
                            entity, destination
                    )
            );
        }

        return resultList;
    }

    /**
     * Package-level hook that receives a record whose description is already set; the shown
     * subclass returns that same instance.
     */
    abstract ReferenceLoadMarkedRecord buildDuplicateInfo(
            SotoTempGuide guide,
            ReferenceLoadMarkedRecord destination);

}
