/*
 * Turns notification data into stored notifications by passing each request to a
 * TSNotificationsCreationService, looked up lazily through the inherited getService. The two
 * single-notification methods and saveTSNotification each run in a new transaction.
 * createNotifications runs outside any transaction and sends every list item back through the
 * container-managed self reference, so each item commits or rolls back on its own. Its results
 * come back in input order.
 */
package com.epam.sono.facade.ejb.impl.ts.notifications;

import com.epam.sono.business.server.api.ts.notifications.TSNotificationsCreationService;
import com.epam.sono.facade.ejb.api.local.ts.notifications.TSNotificationsCreationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.ts.notifications.TSNotificationsCreationFacadeRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.soto.business.entity.notifications.dto.inner.confirm.DeclarationConfirmedInfoDto;
import com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.NotificationType;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.log4j.Logger;

/**
 * <p>
 * Default implementation of {@link TSNotificationsCreationFacadeLocal} and {@link TSNotificationsCreationFacadeRemote} interfaces.
 * </p>
 *
 * @see TSNotificationsCreationFacadeRemote
 * @see TSNotificationsCreationFacadeLocal
 */
@Stateless(name = "TSNotificationsCreationFacade")
public class TSNotificationsCreationFacadeBean extends AbstractFacadeBean implements TSNotificationsCreationFacadeRemote, TSNotificationsCreationFacadeLocal {

    private static final Logger LOGGER = Logger.getLogger(TSNotificationsCreationFacadeBean.class);

    /**
     * EJB reference to local facade
     */
    @EJB
    private TSNotificationsCreationFacadeLocal thisBean;

    /**
     * Cached on this bean instance after the first lookup, so later calls on the same pooled
     * instance skip the lookup unless getService returned null.
     */
    private TSNotificationsCreationService notificationsCreationService;

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void createMotivatedRefusalNotification(MotivatedRefusalInfoDto refusalInfoDto) {
        getTsNotificationsCreationService().createMotivatedRefusalNotification(refusalInfoDto);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void createDeclarationProcessedNotification(DeclarationConfirmedInfoDto processedInfoDto) {
        getTsNotificationsCreationService().createDeclarationProcessedNotification(processedInfoDto);
    }

    /**
     * Gets tsNotificationsCreationService.
     *
     * @return the value of the attribute
     */
    private TSNotificationsCreationService getTsNotificationsCreationService() {
        if (notificationsCreationService == null) {
            notificationsCreationService = getService(TSNotificationsCreationService.class);
        }
        return notificationsCreationService;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<DeclarationNotificationProcessingResultDTO> createNotifications(List<? extends DeclarationInfoDto> infoDtoList) {
        // A null list is rejected before any work is done; an empty list yields an empty result
        // list with no service call.
        if (infoDtoList == null) {
            throw new IllegalArgumentException("IncomingDeclarationInfoDto list can't be NULL!!!");
        }

        List<DeclarationNotificationProcessingResultDTO> processingResultList = new ArrayList<>();
        for (DeclarationInfoDto infoDto : infoDtoList) {
            // valueOf needs the exact enum constant name: an unknown name throws
            // IllegalArgumentException and a null one throws NullPointerException, and either ends
            // the loop.
            NotificationType type = NotificationType.valueOf(infoDto.getNotificationType());
            switch (type) {
                case INCOMING_DECLARATION_RECEIVED:
                case INCOMING_DECLARATION_ERROR:
                case OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS:
                case OUTGOING_DECLARATION_NOT_ACCEPTED:
                case INCOMING_DECLARATION_REVOKED:
                    // The call goes through thisBean rather than this so the container applies
                    // REQUIRES_NEW and gives each item its own transaction; a plain this call
                    // would bypass the container.
                    processingResultList.add(thisBean.saveTSNotification(infoDto));
                    break;
                default:
                    LOGGER.error("createNotifications().Unsupported type:" + type);
                    // Throwing stops the loop, but items saved before it stay committed, since
                    // each ran in its own transaction; for types RECEIVED, REVOKED and then an
                    // unsupported one, the first two are stored and no list is returned.
                    throw new IllegalStateException("Unsupported notification type:" + type);
            }
        }
        return processingResultList;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public DeclarationNotificationProcessingResultDTO saveTSNotification(DeclarationInfoDto infoDto) {
        // infoDto must be non-null, because toString is called on it before the service is
        // reached.
        LOGGER.debug("saveTSNotification():" + infoDto.toString());
        return getTsNotificationsCreationService().createTSNotification(infoDto);
    }
}
