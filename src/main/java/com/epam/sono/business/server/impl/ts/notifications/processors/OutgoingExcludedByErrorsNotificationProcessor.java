/*
 * Turns an outgoing declaration that was excluded because of errors into a stored notification for
 * its buyer. The taxpayer is found by the buyer's BIN, and fillNotification copies the document
 * id, registration number and the taxpayer's own juridical name. Stored notifications are found
 * with an inline JPQL query on type, registration number and attachment XML id.
 * createNotificationWithAttachment supplies the notification with its linked, empty attachment.
 */
package com.epam.sono.business.server.impl.ts.notifications.processors;

import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.ts.notifications.NotificationProcessor;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationExcludedByErrorsNotification;
import com.epam.soto.persistence.entity.data.NotificationType;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class OutgoingExcludedByErrorsNotificationProcessor
        extends AbstractNotificationProcessor<DeclarationInfoDto, OutgoingDeclarationExcludedByErrorsNotification>
        implements NotificationProcessor<DeclarationInfoDto> {

    /**
     * Reports the name of the OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS enum constant as the
     * supported key.
     */
    public String getSupportedNotification() {
        return NotificationType.OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS.name();
    }

    @Override
    protected TaxPayer getTaxPayer(final EntityManager em, final DeclarationInfoDto infoDto) throws NoObjectException {
        // For outgoing declarations the notified taxpayer is the buyer, not the seller as in the
        // incoming processors.
        return findTaxPayerByBin(em, infoDto.getBuyerIdentifier());
    }

    @Override
    protected void fillNotification(final OutgoingDeclarationExcludedByErrorsNotification notification,
                                    final DeclarationInfoDto infoDto, final TaxPayer taxPayer) {
        notification.setNotificationType("TS_OUTGOING_DECL_EXCL_BY_ERR");
        notification.setName(NotificationNameEnum.TS_OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS.getName());
        notification.setFnoCode(FnoCodeEnum.FNO_328_00.getCode());
        notification.setFnoSubmitDate(infoDto.getEntranceDate());
        // Unlike the incoming processors, the document id and registration number come from the
        // DTO's own FNO fields rather than from the mark number.
        notification.setFnoDocId(infoDto.getFnoDocumentId());
        notification.setFnoRegNumber(infoDto.getFnoRegNumber());
        notification.setFnoName("Заявление о ввозе товаров и уплате косвенных налогов");
        notification.setCodeNk(infoDto.getCno());
        notification.setCreateDate(new Date());
        notification.setNpTaxPayerId(taxPayer.getId());
        // The juridical name is read from the taxpayer's main name, so the taxpayer must have one;
        // the incoming processors use the DTO's seller name instead.
        notification.setNpJurName(taxPayer.getMainName().getJuridicalName());
        notification.setNpInnBin(taxPayer.getIinBin());
        notification.setNpRnn(taxPayer.getRnn());
        notification.setNpType(taxPayer.getType());
    }

    @Override
    protected OutgoingDeclarationExcludedByErrorsNotification createNotificationWithAttachment() {
        final OutgoingDeclarationExcludedByErrorsNotification notification =
                new OutgoingDeclarationExcludedByErrorsNotification();

        final DeclarationInfoAttachment attachment = new DeclarationInfoAttachment();
        attachment.setNotification(notification);
        notification.setNotificationAttachment(attachment);

        return notification;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<OutgoingDeclarationExcludedByErrorsNotification> getExistingNotifications(
            final EntityManager em, final DeclarationInfoDto infoDto, final TaxPayer taxPayer
    ) {
        // The match uses three conditions: type string, registration number, and the XML id
        // reached through the notification's attachment. The taxpayer id is not part of the
        // filter, so a stored notification matches whichever payer it belongs to.
        final Query query = em.createQuery("SELECT n FROM OutgoingDeclarationExcludedByErrorsNotification n WHERE "
          + " n.notificationType = :notificationType "
          + " AND n.fnoRegNumber = :fnoRegNumber "
          + " AND n.notificationAttachment.xmlId = :xmlId "
            );

        // Must equal the type set in fillNotification for stored notifications to be found.
        query.setParameter("notificationType", "TS_OUTGOING_DECL_EXCL_BY_ERR");
        query.setParameter("fnoRegNumber", infoDto.getFnoRegNumber());
        query.setParameter("xmlId", infoDto.getXmlId());

        return query.getResultList();
    }
}
