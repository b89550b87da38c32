package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.vat.VatCertificateByDeliveryDateComparator;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.common.util.vat.VatRegistrationOperationEventComparator;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.guides.CertificateSeries;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationDocument;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationRequest;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationTaxPayer;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationTypeEnum;
import com.epam.sono.business.entity.integration.vatReg.ChiefOrFounder;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.Person;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityRequest;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.registration.vat.VatCertSeriesNumber;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateDeliveryReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateForm;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatDecisionProcessingStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatSuspendDecisionEvent;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.UniquenessGenerationService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.VatRegistrationTypeEnum;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.VatRepaymentKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.UUID;

import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Extends AbstractPersistingService, whose findEntity, findEntities, persistEntity, mergeEntity,
 * getEntityManager, getSession, getService and getCurrentAccount are used throughout. The two
 * configuration caches below are instance fields, so their values last as long as this service
 * instance and are read without synchronization.
 */
public class VatRegistrationServiceImpl extends AbstractPersistingService implements VatRegistrationService {

    /**
     * Cached answer of isIinBinRequiredForRegNDS; null means the configuration has not been read
     * yet, and once set the value is never reloaded for this instance.
     */
    private java.lang.Boolean iinBinRequiredForRegNDS;
    /**
     * Cached switch-on moment from getIinBinTurnOnDateForRegNds; if parsing gives null, the field
     * stays null and the configuration is read again on the next call.
     */
    private java.util.Date iinBinTurnOnRegNdsDate;

    private static final Logger LOGGER = Logger.getLogger(VatRegistrationServiceImpl.class);
    /**
     * Journal text for editVatRegDates: the payer RNN, then the previous and the new formatted
     * date.
     */
    private static final String ADD_INFO_LOG = "РНН %s. Предыдущее значение - %s, новое значение - %s";
    /**
     * Shared static formatter with day, month, year and time of day, used only in editVatRegDates
     * for the journal's old and new dates.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    private static final String DATE_FORMAT_FOR_FORCED_UNREG = "dd.MM.yyyy";
    private static final Long FORCED_UNREG_REASON = 131072L;

    /**
     * Document status ids passed as the statusList parameter of the existence query in
     * findVatLiqFnoByIinBin; the named query decides how it uses them.
     */
    List<Long> statuses = Arrays.asList(new Long[] { DocStatusEnum.DRAFT.getStatusId(),
                                                     DocStatusEnum.SENT.getStatusId(),
                                                     DocStatusEnum.NOT_ACCEPTED.getStatusId(),
                                                     DocStatusEnum.RECALLED.getStatusId(),
                                                     DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId(),
                                                     DocStatusEnum.CERTIFICATED.getStatusId() });
    /**
     * Declaration type ids, primary and liquidation, passed as the declType parameter of the same
     * query.
     */
    List<Long> decType = Arrays.asList(new Long[] { DeclarationTypeEnum.PRIMARY.getTypeId(),
                                                    DeclarationTypeEnum.LIQUIDATION.getTypeId() });

    @Override
    public VatRegistration findVatRegistration(Long id) throws NoObjectException {
        String methodName = "findVatRegistration(Long id)";
        LOGGER.debugMethodStarts(methodName, "registration id=[{}]", id);
        ExceptionUtil.checkInputNotNull(id, "registration id");
        VatRegistration registration = findEntity(VatRegistration.class, id);
        LOGGER.debugMethodEnds(methodName);
        return registration;
    }

    @Override
    public VatRegistrationOperationEvent findVatEvent(Long id) throws NoObjectException {
        String methodName = "findVatEvent(Long id)";
        LOGGER.debugMethodStarts(methodName, "event id=[{}]", id);
        ExceptionUtil.checkInputNotNull(id, "event id");
        VatRegistrationOperationEvent event = findEntity(VatRegistrationOperationEvent.class, id);
        LOGGER.debugMethodEnds(methodName);
        return event;
    }

    @Override
    public List<VatRegistrationOperationEvent> findVatEventsByRnnDocNumberOperations(String rnn, String docNumber,
                                                                                     VatRegistrationOperationEnum... operations) {
        String methodName = "findVatEventsByRnnDocNumberOperations(String rnn, String docNumber, VatRegistrationOperationEnum... operations)";
        LOGGER.debugMethodStarts(methodName, "[{}, {}, {}]", rnn, docNumber, operations);
        // Returns an empty list without querying when the RNN or the document number is blank or
        // no operation is given, so callers get a list and never null.
        if (StringUtils.isBlank(rnn) || StringUtils.isBlank(docNumber) || operations == null || operations.length < 1) {
            return Collections.emptyList();
        }
        Query query = getEntityManager().createNamedQuery("VatRegistrationOperationEvent.findByTaxPayerRnnOperationDocNumber");
        query.setParameter("rnn", rnn);
        // The varargs array is wrapped as a list so the named query can bind it to a collection
        // parameter, for example an IN list of several operations.
        query.setParameter("operations", Arrays.asList(operations));
        query.setParameter("docNumber", docNumber);
        List<VatRegistrationOperationEvent> result = query.getResultList();
        LOGGER.debugMethodEnds(methodName);
        return result;
    }

