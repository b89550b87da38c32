/*
 * Exposes the inherited SotoDeclarationFacade operations as an EJB local view, unchanged.
 */
package com.epam.sono.facade.ejb.api.local.ts;

import com.epam.sono.facade.api.ts.SotoDeclarationFacade;

import javax.ejb.Local;

@Local
public interface SotoDeclarationFacadeLocal extends SotoDeclarationFacade {
}
