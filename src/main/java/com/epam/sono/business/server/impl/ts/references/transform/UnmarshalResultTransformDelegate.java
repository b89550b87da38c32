/*
 * Contract for turning an untyped unmarshal result into a list of temp guide entities of type E;
 * the implementations here cast the result to their own document type.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.SotoTempGuide;

import java.util.List;

public interface UnmarshalResultTransformDelegate<E extends SotoTempGuide> {

    List<E> transformUnmarshalResult(Object unmarshalResult);

}
