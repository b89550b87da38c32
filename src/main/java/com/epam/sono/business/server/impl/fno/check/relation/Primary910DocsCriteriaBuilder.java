/*
 * Builds restrictions for related 910 documents with its own year and period-id logic instead of
 * RelatedDocCriteriaHelper's. The previous and next windows join a same-year test with an
 * other-year branch. Only that other-year branch and the primary filter go through
 * getCriterionWithoutQuartersOf2014, which drops year 2014 with period ids 4, 8, 12 and 16. All
 * the helpers are public and static, so they can be called without an instance.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDocPeriod;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * Класс-строитель выборки критериев для отчетности 910
 * 
 */
public class Primary910DocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {
	//ключ отчетного года
	private static final Integer YEAR_2014= 2014;
	//название свойства отчетного периода
	private static final String TAB_DOC_PERIOD_ID="docPeriod.id";
	
	/**
	 * The start document is not used here: every related document passes except those that the
	 * 2014 exclusion removes.
	 */
	@Override
	protected Criterion getPrimaryRestrictions(Document startDoc) {
		return getCriterionWithoutQuartersOf2014();
    }
	
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return Restrictions.or(getPreviousPeriod(startDoc), createDocPeriodCriterion(startDoc));
	}
	
	@Override
	protected Criterion getLiquidationRestrictions(Document startDoc) {
		return getPreviousPeriod(startDoc);
	}
	
	/**
	 * The previous window is the same year with a period id at or below the start's (two ids are
	 * special), or any earlier year outside the 2014 exclusion. E.g. year 2016 with id 10 gives
	 * (year = 2016 and id <= 10) or (year < 2016 and not excluded).
	 */
	public static Criterion getPreviousPeriod(Document startDoc) {
		// With no period, the window is every year up to the start's, among documents that also
		// have no period id.
		if(startDoc.getDocPeriod() == null) {
			return Restrictions.and(Restrictions.le("reportYear", startDoc.getReportYear()), 
		                                            Restrictions.isNull(TAB_DOC_PERIOD_ID));
		}
		
		Criterion previousPeriod;
		
		// Id 17 matches only itself within the same year, id 18 matches itself and id 17, and any
		// other id takes every id at or below it.
		if (startDoc.getDocPeriod().getId() == 17) {
			previousPeriod = Restrictions.and(Restrictions.eq("reportYear", startDoc.getReportYear()), 
					Restrictions.eq(TAB_DOC_PERIOD_ID, startDoc.getDocPeriod().getId()));
		}
		else if (startDoc.getDocPeriod().getId() == 18) {
			previousPeriod = Restrictions.and(Restrictions.eq("reportYear", startDoc.getReportYear()), 
					Restrictions.or(Restrictions.eq(TAB_DOC_PERIOD_ID, startDoc.getDocPeriod().getId()), 
							Restrictions.eq(TAB_DOC_PERIOD_ID, startDoc.getDocPeriod().getId() - 1)));
		}
		else {
			previousPeriod = Restrictions.and(Restrictions.eq("reportYear", startDoc.getReportYear()), 
					Restrictions.le(TAB_DOC_PERIOD_ID, startDoc.getDocPeriod().getId()));
		}
		
		// The 2014 exclusion applies only to earlier years, so it changes the result only when the
		// start year is after 2014.
		previousPeriod = Restrictions.or(previousPeriod, 
				Restrictions.and(Restrictions.lt("reportYear", startDoc.getReportYear()), 
						getCriterionWithoutQuartersOf2014()));
		
		return previousPeriod;
	}
	
	/**
	 * Exact period: same year and same docPeriod, each replaced by an is-null test when the start
	 * document lacks it. Unlike the other helpers, it compares the whole docPeriod entity rather
	 * than docPeriod.id.
	 */
	public static Criterion createDocPeriodCriterion(Document startDoc) {
		Junction currentPeriod = Restrictions.conjunction();

		if (startDoc.getReportYear() != null) {
			currentPeriod.add(Restrictions.eq("reportYear", startDoc.getReportYear()));
		}
		else {
			currentPeriod.add(Restrictions.isNull("reportYear"));
		}

		if (startDoc.getDocPeriod() != null) {
			currentPeriod.add(Restrictions.eq("docPeriod", startDoc.getDocPeriod()));
		}
		else {
			currentPeriod.add(Restrictions.isNull("docPeriod"));
		}

		return currentPeriod;
	}
	
	/**
	 * Mirrors getPreviousPeriod with the same year and a period id at or above the start's, or any
	 * later year outside the 2014 exclusion. A start document without a period takes years at or
	 * after its own that have no period id.
	 */
	public static Criterion getNextPeriods(Document startDoc) {
		TabDocPeriod docPeriod = startDoc.getDocPeriod();
		if (docPeriod == null) {  
			return Restrictions.and(
					Restrictions.ge("reportYear", startDoc.getReportYear()),
					Restrictions.isNull(TAB_DOC_PERIOD_ID));
		}
		Criterion nextPeriod;
		if (startDoc.getDocPeriod().getId() == 17) {
			nextPeriod = Restrictions.and(
					Restrictions.eq("reportYear", startDoc.getReportYear()), 
					Restrictions.ge(TAB_DOC_PERIOD_ID,docPeriod.getId()));
		}
		else if (startDoc.getDocPeriod().getId() == 18) {
			// Here id 18 matches only itself, while id 17 takes every id at or above it, as other
			// ids do.
			nextPeriod = Restrictions.and(
					Restrictions.eq("reportYear", startDoc.getReportYear()),
					Restrictions.eq(TAB_DOC_PERIOD_ID,docPeriod.getId()));
		}
		else {
			nextPeriod = Restrictions.and(
					Restrictions.eq("reportYear", startDoc.getReportYear()),
					Restrictions.ge(TAB_DOC_PERIOD_ID,docPeriod.getId()));
		}
		//Квартальная отчетность за 2014-й год не учитывается
		nextPeriod = Restrictions.or(nextPeriod, 
						Restrictions.and(
								Restrictions.gt("reportYear", startDoc.getReportYear()),
								getCriterionWithoutQuartersOf2014()
								));
		
		return nextPeriod;
	}
	
	/**
	 * @return критерий, исключающий квартальную отчетность за 2014-ый год
	 */
	public static Criterion getCriterionWithoutQuartersOf2014(){
		// Negates (year = 2014 and id in {4, 8, 12, 16}), so a document of any other year passes
		// whatever its period id.
		return Restrictions.not(
				Restrictions.conjunction().add(Restrictions.or(
						Restrictions.or( Restrictions.and(
											Restrictions.eq("reportYear", YEAR_2014), 
											Restrictions.eq(TAB_DOC_PERIOD_ID,4L)
											),
										Restrictions.and(
												Restrictions.eq("reportYear", YEAR_2014), 
												Restrictions.eq(TAB_DOC_PERIOD_ID,8L)
												)
										),
						Restrictions.or( Restrictions.and(
								Restrictions.eq("reportYear", YEAR_2014), 
								Restrictions.eq(TAB_DOC_PERIOD_ID,12L)
								),
							Restrictions.and(
									Restrictions.eq("reportYear", YEAR_2014), 
									Restrictions.eq(TAB_DOC_PERIOD_ID,16L)
									)
							)
				))
			);
	}
}
