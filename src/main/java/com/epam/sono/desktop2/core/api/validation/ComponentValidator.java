/*
 * Attaches validators to one text or combo-box component at a time and checks its current or
 * about-to-be value against them. A failure switches the component to the error border and a
 * tooltip built from the failing validators' resource maps; a pass restores the saved border and
 * tooltip. Focus, caret, item and key listeners re-run validation on each change, and on a hard
 * failure the key listener consumes the key and puts back the last accepted text. Grouped
 * validators receive the values of every registered member through a map shared by all instances.
 * Each instance remembers the last component passed in, and the no-argument operations act on that
 * one.
 */
package com.epam.sono.desktop2.core.api.validation;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

public final class ComponentValidator {

	/**
	 * Validators of the last component; the listeners read this field at event time, so later
	 * changes apply without re-registering.
	 */
	private Validator[] compValidators;
	/**
	 * Set by the partial disable calls; checkEnabled skips a validator equal to one of these
	 * instances or whose exact runtime class is listed, so subclasses are not matched.
	 */
	private Validator[] disabledInstances;
	private Class<? extends Validator>[] disabledClasses;
	/**
	 * Static, so a validator instance maps to one group across all ComponentValidator instances;
	 * group insertion order is kept.
	 */
	private static Map<Validator, ValidatedComponentGroup> groupedValidators = new LinkedHashMap<Validator, ValidatedComponentGroup>();

	/**
	 * When true, validate runs no validator and reports VALID_IS_OK; it also makes the partial
	 * disable calls do nothing.
	 */
	private boolean disabledAll = false;
	/**
	 * Decoration of lastComponent captured before error styling, used to restore it when
	 * validation passes or another component takes over.
	 */
	private Border defaultBorder;
	private String defaultToolTipText;
	private Map<ResourceKeyHolder, Object[]> defaultToolTipResKeys;
	private ValidatedComponent lastVComponent;
	private JComponent lastComponent;

	/**
	 * Results of the private validate. Once VALID_IS_NOT_OK is set, a later input-after-error
	 * failure cannot downgrade it.
	 */
	private static final int VALID_IS_OK = 0;
	private static final int VALID_IS_NOT_OK = 1;
	private static final int VALID_IS_NOT_OK_BUT_ALLOW_INPUT = 2;

	private static final int CTRL_X = 24;
	private static final int CTRL_V = 22;
	private static final int CTRL_H = 8;

	private ComponentValidator() {
		// do nothing
	}

	public static ComponentValidator getNewInstance() {
		return new ComponentValidator();
	}
	
	/**
	 * Returns the wrapper stored as a client property under the key "ZwAbstractComponent", or null
	 * if it is absent or of another type; when present, tooltips go to it as resource keys instead
	 * of plain text.
	 */
	private ZwAbstractComponent getZComponent(JComponent jc) {
		ZwAbstractComponent zc = null;
		Object property = jc.getClientProperty("ZwAbstractComponent");
		if (property instanceof ZwAbstractComponent) {
			zc = (ZwAbstractComponent) property;
		}
		return zc;
	}

	/**
	 * Before switching components, restores the previous one's saved border, tooltip and resource
	 * keys so it does not keep error styling, then captures the new component's current decoration
	 * as the defaults.
	 */
	private void storeDecoration(JComponent component) {
		if (lastComponent != null) {
			lastComponent.setBorder(defaultBorder);
			lastComponent.setToolTipText(defaultToolTipText);
			ZwAbstractComponent zc = getZComponent(lastComponent);
			if(zc!=null){
				zc.setTooltipResKeys(defaultToolTipResKeys);
			}
		}
		defaultBorder = component.getBorder();
		defaultToolTipText = component.getToolTipText();
		ZwAbstractComponent zc = getZComponent(component);
		defaultToolTipResKeys = zc != null ? zc.getTooltipResKeys() : null;
		lastComponent = component;
	}

