// Stand-in for the companion TS ("soto") system's remote EJBs that the server looks up under soto/ejb/* (TSServiceLocator):
// it takes the 328.00 forms handed over to it, turns each into a declaration with the TS system's own FnoDataConverter and
// keeps it in memory, and answers the look-ups, status operations, motivated refusals and history entries from what it kept.
// For NI's TS screens it also stands in for the system's facades that the client looks up by name (SotoRequestFacade,
// SotoReportingFacade, SotoRegistryFacade, SotoGuidesHistoryFacade): requests and monitoring reports made of the declarations
// it keeps, the reference loads' history. What other member states send arrives as files in ../data/soto/incoming:
// declarations/*.properties and requests/*.properties, the properties of one incoming declaration or request each (dates
// dd.MM.yyyy, enumerations by name), taken in (and renamed .received) at the next search of their journal; a declaration
// naming the request id of an outgoing request answers it. It makes no registries: they and their log stay empty.
// A declaration that only the system's REST gateway (RestGatewayPeer, the outgoing declarations journal's) holds is looked up
// there, as the one system's entity with its motivated refusal.
// The container deploys the beans with the others; mappedName or name gives each the name the code looks up.
package peers;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote;
import com.epam.sono.business.server.impl.ts.api.SotoFnoFacadeRemote;
import com.epam.sono.business.server.impl.ts2.restclient.DeclProcessRestClient;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalRecordData;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.facade.ejb.api.remote.ts.SotoGuidesHistoryFacadeRemote;
import com.epam.sono.facade.ejb.api.remote.ts.SotoRegistryFacadeRemote;
import com.epam.sono.facade.ejb.api.remote.ts.SotoReportingFacadeRemote;
import com.epam.sono.facade.ejb.api.remote.ts.SotoRequestFacadeRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.soto.business.server.impl.fno.check.ts.api.SotoFnoFlkFacadeRemote;
import com.epam.soto.persistence.converters.FnoDataConverter;
import com.epam.soto.persistence.dto.data.DeclarationProcessingResultDTO;
import com.epam.soto.persistence.dto.data.GuidesHistoryDTO;
import com.epam.soto.persistence.entity.data.DeclarationBase;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;
import com.epam.soto.persistence.entity.data.DeclarationRequestType;
import com.epam.soto.persistence.entity.data.GuidesHistory;
import com.epam.soto.persistence.entity.data.Registry;
import com.epam.soto.persistence.entity.data.RequestHistory;
import com.epam.soto.persistence.entity.search.GuidesHistoryFilter;
import com.epam.soto.persistence.entity.search.GuidesHistoryResult;
import com.epam.soto.persistence.entity.search.IncomingRequestFilter;
import com.epam.soto.persistence.entity.search.IncomingRequestList;
import com.epam.soto.persistence.entity.search.OutgoingRequestFilter;
import com.epam.soto.persistence.entity.search.OutgoingRequestList;
import com.epam.soto.persistence.entity.search.PagingData;
import com.epam.soto.persistence.entity.search.RegistryHistoryFilter;
import com.epam.soto.persistence.entity.search.RegistryHistoryResult;
import com.epam.soto.persistence.entity.search.SearchFilter;
import com.epam.soto.persistence.entity.search.StringSearchConstraint;
import com.epam.soto.persistence.request.CheckRequestResult;
import com.epam.soto.persistence.request.CheckRequestResultHolder;
import com.epam.soto.persistence.request.CheckRequestResultType;
import com.epam.soto.persistence.request.InsertRequestResult;
import com.epam.soto.persistence.request.RequestFlkError;
import com.epam.soto.reports.monitoring.AbstactReportResponse;
import com.epam.soto.reports.monitoring.ReportListFilter;
import com.epam.soto.reports.monitoring.ReportListIDRequest;
import com.epam.soto.reports.monitoring.ReportListResponse;
import com.epam.soto.reports.monitoring.list.ReportItem;
import com.epam.soto.reports.monitoring.list.ReportStatus;
import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationHistory;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.HistoryActionType;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;
import com.epam.soto.persistence.entity.data.IncomingDeclarationType;
import com.epam.soto.persistence.entity.data.MotivatedRefusal;
import com.epam.soto.persistence.entity.data.MotivatedRefusalRecord;
import com.epam.soto.persistence.entity.data.ProcessDeclarationResult;
import com.epam.soto.persistence.entity.data.RegistrationType;
import com.epam.soto.persistence.entity.search.DocumentErrors;
import com.epam.soto.persistence.entity.search.IncomingDeclarationFilter;
import com.epam.soto.persistence.entity.search.IncomingDeclarationList;
import com.epam.soto.persistence.entity.search.OutgoingDeclarationFilter;
import com.epam.soto.persistence.entity.search.OutgoingDeclarationList;
import com.epam.soto.persistence.entity.store.DeclarationAcceptOnPaperStoreParameters;
import com.epam.soto.persistence.entity.store.DeclarationOperation;
import com.epam.soto.persistence.entity.store.DeclarationRejectParameters;
import com.epam.soto.persistence.entity.store.DeclarationStoreParameters;
import com.epam.soto.persistence.entity.store.MotivatedRefusalParameters;
import com.epam.soto.perstence.entity.flk.PayerIdValidationError;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.ejb.Stateless;
import javax.interceptor.ExcludeDefaultInterceptors;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Keeps every bean's state in the shared static maps and lists at the top, so a form processed by
 * Fno, a status set through Declarations, a request from Requests and a report from Reporting all
 * work on one store. The counter IDS numbers declarations, requests and reports alike, so their
 * ids never collide, while each history list numbers its entries by its own size plus one. The
 * inbox folders are read only when findIncomingDeclarations or findIncomingRequests runs, so files
 * dropped there appear in no other query until one of those searches has run. Searches test each
 * criterion with is and in, sort by id and cut one page with page, which also writes the total
 * into the filter's paging data.
 */
