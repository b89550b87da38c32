/*
 * Rejects an incoming declaration when a related declaration of a conflicting kind already exists
 * for the same reporting period. The primary and regular checks walk the related-document infos
 * and place each one's period before, at or after the incoming document's period and year. On the
 * first conflict they add one error to the outcome, under the checked kind's tag name, and stop.
 * Which kinds conflict depends on the report year: from NEW_FORM_YEAR on, primary and regular
 * declarations block each other, while earlier years block only the same kind. Liquidation-type
 * input is always rejected.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoCheckUtil.CheckType;
import com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup;
import com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated230Docs;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collection;

public class FnoCheckRelated230DocsImpl extends FnoCheckRelatedOtherDocsImpl implements FnoCheckRelated230Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

	private static final Logger LOG = Logger.getLogger(FnoCheckRelated230DocsImpl.class);

	/**
	 * A report year at or above this value makes primary and regular declarations mutually
	 * exclusive within a period: 2011 keeps the old rule and 2012 applies the new one.
	 */
	private static final Integer NEW_FORM_YEAR = 2012;

	/**
	 * A dedicated text is returned only when the period is CURRENT and the check type is ALL, with
	 * the wording chosen by the type group REGULAR, PRIMARY or PRIMARY_REGULAR. Any other
	 * combination, for example NEXT with PRIMARY, falls through the breaks to the logged generic
	 * message.
	 */
	@Override
	protected String getErrorMessage(PeriodRelative periodRelative, DeclarationTypeGroup declarationTypeGroup, CheckType checkType) {
		switch (periodRelative) {
		case CURRENT: {
			switch (declarationTypeGroup) {
			case REGULAR: {
				switch (checkType) {
				case ALL: {
					return "За данный налоговый период в системе имеется очередная ФНО с аналогичными параметрами";
				}
				}
				break;
			}
			case PRIMARY: {
				switch (checkType) {
				case ALL: {
					return "За данный налоговый период в системе имеется первоначальная ФНО с аналогичными параметрами";
				}
				}
				break;
			}
			case PRIMARY_REGULAR: {
				switch (checkType) {
				case ALL: {
					return "За данный налоговый период в системе имеется первоначальная или очередная ФНО с аналогичными параметрами";
				}
				}
				break;
			}
			}
			break;
		}
		}
		// Reached for every combination without a dedicated text, so the method never returns
		// null.
		LOG.error("Unknown error during FNO related check. Period: {}, typeGroup: {}, checkType: {}", periodRelative, declarationTypeGroup, checkType, new Throwable());
		return "Неизвестная ошибка при проверке вида ФНО";
	}

	/**
	 * Returns after the first conflict, so each call adds at most one error, and an empty
	 * collection adds none.
	 */
	@Override
	protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

		// Первоначальный документ не принимается при наличии в текущем периоде первоначальной декларации,
		// а начиная с 2012 года - и очередной.

		String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
		CheckType incomeCheckType = CheckType.ALL;

		Document document = income.getDocument();
		// The incoming document's period and report year are the reference that each related
		// document's period is compared with.
		PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());

		// проверка на наличие связанных деклараций для отчетного периода
		for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
			boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());

			// A negative result means the related document lies after the incoming period (NEXT),
			// zero means the same period (CURRENT), and a positive result means an earlier period
			// (PREVIOUS); only CURRENT leads to an error below.
			int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
			PeriodRelative periodRelative;
			if (i < 0) {
				periodRelative = PeriodRelative.NEXT;
			} else {
				if (i == 0) {
					periodRelative = PeriodRelative.CURRENT;
				} else {
					periodRelative = PeriodRelative.PREVIOUS;
				}
			}

			// For example, report year 2012 gives true, so a related regular declaration in the
			// same period also blocks this primary one; with 2011 the regular declaration is
			// ignored.
			boolean isNewFormYear = document.getReportYear().intValue() >= NEW_FORM_YEAR;

			// если есть первоначальная декларация
			if (hasRelatedPrimary) {
				// A primary declaration already present in the same period blocks this one
				// whatever the report year.
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY;
				switch (periodRelative) {
				case CURRENT: {
					// но уже есть первоначальная декларация в тек. периоде
					outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
					// выходим
					return;
				}
				}
			}

			// если есть очередная декларация и отчетный год не ранее 2012
			if (hasRelatedRegular && isNewFormYear) {
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.REGULAR;
				switch (periodRelative) {
				case CURRENT: {
					// но уже есть очередная декларация в тек. периоде
					outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
					// выходим
					return;
				}
				}
			}
		}

	}

	/**
	 * Mirrors checkPrimaryDocs with the roles swapped: a same-period regular declaration always
	 * conflicts, and a same-period primary one conflicts only from NEW_FORM_YEAR on; errors go
	 * under the regular tag name.
	 */
	@Override
	protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

		// Очередной документ не принимается при наличии в текущем периоде очередной декларации,
		// а начиная с 2012 года - и первоначальной.

		String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
		CheckType incomeCheckType = CheckType.ALL;

		Document document = income.getDocument();
		PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());

		boolean isNewFormYear = document.getReportYear().intValue() >= NEW_FORM_YEAR;

		// проверка на наличие связанных деклараций для отчетного периода
		for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
			boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());

			int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
			PeriodRelative periodRelative;
			if (i < 0) {
				periodRelative = PeriodRelative.NEXT;
			} else {
				if (i == 0) {
					periodRelative = PeriodRelative.CURRENT;
				} else {
					periodRelative = PeriodRelative.PREVIOUS;
				}
			}

			// For example, with report year 2010 a related primary declaration in the same period
			// fails this test, so the document is accepted unless a regular one is also present.
			if (hasRelatedPrimary && isNewFormYear) {
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY;
				switch (periodRelative) {
				case CURRENT: {
					// но уже есть первоначальная декларация в тек. периоде
					outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
					// выходим
					return;
				}
				}
			}

			if (hasRelatedRegular) {
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.REGULAR;
				switch (periodRelative) {
				case CURRENT: {
					// но уже есть очередная декларация в тек. периоде
					outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
					// выходим
					return;
				}
				}
			}
		}

	}

	/**
	 * Adds the error without looking at the related documents, so any liquidation input fails this
	 * check.
	 */
	@Override
	protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
		// Вид формы не предусмотрен!
		String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
		outcome.addCheckErrorMessage(fieldName, "Вид формы не предусмотрен!");
		LOG.error("Not expected type {}", DeclarationTypeEnum.LIQUIDATION);
	}

	/**
	 * Combined primary-and-liquidation input is handled exactly like liquidation and gets the same
	 * single rejection message.
	 */
	@Override
	protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
		this.checkLiquidationDocs(relatedDocInfos, income, outcome);
	}

}
