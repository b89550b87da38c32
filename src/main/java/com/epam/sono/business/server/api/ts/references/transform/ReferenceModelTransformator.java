package com.epam.sono.business.server.api.ts.references.transform;

import com.epam.sono.business.entity.guides.Guide;

import java.util.List;

/**
 * Interface for transforming data to certain with referenceType object.
 */
public interface ReferenceModelTransformator<X, E extends Guide> {

    /**
     * Method for transforming data to certain with referenceType object.
     *
     * @param entities data for transform.
     * @return transformed entity of database that not loaded yet.
     */
    List<E> transform(final List<X> entities);
}
