/*
 * Finds tax payers who may lack a prolongation after a suspension or patent, checks which special
 * tax modes they have open on given dates, and stores AbsentProlongation records for them. Search
 * methods run Hibernate named queries with dates passed through DateUtil.sliceToStartDate, and
 * DISTINCT_ROOT_ENTITY collapses duplicate root rows. Some searches then look up each payer by rnn
 * and keep only those where isIP is true. The check methods load a payer's modes through
 * StmService, drop entries by code, and ask StmService which mode is open on each date. Both
 * saveAbsentProlongation overloads build a new entity and pass it to save, which skips it if a
 * matching record exists.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.patent.StmPatent;
import com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.AbsentProlongationService;
import com.epam.sono.business.server.api.integration.StmService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Uses session, entity manager, finder and service-lookup helpers inherited from
 * AbstractPersistingService, sometimes mixing Hibernate and JPA calls in one method.
 */
public class AbsentProlongationServiceImpl extends AbstractPersistingService
		implements AbsentProlongationService {

	private static final Logger LOGGER = Logger
			.getLogger(AbsentProlongationServiceImpl.class);

	/**
	 * Binds only a lower date bound and applies no isIP filter, unlike the two-date overloads.
	 */
	@Override
	public List<SuspensionSonoInfo> searchInfos(Date dateBegin) {
		org.hibernate.Session session = getSession();
		Query q = session
				.getNamedQuery("Suspension.findSuspensionsWithoutPatent");
		q.setDate("beginDate", DateUtil.sliceToStartDate(dateBegin));
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ssZ");
		q.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return q.list();
	}

	@Override
	public List<SuspensionSonoInfo> searchInfos(Date dateBegin, Date dateEnd,
			int min, int max) {
		// Paging is set on the query before the isIP filter runs, so a page can come back short:
		// with min 0 and max 50, if 10 of the 50 rows are not isIP, 40 are returned.
		Query q = prepareSuspensionSonoInfosQuery(dateBegin, dateEnd);

		q.setFirstResult(min);
		q.setMaxResults(max);
		return getSuspensionSonoInfos(q);
	}

	@Override
	public List<SuspensionSonoInfo> searchInfos(Date dateBegin, Date dateEnd) {
		Query q = prepareSuspensionSonoInfosQuery(dateBegin, dateEnd);
		return getSuspensionSonoInfos(q);
	}

	private Query prepareSuspensionSonoInfosQuery(Date dateBegin, Date dateEnd) {
		org.hibernate.Session session = getSession();
		Query q = session
				.getNamedQuery("Suspension.findSuspensionsWithoutPatentInPeriod");
		q.setDate("beginDate", DateUtil.sliceToStartDate(dateBegin));
		q.setDate("endDate", DateUtil.sliceToStartDate(dateEnd));
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ssZ");
		q.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return q;
	}

	/**
	 * Runs one extra payer query per suspension, so cost grows with the size of the result list.
	 */
	private List<SuspensionSonoInfo> getSuspensionSonoInfos(Query q) {
		List<SuspensionSonoInfo> list = q.list();
		List<SuspensionSonoInfo> result = new ArrayList<SuspensionSonoInfo>();
		for (SuspensionSonoInfo suspension : list) { // keep only individual entrepreneurs
			// JPA getSingleResult throws if no payer or more than one payer matches the rnn, which
			// aborts the whole search.
			TaxPayer taxPayer = (TaxPayer) getEntityManager()
					.createNamedQuery("TaxPayer.findTaxPayerByrnn")
					.setParameter("rnn", suspension.getRnn())
					.getSingleResult();
			if (taxPayer.isIP())
				result.add(suspension);
		}
		return result;
	}

	/**
	 * Filters postponements by FNO code, period year and period id, with no date normalisation.
	 */
	@Override
	public List<Postponement> searchPostponements(String fnoCode, int year,
			Long periodId) {
		org.hibernate.Session session = getSession();
		Query q = session
				.getNamedQuery("Postponements.findPostponementsInPeriod");
		q.setInteger("periodYear", year);
		q.setLong("docPeriod", periodId);
		q.setString("fnoCode", fnoCode);
		q.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return q.list();
	}

	/**
	 * Searches a single payer's suspensions in the period and does not filter by isIP.
	 */
	@Override
	public List<SuspensionSonoInfo> searchInfos(Date dateBegin, Date dateEnd,
			String rnn) {
		org.hibernate.Session session = getSession();
		Query q = session
				.getNamedQuery("Suspension.findSuspensionsInPeriod");
		q.setDate("beginDate", DateUtil.sliceToStartDate(dateBegin));
		q.setDate("endDate", DateUtil.sliceToStartDate(dateEnd));
		q.setString("rnn", rnn);
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ssZ");
		q.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return q.list();
	}

	@Override
	public List<SuspensionSonoInfo> searchInfos(String rnn) {
		org.hibernate.Session session = getSession();
		Query q = session
				.getNamedQuery("Suspension.findSuspensionsForTaxPayer");
		q.setString("rnn", rnn);
		q.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return q.list();
	}

	/**
	 * Finds patents ending in a window of holidaysCount days that closes on dateEnd, then keeps
	 * those whose payer is isIP.
	 */
	@Override
	public List<StmPatent> getEndedPatents(Date dateEnd, int holidaysCount) {
		List<StmPatent> list = null;
		Calendar c1 = GregorianCalendar.getInstance();
		c1.setTime(dateEnd);
		// Calendar.add moves back across month and year boundaries: an end on the 2nd with
		// holidaysCount 3 gives a start on the last day but one of the previous month. A negative
		// count puts the start after the end.
		c1.add(Calendar.DATE, -holidaysCount);
		Date dateBegin = c1.getTime();
		org.hibernate.Session session = getSession();
		Query q = session
				.getNamedQuery("SpecialTaxMode.findPatentEndAfterDate");
		q.setDate("beginDate", DateUtil.sliceToStartDate(dateBegin));
		q.setDate("endDate", DateUtil.sliceToStartDate(dateEnd));
		q.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		list = q.list();

		List<StmPatent> result = new ArrayList<StmPatent>();
		for (StmPatent patent : list) {
			TaxPayer taxPayer = (TaxPayer) getEntityManager()
					.createNamedQuery("TaxPayer.findTaxPayerByrnn")
					.setParameter("rnn", patent.getRnn())
					.getSingleResult();
			if (taxPayer.isIP())
				result.add(patent);
		}
		return result;
	}

	@Override
	public List<StmPatent> getStartedPatents(Date dateStart, String rnn) {
		org.hibernate.Session session = getSession();
		Query q = session
				.getNamedQuery("SpecialTaxMode.findPatentStartAfterDate");
		q.setDate("beginDate", DateUtil.sliceToStartDate(dateStart));
		q.setString("rnn", rnn);
		q.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return q.list();
	}

	/**
	 * Returns true only if the payer has a mode with code SpecTaxMode.PATENT that StmService
	 * reports open on date, and, when includeNow is set, also open at the current moment.
	 */
	@Override
	public boolean checkOpenStm(String rnn, Date date, boolean includeNow) {
		TaxPayer payer = findEntity(TaxPayer.class, "rnn", rnn);
		List<SpecialTaxModeImported> specialTaxModes = getService(
				StmService.class).getPayerSpecTaxModeList(payer.getId());

		// Iterator.remove is needed to drop entries while looping; a plain for-each removal would
		// throw ConcurrentModificationException.
		Iterator<SpecialTaxModeImported> iter = specialTaxModes.iterator();
		while (iter.hasNext()) {
			SpecialTaxModeImported stm = iter.next();
			if (stm.getCode() != null
					&& stm.getCode().intValue() == SpecTaxMode.PATENT) {
				continue;
			}
			iter.remove();
		}
		// No patent modes means nothing can be open, so StmService is not called.
		if (specialTaxModes.isEmpty()) {
			return false;
		}
		
		boolean hasOpenSTM = getService(StmService.class).checkOpenSTMForDate(specialTaxModes, date);
		
		if (includeNow) {
			hasOpenSTM = hasOpenSTM && getService(StmService.class).checkOpenSTMForDate(specialTaxModes, new Date());
		}
		
		return hasOpenSTM;
	}

	/**
	 * Unlike checkOpenStm, every mode with a non-null code is kept, whatever its type.
	 */
	@Override
	public boolean checkOpenStmEqual(String rnn, Date date1, Date date2) {
		TaxPayer payer = findEntity(TaxPayer.class, "rnn", rnn);

		StmService stmService = getService(StmService.class);
		List<SpecialTaxModeImported> specialTaxModes = stmService
				.getPayerSpecTaxModeList(payer.getId());
		Iterator<SpecialTaxModeImported> iter = specialTaxModes.iterator();
		while (iter.hasNext()) {
			SpecialTaxModeImported stm = iter.next();
			if (stm.getCode() != null){
				continue;
			} else {
				iter.remove();
			}
			
		}
		if (specialTaxModes.isEmpty()) {
			return false;
		}

		SpecialTaxModeImported stm1 = stmService.getOpenSTMForDate(
				specialTaxModes, date1);
		SpecialTaxModeImported stm2 = stmService.getOpenSTMForDate(
				specialTaxModes, date2);
		
		// True only when both dates resolve to an open mode and their getId values match under ==;
		// if either date has no open mode the result is false.
		return stm1 != null && stm2 != null && stm1.getId() == stm2.getId();
	}

	/**
	 * Same comparison as the overload above, but only modes whose code equals specTaxMode take
	 * part.
	 */
	@Override
	public boolean checkOpenStmEqual(String rnn, Date date1, Date date2,
			int specTaxMode) {
		TaxPayer payer = findEntity(TaxPayer.class, "rnn", rnn);

		StmService stmService = getService(StmService.class);
		List<SpecialTaxModeImported> specialTaxModes = stmService.getPayerSpecTaxModeList(payer.getId());
		Iterator<SpecialTaxModeImported> iter = specialTaxModes.iterator();
		while (iter.hasNext()) {
			SpecialTaxModeImported stm = iter.next();
			if (stm.getCode() == null || stm.getCode().intValue() != specTaxMode){
				iter.remove();
			}
		}
		if (specialTaxModes.isEmpty()) {
			return false;
		}

		SpecialTaxModeImported stm1 = stmService.getOpenSTMForDate(
				specialTaxModes, date1);
		SpecialTaxModeImported stm2 = stmService.getOpenSTMForDate(
				specialTaxModes, date2);

		return stm1 != null && stm2 != null && stm1.getId() == stm2.getId();
	}

	/**
	 * Has no early return for an empty list: both open-mode lists are then empty and the -1 rule
	 * below decides the result.
	 */
	@Override
	public boolean checkOpenStmsEqual(String rnn, Date date1, Date date2,
			List<Integer> specTaxModes) {
		TaxPayer payer = findEntity(TaxPayer.class, "rnn", rnn);

		StmService stmService = getService(StmService.class);
		List<SpecialTaxModeImported> specialTaxModes = stmService.getPayerSpecTaxModeList(payer.getId());
		Iterator<SpecialTaxModeImported> iter = specialTaxModes.iterator();
		while (iter.hasNext()) {
			SpecialTaxModeImported stm = iter.next();
			if (stm.getCode() == null){
				iter.remove();
			}
		}
		
		List<SpecialTaxModeImported> stms1 = stmService.getOpenSTMsForDate(specialTaxModes, date1);
		List<SpecialTaxModeImported> stms2 = stmService.getOpenSTMsForDate(specialTaxModes, date2);
		
		// no open modes on both dates: accepted when -1 is among the requested modes
		if (stms1.size() == 0 && stms2.size() == 0){
			for (Integer specTaxMode : specTaxModes) {
				if (-1 == specTaxMode.intValue()){
					return true;
				}
			}
		}
		
		// More than one open mode on either date counts as ambiguous and fails the check.
		if (stms1.size() > 1 || stms2.size() > 1){
			return false;
		}
		
		// True only when each date has exactly one open mode, it is the same record by id, and its
		// code is among specTaxModes.
		if (stms1.size() == 1 && stms2.size() == 1 && stms1.get(0).getId().equals(stms2.get(0).getId())) {
			for (Integer specTaxMode : specTaxModes) {
				if (stms1.get(0).getCode().equals(specTaxMode)) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Checks all of the payer's modes, unfiltered by code, against the action date of the given
	 * record.
	 */
	@Override
	public boolean checkOpenStm(SpecialTaxModeImported specialTaxModeImported) {
		TaxPayer payer = findEntity(TaxPayer.class, "rnn", specialTaxModeImported.getTaxPayerRnn());
		List<SpecialTaxModeImported> specialTaxModes = getService(StmService.class).getPayerSpecTaxModeList(payer.getId());
		return getService(StmService.class).checkOpenSTMForDate(specialTaxModes, specialTaxModeImported.getActionDate());
	}
	
	/**
	 * Returns null when the payer has no mode with a non-null code; otherwise returns whatever
	 * StmService picks as open on date, which may also be null.
	 */
	@Override
	public SpecialTaxModeImported getOpenStm(String rnn, Date date) {
		TaxPayer payer = findEntity(TaxPayer.class, "rnn", rnn);

		StmService stmService = getService(StmService.class);
		List<SpecialTaxModeImported> specialTaxModes = stmService
				.getPayerSpecTaxModeList(payer.getId());
		Iterator<SpecialTaxModeImported> iter = specialTaxModes.iterator();
		while (iter.hasNext()) {
			SpecialTaxModeImported stm = iter.next();
			if (stm.getCode() != null){
				continue;
			} else {
				iter.remove();
			}
			
		}
		if (specialTaxModes.isEmpty()) {
			return null;
		}

		return stmService.getOpenSTMForDate(specialTaxModes, date);
	}

	@Override
	public void saveAbsentProlongation(SuspensionSonoInfo suspensionSonoInfo,
			Date checkDate) {
		// New records start as IS_TOTALLY_NEW.
		AbsentProlongation absentProlongation = new AbsentProlongation();
		absentProlongation.setRnn(suspensionSonoInfo.getRnn());
		absentProlongation.setIin(suspensionSonoInfo.getIin());
		absentProlongation.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		// A fresh random message id is generated on each call; save leaves it out of its duplicate
		// check.
		UUID uuid = UUID.randomUUID();
		absentProlongation.setMessageId(uuid.toString());
		absentProlongation.setCheckStartDate(checkDate);
		absentProlongation.setSuspensionId(suspensionSonoInfo.getSuspensionId());
		Calendar calendar = GregorianCalendar.getInstance();
		// Example: a resumption beginning on the 1st of a month gives an end date on the last day
		// of the previous month.
		calendar.setTime(suspensionSonoInfo.getResumptionBegDate());
		calendar.add(Calendar.DATE, -1); // suspension ends the day before resumption
		absentProlongation.setSuspensionEndDate(calendar.getTime());
		save(absentProlongation);
	}

	/**
	 * Fills iin from the patent's getBin value and sets patentEndDate from getDateTo; suspension
	 * fields stay unset, so save matches on patentEndDate only.
	 */
	@Override
	public void saveAbsentProlongation(StmPatent stmPatent, Date checkDate) {
		AbsentProlongation absentProlongation = new AbsentProlongation();
		absentProlongation.setRnn(stmPatent.getRnn());
		absentProlongation.setIin(stmPatent.getBin());
		absentProlongation.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		UUID uuid = UUID.randomUUID();
		absentProlongation.setMessageId(uuid.toString());
		absentProlongation.setCheckStartDate(checkDate);
		absentProlongation.setPatentEndDate(stmPatent.getDateTo());
		save(absentProlongation);
	}

	/**
	 * Treats a record as a duplicate when one exists with the same rnn and iin and whichever end
	 * date is non-null. Because checkStartDate is not part of the match, repeating the check on a
	 * later date does not add a second record.
	 */
	private void save(AbsentProlongation absentProlongation) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("rnn", absentProlongation.getRnn());
		parameters.put("iin", absentProlongation.getIin());
		if (absentProlongation.getSuspensionEndDate() != null) {
			parameters
					.put("suspensionEndDate",
							absentProlongation.getSuspensionEndDate());
		}
		if (absentProlongation.getPatentEndDate() != null) {
			parameters.put("patentEndDate", absentProlongation.getPatentEndDate());
		}
		List<AbsentProlongation> prolongations = findEntities(
				AbsentProlongation.class, parameters);
		if (prolongations != null && !prolongations.isEmpty()){
			LOGGER.debug("Absent prolongation already exists. Skipping");
		} else {
			LOGGER.debug("Saving absent prolongation: {}", absentProlongation);
			persistEntity(absentProlongation);
			LOGGER.debug("Saved absent prolongation: {}", absentProlongation);
		}
	}

	/**
	 * Merges the full state of the passed entity, not just a send date. JPA merge returns a
	 * managed copy that is dropped here, so later changes to the argument are not tracked.
	 */
	@Override
	public void updateSendDate(AbsentProlongation absentProlongation) {
		LOGGER.debug("Updating absent prolongation: {}", absentProlongation);
		getEntityManager().merge(absentProlongation);
		LOGGER.debug("Updated absent prolongation: {}", absentProlongation);
	}
}
