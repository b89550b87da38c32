package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FnoDataFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link FnoDataFacade}.
 */
@Remote
public interface FnoDataFacadeRemote extends FnoDataFacade{

}
