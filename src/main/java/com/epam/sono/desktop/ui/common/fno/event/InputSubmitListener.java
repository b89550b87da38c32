/*
 * Validates field input and commits it to the FnoModel while the user edits a form. Each typed key
 * is checked with the model's intermediate check against the text it would produce. An action or
 * loss of focus writes the component's value to the model. A failure shows up as a red border, a
 * tooltip and an entry in the information page's error list, and success removes all three. Escape
 * clears search mode and marks the component so that its next typed-key check is skipped.
 * Reference-list values are loaded once per field name and kept in guidesCache.
 */
package com.epam.sono.desktop.ui.common.fno.event;

import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.view.AbstractFieldsEditingManager;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.constants.DefaultColors;
import com.epam.sono.desktop.ui.common.fno.information.InformationPage;
import com.epam.sono.desktop.ui.common.fno.information.MessagePanel;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFnoImpl;
import com.toedter.calendar.JDateChooser;

import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class InputSubmitListener implements EventListener, FieldChooseListener, IFieldActionListener, IFieldKeyListener, FormKeyListener {

	private static final Logger LOG = Logger.getLogger(InputSubmitListener.class);	
    private FnoModel fnoModel;
    private InformationPage infoPage;
    private Map<JComponent, MessagePanel> errors;
    /**
     * Holds components whose Escape key was just pressed; fieldKeyTyped skips validation once for
     * such a component and then removes it. This relies on AWT delivering keyPressed before
     * keyTyped for the same keystroke.
     */
    private Set<JComponent> canceledComponents; 
    /**
     * Keyed by field name and filled on first use; entries are never removed, so later changes to
     * a reference list are not seen by this listener.
     */
    private Map<String, List<String>> guidesCache = new HashMap<String, List<String>>();
    
    public InputSubmitListener(FnoModel fnoModel, InformationPage infoPage) {
        if (fnoModel == null || infoPage == null) {
            throw new IllegalArgumentException("Model must not be null");
        }
        this.fnoModel = fnoModel;
        this.infoPage = infoPage;
        this.errors = new HashMap<JComponent, MessagePanel>();
        this.canceledComponents = new HashSet<JComponent>();        
    }
	
	/**
	 * The tooltip carries the error text, and setting it to null removes the tooltip.
	 */
	private void showErrorMessage(JComponent component, String error) {
        component.setToolTipText(error);
	}
	
	private void hideErrorMessage(JComponent component) {
        component.setToolTipText(null);
	}
	
	/**
	 * A null found-field map makes ModelToDeclarationAdapter.initFound clear the search highlights
	 * on the next model change.
	 */
	private void resetSearchRegim() {
        fnoModel.setFoundFieldForm(null);
	}
	
	@Override
	public void fieldKeyPressed(JComponent component, Field field, KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			hideErrorMessage(component);
			canceledComponents.add(component);
			resetSearchRegim();
		}		
	}

	@Override
	public void formKeyPressed(JComponent component, KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			resetSearchRegim();
		}			
	}
	
	/**
	 * Records the error on the information page, paints the invalid border and puts the message in
	 * the tooltip.
	 */
	private void showError(JComponent component, Field field, String error) {
		infoPage.getErrorPage().addValidateError(field, error);
		component.setBorder(BorderFactory.createLineBorder(DefaultColors.INVALID_BORDER_COLOR));
		showErrorMessage(component, error);		
	}
	
	/**
	 * Resets the border to the valid colour even when the field had no error, so it can be called
	 * before every check.
	 */
	private void hideError(JComponent component, Field field, String value) {
		infoPage.getErrorPage().removeValidateError(field);					
		component.setBorder(BorderFactory.createLineBorder(DefaultColors.VALID_BORDER_COLOR));
		hideErrorMessage(component);
	}
    
	/**
	 * Validates the text as it will be after this keystroke, not the text the component holds now.
	 */
	@Override
	public void fieldKeyTyped(JComponent component, Field field, KeyEvent e) {
    	// The value stays null for an invisible field, and the text splice is then skipped.
    	String value = null;
    	if(!canceledComponents.contains(component)) {
			value = getFieldValueFromComponent(field, component);
			// A combo box is typed into through its editor.
			JComponent typedInto = component instanceof JComboBox
					? (JComponent) ((JComboBox) component).getEditor().getEditorComponent() : component;
			// For a combo box the selected item is replaced by its editor text. For a printable
			// key the typed character replaces the current selection: text "12a4" with selection
			// 2..3 and key '5' gives "12"+"5"+"4" = "1254". Control keys such as backspace leave
			// the current text as it is.
			if (value != null && typedInto instanceof JTextField) {
				JTextField textField = (JTextField) typedInto;
				value = textField.getText();
				if (!Character.isISOControl(e.getKeyChar())) {
					value = value.substring(0, textField.getSelectionStart()) + e.getKeyChar()
							+ value.substring(textField.getSelectionEnd());
				}
			}
	
			try {
				// The error is cleared first and shown again only if intermediateCheck throws, so
				// a valid keystroke always removes an earlier error.
				hideError(component, field, value);
				fnoModel.intermediateCheck(field, value);
			} catch (ValidateException ex) {			
				showError(component, field, ex.getMessage());
				// Blanks the event's character after a failed check.
				e.setKeyChar('\0');
			}
    	} else {
    		// The Escape keystroke's own typed event lands here, so exactly one event skips
    		// validation.
    		canceledComponents.remove(component);
    	}
	}
	
	
	@Override
	public void fieldAction(Field field, JComponent component) {
		// Commits the component's value on an action. The finally block refreshes the information
		// page even after the early return on a validation error.
		String value = getFieldValueFromComponent(field, component);

		try {
			hideError(component, field, value);
							
			fnoModel.setValueToFieldUnFired(field, value);

		} catch (ValidateException e) {
			showError(component, field, e.getMessage());			
			return;
		} finally {
        	infoPage.initDynamicComponents();			
		}
	}
	
	
	/**
	 * Checks only InputFields with a non-empty value, both reference keys set and a field name
	 * AbstractFieldsEditingManager marks as validated. The value must equal an entry of the cached
	 * guide list exactly; a null list means no check.
	 */
	private void checkReferenceValue (Field field, String enteredVal) throws ValidateException {
		if (field instanceof InputField && !StringUtil.isEmptyString(enteredVal)) {
			InputField iField = (InputField) field;
			if (iField.getReferenceKey() != null && iField.getReferenceColumnKey() != null
					&& AbstractFieldsEditingManager.isValidated(field.getFieldName())) {
				// use cache
				List<String> guideItems = guidesCache.get(iField.getFieldName());
				if (guideItems == null) {
					guideItems = (new GuideToFnoImpl()).getSimpleGuideValuesList(iField
							.getReferenceKey(), iField.getReferenceColumnKey());
					guidesCache.put(iField.getFieldName(), guideItems);
				}
				if (guideItems != null) {
					if (!guideItems.contains(enteredVal)) {
						throw new ValidateException(GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VALIDATEEXCEPTION));
					}
				}
			}
			
		}
	}
	
	/**
	 * Marks the field as focused on the information page before refreshing it, then pre-selects a
	 * default value so that typing replaces it.
	 */
	@Override
	public void fieldChosen(Field field, JComponent component) {
		infoPage.setFocusedField(field);
        infoPage.initDynamicComponents();
		
		highlightDefaultFieldValue(field, component);		
	}

	/**
	 * Commits the value when the field loses focus. A numeric text field whose text cannot be
	 * parsed is emptied first: "abc" throws ParseException and is cleared, while "12abc" parses
	 * its "12" prefix and is kept unchanged.
	 */
	@Override
	public void fieldUnchosen(Field field, JComponent component) {
		String value = getFieldValueFromComponent(field, component);
        if(field.getType().equals(FieldType.NUMERIC) && component instanceof JTextField) {
        	try {
				if (!StringUtil.isEmptyStringTrim(value) ) {
					NumberFormat.getNumberInstance().parse(value);
				}
			} catch (ParseException ex) {
				((JTextField)component).setText("");
				value = "";
			}
        }
		try {
			// radio buttons are not committed to the model on focus loss
			if(!field.getType().equals(FieldType.RADIO) || !(component instanceof JRadioButton) ) { 
				// The value is stored before the reference check, so a value missing from the
				// guide list is kept in the model but flagged as an error.
				fnoModel.setValueToFieldUnFired(field, value);
				checkReferenceValue(field, value);
	
				hideError(component, field, value);
			}
		} catch (ValidateException e) {
		    showError(component, field, e.getMessage());
		} finally {
			// Focus is cleared and the page refreshed whether or not validation failed.
			infoPage.setFocusedField(null);
        	infoPage.initDynamicComponents();
		}
		// Row fields also tell the model that their row changed, after the value has been
		// committed.
		if (FnoHelper.isRowField(field)) {
			fnoModel.rowStateChanged(field);
		}
	}
	
	
	/**
	 * Returns null for an invisible field or an unmatched component. Text fields and combo boxes
	 * are matched by component class before the field type is checked. A combo with no selection
	 * gives the string "null", check boxes and radio buttons give "true" or "false", and a date
	 * chooser gives its date formatted as DD_MM_YYYY_DOTS, or null when no date is set.
	 */
	public static String getFieldValueFromComponent(Field field, JComponent component) {
		String value = null;
    	if(field.isVisible()) {
            if(component instanceof JTextField) {
            	value = ((JTextField)component).getText();
            } else if(component instanceof JComboBox) {
            	value = String.valueOf(((JComboBox)component).getSelectedItem());
            }
            else if (FieldType.CHECKBOX.equals(field.getType())) {
        		value = String.valueOf(((JCheckBox)component).isSelected());
        	}
            else if (FieldType.TCHECKBOX.equals(field.getType())) {
        		value = String.valueOf(((JCheckBox)component).isSelected());
        	}
            else if (FieldType.LIST.equals(field.getType())) {
        		value = String.valueOf(((JComboBox)component).getSelectedItem());
        	}
            else if (FieldType.RADIO.equals(field.getType())) {
            	if (((JRadioButton)component).isSelected()) {
            		value = Boolean.TRUE.toString();
            	}
            	else {
            		value = Boolean.FALSE.toString();
            	}
        	}
            else if (FieldType.DATE.equals(field.getType())) {
            	if (((JDateChooser)component).getDate() != null) {
            		value = DateUtil.formatDate(((JDateChooser)component).getDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            	}
        	}
    	} 
        return value;
	}
	
	
	
	/**
	 * Selects the whole text only when the field still shows its non-empty default, compared
	 * ignoring case; for example default "0" with text "0" is selected, while "05" is not.
	 */
	private void highlightDefaultFieldValue(Field field, JComponent component) {
		String value = getFieldValueFromComponent(field, component);
		String defaultValue = field.getDefaultValue();

		//select the text while the field still holds its non-empty default value
		if(component instanceof JTextField && (defaultValue != null && !StringUtil.isEmptyString(defaultValue)) && 
				value.equalsIgnoreCase(defaultValue) ) {
			((JTextField)component).selectAll();		
		}
	}

}
