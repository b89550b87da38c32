/*
 * Gives presentation-side help to reference loading. It turns a map of guide to count into
 * marked-record descriptions through a default builder, and it collapses a collection of guides
 * into an ActualSet.
 */
package com.epam.sono.business.server.impl.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.ts.references.ReferenceLoadPresentationService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.ts.references.protocol.duplicates.DefaultiDuplicateInfoBuilder;
import com.epam.sono.business.server.impl.ts.references.protocol.duplicates.DuplicateInfoBuilder;
import com.epam.sono.business.util.collections.ActualSet;
import com.epam.sono.business.util.collections.SimpleActualSet;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReferenceLoadPresentationServiceImpl extends AbstractService implements ReferenceLoadPresentationService {
    /**
     * A single builder serves every call on this instance.
     */
    private DuplicateInfoBuilder duplicateInfoBuilder = new DefaultiDuplicateInfoBuilder();

    @Override
    public <E extends SotoTempGuide> List<ReferenceLoadMarkedRecord> getDuplicateInfo(Map<E, Integer> duplicateInfoMap) {
        return duplicateInfoBuilder.buildDuplicateInfo(duplicateInfoMap);
    }

    @Override
    public <E extends SotoTempGuide> ActualSet<E> removeDuplicates(Collection<E> source) {
        // A new set over a new HashSet is made on each call, so results from separate calls never
        // share storage.
        ActualSet<E> actualSet = new SimpleActualSet<>(new HashSet<E>());
        // Elements are added in the source's iteration order; an empty source gives an empty set,
        // and a null source throws NullPointerException here.
        for (E e : source) {
            actualSet.add(e);
        }

        return actualSet;
    }
}
