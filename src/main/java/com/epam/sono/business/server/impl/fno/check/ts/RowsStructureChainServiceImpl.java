/*
 * Chain step that hands every sheet group of selected forms to a rows validator. execute picks
 * VALIDATED_SHEETS_323 for FNO_323_00 declarations and VALIDATED_SHEETS otherwise. It matches each
 * entry to forms by name and calls validate once per sheet group, passing that entry's sheet
 * names, index field names and mandatory flags and collecting errors in the shared outcome. The
 * validator comes from getValidator, which RowsStructureChainServiceSONOImpl overrides to swap the
 * service.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.RowsStructureChainService;
import com.epam.sono.business.server.api.fno.check.ts.RowsValidatorService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

public class RowsStructureChainServiceImpl
    extends BaseChainServiceImpl
    implements RowsStructureChainService<ChainIncomeMarker, CheckFnoOutcome> {
    private static final Logger   LOGGER = Logger.getLogger(RowsStructureChainServiceImpl.class);

    /**
     * The three arrays are parallel, one slot per sheet: the sheet name, its index field name, and
     * a mandatory flag that is true for the first and third sheets and false for the second.
     */
    private static final FnoDataSheets[] VALIDATED_SHEETS = {

        new FnoDataSheets("form_328_01",
            new String[]{ "page_328_01_01", "page_328_01_02", "page_328_01_03"},
            new String[]{ "order_n_a", "order_n_a", "order_n_a"},
            new boolean[]{ true, false, true})};

    private static final FnoDataSheets[] VALIDATED_SHEETS_323 = {

        new FnoDataSheets("form_323_01",
            new String[]{ "page_323_01_01", "page_323_01_02", "page_323_01_03"},
            new String[]{ "order_n_a", "order_n_a", "order_n_a"},
            new boolean[]{ true, false, true})};

    protected RowsValidatorService getValidator() {
        return getService(RowsValidatorService.class);
    }

    @Override
    protected void execute(FnoData fnoData, CheckFnoOutcome outcome)
        throws ChainExecutionException {
        LOGGER.info("execute RowsStructureChainServiceImpl started");

        // A null declaration ends the step silently, before the finished log line.
        if (fnoData == null) {
            return;
        }

        RowsValidatorService svc = getValidator();
        for (FnoDataSheets fds : getFields(fnoData.getCode().equals(FnoCodeEnum.FNO_323_00.getCode()))) {
            if (fnoData == null) {
                return;
            }
            List<FormData> fdl = fnoData.getFormDatas();

            // A declaration without a form list ends the whole step, not just the current entry.
            if (fdl == null) {
                return;
            }

            for (FormData fd : fdl) {

                if (fds.formName.equals(fd.getName())) {

                    List<SheetGroupData> sgdl = fd.getSheetGroupDatas();
                    // A form without sheet groups is skipped, and the search goes on with the next
                    // form.
                    if (sgdl == null) {
                        continue;
                    }

                    // Every matching form is handled, so two forms with the same name are both
                    // validated, each sheet group separately with the same sheet arrays.
                    for (SheetGroupData sgd : sgdl) {

                        svc.validate(sgd, fds.sheetNames, fds.indexFieldNames, fds.mandatorySheets, outcome);
                    }

                }

            }
        }

        LOGGER.info("execute RowsStructureChainServiceImpl finished");
    }

    private FnoDataSheets[] getFields(boolean use323) {
        return use323 ? VALIDATED_SHEETS_323 : VALIDATED_SHEETS;
    }

}
