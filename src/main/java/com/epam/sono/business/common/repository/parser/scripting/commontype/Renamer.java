package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static utility. Both factories are static and shared by every call.
 */
public final class Renamer {
    private Renamer() {
    }

    private static RenamingProcessorFactory processorFactory = new RenamingProcessorFactory();
    private static ASTFactory factory = new ASTFactory();

    /**
     * Renames field in the scripts. It does not replaces numbers of pages like
     * in sub-expressions: SplinePathDelegate pagecount(otherpage.a) e.t.c.
     * except those, where current page is the source of the field. Main idea is
     * to define is script located on the substitution page or not. 1.) If YES,
     * then operates with non-qualified(simple) names of fields. We just replace
     * "." + oldFieldName -> "." + newFieldName 2.) If NO, then operates with
     * qualified(complex) names of fields: We just replace oldPageName +
     * oldFieldName -> newPageName + newFieldName
     * 
     * 
     * @param oldName
     * @param newName
     * @param currentPage
     * @param scripts
     */
    public static void renameField(String oldName, String newName, Sheet currentPage, Set<Script> scripts) {
        String pageName = currentPage.getPageName();
        String newFullName = pageName + '.' + newName;
        // Names are inserted into the regex unquoted, so they must not hold regex metacharacters.
        // The \b keeps ".a" from matching ".ab".
        Pattern pattern = Pattern.compile("\\." + oldName + "\\b");
        // For page "p1" and field "a", the pattern is p1\.a\b and the replacement is "p1." plus
        // the new name.
        Pattern fullPattern = Pattern.compile(pageName + '\\' + '.' + oldName + "\\b");

        String replacement = '.' + newName;
        String fullReplacement = newFullName;
        /*
         * Here we rely on the presumption, that it could be only one
         * (non-qualified) field within one script
         */
        for (Script script : scripts) {
            String scriptText = script.getScript();
            String fieldName = script.getField();

            // 1. Replace the referenced field
            if (!StringUtil.isEmptyString(fieldName)) {
                Matcher fieldMatcher = fullPattern.matcher(fieldName);
                if (fieldMatcher.find()) {
                    fieldName = fieldMatcher.replaceAll(fullReplacement);
                    script.setField(fieldName);
                    script.setState(ItemStateEnum.MODIFIED);
                }
            }

            // 2. Replace sources, if exist
            Set<String> newFieldNames = new LinkedHashSet<String>();
            Set<String> oldFieldNames = script.getFields();
            if (oldFieldNames != null && oldFieldNames.size() > 0) {
                for (String oldFieldName : oldFieldNames) {
                    Matcher fieldMatcher = fullPattern.matcher(oldFieldName);
                    if (fieldMatcher.find()) {
                        String newFieldName = fieldMatcher.replaceAll(fullReplacement);
                        newFieldNames.add(newFieldName);
                        script.setState(ItemStateEnum.MODIFIED);
                    } else {
                        newFieldNames.add(oldFieldName);
                    }
                }
                // Every non-empty source set is replaced, even if no name matched.
                if (newFieldNames.size() > 0) {
                    script.setFields(newFieldNames);
                    oldFieldNames = null;
                }
            }

            // 3. Replace mentions within script body
            if (fieldName != null && fieldName.contains(pageName)) {
                Matcher matcher = pattern.matcher(scriptText);
                if (matcher.find()) {
                    String newScript = matcher.replaceAll(replacement);
                    script.setScript(newScript);
                    script.setState(ItemStateEnum.MODIFIED);
                }
            } else {
                Matcher matcher = fullPattern.matcher(scriptText);
                if (matcher.find()) {
                    String newScript = matcher.replaceAll(fullReplacement);
                    script.setScript(newScript);
                    script.setState(ItemStateEnum.MODIFIED);
                }
            }
        }
    }

