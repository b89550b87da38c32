/*
 * Filter for a text search held in one ZStringSearchField, which pairs the entered string with a
 * StringSearchConstraint. The field is created with the parameter, receives validators on each
 * getControl call and is reset through its own switchToDefaultValue. getValue yields null while
 * the filter is hidden and can trim the text.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.modules.ts.ui.ZStringSearchField;
import com.epam.soto.persistence.entity.search.StringSearchConstraint;

public class StringSearchFieldFilterParameter extends AbstractFilterParameter<StringSearchFieldFilterParameter> {
    private ZStringSearchField stringSearchField = new ZStringSearchField();

    public StringSearchFieldFilterParameter(String name, ResourceKeyHolder labelKeyHolder) {
        this(name, labelKeyHolder, true);
    }

    public StringSearchFieldFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible) {
        this(name, labelKeyHolder, visible, true);
    }

    public StringSearchFieldFilterParameter(String name, ResourceKeyHolder labelKeyHolder,
                                            boolean visible, boolean changeable) {
        super(name, labelKeyHolder, visible, changeable);
    }

    @Override
    public ZwAbstractComponent getControl() {
        applyValidators(stringSearchField);

        return stringSearchField;
    }

    @Override
    public void switchToDefaultValue() {
        stringSearchField.switchToDefaultValue();
    }

    public String getValue() {
        return getValue(false);
    }

    public String getValue(boolean trim) {
        if (!isVisible()) {
            return null;
        }
        if (trim) {
            // Trimming turns "  abc " into "abc".
            return stringSearchField.getValue().trim();
        }

        return stringSearchField.getValue();
    }

    public StringSearchConstraint getStringSearchConstraint() {
        // Unlike getValue, this does not consult isVisible.
        return stringSearchField.getConstraint();
    }
}
