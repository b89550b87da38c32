/*
 * Exposes the inherited ExtApiService operations as an EJB local view, unchanged.
 */
package com.epam.sono.facade.ejb.api.local.integration.eis.extapi;

import com.epam.sono.facade.api.integration.eis.extapi.ExtApiService;

import javax.ejb.Local;

@Local
public interface ExtApiServiceLocal extends ExtApiService{
}
