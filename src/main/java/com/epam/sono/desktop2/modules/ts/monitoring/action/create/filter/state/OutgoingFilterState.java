/*
 * Filter state for the sent-declarations report, the only outgoing state that filters by registry
 * period instead of tax period. It also filters by country, CNO and importer id, and it labels the
 * period with the outgoing send-period message from the GUI bundle.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;

public class OutgoingFilterState implements MonitoringFilterState {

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
        return false;
    }

    @Override
    public boolean useRegistryPeriod() {
        return true;
    }

    @Override
    public boolean useGroupType() {
        return false;
    }

    @Override
    public String getRegistryPeriodName() {
        return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_SEND_PERIOD_OUTGOING);
    }
}
