/*
 * Chooses and creates an unmarshal-result transform delegate for a given reference type. Each call
 * compares the type against seven constants in a fixed order and returns a new delegate instance
 * on the first match. Callers therefore get a fresh object every time, and no state is shared
 * between calls. Null and types outside the seven yield null.
 */
package com.epam.sono.business.server.impl.ts.references.transform.factory;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.impl.ts.references.transform.NgniUnmarshalResultTransformDelegate;
import com.epam.sono.business.server.impl.ts.references.transform.OkeiUnmarshalResultTransformDelegate;
import com.epam.sono.business.server.impl.ts.references.transform.OksmUnmarshalResultTransformDelegate;
import com.epam.sono.business.server.impl.ts.references.transform.OkvUnmarshalResultTransformDelegate;
import com.epam.sono.business.server.impl.ts.references.transform.SounUnmarshalResultTransformDelegate;
import com.epam.sono.business.server.impl.ts.references.transform.SppunoUnmarshalTransformDelegate;
import com.epam.sono.business.server.impl.ts.references.transform.TnvedUnmarshalResultTransformDelegate;
import com.epam.sono.business.server.impl.ts.references.transform.UnmarshalResultTransformDelegate;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

/**
 * Фабрика для создания делегатов на основании типа справочника.
 */
public class UnmarshalResultTransformDelegateFactoryImpl implements UnmarshalResultTransformDelegateFactory {

    @Override
    public UnmarshalResultTransformDelegate<? extends SotoTempGuide> newTransformDelegate(SotoReferenceType referenceType) {
        // Calling equals on the constant rather than on the argument keeps a null referenceType
        // from throwing; it fails every comparison and falls through to the final return.
        if (SotoReferenceType.NGNI.equals(referenceType)) {
            return new NgniUnmarshalResultTransformDelegate();
        } else if (SotoReferenceType.OKEI.equals(referenceType)) {
            return new OkeiUnmarshalResultTransformDelegate();
        } else if (SotoReferenceType.OKSM.equals(referenceType)) {
            return new OksmUnmarshalResultTransformDelegate();
        } else if (SotoReferenceType.OKV.equals(referenceType)) {
            return new OkvUnmarshalResultTransformDelegate();
        } else if (SotoReferenceType.SOUN.equals(referenceType)) {
            return new SounUnmarshalResultTransformDelegate();
        } else if (SotoReferenceType.SPPUNO.equals(referenceType)) {
            return new SppunoUnmarshalTransformDelegate();
        } else if (SotoReferenceType.TNVED.equals(referenceType)) {
            return new TnvedUnmarshalResultTransformDelegate();
        }
        // Reached for null and for any reference type without a branch above, so callers must
        // check for null before using the delegate. A new reference type needs its own branch
        // here.
        return null;
    }
}
