/*
 * Receives EIS messages through a web service endpoint and processes them later from a queue.
 * sendMessage converts the incoming argument to a string, stores it as an EISInMessage and puts it
 * on a JMS queue. processMessage takes such a message in a new transaction, asks the service for a
 * business message, and passes that to a handler chain. Handler failures are recorded on the
 * stored message, not thrown back to the caller.
 */
package com.epam.sono.facade.ejb.impl.integration.eis;

import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISStatusEnum;
import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.server.api.integration.EISInteractionService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.EISInteractionException;
import com.epam.sono.facade.ejb.api.local.integration.eis.EISInterationFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.facade.ejb.impl.integration.eis.handler.EISMessageChainHandlerBuilder;

import javax.ejb.Stateless;
import javax.jws.WebService;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.xml.transform.TransformerException;

@Stateless(name = "EISInteractionFacade")
@WebService(endpointInterface = "com.epam.sono.facade.ws.api.integration.eis.EISInteractionFacadeEndpoint", serviceName = "EISInteractionFacade", targetNamespace = "http://impl.ws.facade.sono.epam.com/")
public class EISInteractionFacadeBean extends AbstractFacadeBean implements EISInterationFacadeLocal {

    private static final String RESULT_OK = "";
    /**
     * Returned by getLogin, so work done by this bean runs under this fixed account login.
     */
    public static final String EIS_INTERACTION_RECEIVE_ACCOUNT_LOGIN = "_SA_EIS_INTERACTION_RECEIVE";

    public EISInteractionFacadeBean() {
    }

    @Override
    public String sendMessage(Object message) throws EISInteractionException {

        EISInteractionService eisInteractionService = getService(EISInteractionService.class);
        String strMessage;
        // A TransformerException from the conversion is wrapped in EISInteractionException, and
        // nothing is then persisted or queued.
        try {
            strMessage = eisInteractionService.processIncomingArgument(message);
        } catch (TransformerException e) {
            throw new EISInteractionException(e);
        }
        EISInMessage msg = eisInteractionService.persistMessage(strMessage);
        // The message is queued only after it is persisted, so the queue carries the stored
        // entity.
        eisInteractionService.queueMessage("jms/sonoInteractionQueue", msg);

        // The same constant is returned for every message that was accepted, and failures surface
        // only as exceptions.
        return RESULT_OK;
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void processMessage(Object msg) {

        EISInteractionService eisInteractionService = getService(EISInteractionService.class);
        // Only EISInMessage is accepted, and any other type throws ClassCastException before
        // processing starts.
        EISInMessage eisInMessage = (EISInMessage) msg;
        Object businessMessage = eisInteractionService.process(eisInMessage);

        // A null business message means no handler chain is built and nothing is recorded here.
        if (businessMessage != null) {
            try {
                // Handler beans are looked up in the session context by their global local-view name
                // (bean XFacade for interface XFacadeLocal); services come from this bean's getService.
                EISMessageChainHandlerBuilder.build(new LocalBeanFactory() {
                    // For example, FooFacadeLocal in package com.x resolves to
                    // "java:global/sono/FooFacade!com.x.FooFacadeLocal". An interface name without
                    // the Local suffix is used unchanged.
                    @Override
                    public <T> T createLocalBean(Class<T> aClass) {
                        //noinspection unchecked
                        return (T) getSessionContext().lookup("java:global/sono/" + aClass.getSimpleName().replaceFirst("Local$", "") + "!" + aClass.getName());
                    }
                }, new ServiceFactory() {
                    @Override
                    public <T extends Service> T createService(Class<T> serviceInterface) {
                        // Handlers get services through this bean's getService, so they run under
                        // the same login as the facade.
                        return EISInteractionFacadeBean.this.getService(serviceInterface);
                    }
                }).handle(businessMessage);

            } catch (BusinessException ex) {
                // Both exception types are caught and recorded with a matching status, so the
                // method returns normally. Its new transaction then commits unless it was marked
                // for rollback.
                eisInteractionService.processResult(eisInMessage, EISStatusEnum.BUSINESS_EXCEPTION, ex, true);
            } catch (RuntimeException ex) {
                eisInteractionService.processResult(eisInMessage, EISStatusEnum.RUNTIME_EXCEPTION, ex, true);
            }
        }


    }

    /**
     * Overrides the login the base class would use with the fixed EIS receive account.
     */
    @Override
    protected String getLogin() {
        return EIS_INTERACTION_RECEIVE_ACCOUNT_LOGIN;
    }


}
