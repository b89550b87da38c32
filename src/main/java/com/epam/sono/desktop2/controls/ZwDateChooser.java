/*
 * Wraps a JDateChooser that uses the dd.MM.yyyy pattern with a masked text editor, or a variant
 * that keeps its calendar popup open while the month combo box is used. Losing focus or pressing
 * Enter in the text field rewrites a year that starts with 0 into the current century. validate
 * combines the attached validators with the selectable date range and a check that any entered
 * text parsed into a date. Change listeners are driven by the editor's document, so they fire on
 * every text edit.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop2.core.api.validation.ComponentValidator;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * 
 * A simple JCalendar-JPopupMenu combination.
 * 
 * 
 */
public class ZwDateChooser extends ZwAbstractComponent implements ValidatedComponent {

	private JDateChooser dateChooser;
	private ComponentValidator componentValidator = ComponentValidator.getNewInstance();
	private static final Dimension PREF_SIZE = new Dimension(92, 23);
	/**
	 * A single event, with this wrapper as its source, is created by the first addChangeListener
	 * call and shared by all listeners.
	 */
	private ChangeEvent changeEvent;

	public ZwDateChooser() {
		this(false);
	}

	public ZwDateChooser(Date date) {
		this(false);
		dateChooser.setDate(date);
	}

	/**
	 * @param fixDateChooser
	 *            whether to use the date chooser that keeps its popup open
	 *            while the month combo box is used
	 */
	public ZwDateChooser(boolean fixDateChooser) {
		if (fixDateChooser) {
			// This variant uses the superclass defaults instead of the pattern and mask of the
			// other branch.
			dateChooser = new FixDateChooser();
		} else {
			dateChooser = new JDateChooser("dd.MM.yyyy", "##.##.####", '_');
		}

		dateChooser.setLocale(LocaleUtil.getLocale());
		// The year rewrite is attached only when the editor's UI component is a JTextField.
		if (dateChooser.getDateEditor().getUiComponent() instanceof JTextField) {
			final JTextField textField = (JTextField) dateChooser.getDateEditor().getUiComponent();
			textField.addFocusListener(new FixFocusListener(textField));
			textField.addKeyListener(new DateChooserKeyListener(textField));
		}

		// The size is fixed before the component is registered: 92 wide and 23 high.
		setSize(PREF_SIZE);
		setComponent(dateChooser);
	}

	@Override
	public void setTitle(String buttonText) {
		dateChooser.getCalendarButton().setText(buttonText);
	}

	/**
	 * @return the date.
	 */
	public Date getDate() {
		return dateChooser.getDate();
	}

	/**
	 * Sets date
	 */
	public void setDate(Date date) {
		dateChooser.setDate(date);
	}

	/**
	 * Sets the date format string, used to parse and format date strings in the
	 * dates spinner and text box.
	 * 
	 * @param formatString
	 *            String
	 */
	public void setDateFormatString(String formatString) {
		dateChooser.setDateFormatString(formatString);
	}

	public void setSelectableDateRange(Date minSelectableDate, Date maxSelectableDate) {
		// A null bound is skipped, which leaves any earlier bound in place.
		if (minSelectableDate != null) {
			dateChooser.setMinSelectableDate(minSelectableDate);
		}
		if (maxSelectableDate != null) {
			dateChooser.setMaxSelectableDate(maxSelectableDate);
		}
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		dateChooser.setEnabled(isEnabled);
	}

	public void setFixWidth(int width) {
		setSize(new Dimension(width, PREF_SIZE.height));
	}

	/**
	 * Minimum, preferred and maximum are the same, so layouts keep the chooser at a fixed size.
	 */
	private void setSize(Dimension size) {
		dateChooser.setMinimumSize(size);
		dateChooser.setPreferredSize(size);
		dateChooser.setMaximumSize(size);
	}

	@Override
	public void switchToDefaultValue() {
		// defaultValue is the inherited field. Anything other than a Date, including null, clears
		// the date.
		if (defaultValue instanceof Date) {
			dateChooser.setDate((Date) defaultValue);
		} else {
			dateChooser.setDate(null);
		}
	}

	public JDateChooser dateChooser() {
		return dateChooser;
	}

	@Override
	public void addValidators(Validator... validators) {
		componentValidator.addValidators(this, dateChooser.getDateEditor().getUiComponent(), validators);
	}

	@Override
	public void removeValidators() {
		componentValidator.removeValidators();
	}

	@Override
	public void disableValidators() {
		componentValidator.disableValidators();
	}

	@Override
	public void enableValidators() {
		componentValidator.enableValidators();
	}

	@Override
	public void disableValidators(Validator... validators) {
		componentValidator.disableValidators(validators);
	}

	@Override
	public void disableClassesValidators(Class<? extends Validator>... classValidators) {
		componentValidator.disableClassesValidators(classValidators);
	}

