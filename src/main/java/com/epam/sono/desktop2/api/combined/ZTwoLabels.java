package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

/**
 * Title label followed by a value label. An empty value shows the NO_LC text and disables the
 * whole component.
 */
public class ZTwoLabels extends ZLabeledComponent {

    private ZwLabel valueField = ComponentFactory.label();

    /**
     * Constructor for a title label with a value label.
     *
     * @param title
     * @param valueText
     */
    public ZTwoLabels(String title, String valueText) {
    	this(title, valueText, false, null);
    }

    /**
     * Constructor for a title label with a value label.
     *
     * @param title
     * @param valueText
     * @param isGlue
     */
    public ZTwoLabels(String title, String valueText, boolean isGlue) {
    	this(title, valueText, isGlue, null);
    }


    /**
     * Constructor for a title label with a value label.
     *
     * @param title
     * @param valueText
     * @param strutValue
     */
    public ZTwoLabels(String title, String valueText, Integer strutValue) {
    	this(title, valueText, false, strutValue);
    }

    /**
     * Private constructor for a title label with a value label.
     *
     * @param title
     * @param valueText
     * @param isGlue
     * @param strutValue
     */
    private ZTwoLabels(String title, String valueText, boolean isGlue, Integer strutValue) {
    	// The field initializer has already run here, so valueField is non-null when passed to
    	// init.
    	init(title, valueField, isGlue, true, strutValue);
    	setText(valueText);
    }

    /**
     * Constructor for a title label with a value label.
     *
     * @param resourceKey must be a valid key holder!
     * @param valueText
     */
    public ZTwoLabels(ResourceKeyHolder resourceKey, String valueText) {
    	this(resourceKey, valueText, false, null);
    }


    /**
     * Constructor for a title label with a value label.
     *
     * @param resourceKey must be a valid key holder!
     * @param valueText
     * @param isGlue
     */
    public ZTwoLabels(ResourceKeyHolder resourceKey, String valueText, boolean isGlue) {
    	this(resourceKey, valueText, isGlue, null);
    }


    /**
     * Constructor for a title label with a value label.
     *
     * @param resourceKey must be a valid key holder!
     * @param valueText
     * @param strutValue
     */
    public ZTwoLabels(ResourceKeyHolder resourceKey, String valueText, Integer strutValue) {
    	this(resourceKey, valueText, false, strutValue);
    }

    /**
     * Private constructor for a title label with a value label.
     *
     * @param resourceKey must be a valid key holder!
     * @param valueText
     * @param isGlue
     * @param strutValue
     */
    private ZTwoLabels(ResourceKeyHolder resourceKey, String valueText, boolean isGlue, Integer strutValue) {
    	// The title starts as null; the resource key set next supplies it, and refreshLocale
    	// applies the localized text.
    	this((String)null, valueText, isGlue, strutValue);
    	setResKey(resourceKey);
    	refreshLocale();
    }

    /**
     * Getters and setters for value field.
     */

    public String getText() {
        return valueField.getTitle();
    }

    public void setText(final String text) {
    	// Null, empty and whitespace-only text all count as no data.
    	if (text == null || text.trim().length() == 0) { // switch off if no data
    		valueField.setResKey(CommonKeyHolder.NO_LC);
    		valueField.refreshLocale();
    		this.setEnabled(false);
    	} else {
    		// The resource key is cleared before the literal text is set, so the label stops
    		// tracking NO_LC.
    		valueField.setResKey(null);
    		valueField.setText(text);
    		this.setEnabled(true);
		}
    }

    public ZwLabel getValueField() {
		return valueField;
	}
}
