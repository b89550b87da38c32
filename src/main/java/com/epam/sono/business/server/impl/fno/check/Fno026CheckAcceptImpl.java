/*
 * Checks an FNO 026.00 declaration against stored declarations that have the same payer IIN and
 * report year. execute reads the document from the chain income and chooses database checks from
 * the declaration type flags. Each check runs the same named query, each time with a different
 * list of declaration type ids. Primary and regular declarations get an error when the count is
 * non-zero, and an additional one gets an error when the count is zero. Errors go to the outcome
 * under dt_main, dt_regular or dt_additional, and execute returns normally either way.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.fno.check.Fno026CheckAccept;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.Query;

/**
 * Проверка на дубли.
 *
 */
public class Fno026CheckAcceptImpl extends
		AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
		Fno026CheckAccept<CheckAcceptFnoIncome, CheckFnoOutcome> {

	/**
	 * Status ids passed as statusList to each of the three queries, so editing this list changes
	 * what all three checks count. Arrays.asList makes the list fixed-size, so add and remove
	 * throw UnsupportedOperationException.
	 */
	List<Long> statuses = Arrays.asList(
			DocStatusEnum.ACCEPTED.getStatusId(),
			DocStatusEnum.SENDING.getStatusId(),
			DocStatusEnum.SENDED.getStatusId(),
			DocStatusEnum.PROCESSED.getStatusId(),
			DocStatusEnum.REVERSED.getStatusId(),
			DocStatusEnum.WAITING_TO_UO.getStatusId(),
			DocStatusEnum.ON_CERTIFICATION.getStatusId(),
			DocStatusEnum.CERTIFICATED.getStatusId(),
			DocStatusEnum.DECLINED.getStatusId(),
			DocStatusEnum.WAITING_TO_NP.getStatusId(),
			DocStatusEnum.SENDED_TO_NP.getStatusId(),
			DocStatusEnum.GOT_BY_NP.getStatusId(),
			DocStatusEnum.XML_ERROR.getStatusId(),
			DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
			DocStatusEnum.PROCESSED_ERROR.getStatusId(),
			DocStatusEnum.REVERSED_ERROR.getStatusId(),
			DocStatusEnum.WAITING_CHARGING.getStatusId(),
			DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
			DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
			DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId(),
			DocStatusEnum.NO_CHARGE_ITEMS.getStatusId(),
			DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
			DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
			DocStatusEnum.MANUALLY_REVERSED.getStatusId(),
			DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
			DocStatusEnum.SUM_LESS_0.getStatusId(),
			DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(),
			DocStatusEnum.REFUSED_IN_INIS.getStatusId(),
			DocStatusEnum.PATENT_GIVEN.getStatusId(),
			DocStatusEnum.PATENT_REFUSED.getStatusId(),
			DocStatusEnum.APPLICATION_PROCESSED.getStatusId()
	);

	@Override
	protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome)
			throws ChainExecutionException {

		Document data = income.getDocument();

		// A missing document adds no error at all.
		if (data != null) {

			String npIin = data.getPayerIin();
			Integer periodYear = data.getReportYear();
			TabDeclarationType type = data.getDeclarationType();

			// Первичная декларация: за тот же год не должно быть уже принятой первичной.
			if (type != null && type.isPrimary()) {
				// The three type checks are separate ifs, so a type whose flags match more than
				// one runs each matching query. An IIN that StringUtil.isEmptyStringTrim treats as
				// empty skips the query and adds no error.
				if (!StringUtil.isEmptyStringTrim(npIin)) {
					Query query = getEntityManager().createNamedQuery(
							"Document.existByFnoCodeDeclIinTypeAndDocStatus");
					query.setParameter("docCode", FnoCodeEnum.FNO_026_00.getCode());
					query.setParameter("iin", npIin);
					query.setParameter("periodYear", periodYear);
					// Only the primary type id is searched, so a stored regular declaration does
					// not block a new primary one.
					query.setParameter("declType", Collections.singletonList(DeclarationTypeEnum.PRIMARY.getTypeId()));
					query.setParameter("statusList", statuses);

					// getSingleResult throws if the query yields no row or more than one, and the
					// single value is cast to Long.
					Long count = (Long) query.getSingleResult();

					// A null count is treated like a found match. Example: one stored primary
					// declaration with the same IIN and year, in a listed status, gives a count of
					// 1, so dt_main is flagged.
					if (count == null || count > 0) {
						outcome.addCheckErrorMessage("dt_main",
								CommonBundleHolder.getMessage(AppKeyHolder.PARENT_FNO_FOUND_MAIN));
					}
				}
			}

			// Очередная декларация: за тот же год не должно быть уже принятой очередной.
			if (type != null && type.isRegular()) {
				if (!StringUtil.isEmptyStringTrim(npIin)) {
					Query query = getEntityManager().createNamedQuery(
							"Document.existByFnoCodeDeclIinTypeAndDocStatus");
					query.setParameter("docCode", FnoCodeEnum.FNO_026_00.getCode());
					query.setParameter("iin", npIin);
					query.setParameter("periodYear", periodYear);
					// Same as the primary check, but searching only the regular type id.
					query.setParameter("declType", Collections.singletonList(DeclarationTypeEnum.REGULAR.getTypeId()));
					query.setParameter("statusList", statuses);

					Long count = (Long) query.getSingleResult();

					if (count == null || count > 0) {
						outcome.addCheckErrorMessage("dt_regular",
								CommonBundleHolder.getMessage(AppKeyHolder.PARENT_FNO_FOUND_REGULAR));
					}
				}
			}

			// Дополнительная декларация: должна существовать принятая очередная или первичная.
			if (type != null && type.isAdditional()) {
				if (!StringUtil.isEmptyStringTrim(npIin)) {
					Query query = getEntityManager().createNamedQuery(
							"Document.existByFnoCodeDeclIinTypeAndDocStatus");
					query.setParameter("docCode", FnoCodeEnum.FNO_026_00.getCode());
					query.setParameter("iin", npIin);
					query.setParameter("periodYear", periodYear);
					// Both regular and primary type ids are searched, so an earlier declaration of
					// either kind satisfies this rule.
					query.setParameter("declType", Arrays.asList(
							DeclarationTypeEnum.REGULAR.getTypeId(),
							DeclarationTypeEnum.PRIMARY.getTypeId()
					));
					query.setParameter("statusList", statuses);

					Long count = (Long) query.getSingleResult();

					// The condition is reversed here: the error fires when nothing matched, and
					// also when the count is null. Example: a count of 0 flags dt_additional,
					// while a count of 2 passes.
					if (count == null || count <= 0) {
						outcome.addCheckErrorMessage("dt_additional",
								CommonBundleHolder.getMessage(AppKeyHolder.PARENT_FNO_NOT_FOUND));
					}
				}
			}
		}
	}
}
