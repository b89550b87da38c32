/*
 * Connects the tax system to the KNP service through a SOAP port and through the
 * SnProcessRestClient directory calls, and keeps bounded in-memory caches for the alcohol, fuel
 * and tobacco directories and for waybill reference types. The reference-type and directory
 * methods check their caches first and fetch only the misses, and they wrap every failure in
 * BusinessException. The status methods filter a document status change against fixed status lists
 * and send an FnoStatusRequest. When the status and document code also qualify, they persist one
 * KnpEGovNotification per document. sendEGovDataNotification later sends that record and stamps
 * its sent date. The SOAP port is rebuilt on each call from a WSDL URL that is resolved once and
 * then kept in a field.
 */
package com.epam.sono.business.server.impl;

import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.*;

import com.epam.sono.business.entity.alco.directory.AlcoholDirectory;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.knp.KnpEGovNotification;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.sn.SnProcessRestClient;
import com.epam.sono.business.server.impl.sn.SnUtil;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.ws.knp.AlcDirectory;
import com.epam.sono.business.server.util.ws.knp.AlcoholDirectoryRequest;
import com.epam.sono.business.server.util.ws.knp.EgovRequest;
import com.epam.sono.business.server.util.ws.knp.FnoStatusRequest;
import com.epam.sono.business.server.util.ws.knp.KnpSonoService;
import com.epam.sono.business.server.util.ws.knp.KnpSonoService_Service;
import com.epam.sono.business.server.util.ws.knp.OilDirectoryRequest;
import com.epam.sono.business.server.util.ws.knp.OilRefDirectory;
import com.epam.sono.business.server.util.ws.knp.SnStatusRequest;
import com.epam.sono.business.server.util.ws.knp.SnType;
import com.epam.sono.business.server.util.ws.knp.SnTypes;
import com.epam.sono.business.server.util.ws.knp.TobaccoDirectoryRequest;
import com.epam.sono.business.server.util.ws.knp.TobaccoRefDirectory;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.TaxPeriodUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceClient;

/**
 * Сервис для взаимодействия с КНП
 */
public class KnpServiceImpl extends AbstractPersistingService implements KnpService {

    private static final Logger logger = Logger.getLogger(KnpServiceImpl.class);

    /** Статусы документов о которых нужно отправить уведомление в КНП */
    private final static DocStatusEnum[] statusesToSend = {ACCEPTED, NOT_ACCEPTED, PROCESSED, MANUALLY_PROCESSED, MANUALLY_REVERSED,
            WAITING_NI_CONFIRM, RECALLED, DECLINED, XML_ERROR, PROCESSED_WITH_ERROR, SENT, ON_CERTIFICATION, CERTIFICATED,
            WAITING_TO_UO, WAITING_TO_NK, PROCESSED_BY_NK_SUSPENSION, PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION, REFUSED_IN_INIS,
            PATENT_GIVEN, PATENT_REFUSED};

    /** Статусы которые рассматриваются для ЭГОВ */
    private final static DocStatusEnum[] statusesForEGovData = {APPLICATION_PROCESSED, PROCESSED_BY_NK_SUSPENSION,
            PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION, REFUSED_IN_INIS, PATENT_GIVEN, PATENT_REFUSED, NOT_ACCEPTED};

    /** Коды заявлений рассматриваемых для ЭГОВ */
    private final static String[] codesForEGovData = {FnoCodeEnum.SUSPENSION.getCode(),
                                                    FnoCodeEnum.POSTPONEMENT.getCode(),
                                                    FnoCodeEnum.RECALL_NP.getCode(),
                                                    FnoCodeEnum.FNO_911_00.getCode()};

    /** Адрес сервиса взаимодействия с КНП */
    private URL KNP_WSDL;

    /** Кеш для справочника БОИ-А */
    private Map<Long, AlcoholDirectory> alcoholDirectoryCache;

    /** Кеш для сравочника БНП-Н */
    private Map<String, String> oilTypeCache;

    /** Кеш для справочника СНЮ-Т */
    private Map<String, String> tobaccoTypeCache;

    /** мап с параметрами валидации В Н Л и Т */
    private Map<WayBillType, SnTypes> snRefTypes = new HashMap<>();

