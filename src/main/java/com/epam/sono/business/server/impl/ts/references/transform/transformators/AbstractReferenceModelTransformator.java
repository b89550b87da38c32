package com.epam.sono.business.server.impl.ts.references.transform.transformators;

import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Абстрактный {@link ReferenceModelTransformator} Provides implementation of
 * transform method which takes list of X and returns list of E.
 * @param <X> класс из пакета JAXB
 * @param <E> {@link Guide}
 */
public abstract class AbstractReferenceModelTransformator<X,E extends Guide> implements ReferenceModelTransformator<X, E> {

    /**
     * The output keeps the input order and size. An empty list gives an empty list; a null list
     * throws NullPointerException.
     */
    @Override
    public List<E> transform(List<X> xmlPresentationList) {
        List<E> result = new ArrayList<>();


        for (X xmlPresentation: xmlPresentationList){
            // The time is read again for each element, so records of one batch may carry change
            // dates a few milliseconds apart.
            result.add(transform(xmlPresentation,  new Date().getTime()));
        }

        return result;

    }

     abstract E transform(X x, long sonoChangeDate);

}