public final class SotoPeer {

    public static final Map<Long, Declaration> DECLARATIONS = new ConcurrentHashMap<>();
    public static final List<DeclarationHistory> HISTORY = new CopyOnWriteArrayList<>();
    public static final Map<Long, DeclarationRequest> REQUESTS = new ConcurrentHashMap<>();
    public static final List<RequestHistory> REQUEST_HISTORY = new CopyOnWriteArrayList<>();
    public static final Map<Long, ReportItem> REPORTS = new ConcurrentHashMap<>();
    public static final List<GuidesHistory> GUIDES_HISTORY = new CopyOnWriteArrayList<>();
    /** the incoming declarations as their journal lists them, by the id of the declaration kept for each */
    public static final Map<Long, IncomingDeclaration> INCOMING = new ConcurrentHashMap<>();
    static final String SYSTEM = "SYSTEM_SOTO_USER";
    private static final AtomicLong IDS = new AtomicLong();
    /** the report each monitoring order asks for, and the status of the declarations it lists (any status: null) */
    private static final Map<String, ReportType> REPORT_TYPES = Map.ofEntries(Map.entry("ConfirmedSentRequest",
            ReportType.DECLARATION_CONFIRMED_SENT), Map.entry("NotSentByStatusRequest", ReportType.DECLARATION_NOT_SENT_BY_STATUS),
            Map.entry("StatusRegisteredDeclarationRequest", ReportType.DECLARATION_REGISTERED), Map.entry("PaperReceivedRequest",
            ReportType.DECLARATION_PAPER_RECEIVED), Map.entry("RejectedRequest", ReportType.DECLARATION_REJECTED),
            Map.entry("NotPresentDeclarationRequest", ReportType.DECLARATION_NOT_PRESENTED), Map.entry("ConfirmedNotSentRequest",
            ReportType.DECLARATION_CONFIRMED_AND_NOT_SENT), Map.entry("RevokedByDeleteRequest", ReportType.DECLARATION_REVOKED_BY_DELETE),
            Map.entry("RevokedByReplaceRequest", ReportType.DECLARATION_REVOKED_BY_REPLACE), Map.entry("OutgoingRequest",
            ReportType.DECLARATION_SENT), Map.entry("IncomingRequest", ReportType.DECLARATION_INCOMING), Map.entry("IncomingRefusedRequest",
            ReportType.DECLARATION_INCOMING_ERROR));
    private static final Map<ReportType, DeclarationStatus> REPORT_STATUS = Map.of(ReportType.DECLARATION_CONFIRMED_SENT,
            DeclarationStatus.CONFIRMED, ReportType.DECLARATION_CONFIRMED_AND_NOT_SENT, DeclarationStatus.CONFIRMED,
            ReportType.DECLARATION_REGISTERED, DeclarationStatus.REGISTERED, ReportType.DECLARATION_PAPER_RECEIVED,
            DeclarationStatus.PAPER_RECEIVED, ReportType.DECLARATION_REJECTED, DeclarationStatus.CONFIRM_REJECTED,
            ReportType.DECLARATION_NOT_PRESENTED, DeclarationStatus.NOT_PRESENTED, ReportType.DECLARATION_REVOKED_BY_DELETE,
            DeclarationStatus.RECALLED_BY_DELETE, ReportType.DECLARATION_REVOKED_BY_REPLACE, DeclarationStatus.RECALLED_BY_REPLACE,
            ReportType.DECLARATION_SENT, DeclarationStatus.SENDED);

    /** the filter's page of the rows, its paging data given the total */
    static <T> List<T> page(List<T> rows, SearchFilter filter) {
        PagingData p = filter.getPagingData();
        p.setTotal(rows.size());
        int from = Math.min(rows.size(), p.getPageNumber() * p.getPageSize());
        return new ArrayList<>(rows.subList(from, p.getPageSize() > 0 ? Math.min(rows.size(), from + p.getPageSize()) : rows.size()));
    }

