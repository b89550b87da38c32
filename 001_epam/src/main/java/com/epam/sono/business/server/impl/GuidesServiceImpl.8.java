package com.epam.sono.business.server.impl;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.entity.guides.ActualGuide;
import com.epam.sono.business.entity.guides.CarryForwardLosses;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeSellingProperty;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.NGNI;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.OKV;
import com.epam.sono.business.entity.guides.Other_expenses;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.ReductionTaxableIncome;
import com.epam.sono.business.entity.guides.SOUN;
import com.epam.sono.business.entity.guides.SPPUNO;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.entity.guides.TaxDeductions;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Query;

public class GuidesServiceImpl extends AbstractLogGuideChangeElementService implements GuidesService {

	private boolean checkIncomeSellingProperty(IncomeSellingProperty incomeSellingProperty, boolean isUpdate) {
		int res = 0;
		String type = incomeSellingProperty.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("IncomeSellingProperty.findCodeUpdate").setParameter("code", incomeSellingProperty.getCode())
													.setParameter("id", incomeSellingProperty.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("IncomeSellingProperty.findCode").setParameter("code", incomeSellingProperty.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}
	
	private boolean checkOther_expenses(Other_expenses other_expenses, boolean isUpdate) {
		int res = 0;
		String type = other_expenses.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("Other_expenses.findCodeUpdate").setParameter("code", other_expenses.getCode())
													.setParameter("id", other_expenses.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("Other_expenses.findCode").setParameter("code", other_expenses.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}
	
	private boolean checkCarryForwardLosses(CarryForwardLosses carryForwardLosses, boolean isUpdate) {
		int res = 0;
		String type = carryForwardLosses.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("CarryForwardLosses.findCodeUpdate").setParameter("code", carryForwardLosses.getCode())
													.setParameter("id", carryForwardLosses.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("CarryForwardLosses.findCode").setParameter("code", carryForwardLosses.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}
	
	private boolean checkReductionTaxableIncome(ReductionTaxableIncome reductionTaxableIncome, boolean isUpdate) {
		int res = 0;
		String type = reductionTaxableIncome.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("ReductionTaxableIncome.findCodeUpdate").setParameter("code", reductionTaxableIncome.getCode())
													.setParameter("id", reductionTaxableIncome.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("ReductionTaxableIncome.findCode").setParameter("code", reductionTaxableIncome.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}
	
	private boolean checkTaxDeductions(TaxDeductions taxDeductions, boolean isUpdate) {
		int res = 0;
		String type = taxDeductions.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("TaxDeductions.findCodeUpdate").setParameter("code", taxDeductions.getCode())
													.setParameter("id", taxDeductions.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("TaxDeductions.findCode").setParameter("code", taxDeductions.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}
	
	
	@Override
	public String checkPeriodEditableRecord(Guide record, boolean isUpdate) {
		StringBuilder checkResult = new StringBuilder();
		ActualGuide currentRecord = record instanceof ActualGuide ? (ActualGuide) record : null;
		if (record instanceof ActualGuide) {
			List<ActualGuide> actualGuideRecordList = findActualGuideRecords(record);
			if (!actualGuideRecordList.isEmpty()) {
				// Both helpers sort the same list in place by start date, newest first. The
				// previous record is therefore index 1 of that order and is null with fewer than
				// two records.
				ActualGuide guideLastRecord = getLastActualGuideRecordFromList(actualGuideRecordList);
				if (isUpdate) {
					ActualGuide guidePreviousRecord = getPreviousActualGuideRecordFromList(actualGuideRecordList);
					checkRecordEditAbility(currentRecord, guidePreviousRecord, guideLastRecord, checkResult);
				} else {
					checkRecordAddAbility(currentRecord, guideLastRecord, checkResult);
				}
			}
		}
		return checkResult.toString();
	}

	/**
	 * Adding is allowed only when the latest record, by start date, is already closed and ends
	 * before the new one starts. The two ifs are mutually exclusive, so at most one message is
	 * appended.
	 */
	private void checkRecordAddAbility(ActualGuide currentRecord, ActualGuide guideLastRecord, StringBuilder checkResult) {
		if (isActiveActualGuideRecord(guideLastRecord)) {
			checkResult.append("Добавление невозможно. Для кода ")
					.append(currentRecord.getRecordCode())
					.append(" существует активная запись ")
					.append("\n");
		}
		if (!isActiveActualGuideRecord(guideLastRecord)) {
			Date lastRecordExpireDate = DateUtil.getDateOnly(guideLastRecord.getExpireDate());
			Date currentRecordStartDate = DateUtil.getDateOnly(currentRecord.getStartDate());
			if (lastRecordExpireDate != null && currentRecordStartDate != null) {
				// The new record must start on or after the day after the last record's expiry. If
				// the last record expires 10.03, start 11.03 passes and start 10.03 fails. Dates
				// are cut to the day first, so times of day do not matter. If either date is null,
				// this check is skipped.
				if (DateUtil.getNextDayDate(lastRecordExpireDate).after(currentRecordStartDate)) {
					checkResult.append("Добавление невозможно. Для кода ")
							.append(currentRecord.getRecordCode())
							.append(" существует запись с периодом действия ")
							.append(DateUtil.formatDate(guideLastRecord.getStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES))
							.append(" – ")
							.append(DateUtil.formatDate(guideLastRecord.getExpireDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES))
							.append("\n");
				}
			}
		}
	}

	/**
	 * Only the latest record for a code may be edited. If another record is latest, one of the
	 * first two messages is appended, depending on whether that record is still open. The overlap
	 * check against the previous record runs only when the edited record is the latest.
	 */
	private void checkRecordEditAbility(ActualGuide currentRecord, ActualGuide guidePreviousRecord, ActualGuide guideLastRecord,
										StringBuilder checkResult) {
		if (isActiveActualGuideRecord(guideLastRecord) && !guideLastRecord.getId().equals(currentRecord.getId())) {
			checkResult.append("Изменение записи невозможно. Для кода ")
						.append(currentRecord.getRecordCode())
						.append(" существует активная запись ")
						.append("\n");
		}
		if (!isActiveActualGuideRecord(guideLastRecord) && !guideLastRecord.getId().equals(currentRecord.getId())) {
			checkResult.append("Изменение записи невозможно. Для кода ")
						.append(currentRecord.getRecordCode())
						.append(" существует запись с более поздним периодом действия ")
						.append("\n");
		}
		if (guidePreviousRecord != null && guideLastRecord.getId().equals(currentRecord.getId())) {
			Date previousRecordExpireDate = DateUtil.getDateOnly(guidePreviousRecord.getExpireDate());
			Date currentRecordStartDate = DateUtil.getDateOnly(currentRecord.getStartDate());
			if (previousRecordExpireDate != null && currentRecordStartDate != null) {
				// Same day-granular rule as when adding: the edited start must fall after the
				// previous record's expiry day.
				if (DateUtil.getNextDayDate(previousRecordExpireDate).after(currentRecordStartDate)) {
					checkResult.append("Изменение записи невозможно. Для кода ")
								.append(currentRecord.getRecordCode())
								.append(" существует запись с периодом действия ")
								.append(DateUtil.formatDate(guidePreviousRecord.getStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES))
								.append(" – ")
								.append(DateUtil.formatDate(guidePreviousRecord.getExpireDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES))
								.append("\n");
				}
			}
		}
	}	
	
	private boolean isActiveActualGuideRecord(ActualGuide record) {
		// A record with no expire date is treated as the open, currently active one.
		return record.getExpireDate() == null;
	}

	private ActualGuide getLastActualGuideRecordFromList(List<ActualGuide> records) {
		if (records != null && !records.isEmpty()) {
			sortGuideRecordsByStartDateDesc(records);
			return records.get(0);
		}
		return null;
	}

	private ActualGuide getPreviousActualGuideRecordFromList(List<ActualGuide> records) {
		if (records != null && records.size() > 1) {
			sortGuideRecordsByStartDateDesc(records);
			return records.get(1);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private List<ActualGuide> findActualGuideRecords(Guide record) {
		if (record != null) {
			ActualGuide entity = (ActualGuide) record;
			if (record instanceof NGNI) {
				Query query = getEntityManager().createNamedQuery("NGNI.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof OKEI) {
				Query query = getEntityManager().createNamedQuery("OKEI.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof OKSM) {
				Query query = getEntityManager().createNamedQuery("OKSM.findCode").setParameter("nCode", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof OKV) {
				Query query = getEntityManager().createNamedQuery("OKV.findByCode").setParameter("nCode", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof SOUN) {
				Query query = getEntityManager().createNamedQuery("SOUN.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof SPPUNO) {
				Query query = getEntityManager().createNamedQuery("SPPUNO.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof TNVED) {
				Query query = getEntityManager().createNamedQuery("TNVED.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else {
				throw new IllegalArgumentException("Class: " + record.getClass().getName() + " isn't  instanceof ActualGuide or search for this class doesn't implemented yet");
			}
		} else {
			throw new IllegalArgumentException("Error! Guide record can't be null!");
		}
	}

	private void sortGuideRecordsByStartDateDesc(List<ActualGuide> records) {
		if (records != null) {
			Collections.sort(records, new Comparator<ActualGuide>() {
				@Override
				public int compare(ActualGuide o1, ActualGuide o2) {
					// A null start date counts as 0, so such records sort after every dated
					// record. Equal dates keep their query order because Collections.sort is
					// stable.
					long date1 = o1.getStartDate() != null ? o1.getStartDate().getTime() : 0;
					long date2 = o2.getStartDate() != null ? o2.getStartDate().getTime() : 0;
					if (date1 > date2) {
						return -1;
					} else if (date1 < date2) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		}
	}
	
	@Override
	public TaxOrg getTaxOrgByCodeNK(String codeNK) {
		return findEntity(TaxOrg.class, "departmentCode", codeNK);
	}
	
	@Override
	public Subdivision getSubdivisionById(Long id) {
		return findEntity(Subdivision.class, "id", id);
	}
	
	@Override
	public Post getPositionById(Long id) {
		return findEntity(Post.class, "id", id);
	}
	
	@Override
	public String getTaxOrgCodeById(Long id) {
		return findEntity(TaxOrg.class, id).getDepartmentCode();
	}
	
	
	
	@Override
	public Role getRoleById(Long id) {
		return findEntity(Role.class, "id", id);
	}
	
	@Override
	public Function getFunctionById(Long id) {
		return findEntity(Function.class, "id", id);
	}

	
	@Override
	public List<TaxOrg> getActiveTaxOrgs() {
		return findEntities(TaxOrg.class, "inactiveFlag", false);
	}
	
	
	@SuppressWarnings("unchecked")
	public List<TaxOrg> getTaxOrgByRusName(String name) {
		Query query = getEntityManager().createNamedQuery("TaxOrg.findByNameRus").setParameter("name_rus", name);
		return query.getResultList();
	}
	
	@SuppressWarnings("unchecked")
	public List<TaxOrg> getTaxOrgByKazName(String name) {
		Query query = getEntityManager().createNamedQuery("TaxOrg.findByNameKaz").setParameter("name_kaz", name);
		return query.getResultList();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<TaxOrg> getAllActiveTaxOrgForCurrentAccount() {
		Query query = getEntityManager().createNamedQuery("TaxOrg.findAllActive");
		// The named query takes a positional parameter, bound to the current account's department
		// code.
		return query.setParameter(1, getCurrentAccount().getTaxDepartment().getDepartmentCode()).getResultList();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getAllActiveTaxOrgIdsForCurrentAccount() {
		// Oracle hierarchical query: it starts at the current account's department and walks down
		// through children by PARENT_CODE_NK. NOCYCLE keeps a loop in the parent links from
		// failing the query. The INACTIVE_FLAG filter is applied after the tree is built, so
		// active children of an inactive parent are still returned.
		String nativeSql = "SELECT "
				+ "    id "
				+ "FROM "
				+ "    TAX_ORG "
				+ "WHERE "
				+ "    INACTIVE_FLAG = 0 "
				+ "START WITH CODE_NK =:code_nk "
				+ "CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK";
		Query nativeQuery = getEntityManager().createNativeQuery(nativeSql);
		nativeQuery.setParameter("code_nk",getCurrentAccount().getTaxDepartment().getDepartmentCode());
		// The native query returns numeric ids as BigDecimal, and they are narrowed to long here.
		List<BigDecimal> bigDecimals = nativeQuery.getResultList();
		List<Long> result = new ArrayList<>(bigDecimals.size());
		for (BigDecimal bigDecimal : bigDecimals) {
			result.add(bigDecimal.longValue());
		}
		return result;
	}
	
	@Override
	public Depute getAuthOrgByKey(String key){
		Query query = getEntityManager().createNamedQuery("Depute.findByKey").setParameter("key", key);		
		// getSingleResult throws when no Depute or more than one matches the key, instead of
		// returning null.
		return (Depute)query.getSingleResult();	
	}

	@SuppressWarnings("unchecked")
	public CurrencyType getCurrencyBySymbol(String symbol) {
		Query query = getEntityManager().createNamedQuery("CurrencyType.findBySymbol").setParameter("symbol", symbol);
		List<CurrencyType> currencies = query.getResultList();
		// Several currencies may match. The first one in query order is returned, or null when
		// none match.
		if(currencies != null && currencies.size() > 0) {
			return currencies.get(0);
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public CurrencyRate getCurrencyRate(String symbolCode, Date rateDate) {
		// Takes the newest rate that starts on or before rateDate. It returns null when the
		// currency has no rate starting by that date.
		Query query = getEntityManager().createQuery("from CurrencyRate "
															+ "where currencyCode=:code and startExcRate<=:date "
															+ "order by startExcRate desc")
											.setParameter("code", symbolCode).setParameter("date", rateDate).setMaxResults(1);
		List<CurrencyRate> list = query.getResultList();
		if(!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public MSU getMSUByBin(String bin) {
		return findEntity(MSU.class, "bin", bin);
	}	
		
	@SuppressWarnings("unchecked")
	public MSU getMSUActiveByBin(String bin) {
		Query query = getEntityManager().createNamedQuery("MSU.findByBinActive").setParameter("bin", bin);
		List<MSU> msuList = query.getResultList();
		// Returns the first active MSU for the BIN in query order, or null when none is active.
		if(msuList != null && msuList.size() > 0){
			return msuList.get(0);
		}
		return null;
	}

	@Override
	public MSU getMSUByCode(String code) {
		return findEntity(MSU.class, "code", code);
	}

	@SuppressWarnings("unchecked")
	@Override
	public CurrencyType getCurrencyByCode(String code) {
		Query query = getEntityManager().createNamedQuery("CurrencyType.findByCode").setParameter("code", code);
		List<CurrencyType> currencies = query.getResultList();
		// First match in query order, or null when the code is unknown.
		if(currencies != null && currencies.size() > 0) {
			return currencies.get(0);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public SubmissionDate getSubmissionDate(String code, Integer version, Integer year, TabDocPeriod period) {
		Query query;
		if(period == null) { // годовая
			query = getEntityManager().createNamedQuery("SubmissionDate.findForYearDocument");
		} else {
			Long periodId = period.getId();
			Long periodGroupId = period.getDocPeriodGroup().getId();
			query = getEntityManager().createNamedQuery("SubmissionDate.findForDocument");
			// tax period code derived from the period id within its group
			Integer periodCode = null;
			int periodID = periodId.intValue();
			if (periodGroupId == 1L) {
				// Group 1 ids map four to a step, offset by 12: id 4 gives 4/4+12 = 13 and id 8
				// gives 14. Integer division means ids 4 to 7 all give 13.
				periodCode = (periodID / 4) + 12;
			} else if(periodGroupId == 2L) {
				// Group 2 drops every fourth id: id 5 gives 5-1 = 4 and id 7 gives 7-1 = 6. An id
				// that is a multiple of 4 lands on the same code as the id before it (id 8 gives
				// 6, as id 7 does).
				periodCode = periodID - (periodID / 4);
			} else if(periodGroupId == 3L) {
				// Group 3 ids are used unchanged. Any other group leaves periodCode null, and null
				// is still bound as the taxPeriod parameter.
				periodCode = periodID;
			}
			query.setParameter("taxPeriod", periodCode);
		}
		query.setParameter("code", code);
		query.setParameter("version", version);
		query.setParameter("year", year);
		List<SubmissionDate> dates = query.getResultList();
		// A result is returned only on exactly one match. Zero matches, or several ambiguous ones,
		// give null.
		if(dates.size() == 1) {
			return dates.get(0);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public SubmissionDate getSubmissionDateByTaxPeriod(String code, Integer version, Integer year, TaxPeriod period) {
		Query query;
		if(period == null) { // годовая
			query = getEntityManager().createNamedQuery("SubmissionDate.findForYearDocument");
		} else {
			query = getEntityManager().createNamedQuery("SubmissionDate.findForDocument");
			
			Integer periodCode = null;
			// Quarter is checked before month, and month before half-year, so only the first
			// non-empty field counts. Quarter "2" gives 14, month "5" gives 5 and half-year "1"
			// gives 17. If all three are empty, taxPeriod is bound as null. A non-numeric value
			// throws NumberFormatException.
			if(!StringUtil.isEmptyString(period.getQuarter())) {
				Integer quart = Integer.parseInt(period.getQuarter());
				periodCode = quart + 12;
			}else if(!StringUtil.isEmptyString(period.getMonth())) {
				periodCode = Integer.parseInt(period.getMonth());
			}else if(!StringUtil.isEmptyString(period.getHalfYear())) {
				Integer halfYear = Integer.parseInt(period.getHalfYear());
				periodCode = halfYear + 16;
			}
			query.setParameter("taxPeriod", periodCode);
		}
		query.setParameter("code", code);
		query.setParameter("version", version);
		query.setParameter("year", year);
		List<SubmissionDate> dates = query.getResultList();
		// A result is returned only on exactly one match. Zero or several matches give null.
		if (dates.size() == 1) {
			return dates.get(0);
		}
		return null;
	}
	
	private Date convertToDate(String dayAndMonth, Integer reportYear) {
		if (dayAndMonth != null && reportYear != null) {
			return DateFormat.parse(dayAndMonth + "." + reportYear);
		}
		return null;
	}
	
}
