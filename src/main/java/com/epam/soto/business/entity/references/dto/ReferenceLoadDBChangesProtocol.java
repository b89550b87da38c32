/*
 * Wraps one statistics protocol as the database-changes part of a reference-load report;
 * ReferenceLoadProtocol.Builder creates it through the no-argument constructor and then sets the
 * statistics.
 */
package com.epam.soto.business.entity.references.dto;

import java.io.Serializable;
import java.util.List;

public class ReferenceLoadDBChangesProtocol implements Serializable {
    private static final long serialVersionUID = 6881435836466225011L;
    private ReferenceLoadStatisticsProtocol statisticsProtocol;

    /**
     * Leaves statisticsProtocol null; the Builder fills it afterwards through
     * setStatisticsProtocol.
     */
    public ReferenceLoadDBChangesProtocol() {

    }

    public ReferenceLoadDBChangesProtocol(final ReferenceLoadStatisticsProtocol statisticsProtocol,
                                          final List<ReferenceLoadMarkedRecord> shortInfoProtocolList) {
        this.statisticsProtocol = statisticsProtocol;
    }

    public ReferenceLoadStatisticsProtocol getStatisticsProtocol() {
        return statisticsProtocol;
    }

    public void setStatisticsProtocol(final ReferenceLoadStatisticsProtocol statisticsProtocol) {
        this.statisticsProtocol = statisticsProtocol;
    }
}
