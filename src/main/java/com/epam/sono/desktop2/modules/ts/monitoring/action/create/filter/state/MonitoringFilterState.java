/*
 * Tells the report-creation filter which input fields to show for one report type.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state;

public interface MonitoringFilterState {

    boolean useCountry();

    boolean useCno();

    boolean useImporterId();

    boolean useExporterId();

    boolean useTaxPeriod();

    boolean useRegistryPeriod();

    boolean useGroupType();

    /**
     * Three implementations throw UnsupportedOperationException here, so call this only after
     * useRegistryPeriod returns true.
     */
    String getRegistryPeriodName();
}
