/*
 * Walks every script of an FNO, resolves the field each script belongs to, parses the script text
 * into an AST, binds it to the FNO data through a DOM1FNOContext and replaces the script with the
 * rewritten text from a renaming processor. While a script is bound, the pool is registered on the
 * context as a holder-creation listener, so every field holder created during binding adds
 * "page.field" to fieldSet. That set is created fresh per script and stored on the script
 * afterwards. Scripts with empty text are removed from the FNO, and counts of failures are logged
 * at the end.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.common.repository.parser.scripting.commontype.AST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ASTFactory;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ASTProcessor;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DOM1FNOContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataNameHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.HolderCreationListener;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.RenamingProcessorFactory;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Parses and rewrites the scripts of an FNO and collects the fields each script links to
 */
public class ScriptPool implements HolderCreationListener {
    /**
     * Prefixed to the original name when the context has no holder for it, so the script still
     * gets a field value, e.g. "X" becomes "MISSED.X".
     */
    public static String MISSED_FIELD_NAME_PREFIX = "MISSED.";

    private static final Logger LOGGER = Logger.getLogger(ScriptPool.class);

    private ASTFactory factory;
    /**
     * Field names linked by the script being processed, as "pageName.fieldName"; insertion order
     * is kept and duplicates collapse. It is null until processFNO handles its first non-empty
     * script.
     */
    private LinkedHashSet fieldSet;

    public ScriptPool() {
        factory = new ASTFactory();
        fieldSet = null;
    }

    @Override
    public void listenHandlerCreation(Object dataModelElement, DataValueHolder holder) {
        // The data element must be a Field; a null element adds nothing. Page "P1" with field "F2"
        // is recorded as "P1.F2".
        Field field = (Field) dataModelElement;
        if (field != null) {
            String fieldName = field.getFieldName();
            String pageName = field.getSheet().getPageName();
            fieldSet.add(pageName + "." + fieldName);
        }

    }

    /**
     * Acts only when the script has no field yet. The source name comes from the original field
     * name in convert mode; empty names are skipped.
     */
    private void refreshSONOFieldName(Script script, DataContext context, boolean convertRequired) {
        if (script.getField() == null) {
            String original = null;
            if (convertRequired) {
                original = script.getOriginalFieldname();
            } else {
                original = script.getField();
            }
            if (!StringUtil.isEmptyString(original)) {
                // A found holder's value becomes the field name; a null value is logged and the
                // field stays unset.
                DataValueHolder holder = context.getDataValueHolder(original);
                if (holder != null) {
                    try {
                        script.setField((String) holder.getValue());
                    } catch (NullValueException e) {
                        LOGGER.error(e.getMessage(), e.getStackTrace());
                    }
                } else {
                    script.setField(MISSED_FIELD_NAME_PREFIX + original);
                    LOGGER.debug(" Can not find name for field with name  \"" +
                        original + "\"" + " in script \"" + script.getScript() +
                        "\".", new Object[0]);
                }
            }
        }
    }

    /**
     * Walk over all scripts, parse them and refresh
     *
     * @param fno
     *            - scripts under this fno
     */
    public void processFNO(FNO fno, boolean convertRequired) {
        int syntaxErrorsAmount = 0;
        int bindErrorsAmount = 0;
        int deletedScripts = 0;
        int nullIdScripts = 0;
        Set scripts = fno.getScriptList();
        Iterator scriptsIterator = scripts.iterator();
        Script current = null;
        AST ast = null;
        DataContext context = new DOM1FNOContext(fno, new DataNameHolder.Factory(), convertRequired);
        RenamingProcessorFactory processorFactory = new RenamingProcessorFactory();
        ASTProcessor processor = null;
        StringBuilder result = null;
        String scriptText = null;
        String newScriptText = null;
        String currentId = null;

        // An explicit iterator is used so empty scripts can be removed from the FNO's set during
        // the loop.
        while (scriptsIterator.hasNext()) {
            current = (Script) scriptsIterator.next();
            if (current.getId() == null) {
                nullIdScripts++;
            }
            // Runs before the empty-text check, so the field is refreshed even for a script that
            // is then removed.
            refreshSONOFieldName(current, context, convertRequired);
            scriptText = current.getScript();
            if (StringUtil.isEmptyString(scriptText)) {
                scriptsIterator.remove();
                deletedScripts++;
                continue;
            }
            // A null AST skips binding, so the script text is not rewritten and its fields are not
            // replaced.
            ast = factory.getAST(scriptText);
            if (ast != null) {
                // The listener and a fresh set are installed per script, so field names from one
                // script never reach another.
                context.addHolderCreationListener(this);
                fieldSet = new LinkedHashSet();
                try {
                    // The binding id is chosen from the same source as in refreshSONOFieldName:
                    // original field name in convert mode, otherwise the current field.
                    if (convertRequired) {
                        currentId = current.getOriginalFieldname();
                    } else {
                        currentId = current.getField();
                    }
                    context.setCurrentId(currentId);
                    ast.formTree(context);
                    processor = processorFactory.provideProcessor(ast);
                    result = (StringBuilder) processor.process(ast);
                    // The processor returns the rewritten body without a terminator, so ";" is
                    // appended, e.g. "a+b" becomes "a+b;".
                    newScriptText = result.toString() + ";";
                    current.setScript(newScriptText);
                } catch (FieldNotFoundException fnfe) {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug(" Script has a wrong link to form field. " +
                            " FNO : fnoId = " + fno.getId() + " . Script : " + current.getScript() + " . Field : " +
                            current.getField(),
                            new Object[0]);
                    }
                    bindErrorsAmount++;
                } catch (Exception e) {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.error("Error during AST binding happened. " +
                            " FNO : fnoId = " + fno.getId() +
                            " . Script : " + current.getScript() + " . Field : " +
                            current.getField() + ". " + e.getClass() + " . " + e.getMessage(), new Object[0]);
                    }
                    syntaxErrorsAmount++;
                }
                // Runs after success or any caught exception, so a failed binding still stores
                // whatever fields were collected before it failed.
                context.removeHolderCreationListener(this);
                current.setFields(fieldSet);
            } else {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(" Syntax error(s) in script. " +
                        " FNO : fnoId = " + fno.getId() +
                        " . Script : " + current.getScript() + " . Field : " +
                        current.getField(), new Object[0]);
                }
                bindErrorsAmount++;
            }
        }
        // totalScripts is the set size after empty scripts were removed.
        LOGGER.debug("All scripts for fnoId=[{}] have been parsed. totalScripts={}, bindErrorsAmount={}, syntaxErrorsAmount={}, deleted={}, with null Id={}.",
            new Object[] {
                fno.getId(), scripts.size(), bindErrorsAmount, syntaxErrorsAmount, deletedScripts, nullIdScripts });
    }

}
