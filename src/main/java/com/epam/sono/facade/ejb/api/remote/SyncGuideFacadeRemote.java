/*
 * Remote EJB business interface carrying SyncGuideFacade's methods, with none added.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.SyncGuideFacade;

import javax.ejb.Remote;

@Remote
public interface SyncGuideFacadeRemote extends  SyncGuideFacade{
}
