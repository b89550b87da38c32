/*
 * Read and resend operations over stored incoming and outgoing integration messages, plus lookup
 * lists used to filter them. Searches take an EISSearchDto and return ListModel results.
 */
package com.epam.sono.facade.api.integration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;

import java.util.List;
import java.util.Map;

public interface EISHistoryFacade {
    String SERVICE_NAME = "EISHistoryFacade";

    EISInMessage findIngoingMessage(long id);

    ListModel<EISInMessage> findIngoingMessages(EISSearchDto searchDto);

    ListModel<EISOutMessage> findOutgoingMessages(EISSearchDto searchDto);

    /**
     * Resends several messages in one call, given by their numeric ids, and returns an int rather
     * than the messages.
     */
    int resendMessage(List<Long> messageIds);

    List<String> getMessageInTypes();

    List<String> getMessageOutTypes();

    /**
     * Source systems come back as a map from string keys to string lists, unlike the flat list of
     * target systems below.
     */
    Map<String, List<String>> getOutSourceSystems();

    Map<String, List<String>> getInSourceSystems();

    List<String> getTargetSystems();

    List<String> getTransports();

    Map<String, Integer> getAllMessageOutTypes();
}
