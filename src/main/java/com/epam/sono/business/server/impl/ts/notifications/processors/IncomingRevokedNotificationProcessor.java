/*
 * Turns a revoked incoming declaration into a stored notification for its seller, recording the
 * revoke reason and the replacing declaration's mark. The flow follows the received-declaration
 * processor: the taxpayer is found by the seller's BIN, fillNotification copies header and
 * taxpayer fields, and getExistingNotifications looks for the same payer, type, mark number, mark
 * date and XML id. It adds no tax elements. Instead, fillCustomFields writes the revoke data onto
 * the attachment created in createNotificationWithAttachment and looks up a readable recall cause.
 */
package com.epam.sono.business.server.impl.ts.notifications.processors;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.ts.notifications.NotificationProcessor;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationRevokedNotification;
import com.epam.soto.persistence.entity.data.NotificationType;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class IncomingRevokedNotificationProcessor
        extends AbstractNotificationProcessor<DeclarationInfoDto, IncomingDeclarationRevokedNotification>
        implements NotificationProcessor<DeclarationInfoDto> {

    @Override
    protected TaxPayer getTaxPayer(final EntityManager em, final DeclarationInfoDto infoDto)
            throws NoObjectException {
        // As with received incoming declarations, the seller is the notified taxpayer.
        return findTaxPayerByBin(em, infoDto.getSellerIdentifier());
    }

    @Override
    protected void fillNotification(final IncomingDeclarationRevokedNotification notification,
                                    final DeclarationInfoDto infoDto,
                                    final TaxPayer taxPayer
    ) {
        // Must match the notificationType parameter used in getExistingNotifications.
        notification.setNotificationType("TS_INCOMING_DECL_REVOKED");
        notification.setName(NotificationNameEnum.TS_INCOMING_DECLARATION_REVOKED.getName());
        notification.setFnoCode(FnoCodeEnum.FNO_328_00.getCode());
        notification.setFnoSubmitDate(infoDto.getEntranceDate());
        notification.setFnoRegNumber(infoDto.getMarkNum());
        notification.setFnoName("Заявление о ввозе товаров и уплате косвенных налогов");
        notification.setCodeNk(infoDto.getCno());
        // The creation date is the time of filling; the submit date and registration number come
        // from the entrance date and mark number.
        notification.setCreateDate(new Date());
        notification.setNpTaxPayerId(taxPayer.getId());
        notification.setNpJurName(infoDto.getSellerName());
        notification.setNpInnBin(taxPayer.getIinBin());
        notification.setNpRnn(taxPayer.getRnn());
        notification.setNpType(taxPayer.getType());
    }

    @Override
    protected IncomingDeclarationRevokedNotification createNotificationWithAttachment() {
        final IncomingDeclarationRevokedNotification notification = new IncomingDeclarationRevokedNotification();

        final DeclarationInfoAttachment attachment = new DeclarationInfoAttachment();
        attachment.setNotification(notification);
        notification.setNotificationAttachment(attachment);

        return notification;
    }

    @Override
    protected List<? extends Notification> getExistingNotifications(
            final EntityManager em, final DeclarationInfoDto infoDto, final TaxPayer taxPayer) {
        // This named query is separate from the one the received-declaration processor uses,
        // although it takes the same five parameters.
        final Query query =
                em.createNamedQuery("findAlreadyReceivedIncomingDeclRevertedNotificationsForTaxPayer");
        query.setParameter("payerId", taxPayer.getId());
        query.setParameter("notificationType", "TS_INCOMING_DECL_REVOKED");
        query.setParameter("markNum", infoDto.getMarkNum());
        query.setParameter("markDate", infoDto.getMarkDate());
        query.setParameter("xmlId", infoDto.getXmlId());

        return query.getResultList();
    }

    /**
     * Relies on the attachment made in createNotificationWithAttachment; called with a
     * notification lacking one, the first setter would throw a NullPointerException. The reason
     * code, new mark number and new mark date are stored whether or not the reason code resolves
     * to an SPOZ entry.
     */
    @Override
    protected void fillCustomFields(
            final EntityManager em,
            final IncomingDeclarationRevokedNotification notification,
            final DeclarationInfoDto infoDto
    ) {
        final DeclarationInfoAttachment declarationInfoAttachment = notification.getNotificationAttachment();
        declarationInfoAttachment.setRevokedReasonCode(infoDto.getRevokedReasonCode());
        declarationInfoAttachment.setNewMarkNum(infoDto.getNewMarkNum());
        declarationInfoAttachment.setNewMarkDate(infoDto.getNewMarkDate());
        // The SPOZ lookup runs only for a non-empty reason code; otherwise the recall cause stays
        // unset.
        if (!StringUtil.isEmptyString(infoDto.getRevokedReasonCode())) {
            final Query query = em.createNamedQuery("SPOZ.findByCode")
                    .setParameter("code", infoDto.getRevokedReasonCode());
            // If no row or more than one row matches the code, the recall cause stays unset.
            final List<?> results = query.getResultList();
            final SPOZ spoz = results.size() == 1 ? (SPOZ) results.get(0) : null;
            if (spoz != null) {
                // The recall cause stores the matched entry's nameRus text, not the code itself.
                notification.setRecallCause(spoz.getNameRus());
            }
        }
    }

    public String getSupportedNotification() {
        return NotificationType.INCOMING_DECLARATION_REVOKED.name();
    }
}
