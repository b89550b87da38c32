/*
 * Builds "declaration confirmed" and "motivated refusal" notifications for a declaration and
 * returns the processing result. Each kind has three entry points: one takes a persisted
 * Declaration, one adds an account id, and one takes a DeclarationData DTO and loads the entity
 * through the remote declaration facade. The entity paths gather data into an inner notification
 * DTO: the account, the tax department code, the present type, the tax period and, for
 * confirmations, a map of tax sums. They then pass that DTO to TSNotificationsCreationService. The
 * DTO paths convert the persistence result into the REST-client result type.
 */
package com.epam.sono.business.server.impl.ts.notifications;

import com.epam.sono.business.common.security.util.CommonUtil;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.ts.notifications.TSNotificationsCreationHelperService;
import com.epam.sono.business.server.api.ts.notifications.TSNotificationsCreationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.ts.TSServiceLocator;
import com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote;
import com.epam.sono.business.server.impl.ts.notifications.converters.DeclarationPresentTypeConverter;
import com.epam.sono.business.server.impl.ts.notifications.converters.MotivatedRefusalConverter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationNotificationProcessingStatus;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.entity.notifications.dto.inner.InnerOperationsInfoDto;
import com.epam.soto.business.entity.notifications.dto.inner.confirm.DeclarationConfirmedInfoDto;
import com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto;
import com.epam.soto.business.entity.notifications.enums.DeclarationTaxType;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.MotivatedRefusal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * getService(Class) and the no-argument getCurrentAccount() used below come from
 * AbstractPersistingService.
 */
