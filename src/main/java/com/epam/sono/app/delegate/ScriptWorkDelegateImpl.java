/*
 * Runs calculation scripts over declaration data and renames names inside scripts; renaming is
 * delegated to Renamer. A full run wraps fnoData in a proxy built from the large-form DB group,
 * then hands it to a TotalScriptCalculator on a new thread. The proxy and calculator are reused
 * until the form data list changes. A single-field run always rebuilds the proxy. It locates the
 * field's FieldData through a FindStrategy, either by sheet or by row, and runs a
 * SimpleSingleScriptCalculator on it. Both paths report progress through one shared Observable,
 * which observers join and leave per call.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.business.common.repository.parser.scripting.commontype.CycleDependenceException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldDataNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.Renamer;
import com.epam.sono.business.common.repository.parser.scripting.commontype.SimpleSingleScriptCalculator;
import com.epam.sono.business.common.repository.parser.scripting.commontype.TotalScriptCalculator;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collection;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Job: performing operations with scripts: execute, rename, etc job.
 * 
 */
public class ScriptWorkDelegateImpl implements ScriptWorkDelegate {

    private static final Logger LOGGER = Logger.getLogger(ScriptWorkDelegateImpl.class);

    /**
     * Reused across executeAllCalcScripts calls; it is replaced only when it is null or the form
     * data list has changed.
     */
    private TotalScriptCalculator calculator;
    private FnoData fnoData;
    /**
     * Proxy over fnoData shared by full and single runs; executeScripts overwrites it on every
     * call, so the next full run compares against that newer proxy.
     */
    private FnoData fnoDataProxified;
    private FNO fno;
    private SimpleSingleScriptCalculator singleCalculator;

    /**
     * Forms whose copies must match the searched field's form by multiplied number during row
     * lookup; other forms are searched without that check.
     */
    private static final String FORM_700_02 = "form_700_02";
    private static final String FORM_851_01 = "form_851_01";

    /**
     * java.util.Observable only delivers notifications after setChanged, which is protected. Both
     * overrides therefore set the flag first, so every notify call reaches the registered
     * observers.
     */
    private Observable attemptNotifier = new Observable() {
        @Override
        public void notifyObservers() {
            super.setChanged();
            super.notifyObservers();
        }
        @Override
        public void notifyObservers(Object arg) {
            super.setChanged();
            super.notifyObservers(arg);
        }
    };

    /**
     * Both arguments are required by the calculation methods and isFieldAutoCalculated. After the
     * no-arg constructor, fnoData and fno stay null.
     */
    public ScriptWorkDelegateImpl(final FnoData fnoData, final FNO fno) {
        this.fnoData = fnoData;
        this.fno = fno;
    }

    public ScriptWorkDelegateImpl() {
    }