	/**
	 * service method which is used by ValidatedComponent, registers grouped
	 * validators for the validated component and attaches the validators
	 */
	public void addValidators(ValidatedComponent vcomponent, JComponent component, Validator... validators) {
		if (!isTextComponent(component) && !isComboBoxComponent(component)) {
			return; // unsupported component is passed
		}
		// Recorded so that removeValidators knows which entry to drop from each group.
		lastVComponent = vcomponent;
		if (validators != null) {
			for (Validator validator : validators) {
				// A group is created the first time a grouped validator is seen; registering the
				// same vcomponent again just replaces its JComponent.
				if (validator.isGrouped()) {
					ValidatedComponentGroup group = groupedValidators.get(validator);
					if (group == null) {
						group = new ValidatedComponentGroup();
					}
					group.getComponents().put(vcomponent, component);
					groupedValidators.put(validator, group);
				}
			}
		}
		// The JComponent overload then attaches listeners or appends validators and runs a first
		// validation.
		addValidators(component, validators);
	}

	/**
	 * set validators for component; for the same component they are appended
	 * to the existing ones
	 */
	public void addValidators(JComponent component, Validator... validators) {
		if (!isTextComponent(component) && !isComboBoxComponent(component)) {
			return; // unsupported component is passed
		}
		// A different component resets the list and gets a fresh set of listeners. Repeating the
		// same component appends: for example, two existing validators plus one new one give an
		// array of three, with no second set of listeners.
		if (!component.equals(lastComponent)) {
			storeDecoration(component);
			compValidators = validators;
			addListeners(component);
		} else if (compValidators != null && compValidators.length > 0) {
			if (validators != null && validators.length > 0) {
				Validator[] cash = new Validator[compValidators.length + validators.length];
				System.arraycopy(compValidators, 0, cash, 0, compValidators.length);
				System.arraycopy(validators, 0, cash, compValidators.length, validators.length);
				compValidators = cash;
			}
		} else {
			// Same component with no validators yet: the new array, possibly null, is taken as it
			// is.
			compValidators = validators;
		}
		// Validates at once so the border and tooltip reflect the new rules.
		validate(component, compValidators);
	}

	/**
	 * Drops lastVComponent from each grouped validator's group, clears the list and re-validates;
	 * with no validators the result is VALID_IS_OK, so the default decoration comes back.
	 */
	public void removeValidators() {
		if (compValidators != null && lastVComponent != null) {
			for (Validator validator : compValidators) {
				if (validator.isGrouped()) {
					ValidatedComponentGroup group = groupedValidators.get(validator);
					if (group != null) {
						group.getComponents().remove(lastVComponent);
					}
				}
			}
		}
		compValidators = null;
		validate(lastComponent, compValidators);
	}

	/**
	 * Also clears any partial disabling, so a later enableValidators re-enables everything.
	 */
	public void disableValidators() {
		disabledAll = true;
		disabledInstances = null;
		disabledClasses = null;
		validate(lastComponent, compValidators);
	}

	public void enableValidators() {
		disabledAll = false;
		disabledInstances = null;
		disabledClasses = null;
		validate(lastComponent, compValidators);
	}

	/**
	 * Replaces the previous set of disabled instances rather than adding to it.
	 */
	public void disableValidators(Validator... validators) {
		if (!disabledAll) {
			disabledInstances = validators;
			validate(lastComponent, compValidators);
		}
	}

	public void disableClassesValidators(Class<? extends Validator>... classValidators) {
		if (!disabledAll) {
			disabledClasses = classValidators;
			validate(lastComponent, compValidators);
		}
	}

	/**
	 * Each listener keeps its component and implements ValidatorListener so that removeListeners
	 * can tell it apart from other listeners.
	 */
	private class VFocusAdapter extends FocusAdapter implements ValidatorListener {

		public VFocusAdapter(JComponent component) {
			this.component = component;
		}

		private JComponent component;

		/**
		 * Validates the value as it stands when focus leaves.
		 */
		@Override
		public void focusLost(FocusEvent e) {
			ComponentValidator.this.validate(component, compValidators);
		}

		@Override
		public JComponent getComponent() {
			return component;
		}
	}

	private class VItemListener implements ItemListener, ValidatorListener {

		private JComponent component;

		public VItemListener(JComponent component) {
			this.component = component;
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			ComponentValidator.this.validate(component, compValidators);
		}