    @Override
    public void saveUnregDeclineHistory(VatRegistration vatRegistration, String explanation, String documentNumber,
                                        Date recieptDate) throws NoObjectException {
        String methodName = "saveUnregDeclineHistory";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}], account id=[{}]", vatRegistration.getTaxPayer().getRnn(),
                                 getCurrentAccount().getId());
        Date currentDate = DateUtil.getCurrentMoment();
        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getCurrentAccount());
        event.setEventDate(currentDate);
        event.setOperation(VatRegistrationOperationEnum.UNREGISTRATION_REJECTION);
        event.setReasonDescription(explanation);
        event.setDocNumber(documentNumber);
        event.setDocDate(recieptDate);
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        event.setReasonType(VatRegistrationOperationReasonEnum.EMPTY_REASON);
        event.setVatRegistrationAndCertificate(vatRegistration);
        persistEntity(event);
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Marshals the certificate to XML with the parser chosen for its class, signs those bytes with
     * the server key using ECGOST34310, and stores the result as UTF-8 text on the certificate
     * with the server-encrypted flag set. Marshalling, encoding and signing failures are only
     * logged; the caller goes on, and the certificate keeps its previous data and flag.
     */
    private void signCertificate(VatCertificate vatCertificate) {
        try {
            // The marshalled snapshot is what gets signed, so every field that belongs in the
            // signature must be set before this method is called; changes made afterwards are not
            // covered.
            byte[] notByte = XMLParser.getInstance(ParserType.forClass(vatCertificate.getClass())).marshal(vatCertificate)
                                      .toByteArray();
            ServerCertexAdapterService certexService = getService(ServerCertexAdapterService.class);
            String certificateData = new String(certexService.signXMLDSIGByServerKey(notByte, DigitalSignatureAlgorithm.ECGOST34310),
                                                "UTF-8");
            vatCertificate.setzCertificateData(certificateData);
            vatCertificate.setServerEncrypted(true);
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("Could not encode vatCertificate: " + vatCertificate + " " + e.getMessage());
        } catch (CertexSecurityException e) {
            LOGGER.error("Could not sign vatCertificate: " + vatCertificate + " " + e.getMessage());
        } catch (BusinessException e) {
            LOGGER.error("Could not marshal vatCertificate: " + vatCertificate + " " + e.getMessage());
        }
    }

    @Override
    public VatCertificateDeliveryReasonEnum confirmVatCertificateDelivery(VatRegistration vatRegistration, String series,
                                                                 String number) throws NoObjectException, ActionNotPermittedException,
            NoRequiredAttributeException {
        String methodName = "confirmVatCertificateDelivery";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}], account id=[{}]", vatRegistration.getTaxPayer().getRnn(),
                                 getCurrentAccount().getId());
        Date currentDate = DateUtil.getCurrentMoment();
        VatCertificate vatCertificate = vatRegistration.getCertificate();
        // Numbering comes before signCertificate so that the signed XML holds the new series and
        // number; it also records a USED blank form for the payer.
        setSeriesNumberToCert(vatCertificate, vatRegistration.getTaxDepartment().getId(), vatRegistration.getTaxPayer().getId());
        vatCertificate.setStatus(VatCertificateStatusEnum.IS_VALID);
        vatCertificate.setDeliveryDate(currentDate);
        signCertificate(vatCertificate);
        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getCurrentAccount());
        event.setEventDate(currentDate);
        event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED);
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        // The document number and date come from the most recent VAT_CERTIFIFATE_IS_FORMED event;
        // with no such event the new event carries no document reference.
        VatRegistrationOperationEvent preEvent = vatRegistration
                .getLastOperationEvent(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED);
        event.setReasonType(VatEnumMapper.getVatRegistrationOperationReasonEnum(vatCertificate.getDeliveryReason()));
        if (preEvent != null) {
            event.setDocNumber(preEvent.getDocNumber());
            event.setDocDate(preEvent.getDocDate());
        }
        event.setVatRegistrationAndCertificate(vatRegistration);
        persistEntity(event);
        // Runs after the delivery event is persisted; it copies suspension decisions already
        // issued for this RNN, and does nothing if the registration already has decision events.
        createSuspensionDecisionsForNewVatPayers(vatRegistration);
        LOGGER.debugMethodEnds(methodName);
        return vatCertificate.getDeliveryReason();
    }

    @Override
    public ListModel<VatRegistration> findVatRegistrations(ListProperties properties) {
        String methodName = "findVatRegistrations";
        LOGGER.debugMethodStarts(methodName);
        ListModel<VatRegistration> listModel = findEntities(VatRegistration.class, properties);
        LOGGER.debugMethodEnds(methodName);
        return listModel;
    }
    
    @Override
    public Boolean isExistsVatRegistration(String rnn) throws NoObjectException {
        String methodName = "findVatRegistration";
        LOGGER.debugMethodStarts(methodName, "rnn=[{}]", rnn);
        ExceptionUtil.checkInputNotNull(rnn, "RNN");
        Query namedQuery = getEntityManager().createNamedQuery("VatRegistration.isExistsVatRegByRnn");
        int result = Integer.parseInt(namedQuery.setParameter("rnn", rnn).getSingleResult().toString());
        Boolean ret = result > 0;
        LOGGER.debugMethodEnds(methodName, ret);
        return ret;
    }

    @Override
    public List<VatSuspendDecisionEvent> findSuspendDecisionsReadyForProcessing() {
        String methodName = "findSuspendDecisionsReadyForProcessing";
        LOGGER.debugMethodStarts(methodName);
        Query namedQuery = getEntityManager().createNamedQuery("findVatSuspensionDecisionsReadyForProcessing");
        return namedQuery.setParameter("status", VatDecisionProcessingStatusEnum.READY)
                         .setParameter("types", Arrays.asList(1, 2))
                         .setParameter("currentDate", DateUtil.getDateOnly(DateUtil.getCurrentMoment())).getResultList();
    }

    @Override
    public List<VatSuspendDecisionEvent> findResumeDecisionsReadyForProcessing() {
        String methodName = "findResumeDecisionsReadyForProcessing";
        LOGGER.debugMethodStarts(methodName);
        Query namedQuery = getEntityManager().createNamedQuery("findVatResumeDecisionsReadyForProcessing");
        return namedQuery.setParameter("status", VatDecisionProcessingStatusEnum.READY).setParameter("types", Arrays.asList(3))
                         .setParameter("currentDate", DateUtil.getDateOnly(DateUtil.getCurrentMoment())).getResultList();
    }

    @Override
    public void suspendVatCertificateValidityByDecision(VatSuspendDecisionEvent decisionEvent) {
        try {
            checkCertificateActivity(decisionEvent.getVatRegistration().getTaxPayer().getRnn(),
                                     decisionEvent.getVatRegistration(), decisionEvent.getStartDate());
            suspendVatCertificateValidity(decisionEvent.getVatRegistration(), decisionEvent.getStartDate(),
                                          decisionEvent.getEndDate(), decisionEvent);

            Long certId = decisionEvent.getVatRegistration().getCertificate().getId();
            Long vatRegId = decisionEvent.getVatRegistration().getId();
            // A new day-level formatter per call builds the journal text with the start and end of
            // the period.
            SimpleDateFormat suspendDateFormat = new SimpleDateFormat("dd.MM.yyyy");
            String addInfo = String.format("Приостановлено на период с %s по %s",
                                           suspendDateFormat.format(decisionEvent.getStartDate()),
                                           suspendDateFormat.format(decisionEvent.getEndDate()));
            // decisionEvent.getAccount() must be non-null here; the account lookup in
            // createVatSuspendDecision can leave it null, and the resulting exception turns the
            // decision into FAILED.
            getService(FnoActionJournalService.class).saveRegNdsAction(decisionEvent.getVatRegistration().getTaxPayer().getRnn(),
                                                                       RegNdsActionType.SUSPEND_CERTIFICATE, null, certId, vatRegId,
                                                                       decisionEvent.getAccount().getId(), addInfo);
            decisionEvent.setStatus(VatDecisionProcessingStatusEnum.PROCESSED);
        } catch (Exception e) {
            decisionEvent.setExceptionText(e.getMessage());
            decisionEvent.setStatus(VatDecisionProcessingStatusEnum.FAILED);
        }
        // The merge sits outside the try block, so the PROCESSED or FAILED status and any error
        // text are stored in both outcomes.
        mergeEntity(decisionEvent);
    }

    @Override
    public VatRegistration findVatRegistration(String taxPayerRnn) throws NoObjectException {
        String methodName = "findVatRegistration";
        LOGGER.debugMethodStarts(methodName, "rnn=[{}]", taxPayerRnn);
        ExceptionUtil.checkInputNotNull(taxPayerRnn, "RNN");
        Query namedQuery = getEntityManager().createNamedQuery("VatRegistration.findVatRegByRnn");
        List<VatRegistration> resultList = namedQuery.setParameter("rnn", taxPayerRnn).getResultList();
        if (!StringUtil.isNullObject(resultList) && !resultList.isEmpty()) {
            VatRegistration result = resultList.get(0);
            LOGGER.debugMethodEnds(methodName);
            return result;
        }
        return null;
    }

    @Override
    public VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException {
        String methodName = "findVatRegistrationByIinBin";
        LOGGER.debugMethodStarts(methodName, "iinBin=[{}]", iinBin);
        ExceptionUtil.checkInputNotNull(iinBin, "IIN_BIN");
        Query namedQuery = getEntityManager().createNamedQuery("VatRegistration.findVatRegByIin");
        List<VatRegistration> resultList = namedQuery.setParameter("iin_bin", iinBin).getResultList();
        if (!StringUtil.isNullObject(resultList) && !resultList.isEmpty()) {
            VatRegistration result = resultList.get(0);
            LOGGER.debugMethodEnds(methodName);
            return result;
        }
        return null;
    }

    @Override
    public boolean findVatLiqFnoByIinBin(String iinBin, int periodYear, Long periodQuarter, Date regDate) throws NoObjectException {
        String methodName = "findVatLiqFnoByIinBin";
        LOGGER.debugMethodStarts(methodName, "iinBin=[{}]", iinBin);
        ExceptionUtil.checkInputNotNull(iinBin, "IIN_BIN");
        Query query = getEntityManager().createNamedQuery("Document.existByFnoCodeInnDeclTypePeriodAndNotDocStatus");
        query.setParameter("docCode", FnoCodeEnum.VAT_DECLARATION_300.getCode());
        query.setParameter("iin", iinBin);
        query.setParameter("periodQuarter", periodQuarter);
        query.setParameter("periodYear", periodYear);
        query.setParameter("acceptDate", regDate);
        query.setParameter("declType", decType);
        query.setParameter("statusList", statuses);
        LOGGER.debugMethodEnds(methodName);
        List<DocumentLight> documents = query.getResultList();
        // Removal goes through the iterator, because calling remove on the list inside a for-each
        // loop would throw ConcurrentModificationException.
        for (Iterator<DocumentLight> iterator = documents.iterator(); iterator.hasNext();) {
            DocumentLight doc = iterator.next();
            if (doc.getDeclarationType().isPrimary() && doc.getDeclarationSubTypes().size() == 1) {
                iterator.remove();
            }
        }
        return documents != null && documents.size() > 0;
    }

    @Override
    public VatRegistration findValidVatRegistration(String taxPayerRnn) {
        // Uses a Hibernate Criteria instead of a named query: registrations with no unregistration
        // date, joined to the tax payer with this RNN. Returns the first match or null.
        Criteria criteria = getSession().createCriteria(VatRegistration.class).add(Restrictions.isNull("unRegistrationDate"))
                                        .createCriteria("taxPayer").add(Restrictions.eq("rnn", taxPayerRnn));
        // The comment can be attached by Hibernate to the generated SQL, naming this class and
        // method in database logs.
        criteria.setComment("Former class:" + this.getClass().getName()
                            + " Former method:VatRegistration findValidVatRegistration(String taxPayerRnn)");
        List<VatRegistration> results = criteria.list();
        VatRegistration result = null;
        if (results != null && results.size() > 0) {
            result = results.get(0);
        }
        return result;
    }

    @Override
    public VatCertificateStatusEnum findVatCertificateStatus(String taxPayerRnn) {
        String methodName = "findVatCertificateStatus";
        LOGGER.debugMethodStarts(methodName, "rnn=[{}]" + taxPayerRnn);
        // Limits the query to one row and returns that certificate status, or null when the payer
        // has none.
        Query query = getEntityManager().createNamedQuery("findVatCertificateStatusByRnn").setParameter("rnn", taxPayerRnn)
                                        .setMaxResults(1);
        List<VatCertificateStatusEnum> statuses = query.getResultList();
        LOGGER.debugMethodEnds(methodName);
        return statuses.size() > 0 ? statuses.get(0) : null;
    }

    @Override
    public List<String> findReadyForResumingRnns() {
        String methodName = "findReadyForResumingRnns";
        LOGGER.debugMethodStarts(methodName);
        Query query = getEntityManager().createNamedQuery("VatRegistration.findReadyForResumingRnns");
        // Passes today's date with the time stripped as dt; which registrations count as ready for
        // resuming is decided by the named query.
        query.setParameter("dt", DateUtil.getDateOnly(DateUtil.getCurrentMoment()));
        List<String> rnns = query.getResultList();
        LOGGER.debugMethodEnds(methodName);
        return rnns;
    }

    @Override
    public VatRegistration registerPayerAsVatPayer(TaxPayer taxPayer, VatRegistration vatRegistration,
                                                   VatRegistrationTypeEnum registrationType, Document document, Date registrationDate,
                                                   String taxDepCode, VatPayerTypeEnum vatPayerType, String applicantIIN) throws NoObjectException {
        String methodName = "registerPayerAsVatPayer";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}], inspector id=[{}]", taxPayer.getRnn(), getCurrentAccount().getId());
        TaxDepartment taxDepartment = ExceptionUtil.checkFoundNotNull(getTaxDepartmentService()
                                                                                              .findTaxDepartmentByCode(taxDepCode),
                                                                                      "ОГД", "код", taxDepCode);
        // Only a registration passed in has history to inspect, so the check for a first
        // registration that was rejected runs only when one was given.
        boolean isRegistrationExist = true;
        if (StringUtil.isNullObject(vatRegistration)) {
            isRegistrationExist = false;
            vatRegistration = new VatRegistration();
        }
        boolean isAfterRejectFirstReg = false;
        // Example: a first request was rejected, leaving certificate C as NON_VALID with
        // NO_DELIVERY and a REGISTRATION_REJECTION event with reason REG_REJECTION on C;
        // registering again then refills C instead of creating a second certificate.
        if (isRegistrationExist) {
            if (vatRegistration.getCertificate() != null
                && VatCertificateStatusEnum.NON_VALID.equals(vatRegistration.getCertificate().getStatus())
                && VatCertificateDeliveryReasonEnum.NO_DELIVERY.equals(vatRegistration.getCertificate().getDeliveryReason())) {
                for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
                    if (vatRegistration.getCertificate().equals(event.getVatCertificate())
                        && VatRegistrationOperationEnum.REGISTRATION_REJECTION.equals(event.getOperation())
                        && VatRegistrationOperationReasonEnum.REG_REJECTION.equals(event.getReasonType())) {
                        isAfterRejectFirstReg = true;
                        break;
                    }
                }
            }
        }
        // A reused certificate keeps its identity but gets a new status, delivery data, series and
        // number below; every other case starts with a new certificate.
        VatCertificate vatCertificate = isAfterRejectFirstReg ? vatRegistration.getCertificate() : new VatCertificate();
        vatCertificate.setApplicantIIN(applicantIIN);
        Date currentMoment = DateUtil.getCurrentMoment();
        vatCertificate.setStatus(VatCertificateStatusEnum.IS_VALID);
        vatCertificate.setDeliveryReason(VatCertificateDeliveryReasonEnum.ORDINAL);
        vatCertificate.setDeliveryDate(currentMoment);
        // The series comes from the department's TaxOrg, so the department lookup above must
        // succeed first; the call also records a USED blank form for the payer.
        setSeriesNumberToCert(vatCertificate, taxDepartment.getId(), taxPayer.getId());
        vatCertificate.setVatRegistration(vatRegistration);
        vatRegistration.setRegistrationDate(registrationDate);
        vatRegistration.setTaxDepartment(taxDepartment);
        vatRegistration.setVatPayerType(vatPayerType);
        vatRegistration.setTaxPayer(taxPayer);
        // Registering again wipes any earlier unregistration date and reason, so the registration
        // reads as active afterwards.
        vatRegistration.setUnRegistrationDate(null);
        vatRegistration.setUnRegReason(null);
        vatRegistration.getVatCertificates().add(vatCertificate);
        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getCurrentAccount());
        event.setEventDate(currentMoment);
        event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED);
        // Maps the registration type to the event reason; any other enum value leaves the reason
        // unset on the event.
        switch (registrationType) {
        case MANDATORY:
            event.setReasonType(VatRegistrationOperationReasonEnum.REGISTRATION);
            break;
        case VOLUNTARY:
            event.setReasonType(VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION);
            break;
        case INIS:
            event.setReasonType(VatRegistrationOperationReasonEnum.INIS_REGISTRATION);
            break;
        default:
            break;
        }
        // document must be non-null; its register number and accept date record the basis of the
        // registration in the event.
        event.setDocNumber(document.getRegisterNumber());
        event.setDocDate(document.getAcceptDate());
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        event.setVatRegistration(vatRegistration);
        event.setVatCertificate(vatCertificate);
        // Signing runs after every certificate field is set, so the signed XML shows the final
        // state; the event is persisted afterwards.
        signCertificate(vatCertificate);
        persistEntity(event);
        // Runs after the event is persisted, so the decisions it copies refer to a registration
        // that is already stored.
        createSuspensionDecisionsForNewVatPayers(vatRegistration);
        LOGGER.debugMethodEnds(methodName);
        return vatRegistration;
    }

    /**
     * Gives the certificate the series set for the department's TaxOrg and the next counter value
     * that has no blank form yet, then records that number as a USED form owned by the payer. Each
     * draw advances the counter for good, so skipped numbers are never handed out later.
     */
    private void setSeriesNumberToCert(VatCertificate vatCertificate, long taxDepartmentId, long taxPayerId) {
        CertificateSeries certificateSeries = getEntityManager().find(TaxOrg.class, taxDepartmentId).getCertificateSeries();
        String series = certificateSeries.getSeries();

        vatCertificate.setSeries(series);
        String number;
        // Example: the counter stands at 41 and a form already exists for 0000042; the first pass
        // gives 0000042, the check fails, and the second pass gives 0000043.
        do {
            number = getNextVatCertNumber(series);
        } while (!checkVatCertificateBlank(series, number));
        vatCertificate.setNumber(number);
        // Recording the form right away makes later draws and checkVatCertificateBlank treat this
        // number as taken.
        VatCertificateForm newForm = new VatCertificateForm();
        newForm.setSeries(series);
        newForm.setNumber(number);
        newForm.setPrintDate(DateUtil.getCurrentMoment());
        newForm.setStatus(VatCertificateFormEnum.USED);
        newForm.setTaxPayerId(taxPayerId);
        persistEntity(newForm);
    }

    /**
     * Finds the counter row for the series, then reloads it with LockMode.UPGRADE so concurrent
     * transactions wait on that row until commit. It increments and merges the counter and returns
     * the new value. uniqueResult needs exactly one counter row per series: none leads to a
     * NullPointerException on getId, and several make Hibernate throw.
     */
    private String getNextVatCertNumber(String series) {
        Criteria criteria = getSession().createCriteria(VatCertSeriesNumber.class);
        criteria.createCriteria("certificateSeries").add(Restrictions.eq("series", series));
        VatCertSeriesNumber vatCertSeriesNumber = (VatCertSeriesNumber) criteria.uniqueResult();
        vatCertSeriesNumber = (VatCertSeriesNumber) getSession().load(VatCertSeriesNumber.class, vatCertSeriesNumber.getId(),
                                                                      LockMode.UPGRADE);
        Long longNumber = vatCertSeriesNumber.getCurrNumber();
        // Pre-increment: the stored value and the returned value are the same new number, so the
        // counter always holds the last number handed out.
        vatCertSeriesNumber.setCurrNumber(++longNumber);
        getEntityManager().merge(vatCertSeriesNumber);
        // Left-pads to seven digits, for example 42 becomes 0000042; values with eight or more
        // digits are printed in full.
        return String.format("%07d", longNumber);
    }

    @Override
    public void replaceVatCertificate(VatRegistration vatRegistration, String documentNumber, Date documentDate)
            throws NoObjectException, ActionNotPermittedException {
        String methodName = "replaceVatCertificate(String taxPayerRnn, String documentNumber, Date documentDate)";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}]", vatRegistration.getTaxPayer().getRnn());
        VatCertificate oldVatCertificate = vatRegistration.getCertificate();
        oldVatCertificate.setStatus(VatCertificateStatusEnum.REPLACED);
        mergeEntity(oldVatCertificate);
        Date currentMoment = DateUtil.getCurrentMoment();
        VatCertificate vatCertificate = new VatCertificate();
        vatCertificate.setStatus(VatCertificateStatusEnum.IS_VALID);
        vatCertificate.setSeries(oldVatCertificate.getSeries());
        vatCertificate.setNumber(oldVatCertificate.getNumber());
        vatCertificate.setDeliveryReason(VatCertificateDeliveryReasonEnum.REPLCMNT_LOSS);
        vatCertificate.setDeliveryDate(currentMoment);
        vatCertificate.setVatRegistration(vatRegistration);
        // Series, number, status, reason and delivery date are all set before signing, so the
        // signature covers them.
        signCertificate(vatCertificate);
        vatRegistration.getVatCertificates().add(vatCertificate);
        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getCurrentAccount());
        event.setEventDate(currentMoment);
        event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED);
        event.setReasonType(VatRegistrationOperationReasonEnum.CERTIFICATE_LOSS);
        event.setDocNumber(documentNumber);
        event.setDocDate(documentDate);
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        event.setVatRegistration(vatRegistration);
        event.setVatCertificate(vatCertificate);
        persistEntity(event);
        // As after every delivery, suspension decisions are copied unless the registration already
        // has decision events.
        createSuspensionDecisionsForNewVatPayers(vatRegistration);
        LOGGER.debugMethodEnds(methodName);
    }

    @Override
    public void replaceVatCertificate(VatRegistration vatRegistration, String inisMessageId) throws NoObjectException,
            ActionNotPermittedException {
        String methodName = "replaceVatCertificate(String taxPayerRnn, String inisMessageId)";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}] INIS message id=[{}] registration=[{}]",
                                 vatRegistration.getTaxPayer().getRnn(), inisMessageId, vatRegistration);
        VatCertificate vatCertificate = vatRegistration.getCertificate();
        if (vatCertificate != null && VatCertificateStatusEnum.IS_VALID.equals(vatCertificate.getStatus())) {
            Date currentMoment = DateUtil.getCurrentMoment();
            vatCertificate.setStatus(VatCertificateStatusEnum.REPLACED);
            // The old series and number are kept before the variable points to the new
            // certificate, for the journal text below.
            String series = vatCertificate.getSeries();
            String number = vatCertificate.getNumber();
            mergeEntity(vatCertificate);
            vatCertificate = new VatCertificate();
            // A fresh series and number are drawn here, which also records a USED blank form for
            // the payer.
            setSeriesNumberToCert(vatCertificate, vatRegistration.getTaxDepartment().getId(), vatRegistration.getTaxPayer().getId());
            vatCertificate.setStatus(VatCertificateStatusEnum.IS_VALID);
            vatCertificate.setDeliveryReason(VatCertificateDeliveryReasonEnum.REPLCMNT_NAME_CHANGE);
            vatCertificate.setDeliveryDate(currentMoment);
            vatCertificate.setVatRegistration(vatRegistration);
            signCertificate(vatCertificate);
            vatRegistration.getVatCertificates().add(vatCertificate);
            VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
            event.setAccount(getAdministrationService().findDefaultAccountForInis());
            event.setEventDate(currentMoment);
            event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED);
            event.setReasonType(VatRegistrationOperationReasonEnum.NAME_CHANGE);
            event.setReasonDescription("Сообщение из ИНИС ID = " + inisMessageId);
            event.setRegDate(vatRegistration.getRegistrationDate());
            event.setUnRegDate(vatRegistration.getUnRegistrationDate());
            event.setVatRegistration(vatRegistration);
            event.setVatCertificate(vatCertificate);
            // The event is added to the in-memory history as well as persisted, so later reads of
            // getEventsHistory in the same session see it.
            vatRegistration.addHistoryEvent(event);
            persistEntity(event);

            String rnn = vatRegistration.getTaxPayer().getRnn();
            StringBuilder addInfo = new StringBuilder();
            addInfo.append("Идентификатор сообщения из ИНИС ").append(inisMessageId).append(", серия свидетельства ").append(series)
                   .append(", номер свидетельства ").append(number);
            // The journal entry uses the current account and the new certificate's id, while the
            // history event was recorded under the default INIS account.
            getService(FnoActionJournalService.class).saveRegNdsAction(rnn, RegNdsActionType.REPLACE_CERTIFICATE_INIS, null,
                                                                       vatCertificate.getId(), vatRegistration.getId(),
                                                                       getCurrentAccount().getId(), addInfo.toString());
            LOGGER.debugMethodEnds(methodName);
        } else {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_CERTIFICATE_WRONG_STATUS,
                                                  StringUtil.toString(vatRegistration.getTaxPayer().getRnn()),
                                                  StringUtil.toString(vatRegistration.getCertificate() == null
                                                                              ? null
                                                                              : vatRegistration.getCertificate().getStatus()),
                                                  StringUtil.toString(VatCertificateStatusEnum.IS_VALID));
        }
    }

    @Override
    public void suspendVatCertificateValidity(VatRegistration vatRegistration, Date suspensionStartDate, Date suspensionEndDate,
                                              VatSuspendDecisionEvent decisionEvent) throws NoObjectException {
        String methodName = "suspendVatCertificateValidity";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}]", vatRegistration.getTaxPayer().getRnn());
        VatCertificate vatCertificate = vatRegistration.getCertificate();
        if (!vatCertificate.getStatus().equals(VatCertificateStatusEnum.SUSPENDED)) {
            vatCertificate.setStatus(VatCertificateStatusEnum.SUSPENDED);
        }
        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        // Fills in the period and the default account first, so the decision branch below can
        // overwrite the account.
        fillNewSuspensionEvent(suspensionStartDate, suspensionEndDate, event);
        event.setEventDate(DateUtil.getCurrentMoment());
        event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED);
        event.setReasonType(VatRegistrationOperationReasonEnum.CERTIFICATE_SUSPENDED);
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        event.setVatRegistrationAndCertificate(vatRegistration);
        if (decisionEvent != null) {
            event.setDecisionNumber(decisionEvent.getDecisionNumber());
            event.setDecisionDate(decisionEvent.getDecisionDate());
            event.setAccount(decisionEvent.getAccount());
            if (decisionEvent.getDocumentId() != null) {
                // Only document-based decisions carry a document id; the others leave the event
                // without document number or date.
                DocumentLight document = getService(DocumentService.class).findDocumentLightById(decisionEvent.getDocumentId());
                event.setDocDate(document.getSubmitDate());
                event.setDocNumber(document.getRegisterNumber());
            }
        }
        mergeEntity(event);
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Sets the suspension period and a default INIS account; callers may replace the account
     * afterwards.
     */
    private void fillNewSuspensionEvent(Date suspensionStartDate, Date suspensionEndDate, VatRegistrationOperationEvent event) {
        event.setSuspensionStartDate(suspensionStartDate);
        event.setSuspensionEndDate(suspensionEndDate);
        event.setAccount(getService(AdministrationService.class).findDefaultAccountForInis());
    }

    @Override
    public void resumeVatCertificateValidity(VatRegistration vatRegistration) throws NoObjectException, ActionNotPermittedException {
        String methodName = "resumeVatCertificateValidity";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}]", vatRegistration.getTaxPayer().getRnn());
        VatCertificate vatCertificate = vatRegistration.getCertificate();
        vatCertificate.setStatus(VatCertificateStatusEnum.IS_VALID);
        mergeEntity(vatCertificate);
        LOGGER.debugMethodEnds(methodName);
    }

    @Override
    public void unregisterPayerAsVatPayer(VatRegistration vatRegistration, VatUnregReasonEnum unregReason, Date inisUnregDate)
            throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException {
        String methodName = "unregisterPayerAsVatPayer(String taxPayerRnn, VatUnregReasonEnum unregReason, Date inisUnregDate)";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}] reason=[{}] date=[{}] registration=[{}]",
                                 vatRegistration.getTaxPayer().getRnn(), unregReason, inisUnregDate, vatRegistration);
        VatCertificate vatCertificate = vatRegistration.getCertificate();
        Date currDate = DateUtil.getCurrentMoment();
        // The date is set before the event is built, so the event's snapshot carries the new
        // unregistration date.
        vatRegistration.setUnRegistrationDate(inisUnregDate);
        vatRegistration.setUnRegReason(unregReason);
        vatCertificate.setStatus(VatCertificateStatusEnum.NON_VALID);
        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getAdministrationService().findDefaultAccountForInis());
        event.setEventDate(currDate);
        event.setOperation(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED);
        event.setReasonType(VatEnumMapper.getVatRegistrationOperationReasonEnum(unregReason));
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        event.setVatRegistrationAndCertificate(vatRegistration);
        vatRegistration.addHistoryEvent(event);
        persistEntity(event);
        LOGGER.debugMethodEnds(methodName);
    }

    @Override
    public void unregisterPayerAsVatPayer(VatRegistration vatRegistration, VatUnregReasonEnum unregReason, String documentNumber,
                                          Date documentDate, Date dismissDate) throws NoObjectException,
            NoRequiredAttributeException, ActionNotPermittedException {
        String methodName = "unregisterPayerAsVatPayer(String taxPayerRnn, VatUnregReasonEnum unregReason, String documentNumber, Date documentDate, Account account)";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}]", vatRegistration.getTaxPayer().getRnn());

        Date currDate = DateUtil.getCurrentMoment();
        if (!VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION.equals(unregReason)) {
            // Example: registered on day 10 with dismissDate on day 1 gives day 10; with
            // dismissDate on day 20 it gives day 20.
            vatRegistration.setUnRegistrationDate(detectUnregDate(vatRegistration.getRegistrationDate(), dismissDate));
        }

        vatRegistration.setUnRegReason(unregReason);
        // Runs after the date is set; both branches rewrite history events, and the
        // invalid-registration branch also replaces the registration's unregistration date.
        if (VatUnregReasonEnum.INACTIVE_REREGISTRATION.equals(unregReason)) {
            updateUnRegDates(vatRegistration, dismissDate);
        }
        // исключаем случай, когда пришло из FNO с причиной о нарушении,
        // относящиеся к "недействительной регистрации"
        else if (VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION.equals(unregReason)) {
            updateUnregDateForInvalidRegReason(vatRegistration);
        }
        VatCertificate vatCertificate = vatRegistration.getCertificate();
        vatCertificate.setStatus(VatCertificateStatusEnum.NON_VALID);
        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getCurrentAccount());
        event.setEventDate(currDate);
        event.setOperation(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED);
        event.setReasonType(VatEnumMapper.getVatRegistrationOperationReasonEnum(unregReason));
        event.setDocNumber(documentNumber);
        event.setDocDate(documentDate);
        // The event's dates are read after the adjustments above, so the new event shows the final
        // registration and unregistration dates.
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        event.setVatRegistration(vatRegistration);
        event.setVatCertificate(vatCertificate);
        persistEntity(event);
        LOGGER.debugMethodEnds(methodName);
    }

    // для переобр. НДС снятие становится переопределенной датой, а не
    // вычисленной.
    private void updateUnRegDates(VatRegistration vatRegistration, Date unRegDate) {
        // Iterates over a copy of the history. Each event whose unregistration date is later than
        // unRegDate gets unRegDate instead, but never a date before that event's own registration
        // date; events with no or an earlier unregistration date stay as they are. unRegDate must
        // be non-null. Example: an event registered on day 5 and unregistered on day 30, with an
        // unRegDate of day 2, gets day 5.
        List<VatRegistrationOperationEvent> evs = new ArrayList<>(vatRegistration.getEventsHistory());
        for (VatRegistrationOperationEvent ev : evs) {
            if (ev.getUnRegDate() != null) {
                if (unRegDate.before(ev.getUnRegDate())) {
                    if (ev.getRegDate() != null && unRegDate.before(ev.getRegDate())) {
                        ev.setUnRegDate(ev.getRegDate());
                    } else {
                        ev.setUnRegDate(unRegDate);
                    }
                    mergeEntity(ev);
                }
            }
        }
    }

    /**
     * Treats the registration as never having taken effect. Each history event that has an
     * unregistration date gets its own registration date as unregistration date, leaving periods
     * of zero length.
     */
    private void updateUnregDateForInvalidRegReason(VatRegistration registration) {
        registration.setUnRegistrationDate(registration.getRegistrationDate()); // общее событие о снятии
                                                                               // принимаем дату первичной
                                                                               // регистрации
        List<VatRegistrationOperationEvent> evs = new ArrayList<>(registration.getEventsHistory());
        for (VatRegistrationOperationEvent event : evs) {
            if (event.getUnRegDate() != null) { // задним числом все события о снятии попадают на одну дату с
                                                // REG события
                event.setUnRegDate(event.getRegDate());
                mergeEntity(event);
            }
        }
    }

    /**
     * Returns the later of the two dates, and docDate when they are equal or regDate is null;
     * docDate must be non-null.
     */
    private Date detectUnregDate(Date regDate, Date docDate) {
        if (regDate != null && docDate.compareTo(regDate) < 0) {
            return regDate;
        } else {
            return docDate;
        }
    }

    @Override
    public void resumeVatCertificateValidityByDecision(VatSuspendDecisionEvent decisionEvent) {
        try {
            if (!VatCertificateStatusEnum.SUSPENDED.equals(decisionEvent.getVatRegistration().getCertificate().getStatus())) {
                throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_NOT_SUSP);
            }
            // getLastSuspendEvent returns the last matching event in the history set's iteration
            // order.
            VatRegistrationOperationEvent lastSuspendEvent = getLastSuspendEvent(decisionEvent.getVatRegistration());
            if (lastSuspendEvent == null) {
                throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_HISTORY_NOT_CORRECT);
            }
            // A null decision number marks a suspension that did not come from a decision, such as
            // one made by setCertificateSuspended or by suspendVatCertificateValidity without a
            // decision event.
            if (lastSuspendEvent.getDecisionNumber() != null) {
                lastSuspendEvent.setSuspensionEndDate(decisionEvent.getResumeDate());
                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFICATE_RESUME_BY_DECISION);
                event.setReasonType(VatRegistrationOperationReasonEnum.EMPTY_REASON);
                event.setRegDate(decisionEvent.getVatRegistration().getRegistrationDate());
                event.setUnRegDate(decisionEvent.getVatRegistration().getUnRegistrationDate());
                event.setAccount(decisionEvent.getAccount());
                if (decisionEvent.getDocumentId() != null) {
                    DocumentLight document = getService(DocumentService.class).findDocumentLightById(decisionEvent.getDocumentId());
                    event.setDocDate(document.getSubmitDate());
                    event.setDocNumber(document.getRegisterNumber());
                }
                event.setDecisionNumber(decisionEvent.getDecisionNumber());
                event.setDecisionDate(decisionEvent.getDecisionDate());
                event.setVatRegistrationAndCertificate(decisionEvent.getVatRegistration());
                // PROCESSED is set before the merges and the journal call; if any of them throws,
                // the catch block overwrites it with FAILED.
                decisionEvent.setStatus(VatDecisionProcessingStatusEnum.PROCESSED);
                lastSuspendEvent.setVatRegistrationAndCertificate(decisionEvent.getVatRegistration());
                event.setVatRegistrationAndCertificate(decisionEvent.getVatRegistration());
                mergeEntity(lastSuspendEvent);
                mergeEntity(event);
                VatCertificate vatCertificate = decisionEvent.getVatRegistration().getCertificate();
                vatCertificate.setStatus(VatCertificateStatusEnum.IS_VALID);
                mergeEntity(vatCertificate);
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                String addInfo = String.format("Возобновлено с %s по Решению номер %s", df.format(decisionEvent.getResumeDate()),
                                               decisionEvent.getDecisionNumber());
                getService(FnoActionJournalService.class).saveRegNdsAction(decisionEvent.getVatRegistration().getTaxPayer().getRnn(),
                                                                           RegNdsActionType.RESUME_CERTIFICATE_BY_DECISION,
                                                                           decisionEvent.getDocumentId(),
                                                                           decisionEvent.getVatRegistration().getCertificate().getId(),
                                                                           decisionEvent.getVatRegistration().getId(),
                                                                           decisionEvent.getAccount().getId(), addInfo);
            } else {
                decisionEvent.setExceptionText("Cant resume certificate suspended by inis message");
                decisionEvent.setStatus(VatDecisionProcessingStatusEnum.FAILED);
            }
        } catch (Exception e) {
            decisionEvent.setExceptionText(e.getMessage());
            decisionEvent.setStatus(VatDecisionProcessingStatusEnum.FAILED);
        }
        mergeEntity(decisionEvent);
    }

    /**
     * Walks the whole history and keeps the last VAT_CERTIFIFATE_IS_SUSPENDED event met, across
     * all certificates of the registration; "last" follows the set's iteration order. Returns null
     * when there is none.
     */
    private VatRegistrationOperationEvent getLastSuspendEvent(VatRegistration vatRegistration) {
        VatRegistrationOperationEvent lastSuspendEvent = null;
        for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
            if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED.equals(event.getOperation())) {
                lastSuspendEvent = event;
            }
        }
        return lastSuspendEvent;
    }

    @Override
    public Boolean checkVatCertificateBlank(String series, String number) {
        String methodName = "checkVatCertificateBlank";
        LOGGER.debugMethodStarts(methodName);
        List<VatCertificateForm> vatCertForms = findVatCertificateForms(series, number);
        boolean isEmpty = vatCertForms.isEmpty();
        LOGGER.debugMethodEnds(methodName);
        return isEmpty;
    }

    @Override
    public void processVatSuspendDecision(VatRegistration vatRegistration, SuspensionDecision decision, Long docId,
                                          int decisionType) {
        createVatSuspendDecision(vatRegistration, decision, docId, decisionType, VatDecisionProcessingStatusEnum.READY);
    }

    /**
     * Builds one decision event from a SuspensionDecision with the given status. Type 1 copies the
     * period dates, type 2 the prolongation dates, and type 3 the resumption date, also cancelling
     * READY prolongations that start after it. Any other type is stored as FAILED with a fixed
     * message instead of throwing. The decision number is the decision's id as text.
     */
    private void createVatSuspendDecision(VatRegistration vatRegistration, SuspensionDecision decision, Long docId,
                                          int decisionType, VatDecisionProcessingStatusEnum status) {
        VatSuspendDecisionEvent vatSuspendDecisionEvent = new VatSuspendDecisionEvent();
        vatSuspendDecisionEvent.setDecisionDate(decision.getCreateDate());
        vatSuspendDecisionEvent.setDecisionNumber(decision.getId().toString());
        vatSuspendDecisionEvent.setDocumentId(docId);
        vatSuspendDecisionEvent.setVatRegistration(vatRegistration);
        vatSuspendDecisionEvent.setDecisionType(decisionType);
        vatSuspendDecisionEvent.setStatus(status);
        // Takes the account from the first matching log row of this notification; it may be null,
        // and later steps that read the account's id then fail.
        AccountLite account = findAccountByNotifId(decision.getId());
        vatSuspendDecisionEvent.setAccount(account);
        switch (decisionType) {
        case 1:
            vatSuspendDecisionEvent.setStartDate(decision.getPeriodStartDate());
            vatSuspendDecisionEvent.setEndDate(decision.getPeriodEndDate());
            break;
        case 2:
            vatSuspendDecisionEvent.setStartDate(decision.getProlongationStartDate());
            vatSuspendDecisionEvent.setEndDate(decision.getProlongationEndDate());
            break;
        case 3:
            vatSuspendDecisionEvent.setResumeDate(decision.getResumptionStartDate());
            // Cancelling here keeps a prolongation that starts after the resumption from being
            // applied later by the batch.
            cancelVatProlongSuspendEventsAfter(decision);
            break;
        default:
            vatSuspendDecisionEvent.setStatus(VatDecisionProcessingStatusEnum.FAILED);
            vatSuspendDecisionEvent.setExceptionText("Unknown type of decision");
            break;
        }
        persistEntity(vatSuspendDecisionEvent);
    }

    private AccountLite findDecisionAccount(String decisionNumber) {
        List<AccountLite> accounts = getEntityManager().createNamedQuery("findVatSuspendAccount")
                                                       .setParameter("decNum", decisionNumber).getResultList();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /**
     * Builds an exact-match search on number and series for the generic findEntities listing;
     * callers treat an empty result as a free blank and a non-empty one as the forms recorded for
     * that pair.
     */
    private List<VatCertificateForm> findVatCertificateForms(String series, String number) {
        ListProperties properties = new ListProperties(1, 1);
        SearchEntity vatCertForm = new SearchEntity("vatCertificateForm");
        properties.setSearchEntity(vatCertForm);
        List<SearchProperty> vatCertFormProps = new ArrayList<>();
        vatCertForm.setProperties(vatCertFormProps);

        SearchProperty prop1 = new SearchProperty("number", number);
        prop1.setSearchPropertyType(SearchPropertyType.STRING_EQUAL);
        vatCertFormProps.add(prop1);

        SearchProperty prop2 = new SearchProperty("series", series);
        prop2.setSearchPropertyType(SearchPropertyType.STRING_EQUAL);
        vatCertFormProps.add(prop2);

        return findEntities(VatCertificateForm.class, properties).getRows();
    }

    @Override
    public boolean isRegistrationValidForDate(VatRegistration vatRegistration, Date submitDate) {
        boolean vatValid = true;
        // Both queues are min-heaps by date, so the earliest unregistration is paired with the
        // earliest re-registration, the second with the second, and so on.
        PriorityQueue<Date> regDates = new PriorityQueue<>();
        PriorityQueue<Date> unregDates = new PriorityQueue<>();
        boolean blockPeriodStart = false;
        for (VatRegistrationOperationEvent ev : vatRegistration.getEventsHistory()) {
            VatRegistrationOperationReasonEnum reasonType = ev.getReasonType();
            VatRegistrationOperationEnum operationType = ev.getOperation();
            if ((VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_TAX_REPORTING.equals(reasonType)
                 || VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_LIFE_PLACE.equals(reasonType)
                 || VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_BUSINESS_MATTER.equals(reasonType)
                 || VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_INVALID_REGISTRATION.equals(reasonType))
                && ev.getUnRegDate() != null) {
                unregDates.add(ev.getUnRegDate());
                blockPeriodStart = true;
            } else if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED.equals(operationType) && blockPeriodStart) {
                // если последующая регистрация
                regDates.add(ev.getRegDate());
                blockPeriodStart = false;
            }
        }
        while (!unregDates.isEmpty()) {
            Date unregDate = unregDates.poll();
            Date nextRegDate = regDates.poll();
            // если дата снятия до И (регистрации нету или она дальше) даты проверки
            if ((DateUtil.compareWithoutTime(unregDate, submitDate) <= 0)
                && (nextRegDate == null || DateUtil.compareWithoutTime(nextRegDate, submitDate) > 0)) {
                vatValid = false;
            }
        }
        return vatValid;
    }

    @Override
    public List<DateInterval> getRegistrationIntervals(TaxPayer customer) {
        List<DateInterval> dates = new ArrayList<DateInterval>();
        try {
            VatRegistration vatRegistration = findVatRegistration(customer.getRnn());
            if (vatRegistration != null) {
                fillDateRegistrationIntervals(dates, vatRegistration);
            }
        } catch (NoObjectException e) {
            LOGGER.info(" no VatRegistration was found for taxPayer rnn=[{}]", customer.getRnn());
        }
        return dates;
    }

    /**
     * Cuts the span from the registration date into intervals around each suspension, in the order
     * set by VatRegistrationOperationEventComparator. Each suspension closes the open interval at
     * its start and opens a new one at its end. The last interval ends at the unregistration date
     * when it starts no later than that date, or at the end of the current year while the payer is
     * still registered. Intervals are appended to the caller's list.
     */
    public void fillDateRegistrationIntervals(List<DateInterval> dates, VatRegistration vatRegistration) {

        DateInterval lastInterval = new DateInterval(vatRegistration.getRegistrationDate(), null);
        VatRegistrationOperationEvent[] objects = vatRegistration.getEventsHistory().toArray(new VatRegistrationOperationEvent[vatRegistration.getEventsHistory().size()]);
        Arrays.sort(objects, new VatRegistrationOperationEventComparator());
        // Example: registered on day 1 and suspended from day 60 to day 90 with no unregistration
        // gives intervals from day 1 to day 60 and from day 90 to year end; the boundary days
        // belong to both.
        for (VatRegistrationOperationEvent event : objects) {
            if (event.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED)) {
                lastInterval.setEndDate(event.getSuspensionStartDate());
                dates.add(lastInterval);
                lastInterval = new DateInterval(event.getSuspensionEndDate(), null);
            }
        }
        // Month 11 in GregorianCalendar is December, so end is 31 December of the current year at
        // midnight.
        Date end = new GregorianCalendar(DateUtil.getCurrentYear(), 11, 31).getTime();
        if (lastInterval.getEndDate() == null) {
            if (vatRegistration.getUnRegistrationDate() != null) {
                if (lastInterval.getStartDate().compareTo(vatRegistration.getUnRegistrationDate()) <= 0) {
                    lastInterval.setEndDate(vatRegistration.getUnRegistrationDate());
                    dates.add(lastInterval);
                } else if (dates.size() <= 0 && dates.size() == 0) {
                    lastInterval.setEndDate(vatRegistration.getUnRegistrationDate());
                    dates.add(lastInterval);
                }
            } else {
                lastInterval.setEndDate(end);
                dates.add(lastInterval);
            }
        }
    }

    @Override
    public boolean isCertificateActiveAtCurrentDate(String rnn) {
        Query query = getEntityManager().createNamedQuery("findVatCertificateStatusByRnn").setParameter("rnn", rnn);
        List<VatCertificateStatusEnum> statuses = query.getResultList();
        try {
            for (VatCertificateStatusEnum status : statuses) {
                if (status.equals(VatCertificateStatusEnum.IS_VALID)) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
            return false;
        }

        return false;
    }

    @Override
    public boolean isCertificateActiveInPeriod(String rnn, DateInterval period) throws NoObjectException,
            ActionNotPermittedException {
        String methodName = "isCertificateActiveInPeriod(String rnn, DateInterval period)";
        LOGGER.debugMethodStarts(methodName);
        VatRegistration vatRegistration = findVatRegistration(rnn);
        if (StringUtil.isNullObject(vatRegistration)) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO, rnn);
        }
        return isCertificateActiveInPeriodNew(vatRegistration, period);
    }

    /**
     * Builds inactivity intervals from the history of each certificate, taking the certificates in
     * delivery-date order. A suspension adds its own period. An unregistration opens an inactive
     * stretch at its unregistration date; a later CANCEL_UNREGISTERED drops it, a later delivery
     * closes it, and one still open at the end runs until now. startReg is the registration date
     * of the first delivery seen, and checkActivitiesPeriod makes the final decision.
     */
    public boolean isCertificateActiveInPeriodNew(VatRegistration vatRegistration, DateInterval period) {
        String methodName = "isCertificateActiveInPeriodNew";
        LOGGER.debugMethodStarts(methodName);
        List<VatCertificate> certificates = new ArrayList<VatCertificate>(vatRegistration.getVatCertificates());

        VatCertificate[] certificatesArray = certificates.toArray(new VatCertificate[certificates
                .size()]);
        Arrays.sort(certificatesArray, new VatCertificateByDeliveryDateComparator());


        List<DateInterval> inactivityIntervals = new ArrayList<DateInterval>();
        Date inactivityStart = null;
        Date startReg = null;
        for (int i = 0; i < certificatesArray.length; i++) {
            VatCertificate certificate = certificatesArray[i];
            // getHistoryForCertificate matches events by certificate id, so events with no
            // certificate never count here.
            List<VatRegistrationOperationEvent> history = getHistoryForCertificate(vatRegistration, certificate);
            VatRegistrationOperationEvent[] historyArray = history.toArray(new VatRegistrationOperationEvent[history.size()]);
            Arrays.sort(historyArray, new VatRegistrationOperationEventComparator());


            for (VatRegistrationOperationEvent event : historyArray) {
                if (event.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED)) {
                    // A stretch is closed only once a registration has been seen, and only if it
                    // does not start exactly at the new certificate's delivery date. Example:
                    // unregistered on day 150 under certificate A and certificate B delivered on
                    // day 240 gives the inactive interval from day 150 to day 240.
                    if (inactivityStart != null && startReg != null
                            && !inactivityStart.equals(certificate.getDeliveryDate())) {
                        inactivityIntervals.add(new DateInterval(inactivityStart, certificate.getDeliveryDate()));
                        inactivityStart = null;
                    }

                    if (startReg == null) {
                        startReg = event.getRegDate();
                    }
                }

                if (event.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED)) {
                    inactivityIntervals.add(new DateInterval(event.getSuspensionStartDate(), event.getSuspensionEndDate()));
                }

                if (event.getOperation().equals(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)) {
                    inactivityStart = event.getUnRegDate();
                }
                if (event.getOperation().equals(VatRegistrationOperationEnum.CANCEL_UNREGISTERED)) {
                    inactivityStart = null;
                }
            }
        }
        if (inactivityStart != null) {
            inactivityIntervals.add(new DateInterval(inactivityStart, new Date(System.currentTimeMillis())));
        }

        return checkActivitiesPeriod(period, inactivityIntervals, startReg);
    }

    /**
     * Works on a copy of the period, so the caller's interval is not changed. Inactivity intervals
     * are sorted by start. One that starts on or before the current period start and reaches its
     * end makes the result false; one that ends inside it moves the period start to the day after.
     * Intervals starting after the period start are skipped. Finally, a period lying wholly before
     * the first registration counts as inactive.
     */
    private boolean checkActivitiesPeriod(DateInterval checkPeriod, List<DateInterval> inactivityIntervals, Date startReg) {

        DateInterval period = new DateInterval();
        period.setStartDate(checkPeriod.getStartDate());
        period.setEndDate(checkPeriod.getEndDate());
        inactivityIntervals = sort(inactivityIntervals);

        if (!inactivityIntervals.isEmpty()) {
            for (DateInterval inactiveDate : inactivityIntervals) {

                if (inactiveDate.getStartDate().before(period.getStartDate()) || inactiveDate.getStartDate().equals(period.getStartDate()) ) {
                    if (inactiveDate.getEndDate().after(period.getEndDate()) || inactiveDate.getEndDate().equals(period.getEndDate())) {
                        return false;
                    } else if (inactiveDate.getEndDate().after(period.getStartDate())) {
                        // Example: a period from day 1 to day 90 and an inactive stretch from day
                        // -20 to day 10 turn the period into day 11 to day 90; a further stretch
                        // from day 5 to day 90 then covers the rest and gives false.
                        period.setStartDate(DateUtil.getNextDayDate(inactiveDate.getEndDate()));

                        // Returns false once the shifted start passes the end, meaning no active
                        // day is left in the period.
                        if (period.getStartDate().after(period.getEndDate())) {
                            return false;
                        }
                    }
                }
            }
        }

        // Both ends must be before startReg to fail; a period that straddles the registration date
        // counts as active.
        if (period.getStartDate().before(startReg) && period.getEndDate().before(startReg)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Sorts the intervals by start date in ascending order.
     */
    private List<DateInterval> sort(List<DateInterval> inactivityIntervals) {
        DateInterval[] dateIntervalsArray = new DateInterval[inactivityIntervals.size()];
        dateIntervalsArray = inactivityIntervals.toArray(dateIntervalsArray);

        Arrays.sort(dateIntervalsArray, new Comparator<DateInterval>() {
            public int compare(DateInterval o1, DateInterval o2) {
                // Every interval needs a non-null start date, otherwise compareTo throws
                // NullPointerException.
                return o1.getStartDate().compareTo(o2.getStartDate());
            }
        });

        // Arrays.asList gives a fixed-size list backed by the sorted array; callers can read and
        // iterate it but cannot add or remove entries.
        return Arrays.asList(dateIntervalsArray);
    }

    /**
     * Picks the history events whose certificate has the same id as the given one; events without
     * a certificate are skipped, and an event certificate with a null id would throw.
     */
    public List<VatRegistrationOperationEvent> getHistoryForCertificate(VatRegistration registration, VatCertificate certificate) {
        List<VatRegistrationOperationEvent> operationEvents = new ArrayList<>();
        for (VatRegistrationOperationEvent operationEvent : registration.getEventsHistory()) {
            if (operationEvent.getVatCertificate() != null && operationEvent.getVatCertificate().getId().equals(certificate.getId())) {
                operationEvents.add(operationEvent);
            }
        }
        return operationEvents;
    }

    @Override
    public boolean isCertificateActiveInPeriod(VatRegistration vatRegistration, DateInterval period) {
        String methodName = "isCertificateActiveInPeriod";
        LOGGER.debugMethodStarts(methodName);
        List<DateInterval> activityIntervals = new LinkedList<>();
        Map<Long, List<VatRegistrationOperationEvent>> certMap = getVatRegOperGroupedByCertificate(vatRegistration
                .getEventsHistory());
        // The TreeMap yields certificates in ascending id order; activityIntervals is shared
        // across all of them, so the reopening step works on the last interval added overall.
        for (Object certId : certMap.keySet()) {
            List<VatRegistrationOperationEvent> list = certMap.get(certId);
            VatRegistrationOperationEvent[] events = list.toArray(new VatRegistrationOperationEvent[list.size()]);
            Arrays.sort(events, new VatRegistrationOperationEventComparator());
            Date activityStart = null;
            VatRegistrationOperationEvent previousEvent = null;
            for (VatRegistrationOperationEvent event : events) {
                if (event.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED)) {
                    // Example: a delivery with registration date on day 1 and a suspension from
                    // day 40 to day 50 add the interval from day 1 to day 39, and activity
                    // restarts on day 51.
                    Date activityEnd = com.epam.sono.business.util.DateUtil.getPreviousDayDate(event.getSuspensionStartDate());
                    if (activityStart != null) {
                        activityIntervals.add(new DateInterval(activityStart, activityEnd));

                    }
                    activityEnd = null;
                    activityStart = com.epam.sono.business.util.DateUtil.getNextDayDate(event.getSuspensionEndDate());

                } else if (event.getOperation().equals(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)) {
                    Date activityEnd = null;
                    if (activityStart != null && event.getUnRegDate() != null) {
                        activityIntervals.add(new DateInterval(activityStart, event.getUnRegDate()));
                        activityStart = null;
                    }

                } else if (event.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED)) {
                    activityStart = event.getRegDate();

                } else if (event.getOperation().equals(VatRegistrationOperationEnum.CANCEL_UNREGISTERED)
                           && previousEvent != null
                           && VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(previousEvent.getOperation())
                           && !activityIntervals.isEmpty() && previousEvent.getUnRegDate() != null) {
                    DateInterval lastDateInterval = activityIntervals.get(activityIntervals.size() - 1);
                    activityIntervals.remove(lastDateInterval);
                    activityStart = lastDateInterval.getStartDate();
                    Object o = null;// debug
                }
                previousEvent = event;
            }
            if (activityStart != null) {
                // Replacement is read from the certificate of the first sorted event, which is the
                // group's own certificate; when no certificate was delivered later, the open
                // activity adds no interval.
                if (events.length > 0 && VatCertificateStatusEnum.REPLACED.equals(events[0].getVatCertificate().getStatus())) {
                    VatCertificate nextCertificate = getNextCertificate(events[0].getVatCertificate());
                    if (nextCertificate != null) {
                        activityIntervals.add(new DateInterval(activityStart, nextCertificate.getDeliveryDate()));
                    }
                } else {
                    // активен до сегодня
                    activityIntervals.add(new DateInterval(activityStart, new Date(System.currentTimeMillis())));
                }
            }
        }
        // ensure no nulls exist in intervals
        for (DateInterval interval : activityIntervals) {
            // Nulls can come from events without registration or suspension dates; they are
            // replaced by the current moment so hasIntersection works on complete intervals.
            if (interval.getStartDate() == null) {
                interval.setStartDate(new Date());
            }
            if (interval.getEndDate() == null) {
                interval.setEndDate(new Date());
            }
        }
        LOGGER.debugMethodEnds(methodName);
        return isCertificateActiveInPeriod(period, activityIntervals);
    }
    
    /**
     * Same as the activity-interval check above, with one difference at suspensions. When activity
     * starts on the very day a suspension starts, the interval added gets a null start, which the
     * null-filling loop later sets to the current moment.
     */
    public boolean isCertificateActiveInPeriodForAutoDereg(VatRegistration vatRegistration, DateInterval period) {
        String methodName = "isCertificateActiveInPeriod";
        LOGGER.debugMethodStarts(methodName);
        List<DateInterval> activityIntervals = new LinkedList<>();
        Map<Long, List<VatRegistrationOperationEvent>> certMap = getVatRegOperGroupedByCertificate(vatRegistration
                .getEventsHistory());
        for (Object certId : certMap.keySet()) {
            List<VatRegistrationOperationEvent> list = certMap.get(certId);
            VatRegistrationOperationEvent[] events = list.toArray(new VatRegistrationOperationEvent[list.size()]);
            Arrays.sort(events, new VatRegistrationOperationEventComparator());
            Date activityStart = null;
            VatRegistrationOperationEvent previousEvent = null;
            for (VatRegistrationOperationEvent event : events) {
                if (event.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED)) {
                    Date activityEnd = com.epam.sono.business.util.DateUtil.getPreviousDayDate(event.getSuspensionStartDate());
                    if (activityStart != null) {
                        // Example: a delivery with registration date on day 60 and a suspension
                        // starting on day 60 give an interval from the current moment to day 59
                        // once nulls are filled, instead of one from day 60 to day 59.
                        if(activityStart.equals(event.getSuspensionStartDate())){
                            activityStart = null;
                        }
                        activityIntervals.add(new DateInterval(activityStart, activityEnd));
                    }
                    activityEnd = null;
                    activityStart = com.epam.sono.business.util.DateUtil.getNextDayDate(event.getSuspensionEndDate());

                } else if (event.getOperation().equals(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)) {
                    Date activityEnd = null;
                    if (activityStart != null && event.getUnRegDate() != null) {
                        activityIntervals.add(new DateInterval(activityStart, event.getUnRegDate()));
                        activityStart = null;
                    }

                } else if (event.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED)) {
                    activityStart = event.getRegDate();

                } else if (event.getOperation().equals(VatRegistrationOperationEnum.CANCEL_UNREGISTERED)
                           && previousEvent != null
                           && VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(previousEvent.getOperation())
                           && !activityIntervals.isEmpty() && previousEvent.getUnRegDate() != null) {
                    DateInterval lastDateInterval = activityIntervals.get(activityIntervals.size() - 1);
                    activityIntervals.remove(lastDateInterval);
                    activityStart = lastDateInterval.getStartDate();
                    Object o = null;// debug
                }
                previousEvent = event;
            }
            if (activityStart != null) {
                if (events.length > 0 && VatCertificateStatusEnum.REPLACED.equals(events[0].getVatCertificate().getStatus())) {
                    VatCertificate nextCertificate = getNextCertificate(events[0].getVatCertificate());
                    if (nextCertificate != null) {
                        activityIntervals.add(new DateInterval(activityStart, nextCertificate.getDeliveryDate()));
                    }
                } else {
                    // активен до сегодня
                    activityIntervals.add(new DateInterval(activityStart, new Date(System.currentTimeMillis())));
                }
            }
        }
        // ensure no nulls exist in intervals
        for (DateInterval interval : activityIntervals) {
            if (interval.getStartDate() == null) {
                interval.setStartDate(new Date());
            }
            if (interval.getEndDate() == null) {
                interval.setEndDate(new Date());
            }
        }
        LOGGER.debugMethodEnds(methodName);
        return isCertificateActiveInPeriod(period, activityIntervals);
    }

    /**
     * Returns the first certificate of the same registration, in delivery-date comparator order,
     * that was delivered strictly after the given one; null when there is none or when either
     * delivery date is missing.
     */
    private VatCertificate getNextCertificate(VatCertificate cert) {
        VatRegistration registration = cert.getVatRegistration();
        Set<VatCertificate> certs = registration.getVatCertificates();
        VatCertificate[] certsArray = certs.toArray(new VatCertificate[certs.size()]);
        Arrays.sort(certsArray, new VatCertificateByDeliveryDateComparator());
        for (VatCertificate vatCertificate : certsArray) {
            if (vatCertificate.getDeliveryDate() != null && cert.getDeliveryDate() != null
                && vatCertificate.getDeliveryDate().after(cert.getDeliveryDate())) {
                return vatCertificate;
            }
        }
        return null;
    }

    /**
     * True at the first activity interval that intersects the period according to
     * DateInterval.hasIntersection; the outcome is logged at info level either way.
     */
    private boolean isCertificateActiveInPeriod(DateInterval period, List<DateInterval> activityPeriods) {
        for (DateInterval regPeriod : activityPeriods) {
            if (regPeriod.hasIntersection(period)) {
                LOGGER.info("+++++++++++++  isCertificateActiveInPeriod ---> TRUE");
                return true;
            }
        }
        LOGGER.info("+++++++++++++  isCertificateActiveInPeriod ---> FALSE");
        return false;
    }

    /**
     * Groups events by certificate id in a TreeMap, skipping events that lack a certificate or a
     * registration; each list keeps the set's iteration order, and callers sort it.
     */
    private Map<Long, List<VatRegistrationOperationEvent>> getVatRegOperGroupedByCertificate(Set<VatRegistrationOperationEvent> events) {
        Map<Long, List<VatRegistrationOperationEvent>> certMap = new TreeMap<Long, List<VatRegistrationOperationEvent>>();
        for (VatRegistrationOperationEvent event : events) {
            if (event.getVatCertificate() != null && event.getVatRegistration() != null) {
                Long id = event.getVatCertificate().getId();
                if (certMap.containsKey(id)) {
                    List<VatRegistrationOperationEvent> list = certMap.get(id);
                    list.add(event);
                } else {
                    List<VatRegistrationOperationEvent> eventlist = new ArrayList<VatRegistrationOperationEvent>();
                    eventlist.add(event);
                    certMap.put(id, eventlist);
                }
            }
        }
        return certMap;
    }

    /**
     * Service lookups go through getService on every call; nothing is cached in this class.
     */
    private TaxDepartmentService getTaxDepartmentService() {
        return getService(TaxDepartmentService.class);
    }

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    private AdministrationService getAdministrationService() {
        return getService(AdministrationService.class);
    }

    // TODO check department
    private void checkDepartmentPermission(String taxDepCode) throws ActionNotPermittedException {
    }

    /**
     * Requires a registration date and no unregistration date; otherwise it throws
     * ActionNotPermittedException naming the RNN, plus the unregistration date in the second case.
     */
    public void checkRegistrationActivity(String rnn, VatRegistration registration) throws ActionNotPermittedException {
        if (registration.getRegistrationDate() == null) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_DATE_IS_NULL,
                                                  StringUtil.toString(rnn));
        }
        if (registration.getUnRegistrationDate() != null) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_UNREG_DATE_IS_NOT_NULL,
                                                  StringUtil.toString(rnn),
                                                  StringUtil.toString(registration.getUnRegistrationDate()));
        }
    }

    /**
     * Adds two checks to the registration check: the current certificate must be IS_VALID or
     * SUSPENDED, and the registration moment must not be later than date. Times are compared in
     * milliseconds, so a registration at 10:00 against a date at 09:00 of the same day also fails.
     */
    public void checkCertificateActivity(String rnn, VatRegistration registration, Date date) throws ActionNotPermittedException {
        checkRegistrationActivity(rnn, registration);
        if (!VatCertificateStatusEnum.IS_VALID.equals(registration.getCertificate().getStatus())
            && !VatCertificateStatusEnum.SUSPENDED.equals(registration.getCertificate().getStatus())) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_CERTIFICATE_WRONG_STATUS,
                                                  StringUtil.toString(rnn),
                                                  StringUtil.toString(registration.getCertificate().getStatus()),
                                                  StringUtil.toString(VatCertificateStatusEnum.IS_VALID));
        }
        if (registration.getRegistrationDate().getTime() > date.getTime()) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_CERTIFICATE_WRONG_REG_DATE,
                                                  StringUtil.toString(rnn),
                                                  StringUtil.toString(registration.getRegistrationDate()),
                                                  StringUtil.toString(date.getTime()));
        }
    }

    @Override
    public void cancelVatUnRegistration(VatRegistration vatRegistration, String reasonDescription) {
        String methodName = "cancelVatUnRegistration(VatRegistration vatRegistration)";
        LOGGER.debugMethodStarts(methodName, "vatRegistration=[{}] reasonDescription=[{}]", vatRegistration, reasonDescription);
        List<VatRegistrationOperationEvent> evs = new ArrayList<>(vatRegistration.getEventsHistory());
        Stack<VatRegistrationOperationEvent> unregs = new Stack<VatRegistrationOperationEvent>();
        Date oldVatUnRegDate = vatRegistration.getUnRegistrationDate();
        // Counting only events that carry the current registration date, unregistrations are
        // pushed and each CANCEL_UNREGISTERED pops one, leaving the uncancelled ones. This needs
        // the set to iterate in event order with every cancel after its unregistration, since
        // Stack.pop on an empty stack throws EmptyStackException.
        for (VatRegistrationOperationEvent ev : evs) {
            if (vatRegistration.getRegistrationDate().equals(ev.getRegDate())) {
                if (ev.getOperation().compareTo(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED) == 0) {
                    unregs.push(ev);
                } else if (ev.getOperation().compareTo(VatRegistrationOperationEnum.CANCEL_UNREGISTERED) == 0) {
                    unregs.pop();
                }
            }
        }

        // getUnRegReason must be non-null here, or compareTo throws NullPointerException. Example:
        // unregistered for tax reporting on day 100, then for invalid registration; two entries
        // remain, the top one is dropped, and day 100 with its mapped reason is restored.
        if (vatRegistration.getUnRegReason().compareTo(VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION) == 0
            && unregs.size() > 1) {
            unregs.pop();
            VatRegistrationOperationEvent previousUnreg = unregs.pop();
            vatRegistration.setUnRegistrationDate(previousUnreg.getUnRegDate());
            vatRegistration.setUnRegReason(VatEnumMapper.getVatUnregReason(previousUnreg.getReasonType()));
        } else {
            vatRegistration.setUnRegistrationDate(null);
            vatRegistration.setUnRegReason(null);
            vatRegistration.getCertificate().setStatus(VatCertificateStatusEnum.IS_VALID);
        }
        mergeEntity(vatRegistration);

        // Events are matched on the date kept before the change; in the reactivating branch the
        // new date is null, so those events lose their unregistration date.
        for (VatRegistrationOperationEvent ev : evs) {
            Date unregDate = ev.getUnRegDate();
            if (unregDate != null && unregDate.equals(oldVatUnRegDate)) {
                ev.setUnRegDate(vatRegistration.getUnRegistrationDate());
                mergeEntity(ev);
            }
        }

        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getCurrentAccount());
        event.setEventDate(DateUtil.getCurrentMoment());
        event.setOperation(VatRegistrationOperationEnum.CANCEL_UNREGISTERED);
        event.setReasonType(VatRegistrationOperationReasonEnum.CANCEL_UNREG);
        event.setReasonDescription(reasonDescription);
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        event.setVatRegistrationAndCertificate(vatRegistration);
        persistEntity(event);
        LOGGER.debugMethodEnds(methodName);
    }

    @Override
    public void editVatRegDates(VatRegistrationOperationEvent event, Date regDate, Date unRegDate, String reasonDescription) {
        String methodName = "editVatRegDates(VatRegistrationOperationEvent event, Date regDate, Date unRegDate, String reasonDescription)";
        LOGGER.debugMethodStarts(methodName, "vatRegistration=[{}], regDate=[{}], unRegDate=[{}], reasonDescription=[{}]", event,
                                 regDate, unRegDate, reasonDescription);
        // event.getRegDate() must be non-null, otherwise equals throws NullPointerException.
        if (event.getRegDate().equals(event.getVatRegistration().getRegistrationDate())) {
            event.getVatRegistration().setRegistrationDate(regDate);
        }
        if (event.getUnRegDate() != null && event.getUnRegDate().equals(event.getVatRegistration().getUnRegistrationDate())) {
            event.getVatRegistration().setUnRegistrationDate(unRegDate);
        }
        List<VatRegistrationOperationEvent> evs = new ArrayList<>(event.getVatRegistration().getEventsHistory());
        // The old values are taken before the loop, because the passed event is itself part of the
        // history and is rewritten there.
        Date oldRegDate = event.getRegDate();
        Date oldUnRegDate = event.getUnRegDate();
        for (VatRegistrationOperationEvent ev : evs) {
            if (ev.getRegDate() != null && ev.getRegDate().equals(oldRegDate)) {
                ev.setRegDate(regDate);
            }
            if (ev.getUnRegDate() != null && ev.getUnRegDate().equals(oldUnRegDate)) {
                ev.setUnRegDate(unRegDate);
            }
            // Every event is merged, whether or not it changed.
            mergeEntity(ev);
        }
        mergeEntity(event.getVatRegistration());
        VatRegistrationOperationEvent newEvent = new VatRegistrationOperationEvent();
        newEvent.setAccount(getCurrentAccount());
        newEvent.setEventDate(DateUtil.getCurrentMoment());
        newEvent.setOperation(VatRegistrationOperationEnum.CHANGE_REG_DATES);
        newEvent.setReasonType(VatRegistrationOperationReasonEnum.EDIT_VAT_REG_DATES);
        newEvent.setReasonDescription(formReasonDescription(reasonDescription, oldRegDate, oldUnRegDate));
        newEvent.setRegDate(regDate);
        newEvent.setUnRegDate(unRegDate);
        newEvent.setVatRegistrationAndCertificate(event.getVatRegistration());
        persistEntity(newEvent);
        String rnn = event.getVatRegistration().getTaxPayer().getRnn();
        // The passed event must have a certificate; its id goes into both journal entries.
        Long certId = event.getVatCertificate().getId();
        Long vatRegId = event.getVatRegistration().getId();
        String addInfo = null;
        // No journal entry is written when the old date was null or is unchanged; a null new date
        // with a non-null old one fails in format.
        if (oldRegDate != null && !oldRegDate.equals(regDate)) {
            addInfo = String.format(ADD_INFO_LOG, rnn, dateFormat.format(oldRegDate), dateFormat.format(regDate));
            getService(FnoActionJournalService.class).saveRegNdsAction(rnn, RegNdsActionType.EDIT_NDS_REGISTRATION_DATE, null,
                                                                       certId, vatRegId, getCurrentAccount().getId(), addInfo);
        }

        if (oldUnRegDate != null && !oldUnRegDate.equals(unRegDate)) {
            addInfo = String.format(ADD_INFO_LOG, rnn, dateFormat.format(oldUnRegDate), dateFormat.format(unRegDate));
            getService(FnoActionJournalService.class).saveRegNdsAction(rnn, RegNdsActionType.EDIT_NDS_REMOVAL_DATE, null, certId,
                                                                       vatRegId, getCurrentAccount().getId(), addInfo);
        }
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Appends the old period to the reason using localized fragments: an opening phrase, then
     * "with" and the old registration date, "on" and the old unregistration date, and a closing
     * bracket. Missing dates leave their part out, and with both null the reason comes back
     * unchanged; a null reason makes the StringBuffer constructor throw.
     */
    private String formReasonDescription(String reasonDescription, Date regDate, Date unRegDate) {
        StringBuffer buf = new StringBuffer(reasonDescription);
        if (regDate != null || unRegDate != null) {
            buf.append(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.DECLINEDIALOG_OLD_PERIOD));
        }
        if (regDate != null) {
            buf.append(" ").append(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.DECLINEDIALOG_OLD_PERIOD_WITH)).append(" ")
               .append(DateUtil.formatDate(regDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        }
        if (unRegDate != null) {
            buf.append(" ").append(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.DECLINEDIALOG_OLD_PERIOD_ON)).append(" ")
               .append(DateUtil.formatDate(unRegDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        }
        if (regDate != null || unRegDate != null) {
            buf.append(")");
        }
        return buf.toString();
    }

    @Override
    public void changeTaxDepartmentToVatPayer(String rnn, String taxDepartmentCode) throws NoObjectException {
        VatRegistration vatRegistration = findVatRegistration(rnn);
        if (vatRegistration != null) {
            TaxDepartment taxDepartment = getTaxDepartmentService().findTaxDepartmentByCode(taxDepartmentCode);
            vatRegistration.setTaxDepartment(taxDepartment);
            mergeEntity(vatRegistration);
        }
    }

    // TODO use cache
    private VatRegistrationOperationEvent getLastRejectEvent(Set<VatRegistrationOperationEvent> events) {
        List<VatRegistrationOperationEvent> items = new ArrayList<>(events);
        Collections.sort(items, new Comparator<VatRegistrationOperationEvent>() {
            @Override
            public int compare(VatRegistrationOperationEvent o1, VatRegistrationOperationEvent o2) {
                return o2.getId().compareTo(o1.getId());
            }
        });
        for (VatRegistrationOperationEvent item : items) {
            if (VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(item.getOperation())) {
                return item;
            }
        }
        return items.get(0);
    }

    @Override
    public void changeVatSuspensionResumeDate(SuspensionDecision decision) {
        try {
            if (isExistsVatRegistration(decision.getNpRnn())) {
                cancelVatProlongSuspendEventsAfter(decision);
                List<VatSuspendDecisionEvent> decisionEvents = getEntityManager()
                        .createNamedQuery("findVatSuspendDecisions").setParameter("decNum", decision.getId().toString())
                        .setParameter("status", VatDecisionProcessingStatusEnum.READY)
                        .setParameter("types", Arrays.asList(1, 2)).getResultList();

                if (!decisionEvents.isEmpty()) {
                    // decision was not yet processed
                    // check if end date is in future and is inside new processing
                    // period
                    // in that case cut decision end date
                    VatSuspendDecisionEvent vsd = decisionEvents.get(0);
                    // Example: a READY event from day 1 to day 30 with a resumption on day 20 ends
                    // on day 20; a resumption on day 1, or after day 30, changes nothing.
                    if (vsd.getEndDate().after(decision.getResumptionStartDate())
                        && vsd.getStartDate().before(decision.getResumptionStartDate())) {
                        vsd.setEndDate(decision.getResumptionStartDate());
                        mergeEntity(vsd);
                    }
                } else {
                    decisionEvents = getEntityManager().createNamedQuery("findVatSuspendDecisions")
                                                       .setParameter("decNum", decision.getId().toString())
                                                       .setParameter("status", VatDecisionProcessingStatusEnum.PROCESSED)
                                                       .setParameter("types", Arrays.asList(1, 2)).getResultList();
                    VatSuspendDecisionEvent vsd = decisionEvents.get(0);
                    // check whether vat status not suspended
                    if (VatCertificateStatusEnum.SUSPENDED.equals(vsd.getVatRegistration().getCertificate().getStatus())) {
                        VatRegistrationOperationEvent lastSuspendEvent = getLastSuspendEvent(vsd.getVatRegistration());
                        // compareWithoutTime ignores the time of day, so the two ends are matched
                        // by calendar day.
                        if (DateUtil.compareWithoutTime(lastSuspendEvent.getSuspensionEndDate(), vsd.getEndDate()) == 0) {
                            lastSuspendEvent.setSuspensionEndDate(decision.getResumptionStartDate());
                            vsd.setEndDate(decision.getResumptionStartDate());
                            mergeEntity(lastSuspendEvent);
                            mergeEntity(vsd);
                        }
                    }
                    // check whether status suspended
                    // check if suspensionEndDate equals to calculated end date of
                    // decision
                    // if no - pass
                    // if yes - change event end date and decision event end date
                }
            }
        } catch (Exception e) {
            // errors are ignored
        }
    }

    /**
     * Marks READY type-2 events of this decision number as CANCELED when they start after the
     * resumption date; those starting on or before it stay READY.
     */
    private void cancelVatProlongSuspendEventsAfter(SuspensionDecision decision) {
        List<VatSuspendDecisionEvent> events = getEntityManager().createNamedQuery("findVatSuspendDecisions")
                                                                 .setParameter("decNum", decision.getId().toString())
                                                                 .setParameter("status", VatDecisionProcessingStatusEnum.READY)
                                                                 .setParameter("types", Arrays.asList(2)).getResultList();

        for (VatSuspendDecisionEvent event : events) {
            // check periods
            if (event.getStartDate().after(decision.getResumptionStartDate())) {
                event.setStatus(VatDecisionProcessingStatusEnum.CANCELED);
                mergeEntity(event);
            }
        }
    }

    private void createSuspensionDecisionsForNewVatPayers(VatRegistration registration) {
        // Copies suspension decisions already issued for the payer's RNN onto this registration,
        // but only while it has no decision events, so repeated deliveries and replacements do not
        // create duplicates. The named query must return a Long for the cast and unboxing below.
        Long count = (Long) getEntityManager().createNamedQuery("checkVatSuspendExistsByVatRegId").setParameter("id", registration.getId())
                       .getSingleResult();
        if (count != 0) {
            return;
        }
        List<SuspensionDecision> suspensionDecisions = getEntityManager().createNamedQuery("findSuspensionDecision")
                                                                         .setParameter("payerRnn", registration.getTaxPayer().getRnn())
                                                                         .getResultList();
        for (SuspensionDecision decision : suspensionDecisions) {
            Date startDate = decision.getPeriodStartDate();
            Date endDate = decision.getPeriodEndDate();
            Date prolongationStartDate = decision.getProlongationStartDate();
            Date prolongationEndDate = decision.getProlongationEndDate();
            Date resumeDate = decision.getResumptionStartDate();

            // Decisions without both period dates are skipped entirely, including their
            // prolongation and resumption.
            if (startDate != null && endDate != null) {
                // check if passed certificate was suspended/resumed before
                // simulate processing of two decisions after certificate creation
                // including only those decisions which are ready for processing
                // now
                VatDecisionProcessingStatusEnum status;
                // Example: registered on day 15 with a period from day 1 to day 10 gives a
                // CANCELED type-1 event; a period from day 10 to day 20 gives a READY one.
                if (endDate.before(registration.getRegistrationDate())) {
                    // decision is out of date - no need to process
                    status = VatDecisionProcessingStatusEnum.CANCELED;
                } else {
                    status = VatDecisionProcessingStatusEnum.READY;
                }
                // Only the type-1 event carries the decision's document id; prolongation and
                // resumption events get null.
                createVatSuspendDecision(registration, decision, decision.getFnoDocId(), 1, status);
                if (prolongationStartDate != null && prolongationEndDate != null) {
                    if (prolongationEndDate.before(registration.getRegistrationDate())) {
                        // decision is out of date - no need to process
                        status = VatDecisionProcessingStatusEnum.CANCELED;
                    } else {
                        status = VatDecisionProcessingStatusEnum.READY;
                    }
                    createVatSuspendDecision(registration, decision, null, 2, status);
                }
                // if resume date exists and is inside certificate suspend
                // period - process it
                if (resumeDate != null && resumeDate.after(registration.getRegistrationDate())
                    && (resumeDate.before(endDate)
                        || (prolongationEndDate != null && resumeDate.before(prolongationEndDate)))) {
                    processVatSuspendDecision(registration, decision, null, 3);
                }
            }
        }
    }

    private AccountLite findAccountByNotifId(Long notifId) {

        // Takes the account of the first log row for this notification whose action type id is 10,
        // 4 or 1, or null when none matches; the query has no ORDER BY, so the database decides
        // which row comes first.
        List<AccountLite> accounts = getEntityManager().createQuery("SELECT e.account FROM LogNotificationHistory e "
                                                                    + "WHERE e.notification.id = :notificationId and e.actionType.id IN (:actionTypeId) ")
                                                       .setParameter("notificationId", notifId)
                                                       .setParameter("actionTypeId", Arrays.asList(10L, 4L, 1L))
                                                       .getResultList();

        return accounts.isEmpty() ? null : accounts.get(0);
    }

    @Override
    public List<VatSuspendDecisionEvent> findVatSuspendDecisionEvents(String regNumber) {
        // Returns null, not an empty list, for a blank decision number; otherwise every decision
        // event with that number.
        if (StringUtil.isEmptyStringTrim(regNumber)) {
            return null;
        }
        return getEntityManager().createNamedQuery("findVatSuspendDecisionsByNumber").setParameter("decNum", regNumber)
                                 .getResultList();
    }

    @Override
    public java.lang.Boolean isIinBinRequiredForRegNDS() {
        String methodName = "iinBinRequiredForRegNDS";
        LOGGER.debugMethodStarts(methodName);

        if (iinBinRequiredForRegNDS == null) {
            // The empty default is kept when the configuration or the parameter cannot be read,
            // and it then fails parsing below.
            String paramValue = "";
            try {
                ServerConfiguration configuration = Configurator.getConfiguration(ServerConfiguration.class);
                paramValue = configuration.getParameter(ServerConfiguration.ServerConfigurationParameter.IINBIN_REQUIRED_FOR_REGNDS_ON);
            } catch (ConfigurationParameterException e) {
                LOGGER.error("  Can't find given environment parameter. Use default : " + e.getMessage());
            } catch (ConfigurationException e) {
                LOGGER.error("  Failed to create Configuration : " + e.getMessage());
            } catch (Exception e) {
                LOGGER.error(" Nonexistent MessageClass " + paramValue);
            }

            // Parsing sits outside the first try so that the empty default and any non-numeric
            // value both reach the NumberFormatException fallback, which caches false.
            try {
                iinBinRequiredForRegNDS = Integer.parseInt(paramValue) == 1;
            } catch (NumberFormatException e) {
                LOGGER.error(" Failed to convert environment variable to number", e, new Object[0]);
                iinBinRequiredForRegNDS = false;
            }
        }
        LOGGER.debugMethodEnds(methodName, iinBinRequiredForRegNDS);
        return iinBinRequiredForRegNDS;
    }

    public java.util.Date getIinBinTurnOnDateForRegNds() {
        // Reads IINBIN_FOR_REGNDS_TURN_ON_DATE as day.month.year with hours and minutes and caches
        // the parsed moment; with a missing parameter the empty default is what gets parsed.
        String methodName = "iinBinRequiredForRegNDS";
        LOGGER.debugMethodStarts(methodName);

        if (iinBinTurnOnRegNdsDate == null) {
            String paramValue = "";
            try {
                ServerConfiguration configuration = Configurator.getConfiguration(ServerConfiguration.class);
                paramValue = configuration.getParameter(ServerConfiguration.ServerConfigurationParameter.IINBIN_FOR_REGNDS_TURN_ON_DATE);
            } catch (ConfigurationParameterException e) {
                LOGGER.error("  Can't find given environment parameter. Use default : " + e.getMessage());
            } catch (ConfigurationException e) {
                LOGGER.error("  Failed to create Configuration : " + e.getMessage());
            } catch (Exception e) {
                LOGGER.error(" Nonexistent MessageClass " + paramValue);
            }

            iinBinTurnOnRegNdsDate = DateUtil.parseDate(paramValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS);
        }
        LOGGER.debugMethodEnds(methodName, iinBinTurnOnRegNdsDate);
        return iinBinTurnOnRegNdsDate;
    }

    @Override
    public void editCertSeriesNumber(Long certId, String series, String number, String reasonDescription, String logInfo) {
        VatRegistration vatRegistration = getVatRegistrationByCertId(certId);

        for (VatCertificate certificate : vatRegistration.getVatCertificates()) {
            if (certificate.getId().equals(certId)) {
                // удаляем старый бланк из формы свидетельств
                List<VatCertificateForm> forms = findVatCertificateForms(certificate.getSeries(), certificate.getNumber());
                for (VatCertificateForm form : forms) {
                    form.setStatus(VatCertificateFormEnum.CORRUPTED);
                    mergeEntity(form);
                }
                VatCertificateForm newForm = new VatCertificateForm();
                newForm.setSeries(series);
                newForm.setNumber(number);
                newForm.setPrintDate(DateUtil.getCurrentMoment());
                newForm.setStatus(VatCertificateFormEnum.USED);
                newForm.setTaxPayerId(vatRegistration.getTaxPayer().getId());
                persistEntity(newForm);

                certificate.setSeries(series);
                certificate.setNumber(number);

                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setAccount(getCurrentAccount());
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFICATE_SERIES_NUMBER_CHANGED);
                event.setReasonType(VatRegistrationOperationReasonEnum.EDIT_VAT_REG_SERIES_NUMBER);
                event.setReasonDescription(reasonDescription);
                // The event's dates come from this certificate's own events through getCertRegDate
                // and getCertUnRegDate, not from the registration.
                event.setRegDate(getCertRegDate(vatRegistration.getEventsHistory(), certId));
                event.setUnRegDate(getCertUnRegDate(vatRegistration.getEventsHistory(), certId));
                event.setVatRegistration(vatRegistration);
                event.setVatCertificate(certificate);
                event.setManual(true);
                persistEntity(event);

                getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                           RegNdsActionType.EDIT_CERT_SERIES_NUMBER, null, certId,
                                                                           vatRegistration.getId(), getCurrentAccount().getId(),
                                                                           logInfo);
            }
        }
        // The certificate is changed in place and not merged on its own; only the registration is
        // merged.
        mergeEntity(vatRegistration);
    }

    @Override
    public void editCertDeliveryDate(Long certId, Date deliveryDate, String reasonDescription, String logInfo) {
        VatRegistration vatRegistration = getVatRegistrationByCertId(certId);

        for (VatCertificate certificate : vatRegistration.getVatCertificates()) {
            if (certificate.getId().equals(certId)) {
                certificate.setDeliveryDate(deliveryDate);

                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setAccount(getCurrentAccount());
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFICATE_DELIVERY_DATE_CHANGED);
                event.setReasonType(VatRegistrationOperationReasonEnum.EDIT_VAT_REG_DELIVERY_DATE);
                event.setReasonDescription(reasonDescription);
                event.setRegDate(getCertRegDate(vatRegistration.getEventsHistory(), certId));
                event.setUnRegDate(getCertUnRegDate(vatRegistration.getEventsHistory(), certId));
                event.setVatRegistration(vatRegistration);
                event.setVatCertificate(certificate);
                event.setManual(true);
                persistEntity(event);

                getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                           RegNdsActionType.EDIT_CERT_DELIVERY_DATE, null, certId,
                                                                           vatRegistration.getId(), getCurrentAccount().getId(),
                                                                           logInfo);
            }
        }
        mergeEntity(vatRegistration);
    }

    @Override
    public void editCertUnregReason(Long certId, VatRegistrationOperationReasonEnum reason, String reasonDescription, String logInfo) {
        VatRegistration vatRegistration = getVatRegistrationByCertId(certId);

        Set<VatRegistrationOperationEvent> eventsHistory = vatRegistration.getEventsHistory();
        VatRegistrationOperationEvent[] arrayEventsHistory = eventsHistory
                .toArray(new VatRegistrationOperationEvent[eventsHistory.size()]);
        Arrays.sort(arrayEventsHistory, new VatRegistrationOperationEventComparator());

        // Walking backwards through the sorted history and stopping at the first unregistration of
        // this certificate edits only the latest one; with none, no event or journal entry is
        // written, but the registration reason below may still change.
        for (int i = arrayEventsHistory.length - 1; i >= 0; i--) {
            if (arrayEventsHistory[i].getVatCertificate() != null
                && arrayEventsHistory[i].getVatCertificate().getId().equals(certId)) {
                // редактируем только последнее событие снятия сертификата
                if (arrayEventsHistory[i].getOperation().equals(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)) {
                    VatRegistrationOperationEvent newEvent = new VatRegistrationOperationEvent();
                    newEvent.setAccount(getCurrentAccount());
                    newEvent.setEventDate(DateUtil.getCurrentMoment());
                    newEvent.setOperation(VatRegistrationOperationEnum.VAT_CERTIFICATE_UNREG_REASON_CHANGED);
                    newEvent.setReasonType(VatRegistrationOperationReasonEnum.EDIT_VAT_REG_DELIVERY_DATE);
                    newEvent.setReasonDescription(reasonDescription);
                    newEvent.setRegDate(getCertRegDate(vatRegistration.getEventsHistory(), certId));
                    newEvent.setUnRegDate(getCertUnRegDate(vatRegistration.getEventsHistory(), certId));
                    newEvent.setVatRegistration(vatRegistration);
                    newEvent.setVatCertificate(arrayEventsHistory[i].getVatCertificate());
                    newEvent.setManual(true);
                    persistEntity(newEvent);

                    // The old event is changed in place after the new event is persisted; it is
                    // not merged on its own.
                    arrayEventsHistory[i].setReasonType(reason);

                    getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                               RegNdsActionType.EDIT_CERT_UNREG_REASON, null, certId,
                                                                               vatRegistration.getId(), getCurrentAccount().getId(),
                                                                               logInfo);
                    break;
                }
            }
        }

        if (!vatRegistration.isRegistrationActive() && vatRegistration.getCertificate().getId().equals(certId)) {
            vatRegistration.setUnRegReason(VatEnumMapper.getVatUnregReason(reason));
        }

        mergeEntity(vatRegistration);
    }

    @Override
    public void setCertificateDelivered(Long certId, Date deliveryDate, String reasonDescription, String logInfo) {
        VatRegistration vatRegistration = getVatRegistrationByCertId(certId);

        for (VatCertificate certificate : vatRegistration.getVatCertificates()) {
            if (certificate.getId().equals(certId)) {
                setSeriesNumberToCert(certificate, vatRegistration.getTaxDepartment().getId(), vatRegistration.getTaxPayer().getId());

                VatCertificateForm newForm = new VatCertificateForm();
                newForm.setPrintDate(DateUtil.getCurrentMoment());
                newForm.setStatus(VatCertificateFormEnum.USED);
                newForm.setTaxPayerId(vatRegistration.getTaxPayer().getId());
                persistEntity(newForm);

                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setAccount(getCurrentAccount());
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED);
                event.setReasonType(VatRegistrationOperationReasonEnum.EDIT_VAT_REG_DELIVERED);
                event.setReasonDescription(reasonDescription);
                event.setRegDate(getCertRegDate(vatRegistration.getEventsHistory(), certId));
                event.setUnRegDate(getCertUnRegDate(vatRegistration.getEventsHistory(), certId));
                event.setVatRegistration(vatRegistration);
                event.setVatCertificate(certificate);
                event.setManual(true);
                persistEntity(event);

                // The status and delivery date are set after the event is persisted and the
                // certificate is not re-signed here.
                certificate.setStatus(VatCertificateStatusEnum.IS_VALID);
                certificate.setDeliveryDate(deliveryDate);

                getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                           RegNdsActionType.EDIT_CERT_STATUS, null, certId,
                                                                           vatRegistration.getId(), getCurrentAccount().getId(),
                                                                           logInfo);
            }
        }

        // The unregistration date is cleared even when certId is not the current certificate,
        // while the unregistration reason is kept.
        vatRegistration.setUnRegistrationDate(null);
        mergeEntity(vatRegistration);
    }

    @Override
    public void setCertificateInvalid(Long certId, Date unregDate, VatRegistrationOperationReasonEnum reason,
                                      String reasonDescription, String logInfo) {
        VatRegistration vatRegistration = getVatRegistrationByCertId(certId);

        for (VatCertificate certificate : vatRegistration.getVatCertificates()) {
            if (certificate.getId().equals(certId)) {
                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setAccount(getCurrentAccount());
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED);
                event.setReasonType(reason);
                event.setReasonDescription(reasonDescription);
                event.setRegDate(getCertRegDate(vatRegistration.getEventsHistory(), certId));
                event.setUnRegDate(unregDate);
                event.setVatRegistration(vatRegistration);
                event.setVatCertificate(certificate);
                event.setManual(true);
                persistEntity(event);

                certificate.setStatus(VatCertificateStatusEnum.NON_VALID);

                getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                           RegNdsActionType.EDIT_CERT_STATUS, null, certId,
                                                                           vatRegistration.getId(), getCurrentAccount().getId(),
                                                                           logInfo);
            }
        }

        // Only when it is the current certificate do the registration's unregistration date and
        // mapped reason change.
        if (vatRegistration.getCertificate().getId().equals(certId)) {
            vatRegistration.setUnRegReason(VatEnumMapper.getVatUnregReason(reason));
            vatRegistration.setUnRegistrationDate(unregDate);
        }
        mergeEntity(vatRegistration);
    }

    @Override
    public void setCertificateSuspended(Long certId, Date startDate, Date endDate, String reasonDescription, String logInfo) {
        VatRegistration vatRegistration = getVatRegistrationByCertId(certId);

        for (VatCertificate certificate : vatRegistration.getVatCertificates()) {
            if (certificate.getId().equals(certId)) {
                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setAccount(getCurrentAccount());
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED);
                event.setReasonType(VatRegistrationOperationReasonEnum.CERTIFICATE_SUSPENDED);
                event.setReasonDescription(reasonDescription);
                event.setRegDate(getCertRegDate(vatRegistration.getEventsHistory(), certId));
                event.setSuspensionStartDate(startDate);
                event.setSuspensionEndDate(endDate);
                event.setVatRegistration(vatRegistration);
                event.setVatCertificate(certificate);
                event.setManual(true);
                persistEntity(event);

                certificate.setStatus(VatCertificateStatusEnum.SUSPENDED);

                getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                           RegNdsActionType.EDIT_CERT_STATUS, null, certId,
                                                                           vatRegistration.getId(), getCurrentAccount().getId(),
                                                                           logInfo);
            }
        }
        mergeEntity(vatRegistration);
    }

    @Override
    public void setCertificateResumed(Long certId, String reasonDescription, String logInfo) {
        VatRegistration vatRegistration = getVatRegistrationByCertId(certId);

        for (VatCertificate certificate : vatRegistration.getVatCertificates()) {
            if (certificate.getId().equals(certId)) {
                VatRegistrationOperationEvent lastSuspendEvent = getLastSuspendEvent(vatRegistration);
                if (lastSuspendEvent != null) {
                    lastSuspendEvent.setSuspensionEndDate(DateUtil.getCurrentMoment());
                }

                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setAccount(getCurrentAccount());
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFICATE_RESUME_BY_DECISION);
                event.setReasonType(VatRegistrationOperationReasonEnum.EMPTY_REASON);
                event.setReasonDescription(reasonDescription);
                event.setRegDate(getCertRegDate(vatRegistration.getEventsHistory(), certId));
                event.setVatRegistration(vatRegistration);
                event.setVatCertificate(certificate);
                event.setManual(true);
                persistEntity(event);

                certificate.setStatus(VatCertificateStatusEnum.IS_VALID);

                getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                           RegNdsActionType.EDIT_CERT_STATUS, null, certId,
                                                                           vatRegistration.getId(), getCurrentAccount().getId(),
                                                                           logInfo);
            }
        }
        mergeEntity(vatRegistration);
    }

    @Override
    public void setCertificateReplaced(Long certId, String reasonDescription, String logInfo) {
        VatRegistration vatRegistration = getVatRegistrationByCertId(certId);
        
        for (VatCertificate certificate : vatRegistration.getVatCertificates()) {
            if (certificate.getId().equals(certId)) {
                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setAccount(getCurrentAccount());
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_REPLACED);
                event.setReasonType(VatRegistrationOperationReasonEnum.EDIT_VAT_REG_REPLACED);
                event.setReasonDescription(reasonDescription);
                event.setRegDate(getCertRegDate(vatRegistration.getEventsHistory(), certId));
                event.setVatRegistration(vatRegistration);
                event.setVatCertificate(certificate);
                event.setManual(true);
                persistEntity(event);

                certificate.setStatus(VatCertificateStatusEnum.REPLACED);

                getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                           RegNdsActionType.EDIT_CERT_STATUS, null, certId,
                                                                           vatRegistration.getId(), getCurrentAccount().getId(),
                                                                           logInfo);
            }
        }
        mergeEntity(vatRegistration);
    }

    private VatRegistration getVatRegistrationByCertId(Long certId) {
        // найдем vatRegistration
        Query query = getEntityManager().createNamedQuery("VatRegistration.findVatRegByCertId").setParameter("certId", certId);
        List<VatRegistration> registrations = query.getResultList();
        return registrations.get(0);
    }

    /**
     * Takes the registration date from this certificate's VAT_CERTIFIFATE_IS_FORMED or
     * REGISTRATION_REJECTION events, keeping the last non-null one in the set's order; null when
     * there is none or either argument is null.
     */
    private Date getCertRegDate(Set<VatRegistrationOperationEvent> events, Long certId) {
        Date regDate = null;
        if (events != null && certId != null) {
            VatRegistrationOperationEnum formedStatus = VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED;
            VatRegistrationOperationEnum rejectStatus = VatRegistrationOperationEnum.REGISTRATION_REJECTION;
            for (VatRegistrationOperationEvent event : events) {
                if (event.getOperation().equals(formedStatus) || event.getOperation().equals(rejectStatus)) {
                    if (event.getVatCertificate() != null && certId.equals(event.getVatCertificate().getId())) {
                        if (event.getRegDate() != null) {
                            regDate = event.getRegDate();
                        }
                    }
                }
            }
        }
        return regDate;
    }

    /**
     * Takes the unregistration date from this certificate's PAYER_IS_UNREGISTERED or
     * REGISTRATION_REJECTION events, keeping the last non-null one in the set's order; null when
     * there is none.
     */
    private Date getCertUnRegDate(Set<VatRegistrationOperationEvent> events, Long certId) {
        Date unregDate = null;
        if (events != null && certId != null) {
            VatRegistrationOperationEnum unregStatus = VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED;
            VatRegistrationOperationEnum rejectStatus = VatRegistrationOperationEnum.REGISTRATION_REJECTION;
            for (VatRegistrationOperationEvent event : events) {
                if (event.getOperation().equals(unregStatus) || event.getOperation().equals(rejectStatus)) {
                    if (event.getVatCertificate() != null && certId.equals(event.getVatCertificate().getId())) {
                        if (event.getUnRegDate() != null) {
                            unregDate = event.getUnRegDate();
                        }
                    }
                }
            }
        }
        return unregDate;
    }

    /**
     * Sets the back-references of a received person graph before merging it. Persons listed under
     * the chief point back to the chief as chief or founder, each founder points to the main
     * person it founded, and persons listed under a founder point back to that founder. Done
     * before mergeEntity, so the stored links match the lists they came from.
     */
    private void updateMainPersonLinks(MainPerson mainPerson) {
        if (mainPerson.getChief() != null) {
            if (mainPerson.getChief().getChiefFor() != null) {
                for (Person person : mainPerson.getChief().getChiefFor()) {
                    person.setChief(mainPerson.getChief());
                }
            }
            if (mainPerson.getChief().getFounderFor() != null) {
                for (Person person : mainPerson.getChief().getFounderFor()) {
                    person.setFounder(mainPerson.getChief());
                }
            }
        }
        if (mainPerson.getFounders() != null) {
            for (ChiefOrFounder founder : mainPerson.getFounders()) {
                founder.setFoundedPerson(mainPerson);
                if (founder.getChiefFor() != null) {
                    for (Person person : founder.getChiefFor()) {
                        person.setChief(founder);
                    }
                }
                if (founder.getFounderFor() != null) {
                    for (Person person : founder.getFounderFor()) {
                        person.setFounder(founder);
                    }
                }
            }
        }
        mergeEntity(mainPerson);
    }

    @Override
    public void processTaxPayerInactivityResponse(TaxPayerInactivityResponse businessMessage) throws BusinessException {
        MainPerson mainPerson = businessMessage.getPerson();
        if (mainPerson != null) {
            updateMainPersonLinks(mainPerson);
            TaxPayer payer;
            if (mainPerson.getTaxPayerRnn() != null) {
                payer = getService(TaxPayerRegistryService.class).findTaxPayerByRnn(mainPerson.getTaxPayerRnn());
            } else {
                payer = getService(TaxPayerRegistryService.class).findTaxPayerByBin(mainPerson.getTaxPayerIinBin());
            }
            if (payer == null) {
                throw new BusinessException("Payer not found");
            }
            mainPerson.setTaxPayer(payer);
            VatRegistration vatRegistration = findVatRegistration(payer.getRnn());
            if (vatRegistration == null) {
                throw new BusinessException("Vat registration not found");
            }

            // сохраняем в произвольном событии для хранения инфы о сообщении (в
            // операциях отображается)
            VatRegistrationOperationEvent lastRequestSent = vatRegistration
                                                                           .getLastOperationEvent(VatRegistrationOperationEnum.INIS_REQUEST_SENT);
            // The document number of the last INIS request ties the answer to its declaration; it
            // is empty when no request was sent.
            String docNumber = lastRequestSent != null
                                                      ? lastRequestSent.getDocNumber()
                                                      : "";
            VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
            event.setAccount(getCurrentAccount());
            event.setEventDate(DateUtil.getCurrentMoment());
            event.setOperation(VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED);
            event.setReasonType(VatRegistrationOperationReasonEnum.EMPTY_REASON);
            event.setVatRegistration(vatRegistration);
            // The person id is stored as text so that getMainPerson can parse it back into a
            // MainPerson lookup.
            event.setReasonDescription(mainPerson.getId().toString());
            event.setDocNumber(docNumber);
            persistEntity(event);
            // логирование в наш журнал
            Long docId = null;
            if (!StringUtil.isEmptyString(docNumber)) {
                docId = getService(DocumentService.class).findDocumentLightIdByRegisterNumber(docNumber);
            }
            String addInfo = String.format("Рег. номер %s, ID сообщения %s", docNumber, businessMessage.getGuid());
            boolean isInisNdsRequest = lastRequestSent != null
                                       && VatRegistrationOperationReasonEnum.INIS_REGISTRATION
                                                                                              .equals(lastRequestSent.getReasonType());
            Long regNdsActionType = isInisNdsRequest
                                                     ? RegNdsActionType.INIS_RESPONSE_RECEIVED_INIS_NDS_REQUEST
                                                     : RegNdsActionType.INIS_RESPONSE_RECEIVED;
            getService(FnoActionJournalService.class).saveRegNdsAction(payer.getRnn(), regNdsActionType,
                                                                       docId, null, vatRegistration.getId(),
                                                                       getCurrentAccount().getId(), addInfo);
        } else {
            // if no person object exists then we have an error in request
            String errorCode = businessMessage.getErrorCode();
            if (errorCode != null) {
                // getSingleResult needs exactly one request with this guid; none or several make
                // it throw.
                TaxPayerInactivityRequest request = (TaxPayerInactivityRequest) getEntityManager()
                        .createNamedQuery("findTaxPayerInactivityRequestByGuid")
                        .setParameter("guid", businessMessage.getGuid()).getSingleResult();
                VatRegistration vatRegistration;
                // The registration is found by RNN when the request had one, otherwise by its
                // IIN/BIN.
                if (request.getTaxPayerRnn() == null) {
                    vatRegistration = findVatRegistrationByIinBin(request.getTaxPayerIinBin());
                } else {
                    vatRegistration = findVatRegistration(request.getTaxPayerRnn());
                }
                if (vatRegistration == null) {
                    throw new BusinessException("Vat registration not found");
                }

                // сохраняем в произвольном событии для хранения инфы о сообщении (в
                // операциях отображается)
                VatRegistrationOperationEvent lastRequestSent = vatRegistration
                                                                               .getLastOperationEvent(VatRegistrationOperationEnum.INIS_REQUEST_SENT);
                String docNumber = lastRequestSent != null
                                                          ? lastRequestSent.getDocNumber()
                                                          : "";
                VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
                event.setAccount(getCurrentAccount());
                event.setEventDate(DateUtil.getCurrentMoment());
                event.setOperation(VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED);
                event.setReasonType(VatRegistrationOperationReasonEnum.INIS_RESPONSE_ERROR);
                event.setVatRegistration(vatRegistration);
                event.setReasonDescription(errorCode);
                event.setDocNumber(docNumber);
                persistEntity(event);

                // логирование в наш журнал
                Long docId = null;
                if (!StringUtil.isEmptyString(docNumber)) {
                    docId = getService(DocumentService.class).findDocumentLightIdByRegisterNumber(docNumber);
                }
                String addInfo = String.format("Рег. номер %s, ID сообщения %s", docNumber, businessMessage.getGuid());
                boolean isInisNdsRequest = lastRequestSent != null
                                           && VatRegistrationOperationReasonEnum.INIS_REGISTRATION
                                                                                                  .equals(lastRequestSent
                                                                                                          .getReasonType());
                Long regNdsActionType = isInisNdsRequest
                                                         ? RegNdsActionType.INIS_RESPONSE_RECEIVED_INIS_NDS_REQUEST
                                                         : RegNdsActionType.INIS_RESPONSE_RECEIVED;
                getService(FnoActionJournalService.class).saveRegNdsAction(vatRegistration.getTaxPayer().getRnn(),
                                                                           regNdsActionType, docId, null, vatRegistration.getId(),
                                                                           getCurrentAccount().getId(), addInfo);
            }
        }
    }

    @Override
    public TaxPayerInactivityResponse updateTaxPayerInactivityResponse(TaxPayerInactivityResponse taxPayerInactivityResponse) {
        return mergeEntity(taxPayerInactivityResponse);
    }

    @Override
    public void sendPayerInactivityRequest(String rnn, String iinBin, String registerNumber,
                                           VatRegistrationTypeEnum registrationType) {
        // The document must exist; its register number, accept date and id go into the event and
        // the journal entry.
        DocumentLight document = getService(DocumentService.class).findDocumentLightByRegisterNumber(registerNumber);
        TaxPayerInactivityRequest request = new TaxPayerInactivityRequest();
        request.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        request.setTaxPayerRnn(rnn);
        request.setTaxPayerIinBin(iinBin);
        UUID uuid = UUID.randomUUID();
        request.setGuid(uuid.toString());
        persistEntity(request);
        VatRegistration vatRegistration = null;
        Long vatRegistrationId = null;
        try {
            vatRegistration = findVatRegistration(rnn);
            vatRegistrationId = vatRegistration != null ? vatRegistration.getId() : null;
        } catch (NoObjectException e) {
            // не критично и не ожидаемое исключение
            e.printStackTrace();
        }

        VatRegistrationOperationReasonEnum reasonType = null;
        if (registrationType != null) {
            switch (registrationType) {
            case MANDATORY:
                reasonType = VatRegistrationOperationReasonEnum.REGISTRATION;
                break;
            case VOLUNTARY:
                reasonType = VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION;
                break;
            case INIS:
                reasonType = VatRegistrationOperationReasonEnum.INIS_REGISTRATION;
                break;
            default:
                // ничего не делаем
                break;
            }
        }

        // логика для запроса о статусе ошибки (сообщение возвращено с ошибкой) и
        // запроса исполнения третьей функции
        if (reasonType == null && vatRegistration != null) {
            Set<VatRegistrationOperationEvent> vatEvents = vatRegistration.getEventsHistory();
            Date lastRequestDate = null;
            VatRegistrationOperationEvent lastOperationEvent = null;
            for (VatRegistrationOperationEvent vatEvent : vatEvents) {
                Date eventDate = vatEvent.getEventDate();
                // Latest is by eventDate, and ties keep the first event met; events for other
                // register numbers are ignored.
                if (VatRegistrationOperationEnum.INIS_REQUEST_SENT.equals(vatEvent.getOperation())
                    && (lastRequestDate == null || eventDate.after(lastRequestDate)) && registerNumber.equals(vatEvent.getDocNumber())) {
                    // проходя все события берем последнее и с учетом рег. номера декл.
                    lastRequestDate = eventDate;
                    lastOperationEvent = vatEvent;
                }
            }
            if (lastOperationEvent != null) {
                reasonType = lastOperationEvent.getReasonType();
            }
        }
        if (reasonType == null) {
            // по идее невозможная ситуация, если отсутствуют события, то есть только
            // одна причина и она задана
            throw new IllegalStateException("Unable to calculate reason type for sending request");
        }

        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getCurrentAccount());
        event.setEventDate(DateUtil.getCurrentMoment());
        event.setOperation(VatRegistrationOperationEnum.INIS_REQUEST_SENT);
        event.setReasonType(reasonType);
        event.setDocNumber(document.getRegisterNumber());
        event.setDocDate(document.getAcceptDate());
        // vatRegistration is null when the payer has no registration, and the event is then stored
        // without one.
        event.setVatRegistration(vatRegistration);
        persistEntity(event);
        
        //сохраним информацию об отправке запроса в ['Журнал действий пользователей для Рег-НДС']
        // нужно получить текущий аккаунт, который создал запрос 
        //сохраняем в нашем журнале
        boolean isInisNdsRequest = VatRegistrationOperationReasonEnum.INIS_REGISTRATION.equals(reasonType);
        // The journal text pairs the declaration's register number with the new request's guid,
        // which an INIS response later carries back.
        String addInfo = String.format("Рег. номер %s, ID сообщения %s", document.getRegisterNumber(), request.getGuid());
        Long regNdsAction = isInisNdsRequest ? RegNdsActionType.INIS_REQUEST_SENT_INIS_NDS_REQUEST 
                : RegNdsActionType.INIS_REQUEST_SENT;
        getService(FnoActionJournalService.class).saveRegNdsAction(rnn, regNdsAction, document.getId(),
                null, vatRegistrationId, getCurrentAccount().getId(), addInfo);
    }

    @Override
    public VatCertificate getVatCertificateById(Long certId) {
        // A null id returns null without touching the database.
        if (certId != null) {
            return findEntity(VatCertificate.class, certId);
        }
        return null;
    }

    @Override
    public MainPerson getMainPerson(Long eventId) {
        VatRegistrationOperationEvent event = findEntity(VatRegistrationOperationEvent.class, eventId);
        String message = event.getReasonDescription();
        try {
            Long personId = Long.parseLong(message);
            return findEntity(MainPerson.class, personId);
        } catch (NumberFormatException e) {
            // ничего не делаем - не главное лицо
        }
        return null;
    }

    @Override
    public MainPerson getMainPersonByRegisterNumber(String regNumber) {
        // Follows the register number to the document id and to the response stored for that
        // document, returning the first person found or null.
        Query query = getEntityManager().createQuery("select resp.person "
                                                     + "from TaxPayerInactivityResponse resp where resp.docId = "
                                                     + "(select doc.id from DocumentLight doc where doc.registerNumber = :regNumber)");
        query.setParameter("regNumber", regNumber);
        @SuppressWarnings("unchecked")
        List<MainPerson> resultList = query.getResultList();
        if (resultList != null && !resultList.isEmpty()) {
            return resultList.get(0);
        }
        return null;
    }

    // Проверка, относятся ли полученные РНН и BIN в сообщении к одному плательщику в нашей
    // базе.
    // Мы не можем добавить forcedUnreg к VatReg, который не принадлежит плательщику с полученным
    // рнн из сообщения
    private boolean isRnnAndIinBinBelongOneTaxPayer(String rnn, String iinBin) throws BusinessException {
        // Throws when no payer matches either identifier. More than one match means the RNN and
        // IIN/BIN point at different payers and gives false; a single match counts only when both
        // its RNN and its IIN/BIN equal the given ones.
        @SuppressWarnings("unchecked")
        List<TaxPayer> taxPayer = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerByRnnOrBin").setParameter("rnn", rnn)
                                           .setParameter("bin", iinBin).getResultList();
        if (taxPayer.size() == 0) {
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_BUSINESS_EXCEPTION_NO_TAX_PAYER,
                                        new String[] { rnn, iinBin });
        }
        if (taxPayer.size() > 1) {
            return false;
        } else if (taxPayer.get(0).getRnn().equals(rnn) && taxPayer.get(0).getIinBin().equals(iinBin)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Entry point for a forced liquidation message. When both identifiers are present they must
     * belong to one payer, otherwise BusinessException names both; with only one present the check
     * is skipped and executeForcedVatUnreg reads the other from the database.
     */
    public void forcedVatUnreg(VatLiquidationRequest businessMessage) throws BusinessException {
        VatLiquidationTaxPayer taxPayer = businessMessage.getTaxPayer();
        VatLiquidationDocument document = businessMessage.getDocument();
        Long version = businessMessage.getVersion();
        if (taxPayer.getRnn() != null && taxPayer.getIinBin() != null) {
            if (!isRnnAndIinBinBelongOneTaxPayer(taxPayer.getRnn(), taxPayer.getIinBin())) {
                throw new BusinessException(ExceptionKeyHolder.MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_DIFFERENT_DATA,
                                            new String[] { taxPayer.getIinBin(), taxPayer.getRnn() });
            } else {
                executeForcedVatUnreg(taxPayer, document, version);
            }
        } else {
            executeForcedVatUnreg(taxPayer, document, version);
        }
    }
    
     /**
     * Процедура снятия с регистрации по НДС в принудительном порядке
     * @param taxPayer Плательщик
     * @param document Ссылка на документ
     * @param version Версия справочника
     * @throws BusinessException
     */
    private void executeForcedVatUnreg( VatLiquidationTaxPayer taxPayer, VatLiquidationDocument document, Long version ) throws BusinessException {
                    
        String rnn = taxPayer.getRnn();
        String bin = taxPayer.getIinBin();
        
        // Есть кейс, когда в сообщении указан ТОЛЬКО рнн или только бин, но не оба.
        // в этом случае заново прочитаем из бд рнн или бин
        if( rnn == null ){
            // getSingleResult needs exactly one payer for the given identifier, or the query
            // throws.
            rnn = (String) getEntityManager().createNamedQuery( "TaxPayer.findRnnByIinBin" ).setParameter( "iinBin", taxPayer.getIinBin() ).getSingleResult();
        }
        if( bin == null ){
            bin = (String) getEntityManager().createNamedQuery( "TaxPayer.findIinBinByRnn" ).setParameter( "rnn", taxPayer.getRnn() ).getSingleResult();
        }
        
        // 1. найдем Регистрацию НДС плательщика, если она существует.
        List<VatRegistration> vatRegistrations = getEntityManager().createNamedQuery("VatRegistration.findVatRegByRnn").setParameter("rnn", rnn).getResultList();
        getEntityManager().createNamedQuery("findInisRegistrationByTaxPayerRnnOrIinBin").setParameter("rnn", rnn).getResultList();
        // Only the first registration found for the RNN is used from here on.
        if (vatRegistrations.size() == 0) {
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_DO_NOT_HAVE_REGISTRATION_NDS);
        }

        VatRegistration vatRegistration = vatRegistrations.get(0);
        VatCertificate vatCertificate = vatRegistration.getCertificate();

        // 3. Проверка, что плательщик - ЮЛ
        if (!vatRegistration.getTaxPayer().getType().equals(TaxPayerTypeEnum.JURIDICAL_PERSON)) {
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_IS_NOT_JURIDICAL_PERSON);
        }

        // 4. Проверим по статусу свидетельства НДС
        if (document.getType().equals(VatLiquidationTypeEnum.FORCED) && vatCertificate != null) {
            // Reached only for FORCED documents with a certificate; other messages end the method
            // with no change. The NON_VALID branch replaces this text with the old and new dates.
            String addInfo = String.format("Ликвидирован в принудительном порядке на основании банкротства (по сообщению из ИНИС от %s)", new SimpleDateFormat("dd.MM.yyyy").format(document.getDate()));

            // если действие сертификата прекращено
            if (vatCertificate.getStatus().equals(VatCertificateStatusEnum.NON_VALID) ) {
                
                // 2. Изменение даты у существующей регистрации НДС
                if (vatRegistration.getUnRegReason().equals(VatUnregReasonEnum.PERSON_DECISION) &&
                        vatRegistration.getUnRegistrationDate().after( document.getDate() )) {
                    
                    //I. 
                    //     последняя операция (дата) "ЮЛ снято с регистрации" в рег. НДС будет изменена на дату из сообщения;
                    VatRegistrationOperationEvent event = vatRegistration.getLastOperationEvent(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED);
                    // Taken only when the payer was unregistered by its own decision after the
                    // liquidation date; the last unregistration moves back to the liquidation
                    // date, but not before the registration date, and any other NON_VALID case
                    // throws. Example: registered on day 5, unregistered on day 30, liquidated on
                    // day 3 gives day 5.
                    Date oldDate = vatRegistration.getUnRegistrationDate();
                    Date newDate;
                    if ( vatRegistration.getRegistrationDate().after(document.getDate()) ) {
                        newDate = vatRegistration.getRegistrationDate();
                    } else {
                        newDate = document.getDate();
                    }
                    
                    // A PAYER_IS_UNREGISTERED event must exist here, since the method is called on
                    // the result without a null check.
                    event.setUnRegDate(newDate);
                    getEntityManager().merge(event);

                    vatRegistration.setUnRegistrationDate( newDate );
                    getEntityManager().merge(vatRegistration);
                        
                    //II. 
                    //     в Журнале действий появляется соответствующая запись;
                    //     
                    VatRegistrationOperationEvent newEvent = new VatRegistrationOperationEvent();
                    newEvent.setAccount( getCurrentAccount() );
                    newEvent.setEventDate(DateUtil.getCurrentMoment());
                    newEvent.setOperation(VatRegistrationOperationEnum.CHANGE_REG_DATES);
                    newEvent.setReasonType(VatRegistrationOperationReasonEnum.EDIT_VAT_REG_DATES);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                    String reasonDescription = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.UNREG_CHANGE_NEW_DATE, new Object[0]) + " " + simpleDateFormat.format( newDate ) + " " + CommonBundleHolder.getMessage(VatRepaymentKeyHolder.UNREG_CHANGE_NEW_DATE_REASON, new Object[0]) + " " + simpleDateFormat.format( oldDate ) + ")";
                    newEvent.setReasonDescription( reasonDescription );
                    newEvent.setRegDate(vatRegistration.getRegistrationDate());
                    newEvent.setUnRegDate(newDate);
                    newEvent.setVatRegistrationAndCertificate( event.getVatRegistration() );
                    persistEntity(newEvent);
                        
                    //III. 
                    //     соответствующая запись в ['Журнал действий пользователей для Рег-НДС']
                    addInfo = String.format( "РНН %s, ИИН/БИН %s. Предыдущее значение - %s, новое значение - %s", rnn, bin, new SimpleDateFormat("dd.MM.yyyy").format(oldDate), new SimpleDateFormat("dd.MM.yyyy").format(newDate) );
                    // The journal account comes from the context login through
                    // AdministrationService, not from getCurrentAccount as in the new history
                    // event.
                    getService(FnoActionJournalService.class).saveRegNdsAction( rnn, RegNdsActionType.CHANGE_DATE_FROM_INIS_MESSAGE, null, vatCertificate.getId(), vatRegistration.getId(), getAdministrationService().findAccountByLogin( getContext().getLogin() ).getId(), addInfo);
                } else {
                    throw new BusinessException(ExceptionKeyHolder.MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_CERTIFICATE_NON_VALID);
                }
            }

            // если сертификат сформирован
            if( vatCertificate.getStatus().equals(VatCertificateStatusEnum.FORMED)) { 
                // The status checks are separate ifs in a row; each unregistering branch leaves
                // the certificate NON_VALID, so no later branch fires after it.
                throw new BusinessException(ExceptionKeyHolder.MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_DO_NOT_HAVE_REGISTRATION_NDS);
            } 
            
            // если сертификат действует
            if( vatCertificate.getStatus().equals(VatCertificateStatusEnum.IS_VALID) ) { 
                // A liquidation dated before the registration is moved up to the registration
                // date, as in the NON_VALID branch; the suspended branch below passes the document
                // date unchanged.
                if (vatRegistration.getRegistrationDate().after(document.getDate()))
                    unregisterPayerAsVatPayer(vatRegistration, VatUnregReasonEnum.FORCED_UNREG, vatRegistration.getRegistrationDate());
                else
                    unregisterPayerAsVatPayer(vatRegistration, VatUnregReasonEnum.FORCED_UNREG, document.getDate());
                getService(FnoActionJournalService.class).saveRegNdsAction( rnn, RegNdsActionType.UNREG_FORCED, null, vatCertificate.getId(), vatRegistration.getId(), getAdministrationService().findAccountByLogin( getContext().getLogin() ).getId(), addInfo);
            }
            
            // если сертификат приостановлен
            if( vatCertificate.getStatus().equals(VatCertificateStatusEnum.SUSPENDED) ) { 
                unregisterPayerAsVatPayer(vatRegistration, VatUnregReasonEnum.FORCED_UNREG, document.getDate() );
                getService(FnoActionJournalService.class).saveRegNdsAction( rnn, RegNdsActionType.UNREG_FORCED, null, vatCertificate.getId(), vatRegistration.getId(), getAdministrationService().findAccountByLogin( getContext().getLogin() ).getId(), addInfo);
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Date getLastIndexDate(String timerId) {
        // Native read of the last indexed moment for a timer; getSingleResult needs exactly one
        // metadata row for the timer id.
        Query query = getEntityManager().createNativeQuery("select LAST_INDEXED_DATE from SONO#REG.DEREG_INDEXER_METADATA "
                              + "where TIMER_ID = :timerId");
        query.setParameter("timerId", timerId);
        return (Date)query.getSingleResult();
    }

    @Override
    public void setLastIndexDate(String timerId, Date date) {
        // Updates the timer's row in place; an unknown timer id updates nothing and no row is
        // created.
        Query query = getEntityManager().createNativeQuery("update SONO#REG.DEREG_INDEXER_METADATA "
                        + "set LAST_INDEXED_DATE = :newDate "
                        + "where TIMER_ID = :timerId");
        query.setParameter("timerId", timerId);
        // TIMESTAMP binding keeps the time of day of the stored moment.
        query.setParameter("newDate", date, TemporalType.TIMESTAMP);
        query.executeUpdate();
    }

    @Override
    public void updateDocumentActivityIndex(long docId, long periodId, int reportYear, long taxPayerId, boolean hasNdsActivity) {
        // сохраняем признак активности по периоду, году и плательщику для документа
        Query query = getEntityManager().createNativeQuery(
                        "merge into SONO#REG.DEREG_TERM_ACTIVITY_INDEX idx using ( " + 
                        "  select :docId as DOC_ID, :periodId as PERIOD_ID, :reportYear as REPORT_YEAR, :taxPayerId as TP_ID, :hasNdsActivity as HAS_ACTIVITY from dual " + 
                        ") t on (t.DOC_ID = idx.DOC_ID) " + 
                        "when matched then update set idx.HAS_ACTIVITY = t.HAS_ACTIVITY " + 
                        "when not matched then " + 
                        "  insert (idx.doc_id, idx.PERIOD_ID, idx.REPORT_YEAR, idx.tp_id, idx.has_activity) " + 
                        "  values (t.doc_id, t.PERIOD_ID, t.REPORT_YEAR, t.tp_id, t.has_activity)");
        // One row per document: when a row for docId exists, only its activity flag changes and
        // its period, year and payer stay as first written; otherwise all five values are
        // inserted.
        query.setParameter("docId", docId);
        query.setParameter("periodId", periodId);
        query.setParameter("reportYear", reportYear);
        query.setParameter("taxPayerId", taxPayerId);
        query.setParameter("hasNdsActivity", hasNdsActivity);
        query.executeUpdate();
    }

    @Override
    public void updateVatTurnoverIndex(long docId, int reportYear, long taxPayerId, long turnover) {
        Query query = getEntityManager().createNativeQuery(
                "merge into SONO#REG.DEREG_LACK_EXCEEDING_INDEX idx using ( " + 
                "  select :docId as DOC_ID, :reportYear as REPORT_YEAR, :taxPayerId as TP_ID, :turnover as TURNOVER from dual " + 
                ") t on (t.DOC_ID = idx.DOC_ID) " + 
                "when matched then update set idx.TURNOVER = t.TURNOVER " + 
                "when not matched then " + 
                "  insert (idx.doc_id, idx.REPORT_YEAR, idx.tp_id, idx.turnover) " + 
                "  values (t.doc_id, t.REPORT_YEAR, t.tp_id, t.turnover)");
        // Same upsert keyed by docId: an existing row only gets the new turnover, and a new row
        // stores year, payer and turnover.
        query.setParameter("docId", docId);
        query.setParameter("reportYear", reportYear);
        query.setParameter("taxPayerId", taxPayerId);
        query.setParameter("turnover", turnover);
        
        query.executeUpdate();
    }

    // ищем последнее событие регистрации по НДС для переданного налогоплательщика за указанный год
    // берем по нему номер документа
    // ищем документ по номеру и берем его поле обязательной регистрации
    // если нашли то возвращаем признак
    @Override
    public Boolean isLastVatRegMandatoryInYear(long taxPayerId, int year) { // Может вернуть null, если не удалось выяснить
        // The window includes its start and excludes the next year's start, so an event exactly at
        // that boundary counts for the following year.
        Date thisYearFirstMoment = DateUtil.sliceToDate(year, 0);
        Date nextYearFirstMoment = DateUtil.sliceToDate(year + 1, 0);
        // Only deliveries with reason REGISTRATION count, not voluntary or INIS ones; the
        // projection returns just the document number of the latest one.
        Criteria criteria = getSession().createCriteria(VatRegistrationOperationEvent.class)
                               .add(Restrictions.ge("eventDate", thisYearFirstMoment))
                               .add(Restrictions.lt("eventDate", nextYearFirstMoment))
                               .add(Restrictions.eq("operation", VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED))
                               .add(Restrictions.eq("reasonType", VatRegistrationOperationReasonEnum.REGISTRATION))
                               .setProjection(Projections.property("docNumber"))
                               .addOrder(Order.desc("eventDate"))
                               .setMaxResults(1)
                               ;
        criteria.createCriteria("vatRegistration").createCriteria("taxPayer")
                .add(Restrictions.idEq(taxPayerId));
        @SuppressWarnings("unchecked")
        List<String> list = criteria.list();
        // The result is true only when the mandatory-registration field reads exactly "true"; any
        // other value gives false, and no such delivery in the year gives null.
        if (list != null && !list.isEmpty()) {
            FnoDataService fnoDataService = getService(FnoDataService.class);
            Long fnoDataId = fnoDataService.findFnoDataIdByRegisterNumber(list.get(0));
            FnoData fnoData = fnoDataService.findFnoDataById(fnoDataId);
            String mandatory = FnoDataHelper.getFieldValueByName(fnoData, VatFieldEnum.KEY_VAT_REQ_MANDATORY_REG.getValue());
            return Boolean.TRUE.toString().equals(mandatory);
        }
        return null;
    }

    @Override
    public void declineUnregVatRequest(Document doc, VatRegistration vatRegistration) throws NoObjectException, ActionNotPermittedException {
        VatUnregDecision decision = saveUnregDecision(doc);
        saveReqUnregDeclineHistory(vatRegistration, doc, decision);
    }

    private VatUnregDecision saveUnregDecision(Document doc) throws NoObjectException, ActionNotPermittedException {
        // Creates and saves a VatUnregDecision notification for the document unless one already
        // exists. A null list of existing ids is treated like an existing decision and throws as
        // well. The fields come from the document, the payer found by RNN or else by IIN/BIN, the
        // current account's department code, and the title of the latest published form version.
        NotificationService notificationService = getService(NotificationService.class);
        List<Long> existentNotificationIds = notificationService.findNotificationIdsByDocIds(VatUnregDecision.class, doc.getId());

        // Проверка наличия уведомлений по данному документу
        if ((existentNotificationIds != null) && (existentNotificationIds.isEmpty())) {
            // Нет уведомлений
            // Создание новой ИД в БД
            VatUnregDecision decision = new VatUnregDecision();
            decision.setName(NotificationNameEnum.VAT_UNREG_DECISION.getName());
            decision.setCreateDate(new Date());

            // Установка данных о ФНО
            decision.setFnoRegNumber(doc.getRegisterNumber());
            // Код ФНО
            String fnoCode = doc.getDocVersion().getDoc().getCode();
            decision.setFnoCode(fnoCode);

            // Код НО текущего аккаунта
            decision.setCodeNk(getCurrentAccount().getTaxDepartment().getDepartmentCode());

            // Данные о НП
            String npRnn = doc.getPayerRnn();
            String npBin = doc.getPayerIin();

            // РНН
            decision.setNpRnn(npRnn);

            // БИН
            decision.setNpInnBin(npBin);

            // Дата подачи
            decision.setFnoSubmitDate(doc.getSubmitDate());

            // Дата приема
            decision.setFnoAcceptDate(doc.getAcceptDate());

            // Получение сервиса для работы с плательщиками
            TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);

            // Тип НП: ИП или ЮЛ
            TaxPayer taxPayer;

            if (npRnn != null) {
                // РНН
                taxPayer = service.findTaxPayerByRnn(npRnn);
            } else {
                // БИН или ИИН
                taxPayer = service.findTaxPayerByBin(npBin);
            }

            // The payer lookup must have found someone; its type is read without a null check.
            decision.setNpType(taxPayer.getType());

            // Получение сервиса для работы с ДОМом ФНО
            FnoDOMService fnoDomService = getService(FnoDOMService.class);

            // название ФНО
            int fnoVersion = fnoDomService.getLastPublishedVersionByFnoCode(doc.getDocVersion().getDoc().getCode());
            String title = fnoDomService.findFnoTitleByCodeAndVersion(doc.getDocVersion().getDoc().getCode(), fnoVersion,
                                                                      LocalizationItemRUS.class);
            decision.setFnoName(title);

            // Вид носителя: XML или Документ
            decision.setFnoMediaType(doc.getMediaType());

            // Установка ссылки на ИД ФНО.
            if (doc.getId() != null) {
                decision.setFnoDocId(doc.getId());
            }

            // Генерация номера решения
            decision.setVatUnregDecisionNumber(getService(UniquenessGenerationService.class).generateVatReqUnregDecisionNumber());

            // Сохранение решения в БД
            notificationService.saveNotification(decision);
            // Returned after saving so the caller can copy its number and creation date into the
            // history event.
            return decision;
        } else {
            // Уведомление по данной ФНО уже существует
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REQ_UNREG_DECISION_EXISTS);
        }
    }

    private void saveReqUnregDeclineHistory(VatRegistration vatRegistration, Document doc, VatUnregDecision decision)
            throws NoObjectException {
        // Records UNREGISTRATION_BY_REQ_REJECTION with the document's number and accept date and
        // the decision's number and creation date; the registration itself is not changed.
        String methodName = "saveReqUnregDeclineHistory";
        LOGGER.debugMethodStarts(methodName, "tax payer rnn=[{}], account id=[{}]", vatRegistration.getTaxPayer().getRnn(),
                                 getCurrentAccount().getId());
        Date currentDate = DateUtil.getCurrentMoment();
        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        event.setAccount(getCurrentAccount());
        event.setEventDate(currentDate);
        event.setOperation(VatRegistrationOperationEnum.UNREGISTRATION_BY_REQ_REJECTION);
        event.setDocNumber(doc.getRegisterNumber());
        event.setDocDate(doc.getAcceptDate());
        event.setDecisionNumber(decision.getVatUnregDecisionNumber());
        event.setDecisionDate(decision.getCreateDate());
        event.setRegDate(vatRegistration.getRegistrationDate());
        event.setUnRegDate(vatRegistration.getUnRegistrationDate());
        event.setReasonType(VatRegistrationOperationReasonEnum.EMPTY_REASON);
        event.setVatRegistrationAndCertificate(vatRegistration);
        persistEntity(event);
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Forms already recorded for the blank take the status; otherwise a form is recorded for the
     * payer.
     */
    @Override
    public void saveVatCertificateForm(VatRegistration vatRegistration, String series, String number,
                                       VatCertificateFormEnum status) {
        // An empty result means the blank has no record yet, so one is built for the payer with a
        // print date of now.
        List<VatCertificateForm> forms = findVatCertificateForms(series, number);
        if (forms.isEmpty()) {
            VatCertificateForm form = new VatCertificateForm();
            form.setSeries(series);
            form.setNumber(number);
            form.setPrintDate(DateUtil.getCurrentMoment());
            form.setTaxPayerId(vatRegistration.getTaxPayer().getId());
            // singletonList is immutable, but the loop below only reads it.
            forms = Collections.singletonList(form);
        }
        for (VatCertificateForm form : forms) {
            form.setStatus(status);
            // A null id marks the form just built, which needs persist; existing forms are merged.
            if (form.getId() == null) {
                persistEntity(form);
            } else {
                mergeEntity(form);
            }
        }
        // Only USED moves the pair onto the current certificate and merges the registration; other
        // statuses change the forms alone.
        if (VatCertificateFormEnum.USED.equals(status)) {
            vatRegistration.getCertificate().setSeries(series);
            vatRegistration.getCertificate().setNumber(number);
            mergeEntity(vatRegistration);
        }
    }
}
