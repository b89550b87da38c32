package com.epam.sono.business.server.api.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.collections.ActualSet;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * SOTO reference load service, that works with presentation level.
 */
public interface ReferenceLoadPresentationService extends Service {

    /**
     * Get info about duplicates.
     *
     * @param guidesMap source map with guide and count of duplicates.
     * @return list of marked records.
     */
    <E extends SotoTempGuide> List<ReferenceLoadMarkedRecord> getDuplicateInfo(Map<E, Integer> guidesMap);

    /**
     * Remove duplicates from source collection.
     *
     * @param guideList source collection.
     * @return set without duplicate records.
     */
    <E extends SotoTempGuide> ActualSet<E> removeDuplicates(Collection<E> guideList);
}
