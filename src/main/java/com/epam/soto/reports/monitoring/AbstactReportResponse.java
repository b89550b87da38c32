package com.epam.soto.reports.monitoring;

import java.io.Serializable;

/**
 * Base of the answers of the TS reporting service.
 */
public abstract class AbstactReportResponse implements Serializable {
}
