/*
 * Keeps a journal of tax audits that is fed by incoming notices. A start notice builds and
 * persists a new AuditJournalRecord with its CBC codes, residence tax department, audit term and
 * responsible executor. Prolong, finish, resume, suspend, cancel and stop notices each look that
 * record up by the notice's audit file id and overwrite its audit end date, so a start notice must
 * be processed before the others for the same audit file, or they only log a warning. Two count
 * queries tell whether an audit exists for a taxpayer RNN and period, and a Criteria search
 * filters journal records.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.audit.AuditCbc;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria;
import com.epam.sono.business.entity.integration.repayment.EknaCbc;
import com.epam.sono.business.entity.integration.repayment.EknaExecutor;
import com.epam.sono.business.entity.integration.repayment.EknaTaxInspector;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditCancel;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditFinish;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditProlong;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditResume;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStart;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStop;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditSuspend;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.AuditJournalService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * Persistence comes from AbstractService: getEntityManager is used for named queries, persist and
 * merge, while getSession backs the Hibernate Criteria search.
 */
public class AuditJournalServiceImpl extends AbstractService implements AuditJournalService {
	
	private static final Logger LOG = Logger.getLogger(DocumentServiceImpl.class);
	
    /*
     * Properties
     */

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        // Resolved through getService on each call rather than kept in a field.
        return getService(TaxPayerRegistryService.class);
    }

    
    /**
     *  Processes audit start notice 
     */
    public void processEknaNoticeAuditStart(RequestEknaNoticeAuditStart noticeStart){
    	LOG.info("Processing audit start notice id=" + noticeStart.getId() + " started");
    	
		// The audit file id is stored as relatedId, which is the key the later notices use in
		// updateAuditEndDate to find this record.
		AuditJournalRecord auditRecord = new AuditJournalRecord();
		auditRecord.setRelatedId(noticeStart.getAuditFileId());
		auditRecord.setSrcTaxDepartmentId(noticeStart.getSrcTaxDepartmentId());
		auditRecord.setTaxPayerName(noticeStart.getTaxPayerName());
		auditRecord.setTaxPayerRnn(noticeStart.getTaxPayerRnn());
		auditRecord.setTaxPeriodStartDate(noticeStart.getTaxPeriodStartDate());
		auditRecord.setTaxPeriodEndDate(noticeStart.getTaxPeriodEndDate());
		auditRecord.setAuditKind(noticeStart.getAuditKind());
		auditRecord.setAuditNumber(noticeStart.getAuditNumber());
		auditRecord.setAuditOpenDate(noticeStart.getAuditOpenDate());
		auditRecord.setAuditStartDate(noticeStart.getAuditStartDate());
		auditRecord.setAuditEndDate(noticeStart.getAuditEndDate());

		//Convert CBC
		auditRecord.setCbcSet(convertCbc(noticeStart.getCbcSet(), auditRecord));
		
		//Set codeLivingNO		
		
        /**
         * Try to get living tax department code by rnn
         */
		Integer codeLivingNO;
		// A missing sojourn-type registration for the RNN raises NoObjectException; it is caught
		// so the record is still saved, only without a residence tax department.
		try {
            codeLivingNO = new Integer(getTaxPayerRegistryService().findTaxDepartmentCodeByRnnAndType(noticeStart.getTaxPayerRnn(), InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN));
        } catch (NoObjectException e) {
			codeLivingNO = null;
        }
		// The setter is skipped when the lookup failed.
		if(codeLivingNO != null){
			auditRecord.setResidenceTaxDepartment(codeLivingNO);
		}
		
		//Calculate audit term		
		auditRecord.setAuditTerm(DateUtil.getDistance(noticeStart.getAuditEndDate(), noticeStart.getAuditStartDate()).getDaysCount());

		//Find & set executor data(priority)
		EknaTaxInspector respInspector = null;
		//Find resp executor in executor set
		Iterator<EknaExecutor> executors = noticeStart.getExecutorSet().iterator();
		// Scans the executors and stops at the first one flagged crucial; its tax inspector
		// supplies the stored executor name, and any later crucial entries are ignored.
		boolean found = false;
		while(executors.hasNext() && !found){
			EknaExecutor respExecuter = executors.next();
			if(respExecuter.getCrucial() == true){
				respInspector = respExecuter.getTaxInspector();
				found = true; 
			}			
		}
		
		// First, last and middle name are joined by single spaces, so parts "A", "B" and "C" are
		// stored as "A B C".
		auditRecord.setFioExecutor(new StringBuffer()
			.append(respInspector.getFirstName())
			.append(" ")
			.append(respInspector.getLastName())
			.append(" ")
			.append(respInspector.getMiddleName()).toString());
		
        /**
         * persist audit record entity
         */
		getEntityManager().persist(auditRecord);
		
    	LOG.info("Processing audit start notice id=" + noticeStart.getId() + " finished");
    }
	
	
    /**
     *  Processes audit prolong notice 
     */
    public void processEknaNoticeAuditProlong(RequestEknaNoticeAuditProlong noticeProlong){
    	LOG.info("Processing audit prolong notice id=" + noticeProlong.getId() + " started");
    	// The notice's new end date replaces the stored one; the other status notices below reuse
    	// the same update with their own event date.
    	updateAuditEndDate(noticeProlong.getAuditFileId(), noticeProlong.getAuditEndDate());
    	LOG.info("Processing audit prolong notice id=" + noticeProlong.getId() + " finished");    	
    }

    
    /**
     *  Processes audit finish notice 
     */
    public void processEknaNoticeAuditFinish(RequestEknaNoticeAuditFinish noticeFinish){
    	LOG.info("Processing audit finish notice id=" + noticeFinish.getId() + " started");
    	// The finish date overwrites the audit end date, so the record ends on the day the notice
    	// reports.
    	updateAuditEndDate(noticeFinish.getAuditFileId(), noticeFinish.getFinishDate());
    	LOG.info("Processing audit finish notice id=" + noticeFinish.getId() + " finished");  
    }

    
    /**
     *  Processes audit resume notice 
     */
    public void processEknaNoticeAuditResume(RequestEknaNoticeAuditResume noticeResume){
    	LOG.info("Processing audit resume notice id=" + noticeResume.getId() + " started");
    	// The resume date is written into the same end-date field, replacing whatever earlier
    	// notice set it.
    	updateAuditEndDate(noticeResume.getAuditFileId(), noticeResume.getResumeDate());
    	LOG.info("Processing audit resume notice id=" + noticeResume.getId() + " finished");    	
    }

    
    /**
     *  Processes audit suspend notice
     */
    public void processEknaNoticeAuditSuspend(RequestEknaNoticeAuditSuspend noticeSuspend){
    	LOG.info("Processing audit suspend notice id=" + noticeSuspend.getId() + " started");
		// The suspend date likewise becomes the audit end date.
		updateAuditEndDate(noticeSuspend.getAuditFileId(), noticeSuspend.getSuspendDate());
    	LOG.info("Processing audit suspend notice id=" + noticeSuspend.getId() + " finished");    	
    }

    
    /**
     *  Processes audit cancel notice 
     */
    public void processEknaNoticeAuditCancel(RequestEknaNoticeAuditCancel noticeCancel){
    	LOG.info("Processing audit cancel notice id=" + noticeCancel.getId() + " started");
    	// The cancel date likewise becomes the audit end date.
    	updateAuditEndDate(noticeCancel.getAuditFileId(), noticeCancel.getCancelDate());
    	LOG.info("Processing audit cancel notice id=" + noticeCancel.getId() + " finished");    	
    }

    /**
     *  Processes audit stop notice
     */
    public void processEknaNoticeAuditStop(RequestEknaNoticeAuditStop noticeStop){
    	LOG.info("Processing audit stop notice id=" + noticeStop.getId() + " started");
    	// The stop date likewise becomes the audit end date.
    	updateAuditEndDate(noticeStop.getAuditFileId(), noticeStop.getStopDate());
    	LOG.info("Processing audit stop notice id=" + noticeStop.getId() + " finished");    	
    }
	

    public Boolean isAuditForRNNandCBCExist(String payerRNN, List<String> cbcCodesList, String periodStartDate, String periodEndDate) {
    	// Codes that are not integers are logged and dropped, so ["101", "x"] is queried as [101],
    	// and an all-invalid list passes an empty list to the query.
    	List<Integer> intCbcCodes = new ArrayList<Integer>();
    	for (String cbcCode : cbcCodesList) {
    		try {
    			Integer intCbcCode = Integer.valueOf(cbcCode);
    			intCbcCodes.add(intCbcCode);
    		}
    		catch(NumberFormatException ex) {
    			LOG.error(ex.getMessage());
    		}
		}

    	// The named query returns a count; the period bounds are passed on as the given strings
    	// and are not parsed here.
    	Query isAuditExistQuery = getEntityManager().createNamedQuery("AuditCbc.findAuditForRNNandCBC")
    		.setParameter("cbcCodes", intCbcCodes)
    		.setParameter("taxPayerRnn", payerRNN)
    		.setParameter("formPeriodStartDate", periodStartDate)
    		.setParameter("formPeriodEndDate", periodEndDate);
    
    	Long countAuditRecords = (Long)isAuditExistQuery.getSingleResult();    	
    	LOG.info("Was found " + countAuditRecords + " audit records for RNN:" + payerRNN);
    	// Any non-zero count, for example 3, yields true.
    	return countAuditRecords.intValue() != 0;
    }

    
    public Boolean isComplexAuditForRNNExists(String payerRNN,  String periodStartDate, String periodEndDate) {
    	// The same count check as the CBC variant, but without codes and with the audit type
    	// parameter fixed at 2.
    	Query isAuditExistQuery = getEntityManager().createNamedQuery("AuditJournalRecord.findAuditForRNN")
    		.setParameter("taxPayerRnn", payerRNN)
    		.setParameter("auditType", 2)
    		.setParameter("formPeriodStartDate", periodStartDate)
    		.setParameter("formPeriodEndDate", periodEndDate);
    
    	Long countAuditRecords = (Long)isAuditExistQuery.getSingleResult();    	
    	LOG.info("Was found " + countAuditRecords + " audit records for RNN:" + payerRNN);
    	return countAuditRecords.intValue() != 0;
    }

    
    /**
     * Searchs audit journal records using searching  filter 
     */
	@SuppressWarnings("unchecked")
	public List<AuditJournalRecord> findAuditJournalRecords(AuditSearchCriteria filter) {
    	LOG.debug("findAuditJournalRecords...");		
		// A null filter returns null rather than an empty list.
		if ( filter == null ) return null;    	
    	
    	Criteria criteria = getSession().createCriteria(AuditJournalRecord.class);
    	
    	/*
    	 * Audit number
    	 */
    	String number = filter.getNumberPred();
    	if (!StringUtil.isEmptyString(number)){
    		// The audit number is an exact match; a non-numeric value makes new Integer throw
    		// NumberFormatException out of the search.
    		criteria.add(Restrictions.eq("auditNumber", new Integer(number)));
    	}
    	/*
    	 * RNN
    	 */
    	String rnn = filter.getRnnField();
    	if (!StringUtil.isEmptyString(rnn)){
    		// Text filters are case-insensitive prefix matches, so rnn "6001" also finds "600123".
    		criteria.add(Restrictions.ilike("taxPayerRnn", rnn, MatchMode.START));
    	}
    	/*
    	 * IIN
    	 */
    	String iin = filter.getIinField();
    	if( !StringUtil.isEmptyString(iin) ){
    		// The IIN/BIN is held on the joined taxPayerAdapter, aliased tpa, and is matched by
    		// prefix in the same way.
    		criteria.createAlias("taxPayerAdapter", "tpa")
    			.add( Restrictions.ilike("tpa.iinBin", iin, MatchMode.START) );    		
    	}    	
    	/*
    	 * Taxpayer name
    	 */
    	String name = filter.getTaxPayerName();
    	if (!StringUtil.isEmptyString(name)){
    		criteria.add(Restrictions.ilike("taxPayerName",name, MatchMode.START));
    	}
    	
    	Date date = filter.getDateChooser();
    	if (date != null){
    		// The date is cut to the start of its day, and a record matches when its audit period
    		// covers that day: it starts on or before the day and ends on or after it.
    		date = DateUtil.sliceToStartDate(date);
    		criteria.add(Restrictions.le("auditStartDate", date));
    		criteria.add(Restrictions.ge("auditEndDate", date));
    	}
    	
    	/*
    	  * Kind of audit
    	 */
    	if(filter.getKindAudit() != null){
    		criteria.add(Restrictions.eq("auditKind", filter.getKindAudit()));
    	}
    	
    	/*
    	 * Src Tax Department 
    	 */
    	String codeNoWrited = filter.getCodeNoWrited();
    	if (!StringUtil.isEmptyString(codeNoWrited)){
    		// The department code is parsed like the audit number and compared exactly.
    		criteria.add(Restrictions.eq("srcTaxDepartmentId", new Integer(codeNoWrited)));
    	}
    	
    	/*
    	 * CBC
    	 */
    	String cbcCode = filter.getCbc();    	
    	if (!StringUtil.isEmptyString(cbcCode)){
			// An inner join on cbcSet keeps only records that have a CBC with this code; the join
			// can repeat a record once per matching row.
			criteria.createCriteria("cbcSet", "c", Criteria.INNER_JOIN)
				.add(Restrictions.eq("code", new Integer(cbcCode)));			
    	}
    	
    	// Collapses the repeated root records produced by the CBC join into one each.
    	criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

    	/*
    	 * Ограничение максимального числа возвращаемых объектов
    	 */
		criteria.setMaxResults( 100 );
    	LOG.debug("findAuditJournalRecords...Ok");
    	// Attaches a comment to the generated SQL naming this class and method.
    	criteria.setComment("Former class:" + this.getClass().getName()
    			+ " Former method:List<AuditJournalRecord> findAuditJournalRecords(AuditSearchCriteria filter)");
   		return criteria.list();    	
    }

    
    /*
     * Private-methods    
     */

    /**
     * Updates end audit  date by auditFileId
     * @param auditFileId audit file id
     * @param auditEndDate audit end date
     */
    private void updateAuditEndDate(String auditFileId, Date auditEndDate){
    	// Shared by all six non-start notices; a missing record is only logged, not thrown, and
    	// merge writes the changed end date back.
    	AuditJournalRecord auditRecord = findAuditRecordByRelatedId(auditFileId);
    	
    	if (auditRecord != null){
    		auditRecord.setAuditEndDate(auditEndDate);
    		getEntityManager().merge(auditRecord);
    	}
    	else
    		LOG.info("WARNING: Audit record for auditFileId " + auditFileId + " not found.");
    }

    /**
     * Converts set of {@link EknaCbc} entities to set of {@link AuditCbc} entities
     * @param eknaCbcSet set of {@link EknaCbc} entities  
     * @param auditRecord {@link AuditJournalRecord}} entitiy 
     * @return set of {@link AuditCbc} entities
     */
    private Set<AuditCbc> convertCbc(Set<EknaCbc> eknaCbcSet, AuditJournalRecord auditRecord) {
		
    	// A null input gives an empty set rather than null, and each new AuditCbc points back to
    	// auditRecord so the association is set from both sides before the record is persisted.
    	Set<AuditCbc> auditCbcSet = new HashSet<AuditCbc>();
		
		if (eknaCbcSet != null ){
			for (EknaCbc eknaCbc : eknaCbcSet){
				AuditCbc auditCbc = new AuditCbc();
				auditCbc.setCode(eknaCbc.getCode());
				auditCbc.setAuditJournalRecord(auditRecord);
				auditCbcSet.add(auditCbc);
			}
		}
		
		return auditCbcSet;
	}
    
	/**
	 * Finds {@link AuditJournalRecord} entity using related ID
	 * @param auditFileId relared Id--audit file identifier
	 * @return {@link AuditJournalRecord} entity
	 */
    @SuppressWarnings("unchecked")
	private AuditJournalRecord findAuditRecordByRelatedId(String auditFileId) {
		
		// An empty id skips the query and returns null; otherwise only the first returned row is
		// fetched, so if several records share a related id, one of them is picked.
		if ( !StringUtil.isEmptyString(auditFileId)){
			
	    	Query query = getEntityManager().createNamedQuery("findAuditRecordByRelatedId")
	    		.setParameter("auditFileId", auditFileId);    	
	    	query.setMaxResults(1);

	    	List<AuditJournalRecord> auditRecords = query.getResultList();
	    	
			if (auditRecords != null && !auditRecords.isEmpty()){
				return auditRecords.get(0);
			}
		}
		
		return null;
	}
}
