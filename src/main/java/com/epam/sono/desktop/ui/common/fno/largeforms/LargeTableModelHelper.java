package com.epam.sono.desktop.ui.common.fno.largeforms;

import java.util.HashMap;
import java.util.Map;

/**
 * This is intermediate interface for large table model to handle all introduced changes.
 *
 */
public final class LargeTableModelHelper {

    /**
     * Definitions of actions.
     */
    public enum Action {
        ROWS_REQUESTED_ACTION, CLEAR_ACTION, ADD_ROW_ACTION, REMOVE_ROW_ACTION, SAVE_FIELD_ACTION
    }

    /**
     * Definitions of states.
     */
    private enum State {
        INITIAL, EMPTY, IMPORT_PERFORMED, MANUAL_EDIT
    }

    /** Callback that does nothing. */
    private static final Runnable EMPTY_CALLBACK = new Runnable() {
        @Override
        public void run() {
            // do nothing
        }
    };

    /**
     * One helper per form name, tracking whether the table is empty, imported or edited by hand.
     * Entries are never removed; getInstance reuses and resets them.
     */
    private static Map<String, LargeTableModelHelper> helpers = new HashMap<String, LargeTableModelHelper>();

    /** Holds reference to the callback the should be called after the table has been cleared. */
    private Runnable tableClearedCallback;

    /** Holds reference to the callback that will physically delete a stub row when needed. */
    private Runnable removeStubRowCallback;

    /** State of the table. */
    private State state = State.INITIAL;

    /** Last value of row count that was reported by the model. */
    private int lastRowCount = -1;

    /**
     * Returns instance of helped used for specific form.
     *
     * @param formName name of the form.
     * @return instance of helper.
     */
    public static LargeTableModelHelper getInstance(String formName) {
        LargeTableModelHelper helper = helpers.get(formName);
        if (helper == null) {
            helper = new LargeTableModelHelper();
            helpers.put(formName, helper);
        }
        helper.reset();
        return helper;
    }

    /**
     * Private constructor.
     */
    private LargeTableModelHelper() {
        reset();
    }

    /**
     * Resets the state of the helper.
     */
    private void reset() {
        this.tableClearedCallback = EMPTY_CALLBACK;
        this.removeStubRowCallback = EMPTY_CALLBACK;
        this.state = State.INITIAL;
        this.lastRowCount = -1;
    }

    /**
     * Sets callback to be executed after the table has been cleared.
     *
     * @param tableClearedCallback the callback
     */
    public void setTableClearedCallback(Runnable tableClearedCallback) {
        this.tableClearedCallback = tableClearedCallback;
    }

    /**
     * Sets callback to be executed to handle empty virtual row.
     *
     * @param removeStubRowCallback the callback.
     */
    public void setRemoveStubRowCallback(Runnable removeStubRowCallback) {
        this.removeStubRowCallback = removeStubRowCallback;
    }

    /**
     * Performs the specified action.
     *
     * @param action the action
     * @param params optional parameters
     *
     * @return optional value
     */
    public Object actionPerformed(Action action, Object... params) {
        // extract parameters
        int rowCount = 0;
        // Only the first parameter is read and must be a Number. Missing or null parameters give
        // rowCount 0.
        if (params != null && params.length >= 1 && params[0] != null) {
            rowCount = ((Number) params[0]).intValue();
        }
        // process the action
        switch (action) {
            case ROWS_REQUESTED_ACTION:
                // An import is growth of the provider count since the last report. The first
                // report after reset (lastRowCount -1) never counts. E.g. after a clear (0), a
                // count of 5 in the empty state removes the stub row and returns 4.
                boolean isImport = lastRowCount >= 0 && rowCount > lastRowCount;
                lastRowCount = rowCount;
                if (isImport && state == State.EMPTY) {
                    // we are importing data

                    // remove stub row
                    removeStubRowCallback.run();

                    // report we have one row less than we do and go to import state
                    lastRowCount -= 1;
                    state = State.IMPORT_PERFORMED;
                }
                // Only ROWS_REQUESTED_ACTION returns a value; every other action returns null.
                return lastRowCount;
            case CLEAR_ACTION:
                lastRowCount = 0;
                tableClearedCallback.run();
                state = State.EMPTY;
                break;
            case ADD_ROW_ACTION:
                // Keeping lastRowCount in step here stops the next row request from mistaking a
                // manual add for an import.
                lastRowCount += 1;
                if (state == State.EMPTY) {
                    state = State.MANUAL_EDIT;
                }
                break;
            case REMOVE_ROW_ACTION:
                lastRowCount -= 1;
                if (state == State.EMPTY) {
                    state = State.MANUAL_EDIT;
                }
                break;
            case SAVE_FIELD_ACTION:
                // Unlike add and remove, a save also leaves the initial state.
                if (state == State.EMPTY || state == State.INITIAL) {
                    state = State.MANUAL_EDIT;
                }
                break;
            default:
                // do nothing
        }

        return null;
    }

}
