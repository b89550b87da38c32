/*
 * Marks the reference-loading facade as an EJB remote business interface, adding no methods.
 */
package com.epam.sono.facade.ejb.api.remote.ts.references;

import com.epam.sono.facade.api.ts.references.ReferenceLoadFacade;

import javax.ejb.Remote;

@Remote
public interface ReferenceLoadFacadeRemote extends ReferenceLoadFacade {
}
