/*
 * Runs a charge script for a document and returns its result as a string. Each public execute
 * overload logs its start, hands its arguments to realExecute and logs the returned string.
 * realExecute builds a syntax tree from the script, resolves it against the provider's type
 * context, binds it to the value context and runs it with an ExecutionContext that gathers the
 * output in the requested ValueFormat. Parse, lookup and type errors become
 * WrongChargeScriptException, while a NullValueException during the run becomes
 * MissedDataInDeclarationException.
 */
package com.epam.sono.business.server.impl.charge;

import com.epam.sono.business.common.repository.parser.scripting.commontype.ASTFactory;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.StatementAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.ValueFormat;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.server.api.charge.ChargeScriptExecutionService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.chargescript.ExecutionContext;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

/**
 * Parses a charge script, resolves it against the type context, binds it to the value context,
 * runs it and returns the formatted result.
 */
public class ChargeScriptExecutionServiceImpl extends AbstractService implements ChargeScriptExecutionService {

    public final static int DEFAUL = 0;
    public final static int RNN = 1;
    public final static int TAX_CODE = 2;

    private static final Logger LOGGER = Logger.getLogger(ChargeScriptExecutionServiceImpl.class);

    @Override
    public String execute(DocumentLightCharge doc, Long formDataID, Long formID, String script, ValueFormat mode)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        // doc must be non-null, since its register number is read for the log before any script
        // work starts.
        LOGGER.debugMethodStarts("execute", "doc " + doc.getRegisterNumber(),
                new Object[] { script , " current form : " + formDataID});
        String result = realExecute(doc, null, formDataID, formID, script, mode);
        LOGGER.debugMethodEnds("execute", result);
        return result;
    }
    
    @Override
    public String execute(DocumentLightCharge doc, String script, Date currentDate, ValueFormat mode)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        // currentDate must be non-null, because toString is called on it while the log message is
        // built.
        LOGGER.debugMethodStarts("execute", "doc " + doc.getRegisterNumber(),
                new Object[] { script , currentDate.toString()});
        // currentDate is only logged. It is not passed on to the script.
        String result = realExecute(doc, null, null, null, script, mode);
        LOGGER.debugMethodEnds("execute", result);
        return result;
    }
    @Override
    public String execute(DataContextProvider wrapper, DocumentLightCharge doc, String script, ValueFormat mode)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        LOGGER.debugMethodStarts("execute", "doc " + doc.getRegisterNumber(), new Object[] { script });
        String result = realExecute(doc, wrapper, null, null, script, mode);
        LOGGER.debugMethodEnds("execute", result);
        return result;
    }
    
    /**
     * This overload forwards every argument it receives: the provider and both form ids.
     */
    @Override
    public String execute(DataContextProvider wrapper, DocumentLightCharge doc, Long formDataID, Long formID,
            String script, ValueFormat mode) throws MissedDataInDeclarationException, WrongChargeScriptException {
        LOGGER.debugMethodStarts("execute", "doc " + doc.getRegisterNumber(),
                new Object[] { script , " current form : " + formDataID});
        String result = realExecute(doc, wrapper, formDataID, formID, script, mode);
        LOGGER.debugMethodEnds("execute", result);
        return result;
    }

    /**
     * The order is fixed: parse, formTree against types, bindTree against values, then execute.
     * Each failure is mapped to a business exception.
     */
    private String realExecute(DocumentLightCharge doc, DataContextProvider provider, Long formDataID, Long formID,
            String script, ValueFormat mode) throws WrongChargeScriptException, MissedDataInDeclarationException {

        // A new factory is made on each call, so no parsed tree is kept from one execution to the
        // next.
        ASTFactory factory = new ASTFactory();
        // A null tree means the script could not be parsed.
        StatementAST ast = (StatementAST) factory.getAST(script);
        if (ast == null) {
            throw new WrongChargeScriptException(" Script : " + script + " has a wrong sintax.");
        }
        // Only FieldNotFoundException is caught here; any other exception from getTypeContext or
        // formTree leaves the method unchanged.
        try {
            DataContext types = provider.getTypeContext();
            // Types are resolved before values are bound. An unknown field here means the script
            // names a field the declaration lacks.
            ast.formTree(types);
        } catch (FieldNotFoundException e) {
            // The script text and the exception message are both put in the message, so the caller
            // can see which field was missing.
            throw new WrongChargeScriptException("Field  was not found in declaration. Script :" + script
                    + " ." + e.getMessage());
        }
        try {
            DataContext values = provider.getValueContext();
            // Binding can also raise FieldNotFoundException. It is reported as a binding failure
            // rather than a missing declaration field, so the two messages show which stage
            // failed.
            ast.bindTree(values);
        } catch (FieldNotFoundException e) {
            throw new WrongChargeScriptException(" Some error in the binding to date happens. Script : " + script
                    + " . " + e);
        }
        // The mode sets how the result is formatted. The context collects that result while the
        // tree executes.
        ExecutionContext ec = new ExecutionContext(mode);
        // The context is attached before execute so that the tree writes its output into ec, which
        // returnResult reads afterwards.
        ast.setContext(ec);
        try {
            ast.execute();
            // The result is read only after execute has finished without an exception.
            return ec.returnResult();
        } catch (NullValueException e) {
            // A null value met while running is reported as data missing from the declaration, not
            // as a fault in the script. Callers can tell the two cases apart by the exception
            // type.
            throw new MissedDataInDeclarationException(" Not all data in declaration are filed. Script : " + script
                    + " . " + e);

        } catch (WrongExpressionTypeException e) {
            // A type mismatch found only at run time is reported as a script error, like the parse
            // and lookup failures above.
            throw new WrongChargeScriptException(" Wrong data type in script: " + script + " . " + e);
        }
    }
}
