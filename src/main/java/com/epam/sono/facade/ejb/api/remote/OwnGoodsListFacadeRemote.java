package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.OwnGoodsListFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link OwnGoodsListFacade}
 *
 */
@Remote
public interface OwnGoodsListFacadeRemote extends OwnGoodsListFacade {
    // no additional methods
}
