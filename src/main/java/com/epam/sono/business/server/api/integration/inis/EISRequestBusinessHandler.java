package com.epam.sono.business.server.api.integration.inis;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * Both methods key on the EISInMessage id, and checkBusinessMessage receives the message as a
 * plain Object, so each handler must cast it to the JAXB type it expects.
 */
public interface EISRequestBusinessHandler extends Service {

    /**
     * Check unmarshalled object instance
     *
     * @param jaxbObject jaxb object of integration request
     * @param eisInMessageId EISInMessage instance id
     * @return check ok or failed
     */
    boolean checkBusinessMessage(Object jaxbObject, Long eisInMessageId);

    /**
     * Process request message
     *
     * @param eisInMessageId EISINMessage id
     * @param entityId entity id
     * @throws BusinessException thrown on failures
     */
    void processRequest(Long eisInMessageId, Long entityId) throws BusinessException;

}