    /** an unset criterion matches anything; text as the constraint says (a whole by default), any other value as a whole */
    static boolean is(Object want, Object have, StringSearchConstraint how) {
        if (want == null || "".equals(want)) {
            return true;
        }
        String w = want.toString().toLowerCase();
        String h = Objects.toString(have, "").toLowerCase();
        return how == StringSearchConstraint.CONTAINS ? h.contains(w) : how == StringSearchConstraint.STARTS ? h.startsWith(w) : h.equals(w);
    }

    static boolean in(Date date, Date from, Date to) {
        return (from == null || date != null && !date.before(from)) && (to == null || date != null && !date.after(to));
    }
    private static final Map<DeclarationOperation, DeclarationStatus> STATUS = Map.of(DeclarationOperation.CITS_REQUEST,
            DeclarationStatus.CITS_REQUESTED, DeclarationOperation.CITS_RESPONCE, DeclarationStatus.CITS_RESPONCE_RECIEVED,
            DeclarationOperation.CONFIRM, DeclarationStatus.CONFIRMED, DeclarationOperation.REJECT, DeclarationStatus.CONFIRM_REJECTED);

    /** The latest declaration kept for the form's registration number, or null. */
    static Declaration byNumber(String regNum) {
        return DECLARATIONS.values().stream().filter(d -> regNum.equals(d.getIntFnoRegNumber()))
                .max((a, b) -> a.getId().compareTo(b.getId())).orElse(null);
    }

    /** the gateway's declaration as this system's entity: the properties of the same name (enumerations by name), its refusal */
    static Declaration fromGateway(DeclarationData data) throws Exception {
        if (data == null) {
            return null;
        }
        Declaration d = new Declaration();
        for (PropertyDescriptor to : Introspector.getBeanInfo(Declaration.class).getPropertyDescriptors()) {
            for (PropertyDescriptor from : Introspector.getBeanInfo(DeclarationData.class).getPropertyDescriptors()) {
                Object value = from.getName().equals(to.getName()) && from.getReadMethod() != null && to.getWriteMethod() != null
                        ? from.getReadMethod().invoke(data) : null;
                Class<?> type = to.getPropertyType();
                if (value instanceof AbstractEnum && AbstractEnum.class.isAssignableFrom(type) && !type.isInstance(value)) {
                    value = AbstractEnum.valueOf(type.asSubclass(AbstractEnum.class), ((AbstractEnum) value).name());
                }
                if (value != null && (type.isInstance(value) || type.isPrimitive())) {
                    to.getWriteMethod().invoke(d, value);
                }
            }
        }
        MotivatedRefusalData m = DeclProcessRestClient.findMotivatedRefusal(data.getId());
        if (m != null) {
            List<MotivatedRefusalType> types = new ArrayList<>();
            for (MotivatedRefusalRecordData given : m.getMotivatedRefusalRecords()) {
                types.add(given.getRefusalType());
            }
            refuse(d, m.getViolations(), m.getIntFnoRegNumber(), m.getInspectorName(), m.getHeadOfTaxDepartmentName(), m.getFormDate(), types);
        }
        return d;
    }

    /** Hangs a motivated refusal with one record a reason on the declaration. */
    static void refuse(Declaration d, String violations, String regNumber, String inspector, String head, java.util.Date formDate,
                       List<MotivatedRefusalType> types) {
        MotivatedRefusal r = new MotivatedRefusal();
        r.setDeclaration(d);
        r.setViolations(violations);
        r.setIntFnoRegNumber(regNumber);
        r.setInspectorName(inspector);
        r.setHeadOfTaxDepartmentName(head);
        r.setFormDate(formDate);
        List<MotivatedRefusalRecord> records = new ArrayList<>();
        for (MotivatedRefusalType type : types) {
            MotivatedRefusalRecord record = new MotivatedRefusalRecord();
            record.setRefusalType(type);
            record.setRefusal(r);
            records.add(record);
        }
        r.setMotivatedRefusalRecords(records);
        d.setMotivatedRefusal(r);
    }

