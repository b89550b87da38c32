/*
 * Records a VAT turnover figure from the five form codes listed in fnoToFieldMap. processFno picks
 * the turnover field for the form code, swaps in the version-specific field name when one exists,
 * and finds the taxpayer by the payer RNN. It then passes the parsed value to
 * VatRegistrationService.updateVatTurnoverIndex together with the document id and report year.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.fno.handler.VatDeregLackExceedingFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.AbstractFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.HashMap;
import java.util.Map;

public class VatDeregLackExceedingFnoBusinessHandlerImpl extends AbstractFnoBusinessHandler implements VatDeregLackExceedingFnoBusinessHandler {
    /**
     * Keys are form codes; values are the default names of the field that holds turnover in that
     * form.
     */
    private static Map<String, String> fnoToFieldMap = new HashMap<>();

    static {
        fnoToFieldMap.put(FnoCodeEnum.FNO_100_00.getCode(), "field_100_00_001");
        fnoToFieldMap.put(FnoCodeEnum.FNO_110_00.getCode(), "field_110_00_001");
        fnoToFieldMap.put(FnoCodeEnum.FNO_150_00.getCode(), "field_150_00_001");
        fnoToFieldMap.put(FnoCodeEnum.FNO_220_00.getCode(), "field_220_00_001");
        fnoToFieldMap.put(FnoCodeEnum.FNO_910_00.getCode(), "field_910_00_001");
    }

    private VatRegistrationService getVatRegistrationService() {
        return getService(VatRegistrationService.class);
    }

    private FnoFieldCodeService getFnoFieldCodeService() {
        return getService(FnoFieldCodeService.class);
    }

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    @Override
    public void processFno(FnoData fnoData) throws BusinessException {
        // Forms with any other code are ignored and nothing is updated.
        if (!fnoToFieldMap.containsKey(fnoData.getCode())) {
            return;
        }
        String fieldName = fnoToFieldMap.get(fnoData.getCode());
        String renamedFieldName = getFnoFieldCodeService().getFnoCode(fnoData.getDocument().getDocVersion().getVersion().toString(), fnoData.getCode(), fieldName);
        // getFnoCode returns null when the field has no version-specific name, and the default
        // name from the map is kept.
        if (renamedFieldName != null) {
            fieldName = renamedFieldName;
        }
        TaxPayer taxPayer = getTaxPayerRegistryService().findTaxPayerByRnn(fnoData.getDocument().getPayerRnn());

        String fieldValue = FnoDataHelper.getFieldValue(fnoData, fieldName);
        long turnover = 0;
        // Only a whole number with an optional minus passes: "1500" gives 1500 and "-20" gives
        // -20, while "1500.00", "1 500", an empty string or a missing field leave turnover at 0. A
        // digit string beyond the long range still matches, and Long.parseLong then throws
        // NumberFormatException.
        if (fieldValue != null && fieldValue.matches("^-?[0-9]+$")) {
            turnover = Long.parseLong(fieldValue);
        }
        getVatRegistrationService().updateVatTurnoverIndex(fnoData.getDocument().getId(), fnoData.getDocument().getReportYear(), taxPayer.getId(), turnover);
    }
}
