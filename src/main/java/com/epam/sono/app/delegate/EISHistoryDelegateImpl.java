/*
 * Forwards every EISHistoryDelegate call to an EISHistoryFacade obtained from the ServiceLocator,
 * writing an info log line before the call and another after it returns. The facade is looked up
 * on first use and cached in a field, so later calls reuse the same reference. The delegate adds
 * no logic of its own, and results, null included, are returned unchanged. Any exception from the
 * lookup or from the facade propagates after the first log line, so no success line is written for
 * that call.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.integration.EISHistoryFacade;

import java.util.List;
import java.util.Map;

public class EISHistoryDelegateImpl implements EISHistoryDelegate {
    private static final Logger LOGGER = Logger.getLogger(EISHistoryDelegateImpl.class);

    /**
     * Cached facade reference, null until getHistoryFacade first runs. No synchronization guards
     * it, so two threads making their first call at the same time may each perform the lookup.
     */
    private EISHistoryFacade historyFacade;

    /**
     * Returns the cached facade and performs the lookup under the name EISHistoryFacade only while
     * the field is still null. Every public method goes through here instead of reading the field
     * directly.
     */
    private EISHistoryFacade getHistoryFacade() {
        if (historyFacade == null) {
            historyFacade = ServiceLocator.getInstance().getService("EISHistoryFacade", EISHistoryFacade.class);
        }
        return historyFacade;
    }

    @Override
    public EISInMessage findIngoingMessage(long id) {
        LOGGER.info("Performing findIngoingMessage call, id=" + id);
        EISInMessage result = getHistoryFacade().findIngoingMessage(id);
        // The whole result is concatenated into the message, so a null result is logged as null
        // instead of throwing.
        LOGGER.info("findIngoingMessage call succeeded, result: " + result);
        return result;
    }


    @Override
    public ListModel<EISInMessage> findIngoingMessages(EISSearchDto searchDto) {
        LOGGER.info("Performing findIngoingMessages call, dto=" + searchDto);
        ListModel<EISInMessage> result = getHistoryFacade().findIngoingMessages(searchDto);
        // Only the row count is logged, not the rows. The null check keeps a null ListModel from
        // throwing here and logs the word null instead.
        LOGGER.info("findIngoingMessages call succeeded, result size: " + (result != null ? result.getRowCount() : "null"));
        return result;
    }

    @Override
    public ListModel<EISOutMessage> findOutgoingMessages(EISSearchDto searchDto) {
        LOGGER.info("Performing findOutgoingMessages call, dto=" + searchDto);
        ListModel<EISOutMessage> result = getHistoryFacade().findOutgoingMessages(searchDto);
        LOGGER.info("findOutgoingMessages call succeeded, result size: " + (result != null ? result.getRowCount() : "null"));
        return result;
    }

    @Override
    public int resendMessage(List<Long> messageIds) {
        LOGGER.info("Performing resendMessage call, messages=" + messageIds);
        // Returns whatever count the facade reports; nothing here compares it with the size of
        // messageIds.
        int result = getHistoryFacade().resendMessage(messageIds);
        LOGGER.info("findOutgoingMessages call succeeded");
        return result;
    }

    @Override
    public List<String> getMessageInTypes() {
        LOGGER.info("Performing getMessageInTypes call");
        List<String> result = getHistoryFacade().getMessageInTypes();
        LOGGER.info("getMessageInTypes call succeeded, result size: " + (result != null ? result.size() : "null"));
        return result;
    }

    @Override
    public List<String> getMessageOutTypes() {
        LOGGER.info("Performing getMessageOutTypes call");
        List<String> result = getHistoryFacade().getMessageOutTypes();
        LOGGER.info("getMessageOutTypes call succeeded, result size: " + (result != null ? result.size() : "null"));
        return result;
    }

    @Override
    public Map<String, List<String>> getOutSourceSystems() {
        LOGGER.info("Performing getSourceSystems call");
        // The logged size counts source-system keys, not the total number of strings in the mapped
        // lists.
        Map<String, List<String>> result = getHistoryFacade().getOutSourceSystems();
        LOGGER.info("getSourceSystems call succeeded, result size: " + (result != null ? result.size() : "null"));
        return result;
    }

    @Override
    public Map<String, List<String>> getInSourceSystems() {
        LOGGER.info("Performing getSourceSystems call");
        Map<String, List<String>> result = getHistoryFacade().getInSourceSystems();
        LOGGER.info("getSourceSystems call succeeded, result size: " + (result != null ? result.size() : "null"));
        return result;
    }

    @Override
    public List<String> getTargetSystems() {
        LOGGER.info("Performing getTargetSystems call");
        List<String> result = getHistoryFacade().getTargetSystems();
        LOGGER.info("getTargetSystems call succeeded, result size: " + (result != null ? result.size() : "null"));
        return result;
    }

    @Override
    public List<String> getTransports() {
        LOGGER.info("Performing getTransports call");
        List<String> result = getHistoryFacade().getTransports();
        LOGGER.info("getTransports call succeeded, result size: " + (result != null ? result.size() : "null"));
        return result;
    }

    @Override
    public Map<String, Integer> getAllMessageOutTypes() {
        LOGGER.info("Performing getAllMessageOutTypes call");
        // The logged size is the number of type keys; the Integer values are not summed or
        // inspected.
        Map<String, Integer> result = getHistoryFacade().getAllMessageOutTypes();
        LOGGER.info("getAllMessageOutTypes call succeeded, result size: " + (result != null ? result.size() : "null"));
        return result;
    }
}
