/*
 * Declares the single operation that maps a reference type to an unmarshal-result transform
 * delegate typed over some SotoTempGuide subclass.
 */
package com.epam.sono.business.server.impl.ts.references.transform.factory;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.impl.ts.references.transform.UnmarshalResultTransformDelegate;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

/**
 * Фабрика для создания делегатов.
 */
public interface UnmarshalResultTransformDelegateFactory {

    /**
     * Implementations may return null for types they do not handle.
     */
    UnmarshalResultTransformDelegate<? extends SotoTempGuide> newTransformDelegate(SotoReferenceType type);

}
