/*
 * Read-only view of a confirmation reply: its id, transport id and confirmation items.
 */
package com.epam.sono.business.entity.integration;

import java.util.Set;

public interface ChargeCallbackReply {

    public Long getId();

    public String getTransportId();

    public Set<ChargeCallbackConfirmItem> getChargeCallbackConfirmItemSet();

}
