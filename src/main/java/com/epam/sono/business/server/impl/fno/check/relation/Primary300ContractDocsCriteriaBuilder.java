package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * Contract-based 300 builder. Unless 6C is filled, every declaration type must also share the
 * document's contract.
 */
public class Primary300ContractDocsCriteriaBuilder extends PrimaryRelatedDocsCriteriaBuilder {

    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
        /*
         * первичный - договора совпадают и периоды совпадают или следующий
         * период(год любой, но следующий) и первичный; регулярный - договора
         * совпадают с разными периодами первичные или регулярные и пред.
         * периодом этого года
         * 
         * 
         */
        if (FnoDataHelper.check6CFilled(doc)) {
            // With 6C filled, contracts are ignored. Primary must share the current period,
            // regular the current period, and liquidation must be in next periods.
            return Restrictions.conjunction()
                    .add(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc))
                    .add(buildDeclTypeRestriction(DeclarationTypeEnum.PRIMARY.getTypeId()));
        }

        // Next-period documents pass the shared PRIMARY type check. Current-period ones need the
        // exact PRIMARY type id. In both cases the contract must match.
        return Restrictions.conjunction()
                // Declaration type
                .add(Restrictions.or(
                        Restrictions.and(RelatedDocCriteriaHelper.getNextPeriods(doc),
                                buildDeclTypeRestriction(DeclarationTypeEnum.PRIMARY.getTypeId())),
                        Restrictions.and(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc),
                                buildDeclTypeRestrictionWithoutSubTypes(DeclarationTypeEnum.PRIMARY.getTypeId()))))
                // Contract
                .add(RelatedDocCriteriaHelper.contractRestriction(doc));
    }

    @Override
    protected Criterion getRegularRestrictions(Document doc) {
        /*
         * первичный - договора совпадают и периоды совпадают или следующий
         * период(год любой, но следующий) и первичный; регулярный - договора
         * совпадают с разными периодами первичные или регулярные и пред.
         * периодом этого года
         * 
         * 
         */
        if (FnoDataHelper.check6CFilled(doc)) {
            return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
        }
        // Regular declarations: current or next periods, same contract.
        return Restrictions.conjunction()
                .add(Restrictions.or(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc),
                        RelatedDocCriteriaHelper.getNextPeriods(doc)))
                .add(RelatedDocCriteriaHelper.contractRestriction(doc));
    }

    @Override
    protected Criterion getLiquidationRestrictions(Document doc) {
        /*
         * первичный - договора совпадают и периоды совпадают или следующий
         * период(год любой, но следующий) и первичный; регулярный - договора
         * совпадают с разными периодами первичные или регулярные и пред.
         * периодом этого года
         * 
         * 
         */
        if (FnoDataHelper.check6CFilled(doc)) {
            return RelatedDocCriteriaHelper.getNextPeriods(doc);
        }
        // Liquidation declarations: next periods and same contract.
        return Restrictions.conjunction().add(RelatedDocCriteriaHelper.getNextPeriods(doc))
                .add(RelatedDocCriteriaHelper.contractRestriction(doc));
    }

    @Override
    public Criterion buildTypeAndPeriodRestrictions(Document doc) {
        Junction typePeriodRestrictions = Restrictions.disjunction();
        // The primary branch is added without a type wrapper because getPrimaryRestrictions
        // already carries its own type restrictions. Regular and liquidation branches get theirs
        // here.
        typePeriodRestrictions.add(getPrimaryRestrictions(doc))
                .add(Restrictions.and(
                        buildDeclTypeRestriction(DeclarationTypeEnum.REGULAR.getTypeId()),
                        getRegularRestrictions(doc)))
                .add(Restrictions.and(
                        buildDeclTypeRestriction(DeclarationTypeEnum.LIQUIDATION.getTypeId()),
                        getLiquidationRestrictions(doc)));
        return typePeriodRestrictions;
    }

    /**
     * Compares declarationType.id by plain equality only.
     */
    private Criterion buildDeclTypeRestrictionWithoutSubTypes(Long declTypeID) {
        return Restrictions.eq("declarationType.id", declTypeID);
    }

}
