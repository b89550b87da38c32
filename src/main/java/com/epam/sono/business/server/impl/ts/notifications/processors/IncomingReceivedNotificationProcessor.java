/*
 * Turns a received incoming declaration into a stored notification for its seller, including
 * per-tax amounts. The seller identifier is looked up as a BIN to find the taxpayer.
 * fillNotification then copies declaration and taxpayer fields onto a new notification, and
 * fillTaxInfo adds one tax element per tax type in the DTO's tax map. getExistingNotifications
 * finds stored notifications of this type for the same payer, mark number, mark date and XML id.
 * createNotificationWithAttachment supplies a notification already linked both ways to an empty
 * DeclarationInfoAttachment, which fillAttachment can fill.
 */
package com.epam.sono.business.server.impl.ts.notifications.processors;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.ts.notifications.NotificationProcessor;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification;
import com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement;
import com.epam.soto.business.entity.notifications.dto.common.OperationInfoDto;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.business.entity.notifications.enums.CurrencyCodeType;
import com.epam.soto.business.entity.notifications.enums.DeclarationTaxType;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification;
import com.epam.soto.persistence.entity.data.NotificationType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Handles the incoming-declaration-received case with DeclarationInfoDto input and
 * IncomingDeclarationNotification output.
 */
public class IncomingReceivedNotificationProcessor extends AbstractNotificationProcessor<DeclarationInfoDto,
    IncomingDeclarationNotification> implements NotificationProcessor<DeclarationInfoDto> {

    @Override
    protected TaxPayer getTaxPayer(final EntityManager em, final DeclarationInfoDto infoDto) throws NoObjectException {
        // For an incoming declaration the notified taxpayer is the seller, so the seller
        // identifier is the BIN searched; a NoObjectException from the lookup is passed on to the
        // caller.
        return findTaxPayerByBin(em, infoDto.getSellerIdentifier());
    }

    @Override
    protected void fillNotification(final IncomingDeclarationNotification notification, final DeclarationInfoDto infoDto,
                                    final TaxPayer taxPayer) {
        // This type string must stay identical to the notificationType parameter in
        // getExistingNotifications, or previously stored notifications of this kind will not be
        // found.
        notification.setNotificationType("TS_INCOMING_DECL_RECEIVED");
        notification.setName(NotificationNameEnum.TS_INCOMING_DECLARATION_RECEIVED.getName());
        notification.setFnoCode(FnoCodeEnum.FNO_328_00.getCode());
        // The entrance date serves as the form's submit date, and the mark number serves as its
        // registration number.
        notification.setFnoSubmitDate(infoDto.getEntranceDate());
        notification.setFnoRegNumber(infoDto.getMarkNum());
        notification.setFnoName("Заявление о ввозе товаров и уплате косвенных налогов");
        notification.setCodeNk(infoDto.getCno());
        // The creation date is the moment of filling, not a date taken from the DTO.
        notification.setCreateDate(new Date());
        notification.setNpTaxPayerId(taxPayer.getId());
        // The legal name comes from the DTO's seller name, not from the taxpayer record; the
        // outgoing processors take it from the taxpayer's main name instead.
        notification.setNpJurName(infoDto.getSellerName());
        notification.setNpInnBin(taxPayer.getIinBin());
        notification.setNpRnn(taxPayer.getRnn());
        notification.setNpType(taxPayer.getType());

        // Tax elements are added last and only when the DTO has taxes; otherwise the
        // notification's tax elements are left untouched.
        fillTaxInfo(notification, infoDto);
    }

    /**
     * Builds one DeclarationTaxElement per key of the tax map; a null or empty map sets nothing.
     * For example, a map with two tax types mapped to 100 and 12 yields two elements with those
     * sums, both in the same currency.
     */
    private void fillTaxInfo(final TSOperationNotification notification, final OperationInfoDto operationInfoDto) {
        final Map<DeclarationTaxType, BigDecimal> taxMap = operationInfoDto.getTaxMap();
        if ((taxMap != null) && (taxMap.size() > 0)) {
            final Set<DeclarationTaxElement> taxElements = new HashSet<>();
            // The currency is resolved once from the buyer's country and shared by every element,
            // so all tax sums of one notification carry the same currency code.
            final CurrencyCodeType currencyCode = resolveCurrencyCodeForTaxes(operationInfoDto.getBuyerCountry());
            for (DeclarationTaxType taxType : taxMap.keySet()) {
                final DeclarationTaxElement taxElement = new DeclarationTaxElement();
                // Each element keeps a back-reference to its owning notification as well as being
                // added to the notification's set.
                taxElement.setNotification(notification);
                taxElement.setTaxType(taxType);
                taxElement.setTaxSum(taxMap.get(taxType));
                taxElement.setCurrencyCodeType(currencyCode);
                taxElements.add(taxElement);
            }
            if (taxElements.size() > 0) {
                notification.setDeclarationTaxElements(taxElements);
            }
        }
    }

    /**
     * Delegates to CurrencyCodeType's country-code lookup; whatever it returns for an unknown or
     * null country is stored on every tax element unchanged.
     */
    private CurrencyCodeType resolveCurrencyCodeForTaxes(final String countryCode) {
        return CurrencyCodeType.getCurrencyCodeTypeByCountryCode(countryCode);
    }

    /**
     * Copies the common notification-attachment fields through fillAbstractTSNotificationAttach,
     * then the declaration-specific buyer, mark, contract, correction, recall and registry fields.
     * It returns the same instance it was given, and the type parameter lets callers keep their
     * DeclarationInfoAttachment subtype.
     */
    protected <T extends DeclarationInfoAttachment> T fillAttachment(T attachment, DeclarationInfoDto incomingInfoDto, final TaxPayer taxPayer) {
        fillAbstractTSNotificationAttach(attachment, incomingInfoDto);
        attachment.setBuyerIdentifier(incomingInfoDto.getBuyerIdentifier());
        attachment.setBuyerName(incomingInfoDto.getBuyerName());
        attachment.setBuyerCountry(incomingInfoDto.getBuyerCountry());
        attachment.setMarkNum(incomingInfoDto.getMarkNum());
        attachment.setMarkDate(incomingInfoDto.getMarkDate());
        attachment.setContractNumber(incomingInfoDto.getContractNumber());
        attachment.setContractDate(incomingInfoDto.getContractDate());
        attachment.setEntranceDate(incomingInfoDto.getEntranceDate());
        attachment.setCorrectedDeclMarkNum(incomingInfoDto.getCorrectedDeclMarkNum());
        attachment.setCorrectedDeclMarkDate(incomingInfoDto.getCorrectedDeclMarkDate());
        attachment.setRecalledDeclMarkNum(incomingInfoDto.getRecalledDeclMarkNum());
        attachment.setRecalledDeclMarkDate(incomingInfoDto.getRecalledDeclMarkDate());
        // The XML id is one of the keys that getExistingNotifications matches on, so it must be
        // copied for later lookups to find this notification.
        attachment.setXmlId(incomingInfoDto.getXmlId());
        attachment.setRegistryName(incomingInfoDto.getRegistryName());

        return attachment;
    }

    /**
     * The attachment is linked to the notification and the notification to the attachment, so both
     * sides of the association are set before anything else fills them.
     */
    @Override
    protected IncomingDeclarationNotification createNotificationWithAttachment() {
        final IncomingDeclarationNotification notification = new IncomingDeclarationNotification();

        final DeclarationInfoAttachment attachment = new DeclarationInfoAttachment();
        attachment.setNotification(notification);
        notification.setNotificationAttachment(attachment);

        return notification;
    }

    /**
     * Runs the named query with five parameters: taxpayer id, this processor's type string, and
     * the DTO's mark number, mark date and XML id. Stored notifications match only if all of these
     * agree, so a correction carrying a new XML id is not found here.
     */
    @Override
    protected List<? extends Notification> getExistingNotifications(final EntityManager em, final DeclarationInfoDto infoDto, final TaxPayer taxPayer) {
        final Query query = em.createNamedQuery("findAlreadyReceivedIncomingDeclNotificationsForTaxPayer");
        query.setParameter("payerId", taxPayer.getId());
        query.setParameter("notificationType", "TS_INCOMING_DECL_RECEIVED");
        query.setParameter("markNum", infoDto.getMarkNum());
        query.setParameter("markDate", infoDto.getMarkDate());
        query.setParameter("xmlId", infoDto.getXmlId());

        return query.getResultList();
    }


    /**
     * The key this processor reports as supported is the name of the INCOMING_DECLARATION_RECEIVED
     * enum constant.
     */
    public String getSupportedNotification() {
        return NotificationType.INCOMING_DECLARATION_RECEIVED.name();
    }
}
