/*
 * Declares validating FnoData together with a sender ID, a document status and a code, and signals
 * failure by throwing BusinessException.
 */
package com.epam.sono.business.server.api.fno;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

public interface FnoPreSaveValidationService extends Service {

    void validate(Long senderId, Long docStatus, String fnoCode, FnoData dataObject) throws BusinessException;
}

