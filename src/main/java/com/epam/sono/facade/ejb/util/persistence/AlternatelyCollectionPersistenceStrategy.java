/*
 * Splits the list into consecutive sublists of at most turnSize entities and passes each to the
 * CollectionPersistence in order, returning true only when every chunk was persisted.
 */
package com.epam.sono.facade.ejb.util.persistence;

import com.epam.sono.facade.ejb.api.local.ts.CollectionPersistence;

import java.util.List;

/**
 * Persistence strategy that persists a list of entities in consecutive bulks.
 */
public class AlternatelyCollectionPersistenceStrategy implements CollectionPersistenceStrategy {

    private int turnSize;

    public AlternatelyCollectionPersistenceStrategy(int turnSize) {
        this.turnSize = turnSize;
    }

    @Override
    public <E> boolean    persist(List<E> entities, CollectionPersistence collectionPersistence) {
        int size = entities.size();
        int ePersisted = 0;
        int i = 0; // current start position
        try {
            while ((i < size)) {
                int j; // current end position
                // For 250 entities and turnSize 100 the chunks are [0,100), [100,200), [200,250);
                // an empty list skips the loop and yields true.
                if ((size - i) > turnSize) {
                    j = i + turnSize;
                } else {
                    j = size;
                }
                List<E> subList = entities.subList(i, j);
                collectionPersistence.persist(subList);
                ePersisted = ePersisted + subList.size();
                i = j;
            }
            } catch (Throwable t) {
                // The chunk that threw is not counted, so the result is false.
                return (ePersisted == entities.size());
            }
            return (ePersisted == entities.size());
    }
}
