package com.epam.sono.business.server.impl.integration.mapper;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Interface for inbound EIS messages unmarshalling
 * 
 * @param <T>
 *            The unmarshalling type
 */
public interface IngoingMessagesMapper<T> {
    /**
     * Unmarshalls incoming message
     * 
     * @param messageEis
     *            The incoming message
     * @return Unmarshalled entity instance
     * @throws BusinessException
     */
    T unmarshalNotice(String messageEis) throws BusinessException;
}