	// besides the validators, checks the selectable range and that the entered
	// text could be parsed
	@Override
	public boolean validate() {
		// The range and parse checks run only when the validators pass.
		boolean b = componentValidator.validate(dateChooser.getDateEditor().getUiComponent());
		if (b) {
			if (dateChooser.getDate() != null) {
				// Dates are compared without their time, so a time of day never pushes a date that
				// falls on a bound outside the range.
				Date dateOnly = DateUtil.getDateOnly(dateChooser.getDate());
				if (dateChooser.getMaxSelectableDate() != null
						&& dateOnly.after(DateUtil.getDateOnly(dateChooser.getMaxSelectableDate()))) {
					return false;
				} else if (dateChooser.getMinSelectableDate() != null
						&& dateOnly.before(DateUtil.getDateOnly(dateChooser.getMinSelectableDate()))) {
					return false;
				}
			}
			String dateText = ((JTextField) dateChooser.getDateEditor()).getText();
			// An untouched mask, with every position still the placeholder, counts as empty and
			// valid.
			if (dateText.equals("__.__.____")) {
				return true;
			} else {
				// Otherwise the text is valid only if it parsed into a date or is blank after
				// trimming, so partly typed or malformed text fails.
				return dateChooser.getDate() != null || StringUtil.isEmptyStringTrim(dateText);
			}
		} else {
			return b;
		}
	}

	@Override
	public boolean validate(Validator... validators) {
		return componentValidator.validate(dateChooser.getDateEditor().getUiComponent(), validators);
	}

	public void addChangeListener(final ChangeListener l) {
		final ChangeListener changeListener = l;
		// One document listener is added per call. Because the event object is shared, listeners
		// cannot tell which edit triggered the call.
		if (changeEvent == null)
			changeEvent = new ChangeEvent(this);
		((JTextField) dateChooser.getDateEditor()).getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				changeListener.stateChanged(changeEvent);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				changeListener.stateChanged(changeEvent);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				changeListener.stateChanged(changeEvent);
			}

		});
	}

	private class FixFocusListener implements FocusListener {

		private JTextField textField;

		public FixFocusListener(JTextField jTextField) {
			textField = jTextField;
		}

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			fixAutocompleteInDateChooser(textField);
		}

	}

	private class DateChooserKeyListener implements KeyListener {

		private JTextField textField;

		public DateChooserKeyListener(JTextField jTextField) {
			textField = jTextField;
		}

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void keyPressed(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (fixAutocompleteInDateChooser(textField)) {
					// Focus moves on only when the year was rewritten; otherwise Enter leaves
					// focus in the field.
					KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
				}
			}
		}
	}

	// replaces a year starting with "0" by the current century prefix
	private boolean fixAutocompleteInDateChooser(JTextField textField) {
		// In a full 10-character dd.MM.yyyy text, index 6 is the first year digit. For example,
		// "05.03.0024" in a year starting with "20" becomes "05.03." + "20" + "24" = "05.03.2024".
		if (textField.getText().length() == 10 && textField.getText().substring(6, 7).equals("0")) {
			String yearPrefix = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(0, 2);
			String val = textField.getText();
			textField.setText(String.format(val.substring(0, 6) + yearPrefix + val.substring(8)));
			return true;
		}
		return false;

	}

	// keeps the calendar popup open while the month combo box is used
	private class FixDateChooser extends JDateChooser {

		private static final long serialVersionUID = 4935107385474592349L;
		private MenuElement[] me;

		private FixDateChooser() {
		
			ChangeListener listener = new ChangeListener() {

				// Set just before this listener calls setSelectedPath, so the change event that
				// call triggers is skipped once.
				boolean hasListened = false; // preventing recursions

				@Override
				public void stateChanged(ChangeEvent e) {
					if (hasListened) {
						hasListened = false;
						return;
					}
					// Acts only while the calendar popup is showing and the month combo box does
					// not have focus. dateChooser is the outer field, which is assigned after this
					// constructor returns; the listener runs only on later events.
					if (popup.isVisible() && !dateChooser.getJCalendar().getMonthChooser().getComboBox().hasFocus()) {
						((JComboBox) dateChooser.getJCalendar().getMonthChooser().getComboBox())
								.addPopupMenuListener(new PopupMenuListener() {

									@Override
									public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
									}

									@Override
									public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
										if (me == null) {
											// The path is captured once and restored each time the
											// month list opens, so the calendar popup stays in the
											// menu selection.
											me = MenuSelectionManager.defaultManager().getSelectedPath();
										}
										hasListened = true;
										MenuSelectionManager.defaultManager().setSelectedPath(me);
									}

									@Override
									public void popupMenuCanceled(PopupMenuEvent e) {
									}

								});
						hasListened = true;
						// Saves the current path and then makes the calendar popup the only
						// selected element, which keeps it open.
						me = MenuSelectionManager.defaultManager().getSelectedPath();
						MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] { popup });
					}
				}

			};
			// Removes the first change listener registered on the default MenuSelectionManager and
			// adds this one. That manager is shared by every menu in the application.
			MenuSelectionManager.defaultManager().removeChangeListener(
					MenuSelectionManager.defaultManager().getChangeListeners()[0]);
			MenuSelectionManager.defaultManager().addChangeListener(listener);
		}

	}

}
