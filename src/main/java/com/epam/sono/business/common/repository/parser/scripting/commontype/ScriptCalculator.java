/*
 * Runs stored FNO scripts against field data by parsing a script's text into a statement tree,
 * resolving its identifiers, binding it to data and executing it. The constructor builds two
 * DOM1FNOContext instances over the same FNO: one wrapped by the EntityDataContext that supplies
 * data and rowset processing, and one used only to form trees from script identifiers. createAST
 * needs its steps in a fixed order: parse, set the script's field id on the forming context, form,
 * position the data context on a row, then bind. Scripts are found in the FNO's script set by a
 * "sheet.field" id and a type. executeSingleScript runs one tree and logs three kinds of script
 * failure at debug level rather than rethrowing them.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class ScriptCalculator is a main mechanism of script execution.
 * <p/>
 * The instance of ScriptCalculator should be reused while possible.
 * Before processing script, FnoData instance should be passed in ScriptCalculator.
 * This can be done using method updateDataContext(FnoData fnoData).
 */
public class ScriptCalculator {

    protected static final Logger LOGGER = Logger.getLogger(ScriptCalculator.class);


    /**
     * Data side shared by every createAST call and by getCaseInfo; the current id or element set
     * by the strategies stays on it between runs on the same instance.
     */
    protected EntityDataContext dataContext;

    /**
     * Set only by the constructor; updateDataContext changes the data seen by dataContext, not
     * this field.
     */
    protected FnoData fnoData;
    protected FNO fno;

    protected ASTFactory factory = new ASTFactory();

    /**
     * Replaced in the constructor by a context that forms trees with DataNameHolder factories,
     * separate from the lookup context inside dataContext.
     */
    protected DOM1FNOContext fnoContext = null;


    /**
     * Both strategies hold no state, so one instance of each is shared by all calls.
     */
    protected SetCurrentStrategy byElement = new SetByElement();

    protected SetCurrentStrategy byString = new SetByID();

    /**
     * Method convert the given text into an Abstract Syntax Tree (AST).
     * AST should be connected with system, because text form contains unique identificators only.
     *
     * @return AST, connected with other FNO elements.
     */
    public StatementAST createAST(Script script, SetCurrentStrategy strategy, Object paramether)
            throws FieldNotFoundException {
        String code = script.getScript();
        StatementAST ast = (StatementAST) factory.getAST(code);
        // formTree resolves identifiers relative to the script's own field id, so the id must be
        // set first.
        fnoContext.setCurrentId(script.getField());
        ast.formTree(fnoContext);
        // The strategy casts the parameter: byString expects the field id String, byElement a
        // FieldData; any other type fails with ClassCastException.
        strategy.setCurrent(dataContext, paramether);
        // Binding happens after the current row is chosen, so values attach to that row.
        ast.bindTree(dataContext);
        return ast;
    }

    protected StatementAST createAST(Script script) throws FieldNotFoundException {
        return createAST(script, byString, script.getField());
    }

    /**
     * A NullPointerException anywhere in parsing, forming or binding is turned into
     * FieldNotFoundException, so executeSingleScript logs it instead of failing.
     */
    protected StatementAST createAST(Script script, FieldData current) throws FieldNotFoundException {
        try {
            return createAST(script, byElement, current);
        } catch (NullPointerException e) {
            throw new FieldNotFoundException(" Problems with current row ");
        }
    }

    public ScriptCalculator(FnoData fnoData, final FNO fno) {
        this.fnoData = fnoData;
        this.fno = fno;
        // The lookup context uses SpecialTypeHolder factories, while the forming context built
        // below uses DataNameHolder factories.
        DOM1FNOContext lookupContext = new DOM1FNOContext(fno, new WritingContext.SpecialTypeHolder.Factory(), false);
        dataContext = new EntityDataContext(fnoData, lookupContext);
        RowsetProcessor rowsetProcessor = new RowsetProcessor();
        // The rowset processor is initialised from the FNO before it is attached to the data
        // context.
        rowsetProcessor.init(fno);
        dataContext.setRowsetProcessor(rowsetProcessor);
        fnoContext = new DOM1FNOContext(fno, new DataNameHolder.Factory(), false);
    }


    /**
     * This method should be called before executing scripts because
     * the dataContext keeps the link to FnoData.
     */
    public void updateDataContext(FnoData fnoData) {
        dataContext.setFnoData(fnoData);
    }

    public Script findScriptByField(FieldData fieldData, String scriptType) {
        // The id joins sheet and field names with a dot; sheet "S1" and field "F2" give "S1.F2".
        String id = fieldData.getParentSheetData().getName() + "." + fieldData.getName();
        return findScriptByField(id, scriptType);
    }

