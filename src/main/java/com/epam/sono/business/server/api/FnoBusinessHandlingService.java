/*
 * Declares two processing entry points: one takes a whole FnoData and may throw BusinessException,
 * the other takes only a Long document id.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;

public interface FnoBusinessHandlingService extends Service {

    void processFno(FnoData fnoData) throws BusinessException;

    void processLargeFno(Long docId);
}