    /**
     * The three caches use LinkedHashMap's default insertion order, so removeEldestEntry drops the
     * earliest inserted pin, not the least recently read one. The synchronized wrapper locks each
     * get and put on its own, but the check-then-fetch steps in the lookup methods are not atomic,
     * so two callers can fetch the same pin and the later put overwrites the earlier one.
     */
    public KnpServiceImpl() {

        // Capped at 1000 entries: the put that brings the size to 1001 evicts the oldest entry.
        alcoholDirectoryCache = Collections.synchronizedMap(new LinkedHashMap<Long, AlcoholDirectory>() {
            // The anonymous subclass is serializable because LinkedHashMap is, so it declares its
            // own serialVersionUID.
            private static final long serialVersionUID = 3533679914260766287L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, AlcoholDirectory> eldest) {
                return size() > 1000;
            }
        });
        // Capped at 500 entries, half the size of the other two caches.
        oilTypeCache = Collections.synchronizedMap(new LinkedHashMap<String, String>() {
            private static final long serialVersionUID = 6090823279660457282L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > 500;
            }
        });
        // Capped at 1000 entries, like the alcohol cache.
        tobaccoTypeCache = Collections.synchronizedMap(new LinkedHashMap<String, String>() {
            private static final long serialVersionUID = -9207113127855427391L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > 1000;
            }
        });
    }

    /**
     * Turns three numeric ids into localized names under the keys TypeProvider, CodeOper and
     * Carrier; Carrier maps to null when transportType is null. Every failure, including the
     * BusinessException thrown inside the loop and a NullPointerException from a null supplierType
     * or operationCode, is rewrapped by the catch as "Could not get reference types for SN".
     */
    public Map<String, String> getSnRefTypes(WayBillType type, Integer supplierType, Integer operationCode, Integer transportType, LocaleWrapper localeWrapper) throws BusinessException {
        try {
            Map<String, String> result = new HashMap<String, String>();
            // Loaded lazily per waybill type; a later reload for the same type replaces the entry.
            SnTypes snTypes = snRefTypes.get(type);
            if (snTypes == null) {
                snTypes = reloadSnTypes2(type);
            }

            String supplType = null;
            String opCode = null;
            String transType = null;
            Locale locale = localeWrapper.toLocale();
            // Makes two passes. On a miss in the first pass the types are rebuilt and looked up
            // again, and a miss in the second pass throws. Example: supplierType 5 is absent from
            // the stored list, so it is reloaded at i=0, and if 5 is still absent at i=1 the
            // exception is raised. When everything resolves at i=0, the second pass just repeats
            // the same lookups.
            for (int i = 0; i < 2; i++) {
                supplType = findRefType(supplierType, snTypes.getTypeSuppliers(), locale);
                opCode = findRefType(operationCode, snTypes.getTypeOperations(), locale);
                if (transportType != null) {
                    transType = findRefType(transportType, snTypes.getTypeTransports(), locale);
                }

                // A transport name is required only when a transport id was passed.
                if (supplType == null || opCode == null || (transportType != null && transType == null)) {
                    if (i == 0) {
                        //повторная попытка с заново загруженными справочниками
                        snTypes = reloadSnTypes2(type);
                    } else {
                        throw new BusinessException("Could not get ref code description for types: supplType: " + supplierType + ", opCode: " + operationCode + ", transType: " + transportType);
                    }
                }
            }
            result.put("TypeProvider", supplType);
            result.put("CodeOper", opCode);
            result.put("Carrier", transType);
            return result;
        } catch (Exception e) {
            throw new BusinessException("Could not get reference types for SN", e);
        }
    }



    /**
     * Linear scan that compares the int values rather than the Integer objects, so boxed ids above
     * the Integer cache range still match. It returns the Russian name only for RUS_LOCALE and the
     * Kazakh name for any other locale, and returns null when no id matches. A null id throws
     * NullPointerException.
     */
    private String findRefType(Integer id, List<SnType> refTypeList, Locale locale) {
        for (SnType sn : refTypeList) {
            if (sn.getId().intValue() == id.intValue()) {
                return locale.equals(LocaleUtil.RUS_LOCALE) ? sn.getRus() : sn.getKaz();
            }
        }
        return null;
    }

    /**
     * @deprecated используется {@link #reloadSnTypes2(WayBillType)}
     */
    @Deprecated
    private SnTypes reloadSnTypes(WayBillType type) throws Exception {
        // Asks the SOAP service with the enum ordinal, so the order of WayBillType constants is
        // part of the request.
        KnpSonoService port = preparePort();
        SnTypes result = port.getSnRefTypes(type.ordinal());
        snRefTypes.put(type, result);
        return result;
    }

    /**
     * Builds the reference lists from SnUtil by the type's ordinal, with no remote call, and
     * stores them for later calls to getSnRefTypes.
     */
    private SnTypes reloadSnTypes2(WayBillType type) {
        SnTypes snTypes = new SnTypes();
        snTypes.getTypeTransports().addAll(SnUtil.getSnTransoprts(type.ordinal()));
        snTypes.getTypeSuppliers().addAll(SnUtil.getSnSuppliers(type.ordinal()));
        snTypes.getTypeOperations().addAll(SnUtil.getSnOperations(type.ordinal()));
        snRefTypes.put(type, snTypes);

        return snTypes;
    }

    /**
     * Splits the pins into cache hits and misses and sends all misses in one REST call. Each
     * returned entry is converted, added to the result under its returned pin and cached. A pin
     * the service does not return is simply absent from the map, with no exception, unlike the
     * fuel and tobacco lookups. A null pin list causes a NullPointerException that is wrapped as
     * "Could not get alcohol directory".
     */
    public Map<Long, AlcoholDirectory> getAlcDirectoriesByPinCode(List<Long> pinCodes) throws BusinessException {
        try {
            Map<Long, AlcoholDirectory> result = new HashMap<Long, AlcoholDirectory>();
            AlcoholDirectoryRequest request = new AlcoholDirectoryRequest();
            List<Long> requestPins = request.getPin();

            for (Long pinCode : pinCodes) {
                AlcoholDirectory directory = alcoholDirectoryCache.get(pinCode);
                if (directory != null) {
                    result.put(pinCode, directory);
                } else {
                    requestPins.add(pinCode);
                }
            }
            // The remote call is skipped when every pin is cached, so an empty input list returns
            // an empty map.
            if (requestPins.size() > 0) {
                Collection<AlcDirectory> alcDirectoryList = SnProcessRestClient.getSnaList(requestPins);
                for (AlcDirectory alcDirectory : alcDirectoryList) {
                    AlcoholDirectory alco = new AlcoholDirectory();
                    alco.setPinCode(alcDirectory.getPinCode());
                    alco.setContainerCapacity(alcDirectory.getContainerCapacity());
                    alco.setProductName(alcDirectory.getProductName());
                    alco.setProductGroupName(alcDirectory.getProductGroupName());
                    result.put(alco.getPinCode(), alco);
                    alcoholDirectoryCache.put(alco.getPinCode(), alco);
                }
            }
            return result;
        } catch (Exception e) {
            throw new BusinessException("Could not get alcohol directory", e);
        }
    }

    /**
     * Fetches only the uncached pins, then builds the result by reading every requested pin back
     * from the cache rather than from the response. Each pin must therefore be in the cache after
     * the fetch, and a missing pin or a null product name throws. That exception is caught below
     * and rewrapped as "Error getting oil directory".
     */
    public Map<String, String> getOilTypeByPinCode(List<String> pinCodes) throws BusinessException {
        try {
            OilDirectoryRequest oilDirectoryRequest = new OilDirectoryRequest();
            List<String> request = oilDirectoryRequest.getPin();
            for (String pinCode : pinCodes) {
                String type = oilTypeCache.get(pinCode);
                if (type == null) {
                    request.add(pinCode);
                }
            }

            // A pin that appears twice and is uncached is added to the request twice.
            if (request.size() > 0) {
                Collection<OilRefDirectory> oilRefDirectoryList = SnProcessRestClient.getSnnList(request);
                for (OilRefDirectory directory : oilRefDirectoryList) {
                    oilTypeCache.put(directory.getPinCode(), directory.getProductName());
                }
            }
            Map<String, String> result = new HashMap<String, String>();
            for (String pinCode : pinCodes) {
                String type = oilTypeCache.get(pinCode);
                if (type == null) {
                    throw new BusinessException("Could not get fuel type for pin " + pinCode);
                } else {
                    result.put(pinCode, type);
                }
            }

            return result;
        } catch (Exception e) {
            throw new BusinessException("Error getting oil directory", e);
        }
    }

    /**
     * Works like the fuel lookup but against the tobacco cache, which holds 1000 entries, and
     * fails the whole call if any pin is still unresolved after the fetch.
     */
    public Map<String, String> getTobaccoNamesByPins(List<String> pinCodes) throws BusinessException {
        try {
            TobaccoDirectoryRequest tobaccoDirectoryRequest = new TobaccoDirectoryRequest();
            List<String> request = tobaccoDirectoryRequest.getPin();
            for (String pinCode : pinCodes) {
                String type = tobaccoTypeCache.get(pinCode);
                if (type == null) {
                    request.add(pinCode);
                }
            }

            if (request.size() > 0) {
                Collection<TobaccoRefDirectory> oilRefDirectoryList = SnProcessRestClient.getSntiList(request);
                for (TobaccoRefDirectory directory : oilRefDirectoryList) {
                    tobaccoTypeCache.put(directory.getPinCode(), directory.getProductName());
                }
            }

            Map<String, String> result = new HashMap<String, String>();
            for (String pinCode : pinCodes) {
                String type = tobaccoTypeCache.get(pinCode);
                if (type == null) {
                    throw new BusinessException("Could not get tobacco type for pin " + pinCode);
                } else {
                    result.put(pinCode, type);
                }
            }
            return result;
        } catch (Exception e) {
            throw new BusinessException("Error getting Tobacco directory", e);
        }
    }

    /**
     * Builds an SnStatusRequest from the waybill number and the recipient's RNN and IIN/BIN, and
     * sends the ordinals of both enums. Catching Throwable means that configuration errors, WSDL
     * errors and even JVM Errors are only logged, so the caller cannot tell whether the
     * notification was delivered. The log line comes before the send, so it does not prove that
     * the send succeeded.
     */
    public void sendNotificationToKNP(WayBillType snType, AbstractWayBill wayBill, NotificationType notificationType) {
        try {
            KnpSonoService port = preparePort();
            logger.info("Sending notification to knp: reg number={}, rnn={}, iin={}, waybill type={}, notification type={}",
                    wayBill.getNumber(), wayBill.getRecRnn(), wayBill.getRecIinBin(), snType, notificationType);
            SnStatusRequest request = new SnStatusRequest();
            request.setRegNumber(wayBill.getNumber());
            request.setRnn(wayBill.getRecRnn());
            request.setIinBin(wayBill.getRecIinBin());
            request.setTypeNotification(notificationType.ordinal());
            request.setTypeSn(snType.ordinal());
            port.snNotification(request);
        } catch (Throwable e) {
            logger.warn("Could not send notification to KNP", e);
        }
    }

    private KnpSonoService preparePort() throws ConfigurationException, MalformedURLException, ConfigurationParameterException {
        WebServiceClient ann = KnpSonoService_Service.class.getAnnotation(WebServiceClient.class);
        KnpSonoService_Service service = new KnpSonoService_Service(getKNPServiceWSDL(), new QName(ann.targetNamespace(), ann.name()));
        return service.getKnpSonoServicePort();
    }

    /**
     * Проверяет, необходимо ли уведомить КНП о смене статуса на {@code statusId}
     *
     * @param statusId идентификатор статуса
     * @return {@code true}, если необходимо отправить запрос в КНП
     */
    private boolean needStatusUpdate(Long statusId){
        // Compares status ids with equals, so a null statusId never matches and returns false.
        for (DocStatusEnum docStatusEnum : statusesToSend) {
            if (docStatusEnum.getStatusId().equals(statusId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверяет, необходимо ли сформировать оповещение по eGovData о смене статуса на {@code statusId}.
     *
     * @param statusId идентификатор статуса документа.
     * @return {@code true}, если необходимо сформировать оповещение.
     */
    private boolean isStatusForEGovData(Long statusId) {
        // A status such as APPLICATION_PROCESSED appears only in this list, so it drives the eGov
        // path without a KNP status notification.
        for (DocStatusEnum docStatusEnum : statusesForEGovData) {
            if (docStatusEnum.getStatusId().equals(statusId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверяет, необходимо ли сформировать оповещение по eGovData с документом с кодом {@code docCode}.
     *
     * @param docCode код документа.
     * @return {@code true}, если необходимо сформировать оповещение.
     */
    private boolean isFnoForEGovData(String docCode) {
        // A null docCode returns false because the comparison calls equals on the stored code.
        for (String code : codesForEGovData) {
            if (code.equals(docCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public void sendFnoStatusNotification(Long docId, Long newStatus) {
        // A missing document is logged at error level, and nothing is sent or thrown.
        Document document = getEntityManager().find(Document.class, docId);
        if (document != null) {
            sendFnoStatusNotification(document, newStatus);
        } else {
            logger.error("Could not find a document with id: {}", docId);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void sendFnoStatusNotification(Document document, Long oldStatus, Long newStatus) {
        // Runs in two independent steps: a KNP status notification when newStatus is in
        // statusesToSend, then the eGov queueing. A null newStatus matches neither list, so
        // nothing happens.
        if (needStatusUpdate(newStatus)) {
            try {
                // Falls back to the document's current status, so the caller must pass oldStatus
                // or call this before the document's status is changed; otherwise old and new are
                // equal and the notification is skipped.
                if(oldStatus == null) {
                    oldStatus = document.getDocStatus().getId();
                }
                // Sends only a real change. Example: old 3 and new 3 sends nothing, while old 3
                // and new 5 sends one request.
                if(!newStatus.equals(oldStatus) && oldStatus != null){
                    KnpSonoService port = preparePort();
                    FnoStatusRequest request = new FnoStatusRequest();
                    request.setDocId(document.getId());
                    request.setFnoCode(document.getDocVersion().getDoc().getCode());
                    request.setRegNumber(document.getRegisterNumber());
                    request.setRnn(document.getPayerRnn());
                    request.setIinBin(document.getPayerIin());
                    // A document without a sender type throws here; the exception is caught below
                    // and the notification is dropped.
                    request.setSenderId(document.getSenderType().getId().intValue());
                    // The FNO type stays unset when the document has no declaration type.
                    if(document.getDeclarationType() != null){
                        request.setFnoType(document.getDeclarationType().getId().intValue());
                    }
                    String periodDesc = null;
                    if(document.getDocPeriod() != null) {
                        periodDesc = document.getDocPeriod().getPeriodDesc();
                    }
                    // The tax period string is formed from the report year, the optional period
                    // description and the period dates.
                    request.setTaxPeriod(TaxPeriodUtil.formPeriodString(document.getReportYear(), periodDesc, document.getPeriodStartDate(), document.getPeriodEndDate()));
                    request.setStatusOld(oldStatus.intValue());
                    request.setStatusNew(newStatus.intValue());
                    // The info line is logged after the send, so it appears only when fnoStatus
                    // returned normally.
                    port.fnoStatus(request);
                    logger.info("Sending notification to KNP about FNO status change: doc id {}, old status {}, new status {}", document.getId(), oldStatus, newStatus);
                }
            } catch (Exception e) {
                // Failures are only logged, and the eGov step below still runs.
                logger.warn("Could not send fno status change notification", e);
            }
        }
        // This step lies outside the try block, so an exception from it, such as a document
        // without a version, propagates to the caller.
        if (isStatusForEGovData(newStatus)) {
            defineTypeSendEGovData(document, newStatus);
        }
    }

    /**
     * Passes a null old status, so the old status is taken from the document's current status.
     */
    public void sendFnoStatusNotification(Document document, Long newStatus) {
         sendFnoStatusNotification(document, null, newStatus);
    }

    /**
     * По коду заявления определяет, надо ли формировать оповещение ими в КНП.
     * Eсли надо, метод вызывает {@code prepareEGovDataNotification}, который
     * создает задание на формирование оповещения.
     *
     * @param document   - документ
     * @param statusId - идентификатор статуса заявления
     */
    private void defineTypeSendEGovData(Document document, Long statusId) {
        // Reads the document's code through its version; a null code skips the queueing.
        String code = document.getDocVersion().getDoc().getCode();
        if (code != null && isFnoForEGovData(code)) {
            prepareEGovDataNotification(document, statusId, null);
        }
    }

    /**
     * Создает задание на отправку по eGovData
     *
     * @param document - документ ФНО
     * @param statusId - статус
     * @param statusInfo - сообщение о статусе
     */
    public void prepareEGovDataNotification(Document document, Long statusId,
                                          String statusInfo) {

        // Only documents whose sender is CABINET_NP are queued; all others return without writing
        // anything.
        if (!document.getSenderType().getId().equals(TabSenderType.CABINET_NP.getId())) {
            return;
        }

        // The record is looked up by the document id, so at most one notification is stored per
        // document, and later qualifying status changes for the same document are ignored.
        if (getEntityManager().find(KnpEGovNotification.class, document.getId()) != null ) {
            return;
        }

        KnpEGovNotification eGovNotification = new KnpEGovNotification();
        eGovNotification.setDocumentId(document.getId());
        eGovNotification.setStatusId(statusId);
        eGovNotification.setStatusNote(statusInfo);
        // The sent date is left unset here; sendEGovDataNotification fills it in.
        eGovNotification.setDateCreate(new Date());

        getEntityManager().persist(eGovNotification);
    }

    /**
     * Отправка оповещения по eGovData
     *
     * @param notification - запись на оповещение
     */
    public void sendEGovDataNotification(KnpEGovNotification notification) {
        // Builds an EgovRequest from the stored notification and its document. The request number
        // is the document id, the request type is the document code, the registration date is the
        // accept date, and the status type is always PROCESSED. The status comes from the
        // notification, or from the document's technical status when the notification has none.
        try {
            KnpSonoService port = preparePort();
            EgovRequest request = new EgovRequest();

            // A missing document, a null accept date or a failed registry lookup throws inside the
            // try, so it is logged and the record is still stamped below.
            Document document = getEntityManager().find(Document.class, notification.getDocumentId());

            request.setRequestNumber(document.getId().toString());
            request.setRequestType(document.getDocVersion().getDoc().getCode());

            // The same calendar is reused for the change date further down; the registration date
            // has already been converted into its own XMLGregorianCalendar by then.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(document.getAcceptDate());
            XMLGregorianCalendar xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
            request.setRegistrationDate(xmlDate);

            request.setStatus(notification.getStatusId() != null ? notification.getStatusId().toString() : document.getDocTechStatus().getId().toString());
            request.setStatusInfo(notification.getStatusNote());
            request.setStatusType("PROCESSED");
            // The client IIN/BIN is looked up in the taxpayer registry by the payer's RNN, not
            // taken from the document.
            String iinBin = getService(TaxPayerRegistryService.class).findTaxPayerIinBinByRnn(document.getPayerRnn());
            request.setClientIinBin(iinBin);

            // The change date is the time of sending, not the time of the status change.
            calendar.setTime(new Date());
            xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
            request.setChangeStatusDate(xmlDate);

            port.eGovData(request);
            logger.info("Sending notification to KNP about eGov status change: doc id {}", document.getId());
        } catch (Exception e) {
            logger.warn("Could not send eGov status change notification", e);
        } finally {
            // Runs whether or not the send succeeded, so a failed send is still stamped as sent
            // and merged, and the record is not left pending.
            notification.setDateSent(new Date());
            getEntityManager().merge(notification);
        }
    }

    /**
     * A URL set here wins over configuration, because getKNPServiceWSDL reads the configuration
     * only while the field is null.
     */
    public void setKNPServiceWSDL(URL KNP_WSDL) {
        this.KNP_WSDL = KNP_WSDL;
    }

    /**
     * Resolves the KNP_WSDL_URL parameter on first use and keeps the resulting URL in the field; a
     * malformed value throws MalformedURLException, and a later call tries the configuration
     * again.
     */
    private URL getKNPServiceWSDL() throws ConfigurationException, MalformedURLException, ConfigurationParameterException {
        if (KNP_WSDL == null) {
            String serviceWsdlUrl = Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfiguration.ServerConfigurationParameter.KNP_WSDL_URL);
            KNP_WSDL = new URL(serviceWsdlUrl);
        }
        return KNP_WSDL;
    }

}
