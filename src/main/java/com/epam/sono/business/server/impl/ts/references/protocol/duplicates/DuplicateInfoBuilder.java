/*
 * Contract for turning a map of temp guide entities to duplicate counts into protocol records.
 */
package com.epam.sono.business.server.impl.ts.references.protocol.duplicates;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;

import java.util.List;
import java.util.Map;

public interface DuplicateInfoBuilder {

    List<ReferenceLoadMarkedRecord> buildDuplicateInfo(Map<? extends SotoTempGuide, Integer> source);

}
