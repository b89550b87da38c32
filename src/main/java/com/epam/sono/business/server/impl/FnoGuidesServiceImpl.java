/*
 * Maintains two kinds of FnoGuide reference records, payment dates and submission dates. Each is
 * identified by a text fullId built from code, version and year, plus a numbered suffix for
 * payment dates or the tax period for submission dates. Reads use named queries or JPQL, some of
 * it built from the record's simple class name. saveRecord and updateRecord depend on
 * generateFullId, which picks the next free suffix for a payment date and, for a submission date,
 * builds a fixed id and rejects it if already stored. getFiltrationResult turns whichever fields
 * of an example record are set into a query.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodom.dates.FnoGuide;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.server.api.FnoGuidesService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class FnoGuidesServiceImpl extends AbstractPersistingService implements FnoGuidesService {
	private static final Logger LOG = Logger.getLogger(FnoGuidesServiceImpl.class);

    @Override
    public List<? extends FnoGuide> getRecords(Class<? extends FnoGuide> clazz) {
        // Any other FnoGuide class gives null, not an empty list.
        if (clazz.equals(PaymentDate.class)) {
            return getNamedQueryResultList("PaymentDate.findAll");
        } else if (clazz.equals(SubmissionDate.class)) {
            return getNamedQueryResultList("SubmissionDate.findAll");
        } else {
            return null;
        }
    }


    @Override
    public void updateRecords(List<? extends FnoGuide> fnoGuideRecords) {
        if (fnoGuideRecords == null) {
            LOG.debug("FnoGuides list is null.");
            return;
        }

        // Records without fullId are skipped; new ones are persisted, existing ones merged
        for (FnoGuide fnoGuide : fnoGuideRecords) {
            if (StringUtil.isEmptyString(fnoGuide.getFullId())) {
                continue;
            }

            // Incoming records are matched to stored ones only by fullId, looked up in the table
            // of their own runtime class.
            FnoGuide recordInDB =
                (FnoGuide)findEntity(fnoGuide.getClass(), "fullId", fnoGuide.getFullId());

            if (recordInDB == null) {
                LOG.debug("Persist " + fnoGuide.getClass() + " with full_Id ={}", fnoGuide.getFullId());
                persistEntity(fnoGuide);
            } else {
                // Copying the stored id onto the incoming object makes merge update that row
                // instead of inserting a new one.
                fnoGuide.setId(recordInDB.getId());
                LOG.debug("Merge " + fnoGuide.getClass() + " with full_Id ={}", fnoGuide.getFullId());
                mergeEntity(fnoGuide);
            }
        }
    }


    @Override
    public void saveRecord(FnoGuide record) throws BusinessException {
        // Any fullId already on the record is replaced. For a submission date that is already
        // stored this throws DuplicateObjectException, and when no payment-date suffix is free it
        // throws BusinessException.
        record.setFullId(generateFullId(record));
        persistEntity(record);
    }


    @Override
    public void updateRecord(FnoGuide record) throws BusinessException {
        String prevFullId = record.getFullId();
        // fullId is required to find the record in DB
        if (StringUtil.isEmptyString(prevFullId)) {
            LOG.error("Error: fullId can't be = NULL or empty in updated record.");
            throw new BusinessException("Error: fullId can't be = NULL or empty in updated record.");
        }

        EntityManager em = getEntityManager();
        // The JPQL entity name is the simple class name, which is the JPA default entity name.
        Query query = em.createQuery(
            new StringBuilder().append("SELECT record.id FROM ")
            .append(record.getClass().getSimpleName()).append(" record ")
            .append("WHERE (record.fullId = :fullId)").toString());
        query.setParameter("fullId", prevFullId);

        Long id = null;
        try {
            // A NonUniqueResultException, raised when several rows share the fullId, is not caught
            // here.
            id = (Long)query.getSingleResult();
        } catch (NoResultException e) {
            LOG.error("Error: can't find record with fullId ={} in DB for update it.", prevFullId);
            throw new BusinessException("Error: can't find record with fullId =" + prevFullId + " in DB for update it.");
        }

        record.setId(id);
        // Rebuilds the id prefix from the record's current fields. For example, a PaymentDate with
        // code "P1", version 2 and year 2020 gives "P1.02.2020.", and a SubmissionDate with tax
        // period 4 gives "P1.02.2020.04".
        String tmpFullId = "";
        if(record instanceof PaymentDate){
        	tmpFullId = String.format("%s.%02d.%4d.",
                    record.getCode(), record.getVersion(), record.getYear());  
        }else if (record instanceof SubmissionDate){
        	Integer taxPeriod = ((SubmissionDate) record).getTaxPeriod();
        	if (taxPeriod == null) {
        		taxPeriod = SubmissionDate.TAX_PERIOD_YEAR;
            }
        	tmpFullId = String.format("%s.%02d.%d.%02d", record.getCode(),
                    record.getVersion(), record.getYear(), taxPeriod);
        }
        // An id that still starts with the prefix is kept, so editing other fields leaves it
        // unchanged. Changing code, version, year or tax period makes it regenerate. For other
        // FnoGuide types the prefix stays "", so their id is never regenerated.
        if(!record.getFullId().startsWith(tmpFullId)){
        	record.setFullId(generateFullId(record));
        }
        mergeEntity(record);
    }


    @Override
    public void removeRecord(Class<? extends FnoGuide> clazz, Integer id) {
        EntityManager em = getEntityManager();
        // A bulk JPQL delete, so entities already loaded in the persistence context are not
        // updated. An id with no match deletes nothing and raises no error.
        Query query = em.createQuery(
            new StringBuilder().append("DELETE ").append(clazz.getSimpleName()).append(" f ")
            .append("WHERE f.id = :id").toString());
        query.setParameter("id", id);
        query.executeUpdate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void removeRecordByFullId(Class<? extends FnoGuide> clazz, String fullId) throws BusinessException {
        EntityManager em = getEntityManager();
        Query query = em.createQuery(new StringBuilder().append("DELETE ").append(clazz.getSimpleName()).append(" f ")
           .append("WHERE f.fullId = :fullId").toString());

        query.setParameter("fullId", fullId);
        try {
            query.executeUpdate();
        } catch (EntityExistsException ex) {
            throw new BusinessException();
        }
    }


    @SuppressWarnings("unchecked")
	@Override
    public List<SubmissionDate> getSubmissionDatesByParams(String code, Integer version) {
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	parameters.put("code", code);
    	parameters.put("version", version);
        List<SubmissionDate> result = getNamedQueryResultList("SubmissionDate.findByCodeAndVersion", parameters);
        LOG.debug("Find {} SubmissionDates by code ={} and version ={}.", result.size(), code, version);
        return result;
    }


    @SuppressWarnings("unchecked")
	@Override
    public List<SubmissionDate> getSubmissionDatesByParams(String code, Integer year, Long period) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("code", code);
        parameters.put("year", year);
        parameters.put("taxPeriod", period);
        List<SubmissionDate> result = getNamedQueryResultList("SubmissionDate.findByCodeAndPeriod", parameters);
        LOG.debug("Find {} SubmissionDates by code ={} and period ={}.", result.size(), code, period);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SubmissionDate> getSubmissionDatesByParams(String code, Integer version, Integer year, Integer period){
        EntityManager em = getEntityManager();
        // JPQL identification variables are case-insensitive, so F and f name the same alias. All
        // four fields must match.
        Query query = em.createQuery
        		("SELECT F FROM SubmissionDate f WHERE (f.code = :code) and (f.version = :version) and (f.year = :year) and (f.taxPeriod = :taxPeriod)");
        query.setParameter("code", code);
        query.setParameter("version", version);
        query.setParameter("year", year);
        query.setParameter("taxPeriod", period);
        return query.getResultList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<PaymentDate> getPaymentDatesByParams(String code, Integer version, Integer year){
        // version must not be null, because new Integer(version) unboxes it first.
        Integer intVersion = new Integer(version);
        EntityManager em = getEntityManager();
        Query query = em.createQuery
        		("SELECT F FROM PaymentDate f WHERE (f.code = :code) and (f.version = :version) and (f.year = :year)");
        query.setParameter("code", code);
        query.setParameter("version", intVersion);
        query.setParameter("year", year);
        return query.getResultList();
    }

		@Override
		@SuppressWarnings("unchecked")
		public List<PaymentDate> getPaymentDatesById(String id) {
			EntityManager em = getEntityManager();
			// The caller's id is used as the LIKE pattern as it stands. Wildcards must be included
			// by the caller, and without them this is an exact match.
			Query query = em.createQuery("SELECT F FROM PaymentDate f WHERE f.fullId  like :id");
			query.setParameter("id", id);
			return query.getResultList();
		}


    private String generateFullId(FnoGuide record) throws BusinessException {
        String fullId = null;
        if(record instanceof PaymentDate){
	        // generate fullId for record: next free two-digit suffix after the existing count
	        EntityManager em = getEntityManager();
	        Query query = em.createQuery(
	            new StringBuilder().append("SELECT COUNT(pDate) FROM ").append(record.getClass().getSimpleName()).append(" pDate ")
	            .append("WHERE pDate.fullId like :full_id").toString());
	        String tmpFullId = String.format("%s.%02d.%4d.",
	                record.getCode(), record.getVersion(), record.getYear());
	        String queryParam = tmpFullId + "%";
	        query.setParameter("full_id", queryParam);
	        // The first candidate suffix is count + 1. With "P1.02.2020.01" and "P1.02.2020.02"
	        // stored, count is 2 and "P1.02.2020.03" is tried. If only ".02" remained after a
	        // delete, count 1 tries ".02", finds it taken, then moves to ".03".
	        Long count = (Long) query.getSingleResult();
	        do {
	            fullId = String.format("%s%02d", tmpFullId, ++count);
	            // check id for existence in DB
	            if(findEntity(record.getClass(), "fullId", fullId) == null) {
	                break;
	            }
	            // Cleared so that a taken candidate is never returned if the loop runs out. The
	            // loop stops once a tried suffix exceeds 99.
	            fullId = null;
	        } while(count <= 99L);
        }else if (record instanceof SubmissionDate){
        	// A submission date has one fixed id per code, version, year and tax period, so a
        	// second record with the same fields is rejected rather than given a new suffix.
        	Integer taxPeriod = ((SubmissionDate) record).getTaxPeriod();
        	if (taxPeriod == null) {
        		taxPeriod = SubmissionDate.TAX_PERIOD_YEAR;
            }
        	fullId = String.format("%s.%02d.%d.%02d", record.getCode(),
                    record.getVersion(), record.getYear(), taxPeriod);
        	// check id for existence in DB
        	if(findEntity(record.getClass(), "fullId", fullId) != null) {
        		LOG.error("Error: record with fullId ={} already exist in DB", fullId);
                throw new DuplicateObjectException("Error: record with fullId ="+ fullId +"already exist in DB");
              }
        }

        // Reached with null when all payment-date suffixes are taken, or when the record is
        // neither PaymentDate nor SubmissionDate.
        if (fullId == null) {
            LOG.error("Error: There was same problems during fullId generation  (it can't be = NULL)");
            throw new BusinessException("Error: There was same problems during fullId generation  (it can't be = NULL)");
        }
        return fullId;
    }

    /**
     * Filters by whichever of fullId, code, version, year, formula, description, tax period and
     * payment type are non-null, joined with "and". If none is set, every row of the record's type
     * is returned.
     */
    @Override
    public List getFiltrationResult(FnoGuide record){
        String code = null;
        Integer version = null;
        String fullId = null;
        Integer year = null;
        String formula = null;
        String descr = null;
        Integer taxPeriod = null;
        String dateType = null;

        Query query = null;
        String tmp = null;
        String tmpParam = null;

        // Clauses are added in a fixed order and joined with " and ". For example, a PaymentDate
        // with only code "P1" and year 2020 set gives "SELECT F FROM PaymentDate f WHERE f.code =
        // :code and f.year = :year".
        if(record instanceof PaymentDate){
            tmp = "SELECT F FROM PaymentDate f ";
            PaymentDate paymentDate = (PaymentDate) record;
            if (paymentDate.getFullId() != null) {
                tmpParam = "f.fullId = :fullId";
                fullId = paymentDate.getFullId();
            }
            if (paymentDate.getCode() != null){
                tmpParam = ( tmpParam == null)? "f.code = :code" : tmpParam + " and f.code = :code";
                code = paymentDate.getCode();
            }
            if (paymentDate.getVersion() != null){
                tmpParam = ( tmpParam == null)? "f.version = :version" : tmpParam + " and f.version = :version";
                version = paymentDate.getVersion();
            }
            if (paymentDate.getYear() != null){
                tmpParam = ( tmpParam == null)? "f.year = :year" : tmpParam + " and f.year = :year";
                year = paymentDate.getYear();
            }
            if (paymentDate.getFormula() != null){
                tmpParam = ( tmpParam == null)? "f.formula = :formula" : tmpParam + " and f.formula = :formula";
                formula = paymentDate.getFormula();
            }
            if (paymentDate.getFormulaDescription() != null){
                tmpParam = ( tmpParam == null)? "f.formulaDescription = :descr" : tmpParam + " and f.formulaDescription = :descr";
                descr = paymentDate.getFormulaDescription();
            }
            if (paymentDate.getDateType() != null){
                tmpParam = ( tmpParam == null)? "f.dateType = :dateType" : tmpParam + " and f.dateType = :dateType";
                dateType = paymentDate.getDateType();
            }
            if (tmpParam != null) tmp = tmp + "WHERE " + tmpParam;
        }
        if (record instanceof SubmissionDate) {
            tmp = "SELECT F FROM SubmissionDate f ";
            SubmissionDate submissionDate = (SubmissionDate) record;
            if (submissionDate.getFullId() != null) {
                tmpParam = "f.fullId = :fullId";
                fullId = submissionDate.getFullId();
            }
            if (submissionDate.getCode() != null) {
                tmpParam = (tmpParam == null) ? "f.code = :code" : tmpParam + " and  f.code = :code";
                code = submissionDate.getCode();
            }
            if (submissionDate.getVersion() != null) {
                tmpParam = (tmpParam == null) ? "f.version = :version" : tmpParam + " and  f.version = :version";
                version = submissionDate.getVersion();
            }
            if (submissionDate.getYear() != null) {
                tmpParam = (tmpParam == null) ? "f.year = :year" : tmpParam + " and  f.year = :year";
                year = submissionDate.getYear();
            }
            // submDate and descr reuse the :formula and :descr parameter names, so the shared
            // binding block below serves both record types.
            if (submissionDate.getSubmDate() != null) {
                tmpParam = (tmpParam == null) ? "f.submDate = :formula" : tmpParam + " and  f.submDate = :formula";
                formula = submissionDate.getSubmDate();
            }
            if (submissionDate.getDescr() != null) {
                tmpParam = (tmpParam == null) ? "f.descr = :descr" : tmpParam + " and  f.descr = :descr";
                descr = submissionDate.getDescr();
            }
            if (submissionDate.getTaxPeriod() != null) {
                tmpParam = (tmpParam == null) ? "f.taxPeriod = :taxPeriod" : tmpParam + " and  f.taxPeriod = :taxPeriod";
                taxPeriod = submissionDate.getTaxPeriod();
            }
            if (tmpParam != null)
                tmp = tmp + "WHERE " + tmpParam;
        }

        query = getEntityManager().createQuery(tmp);
        // A parameter is bound only if its clause was added, since binding a name the query lacks
        // throws IllegalArgumentException. taxPeriod can only be set by a SubmissionDate, and
        // dateType only by a PaymentDate.
        if (fullId != null) query.setParameter("fullId", fullId);
        if (code != null) query.setParameter("code", code);
        if (version != null) query.setParameter("version",version);
        if (year != null) query.setParameter("year",year);
        if (formula != null) query.setParameter("formula", formula);
        if (descr != null) query.setParameter("descr", descr);
        if (taxPeriod != null) query.setParameter("taxPeriod", taxPeriod);
        if (dateType != null) query.setParameter("dateType", dateType);

        return query.getResultList();

    }

}
