/*
 * Runs the number-and-date checks of a declaration as one chain step. execute picks FIELDS_323
 * when the declaration code equals the FNO_323_00 code and FIELDS otherwise. For each entry, in
 * array order, it obtains the validator whose interface class sits in args[0], reads the listed
 * fields' values by name, and lets that validator record errors in the shared outcome. Errors
 * reported to the outcome do not stop the loop, so every group is checked even after an earlier
 * one failed. Each group lists all number names first and then the date names in the same order,
 * which is the layout NumDateValidatorServiceImpl.validate pairs by halves.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.ContractNumValidatorService;
import com.epam.sono.business.server.api.fno.check.ts.NumDateStructureChainService;
import com.epam.sono.business.server.api.fno.check.ts.NumDateValidatorService;
import com.epam.sono.business.server.api.fno.check.ts.PayerNumValidatorService;
import com.epam.sono.business.server.api.fno.check.ts.SpecValidatorService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

import java.util.Arrays;

public class NumDateStructureChainServiceImpl
    extends BaseChainServiceImpl
    implements NumDateStructureChainService<ChainIncomeMarker, CheckFnoOutcome> {
    private static final Logger LOGGER = Logger.getLogger(NumDateStructureChainServiceImpl.class);

    /**
     * Table used for every code except FNO_323_00: three specification groups of five number-date
     * pairs, then two contract groups; only fieldNames and args[0] are read by this class, and the
     * form and sheet values go unused here.
     */
    private static final FnoDataFields[] FIELDS = {

        new FnoDataFields("form_328_00", 0, "page_328_00_01",
            new String[]{ "num_spec_1_05",
                "num_spec_2_05",
                "num_spec_3_05",
                "num_spec_4_05",
                "num_spec_5_05",
                "date_spec_1_05",
                "date_spec_2_05",
                "date_spec_3_05",
                "date_spec_4_05",
                "date_spec_5_05"
            }, SpecValidatorService.class),

        new FnoDataFields("form_328_00", 0, "page_328_00_01",
            new String[]{ "num_spec_1_07",
                "num_spec_2_07",
                "num_spec_3_07",
                "num_spec_4_07",
                "num_spec_5_07",
                "date_spec_1_07",
                "date_spec_2_07",
                "date_spec_3_07",
                "date_spec_4_07",
                "date_spec_5_07"
            }, SpecValidatorService.class),

        new FnoDataFields("form_328_03", 3, "page_328_03_01",
            new String[]{ "num_spec_3_1",
                "num_spec_3_2",
                "num_spec_3_3",
                "num_spec_3_4",
                "num_spec_3_5",
                "date_spec_3_1",
                "date_spec_3_2",
                "date_spec_3_3",
                "date_spec_3_4",
                "date_spec_3_5"
            }, SpecValidatorService.class),

        new FnoDataFields("form_328_00",
                0,
                "page_328_00_01",
                new String[]{"num_contract_1",
                        "num_contract_2",
                        "date_contract_1",
                        "date_contract_2"
                }, ContractNumValidatorService.class),

        new FnoDataFields("form_328_03",
                3,
                "page_328_03_01",
                new String[]{ "num_contract_3",
                        "date_contract_3"
                }, ContractNumValidatorService.class)

    };

    /**
     * Table for FNO_323_00 declarations: the same groups as FIELDS under form_323 names, plus an
     * id and date_form pair checked by PayerNumValidatorService, giving six entries run in this
     * order.
     */
    private static final FnoDataFields[] FIELDS_323 = {

        new FnoDataFields("form_323_00", 0, "page_323_00_01",
            new String[]{ "num_spec_1_05",
                "num_spec_2_05",
                "num_spec_3_05",
                "num_spec_4_05",
                "num_spec_5_05",
                "date_spec_1_05",
                "date_spec_2_05",
                "date_spec_3_05",
                "date_spec_4_05",
                "date_spec_5_05"
            }, SpecValidatorService.class),

        new FnoDataFields("form_323_00", 0, "page_323_00_01",
            new String[]{ "num_spec_1_07",
                "num_spec_2_07",
                "num_spec_3_07",
                "num_spec_4_07",
                "num_spec_5_07",
                "date_spec_1_07",
                "date_spec_2_07",
                "date_spec_3_07",
                "date_spec_4_07",
                "date_spec_5_07"
            }, SpecValidatorService.class),

        new FnoDataFields("form_323_03", 3, "page_323_03_01",
            new String[]{ "num_spec_3_1",
                "num_spec_3_2",
                "num_spec_3_3",
                "num_spec_3_4",
                "num_spec_3_5",
                "date_spec_3_1",
                "date_spec_3_2",
                "date_spec_3_3",
                "date_spec_3_4",
                "date_spec_3_5"
            }, SpecValidatorService.class),

        new FnoDataFields("form_323_00",
                0,
                "page_323_00_01",
                new String[]{"num_contract_1",
                        "num_contract_2",
                        "date_contract_1",
                        "date_contract_2"
                }, ContractNumValidatorService.class),

        new FnoDataFields("form_323_00",
                0,
                "page_323_00_01",
                new String[]{ "id",
                        "date_form"
                }, PayerNumValidatorService.class),

        new FnoDataFields("form_323_03",
                3,
                "page_323_03_01",
                new String[]{ "num_contract_3",
                        "date_contract_3"
                }, ContractNumValidatorService.class)
    };

    public NumDateStructureChainServiceImpl() {
        super();
    }

    @Override
    protected void execute(FnoData fnoData, CheckFnoOutcome outcome)
        throws ChainExecutionException {
        LOGGER.info("execute NumDateStructureChainServiceImpl started");

        // The comparison calls equals on fnoData.getCode(), so the declaration must carry a code.
        for (FnoDataFields info : getFields(fnoData.getCode().equals(FnoCodeEnum.FNO_323_00.getCode()))) {
            // args[0] holds the validator interface class, for example SpecValidatorService.class,
            // and getService from the base class resolves it to a service to call.
            @SuppressWarnings("unchecked")
            final Class<NumDateValidatorService> cl = (Class<NumDateValidatorService>) info.args[0];
            final NumDateValidatorService svc = getService(cl);
            // values[i] belongs to info.fieldNames[i]; validate receives both arrays so it can
            // name the failing field in its message.
            final String[] values = getValues(info, fnoData);
            LOGGER.debug("execute NumDateStructureChainServiceImpl - FORM fieldNames={}, values={}", Arrays.toString(info.fieldNames), Arrays.toString(values));
            svc.validate(values, info.fieldNames, outcome);
        }

        LOGGER.info("execute NumDateStructureChainServiceImpl finished");
    }

    private FnoDataFields[] getFields(boolean use323) {
        return use323 ? FIELDS_323 : FIELDS;
    }

    /**
     * Builds an array parallel to fieldNames with one FnoDataHelper lookup per name across the
     * whole declaration; for a five-pair spec group that is ten lookups, numbers at 0-4 and dates
     * at 5-9.
     */
    private String[] getValues(FnoDataFields fields, FnoData fnoData) {
        final String[] values = new String[fields.fieldNames.length];
        int i = 0;
        for (String name : fields.fieldNames) {
            values[i] = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, name));
            i++;
        }
        return values;
    }

}
