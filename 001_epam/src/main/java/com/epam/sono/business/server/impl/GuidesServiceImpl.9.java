package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.guides.AviaEmployer;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.LargeEmployer;
import com.epam.sono.business.entity.guides.LargeEmployerCh;
import com.epam.sono.business.entity.guides.Mmsb;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.RawMaterialSupplier;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.subscription.SubscriptionSenderService;
import com.epam.sono.business.util.logging.Logger;
import java.util.Date;
import java.util.List;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;

public class GuidesServiceImpl extends AbstractLogGuideChangeElementService implements GuidesService {
	private static final Logger LOGGER = Logger.getLogger(GuidesServiceImpl.class);

	/**
	 * Null report year counts as actual. Otherwise the start of the document period (or "01.01" of
	 * the report year when there is no period) must fall strictly before the end date, so an end
	 * date equal to the period start is not actual.
	 */
	private boolean suplierIsActual(DocumentLightCharge doc, Date EndDate) {
		if (doc.getReportYear() != null) {
			Date docPeriodStartDate;
			if (doc.getPeriod() != null) {
				docPeriodStartDate = convertToDate(doc.getPeriod().getStartDate(), doc.getReportYear());
			} else {
				docPeriodStartDate = convertToDate("01.01", doc.getReportYear());
			}

			// Strict comparison: same-instant dates return false.
			return docPeriodStartDate.before(EndDate);
		}
		return true;
	}

	public Boolean getRawMaterialSupplier(DocumentLightCharge doc) {
		List<RawMaterialSupplier> rawMaterialSuppliers = getEntityManager()
				.createNamedQuery("RawMaterialSupplier.findRnn")
				.setParameter("inactiveFlag", false)
				.setParameter("rnn", doc.getPayerRnn()).getResultList();
		//Если не найден
		if(rawMaterialSuppliers.isEmpty()){
			return false;
		}
		//Если найден, проверяем признаки и возвращаем true
		for(RawMaterialSupplier rawMaterialSupplier : rawMaterialSuppliers){
			//Если признак не задан
			if(rawMaterialSupplier.getEndDate() == null) {
				return true;
			}
			//Если признак задан, проверяем дату периода для запроса
			if(suplierIsActual(doc,rawMaterialSupplier.getEndDate())){
				return true;
			}
		}
		return false;
	}

	public Boolean checkIsLargeEmployer(DocumentLightCharge doc) {
		List<LargeEmployer> largeEmployers = getEntityManager()
				.createNamedQuery("LargeEmployer.findByRnn")
				.setParameter("inactiveFlag", false)
				.setParameter("rnn", doc.getPayerRnn()).getResultList();
		//Если не найден
		if(largeEmployers.isEmpty()){
			return false;
		}
		//Если найден, проверяем признаки и возвращаем true
		for(LargeEmployer largeEmployer : largeEmployers){
			//Если признак не задан
			if(largeEmployer.getPeriodEnd() == null) {
				return true;
			}
			//Если признак задан, проверяем дату периода для запроса
			if(suplierIsActual(doc,largeEmployer.getPeriodEnd())){
				return true;
			}
		}
		return false;
	}

	public Boolean checkIsLargeEmployerCh(DocumentLightCharge doc) {
		List<LargeEmployerCh> largeEmployers = getEntityManager()
				.createNamedQuery("LargeEmployerCh.findByIin")
				.setParameter("inactiveFlag", false)
				.setParameter("bin", doc.getPayerIin()).getResultList();
		//Если не найден
		if(largeEmployers.isEmpty()){
			return false;
		}
		//Если найден, проверяем признаки и возвращаем true
		for(LargeEmployerCh largeEmployer : largeEmployers){
			//Если признак не задан
			if(largeEmployer.getPeriodEnd() == null) {
				return true;
			}
			//Если признак задан, проверяем дату периода для запроса
			if(suplierIsActual(doc,largeEmployer.getPeriodEnd())){
				return true;
			}
		}
		return false;
	}

	public Boolean checkIsMmsb(DocumentLightCharge doc) {
		List<Mmsb> mmsb = getEntityManager()
				.createNamedQuery("Mmsb.findByIin")
				.setParameter("inactiveFlag", false)
				.setParameter("bin", doc.getPayerIin()).getResultList();
		// Unlike the other checks, any active record is enough here; no period end is checked.
		return !mmsb.isEmpty();
	}

