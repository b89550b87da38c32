package com.epam.sono.app.model.fno;

import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is the simplest model, which contains one selected field and the field which is currently focused.
 * It doesn't contain any field values; it just indicates which field was set or selected, and notifies
 * listeners depending on its state.
 */
public class SelectedFieldModel {
    private static final Logger LOGGER = Logger.getLogger(SelectedFieldModel.class);
    
    /**
     * Listeners, which are notified when a field is selected in selection state.
     */
    private Set<FieldSelectionListener> listeners = new HashSet<>();

    /**
     * Listeners which are notified when a field is set in finding state.
     */
    private Set<FieldFindingListener> fieldFindingListeners = new HashSet<>();

    /**
     * Selected field
     */
    private Field selectedField = null;
    
    /**
     * Field which is focused
     */
    private Field currentField = null;
    
    /**
     * Starts in NONE, so setField only records the current field until a selection or finding
     * state is activated.
     */
    private SelectedFieldModelState state = SelectedFieldModelState.NONE;

    private FnoModel fnoModel = null;

    public SelectedFieldModel(FnoModel model) {
        this.fnoModel = model;
    }

    /**
     * Add new listener.
     *
     * @param listener
     *            Listener to add
     */
    public void addFieldSelectionListener(FieldSelectionListener listener) {
        // A set, so adding the same listener twice has no effect and notification order is
        // unspecified.
        this.listeners.add(listener);
    }

