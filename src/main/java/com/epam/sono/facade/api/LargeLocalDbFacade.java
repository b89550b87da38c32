package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;

import java.util.List;

/**
 * Facade contains methods that support local databases related to large FNO files
 */
public interface LargeLocalDbFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "LargeLocalDbFacade";

    /**
     * DB mapping for large database
     */
    LargeFnoDBMapping getLargeDBMappingByDocumentId(Long docId, boolean createIfNotExists);

    /**
     * Binds the mapping with id mappingId to the document docId.
     */
    void updateLargeDBMapping(Long mappingId, Long docId);

    void markDBMappingAsObsolete(Long mappingId);

    List<LargeFnoDBMapping> getUnboundLargeDBMappings();

    void removeLargeDBMapping(LargeFnoDBMapping mapping);
}
