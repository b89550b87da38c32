/*
 * Local EJB handler for reference data that persists a collection of Guide items and merges new
 * references of a given SotoReferenceType.
 */
package com.epam.sono.facade.ejb.api.local.ts;

import com.epam.sono.business.entity.guides.Guide;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface ReferenceLoadDataHandlerLocal {

    public static final String SERVICE_NAME = "ReferenceLoadDataHandler";

    void persistReferenceCollection(final Collection<? extends Guide> referenceItems);

    void mergeNewReferences(final SotoReferenceType type);

}
