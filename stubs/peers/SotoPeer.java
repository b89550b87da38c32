// Stand-in for the companion TS ("soto") system's remote EJBs that the server looks up under soto/ejb/* (TSServiceLocator):
// it takes the 328.00 forms handed over to it, turns each into a declaration with the TS system's own FnoDataConverter and
// keeps it in memory, and answers the look-ups, status operations, motivated refusals and history entries from what it kept.
// The container deploys the three beans with the others; mappedName gives each the name the code looks up.
package peers;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote;
import com.epam.sono.business.server.impl.ts.api.SotoFnoFacadeRemote;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.soto.business.server.impl.fno.check.ts.api.SotoFnoFlkFacadeRemote;
import com.epam.soto.persistence.converters.FnoDataConverter;
import com.epam.soto.persistence.dto.data.DeclarationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationHistory;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.HistoryActionType;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.ejb.Stateless;
import javax.interceptor.ExcludeDefaultInterceptors;

public final class SotoPeer {

    public static final Map<Long, Declaration> DECLARATIONS = new ConcurrentHashMap<>();
    public static final List<DeclarationHistory> HISTORY = new CopyOnWriteArrayList<>();
    private static final AtomicLong IDS = new AtomicLong();
    private static final Map<DeclarationOperation, DeclarationStatus> STATUS = Map.of(DeclarationOperation.CITS_REQUEST,
            DeclarationStatus.CITS_REQUESTED, DeclarationOperation.CITS_RESPONCE, DeclarationStatus.CITS_RESPONCE_RECIEVED,
            DeclarationOperation.CONFIRM, DeclarationStatus.CONFIRMED, DeclarationOperation.REJECT, DeclarationStatus.CONFIRM_REJECTED);

    /** The latest declaration kept for the form's registration number, or null. */
    static Declaration byNumber(String regNum) {
        return DECLARATIONS.values().stream().filter(d -> regNum.equals(d.getIntFnoRegNumber()))
                .max((a, b) -> a.getId().compareTo(b.getId())).orElse(null);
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
    public static class Declarations implements SotoDeclarationFacadeRemote {

        @Override
        public Declaration findDeclaration(Long declarationId, boolean loadDocument, boolean loadErrors) {
            return DECLARATIONS.get(declarationId);
        }

        @Override
        public Declaration findDeclarationByNumber(String regNum) {
            return byNumber(regNum);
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
            MotivatedRefusal r = new MotivatedRefusal();
            r.setDeclaration(d);
            r.setViolations(m.getViolations());
            r.setIntFnoRegNumber(m.getIntFnoRegNumber());
            r.setInspectorName(m.getInspectorName());
            r.setHeadOfTaxDepartmentName(m.getHeadOfTaxDepartmentName());
            r.setFormDate(m.getFormDate());
            List<MotivatedRefusalRecord> records = new ArrayList<>();
            for (MotivatedRefusalType type : m.getReasonsOfRefusalList()) {
                MotivatedRefusalRecord record = new MotivatedRefusalRecord();
                record.setRefusalType(type);
                record.setRefusal(r);
                records.add(record);
            }
            r.setMotivatedRefusalRecords(records);
            d.setMotivatedRefusal(r);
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

        @Override
        public IncomingDeclarationList findIncomingDeclarations(IncomingDeclarationFilter filter) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Collection<DeclarationOperation> getAvailableOperations(Long declarationId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean checkDeclarationExists(Long orgDeclId, DeclarationStatus declStatus) {
            throw new UnsupportedOperationException();
        }

        @Override
        public ProcessDeclarationResult acceptDeclaration(DeclarationAcceptOnPaperStoreParameters params) {
            throw new UnsupportedOperationException();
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
            throw new UnsupportedOperationException();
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
}
