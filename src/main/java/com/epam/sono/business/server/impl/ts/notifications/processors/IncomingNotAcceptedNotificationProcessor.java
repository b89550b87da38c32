/*
 * Handles incoming-declaration error messages by turning them into not-accepted notifications for
 * the sender, using the base processor's template. The sender is resolved from the DTO's seller
 * identifier. A notification is skipped as a duplicate when one with the same taxpayer, type, mark
 * number, mark date and XML id already exists. Each new notification is created with a
 * DeclarationInfoAttachment linked in both directions, so the base class can fill and save them
 * together.
 */
package com.epam.sono.business.server.impl.ts.notifications.processors;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.ts.notifications.NotificationProcessor;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotAcceptedNotification;
import com.epam.soto.persistence.entity.data.NotificationType;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Обработчик уведомлений о непринятии входящих заявлений.
 */
public class IncomingNotAcceptedNotificationProcessor extends AbstractNotificationProcessor<DeclarationInfoDto, IncomingDeclarationNotAcceptedNotification> implements NotificationProcessor<DeclarationInfoDto> {
    /**
     * The seller identifier is passed to findTaxPayerByBin, so a missing or non-unique taxpayer
     * ends the base processing with a FAILED result.
     */
    @Override
    protected TaxPayer getTaxPayer(EntityManager em, DeclarationInfoDto infoDto) throws NoObjectException {
        //у отправителя сообщения в пришедшем ответе указаны SELLER-поля
        return findTaxPayerByBin(em, infoDto.getSellerIdentifier());
    }

    @Override
    protected void fillNotification(IncomingDeclarationNotAcceptedNotification notification, DeclarationInfoDto infoDto, TaxPayer taxPayer) {
        // This type string must stay equal to the one bound in getExistingNotifications, or
        // duplicates would no longer be detected.
        notification.setNotificationType("TS_INCOMING_DECL_NOT_ACCEPTED");
        notification.setName(NotificationNameEnum.TS_INCOMING_DECLARATON_NOT_ACCEPTED.getName());
        notification.setFnoCode(FnoCodeEnum.FNO_328_00.getCode());
        notification.setFnoSubmitDate(infoDto.getEntranceDate());
        notification.setFnoRegNumber(infoDto.getMarkNum());
        notification.setFnoName("Заявление о ввозе товаров и уплате косвенных налогов");
        // This code can later be replaced in the base process by the processing CNO resolved from
        // the account.
        notification.setCodeNk(infoDto.getCno());
        notification.setCreateDate(new Date());

        notification.setNpTaxPayerId(taxPayer.getId());
        // The legal name comes from the DTO's seller name, while the other payer fields come from
        // the resolved taxpayer record.
        notification.setNpJurName(infoDto.getSellerName());
        notification.setNpInnBin(taxPayer.getIinBin());
        notification.setNpRnn(taxPayer.getRnn());
        notification.setNpType(taxPayer.getType());
    }

    @Override
    protected IncomingDeclarationNotAcceptedNotification createNotificationWithAttachment() {
        IncomingDeclarationNotAcceptedNotification notification = new IncomingDeclarationNotAcceptedNotification();

        DeclarationInfoAttachment attachment = new DeclarationInfoAttachment();
        // The attachment points back to the notification and the notification holds the
        // attachment, so the base class's TSAttachmentHoldable branch finds and fills it.
        attachment.setNotification(notification);

        notification.setNotificationAttachment(attachment);
        return notification;
    }

    @Override
    protected List<? extends Notification> getExistingNotifications(EntityManager em, DeclarationInfoDto infoDto, TaxPayer taxPayer) {
        // The duplicate key is the payer id, notification type, mark number, mark date and XML id.
        // A repeated message with all five values equal returns ALREADY_SUCCESSFUL.
        Query query = em.createNamedQuery("findAlreadyNotAcceptedIncomingDeclNotificationsForTaxPayer");
        query.setParameter("payerId", taxPayer.getId());
        query.setParameter("notificationType", "TS_INCOMING_DECL_NOT_ACCEPTED");
        query.setParameter("markNum", infoDto.getMarkNum());
        query.setParameter("markDate", infoDto.getMarkDate());
        query.setParameter("xmlId", infoDto.getXmlId());

        return query.getResultList();
    }

    /**
     * The base process compares the DTO's notification type with this enum name, not with the type
     * string stored on the notification.
     */
    public String getSupportedNotification() {
        return NotificationType.INCOMING_DECLARATION_ERROR.name();
    }

}
