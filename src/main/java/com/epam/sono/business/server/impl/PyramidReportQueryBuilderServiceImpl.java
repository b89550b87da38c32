/*
 * Builds and runs JPQL searches over PyramidReport rows, projecting each row into a
 * PyramidReportDto whose reason and government-body names follow the requested locale. findReports
 * and getReportsCount share one path: buildStringQuery appends permission and filter clauses for
 * the filled search fields, then setParameters binds each named parameter whose placeholder
 * appears in the resulting text. buildStringQuery must run first, because prepareAccountQuery
 * stores the officer-name parts in instance fields that setParameters later reads.
 * findReportsByIds reuses the same projection for a fixed id list, without filters, permission
 * clauses or ordering.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.server.api.PyramidReportQueryBuilderService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.List;
import java.util.StringTokenizer;

import javax.persistence.Query;

public class PyramidReportQueryBuilderServiceImpl extends AbstractPersistingService implements PyramidReportQueryBuilderService {

	/**
	 * Appended as the last clause of every query buildStringQuery returns, so getReportsCount can
	 * strip it by this exact text.
	 */
	private static String FINAL_PART = " order by rep.id desc ";

	// Parts of the tax officer's full name, filled by prepareAccountQuery
	private String surname;
	private String name;
	private String patronymic;

	/**
	 * Returns one page of matching reports, newest id first, with a one-based page number. The
	 * constructor expression lists its arguments in the order PyramidReportDto's constructor takes
	 * them, so adding or moving a column means changing both.
	 */
	public List<PyramidReportDto> findReports(PyramidReportSearchParamDto searchParam) {

		StringBuilder queryStringBuf = new StringBuilder("SELECT NEW com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto ");
		queryStringBuf.append("(rep.id, rep.taxPayer.rnn, rep.reportStatus, rep.discriminatorValue, rep.periodStartDate," );
		queryStringBuf.append("rep.periodEndDate, rep.reportDate, account.lastName||' '||account.firstName||' '||account.secondName,");
		queryStringBuf.append(" rep.progress, rep.progressedRnn, rep.startProgress, rep.levelCount, rep.endProgress, rep.taxPayer.id, rep.taxPayer.iinBin, rep.notice, ");
		queryStringBuf.append("reason.").append(searchParam.getLocale().equals(SettingLangTypeEnum.LANG_RUS) ? "nameRus" : "nameKaz").append(", ");
		queryStringBuf.append("initiator.lastName||' '||initiator.firstName||' '||initiator.middleName,");
		queryStringBuf.append("govOrg.").append(searchParam.getLocale().equals(SettingLangTypeEnum.LANG_RUS) ? "nameRus" : "nameKaz").append(", ");
		queryStringBuf.append("rep.documentNumber, rep.documentDate, attachment.id, attachment.extension, rep.comment)");
		// WHERE 1 = 1 lets buildStringQuery append every condition the same way, each starting
		// with "and".
		queryStringBuf.append("FROM PyramidReport rep left join rep.account account left join rep.initiator left join rep.govOrg govOrg left join rep.initiator initiator left join rep.reason reason left join rep.attachment attachment WHERE 1 = 1 ");

		String queryString = buildStringQuery(searchParam, queryStringBuf.toString());

		// The first page needs no offset; later pages skip elementsOnPage times (page - 1) rows,
		// e.g. 20 per page on page 3 gives first result 40 and at most 20 rows.
		if (searchParam.getPage() == 1) {
			Query query = getEntityManager().createQuery(queryString);

			setParameters(query, queryString, searchParam);
			query.setMaxResults(searchParam.getElementsOnPage());
			return query.getResultList();
		}else {
			Query query = getEntityManager().createQuery(queryString);
			setParameters(query, queryString, searchParam);
			return query.setFirstResult(searchParam.getElementsOnPage() * (searchParam.getPage() - 1))
					.setMaxResults(searchParam.getElementsOnPage()).getResultList();
		}
	}

    @Override
    public List<PyramidReportDto> findReportsByIds(List<Long> ids, SettingLangTypeEnum lang) {
        StringBuilder queryStringBuf = new StringBuilder("SELECT NEW com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto ");
        queryStringBuf.append("(rep.id, rep.taxPayer.rnn, rep.reportStatus, rep.discriminatorValue, rep.periodStartDate," );
        queryStringBuf.append("rep.periodEndDate, rep.reportDate, account.lastName||' '||account.firstName||' '||account.secondName,");
        queryStringBuf.append(" rep.progress, rep.progressedRnn, rep.startProgress, rep.levelCount, rep.endProgress, rep.taxPayer.id, rep.taxPayer.iinBin, rep.notice, ");
        queryStringBuf.append("reason.").append(lang.equals(SettingLangTypeEnum.LANG_RUS) ? "nameRus" : "nameKaz").append(", ");
        queryStringBuf.append("initiator.lastName||' '||initiator.firstName||' '||initiator.middleName,");
        queryStringBuf.append("govOrg.").append(lang.equals(SettingLangTypeEnum.LANG_RUS) ? "nameRus" : "nameKaz").append(", ");
        queryStringBuf.append("rep.documentNumber, rep.documentDate, attachment.id, attachment.extension, rep.comment )");
        queryStringBuf.append("FROM PyramidReport rep left join rep.account account left join rep.initiator left join rep.govOrg govOrg left join rep.initiator initiator left join rep.reason reason left join rep.attachment attachment WHERE rep.id in (:ids)");

        Query query = getEntityManager().createQuery(queryStringBuf.toString());
        query.setParameter("ids", ids);
        return query.getResultList();
    }

	/**
	 * Binds only the parameters whose placeholder text occurs in queryString, since JPA rejects
	 * setParameter for a name the query does not declare; each check must therefore match the
	 * placeholder buildStringQuery appends.
	 */
	private void setParameters(Query query, String queryString, PyramidReportSearchParamDto searchParam) {
		if (queryString.contains(":rnn")) {
			query.setParameter("rnn", searchParam.getRnn());
		}
		if (queryString.contains(":bin")) {
			query.setParameter("bin", searchParam.getBin());
		}
		if (queryString.contains(":codes")) {
			// the given tax department together with all its active subordinate departments
			List<String> codes = getEntityManager().createNativeQuery("SELECT CODE_NK FROM TAX_ORG" +
                    " WHERE INACTIVE_FLAG = 0 START WITH CODE_NK = :code CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK ORDER SIBLINGS BY CODE_NK")
					.setParameter("code", searchParam.getTaxDepartmentCode()).getResultList();
			// The whole code list fills the in (:codes) clause of the InisRegistration subquery;
			// the hierarchy is walked from the searched code down through PARENT_CODE_NK, with
			// NOCYCLE letting a loop in the parent links end the walk instead of failing it.
			query.setParameter("codes", codes);
		}
		if (queryString.contains(":startdate")) {
			query.setParameter("startdate", searchParam.getTaxPeriodFrom());
		}
		if (queryString.contains(":enddate")) {
			query.setParameter("enddate", searchParam.getTaxPeriodTill());
		}
		// Each name part is wrapped in % so the LIKE matches it anywhere in the stored name; the
		// values come from the fields prepareAccountQuery set while this same query text was
		// built.
		if (queryString.contains(":firstname")) {
			query.setParameter("firstname", "%"+ name+ "%");
		}
		if (queryString.contains(":secondname")) {
			query.setParameter("secondname", "%"+ patronymic+ "%");
		}
		if (queryString.contains(":lastname")) {
			query.setParameter("lastname","%" + surname+ "%");
		}
		if (queryString.contains(":discriminator")) {
			// the discriminator value is the position of the report type in PyramidReportType
			int pos = 0;
			// pos counts the constants before the requested one, e.g. if the report type is the
			// third constant of PyramidReportType, discriminator is bound to 2.
			for (PyramidReportType reportType : PyramidReportType.values()) {
				if(reportType.equals(searchParam.getReportType())){
					query.setParameter("discriminator",pos);
					break;
				}
				pos++;
			}
			
			// After a break pos still holds the matched index, so this binding repeats the value
			// set inside the loop.
			query.setParameter("discriminator",pos);
		}
		if (queryString.contains(":reportStatus")) {
			query.setParameter("reportStatus", searchParam.getReportStatus());
		}
		if (queryString.contains(":repReasonId")) {
			query.setParameter("repReasonId", searchParam.getReason());
		}
		if (queryString.contains(":repCreationDate")) {
			// The creation dates pass through DateUtil.getDateOnly because the matching clauses
			// compare them with trunc(rep.reportDate).
			query.setParameter("repCreationDate", DateUtil.getDateOnly(searchParam.getReportCreationDate()));
		}
		if (queryString.contains(":repCreationIntervalFrom")) {
			query.setParameter("repCreationIntervalFrom", DateUtil.getDateOnly(searchParam.getReportCreationDateInterval().getStartDate()));
		}
		if (queryString.contains(":repCreationIntervalTo")) {
			query.setParameter("repCreationIntervalTo", DateUtil.getDateOnly(searchParam.getReportCreationDateInterval().getEndDate()));
		}
		if (queryString.contains(":initiator")) {
			query.setParameter("initiator", searchParam.getInitiator());
		}
		if (queryString.contains(":govOrg")) {
			query.setParameter("govOrg", searchParam.getGovOrg());
		}
		if (queryString.contains(":archive")) {
			query.setParameter("archive", PyramidReportStatus.ARCHIVE);
		}
		if (queryString.contains(":rownum")) {
			query.setParameter("rownum", new Long(searchParam.getElementsOnPage()));
		}

		// accountId occurs only in the special-creation permission clause, where the current
		// account's id limits special reports to the ones on that account.
		if (queryString.contains(":accountId")) {
			query.setParameter("accountId", getCurrentAccount().getId());
		}
	}

	/**
	 * Counts the reports findReports would return across all pages. The count query joins only
	 * account and initiator, the only aliases the appended clauses use; every other condition
	 * reaches its data through rep paths.
	 */
	@Override
	public Long getReportsCount(PyramidReportSearchParamDto searchParam) {
        final String GET_COUNT_QUERY = "SELECT count (*) FROM PyramidReport rep left join rep.account account left join rep.initiator initiator WHERE 1 = 1 ";
        // without the list's ordering, which a count cannot be ordered by
        String queryString = buildStringQuery(searchParam, GET_COUNT_QUERY).replace(FINAL_PART, "");
        Query query = getEntityManager().createQuery(queryString);
		setParameters(query, queryString, searchParam);
        return (Long) query.getSingleResult();
    }

	/**
	 * Appends to mainPart, which must end inside a WHERE clause, first the visibility rule for the
	 * caller's permission, then one condition per filled search field, then FINAL_PART.
	 */
	private String buildStringQuery(PyramidReportSearchParamDto searchParam, String mainPart) {
		StringBuilder queryBuilder = new StringBuilder(mainPart);
		final String ACCOUNT_QUERY = " and account is not null ";

		// Permissions are checked in order, so a caller with the manage right takes only this
		// branch even if it also holds the special-creation right; a manager searching the archive
		// gets no account condition at all.
		if (checkPermission(FunctionCodeEnum.R_VAT_REPAY_MANAGE_PYRAMID)) {
			if (!searchParam.isArchive()) {
				queryBuilder.append(ACCOUNT_QUERY);
			}
		} else if (checkPermission(FunctionCodeEnum.R_VAT_REPAY_SPECIAL_PYRAMID_CREATION)) {
			// Reports with an account are visible when not special, or when special and on the
			// current account; reports without an account only when their status is 7.
			final String ACCOUNT_SPECIAL_QUERY = " and (account is not null and " +
					"(rep.special = 0 or (account.id = :accountId and rep.special = 1)) or (account is null and rep.reportStatus = 7))";
			queryBuilder.append(ACCOUNT_SPECIAL_QUERY);
		} else {
			// Without either right, only non-special reports are shown, and outside the archive
			// only those with an account.
			if (!searchParam.isArchive()) {
				queryBuilder.append(ACCOUNT_QUERY);
			}
			final String ACCOUNT_SIMPLE_QUERY = " and rep.special = 0 ";
			queryBuilder.append(ACCOUNT_SIMPLE_QUERY);
		}

		// An RNN made only of spaces still adds this filter, while the BIN check below skips blank
		// text.
		if (searchParam.getRnn() != null && searchParam.getRnn().length() > 0) {
			final String RNN_QUERY_PART = " AND rep.taxPayer.rnn = :rnn ";
			queryBuilder.append(RNN_QUERY_PART);
		}
		
		if (!StringUtil.isEmptyStringTrim(searchParam.getBin())) {
			final String BIN_QUERY_PART = " AND rep.taxPayer.iinBin = :bin ";
			queryBuilder.append(BIN_QUERY_PART);
		}
		
		if (searchParam.getReportType() != null) {
			final String REPORT_TYPE_QUERY_PART = " AND rep.discriminatorValue = :discriminator ";
			queryBuilder.append(REPORT_TYPE_QUERY_PART);
		}
		
		// A report matches when its taxpayer has an open ACCORDING_TO_SOJOURN registration,
		// registered and not unregistered, in any department from the code list setParameters
		// loads.
		if (!StringUtil.isEmptyStringTrim(searchParam.getTaxDepartmentCode())) {
			final String KNO_QUERY_PART = " AND EXISTS (select id from InisRegistration inisreg"
					+ " where inisreg.taxDepartment.departmentCode in (:codes) and inisreg.taxPayer = rep.taxPayer "
					+ "and inisreg.registrationType = 'ACCORDING_TO_SOJOURN' "
					+ "and inisreg.registrationDate is not null and  inisreg.unRegistrationDate is null) ";
			queryBuilder.append(KNO_QUERY_PART);
		}
		
		if (searchParam.getReportCreationDate() != null) {
			final String CREATION_DATE_QUERY_PART = " AND trunc(rep.reportDate) = :repCreationDate ";
			queryBuilder.append(CREATION_DATE_QUERY_PART);
		}

		if (searchParam.getReason() != null) {
			queryBuilder.append(" AND rep.reason.id = :repReasonId ");
		}

		// Either interval bound may be null; each bound that is set adds its own inclusive day
		// comparison.
		if (searchParam.getReportCreationDateInterval() != null) {
			if (searchParam.getReportCreationDateInterval().getStartDate() != null) {
				queryBuilder.append(" AND trunc(rep.reportDate) >= :repCreationIntervalFrom ");
			}
			if (searchParam.getReportCreationDateInterval().getEndDate() != null) {
				queryBuilder.append(" AND trunc(rep.reportDate) <= :repCreationIntervalTo ");
			}
		}

		if (searchParam.getInitiator() != null) {
			queryBuilder.append(" AND initiator.id = :initiator ");
		}

		if (searchParam.getGovOrg() != null) {
			queryBuilder.append(" AND rep.govOrg.id = :govOrg ");
		}
		
		if (searchParam.getTaxPeriodFrom() != null) {
			final String START_DATE_QUERY_PART = " AND rep.periodStartDate= :startdate ";
			queryBuilder.append(START_DATE_QUERY_PART);
		}
		
		if (searchParam.getTaxPeriodTill() != null) {
			final String END_DATE_QUERY_PART = " AND rep.periodEndDate = :enddate ";
			queryBuilder.append(END_DATE_QUERY_PART);
		}
				
		// prepareAccountQuery both returns the name conditions and records the name parts that
		// setParameters binds.
		if (!StringUtil.isEmptyStringTrim(searchParam.getTaxOfficerFio())) {
			queryBuilder.append(prepareAccountQuery(searchParam.getTaxOfficerFio()));
		}
		
		// Archive mode shows only archive status and ignores reportStatus; otherwise a chosen
		// status is matched exactly, and with none chosen archive reports are left out.
		if (searchParam.isArchive()) {
			final String ARCHIVE_STATUS_PART = " AND rep.reportStatus = :archive ";
			queryBuilder.append(ARCHIVE_STATUS_PART);
		} else {
			if (searchParam.getReportStatus() != null) {
				final String REPORT_TYPE_QUERY_PART = " AND rep.reportStatus = :reportStatus ";
				queryBuilder.append(REPORT_TYPE_QUERY_PART);
			}else {
				final String NO_ARCHIVE_STATUS_PART = " AND rep.reportStatus <> :archive ";
				queryBuilder.append(NO_ARCHIVE_STATUS_PART);
			}
		}
		queryBuilder.append(FINAL_PART);
		return queryBuilder.toString();
	}
	
	/**
	 * Splits fio on spaces, with runs of spaces counting as one break, into up to three tokens:
	 * surname, first name, patronymic; further tokens are ignored. For "ab cd" it adds the
	 * lastName and firstName conditions and stores "ab" and "cd". The fields keep values from
	 * earlier calls, but a part this call does not produce has no placeholder in the query, so
	 * setParameters does not bind it.
	 */
	private String prepareAccountQuery(String fio) {
		StringBuilder stringBuilder = new StringBuilder("");

		StringTokenizer tokenizer = new StringTokenizer(fio, " ");
		if (tokenizer.hasMoreTokens()) {
			stringBuilder.append(" AND UPPER(rep.account.lastName) LIKE UPPER(:lastname) ");
			surname = tokenizer.nextToken();
		}

		if (tokenizer.hasMoreTokens()) {
			stringBuilder.append(" AND UPPER(rep.account.firstName) LIKE UPPER(:firstname) ");
			name = tokenizer.nextToken();
		}

		if (tokenizer.hasMoreTokens()) {
			stringBuilder.append(" AND UPPER(rep.account.secondName) LIKE UPPER(:secondname) ");
			patronymic = tokenizer.nextToken();
		}

		return stringBuilder.toString();
	}

}
