/*
 * Checks two static rules of FNOAutoEnumeratorHelper. shouldBeEnabled turns the list of ticked
 * declaration types into an on or off decision for automatic row numbering.
 * isFieldAffectsAutoNumbering tells whether a given field name is one whose change bears on that
 * decision.
 */
package com.epam.sono.app.helper.autonumbering;

import static com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum.ADDITIONAL;
import static com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum.ADDITIONAL_NOTICE;
import static com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum.LONG_CONTRACT;
import static com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum.NOTICE;
import static com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum.PRIMARY;
import static com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum.RECALCULATION;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;

/** Whether the client numbers a declaration's rows automatically, decided by the ticked declaration types. */
public class FNOAutoEnumeratorHelperTest {

    @Test
    public void theHeaviestTickedTypeDecidesAutoNumbering() {
        // ADDITIONAL with PRIMARY enables numbering, so ADDITIONAL alone does not block it.
        assertTrue(FNOAutoEnumeratorHelper.shouldBeEnabled(Arrays.asList(ADDITIONAL, PRIMARY)));
        assertTrue(FNOAutoEnumeratorHelper.shouldBeEnabled(Arrays.asList(NOTICE, ADDITIONAL_NOTICE)));
        // NOTICE and ADDITIONAL each appear in an enabling list above, yet adding RECALCULATION
        // turns the result off. The outcome therefore follows the weightiest type ticked, not the
        // presence of any enabling type.
        assertFalse(FNOAutoEnumeratorHelper.shouldBeEnabled(Arrays.asList(NOTICE, ADDITIONAL, RECALCULATION)));
        assertFalse(FNOAutoEnumeratorHelper.shouldBeEnabled(Arrays.asList(LONG_CONTRACT)));
        // With no type ticked the list is empty and numbering stays off.
        assertFalse(FNOAutoEnumeratorHelper.shouldBeEnabled(Collections.<DeclarationTypeEnum>emptyList()));
    }

    @Test
    public void onlyTheTypeFieldsTriggerRenumbering() {
        assertTrue(FNOAutoEnumeratorHelper.isFieldAffectsAutoNumbering("dt_additional"));
        assertTrue(FNOAutoEnumeratorHelper.isFieldAffectsAutoNumbering("dt_lt_contract"));
        // Not every dt-like name counts: the upper-case DT_MAIN is rejected while the lower-case
        // dt_ names above are accepted.
        assertFalse(FNOAutoEnumeratorHelper.isFieldAffectsAutoNumbering("DT_MAIN"));
        // An ordinary field outside the declaration-type group never triggers renumbering.
        assertFalse(FNOAutoEnumeratorHelper.isFieldAffectsAutoNumbering("period_year"));
    }
}