		@Override
		public JComponent getComponent() {
			return component;
		}
	}

	private class VCaretListener implements CaretListener, ValidatorListener {

		public VCaretListener(JTextComponent component) {
			this.component = component;
		}

		private JTextComponent component;

		/**
		 * Re-validates on every caret move or selection change.
		 */
		@Override
		public void caretUpdate(CaretEvent e) {
			ComponentValidator.this.validate(component, compValidators);
		}

		@Override
		public JComponent getComponent() {
			return component;
		}
	}

	private class VKeyAdapter extends KeyAdapter implements ValidatorListener {

		private JTextComponent component;
		/**
		 * Last text accepted by validation; it is put back when a keystroke would produce invalid
		 * text.
		 */
		private String prevValue;

		public VKeyAdapter(JTextComponent component) {
			this.component = component;
			prevValue = component.getText();
		}

		@Override
		public void keyPressed(KeyEvent event) {
			// Shift+Insert pastes and is validated like a typed key
			if (event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_INSERT) {
				// The text is pasted first, then keyTyped runs with char 127, which inserts
				// nothing and does not refresh prevValue. The pasted text is therefore validated,
				// and if it fails the text is rolled back to the pre-paste value. Consuming the
				// event stops further handling.
				component.paste();
				event.setKeyChar((char)127);
				keyTyped(event);
				event.consume();
			}
		}

		@Override
		public void keyTyped(KeyEvent event) {

			char inChar = event.getKeyChar();
			String inputSymbol = String.valueOf(inChar);

			String currVal = component.getText();
			int start = component.getSelectionStart();
			int end = component.getSelectionEnd();

			// prevValue is refreshed only for ordinary keys; CTRL_H, char 127, and Ctrl with X or
			// V keep the earlier value as the rollback target.
			if (inChar != CTRL_H && inChar != 127 && !(event.isControlDown() && (inChar == CTRL_X || inChar == CTRL_V))) {
				prevValue = currVal;
			}
			// These chars contribute no character, so the predicted text is the current text with
			// the selection removed.
			if (inChar == CTRL_H || inChar == 127 || inChar == 10 || 
					(event.isControlDown() && (inChar == CTRL_X || inChar == CTRL_H || inChar == CTRL_V))) {
				inputSymbol = "";
			}

			// Predicts the text after the key: for "abcd" with selection 1..3 and a typed 'x',
			// this gives "a" + "x" + "d" = "axd". With no selection, start equals end and the char
			// is inserted at the caret.
			currVal = currVal.substring(0, start) + inputSymbol + currVal.substring(end, currVal.length());

			switch (validate(component, currVal, compValidators)) {
			case VALID_IS_OK:
				prevValue = currVal;
				break;
			case VALID_IS_NOT_OK:
				// Rejected: consuming stops the char being inserted, the last accepted text and
				// the selection are restored (shifted by one for CTRL_H), and the restored text is
				// validated again so the decoration matches it.
				event.consume();
				component.setText(prevValue);
				if (inChar == CTRL_H || (event.isControlDown() && inChar == CTRL_H)) {
					start++;
					end++;
				}
				component.setSelectionStart(start);
				component.setSelectionEnd(end);
				validate(component, prevValue, compValidators);
				break;
			// Falls through to default: the text is accepted even though validate has already
			// applied error decoration.
			case VALID_IS_NOT_OK_BUT_ALLOW_INPUT:

			default:
				prevValue = currVal;
				break;
			}
		}

		@Override
		public JComponent getComponent() {
			return component;
		}
	}

	/**
	 * removes validation listeners from the component
	 */
	public static void removeListeners(JComponent component) {
		// Static, so it works whichever instance attached the listeners; only listeners
		// implementing ValidatorListener are removed.
		EventListener[] listeners = collectListeners(component);
		for (EventListener item : listeners) {
			if (item instanceof ValidatorListener) {
				if (item instanceof FocusAdapter) {
					component.removeFocusListener(((FocusAdapter) item));
				} else if (item instanceof KeyAdapter) {
					component.removeKeyListener(((KeyAdapter) item));
				} else if (item instanceof CaretListener && isTextComponent(component)) {
					((JTextComponent) component).removeCaretListener(((CaretListener) item));
				} else if (item instanceof ItemListener && isComboBoxComponent(component)) {
					((JComboBox<?>) component).removeItemListener(((ItemListener) item));
				}
			}
		}
	}

