/*
 * Declares what the application layer uses to read integration message history. It covers single
 * and paged searches over ingoing and outgoing messages, resending messages by id, and lookups of
 * message types, source systems, target systems and transports.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;

import java.util.List;
import java.util.Map;

public interface EISHistoryDelegate {
    EISInMessage findIngoingMessage(long id);

    ListModel<EISInMessage> findIngoingMessages(EISSearchDto searchDto);

    ListModel<EISOutMessage> findOutgoingMessages(EISSearchDto searchDto);

    int resendMessage(List<Long> messageIds);

    List<String> getMessageInTypes();

    List<String> getMessageOutTypes();

    Map<String, List<String>> getOutSourceSystems();

    Map<String, List<String>> getInSourceSystems();

    List<String> getTargetSystems();

    List<String> getTransports();

    Map<String, Integer> getAllMessageOutTypes();
}
