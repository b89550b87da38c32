/*
 * Filter state for outgoing reports picked by declaration status. It filters by country, CNO,
 * importer id and tax period. Because the registry period is turned off, asking for its label
 * throws.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state;

public class OutgoingByStatusFilterState implements MonitoringFilterState {

    @Override
    public boolean useCountry() {
        return true;
    }

    @Override
    public boolean useCno() {
        return true;
    }

    @Override
    public boolean useImporterId() {
        return true;
    }

    @Override
    public boolean useExporterId() {
        return false;
    }

    @Override
    public boolean useTaxPeriod() {
        return true;
    }

    @Override
    public boolean useRegistryPeriod() {
        return false;
    }

    @Override
    public boolean useGroupType() {
        return false;
    }

    @Override
    public String getRegistryPeriodName() {
        throw new UnsupportedOperationException();
    }
}
