package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.VatRepaymentFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link VatRepaymentFacade}
 *
 * @see VatRepaymentFacade
 */
@Remote
public interface VatRepaymentFacadeRemote extends VatRepaymentFacade {
}
