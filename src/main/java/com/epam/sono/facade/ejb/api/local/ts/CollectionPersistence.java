/*
 * Generic contract for persisting a whole collection of elements in one call.
 */
package com.epam.sono.facade.ejb.api.local.ts;

import java.util.Collection;

public interface CollectionPersistence<E> {

    void persist(final Collection<E> collection);
}
