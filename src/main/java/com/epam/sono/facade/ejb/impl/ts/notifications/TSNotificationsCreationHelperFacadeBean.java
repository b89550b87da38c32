/*
 * Creates confirmed-declaration and refusal notifications from DeclarationData by forwarding each
 * call to TSNotificationsCreationHelperService and returning its processing result unchanged. Both
 * methods run in a new transaction, so their work commits or rolls back apart from any transaction
 * the caller holds.
 */
package com.epam.sono.facade.ejb.impl.ts.notifications;

import com.epam.sono.business.server.api.ts.notifications.TSNotificationsCreationHelperService;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ts.notifications.TSNotificationsCreationHelperFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.ts.notifications.TSNotificationsCreationHelperFacadeRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * <p>
 * Default implementation of {@link TSNotificationsCreationHelperFacadeLocal} and {@link TSNotificationsCreationHelperFacadeRemote} interfaces.
 * </p>
 *
 * @see TSNotificationsCreationHelperFacadeRemote
 * @see TSNotificationsCreationHelperFacadeLocal
 */
@Stateless(name = "TSNotificationsCreationHelperFacade")
public class TSNotificationsCreationHelperFacadeBean extends AbstractFacadeBean implements TSNotificationsCreationHelperFacadeRemote,
        TSNotificationsCreationHelperFacadeLocal {
    private static final Logger LOGGER = Logger.getLogger(TSNotificationsCreationHelperFacadeBean.class);

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public DeclarationNotificationProcessingResult createDeclarationConfirmedNotification(DeclarationData declaration) {
        return getService().createDeclarationConfirmedNotification(declaration);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public DeclarationNotificationProcessingResult createRefusalNotification(DeclarationData declaration) {
        return getService().createRefusalNotification(declaration);
    }

    /**
     * Gets the service.
     *
     * @return the service.
     */
    private TSNotificationsCreationHelperService getService() {
        // Unlike the cached lookup in TSNotificationsCreationFacadeBean, this service is fetched
        // through the inherited getService on every call.
        return getService(TSNotificationsCreationHelperService.class);
    }
}