    /**
     * Replaces the page name prefix in the referenced field, the source
     * fields and the body of each script.
     * 
     * @param oldPageName
     * @param newPageName
     * @param scripts
     */
    public static void rename(String oldPageName, String newPageName, Set<Script> scripts) {
        // The \b stops page "p1" from matching inside "xp1.". The page name is used as regex text
        // unquoted.
        Pattern pattern = Pattern.compile("\\b" + oldPageName + "\\.");
        String replacement = newPageName + '.';

        for (Script script : scripts) {
            String scriptText = script.getScript();
            String fieldName = script.getField();

            // 1. Replace the referenced field
            if (!StringUtil.isEmptyString(fieldName)) {
                Matcher fieldMatcher = pattern.matcher(fieldName);
                if (fieldMatcher.find()) {
                    fieldName = fieldMatcher.replaceAll(replacement);
                    script.setField(fieldName);
                    script.setState(ItemStateEnum.MODIFIED);
                }
            }

            // 2. Replace sources, if exist
            Set<String> newFieldNames = new LinkedHashSet<String>();
            Set<String> oldFieldNames = script.getFields();
            if (oldFieldNames != null && oldFieldNames.size() > 0) {
                for (String oldFieldName : oldFieldNames) {
                    Matcher fieldMatcher = pattern.matcher(oldFieldName);
                    if (fieldMatcher.find()) {
                        String newFieldName = fieldMatcher.replaceAll(replacement);
                        newFieldNames.add(newFieldName);
                        script.setState(ItemStateEnum.MODIFIED);
                    } else {
                        newFieldNames.add(oldFieldName);
                    }
                }
                if (newFieldNames.size() > 0) {
                    script.setFields(newFieldNames);
                    oldFieldNames = null;
                }
            }

            // 3. Replace mentions within script body
            Matcher matcher = pattern.matcher(scriptText);
            if (matcher.find()) {
                String newScript = matcher.replaceAll(replacement);
                script.setScript(newScript);
                script.setState(ItemStateEnum.MODIFIED);
            }
        }
    }

    /**
     * Renames fields according to the given mapping of old to new names:
     * updates the source fields, rebuilds the script text from its AST and
     * updates the referenced field.
     * 
     * @param nameMapping
     * @param scripts
     */
    public static void rename(Map<String, String> nameMapping, Set<Script> scripts) {
        // A single context serves every script in the loop.
        NewNamesContext dataContext = new NewNamesContext(nameMapping);
        Set<String> oldFieldNames = nameMapping.keySet();

        Set<String> fields = null;
        AST currentRealAST = null;
        ASTProcessor codeChanger = null;
        StringBuilder result = null;

        for (Script currentScript : scripts) {

            fields = currentScript.getFields();

            // Matches are collected first, and the set is only changed afterwards, outside the
            // loop over it.
            HashMap<String, String> toRename = new HashMap<String, String>();
            for (String fieldName : fields) {
                if (oldFieldNames.contains(fieldName)) {
                    toRename.put(fieldName, nameMapping.get(fieldName));
                }
            }
            if (toRename.size() > 0) {
                Iterator<String> iter = toRename.keySet().iterator();
                // AND remove the same from fields
                while (iter.hasNext()) {
                    String fieldName = iter.next();
                    // Changes the set returned by getFields in place.
                    fields.remove(fieldName);
                    // ...and add an element with the same name, wich are
                    // associated with new one
                    fields.add(toRename.get(fieldName));
                }
                toRename.clear();
                toRename = null;
            }

            String scriptText = currentScript.getScript();
            // A script whose text yields no AST keeps its text unchanged.
            currentRealAST = factory.getAST(scriptText);
            if (currentRealAST != null) {
                try {
                    // Set before formTree, because the context is shared and still holds the
                    // previous script's id.
                    dataContext.setCurrentId(currentScript.getField());
                    currentRealAST.formTree(dataContext);
                    codeChanger = processorFactory.provideProcessor(currentRealAST);
                    result = (StringBuilder) codeChanger.process(currentRealAST);

                    String newScriptText = result.toString() + ';';

                    currentScript.setScript(newScriptText);
                } catch (FieldNotFoundException e) {
                    e.getMessage();
                }
            }

            String fieldName = currentScript.getField();
            String newFieldName = nameMapping.get(fieldName);
            // The target field changes only when the mapping gives a non-empty new name.
            if (!StringUtil.isEmptyString(newFieldName)) {
                currentScript.setField(newFieldName);
            }
            // Every script is marked modified, whether or not anything changed.
            currentScript.setState(ItemStateEnum.MODIFIED);
        }
    }

}
