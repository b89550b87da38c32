package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;

import java.util.List;

/**
 * Interface defining the delegate of large local db mapping
 */
public interface LargeLocalDbDelegate {

    /**
     * Return large db mapping for document
     *
     * @param docId         id of document
     * @param createIfNotExists true if operation is mapping creation
     *                         false in case of mapping update
     * @return large db mapping
     */
    LargeFnoDBMapping getLargeDBMappingByDocumentId(Long docId, boolean createIfNotExists);

    /**
     * Updates mapping between existed entity and document representing it
     *
     * @param mappingId id of mapping
     * @param docId     id of document
     */
    void updateLargeDBMapping(Long mappingId, Long docId);

    /**
     * Marks mapping obsolete
     *
     * @param mappingId of FnoMapping entity
     */
    void markDBMappingAsObsolete(Long mappingId);

    /**
     * Returns unbound large mapping
     *
     * @return large db mapping
     */
    List<LargeFnoDBMapping> getUnboundLargeDBMappings();

    /**
     * Removes large FnoDb mapping
     *
     * @param mapping to remove
     */
    void removeLargeDBMapping(LargeFnoDBMapping mapping);
}