    /** Sets each bean property the properties name: text, dd.MM.yyyy dates, numbers, flags and enumerations by name; a list
     * (a declaration's document: its commodities, contracts, specs, a commodity's transportDocuments) gets a row filled the
     * same way from the properties under each {@code <list>.<n>.} prefix, in the order of n, and none when there are none. */
    static <T> T fill(T bean, Properties p) throws Exception {
        for (PropertyDescriptor d : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
            String v = p.getProperty(d.getName());
            Class<?> t = d.getPropertyType();
            if (t == List.class && d.getWriteMethod() != null
                    && d.getReadMethod().getGenericReturnType() instanceof ParameterizedType g) {
                Map<Integer, Properties> rows = new TreeMap<>();
                for (String key : p.stringPropertyNames()) {
                    String[] parts = key.split("\\.", 3);
                    if (parts.length == 3 && parts[0].equals(d.getName())) {
                        rows.computeIfAbsent(Integer.valueOf(parts[1]), n -> new Properties()).setProperty(parts[2], p.getProperty(key));
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Properties row : rows.values()) {
                    list.add(fill(((Class<?>) g.getActualTypeArguments()[0]).getConstructor().newInstance(), row));
                }
                d.getWriteMethod().invoke(bean, list);
                continue;
            }
            if (v == null || d.getWriteMethod() == null) {
                continue;
            }
            Object value = t == Date.class ? new SimpleDateFormat("dd.MM.yyyy").parse(v) : t == BigDecimal.class ? new BigDecimal(v)
                    : t == Boolean.class ? Boolean.valueOf(v) : t == Integer.class ? Integer.valueOf(v) : t == Long.class ? Long.valueOf(v)
                    : AbstractEnum.class.isAssignableFrom(t) ? AbstractEnum.valueOf(t.asSubclass(AbstractEnum.class), v)
                    : t.isEnum() ? Enum.valueOf(t.asSubclass(Enum.class), v) : v;
            d.getWriteMethod().invoke(bean, value);
        }
        return bean;
    }

    /** the properties of each file not taken yet in the inbox's folder, the file then renamed as received */
    static List<Properties> receive(String folder) {
        List<Properties> received = new ArrayList<>();
        File[] files = new File("../data/soto/incoming", folder).listFiles((f, n) -> n.endsWith(".properties"));
        for (File f : files == null ? new File[0] : files) {
            Properties p = new Properties();
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (f.renameTo(new File(f.getPath() + ".received"))) {
                received.add(p);
                System.out.println("SotoPeer: received " + f);
            }
        }
        return received;
    }

    /** a step of a kept declaration's history */
    static void history(Long declId, HistoryActionType type, String login, String description) {
        DeclarationHistory h = new DeclarationHistory();
        h.setId((long) HISTORY.size() + 1);
        h.setDeclId(declId);
        h.setTimeStamp(new Date());
        h.setHistoryActionType(type);
        h.setLogin(login);
        h.setDescription(description);
        h.setDirection(DECLARATIONS.get(declId).getDirection());
        h.setStatus(DECLARATIONS.get(declId).getStatus());
        HISTORY.add(h);
    }

    /** Takes in the declarations other member states sent: kept as incoming ones, listed in their journal; one that answers an
     * outgoing request marks the request found. */
    static synchronized void receiveDeclarations() {
        for (Properties p : receive("declarations")) {
            try {
                Declaration d = fill(new Declaration(), p);
                IncomingDeclaration i = fill(new IncomingDeclaration(), p);
                d.setId(IDS.incrementAndGet());
                i.setId(d.getId());
                d.setDirection(EntityDirection.INCOMING);
                i.setDirection(EntityDirection.INCOMING);
                i.setType(i.getType() == null ? IncomingDeclarationType.ORDINARY : i.getType());
                i.setFlkIdErrorReceived(Boolean.TRUE.equals(i.getFlkIdErrorReceived()));
                i.setIsIncomingRecallPresent(false);
                i.setRegistryCreateDate(new Date());
                DECLARATIONS.put(d.getId(), d);
                INCOMING.put(i.getId(), i);
                history(d.getId(), HistoryActionType.INCOMING_DECLARATION_FROM_TS_COUNTRY, SYSTEM, d.getCountryBuyer());
                DeclarationRequest asked = REQUESTS.values().stream().filter(r -> r.getDirection() == EntityDirection.OUTGOING
                        && r.getRequestId().equals(i.getRequestId())).findFirst().orElse(null);
                if (asked != null) {
                    history(d.getId(), HistoryActionType.RECEIVED_DECLARATION_FROM_REQUEST, SYSTEM, asked.getRequestId());
                    asked.setStatus(DeclarationRequestStatus.FOUND);
                    asked.setStatusUpdateDate(new Date());
                    asked.setNewRequest(false);
                    Requests.history(asked, null, SYSTEM);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Declaration apply(DeclarationStoreParameters p) {
        Declaration d = DECLARATIONS.get(p.getDeclarationId());
        DeclarationStatus status = STATUS.get(p.getOperation());
        if (status == null) {
            throw new UnsupportedOperationException(p.getOperation().name());
        }
        d.setStatus(status);
        System.out.println("SotoPeer: declaration " + d.getId() + " of " + d.getIntFnoRegNumber() + " " + status.name());
        return d;
    }

    @Stateless(name = "SotoPeerFno", mappedName = SotoFnoFacadeRemote.SERVICE_JNDI)
    @ExcludeDefaultInterceptors
    public static class Fno implements SotoFnoFacadeRemote {

        /** flkErrors and warnings as TSServiceImpl passes them; errors present make the declaration one with FLK errors. */
        @Override
        public DeclarationProcessingResultDTO processFno(FnoData fnoData, String flkErrors, String warnings, RegistrationType rt,
                boolean manual) throws BusinessException {
            Declaration d = new FnoDataConverter().convert(fnoData, true, true, flkErrors, warnings, null,
                    new FnoDataConverter.ServiceDelegateCallback() {
                        public Declaration getDeclarationByFnoRegNumber(String regNum) {
                            return byNumber(regNum);
                        }

                        /** recalls go to the REST gateway: no revoked declaration is kept here */
                        public boolean isRevokedDeclarationExists(String xmlId) {
                            return false;
                        }
                    });
            d.setId(IDS.incrementAndGet());
            d.setDocId(fnoData.getDocumentId());
            DECLARATIONS.put(d.getId(), d);
            System.out.println("SotoPeer: form " + d.getIntFnoRegNumber() + " kept as declaration " + d.getId() + ", FLK errors: " + flkErrors);
            DeclarationProcessingResultDTO result = new DeclarationProcessingResultDTO(d.getDocId(), flkErrors != null, flkErrors);
            result.setDeclarationId(d.getId());
            result.setDeclaration(d);
            return result;
        }

        @Override
        public DeclarationProcessingResultDTO saveError(FnoData fnoData, String errors, String warnings, RegistrationType rt, boolean error) {
            try {
                return processFno(fnoData, errors, warnings, rt, true);
            } catch (BusinessException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public DeclarationProcessingResultDTO processFno(FnoData fnoData, String regNum, RegistrationType rt, boolean manual) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void saveDecl(DeclarationProcessingResultDTO dpr) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void recallFno(Long orgDeclId, Long recDeclId, Date recRegDate, Long recId, String recRegNum, String recRegRsn) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void recallEasyFno(String orgRegNumber, String recallRegNumber) {
            throw new UnsupportedOperationException();
        }
    }

    @Stateless(name = "SotoPeerDeclaration", mappedName = SotoDeclarationFacadeRemote.SERVICE_JNDI)
    @ExcludeDefaultInterceptors
    public static class Declarations extends AbstractFacadeBean implements SotoDeclarationFacadeRemote {

        @Override
        public Declaration findDeclaration(Long declarationId, boolean loadDocument, boolean loadErrors) {
            try {
                return DECLARATIONS.containsKey(declarationId) ? DECLARATIONS.get(declarationId)
                        : fromGateway(DeclProcessRestClient.findDeclaration(declarationId));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Declaration findDeclarationByNumber(String regNum) {
            try {
                return byNumber(regNum) != null ? byNumber(regNum) : fromGateway(DeclProcessRestClient.findDeclarationByRegNumber(regNum));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ProcessDeclarationResult processDeclaration(DeclarationStoreParameters params) {
            ProcessDeclarationResult result = new ProcessDeclarationResult();
            result.setDeclaration(apply(params));
            return result;
        }

        @Override
        public Declaration processMotivatedRefusal(MotivatedRefusalParameters m, DeclarationRejectParameters params) {
            Declaration d = apply(params);
            refuse(d, m.getViolations(), m.getIntFnoRegNumber(), m.getInspectorName(), m.getHeadOfTaxDepartmentName(), m.getFormDate(),
                    m.getReasonsOfRefusalList());
            return d;
        }

        @Override
        public void createDeclarationHistory(long declId, Date date, HistoryActionType type) {
            DeclarationHistory h = new DeclarationHistory();
            h.setDeclId(declId);
            h.setTimeStamp(date);
            h.setHistoryActionType(type);
            h.setStatus(DECLARATIONS.get(declId).getStatus());
            HISTORY.add(h);
        }

        @Override
        public List<Long> filterConfirmedDocIds(List<Long> declIds) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object[] findOriginalDeclarationMarkInfo(String regNum) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Declaration> findDeclarationsByNumber(String regNum) {
            throw new UnsupportedOperationException();
        }

        @Override
        public OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter) {
            throw new UnsupportedOperationException();
        }

        /** the declarations received from other member states that match each criterion the filter sets */
        @Override
        public IncomingDeclarationList findIncomingDeclarations(IncomingDeclarationFilter f) {
            receiveDeclarations();
            List<IncomingDeclaration> found = INCOMING.values().stream().filter(d -> is(f.getCno(), d.getCno(), null)
                    && is(f.getType(), d.getType(), null) && is(f.getIdSeller(), d.getIdSeller(), null) && is(f.getIdBuyer(), d.getIdBuyer(), null)
                    && is(f.getNameSeller(), d.getNameSeller(), f.getNameSellerSearchConstraint())
                    && is(f.getNameBuyer(), d.getNameBuyer(), f.getNameBuyerSearchConstraint()) && is(f.getCountryBuyer(), d.getCountryBuyer(), null)
                    && is(f.getMarkNum(), d.getMarkNum(), null) && in(d.getMarkDate(), f.getMarkStartDate(), f.getMarkEndDate())
                    && is(f.getRequestId(), d.getRequestId(), null) && is(f.getDeclarationPresentType(), d.getPresentType(), null)
                    && in(d.getPaperDate(), f.getPaperStartDate(), f.getPaperEndDate()))
                    .sorted((a, b) -> a.getId().compareTo(b.getId())).collect(Collectors.toList());
            return new IncomingDeclarationList(f.getPagingData(), page(found, f));
        }

        @Override
        public Collection<DeclarationOperation> getAvailableOperations(Long declarationId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean checkDeclarationExists(Long orgDeclId, DeclarationStatus declStatus) {
            throw new UnsupportedOperationException();
        }

        /** an incoming declaration's paper copy received on the date given, by the calling inspector */
        @Override
        public ProcessDeclarationResult acceptDeclaration(DeclarationAcceptOnPaperStoreParameters params) {
            INCOMING.get(params.getDeclarationId()).setPaperDate(params.getPaperDate());
            history(params.getDeclarationId(), HistoryActionType.INCOMING_DECLARATION_PAPER_ACCEPT, getCurrentAccount().getLogin(), null);
            ProcessDeclarationResult result = new ProcessDeclarationResult();
            result.setDeclaration(DECLARATIONS.get(params.getDeclarationId()));
            return result;
        }

        @Override
        public MotivatedRefusal findMotivatedRefusal(Long orgDeclId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void removeMotivatedRefusal(Long orgDeclId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public DocumentErrors findErrorsForDeclaration(String regNum, EntityDirection direction) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<DeclarationHistory> findDeclarationHistory(Long orgDeclId) {
            return HISTORY.stream().filter(h -> orgDeclId.equals(h.getDeclId())).collect(Collectors.toList());
        }
    }

    @Stateless(name = "SotoPeerFnoFlk", mappedName = SotoFnoFlkFacadeRemote.SERVICE_JNDI)
    @ExcludeDefaultInterceptors
    public static class FnoFlk implements SotoFnoFlkFacadeRemote {

        @Override
        public Collection<PayerIdValidationError> validatePayer(String payerId, String inn, String name, boolean isFlkException) {
            throw new UnsupportedOperationException();
        }
    }

    @Stateless(name = "SotoRequestFacade")
    @ExcludeDefaultInterceptors
    public static class Requests extends AbstractFacadeBean implements SotoRequestFacadeRemote {

        static List<DeclarationRequest> find(EntityDirection direction, Predicate<DeclarationRequest> filter) {
            return REQUESTS.values().stream().filter(r -> r.getDirection() == direction && filter.test(r))
                    .sorted((a, b) -> a.getId().compareTo(b.getId())).collect(Collectors.toList());
        }

        @Override
        public OutgoingRequestList findOutgoingRequests(OutgoingRequestFilter f) {
            List<DeclarationRequest> found = find(EntityDirection.OUTGOING, r -> is(f.getCno(), r.getCno(), null)
                    && is(f.getStatus(), r.getStatus(), null) && is(f.getIdSeller(), r.getIdSeller(), null)
                    && is(f.getIdBuyer(), r.getIdBuyer(), null) && is(f.getNameBuyer(), r.getNameBuyer(), f.getNameBuyerSearchConstraint())
                    && is(f.getNameSeller(), r.getNameSeller(), f.getNameSellerSearchConstraint())
                    && is(f.getMarkNumber(), r.getMarkNum(), null) && is(f.getRequestId(), r.getRequestId(), null)
                    && is(f.getRequestType(), r.getRequestType(), null) && in(r.getDateForm(), f.getStartDateForm(), f.getEndDateForm()));
            return new OutgoingRequestList(f.getPagingData(), page(found, f));
        }

        /** Takes in the requests other member states sent, received now and new. */
        static synchronized void receiveRequests() {
            for (Properties p : receive("requests")) {
                try {
                    DeclarationRequest req = fill(new DeclarationRequest(), p);
                    req.setId(IDS.incrementAndGet());
                    req.setDirection(EntityDirection.INCOMING);
                    req.setRegDate(new Date());
                    req.setDateForm(req.getDateForm() == null ? req.getRegDate() : req.getDateForm());
                    req.setStatus(DeclarationRequestStatus.RECEIVED);
                    req.setStatusUpdateDate(req.getRegDate());
                    req.setNewRequest(true);
                    REQUESTS.put(req.getId(), req);
                    history(req, HistoryActionType.INCOMING_REQUEST_REGISTRY_RECEIVED, SYSTEM);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        @Override
        public IncomingRequestList findIncomingRequests(IncomingRequestFilter f) {
            receiveRequests();
            List<DeclarationRequest> found = find(EntityDirection.INCOMING, r -> is(f.getCno(), r.getCno(), null)
                    && is(f.getStatus(), r.getStatus(), null) && is(f.getIdSeller(), r.getIdSeller(), null)
                    && is(f.getIdBuyer(), r.getIdBuyer(), null) && is(f.getMarkNumber(), r.getMarkNum(), null)
                    && is(f.getRequestId(), r.getRequestId(), null) && is(f.getRequestType(), r.getRequestType(), null)
                    && in(r.getDateForm(), f.getStartDateForm(), f.getEndDateForm()));
            return new IncomingRequestList(f.getPagingData(), page(found, f));
        }

        /** keeps a request that names its seller, buyer and (for a reason other than absence) the reason, as created by the
         * calling inspector in their department */
        @Override
        public InsertRequestResult insertRequest(DeclarationRequest req) {
            InsertRequestResult result = new InsertRequestResult();
            if (Objects.toString(req.getIdSeller(), "").isBlank()) {
                result.getFlkErrors().add(RequestFlkError.ID_SELLER_ABSENT);
            }
            if (Objects.toString(req.getIdBuyer(), "").isBlank()) {
                result.getFlkErrors().add(RequestFlkError.ID_BUYER_ABSENT);
            }
            if (req.getRequestType() != DeclarationRequestType.ABSENCE_ELECTRONIC_STATEMENT
                    && Objects.toString(req.getReasonContent(), "").isBlank()) {
                result.getFlkErrors().add(RequestFlkError.FORMATION_REASON_EMPTY);
            }
            if (result.getFlkErrors().isEmpty()) {
                req.setId(IDS.incrementAndGet());
                req.setRequestId(String.valueOf(req.getId()));
                req.setDirection(EntityDirection.OUTGOING);
                req.setDateForm(new Date());
                req.setStatus(DeclarationRequestStatus.CREATED);
                req.setStatusUpdateDate(req.getDateForm());
                req.setNewRequest(true);
                AccountLite inspector = getCurrentAccount();
                req.setCno(inspector.getTaxDepartment().getDepartmentCode());
                req.setIntInspectorLogin(inspector.getLogin());
                req.setIntInspectorName(inspector.getFullname());
                REQUESTS.put(req.getId(), req);
                history(req, HistoryActionType.OUTGOING_REQUEST_CREATED, req.getIntInspectorLogin());
                INCOMING.values().stream().filter(d -> Objects.equals(d.getMarkNum(), req.getMarkNum())).forEach(d ->
                        SotoPeer.history(d.getId(), HistoryActionType.OUTGOING_REQUEST_CREATED, req.getIntInspectorLogin(), req.getRequestId()));
            }
            return result;
        }

        /** the request id of a kept request for the same declaration mark and parties, or null */
        @Override
        public String checkExistence(DeclarationRequest req) {
            return REQUESTS.values().stream().filter(r -> r.getDirection() == EntityDirection.OUTGOING
                    && Objects.equals(r.getMarkNum(), req.getMarkNum()) && Objects.equals(r.getIdSeller(), req.getIdSeller())
                    && Objects.equals(r.getIdBuyer(), req.getIdBuyer())).map(DeclarationRequest::getRequestId).findFirst().orElse(null);
        }

        @Override
        public boolean processRequest(DeclarationRequest req) {
            if (REQUESTS.replace(req.getId(), req) == null) {
                return false;
            }
            history(req, req.getStatus() == DeclarationRequestStatus.PROCESSED ? HistoryActionType.INCOMING_REQUEST_PROCESSED : null,
                    getCurrentAccount().getLogin());
            return true;
        }

        /** a request already made for the declaration; an absence request for a declaration received from the other member
         * state, or another one for a declaration that is not */
        @Override
        public CheckRequestResult checkRequest(DeclarationRequest req) {
            CheckRequestResult result = new CheckRequestResult();
            String existing = checkExistence(req);
            boolean declared = INCOMING.values().stream().map(DeclarationBase::getMarkNum).anyMatch(m -> Objects.equals(m, req.getMarkNum()));
            if (existing != null) {
                CheckRequestResultHolder holder = new CheckRequestResultHolder(CheckRequestResultType.REQUEST_ALREADY_EXISTS);
                holder.getInfoHolder().put("inspectorName", REQUESTS.get(Long.valueOf(existing)).getIntInspectorName());
                result.getCheckRequestResultHolders().add(holder);
            } else if (declared == (req.getRequestType() == DeclarationRequestType.ABSENCE_ELECTRONIC_STATEMENT)) {
                result.getCheckRequestResultHolders().add(new CheckRequestResultHolder(declared
                        ? CheckRequestResultType.REQUEST_TYPE_MISMATCHED : CheckRequestResultType.REQUEST_TYPE_2_OR_3_AND_DECLARATION_NOT_EXISTS));
            }
            return result;
        }

        @Override
        public List<RequestHistory> findRequestHistory(Long reqId) {
            return REQUEST_HISTORY.stream().filter(h -> reqId.equals(h.getReqId())).collect(Collectors.toList());
        }

        static void history(DeclarationRequest req, HistoryActionType type, String login) {
            RequestHistory h = new RequestHistory();
            h.setId((long) REQUEST_HISTORY.size() + 1);
            h.setReqId(req.getId());
            h.setTimeStamp(new Date());
            h.setLogin(login);
            h.setStatus(req.getStatus());
            h.setDirection(req.getDirection());
            h.setComment(req.getResponseComment());
            h.setHistoryActionType(type);
            REQUEST_HISTORY.add(h);
        }
    }

    @Stateless(name = "SotoReportingFacade")
    @ExcludeDefaultInterceptors
    public static class Reporting implements SotoReportingFacadeRemote {

        static ReportListResponse response(List<ReportItem> items) {
            ReportListResponse response = new ReportListResponse();
            response.setReports(items);
            return response;
        }

        @Override
        public AbstactReportResponse generateReport(AbstractReportRequest request) {
            return response(List.of(REPORTS.get(generateReport2(request))));
        }

        /** the kept declarations of the report's status submitted in its period, a line each, as an Excel sheet in a zip */
        @Override
        public Long generateReport2(AbstractReportRequest request) {
            ReportType type = REPORT_TYPES.get(request.getClass().getSimpleName());
            DeclarationStatus status = REPORT_STATUS.get(type);
            SimpleDateFormat dates = new SimpleDateFormat("dd.MM.yyyy");
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            HSSFWorkbook book = new HSSFWorkbook();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                Sheet sheet = book.createSheet(type.name());
                String[] head = {"Рег. номер", "Дата", "БИН/ИИН покупателя", "Покупатель", "БИН/ИИН продавца", "Продавец", "Статус"};
                Row first = sheet.createRow(0);
                for (int i = 0; i < head.length; i++) {
                    first.createCell(i).setCellValue(head[i]);
                }
                DECLARATIONS.values().stream().filter(d -> (status == null ? type != ReportType.DECLARATION_NOT_SENT_BY_STATUS
                        || d.getStatus() != DeclarationStatus.SENDED : d.getStatus() == status) && d.getDirection() != EntityDirection.INCOMING
                        && in(d.getIntSubmitDate(), request.getStartPeriod(), request.getEndPeriod())).forEach(d -> {
                            Row row = sheet.createRow(sheet.getLastRowNum() + 1);
                            String[] cells = {d.getIntFnoRegNumber(), d.getIntSubmitDate() == null ? "" : dates.format(d.getIntSubmitDate()),
                                d.getIdBuyer(), d.getNameBuyer(), d.getIdSeller(), d.getNameSeller(), String.valueOf(d.getStatus())};
                            for (int i = 0; i < cells.length; i++) {
                                row.createCell(i).setCellValue(cells[i]);
                            }
                        });
                out.putNextEntry(new ZipEntry(type.name() + ".xls"));
                book.write(out);
                out.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ReportItem item = new ReportItem(IDS.incrementAndGet(), new Date(), type, ReportStatus.FINISHED, request.getLogin(), zip.toByteArray());
            REPORTS.put(item.getId(), item);
            System.out.println("SotoPeer: report " + item.getId() + " " + type + " by " + request.getLogin());
            return item.getId();
        }

        @Override
        public AbstactReportResponse getReport(ReportListIDRequest list) {
            return response(list.getList().stream().map(REPORTS::get).filter(Objects::nonNull).collect(Collectors.toList()));
        }

        @Override
        public ReportItem getReport(Long id) {
            return REPORTS.get(id);
        }

        @Override
        public ReportListResponse getReportList(ReportListFilter filter) {
            return response(REPORTS.values().stream().filter(r -> (filter.getReportType() == null || r.getType() == filter.getReportType())
                    && in(r.getDate(), filter.getStartPeriod(), filter.getEndPeriod()))
                    .sorted((a, b) -> a.getId().compareTo(b.getId())).collect(Collectors.toList()));
        }

        @Override
        public AbstactReportResponse removeReportList(ReportListIDRequest list) {
            return response(list.getList().stream().map(REPORTS::remove).filter(Objects::nonNull).collect(Collectors.toList()));
        }
    }

    @Stateless(name = "SotoRegistryFacade")
    @ExcludeDefaultInterceptors
    public static class Registries implements SotoRegistryFacadeRemote {

        @Override
        public Collection<Registry> getAllRegistries() {
            return new ArrayList<>();
        }

        @Override
        public RegistryHistoryResult getHistory(RegistryHistoryFilter filter) {
            return new RegistryHistoryResult(filter.getPagingData(), page(new ArrayList<>(), filter));
        }
    }

    @Stateless(name = "SotoGuidesHistoryFacade")
    @ExcludeDefaultInterceptors
    public static class GuidesHistories implements SotoGuidesHistoryFacadeRemote {

        @Override
        public GuidesHistoryResult getGuidesHistory(GuidesHistoryFilter f) {
            List<GuidesHistory> found = GUIDES_HISTORY.stream().filter(h -> in(h.getActionStamp(), f.getStartDate(), f.getEndDate())
                    && is(f.getUserFullName(), h.getUserFullName(), f.getUserFullNameConstraint())
                    && is(f.getGuide(), h.getGuide(), f.getGuideConstraint())).collect(Collectors.toList());
            return new GuidesHistoryResult(f.getPagingData(), page(found, f));
        }

        /** a reference load: its start, action, file and reference, who made it and from where */
        @Override
        public void saveAction(GuidesHistoryDTO dto) {
            GuidesHistory h = new GuidesHistory();
            h.setId((long) GUIDES_HISTORY.size() + 1);
            h.setActionStamp(dto.getStartActionStamp());
            h.setAction(dto.getAction());
            h.setInfo(dto.getFileName());
            h.setGuide(dto.getGuide());
            h.setUserFullName(dto.getUserFullName());
            h.setUserIp(dto.getUserIp());
            GUIDES_HISTORY.add(h);
        }
    }
}
