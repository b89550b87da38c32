/*
 * Rejects a document whose goods register is empty. It looks at every form named form_328_01 and
 * reads only the sheets of its first sheet group. The register counts as filled as soon as any
 * field in those sheets has non-null, non-empty data. If no such field is found, or no form with
 * that name exists, one error without a field key is added. Null FnoData ends the check without an
 * error.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.CommodityChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;
import java.util.Set;

public class CommodityChainServiceImpl extends BaseChainServiceImpl implements CommodityChainService<ChainIncomeMarker, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(CommodityChainServiceImpl.class);

    private static final String ERROR_MSG = "Реестр товаров пустой";

    @Override
    protected void execute(FnoData fnoData, CheckFnoOutcome outcome) throws ChainExecutionException {
        LOGGER.info(" execute CommodityChainServiceImpl started");
        // Stays false until a filled field is found and is never reset, so one filled field in any
        // matching form is enough.
        boolean hasCommodities = false;
        if (fnoData == null) {
            return;
        }
        List<FormData> formDatas = fnoData.getFormDatas();
        for (FormData formData : formDatas) {
            if ("form_328_01".equals(formData.getName())) {
                List<SheetGroupData> sheetGroupDatas = formData.getSheetGroupDatas();
                // Sheet groups after the first are not inspected.
                List<SheetData> sheetDatas = sheetGroupDatas.get(0).getSheetDatas();
                for (SheetData sheetData : sheetDatas) {
                    Set<FieldData> fieldDatas = sheetData.getFieldDatas();
                    for (FieldData fd : fieldDatas) {
                        // Whitespace-only data counts as filled, since only null and "" are
                        // excluded.
                        if (fd.getData() != null && !"".equals(fd.getData())) {
                            hasCommodities = true;
                        }
                    }
                }
            }
        }
        LOGGER.debug("has commodities: " + hasCommodities);
        // For example, a form_328_01 whose fields all hold "" produces the error.
        if (!hasCommodities) {
            outcome.addCheckErrorMessage(ERROR_MSG);
        }
        LOGGER.info("execute CommodityChainServiceImpl finished");
    }

}