public class TSNotificationsCreationHelperServiceImpl extends AbstractPersistingService implements
    TSNotificationsCreationHelperService {

    private static final Logger LOGGER = Logger.getLogger(TSNotificationsCreationHelperServiceImpl.class);

    /**
     * Passing null for both the account id and the date means the current account and the current
     * moment are used later, in collectProcessingInfo.
     */
    @Override
    public DeclarationNotificationProcessingResultDTO createDeclarationConfirmedNotification(
        Declaration declaration) {
        return createDeclarationConfirmedNotification(declaration, null,
            null);
    }

    @Override
    public DeclarationNotificationProcessingResult createDeclarationConfirmedNotification(
            DeclarationData declaration) {
        // A new facade is obtained on every call, and no state is kept between calls.
        SotoDeclarationFacadeRemote declarationFacade = TSServiceLocator.createDeclarationFacade();

        //Filling Declaration entity
        Declaration decl = declarationFacade.findDeclaration(declaration.getId(), true, false);
        //Calling creating of notification
        DeclarationNotificationProcessingResultDTO processingResultDTO = createDeclarationConfirmedNotification(decl, null,
                null);
        //Convert DeclarationNotificationProcessingResultDTO to DeclarationNotificationProcessingResult
        return convert(processingResultDTO);
    }

    /**
     * Precondition: processingResultDTO must be non-null. The confirmed caller passes a result that
     * comes back as null for a null declaration.
     */
    private DeclarationNotificationProcessingResult convert(DeclarationNotificationProcessingResultDTO processingResultDTO) {
        DeclarationNotificationProcessingResult result = new DeclarationNotificationProcessingResult();
        result.setCreateDate(processingResultDTO.getCreateDate());
        result.setDeclarationNotificationId(processingResultDTO.getDeclarationNotificationId());
        result.setMarkDate(processingResultDTO.getMarkDate());
        result.setMarkNum(processingResultDTO.getMarkNum());
        result.setNotificationId(processingResultDTO.getNotificationId());
        // The status is not copied from the DTO. It is always the REST enum value whose name
        // matches the persistence constant ALREADY_SUCCESSFUL, resolved by name through
        // AbstractEnum.valueOf.
        result.setProcessingStatus(AbstractEnum.valueOf(DeclarationNotificationProcessingStatus.class,
                com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus.ALREADY_SUCCESSFUL.name()));
        result.setRegistryName(processingResultDTO.getRegistryName());
        result.setXmlId(processingResultDTO.getXmlId());
        return result;
    }

    @Override
    public DeclarationNotificationProcessingResultDTO createDeclarationConfirmedNotification(
        Declaration declaration, Long accountId, Date processedDate) {
        String methodName = "createDeclarationConfirmedNotification";
        LOGGER.debugMethodStarts(methodName, "declaration: {}", declaration);
        // A null declaration returns null before anything is logged with its id or sent to the
        // service.
        if (declaration == null) {
            return null;
        }
        //collect all the info to generate notification
        LOGGER
            .debug("Collecting processing info for creating a CONFIRMED notification for declaration: "
                + declaration.getId());
        DeclarationConfirmedInfoDto processedInfoDto =
            collectProcessingInfo(declaration, accountId,
                processedDate);
        LOGGER.debug("Collecting processing info done for declaration: " + declaration.getId());
        // The creation service turns the gathered info into the stored notification and the result
        // DTO that is returned here.
        return getService().createDeclarationProcessedNotification(processedInfoDto);
    }

    private DeclarationConfirmedInfoDto collectProcessingInfo(Declaration processedDeclaration,
        Long accountId, Date processedDate) {
        DeclarationConfirmedInfoDto processedInfoDto =
            new DeclarationConfirmedInfoDto();
        processedInfoDto.setDocumentId(processedDeclaration.getDocId());

        // With a non-null accountId, the account is loaded by id; with null, the caller's current
        // account is used.
        AccountLite currentAccount = getCurrentAccount(accountId);
        processedInfoDto.setProcessedInspectorFio(currentAccount.getFullname());
        // The account's tax department is dereferenced without a check, so the account must have
        // one.
        processedInfoDto.setProcessedCno(currentAccount.getTaxDepartment().getDepartmentCode());
        processedInfoDto.setAccount(currentAccount);

        // An explicit processedDate wins; for example, null from the one-argument overload becomes
        // DateUtil.getCurrentMoment().
        processedInfoDto.setProcessedDate(
            processedDate != null ? processedDate : DateUtil.getCurrentMoment());
        processedInfoDto.setBuyerNumber(processedDeclaration.getIntBuyerNum());
        processedInfoDto.setBuyerDate(processedDeclaration.getIntBuyerDate());
        // Only the first price increasing's mark number is used. A null or empty list leaves the
        // corrected registration number unset.
        if (processedDeclaration.getPriceIncreasings() != null && !processedDeclaration
            .getPriceIncreasings().isEmpty()) {
            processedInfoDto
                .setCorrectedDeclRegNumber(processedDeclaration.getPriceIncreasings().get(0)
                    .getMarkNum());
        }
        processedInfoDto.setRecallingDeclRegNumber(processedDeclaration.getIntRecallSrcRegNum());
        processedInfoDto.setBuyerCountry(processedDeclaration.getCountryBuyer());
        processedInfoDto.setFno320RegNumber(processedDeclaration.getIntParentRegNumber());

        //fill-in the tax map
        Map<DeclarationTaxType, BigDecimal> taxMap = collectDeclarationTaxMap(processedDeclaration);
        processedInfoDto.setTaxMap(taxMap);

        // The declaration's present type is mapped from the persistence model's value to the one
        // the notification DTO expects.
        processedInfoDto.setDeclarationPresentType(
            DeclarationPresentTypeConverter
                .convertPresentTypeSoto2Sono(processedDeclaration.getPresentType()));

        fillTaxPeriod(processedInfoDto, processedDeclaration);

        return processedInfoDto;
    }

    private Map<DeclarationTaxType, BigDecimal> collectDeclarationTaxMap(Declaration processedDeclaration) {
        // Keys come from a fixed set of six DeclarationTaxType values, and each is written at most
        // once. A HashMap keeps no order, so consumers must look values up by key.
        Map<DeclarationTaxType, BigDecimal> taxMap = new HashMap<>();
        //VAT sum
        CommonUtil.putNoNullValueToMap(taxMap, DeclarationTaxType.VAT_SUM, processedDeclaration.getNdsSumAll());
        //VAT free sum
        CommonUtil.putNoNullValueToMap(taxMap, DeclarationTaxType.VAT_FREED_SUM,
            processedDeclaration.getIntNdsFreedSum());
        //VAT postponed sum
        CommonUtil.putNoNullValueToMap(taxMap, DeclarationTaxType.VAT_POSTPONED_SUM,
            processedDeclaration.getIntNdsPostponedSum());
        //VAT reckoned sum
        CommonUtil.putNoNullValueToMap(taxMap, DeclarationTaxType.VAT_RECKONED_SUM,
            processedDeclaration.getIntNdsReckonedSum());
        //EXCISE sum
        CommonUtil.putNoNullValueToMap(taxMap, DeclarationTaxType.EXCISES_SUM,
            processedDeclaration.getExciseSumAll());

        //EXCISE free sum
        CommonUtil.putNoNullValueToMap(taxMap, DeclarationTaxType.EXCISE_FREED_SUM,
            processedDeclaration.getIntExciseFreedSum());
        return taxMap;
    }

    @Override
    public DeclarationNotificationProcessingResultDTO createRefusalNotification(Declaration declaration) {
        // Delegates with a null account id, so the refusal is attributed to the current account.
        return createRefusalNotification(declaration, null);
    }

    @Override
    public DeclarationNotificationProcessingResult createRefusalNotification(DeclarationData declaration) {

        SotoDeclarationFacadeRemote declarationFacade = TSServiceLocator.createDeclarationFacade();

        //Filling Declaration entity
        Declaration decl = declarationFacade.findDeclarationByNumber(declaration.getIntFnoRegNumber());

        //Calling creating of notification
        DeclarationNotificationProcessingResultDTO processingResultDTO = createRefusalNotification(decl, null);
        // The result is null when the overload below rejects the declaration, so convert is only
        // reached with a non-null DTO.
        if (processingResultDTO == null) {
            return null;
        }

        //Convert DeclarationNotificationProcessingResultDTO to DeclarationNotificationProcessingResult
        DeclarationNotificationProcessingResult result = convert(processingResultDTO);

        return result;
    }

    @Override
    public DeclarationNotificationProcessingResultDTO createRefusalNotification(Declaration declaration, Long accountId) {
        String methodName = "createRefusalNotification";
        LOGGER.debugMethodStarts(methodName, "declaration: {}", declaration);
        // A refusal notification needs refusal data. A declaration without a MotivatedRefusal
        // yields null, just as a null declaration does.
        if (declaration == null || declaration.getMotivatedRefusal() == null) {
            return null;
        }
        //collect all the info to generate notification
        LOGGER
            .debug("Collecting processing info for creating a REFUSAL notification for declaration: "
                + declaration.getId());
        MotivatedRefusalInfoDto refusalInfoDto =
            collectRefusalInfo(declaration, accountId);
        LOGGER.debug("Collecting refusal info done for declaration: " + declaration.getId());

        return getService()
            .createMotivatedRefusalNotification(refusalInfoDto);
    }

    private MotivatedRefusalInfoDto collectRefusalInfo(Declaration processedDeclaration, Long accountId) {
        MotivatedRefusal motivatedRefusal = processedDeclaration.getMotivatedRefusal();
        // The converter builds the base DTO from the declaration and its refusal. The lines below
        // then add the department code, account, present type and tax period.
        MotivatedRefusalInfoDto refusalInfoDto =
            MotivatedRefusalConverter
            .convertMotivatedRefusalToNotificationDto(processedDeclaration, motivatedRefusal);
        // Resolved the same way as in the confirmed path: by id when one is given, otherwise the
        // current account.
        AccountLite accountLite = getCurrentAccount(accountId);

        refusalInfoDto.setProcessedCno(accountLite.getTaxDepartment().getDepartmentCode());
        refusalInfoDto.setAccount(accountLite);
        refusalInfoDto.setDeclarationPresentType(
            DeclarationPresentTypeConverter
                .convertPresentTypeSoto2Sono(processedDeclaration.getPresentType()));

        fillTaxPeriod(refusalInfoDto, processedDeclaration);

        return refusalInfoDto;
    }

    /**
     * Picks the account source: an explicit id is loaded through AdministrationService, and null
     * falls back to the inherited current-account lookup.
     */
    private AccountLite getCurrentAccount(Long id) {
        AccountLite res;
        if (id != null) {
            AdministrationService service = getService(AdministrationService.class);
            res = service.findAccountLiteById(id);
        } else {
            res = getCurrentAccount();
        }
        return res;
    }

    /**
     * Shared by both notification kinds through their common InnerOperationsInfoDto type, so a
     * change here affects confirmations and refusals alike.
     */
    private void fillTaxPeriod(InnerOperationsInfoDto dto, Declaration declaration) {
        dto.setTaxPeriodStart(declaration.getIntTaxPeriodStart());
        dto.setTaxPeriodEnd(declaration.getIntTaxPeriodEnd());
    }

    /**
     * The service is looked up again on each call rather than cached in a field.
     */
    private TSNotificationsCreationService getService() {
        return getService(TSNotificationsCreationService.class);
    }
}
