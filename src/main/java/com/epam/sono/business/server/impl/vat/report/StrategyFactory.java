/*
 * Maps a pyramid report type to the service interface class that implements its strategy. Five
 * types are handled, and any other type is rejected with a BusinessException.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.server.api.vat.report.CustomerNew2009StrategyService;
import com.epam.sono.business.server.api.vat.report.CustomerStrategyService;
import com.epam.sono.business.server.api.vat.report.MultiLevelSupplierStrategyService;
import com.epam.sono.business.server.api.vat.report.SupplierNew2009StrategyService;
import com.epam.sono.business.server.api.vat.report.SupplierStrategyService;
import com.epam.sono.business.util.exception.BusinessException;

public final class StrategyFactory {

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * method.
     */
    private StrategyFactory() {
    }


    /**
     * equals is called on the argument, so a null type throws NullPointerException instead of
     * BusinessException.
     */
    public static Class buildNeedStrategy(PyramidReportType pyramidReportType) throws BusinessException {
        if (pyramidReportType.equals(PyramidReportType.BY_CUSTOMERS)) {
            return CustomerStrategyService.class;
        } else if (pyramidReportType.equals(PyramidReportType.BY_CUSTOMERS_2009)) {
            return CustomerNew2009StrategyService.class;
        } else if (pyramidReportType.equals(PyramidReportType.BY_SUPPLIERS)) {
            return SupplierStrategyService.class;
        } else if (pyramidReportType.equals(PyramidReportType.BY_SUPPLIERS_2009)) {
            return SupplierNew2009StrategyService.class;
        } else if (pyramidReportType.equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
            return MultiLevelSupplierStrategyService.class;
        } else {
            // Reached by any report type without a mapping. The message appends the type's
            // toString directly after "report", with no separator.
            throw new BusinessException("server don't have need strategy for type report" + pyramidReportType.toString());
        }
    }
}
