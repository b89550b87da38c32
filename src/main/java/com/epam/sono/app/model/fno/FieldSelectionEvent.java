package com.epam.sono.app.model.fno;

/**
 * Object which is passed by the {@link FieldSelectionListener}, when field selected in the same model.
 */
public class FieldSelectionEvent {

    private SelectedFieldModel model = null;

    /**
     * Stores the given reference as it is; SelectedFieldModel always passes itself.
     */
    public FieldSelectionEvent(SelectedFieldModel model) {
        this.model = model;
    }

    public SelectedFieldModel getModel() {
        return model;
    }

}
