package com.epam.sono.facade.ejb.api.local.ts.references;

import com.epam.sono.facade.api.ts.references.ReferenceLoadFacade;

import javax.ejb.Local;

/**
 * {@link Local} interface for {@link ReferenceLoadFacade}
 *
 */
@Local
public interface ReferenceLoadFacadeLocal extends ReferenceLoadFacade {
}
