/*
 * Stateless facade, exposed through both a remote and a local view, for browsing and resending EIS
 * integration messages. Every method forwards its arguments unchanged to EISMessageService and
 * returns that service's result as is, adding no checks or conversion of its own.
 */
package com.epam.sono.facade.ejb.impl.integration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.server.api.integration.EISMessageService;
import com.epam.sono.facade.ejb.api.local.integration.EISHistoryFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.integration.EISHistoryFacadeRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;

@Stateless(name = "EISHistoryFacade")
public class EISHistoryFacadeBean extends AbstractFacadeBean
        implements EISHistoryFacadeRemote, EISHistoryFacadeLocal {

    /**
     * Looks the service up on each call through the base class, and this bean keeps no reference
     * to it.
     */
    private EISMessageService getEISMessageService() {
        return getService(EISMessageService.class);
    }

    /**
     * messageId is a primitive long, so a null id cannot reach the service from this method.
     */
    @Override
    public EISInMessage findIngoingMessage(long messageId) {
        return getEISMessageService().findIngoingMessage(messageId);
    }

    /**
     * Filtering and paging of ingoing messages are left to the service and the given search
     * object.
     */
    @Override
    public ListModel<EISInMessage> findIngoingMessages(EISSearchDto searchDto) {
        return getEISMessageService().findIngoingMessages(searchDto);
    }

    @Override
    public ListModel<EISOutMessage> findOutgoingMessages(EISSearchDto searchDto) {
        return getEISMessageService().findOutgoingMessages(searchDto);
    }

    /**
     * Returns the service's count for the given ids unchanged, and the list is passed on without
     * any checks.
     */
    @Override
    public int resendMessage(List<Long> messageIds) {
        return getEISMessageService().resendMessage(messageIds);
    }

    @Override
    public List<String> getMessageInTypes() {
        return getEISMessageService().getMessageInTypes();
    }

    @Override
    public List<String> getMessageOutTypes() {
        return getEISMessageService().getMessageOutTypes();
    }

    /**
     * Source systems come as a map from a key to a list of names, built by the service for
     * outgoing messages.
     */
    @Override
    public Map<String, List<String>> getOutSourceSystems() {
        return getEISMessageService().getOutSourceSystems();
    }

    @Override
    public Map<String, List<String>> getInSourceSystems() {
        return getEISMessageService().getInSourceSystems();
    }

    @Override
    public List<String> getTargetSystems() {
        return getEISMessageService().getTargetSystems();
    }

    @Override
    public List<String> getTransports() {
        return getEISMessageService().getTransports();
    }

    /**
     * Unlike getMessageOutTypes, this returns out types mapped to integer values taken straight
     * from the service.
     */
    @Override
    public Map<String, Integer> getAllMessageOutTypes() {
        return getEISMessageService().getAllMessageOutTypes();
    }

}
