/*
 * Two payers with the same id must be equal with equal hashes, and changing another field after
 * insertion must not lose the payer in the hash set.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Tax payers with the same id are equal, so a hash set finds them. */
public class TaxPayerPyramidTest {

    @Test
    public void hashSetFindsAnEqualPayer() {
        TaxPayerPyramid payer = new TaxPayerPyramid();
        payer.setId(5L);
        payer.setRnn("600400000001");
        TaxPayerPyramid sameId = new TaxPayerPyramid();
        sameId.setId(5L);
        // The set holds only the payer with the RNN set, so finding the payer without an RNN
        // depends on the id alone.
        Set<TaxPayerPyramid> payers = new HashSet<TaxPayerPyramid>(Collections.singleton(payer));
        assertTrue(payers.contains(sameId));
        // After insertion, changing the non-resident flag must not move the payer to another hash
        // bucket.
        payer.setNonResident(Boolean.TRUE);
        assertTrue(payers.contains(payer));
    }
}
