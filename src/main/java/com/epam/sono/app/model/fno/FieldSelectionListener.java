package com.epam.sono.app.model.fno;

/**
 * Listener for field selection in the UI.<br>
 * Listening will possess when {@link SelectedFieldModel} will shipped to different views (e.t. fieldList,
 * etc.).<br>
 * This interface will used as field selection model event listener for that views.
 */
public interface FieldSelectionListener {
    /**
     * This happens when {@link SelectedFieldModel} will set with field, which caused this event.
     *
     * @param event
     *            Event, which has information about field selection, and about model itself.
     */
    void processEvent(FieldSelectionEvent event);
}