	/**
	 * Collects focus and key listeners, plus caret listeners for text components and item
	 * listeners for combo boxes, into one array.
	 */
	private static EventListener[] collectListeners(JComponent component) {
		List<EventListener> result = new ArrayList<EventListener>();
		result.addAll(Arrays.asList(component.getFocusListeners()));
		result.addAll(Arrays.asList(component.getKeyListeners()));
		if (isTextComponent(component)) {
			result.addAll(Arrays.asList(((JTextComponent) component).getCaretListeners()));
		}
		if (isComboBoxComponent(component)) {
			result.addAll(Arrays.asList(((JComboBox<?>) component).getItemListeners()));
		}
		return result.toArray(new EventListener[0]);
	}

	/**
	 * Every supported component gets a focus listener; combo boxes also get an item listener, and
	 * text components get caret and key listeners. A second call attaches duplicates.
	 */
	public void addListeners(JComponent component) {

		component.addFocusListener(new VFocusAdapter(component));
		if (isComboBoxComponent(component)) {
			((JComboBox<?>) component).addItemListener(new VItemListener(component));
		}
		if (isTextComponent(component)) {
			JTextComponent textComp = (JTextComponent) component;
			textComp.addCaretListener(new VCaretListener(textComp));
			component.addKeyListener(new VKeyAdapter(textComp));
		}
	}

	/**
	 * call validation of component with stored validators
	 * 
	 * @return return validation result
	 */
	public boolean validate(JComponent component) {
		if (!isTextComponent(component) && !isComboBoxComponent(component)) {
			return false; // unsupported component is passed
		}
		// True only for VALID_IS_OK, so a failure that still allows input counts as false.
		return validate(component, getValue(component), compValidators) == VALID_IS_OK;
	}

	/**
	 * it can be useful to validate group of not-yet-attached validators
	 */
	public boolean validate(JComponent component, Validator... validators) {
		if (!isTextComponent(component) && !isComboBoxComponent(component)) {
			return false; // unsupported component is passed
		}
		// The given validators are not stored, but the component's border and tooltip are still
		// updated.
		return validate(component, getValue(component), validators) == VALID_IS_OK;
	}

	/**
	 * Class matching uses equals on the exact runtime class; instance matching uses the
	 * validator's own equals.
	 */
	private boolean checkEnabled(Validator validator) {
		boolean isDisable = false;
		if (disabledClasses != null) {
			for (Class<? extends Validator> clazz : disabledClasses) {
				if (validator.getClass().equals(clazz)) {
					isDisable = true;
					break;
				}
			}
		}
		if (isDisable) {
			return false;
		}
		if (disabledInstances != null) {
			for (Validator instance : disabledInstances) {
				if (validator.equals(instance)) {
					isDisable = true;
					break;
				}
			}
		}
		return !isDisable;
	}

