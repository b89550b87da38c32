/*
 * Single-method strategy contract that takes a DocumentLight and returns nothing; it reports
 * failures by throwing BusinessException.
 */
package com.epam.sono.business.server.api.largeforms.strategy;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.util.exception.BusinessException;

public interface LargeFNOPostTransmissionStrategy {

    void performPostTransmissionProcessing(DocumentLight document) throws BusinessException;
}
