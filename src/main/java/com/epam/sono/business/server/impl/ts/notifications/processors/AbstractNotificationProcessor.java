/*
 * Runs one incoming declaration DTO through a fixed template. It checks the DTO's notification
 * type against the processor, resolves the taxpayer, and returns early when a matching
 * notification already exists; otherwise it builds, fills and saves a new one. Subclasses supply
 * the taxpayer lookup, the duplicate query, and notification construction and filling. Shared
 * helpers copy DTO data into a DeclarationInfoAttachment and look up taxpayers and accounts
 * through named queries. Returned results carry one of three statuses: FAILED, ALREADY_SUCCESSFUL
 * or SUCCESSFUL. A type mismatch throws instead.
 */
package com.epam.sono.business.server.impl.ts.notifications.processors;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.ts.notifications.NotificationProcessor;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.entity.notifications.common.attachments.AbstractTSNotificationAttachment;
import com.epam.soto.business.entity.notifications.common.attachments.TSAttachmentHoldable;
import com.epam.soto.business.entity.notifications.dto.common.OperationInfoDto;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractNotificationProcessor<T extends DeclarationInfoDto, N extends Notification>
        implements NotificationProcessor<T> {
    private static final Logger LOGGER = Logger.getLogger(AbstractNotificationProcessor.class);

    /**
     * Создает и сохраняет нотификацию по входящему DTO и возвращает результат обработки.
     * Если тип нотификации не поддерживается процессором, выбрасывает IllegalStateException.
     */
    @Override
    public DeclarationNotificationProcessingResultDTO process(EntityManager em, NotificationService service, T infoDto) {
        String notificationType = infoDto.getNotificationType();
        // A null type from the DTO also fails this equals check, so it throws rather than being
        // processed.
        if (!getSupportedNotification().equals(notificationType)) {
            // тип нотификации не соответствует процессору — это явная ошибка конфигурации
            LOGGER.error("Unsupported type:{}", notificationType);
            throw new IllegalStateException("Unsupported type:" + notificationType);
        }

        // The result is built before any lookup, so even a FAILED result still carries the DTO's
        // ids, mark number, mark date and registry name.
        DeclarationNotificationProcessingResultDTO currentNotificationResult = createResultDTO(infoDto);

        TaxPayer taxPayer;
        // Any exception from the taxpayer lookup, including a missing or non-unique JPA result, is
        // logged and turned into a FAILED result rather than propagated.
        try {
            taxPayer = getTaxPayer(em, infoDto);
        } catch (BusinessException be) {
            LOGGER.error("Error during creation DeclarationNotification by DeclarationInfoDto = : " + infoDto.toString(), be);
            currentNotificationResult.setProcessingStatus(DeclarationNotificationProcessingStatus.FAILED);
            return currentNotificationResult;
        } catch (Exception e) {
            LOGGER.error("Error during creation DeclarationNotification by DeclarationInfoDto = : " + infoDto.toString(), e);
            currentNotificationResult.setProcessingStatus(DeclarationNotificationProcessingStatus.FAILED);
            return currentNotificationResult;
        }

        // A null or empty list means no duplicate. Otherwise only the first match is reported,
        // with its own id and create date replacing the current-moment date set in
        // createResultDTO.
        List<? extends Notification> existingNotifications = getExistingNotifications(em, infoDto, taxPayer);
        if (existingNotifications != null && !existingNotifications.isEmpty()) {
            Notification notification = existingNotifications.get(0);
            currentNotificationResult.setNotificationId(notification.getId());
            currentNotificationResult.setCreateDate(notification.getCreateDate());
            currentNotificationResult.setProcessingStatus(DeclarationNotificationProcessingStatus.ALREADY_SUCCESSFUL);
            return currentNotificationResult;
        }

        // The order matters: the subclass creates the notification with its attachment, fills the
        // common fields, and then fills custom fields, which may rely on what fillNotification
        // already set.
        N notification = createNotificationWithAttachment();
        fillNotification(notification, infoDto, taxPayer);
        fillCustomFields(em, notification, infoDto);

        // The held attachment is cast to DeclarationInfoAttachment, so a subclass whose attachment
        // is of another type would fail here with a ClassCastException.
        if (notification instanceof TSAttachmentHoldable) {
            DeclarationInfoAttachment attachment = (DeclarationInfoAttachment) ((TSAttachmentHoldable) notification).getNotificationAttachment();
            fillAttachment(em, attachment, infoDto, taxPayer);
            // A non-blank processing CNO found through the account lookup replaces the code set in
            // fillNotification. A blank or unresolved one leaves that code unchanged.
            if (StringUtils.isNotBlank(attachment.getProcessedCno())) {
                notification.setCodeNk(attachment.getProcessedCno());
            }
        }

        // The id is read only after the save call, so the result carries whatever id the save left
        // on the entity.
        service.saveNotification(notification);

        currentNotificationResult.setNotificationId(notification.getId());
        currentNotificationResult.setCreateDate(notification.getCreateDate());
        currentNotificationResult.setProcessingStatus(DeclarationNotificationProcessingStatus.SUCCESSFUL);

        return currentNotificationResult;
    }

    /**
     * A NoObjectException thrown here is caught in process and reported as FAILED.
     */
    protected abstract TaxPayer getTaxPayer(EntityManager em, T infoDto)
            throws NoObjectException;

    protected abstract void fillNotification(N notification, T infoDto, TaxPayer taxPayer);

    protected abstract N createNotificationWithAttachment();

    /**
     * The returned list is used only to detect an existing notification; null and empty are both
     * treated as none.
     */
    protected abstract List<? extends Notification> getExistingNotifications(EntityManager em, T infoDto, TaxPayer taxPayer);

    /**
     * Does nothing by default; subclasses override it to set fields not covered by
     * fillNotification.
     */
    protected void fillCustomFields(EntityManager em, N notification, T infoDto) {
    }

    protected DeclarationNotificationProcessingResultDTO createResultDTO(T infoDto) {
        DeclarationNotificationProcessingResultDTO currentNotificationResult = new DeclarationNotificationProcessingResultDTO();
        currentNotificationResult.setDeclarationNotificationId(infoDto.getDeclarationNotificationId());

        currentNotificationResult.setXmlId(infoDto.getXmlId());
        currentNotificationResult.setMarkNum(infoDto.getMarkNum());
        currentNotificationResult.setMarkDate(infoDto.getMarkDate());
        currentNotificationResult.setRegistryName(infoDto.getRegistryName());

        // This moment remains in the result only on the FAILED path, because both other paths
        // overwrite it with the notification's create date.
        currentNotificationResult.setCreateDate(DateUtil.getCurrentMoment());

        return currentNotificationResult;
    }

    /**
     * This method's type parameter T shadows the class's T, so here T means the attachment type
     * and the DTO is taken as a plain DeclarationInfoAttachment-compatible DeclarationInfoDto.
     */
    protected <T extends DeclarationInfoAttachment> T fillAttachment(EntityManager em, T attachment, DeclarationInfoDto incomingInfoDto, TaxPayer taxPayer) {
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

        attachment.setProcessingDate(incomingInfoDto.getProcessedDate());
        attachment.setXmlId(incomingInfoDto.getXmlId());
        attachment.setRegistryName(incomingInfoDto.getRegistryName());
        // The DTO's error strings become one newline-separated text, for example "a" and "b"
        // become "a\nb".
        attachment.setViolations(convertErrors(incomingInfoDto.getErrors()));

        //заполним процессинговый ЦНО
        AccountLite accountLite = incomingInfoDto.getAccount();
        // Only an account with a non-blank login triggers a lookup. The stored account is reloaded
        // by login, and if that finds exactly one match, it supplies the inspector name and the
        // department code used as the processing CNO.
        if (incomingInfoDto.getAccount() != null && !StringUtils.isBlank(accountLite.getLogin())) {
            LOGGER.debug("fill processed cno and inspector name");
            accountLite = findAccountByLogin(em, accountLite.getLogin());
            if (accountLite != null) {
                //установим инспектора, выполнившего процессинг
                attachment.setProcessedInspectorName(accountLite.getFullname());
                //установим ЦНО, где выполнен процессинг
                attachment.setProcessedCno(accountLite.getTaxDepartment().getDepartmentCode());
            }
        }
        return attachment;
    }

    /**
     * Задает общие поля для TS-нотификаций в объект attachment. Возвращает attachment.
     */
    protected <T extends AbstractTSNotificationAttachment> T fillAbstractTSNotificationAttach(T attachment,
                                                                                              OperationInfoDto infoDto) {
        attachment.setPresentType(infoDto.getDeclarationPresentType());
        return attachment;
    }

    private String convertErrors(Collection<String> errors) {
        // Commons Lang returns null for a null collection and an empty string for an empty one.
        return StringUtils.join(errors, "\n");
    }


    /**
     * The same identifier is bound to both the rnn and the bin parameters, so it matches a
     * taxpayer by either. getSingleResult throws when zero or several rows match, and nothing here
     * catches that.
     */
    protected TaxPayer findTaxPayerByBin(EntityManager em, String iinBin) throws NoObjectException {
        final String methodName = "findTaxPayerByBin";
        LOGGER.debugMethodStarts(methodName, "iinBin = " + iinBin);

        ExceptionUtil.checkInputNotNull(iinBin, "ИИН БИН");
        Query query = em.createNamedQuery("TaxPayer.findTaxPayerByRnnOrBin");
        query.setParameter("rnn", iinBin);
        query.setParameter("bin", iinBin);

        TaxPayer result = (TaxPayer) query.getSingleResult();
        LOGGER.debugMethodEnds(methodName);
        return result;
    }

    /**
     * Returns null when no account or more than one account matches, logging a warning instead of
     * throwing. The search is limited to the default source id.
     */
    protected AccountLite findAccountByLogin(EntityManager em, String login) {
        final String methodName = "findAccountByLogin";
        LOGGER.debugMethodStarts(methodName, "login={}", login);
        Query query = em.createNamedQuery("findAccountByLogin").setParameter("login", login).setParameter("sourceTypeId", AccountLite.DEFAULT_SOURCE_ID);
        AccountLite account = null;

        try {
            account = (AccountLite) query.getSingleResult();
        } catch (NoResultException noResultException) {
            LOGGER.warn("Account not found.", noResultException);
        } catch (NonUniqueResultException nonUniqueResultException) {
            LOGGER.warn("Non unique account found", nonUniqueResultException);
        }
        LOGGER.debugMethodEnds(methodName, account);
        return account;
    }


}
