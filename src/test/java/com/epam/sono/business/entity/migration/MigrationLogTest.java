/*
 * Checks that MigrationLog.addAcceptedRow, fed each code that getRegionCodes returns, counts every
 * row both in the log and in the region whose regional code is 0101.
 */
package com.epam.sono.business.entity.migration;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;

import org.junit.Test;

/** The log's row counters and those of its regions. */
public class MigrationLogTest {

    @Test
    public void everyCodeTheLogOffersCountsInItsRegion() {
        TabRatingAuthorityCode code = new TabRatingAuthorityCode();
        code.setCode("0101");
        MigrationRegion region = new MigrationRegion();
        region.setRegionalCode(code);
        MigrationLog log = new MigrationLog();
        log.addRegion(region);

        // "0101" and "101"
        for (String offered : log.getRegionCodes()) {
            log.addAcceptedRow(offered);
        }

        // Two codes are offered and two rows added, so both counters read 2. The region counts a
        // row under either form of its code.
        assertEquals(Long.valueOf(2), log.getAcceptedRows());
        assertEquals(Long.valueOf(2), region.getAcceptedRows());
    }
}