    /**
     * Returns the first script whose field id and type both match, in the set's iteration order,
     * or null when none does.
     */
    public Script findScriptByField(String fieldName, String scriptType) {
        Set<Script> scriptSet = fno.getScriptList();
        for (Script script : scriptSet) {
            String currentName = script.getField();
            if (currentName.equals(fieldName) && scriptType.equals(script.getType())) {
                return script;
            }
        }
        return null;
    }


    /**
     * The method finds and returns all scripts of definite <b>scripttype</b> and
     * present of <i>filedId</i>, without duplication for formulas.
     * If script are not found, returns the empty list of scripts.
     */
    protected List<Script> findDifferentScriptsByFieldName(String fieldName, String scriptType) {
        Set<Script> scriptSet = fno.getScriptList();
        List<Script> result = new ArrayList<Script>();

        for (Script script : scriptSet) {
            String currentName = script.getField();
            if (currentName.equals(fieldName) && scriptType.equals(script.getType())) {
                boolean areadyStored = false;

                for (Script stored : result) {
                    String scriptCode = stored.getScript();
                    if (scriptCode != null && scriptCode.equals(script.getScript())) {
                        areadyStored = true;
                    }
                }

                if (!areadyStored) {
                    result.add(script);
                }
            }
        }
        return result;
    }

    /**
     * The current id comes from dataContext, so it reflects whichever strategy call ran last.
     */
    protected String getCaseInfo(String id, Script script) {
        return "id: " + id + " , current_id name: " + dataContext.getCurrentId() + "  Scr: " + script.getScript();
    }


    /**
     * The strategy for different search policy for correspondent row.
     */
    protected static interface SetCurrentStrategy {

        /**
         * the parameter "paramether" can be used depending on actual implemenation.
         */
        public void setCurrent(DataContext context, Object paramether);
    }

    protected static class SetByID implements SetCurrentStrategy {
        public void setCurrent(DataContext context, Object paramether) {
            context.setCurrentId((String) paramether);
        }
    }

    protected static class SetByElement implements SetCurrentStrategy {
        public void setCurrent(DataContext context, Object paramether) {
            context.setCurrentElement((FieldData) paramether);
        }
    }

    /**
     * The common handling of all types of errors can be done here.
     *
     * @param cntx DataContext or FieldDataContext
     */
    protected void executeSingleScript(Script script, CreateASTStrategy strategy, Context cntx, Names names) {
        if (script != null) {
            try {
                StatementAST ast = strategy.makeAST(script);
                ast.setContext(cntx);
                ast.execute();
            } catch (FieldNotFoundException fnfe) {
                LOGGER.debug(" Can not find field refered by script. "
                        + getCaseInfo(names.getFieldName(), names.getSheetName(), script) + fnfe.getMessage(),
                        new Object[0]);
            } catch (NullValueException nve) {
                LOGGER.debug(" One field refered by script has a null value. "
                        + getCaseInfo(names.getFieldName(), names.getSheetName(), script) + nve.getMessage(),
                        new Object[0]);
            } catch (WrongExpressionTypeException wete) {
                LOGGER.debug(" One field refered by script has a missed type. "
                        + getCaseInfo(names.getFieldName(), names.getSheetName(), script) + wete.getMessage(),
                        new Object[0]);
            }
        }
    }

    private String getCaseInfo(String fieldName, String sheetName, Script script) {
        return "field: " + fieldName + " , sheet: " + sheetName + " , current_id name: "
                + dataContext.getCurrentId() + "  Scr: " + script.getScript();
    }


    /**
     * Field and sheet names of the row being processed; used only to build log messages here.
     */
    protected static class Names {
        private String fieldName = null;
        private String sheetName = null;

        public Names(String fieldName, String sheetName) {
            this.fieldName = fieldName;
            this.sheetName = sheetName;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFullName() {
            return sheetName + "." + fieldName;
        }

        public String getSheetName() {
            return sheetName;
        }
    }

    /**
     * Lets executeSingleScript build a tree without knowing how the current row is chosen.
     */
    static abstract class CreateASTStrategy {

        protected ScriptCalculator calculator = null;

        CreateASTStrategy(ScriptCalculator calculator) {
            this.calculator = calculator;
        }

        abstract StatementAST makeAST(Script script) throws FieldNotFoundException;
    }

    /**
     * Positions the data context by the script's own field id.
     */
    static class CreateByString extends CreateASTStrategy {
        CreateByString(ScriptCalculator calculator) {
            super(calculator);
        }

        @Override
        public StatementAST makeAST(Script script) throws FieldNotFoundException {
            return calculator.createAST(script);
        }
    }

    /**
     * Positions the data context on the given FieldData row.
     */
    static class CreateByField extends CreateASTStrategy {


        private FieldData fieldData = null;

        CreateByField(ScriptCalculator calculator, FieldData fieldData) {
            super(calculator);
            this.fieldData = fieldData;
        }

        @Override
        public StatementAST makeAST(Script script) throws FieldNotFoundException {
            return calculator.createAST(script, fieldData);
        }
    }

    public FNO getFno() {
        return fno;
    }
}
