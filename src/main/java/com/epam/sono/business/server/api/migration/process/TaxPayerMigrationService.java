package com.epam.sono.business.server.api.migration.process;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.docs.reg.DocListRegCommon;

public interface TaxPayerMigrationService extends Service {


    /**
     * Checks if taxpayer exists for the given REG1. If so, returns the taxpayer. If not, creates.
     *
     * @param fno1           - the doclistreg of REG1.
     * @param taxPayerTypeEnum - preferred tax payer type.
     * @return - taxpayer of corresponding type.
     */

    TaxPayer resolveTaxPayer(DocListRegCommon fno1, TaxPayerTypeEnum taxPayerTypeEnum)
            throws BusinessException;
}
