package com.epam.sono.business.server.api.ts.references.protocol;

import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;

/**
 * Interface for creating referenced protocol instance. Needed for having unified
 * actions for obtaining reference load statistics protocols.
 */
public interface ReferenceLoadProtocolDelegate {

    /**
     * Creates {@link ReferenceLoadStatisticsProtocol} instance.
     *
     * @return statistics protocol instance
     */
    ReferenceLoadStatisticsProtocol getStatisticsProtocol();
}
