package com.epam.sono.business.server.impl.fno.localdb;

import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.server.api.fno.localdb.LargeLocalDbService;
import com.epam.sono.business.server.impl.AbstractService;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.NoResultException;

public class LargeLocalDbServiceImpl extends AbstractService implements LargeLocalDbService {
    /**
     * Returns the mapping for the document. If none is found and createIfNotExists is set, a new
     * one is persisted. A null documntId skips the query, so with createIfNotExists it persists a
     * mapping with a null document id, and without it returns null.
     */
    public LargeFnoDBMapping getLargeDBMappingByDocumentId(Long documntId, boolean createIfNotExists) {
        LargeFnoDBMapping mapping = null;
        if (documntId != null) {
            try {
                // getSingleResult throws NonUniqueResultException when several mappings share this
                // document id, and this is not caught here.
                mapping = (LargeFnoDBMapping) getEntityManager().createQuery("SELECT mp FROM LargeFnoDBMapping mp " +
                        "WHERE mp.documentId = :docID")
                        .setParameter("docID", documntId)
                        .getSingleResult();
            } catch (NoResultException ignored) {
                mapping = null;
            }
        }
        if (mapping == null && createIfNotExists) {
            // create new!
            mapping = new LargeFnoDBMapping();
            mapping.setDocumentId(documntId);
            getEntityManager().persist(mapping);
        }
        return mapping;
    }

    /**
     * Throws IllegalArgumentException when the id is null or no mapping has it. A null documentId
     * is stored as given.
     */
    public void updateLargeDBMapping(Long mappingId, Long documentId) {
        if (mappingId == null) {
            throw new IllegalArgumentException("Large DB mapping ID must not be null");
        }
        LargeFnoDBMapping mapping = getEntityManager().find(LargeFnoDBMapping.class, mappingId);
        if (mapping == null) {
            throw new IllegalArgumentException(MessageFormat.format("Large DB mapping with ID {0} does not found",
                    mappingId));
        }
        mapping.setDocumentId(documentId);
        getEntityManager().merge(mapping);
    }

    /**
     * Uses the same id checks as updateLargeDBMapping. The mapping is only flagged, not deleted.
     */
    public void markDBMappingAsObsolete(Long mappingId) {
        if (mappingId == null) {
            throw new IllegalArgumentException("Large DB mapping ID must not be null");
        }
        LargeFnoDBMapping mapping = getEntityManager().find(LargeFnoDBMapping.class, mappingId);
        if (mapping == null) {
            throw new IllegalArgumentException(MessageFormat.format("Large DB mapping with ID {0} does not found",
                    mappingId));
        }
        mapping.setObsolete(true);
        getEntityManager().merge(mapping);
    }

    public List<LargeFnoDBMapping> getUnboundLargeDBMappings() {
        List<LargeFnoDBMapping> result;
        try {
            result = getEntityManager().createNamedQuery("LargeFnoDBMapping.selectObsoleteMappings")
                    .getResultList();
        } catch (NoResultException nre) {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * This bulk JPQL delete skips the persistence context, so an already loaded instance of this
     * mapping stays in memory and entity callbacks do not run. Only mapping.getId() is read, and a
     * null mapping throws NullPointerException.
     */
    public void removeLargeDBMapping(LargeFnoDBMapping mapping) {
        getEntityManager()
                .createQuery("DELETE FROM LargeFnoDBMapping mp WHERE mp.id = :id")
                .setParameter("id", mapping.getId())
                .executeUpdate();
    }
}
