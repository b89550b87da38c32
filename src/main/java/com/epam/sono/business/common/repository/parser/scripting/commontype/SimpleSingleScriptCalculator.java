/*
 * Runs one calculation script for one field. A ScriptObtainingStrategy supplies the script, either
 * looked up in the FNO by the field's "sheet.field" id or passed in by the caller. execute then
 * builds the log names, a CreateByField strategy and the field's context, and hands them to the
 * inherited executeSingleScript, which logs script failures.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;

import java.util.List;

/**
 * Simple script calculator. Process single scripts.
 */
public class SimpleSingleScriptCalculator extends ScriptCalculator {

    public SimpleSingleScriptCalculator(final FnoData fnoData, final FNO fno) {
        super(fnoData, fno);
    }

    /**
     * Uses the first distinct CALC script found for the field; if there is none, nothing runs.
     */
    public void executeSingleScript(FieldData fieldData) {
        execute(new ScriptObtainigFromFNO(), fieldData);
    }


    public void executeSingleScript(Script script, FieldData fieldData) {
        execute(new PassedScriptObtainig(script), fieldData);
    }


    public void execute(ScriptObtainingStrategy scriptStrategy, FieldData fieldData) {

        // Null field data is logged as an error and nothing runs; no exception is thrown.
        if (fieldData != null) {
            String fieldName = fieldData.getName();
            String sheetName = fieldData.getParentSheetData().getName();
            // The same "sheet.field" form used by script field ids, e.g. "S1.F2".
            String fullName = sheetName + "." + fieldName;

            Script script = scriptStrategy.getScript(fullName);
            Names names = new Names(fieldName, sheetName);
            CreateASTStrategy strategy = new CreateByField(this, fieldData);
            // The execution context is taken from dataContext for this particular row.
            Context context = dataContext.getContext(fieldData);

            executeSingleScript(script, strategy, context, names);
        } else {
            LOGGER.error("field data not found by {}", new Object[]{scriptStrategy});
        }
    }

    private abstract class ScriptObtainingStrategy {
        public abstract Script getScript(String fieldFullName);
    }

    private class PassedScriptObtainig extends ScriptObtainingStrategy {
        private Script script = null;

        PassedScriptObtainig(Script script) {
            this.script = script;
        }

        @Override
        public Script getScript(String fieldFullName) {
            return script;
        }
    }

    private class ScriptObtainigFromFNO extends ScriptObtainingStrategy {
        @Override
        public Script getScript(String fieldFullName) {
            // Returns the first entry of the distinct CALC scripts, in the script set's iteration
            // order, or null for an empty list.
            List<Script> scripts = findDifferentScriptsByFieldName(fieldFullName,
                    ScriptType.CALC.toString());
            // only the first found script is used
            for (Script script : scripts) {
                return script;
            }
            return null;
        }
    }
}
