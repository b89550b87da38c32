/*
 * Local EJB view of the EIS adaptor that adds, to the inherited facade, handling of outgoing send
 * errors and request results, plus processing of incoming EIS messages.
 */
package com.epam.sono.facade.ejb.api.local.integration;

import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.facade.api.integration.EISAdaptorFacade;
import com.epam.sono.persistence.adapter.GGRequestResult;

import javax.ejb.Local;

@Local
public interface EISAdaptorFacadeLocal extends EISAdaptorFacade {

  /**
   * Generic over the outgoing message type, so one handler serves any OutgoingMessage subtype
   * together with its EIS wrapper and target status.
   */
  public <T extends OutgoingMessage>void handleSendingError(EISOutMessage eisMessage, T message, StorableStatusEnum status, Exception e);

  public <T extends OutgoingMessage> void handleGGRequestResult(EISOutMessage eisMessage, T message, GGRequestResult result, boolean previouslySent);

  void processIncoming(EISInMessage eisMessage);
}
