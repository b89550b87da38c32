package com.epam.sono.facade.ejb.util.persistence;

import com.epam.sono.facade.ejb.api.local.ts.CollectionPersistence;

import java.util.List;

/**
 * Provides interface for persisting a list of entities. Persisting type (e.g. by bulks) is determined
 * by implementation of the interface.
 */
public interface CollectionPersistenceStrategy {
    /**
     * Persists a list of entities
     * @param entities list of entities to persist
     * @param collectionPersistence implementation
     * @param <E> entity type
     * @return <b>true</b> if all entities were persisted.
     */
   <E> boolean persist(List<E> entities, CollectionPersistence collectionPersistence);
}
