/*
 * Remote EJB business interface carrying FnoActionJournalFacade's methods, with none added.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FnoActionJournalFacade;

import javax.ejb.Remote;

@Remote
public interface FnoActionJournalFacadeRemote extends FnoActionJournalFacade {
}
