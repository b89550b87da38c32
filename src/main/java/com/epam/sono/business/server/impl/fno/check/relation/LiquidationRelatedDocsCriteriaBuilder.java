package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;
import com.epam.sono.business.util.logging.Logger;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Base liquidation builder. Primary and regular declarations match next periods or the same
 * contract. Liquidation declarations match other periods, or pass the period-and-contract check.
 */
public class LiquidationRelatedDocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {
	
    private static final Logger LOG = Logger.getLogger(LiquidationRelatedDocsCriteriaBuilder.class);

    /**
     * In effect, a next-period document matches with any contract. A current- or previous-period
     * document matches only with the same contract. Negating next periods in the first branch does
     * not narrow the result, because the second branch accepts them anyway.
     */
    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
        /*
         * первичный - документы других видов со следующим периодом договора
         * совпадают и этот не ликв. или регулярный договора совпадают; регулярный -
         * документы других видов со следующим периодом договора совпадают и
         * этот не ликв. или регулярный договора совпадают; ликв - документы
         * ликвидационного вид с текущим периодом договора совпадают и
         * периоды(год разный, квартал - любой)
         */
        return Restrictions.or(
                // Contract restriction outside the next periods
                Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(doc),
                        Restrictions.not(RelatedDocCriteriaHelper.getNextPeriods(doc))),
                RelatedDocCriteriaHelper.getNextPeriods(doc));
    }

    @Override
    protected Criterion getRegularRestrictions(Document doc) {
        /*
         * первичный - документы других видов со следующим периодом договора
         * совпадают и этот не ликв. или регулярный договора совпадают; регулярный -
         * документы других видов со следующим периодом договора совпадают и
         * этот не ликв. или регулярный договора совпадают; ликв - документы
         * ликвидационного вид с текущим периодом договора совпадают и
         * периоды(год разный, квартал - любой)
         */
        return Restrictions.or(
                // Contract restriction outside the next periods
                Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(doc),
                        Restrictions.not(RelatedDocCriteriaHelper.getNextPeriods(doc))),
                RelatedDocCriteriaHelper.getNextPeriods(doc));
    }

    /**
     * A liquidation declaration in the current period needs buildPeriodAndContractRestriction. Any
     * other period is enough on its own.
     */
    @Override
    protected Criterion getLiquidationRestrictions(Document doc) {
        /*
         * первичный - документы других видов со следующим периодом договора
         * совпадают и этот не ликв. или регулярный договора совпадают; регулярный -
         * документы других видов со следующим периодом договора совпадают и
         * этот не ликв. или регулярный договора совпадают; ликв - документы
         * ликвидационного вид с текущим периодом договора совпадают и
         * периоды(год разный, квартал - любой)
         */
        return Restrictions.or(
                Restrictions
                        .not(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc)),
                buildPeriodAndContractRestriction(doc));
    }
}