    @Override
    public Thread executeAllCalcScripts(final LargeLocalDBGroup largeDBGroup, final Observer progressDialog) {
        // True when fnoData and the current proxy no longer hold matching form data; it forces
        // both the proxy and the calculator to be rebuilt below.
        boolean fnoDataLisWasChanged = !FnoDataHelper.isFnoDataContainsSimilarFormData(fnoData, fnoDataProxified);
        if (fnoDataProxified == null || fnoDataLisWasChanged) {
            fnoDataProxified = LargeFormsHelper.createFnoDataProxy(fnoData, fno, largeDBGroup, attemptNotifier);
        }
        if (calculator == null || fnoDataLisWasChanged) {
            calculator = new TotalScriptCalculator(fnoDataProxified, fno, attemptNotifier);
        }

        // Registered before the thread starts, so the dialog receives the calculator's first
        // notifications. The finally block removes it when the run ends, whether normally or with
        // an error.
        attemptNotifier.addObserver(progressDialog);

        Thread autoCalcThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    calculator.executeAllCalcScripts();
                } catch (InterruptedException e) {
                    LOGGER.error("Auto-calculation interrupted", e);
                } catch (CycleDependenceException e) {
                    // Logs each field of the dependency cycle on its own line with a zero-based
                    // index, for example "0. full field name: ...".
                    LOGGER.error("Fields that making cycle:");
                    for (int i = 0; i < e.getCycle().size(); i++) {
                        LOGGER.error("{}. full field name: {}", i, e.getCycle().get(i));
                    }
                } catch (FieldDataNotFoundException e){
                    LOGGER.error("Dependent field does not exist or header field depends on row field and not all rows processed yet",e);
                } catch (Exception e) {
                    LOGGER.error("Exception during auto-calculation", e);
                } finally {
                    attemptNotifier.deleteObserver(progressDialog);
                }
            }
        }, CommonBundleHolder.getMessage(AppKeyHolder.C_DECLARATION_AUTOCALCULATION));
        // The thread is already started when returned; the thread name is a localized message.
        autoCalcThread.start();
        return autoCalcThread;
    }

    /**
     * rename for a lot of pairs oldName->newName
     *
     */
    public void rename(final Map<String, String> oldToNews, final Set<Script> scripts) {
        Renamer.rename(oldToNews, scripts);
    }

    /**
     * rename for one pair oldName->newName
     *
     */
    public void rename(final String oldPageName, final String newPageName, final Set<Script> scripts) {
        Renamer.rename(oldPageName, newPageName, scripts);
    }

    public void renameField(final String oldName, final String newName, final Sheet currentPage, final Set<Script> scripts) {
        Renamer.renameField(oldName, newName, currentPage, scripts);
    }

    public void executeSingleCalcScripts(LargeLocalDBGroup largeDBGroup, Field field) {
        // Finds the field on its sheet by page name, without a row.
        executeScripts(largeDBGroup, new FindOnSheet(field));
    }

    public void executeSingleCalcScripts(LargeLocalDBGroup largeDBGroup, Field field, int stringNum) {
        // Finds the field in the row whose number, counted across same-named sheets, equals
        // stringNum.
        executeScripts(largeDBGroup, new FindOnRowset(field, stringNum));
    }

    @Override
    public boolean isFieldAutoCalculated(Field field) {
        // Builds the name scripts use, "sheet.field"; for example, sheet "page1" and field "f5"
        // give "page1.f5".
        String fieldName = field.getSheetName() + '.' + field.getFieldName();
        // Returns true at the first script of type "CALC" whose target field matches, and false if
        // none does. It needs fno from the two-argument constructor.
        for (Script fnoScript : fno.getScriptList()) {
            if (fnoScript.getType().equals("CALC")) {
                if (fnoScript.getField().equals(fieldName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void executeScripts(LargeLocalDBGroup largeDBGroup, FindStrategy strategy) {
        boolean fnoDataLisWasChanged = !FnoDataHelper.isFnoDataContainsSimilarFormData(fnoData, fnoDataProxified);

        // Rebuilt on every single run regardless of the change check, so the lookup below always
        // sees current data.
        fnoDataProxified = LargeFormsHelper.createFnoDataProxy(fnoData, fno, largeDBGroup, attemptNotifier);
        singleCalculator = new SimpleSingleScriptCalculator(fnoDataProxified, fno);
        // A null from the strategy, when no field matches, is handed to the calculator as is.
        FieldData fieldData = strategy.getFieldData(fnoDataProxified);
        // Sends one notification with no argument before the script runs, to whatever observers
        // are registered at that moment.
        attemptNotifier.notifyObservers();
        singleCalculator.executeSingleScript(fieldData);
    }

    private abstract class FindStrategy {
        protected Field searchedField;

        FindStrategy(Field field) {
            searchedField = field;
        }

        /**
         * Matches on FieldData name against the field name only and returns the first match, or
         * null for an empty or unmatched collection.
         */
        protected FieldData searchInCollection(Collection<FieldData> fields) {
            for (FieldData field : fields) {
                if (field.getName().equals(searchedField.getFieldName())) {
                    return field;
                }
            }
            return null;
        }

        abstract FieldData getFieldData(FnoData fnoData);
    }

    private class FindOnSheet extends FindStrategy {

        FindOnSheet(final Field field) {
            super(field);
        }

        /**
         * Keeps only form data whose multiplied number equals that of the field's parent form,
         * then finds the sheet by page name. It returns the result for the first matching sheet
         * even when that result is null, and does not search any later sheet.
         */
        FieldData getFieldData(FnoData fnoData) {
            for (FormData formData : fnoData.getFormDatas()) {
                if (formData.getMultipliedNumber() == searchedField.getSheet().getSheetGroup().getParentForm().getMultipliedNumber()) {
                    for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                        for (SheetData sheet : sheetGroup.getSheetDatas()) {
                            if (sheet.getName().equals(searchedField.getSheet().getPageName())) {
                                return searchInCollection(sheet.getFieldDatas());
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    private class FindOnRowset extends FindStrategy {
        int rowNumber;

        FindOnRowset(Field field, int rowNumber) {
            super(field);
            this.rowNumber = rowNumber;
        }

        FieldData getFieldData(FnoData fnoData) {
            for (FormData form : fnoData.getFormDatas()) {
                if (FORM_700_02.equals(form.getName()) || FORM_851_01.equals(form.getName())) {
                    // Skips a copy of these two forms unless it matches the field's own form copy;
                    // any other form is searched whatever its number.
                    if (form.getMultipliedNumber() != searchedField.getSheet().getSheetGroup().getParentForm().getMultipliedNumber()) {
                        continue;
                    }
                }
                // Reset for each form, so row numbering continues across same-named sheets within
                // one form but starts again in the next form.
                int rowsPassed = 0;
                for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                    for (SheetData sheet : sheetGroup.getSheetDatas()) {
                        if (sheet.getName().equals(searchedField.getSheet().getPageName())) {
                            for (RowData row : sheet.getRowDatas()) {
                                // For example, if the first matching sheet has rows numbered 1 to
                                // 3, rowNumber 5 finds nothing and rowsPassed becomes 3. In the
                                // next matching sheet, row 2 gives 2 + 3 = 5 and matches.
                                if (row.getNumber().intValue() + rowsPassed == rowNumber) {
                                    return searchInCollection(row.getFieldDatas());
                                }
                            }
                            rowsPassed += sheet.getRowDatas().size();
                        }
                    }
                }
            }
            return null;
        }
    }
}
