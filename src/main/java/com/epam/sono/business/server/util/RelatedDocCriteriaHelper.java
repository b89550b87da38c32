package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.StringUtil;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * The Class RelatedDocCriteriaHelper.
 */
public class RelatedDocCriteriaHelper {

    /**
     * Creates the doc period criterion.
     *
     * @param doc the doc
     * @return the criterion
     */
    public static Criterion createDocPeriodCriterion(Document doc) {

        // restrict by period
        Junction currentPeriod = Restrictions.conjunction();

        // A missing year is matched with IS NULL rather than left out, so a document without a
        // year only matches other documents without a year.
        if (doc.getReportYear() != null) {
            currentPeriod.add(Restrictions.eq("reportYear", doc.getReportYear()));
        } else {
            currentPeriod.add(Restrictions.isNull("reportYear"));
        }

        // The period follows the same rule as the year: a missing period matches only rows whose
        // period is also null.
        if (doc.getDocPeriod() != null) {
            currentPeriod.add(Restrictions.eq("docPeriod", doc.getDocPeriod()));
        } else {
            currentPeriod.add(Restrictions.isNull("docPeriod"));
        }

        return currentPeriod;
    }

    /**
     * Contract restriction.
     *
     * @param doc the doc
     * @return the criterion
     */
    public static Criterion contractRestriction(Document doc) {
        Junction contractConjunction = Restrictions.conjunction();
        if (doc.getContractDate() != null) {
            contractConjunction.add(Restrictions.eq("contractDate", doc.getContractDate()));
        } else {
            contractConjunction.add(Restrictions.isNull("contractDate"));
        }
        // An empty contract number counts as missing and is matched with IS NULL, so rows that
        // store an empty string are not matched.
        if (!StringUtil.isEmptyString(doc.getContractNumberStr())) {
            contractConjunction.add(Restrictions.eq("contractNumberStr", doc.getContractNumberStr()));
        } else {
            contractConjunction.add(Restrictions.isNull("contractNumberStr"));
        }
        return contractConjunction;
    }

    /**
     * Get previous period.
     *
     * @param doc the doc
     * @return the previous period
     */
    public static Criterion getPreviousPeriod(Document doc) {
        Criterion previousPeriods;
        // restrict by period
        if (doc.getDocPeriod() != null) {
            // Within a year, periods are ordered by period id. Rows match if they are in the same
            // year with a period id up to and including this one, or in any earlier year.
            previousPeriods = Restrictions.or(
                    // Period restriction
                    Restrictions.and(Restrictions.eq("reportYear", doc.getReportYear()),
                            Restrictions.le("docPeriod.id", doc.getDocPeriod().getId())),
                    // Older than document restriction
                    Restrictions.lt("reportYear", doc.getReportYear()));
        } else if (isMopYearPeriod(doc)) {
            // For the codes in isMopYearPeriod, documents without a period take rows with a period
            // from earlier years only, plus rows without a period up to and including this year.
            previousPeriods = Restrictions.or(
                    Restrictions.and // less and tax period not null
                    (Restrictions.lt("reportYear", doc.getReportYear()),
                            Restrictions.isNotNull("docPeriod.id")),
                    Restrictions.and // less or equal and tax period null
                    (Restrictions.le("reportYear", doc.getReportYear()),
                            Restrictions.isNull("docPeriod.id"))
                                                     );
        } else {
            // Any other document without a period only takes rows that also have no period.
            previousPeriods = Restrictions.and
            (Restrictions.le("reportYear", doc.getReportYear()),
                    Restrictions.isNull("docPeriod.id"));
        }
        return previousPeriods;
    }

    /**
     * Checks if is mop year period.
     *
     * @param doc the doc
     * @return true, if is mop year period
     */
    public static Boolean isMopYearPeriod(Document doc) {
        // The document code must not be null, or this throws a NullPointerException.
        return doc.getCode().equals(FnoCodeEnum.FNO_010_03.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_010_04.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_020_03.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_020_04.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_030_01.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_030_02.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_030_03.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_030_04.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_040_01.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_040_02.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_040_03.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_050_02.getCode())
                || doc.getCode().equals(FnoCodeEnum.FNO_070_01.getCode());

    }

    /**
     * Get next periods.
     *
     * @param doc the doc
     * @return the next periods
     */
    public static Criterion getNextPeriods(Document doc) {
        Criterion nextPeriods; // restrict by period
        Integer reportYear = doc.getReportYear();
        TabDocPeriod docPeriod = doc.getDocPeriod();
        if (docPeriod != null) {
            nextPeriods = Restrictions.or(
                    // Period restriction
                    Restrictions.and(Restrictions.eq("reportYear", reportYear), Restrictions.ge("docPeriod.id", docPeriod.getId())),
                    // Newer than document restriction
                    Restrictions.gt("reportYear", reportYear));
        } else {
            // Without a period, only rows that also have no period, from this year onward, count
            // as next.
            nextPeriods = Restrictions.and(Restrictions.ge("reportYear", reportYear), Restrictions.isNull("docPeriod.id"));
        }
        return nextPeriods;
    }

    /**
     * Gets the period group restriction.
     *
     * @param doc the doc
     * @return the period group restriction
     */
    public static Criterion getPeriodGroupRestriction(Document doc) {
        // A null period matches only null periods. A period without a group matches only the
        // arbitrary period. Any other period matches its whole group.
        if (doc.getDocPeriod() == null) {
            return Restrictions.isNull("docPeriod");
        } else if (doc.getDocPeriod().getDocPeriodGroup() == null) {
            return Restrictions.eq("docPeriod.id", TabDocPeriod.ARBITRARY_PERIOD_ID);
        } else {
            return Restrictions.eq("tabDocPeriodGroup.id", doc.getDocPeriod().getDocPeriodGroup().getId());
        }
    }
}
