/*
 * Declares script operations used on a loaded declaration form. These cover a background run of
 * every calculation script, the recalculation of one field, renaming of pages and fields inside a
 * set of scripts, and a test for whether a field is filled by a calculation script.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.Map;
import java.util.Observer;
import java.util.Set;

public interface ScriptWorkDelegate {

    /**
     * Returns the thread that runs the calculation, so the caller can wait on it or interrupt it;
     * the observer is given progress notifications while it runs.
     */
    Thread executeAllCalcScripts(LargeLocalDBGroup largeDBGroup, Observer progressDialog);

    /**
     * rename for a lot of pairs oldName->newName
     *
     */
    void rename(Map<String, String> oldToNews, Set<Script> scripts);

    /**
     * rename for one pair oldName->newName
     *
     */
    void rename(String oldPageName, String newPageName, Set<Script> scripts);

    void renameField(String oldName, String newName, Sheet currentPage, Set<Script> scripts);

    void executeSingleCalcScripts(LargeLocalDBGroup largeDBGroup, Field field);

    /**
     * The extra int picks a row, so this overload applies to fields inside a row set rather than
     * on a plain sheet.
     */
    void executeSingleCalcScripts(LargeLocalDBGroup largeDBGroup, Field field, int stringNum);

    boolean isFieldAutoCalculated(Field field);
}