	public Boolean checkIsAvia(DocumentLightCharge doc) {
		List<AviaEmployer> aviaEmployers = getEntityManager()
				.createNamedQuery("AviaEmployer.findByIin")
				.setParameter("inactiveFlag", false)
				.setParameter("bin", doc.getPayerIin()).getResultList();
		//Если не найден
		if(aviaEmployers.isEmpty()){
			return false;
		}
		//Если найден, проверяем признаки и возвращаем true
		for(AviaEmployer aviaEmployer : aviaEmployers){
			//Если признак не задан
			if(aviaEmployer.getPeriodEnd() == null) {
				return true;
			}
			//Если признак задан, проверяем дату периода для запроса
			if(suplierIsActual(doc,aviaEmployer.getPeriodEnd())){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean checkValidId(long id, Class<? extends Guide> clazz) {
		long count = 0;
		if (clazz.equals(Post.class)) {
			count = (Long) getEntityManager().createNamedQuery("Post.findValidIdCount")
					.setParameter("id", id).getSingleResult();
		}

		if (clazz.equals(Subdivision.class)) {
			count = (Long) getEntityManager().createNamedQuery("Subdivision.findValidIdCount")
					.setParameter("id", id).getSingleResult();
		}

		// Classes other than Post and Subdivision never query, so count stays 0 and the id is
		// reported invalid.
		if (count == 0) {
			return false;
		}
		return true;
	}


	@Override
	public boolean checkPossibleToDelete(long id, Class<? extends Guide> clazz) {
		long count = 0;
		if (clazz.equals(Post.class)) {
			count = (Long) getEntityManager().createNamedQuery("Post.findValidToDelete")
					.setParameter("id", id).getSingleResult();
		}

		if (clazz.equals(Subdivision.class)) {
			count = (Long) getEntityManager().createNamedQuery("Subdivision.findValidToDelete")
					.setParameter("id", id).getSingleResult();
		}

		// Classes other than Post and Subdivision skip the query and are reported as deletable.
		if (count == 0) {
			return true;
		}

		return false;
	}

	@Override
	public List<String> getTaxOrgCodesForAuthOrgId(Long authOrgId) {
		Query query = getEntityManager().createNamedQuery("findTaxOrgCodesForAuthOrgId")
				.setParameter("authOrgId", authOrgId);

		return (List<String>)query.getResultList();
	}

	@Override 
	public TaxOrg getTaxOrgReferenceByCodeNK(String codeNK) {
		Long taxOrgId = null;
	    // A missing code gives null. More than one row is not caught and propagates.
	    try {
	        taxOrgId = (Long) getEntityManager().createNamedQuery("findTaxOrgIdByCode")
	                .setParameter("code", codeNK).getSingleResult();
	    } catch (NoResultException nre) {
	    	LOGGER.warn("TaxOrg with departmentCode='{}' not found", new Object[]{codeNK});
	        return null;
	    }

	    // A reference, not a loaded entity; its fields are fetched on first access.
	    return getEntityManager().getReference(TaxOrg.class, taxOrgId);
	}

	@Override
	public List<String> getAvailVatCertSeries() {
		// Only series flagged is_active=1; getAllVatCertSeries returns every series.
		SQLQuery query = getSession().createSQLQuery("SELECT cert_series FROM certificate_series where is_active=1")
				.addScalar("cert_series", Hibernate.STRING);
		return query.list();
	}

	@Override
	public List<String> getAllVatCertSeries() {
		SQLQuery query = getSession().createSQLQuery("SELECT cert_series FROM certificate_series")
				.addScalar("cert_series", Hibernate.STRING);
		return query.list();
	}

	@Override
	public OKEI getOkeiByCode(String nationalLCode) {
		Query query = getEntityManager().createQuery("SELECT e FROM OKEI e WHERE e.nationalLCode=:code or UPPER(e.nameRus) =:code")
				.setParameter("code", nationalLCode.toUpperCase());
		List<OKEI> okeis =  query.getResultList();
		// Zero or several matches both give null.
		if (okeis.size() == 1) {
			return okeis.get(0);
		} else {

			return null;
		}
	}

	@Override
	public Integer getMonthlyCalculationRateForDate(Date date) {
		Query query = getEntityManager().createNamedQuery("MRPRef.findForDate");
		query.setParameter("date", date);
		// Throws when no rate row covers the date. The cast requires the query to select an
		// Integer.
		return (Integer)query.getSingleResult();
	}

	@Override
	public Integer getTurnoverMinMRPCoeffForDate(Date date) {
		Query query = getEntityManager().createNamedQuery("TurnoverMinMrpCoeff.findForDate");
		query.setParameter("date", date);
		// Throws when no coefficient row covers the date.
		return (Integer)query.getSingleResult();
	}

	@Override
	public List<ReasonsFormReport> getReasonFormReportIsAccessArea() {
		return getNamedQueryResultList("reasonsFormReport.findIsAccessArea");
	}

	@Override
	public List<ReasonsFormReport> getReasonFormReportIsAccessCa() {
		return getNamedQueryResultList("reasonsFormReport.findIsAccessCa");
	}

	@Override
	public List<GovOrg> getHierarchyGovOrg(boolean deletedInclude) {
		String queryStr = "select * from GOV_ORG t ";

		// The WHERE clause must come before START WITH in the built string, and each fragment
		// keeps its trailing space. Oracle applies WHERE after building the hierarchy, so active
		// children of an inactive parent are still returned.
		if (!deletedInclude) {
			queryStr += "WHERE t.INACTIVE_FLAG = 0 ";
		}
		queryStr += "start with PARENT_ID is null connect by PARENT_ID = prior ID";
		Query query = getEntityManager().createNativeQuery(queryStr, GovOrg.class);
		return (List<GovOrg>)query.getResultList();
	}

	@Override
	protected void notifyRoot(Class<? extends Guide> clazz) {
		LOGGER.debug("Sending message about guide modification:{}", new Object[]{clazz.getName()});
		// Subscribers are addressed by the fully qualified class name, so renaming or moving a
		// guide class changes the channel.
		notifyRoot(convertToSubscriptionName(clazz));
	}

	private String convertToSubscriptionName(Class<? extends Guide> clazz){
		return clazz.getName();
	}

	public void notifyRoot(String clazz){
		SubscriptionSenderService service = getService(SubscriptionSenderService.class);
		service.notifyRoot(clazz);
	}
}
