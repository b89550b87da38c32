package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;
import com.epam.sono.business.util.logging.Logger;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Same rules as LiquidationRelatedDocsCriteriaBuilder, except that a document with 6C filled
 * narrows every declaration type to its current period.
 */
public class LiquidationRelated300DocsCriteriaBuilder extends LiquidationRelatedDocsCriteriaBuilder {

    private static final Logger LOG = Logger.getLogger(LiquidationRelated300DocsCriteriaBuilder.class);

    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
        /*
         * первичный - документы другого вида с текущим периодом; регулярный -
         * документы других видов с текущим периодом; ликв - документы
         * ликвидационного вида с текущим периодом
         */
        if (FnoDataHelper.check6CFilled(doc)) {
            return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
        }

        // This is logically equal to "same contract or next periods". A next-period document
        // matches through the second branch; any other document matches only by contract.
        return Restrictions.or(
                Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(doc),
                        Restrictions.not(RelatedDocCriteriaHelper.getNextPeriods(doc))),
                RelatedDocCriteriaHelper.getNextPeriods(doc));
    }

    @Override
    protected Criterion getRegularRestrictions(Document doc) {
        /*
         * первичный - документы другого вида с текущим периодом; регулярный -
         * документы других видов с текущим периодом; ликв - документы
         * ликвидационного вида с текущим периодом
         */
        if (FnoDataHelper.check6CFilled(doc)) {
            return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
        }
        return Restrictions.or(
                Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(doc),
                        Restrictions.not(RelatedDocCriteriaHelper.getNextPeriods(doc))),
                RelatedDocCriteriaHelper.getNextPeriods(doc));
    }

    @Override
    protected Criterion getLiquidationRestrictions(Document doc) {
        /*
         * первичный - документы другого вида с текущим периодом; регулярный -
         * документы других видов с текущим периодом; ликв - документы
         * ликвидационного вида с текущим периодом
         */
        if (FnoDataHelper.check6CFilled(doc)) {
            return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
        }
        // Outside the current period anything matches. Inside it,
        // buildPeriodAndContractRestriction must hold.
        return Restrictions.or(
                Restrictions
                        .not(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc)),
                buildPeriodAndContractRestriction(doc));
    }

}
