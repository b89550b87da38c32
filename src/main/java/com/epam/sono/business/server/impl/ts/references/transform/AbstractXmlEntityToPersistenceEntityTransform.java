/*
 * Base class for transforms that map a list of XML presentations to guide entities, one entity per
 * element in input order. Each element goes to the subclass hook together with a millisecond
 * timestamp.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.server.api.ts.references.transform.XmlEntityToPersistenceEntityTransform;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractXmlEntityToPersistenceEntityTransform<X, E extends Guide> implements
        XmlEntityToPersistenceEntityTransform<X, E> {

    public List<E> transform(List<X> xmlPresentationList) {
        List<E> result = new ArrayList<E>();
        for (X xmlPresentation : xmlPresentationList) {
            // The timestamp is read again for each element, so entities from one list may carry
            // different values.
            result.add(transform(xmlPresentation, new Date().getTime()));
        }
        return result;
    }

    abstract E transform(X xmlPresentation, long timestamp);

}