    /**
     * Remove listener
     *
     * @param listener
     *            Listener to remove
     */
    public void removeFieldSelectionListener(FieldSelectionListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Add field finding listener to the model.
     *
     * @param listener
     *            is user defined field finding listener.
     */
    public void addFieldFindingListener(FieldFindingListener listener) {
        this.fieldFindingListeners.add(listener);
    }

    /**
     * Remove field finding listener from the model.
     *
     * @param listener
     *            is user defined field finding listener.
     */
    public void removeFieldFindingListener(FieldFindingListener listener) {
        this.fieldFindingListeners.remove(listener);
    }

    /**
     * Set field to model.<br>
     * In selection or finding state the field becomes selected and the corresponding listeners are fired,
     * otherwise it becomes the current field.
     *
     * @param field
     *            Field to set
     */
    public void setField(Field field) {
        // The field must be non-null: getFieldName is called before the state is checked, so null
        // throws even in NONE.
        LOGGER.debug("set field={} in selected model, state = {}", new Object[]{field.getFieldName(), state.toString()});
        
        FieldSelectionEvent event = new FieldSelectionEvent(this);

        switch (state) {
            case SELECTION:
                // Assigned before notifying, so listeners that read the field through
                // event.getModel() see the new one.
                selectedField = field;
                notifyListeners(event);
                break;
            case FINDING:
                selectedField = field;
                notifyFindingListeners(event, field);
                break;
            default :
                // NONE only moves focus: no listener fires and selectedField is kept. The other
                // states never update currentField.
                currentField = field;
            break;
        }
    }

    /**
     * Set field by field name.
     *
     * @param fieldName
     *            field full name in format "[pageName].[fieldName]".<br>
     *            Search field instance by that name.<br>
     *            If field was found, object will be set.
     * @return flag, that field with that name was found in fnoModel structure.
     */
    public boolean setFieldByName(String fieldName) {
        boolean result = false;

        // Names rejected by StringUtil.isEmptyString return false without any lookup.
        if (!StringUtil.isEmptyString(fieldName)) {
            Field field = findField(fieldName);
            if (field != null) {
                setField(field);
                result = true;
            }
        }

        return result;
    }

    /**
     * Check that field with that name, contained in form structure.
     *
     * @param fieldName
     *            name of the field for check
     * @return result of operation
     */
    public boolean existsFieldWithThisName(String fieldName) {
        // No emptiness check here, unlike setFieldByName: a null name throws in findField.
        boolean result = findField(fieldName) != null;

        return result;
    }
    
    public String getFieldFullName() {
        // Requires a field set in SELECTION or FINDING state, because every state change clears
        // selectedField. For example, page "p1" and field "f2" give "p1.f2".
        return selectedField.getSheet().getPageName() + "." + selectedField.getFieldName();
    }

    public String getFieldName() {
        return selectedField.getFieldName();
    }
    
    /**
     * Gets focused field
     * 
     * @return Field focused field
     */
    public Field getCurrentField() {
        return currentField;
    }

    /**
     * Check that field which select in that model, is rowset field.
     *
     * @return result of operation
     */
    public boolean isInRow() {
        return selectedField.getRow() != null;
    }
    
    /**
     * Activates or deactivates selection state. A pending finding state is completed first, and the selected
     * field is reset.
     *
     * @param activation
     *            activation flag
     */
    public void setSelectionStateActive(boolean activation) {
        // Completion fires before the state and field are reset, so listeners get the field that
        // was found. It is null if nothing was set since setFindingState.
        if (isFindingState()) {
            FieldSelectionEvent event = new FieldSelectionEvent(this);
            fireFindingStateCompleted(event, selectedField);
        }
        if (activation) {
            this.state = SelectedFieldModelState.SELECTION;
        } else {
            this.state = SelectedFieldModelState.NONE;
        }
        // Cleared in both branches, so a new state always starts with no selection.
        this.selectedField = null;
    }

    /**
     * Set state which allows to model search field in the fno form structure.
     */
    public void setFindingState() {
        this.state = SelectedFieldModelState.FINDING;
        // An earlier finding state is replaced without firing completion.
        this.selectedField = null;
    }

    /**
     * Check that model in selection state. A pending finding state is completed and reset.
     *
     * @return result of selection state existing
     */
    public boolean isSelectionState() {
        boolean isSelect = this.state.equals(SelectedFieldModelState.SELECTION);
        // This query has a side effect: asking during FINDING completes the search and switches to
        // NONE. Unlike setSelectionStateActive, selectedField is kept.
        if (!isSelect && isFindingState()) {
            FieldSelectionEvent event = new FieldSelectionEvent(this);
            fireFindingStateCompleted(event, selectedField);
            this.state = SelectedFieldModelState.NONE;
        }
        return isSelect;
    }

    /**
     * Check that model in finding state.
     *
     * @return result of finding state existing
     */
    public boolean isFindingState() {
        return this.state.equals(SelectedFieldModelState.FINDING);
    }

    /**
     * Determines whether the current field and the selected field belong to rowsets of the same form.
     *
     * @return true - when both fields are in rows and belong to the same form.
     */
    public boolean isSameRowset() {
        // Both fields must be non-null and attached to a sheet group, because the forms are
        // resolved before the row checks. The forms are compared by identity.
        Form currentFieldForm = currentField.getSheet().getSheetGroup().getParentForm();
        Form selectedFieldForm = selectedField.getSheet().getSheetGroup().getParentForm();

        return currentField.getRow() != null && selectedField.getRow() != null && currentFieldForm == selectedFieldForm;
    }

    /**
     * Method use to find field in the {@link FnoModel} with parameters.
     *
     * @param fieldName
     *            full name of the field in format "[page].[field]".
     * @return first field with that name found in structure, and null, when not found.
     */
    protected Field findField(String fieldName) {
        Field result = null;

        // [.] matches only a literal dot; an unescaped "." would match every character. For
        // example, "page1.f3" gives ["page1", "f3"]. A name without a dot gives null.
        String[] tokens = fieldName.split("[.]");

        if (tokens.length > 1) {
            String token = tokens[0];

            // Names prefixed "formula" or "rowset" never resolve. Other page names are not
            // matched: only the field part is looked up.
            if (!(token.equals("formula") || token.equals("rowset"))) {
                List<Field> fields = fnoModel.findFieldsByName(tokens[1]);

                if (fields != null && fields.size() > 0) {
                    // When several pages hold a field with that name, the first one in list order
                    // wins.
                    result = fields.iterator().next();
                }
            }
        }

        return result;
    }

    /**
     * Notifies selection listeners about the event.
     *
     * @param event event
     */
    protected void notifyListeners(FieldSelectionEvent event) {
        // Listeners must not add or remove listeners of this model from inside a callback, because
        // the set's iterator is fail-fast.
        for (FieldSelectionListener listener : this.listeners) {
            listener.processEvent(event);
        }
    }

    /**
     * Firing specified event, when model need to notify listeners to find field at new or current form.
     *
     * @param event is the common event, about field selection, with selected field model itself
     * @param selectedField is the field that will be looking for.
     */
    protected void notifyFindingListeners(FieldSelectionEvent event, Field selectedField) {
        for (FieldFindingListener listener : this.fieldFindingListeners) {
            listener.findField(event, selectedField);
        }
    }

    /**
     * When finding state is completed in the model, this method notifies listeners which field was
     * determined as a selected.<br>
     *
     * @param event is event fired by that model.
     * @param selectedField is the field that was determined as selected.
     */
    protected void fireFindingStateCompleted(FieldSelectionEvent event, Field selectedField) {
        for (FieldFindingListener listener : this.fieldFindingListeners) {
            listener.completeFindingState(event, selectedField);
        }
    }

    /**
     * There's a possible states which can be set to the model:
     * <ul>
     * <li><b>SELECTION</b>, when listeners will notify for some field select</li>
     * <li><b>FINDING</b>, when finding listeners will be notified to find the field</li>
     * <li><b>NONE</b>, when just setting field without any invocation</li>
     * </ul>
     *
     */
    public enum SelectedFieldModelState {
        SELECTION,
        FINDING,
        NONE
    }
}
