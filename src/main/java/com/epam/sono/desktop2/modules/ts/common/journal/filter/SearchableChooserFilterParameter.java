/*
 * Filter offering a searchable choice among the entries of a string map given at construction. The
 * chooser is built once in the constructor with a 240 by 23 preferred size, receives the stored
 * validators on each getControl call and can be given a default fluently. getValue returns the
 * chosen string and falls back to a caller default when the filter is hidden or the value counts
 * as empty.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.modules.ts.ui.ZBaseSearchableChooser;

import java.awt.Dimension;
import java.util.Map;

public class SearchableChooserFilterParameter extends AbstractFilterParameter<SearchableChooserFilterParameter> {
    private final ZBaseSearchableChooser searchableChooser;

    public SearchableChooserFilterParameter(String name, ResourceKeyHolder labelKeyHolder,
                                            Map<String, String> mapValues) {
        this(name, labelKeyHolder, true, mapValues);
    }

    public SearchableChooserFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible,
                                            Map<String, String> mapValues) {
        this(name, labelKeyHolder, visible, true, mapValues);
    }

    public SearchableChooserFilterParameter(String name, ResourceKeyHolder labelKeyHolder,
                                            boolean visible, boolean changeable,
                                            Map<String, String> mapValues) {
        super(name, labelKeyHolder, visible, changeable);
        this.searchableChooser = new ZBaseSearchableChooser(mapValues);
        // The size is set once here, so every panel built later shows the same chooser width.
        searchableChooser.getJComponent().setPreferredSize(new Dimension(240, 23));
    }

    @Override
    public ZwAbstractComponent getControl() {
        applyValidators(searchableChooser);

        return searchableChooser;
    }

    /**
     * Goes straight to the single chooser that getControl returns.
     */
    public SearchableChooserFilterParameter setDefaultValue(Object value) {
        searchableChooser.setDefaultValue(value);

        return this;
    }

    @Override
    public void switchToDefaultValue() {
        searchableChooser.switchToDefaultValue();
    }

    public String getValue() {
        // No fallback is given here, so a hidden or empty filter yields null.
        return getValue(null);
    }

    public String getValue(String defaultValue) {
        if (!isVisible()) {
            return defaultValue;
        }
        final String val = searchableChooser.getValue();
        // When StringUtil.isEmptyStringTrim reports the value empty, defaultValue takes its place,
        // so getValue("ALL") then returns "ALL".
        return StringUtil.isEmptyStringTrim(val) ? defaultValue : val;
    }
}
