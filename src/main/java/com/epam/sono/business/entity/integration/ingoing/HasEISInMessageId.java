/*
 * Contract for objects that carry a Long eisInMessageId.
 */
package com.epam.sono.business.entity.integration.ingoing;

public interface HasEISInMessageId {

    Long getEisInMessageId();

    void setEisInMessageId(Long id);
}
