package com.epam.sono.business.server.api.ts.references.transform;

import com.epam.sono.business.entity.guides.Guide;

import java.util.List;

/**
 * Interface for transformation of xml entity to database entity.
 */
public interface XmlEntityToPersistenceEntityTransform<X, E extends Guide> {

    /**
     * Transformation method.
     *
     * @param xmlEntities xml guides.
     * @return transformed database entity.
     */
    List<E> transform(final List<X> xmlEntities);
}