	/**
	 * Runs each enabled validator in order and merges the resource maps of failures not marked
	 * hide-error; a later map overwrites an earlier entry with the same key.
	 */
	private int validate(JComponent component, Object inValue, Validator... validators) {
		int result = 0;
		boolean hideVisualErrors = true;
		ZwAbstractComponent zc = getZComponent(component);
		Map<ResourceKeyHolder, Object[]> msgKeys = new LinkedHashMap<ResourceKeyHolder, Object[]>();

		if (validators != null && !disabledAll) {
			// iterate for all validators which were added to this component
			// (getValue - value from UI)
			for (Validator validator : validators) {
				Object[] values = null;
				// if validator is grouped (validate several controls inside own validator interface)
				if (checkEnabled(validator) && validator.isGrouped()) {
					// Member values are collected in group order, using inValue for this
					// component, which in keyTyped is predicted text not yet in the field.
					List<Object> valueList = new ArrayList<>();
					ValidatedComponentGroup group = groupedValidators.get(validator);
					// remember primary controls, which begin changing state of others
					if (group.getInitiatingComponent() == null) {
						group.setInitiatingComponent(component);
					}
					if (group.getComponents().entrySet() != null) {
						for (Map.Entry<ValidatedComponent, JComponent> pair : group.getComponents().entrySet()) {
							valueList.add(pair.getValue().equals(component) ? inValue : getValue(pair.getValue()));
							// to prevent redundant event ->  going re-iteration           
							if (group.getInitiatingComponent() == component && pair.getValue() != component) {
								// Only the component that started the round re-validates the other
								// members; their own calls see a different initiator and so do not
								// cascade further.
								pair.getKey().validate();
							}
						}
					}
					// end of iteration
					if (group.getInitiatingComponent() == component) {
						// Cleared only by the initiator once all members are visited, so the next
						// change starts a new round on this thread.
						group.setInitiatingComponent(null);
					}
					values = valueList.toArray();
				}
				// Grouped validators get the array of member values, others the single value.
				if (checkEnabled(validator)
						&& (validator.isGrouped() ? !validator.validate(values) : !validator.validate(inValue))) {
					if (!validator.isHideError()) {
						if (validator.getResourceMap() != null) {
							msgKeys.putAll(validator.getResourceMap());
						}
						hideVisualErrors = false;
					}
					if (result != VALID_IS_NOT_OK && validator.isInputAfterError()) {
						// if not-input-after-error occurred - it has more priority than input-after
						result = VALID_IS_NOT_OK_BUT_ALLOW_INPUT;
					} else {
						result = VALID_IS_NOT_OK;
					}
				}
			}
		}
		// Validating another component first restores the previous one's decoration and captures
		// this one's defaults.
		if (!component.equals(lastComponent)) {
			storeDecoration(component);
		}
		// Error styling appears only if some failing validator is not hide-error; if every failing
		// validator hides errors, the result still fails but the default look is kept.
		if (result != VALID_IS_OK && !hideVisualErrors) {
			component.setBorder(GuiDecoration.BORDER_ERROR);
			if(zc!= null){
				zc.setTooltipResKeys(msgKeys);
			} else {
				// Without a wrapper, the messages are rendered directly into an HTML tooltip.
				component.setToolTipText(ZwAbstractComponent.createHtmlMessage(msgKeys));
			}
		} else {
			component.setBorder(defaultBorder);
			component.setToolTipText(defaultToolTipText);
			if(zc!=null){
				zc.setTooltipResKeys(defaultToolTipResKeys);
			}
		}
		return result;
	}

	/**
	 * Combo boxes yield the selected item and text components their text; a date editor whose text
	 * equals the exact literal below yields null.
	 */
	private static Object getValue(JComponent component) {
		if (isComboBoxComponent(component)) {
			return ((JComboBox<?>) component).getSelectedItem();
		}
		if (component instanceof JTextFieldDateEditor && ((JTextFieldDateEditor) component).getText().equals("__.__.____")) {
			return null;
		}
		return ((JTextComponent) component).getText();
	}

	private static boolean isTextComponent(JComponent component) {
		return (component instanceof JTextComponent);
	}

	private static boolean isComboBoxComponent(JComponent component) {
		return (component instanceof JComboBox<?>);
	}

	/**
	 * class-container for grouped components of grouped validator
	 */
	public static class ValidatedComponentGroup implements Serializable {

		private static final long serialVersionUID = -2049929893224226540L;

		/**
		 * Insertion order fixes the order of values passed to the grouped validator.
		 */
		private Map<ValidatedComponent, JComponent> components = new LinkedHashMap<>();
		private ThreadLocal<JComponent> initiatingComponent = new ThreadLocal<>(); //stores primary control, which start all grouped events, per thread

		public Map<ValidatedComponent, JComponent> getComponents() {
			return components;
		}

		public JComponent getInitiatingComponent() {
			return initiatingComponent.get();
		}

		public void setInitiatingComponent(JComponent initiatingComponent) {
			this.initiatingComponent.set(initiatingComponent);
		}
	}

	// marker interface
	private static interface ValidatorListener {

		/**
		 * Returns the component the listener was attached to.
		 */
		JComponent getComponent();
	}
}
