/*
 * Declares checking reply statuses on a light confirm register and building confirm messages, with
 * one overload for that register and one for a callback reply.
 */
package com.epam.sono.business.server.api.charge;

import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.integration.ChargeCallbackReply;
import com.epam.sono.business.server.api.Service;

public interface ChargeRepliesService extends Service {

    void checkReplyStatuses(ChargeConfirmRegisterLight confirm);

    void generateConfirmMessage(ChargeConfirmRegisterLight confirm);

    void generateConfirmMessage(ChargeCallbackReply confirm);
}

