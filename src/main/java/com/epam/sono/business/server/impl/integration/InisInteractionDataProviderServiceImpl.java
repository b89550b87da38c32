/*
 * Reads and writes the records exchanged with inis through JPA, building on the inherited
 * findData, storeNewData, findEntitiesByPropertyValues and getEntityManager helpers. Typed find
 * methods pass a fixed key and entity class to findData, and store methods hand whole lists to
 * storeNewData. Other lookups filter by a status value, or run named or inline queries for charge
 * confirms, callback registers, incoming EIS messages and liquidation requests. The
 * expired-registry lookup runs two named queries that share one parameter set built by
 * fillExpirationQueryParams. The only field is the static logger, so each call works on its
 * arguments and the entity manager alone.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentTempItem;
import com.epam.sono.business.entity.integration.CompensateVatDipInfo;
import com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo;
import com.epam.sono.business.entity.integration.CompensateVatInfo;
import com.epam.sono.business.entity.integration.CompensateVatRemoveInfo;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.TaxPayerInisInfo;
import com.epam.sono.business.entity.integration.TaxPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.VatPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateSuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.Query;

/**
 * Provides data management services for communications between inis and subsystem
 *
 */
public class InisInteractionDataProviderServiceImpl extends AbstractInteractionDataProviderService
        implements InisInteractionDataProviderService {

    /**
     * Used only by the three store methods that log a start and an "Ok" line around storeNewData.
     */
    private static final Logger LOG = Logger.getLogger(InisInteractionDataProviderServiceImpl.class);

    @Override
    public List<TaxPayerInisInfo> findTaxPayerInisInfo() {
        // Each typed find passes a key string and the matching entity class to findData. The key
        // must stay exactly as written, since changing it changes which data findData resolves.
        return findData("findTaxPayerInisInfo", TaxPayerInisInfo.class);
    }

    @Override
    public List<TaxPayerInisLiquidationInfo> findTaxPayerInisLiquidationInfo() {
        return findData("findTaxPayerInisLiquidationInfo", TaxPayerInisLiquidationInfo.class);
    }

    @Override
    public List<VatPayerRegisteringSonoInfo> findVatPayerRegisteringSonoInfo() {
        return findData("VatPayerRegisteringSonoInfo", VatPayerRegisteringSonoInfo.class);
    }

    @Override
    public List<VatCertificateSuspensionSonoInfo> findVatCertificateSuspensionSonoInfo() {
        return findData("findVatCertificateSonoSuspensionInfo", VatCertificateSuspensionSonoInfo.class);
    }

    @Override
    public List<VatPayerInisLiquidationInfo> findVatPayerInisLiquidationInfo() {
        return findData("findVatPayerInisLiquidationInfo", VatPayerInisLiquidationInfo.class);
    }

    @Override
    public List<VatPayerUnregisteringSonoInfo> findVatPayerUnregisteringSonoInfo() {
        return findData("VatPayerSonoUnregisteringInfo", VatPayerUnregisteringSonoInfo.class);
    }

    @Override
    public void storeTaxPayerInisInfo(List<TaxPayerInisInfo> data) {
        LOG.debug("storeTaxPayerInisInfo...");
        // The "Ok" line below is logged only if storeNewData returns normally; if it throws, only
        // the start line appears.
        storeNewData(data);
        LOG.debug("storeTaxPayerInisInfo... Ok");
    }

    @Override
    public void storeTaxPayerInisLiquidationInfo(List<TaxPayerInisLiquidationInfo> data) {
        LOG.debug("storeTaxPayerInisLiquidationInfo...");
        storeNewData(data);
        LOG.debug("storeTaxPayerInisLiquidationInfo... Ok");
    }

    @Override
    public void storeVatPayerInisLiquidationInfo(List<VatPayerInisLiquidationInfo> data) {
        LOG.debug("storeVatPayerInisLiquidationInfo...");
        storeNewData(data);
        LOG.debug("storeVatPayerInisLiquidationInfo... Ok");
    }

    public void storeInisOutAinfoRegister(final List<InisOutAinfoRegister> registerList) {
        storeNewData(registerList);
    }

    @Override
    public void storeCompensateVatInfo(final List<CompensateVatInfo> list) {
        storeNewData(list);
    }

    @Override
    public void storeCompensateVatRemoveInfo(final List<CompensateVatRemoveInfo> list) {
        storeNewData(list);
    }

    @Override
    public void storeCompensateVatDipInfo(final List<CompensateVatDipInfo> list) {
        storeNewData(list);
    }

    @Override
    public void storeCompensateVatDipRemoveInfo(final List<CompensateVatDipRemoveInfo> list) {
        storeNewData(list);
    }

    @Override
    public <T> List<T> findNewData(Class<T> entityClass) {
        // Matches entities whose "status" property equals IS_TOTALLY_NEW.
        return findEntitiesByPropertyValues(entityClass, "status", StorableStatusEnum.IS_TOTALLY_NEW);
    }

    @Override
    public <T> List<T> findFailedData(Class<T> entityClass) {
        // Both statuses are passed as property values, so an entity in either error state is
        // returned.
        return findEntitiesByPropertyValues(entityClass, "status", StorableStatusEnum.SUBMISSION_ERROR,
                StorableStatusEnum.TRACTABLE_ERROR);
    }

    @Override
    public List<ChargeConfirmRegisterLight> findNewRegistryConfirms(int confirmCount) {
        // The literal 0 is bound to the status parameter, and at most confirmCount rows come back.
        // JPA throws IllegalArgumentException when setMaxResults gets a negative value.
        return getEntityManager().createNamedQuery("ChargeConfirmRegisterLight.findByStatus")
                .setParameter("status", 0).setMaxResults(confirmCount).getResultList();
    }

    @Override
    public List<ChargeConfirmRegisterLight> findRegistryConfirmsByInisId(String inisId) {
        // Returns every confirm bound to the given inis id, with no row limit.
        return getEntityManager().createNamedQuery("ChargeConfirmRegisterLight.findByInisId")
                .setParameter("inisId", inisId).getResultList();
    }

    @Override
    public List<ChargeConfirmDocumentTempItem> findDocumentItemByDocId(Long docId) {
        // Returns all temporary document items for docId, with no row limit.
        return getEntityManager().createNamedQuery("ChargeConfirmDocumentTempItem.findByDocId")
                .setParameter("docId", docId).getResultList();
    }

    @Override
    public List<ChargeCallbackConfirmRegister> findNewStornoRegistryConfirms(int confirmCount) {
        // Same pattern as findNewRegistryConfirms, applied to callback confirm registers with
        // status 0.
        return getEntityManager().createNamedQuery("ChargeCallbackConfirmRegister.findByStatus")
                .setParameter("status", 0).setMaxResults(confirmCount).getResultList();
    }

    /**
     * Here duration and count set the query filters, not the result size. Registry results come
     * first and are capped at 10, then callback registries are appended and capped at 5, so the
     * list holds at most 15 entries.
     */
    @Override
    public List<ChargeRegistryOutgoingMessage> findExpiredRegistries(int duration, final int count) {
        List<ChargeRegistryOutgoingMessage> registryList = new ArrayList<>();

        Query query = getEntityManager().createNamedQuery("RegistrySonoInfo.findExpiredRegistries");
        fillExpirationQueryParams(query, duration, count);

        registryList.addAll(query.setMaxResults(10).getResultList());

        query = getEntityManager().createNamedQuery("ChargeCallbackRegister.findExpiredCallbackRegistries");
        fillExpirationQueryParams(query, duration, count);

        registryList.addAll(query.setMaxResults(5).getResultList());

        return registryList;
    }

    /**
     * Called once per query, so each findExpiredRegistries call looks up the SENDED status through
     * TabService twice and rebuilds the dates both times.
     */
    private void fillExpirationQueryParams(final Query query, int duration, final int count) {
        final TabService tabService = getService(TabService.class);
        final TabRegistryStatus status = tabService.findRegistryStatusById(RegistryStatusEnum.SENDED);

        final GregorianCalendar xDate = new GregorianCalendar();
        xDate.setTime(new Date());
        // For example, with duration 3 on day D, xDate becomes D-3 at the current time of day and
        // offsetDate becomes D-4. A duration of 0 gives now and one day ago, and a negative
        // duration moves xDate into the future.
        xDate.add(Calendar.DAY_OF_MONTH, -1 * duration);

        final GregorianCalendar offsetDate = new GregorianCalendar();
        offsetDate.setTime(xDate.getTime());
        // offsetDate is copied from xDate before the shift, so the two bounds are always exactly
        // one calendar day apart.
        offsetDate.add(Calendar.DAY_OF_MONTH, -1);

        query.setParameter("xDate", xDate.getTime());
        query.setParameter("offsetDate", offsetDate.getTime());
        query.setParameter("status", status);
        query.setParameter("infoStatus", StorableStatusEnum.SUCCESSFULLY_PROCCESSED);
        // The cast binds sendCount as a Long rather than an Integer.
        query.setParameter("sendCount", (long) count);
    }

    /**
     * Returns every message with the given status, with no row limit.
     */
    public List<EISInMessage> findIncomingMessagesWithStatus(final EISStatusEnum status) {
        final Query query = getEntityManager().createNamedQuery("EISInMessage.findWithStatus");
        query.setParameter("status", status);
        return query.getResultList();
    }

    @Override
    public List<ChargeCallbackRegister> findCallbackRegistry(String transportId) {
        // Returns all callback registers carrying the given transport id, which may be more than
        // one.
        return getEntityManager().createNamedQuery("ChargeCallbackRegister.findByTransportId").setParameter("transportId", transportId).getResultList();
    }

    public List<LiquidationRequest> findLiquidationRequestByStatus(StorableStatusEnum status) {

        // This lookup uses an inline JPQL string instead of a named query. It returns every
        // LiquidationRequest whose status equals the argument, with no row limit.
        return getEntityManager()
                .createQuery("select d from LiquidationRequest d where d.status=:status")
                .setParameter("status", status)
                .getResultList();
    }


}
