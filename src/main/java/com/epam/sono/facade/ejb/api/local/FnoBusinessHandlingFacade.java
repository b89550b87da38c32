/*
 * Local-only contract extending no shared interface, in which processFno takes the entity and may
 * throw BusinessException while the others take ids.
 */
package com.epam.sono.facade.ejb.api.local;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;

import javax.ejb.Local;

@Local
public interface FnoBusinessHandlingFacade {

    void processFno(FnoData fnoData) throws BusinessException;

    void processLargeFno(Long fnoId);

    void processSuspensionAfterAccept(Long fnoId);
}
