/*
 * Places a date chooser after a form label. Focus loss in the text editor and every chooser
 * property change copy the chosen date into the value and run validation. The Boolean validator is
 * given false when the typed text does not parse to a date and true otherwise. With a linked
 * control, a CompareType and a linked validator installed through setCompareLinkedError, this date
 * is also compared with the linked date, and error borders are set or cleared on both controls.
 */
package com.epam.sono.desktop.ui.common.control;

import com.epam.sono.business.entity.common.list.CompareType;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiDecoration;
import com.toedter.calendar.IDateEditor;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class ValidatedFormCalendarControl extends FormControl<Date> {

	private JDateChooser dateChooser;
	private ValidatorComponent<Boolean> validatorComponent;
	/**
	 * The other calendar whose value this one is compared against.
	 */
	private ValidatedFormCalendarControl linkedTo;
	private CompareType type;

	/**
	 * The editor's border from before the current error, restored when the date becomes valid.
	 */
	private Border oldBorder;

	/**
	 * Swaps in a linked validator carrying a second message and priority for comparison errors.
	 * Only the message, priority and validator carry over from any earlier component.
	 */
	public void setCompareLinkedError(final String compareLinkedError, final int linkedPriority) {
		final ValidatorComponent<Boolean> prev = validatorComponent;
		this.validatorComponent = new ValidatorLinkedComponent(compareLinkedError, linkedPriority);
		if (prev != null) {
			validatorComponent.setErrorMessage(prev.getErrorMessage());
			validatorComponent.setValidationPriority(prev.getValidationPriority());
			validatorComponent.setValidator(prev.getValidator());
		}
	}

	public void setLinkedTo(ValidatedFormCalendarControl linkedTo) {
		this.linkedTo = linkedTo;
	}

	public void setType(CompareType type) {
		this.type = type;
	}

	public ValidatorComponent<Boolean> getValidator() {
		// Created lazily; validateChanges skips all checks while it is null.
		if (validatorComponent == null) {
			validatorComponent = new ValidatorComponent<Boolean>();
		}
		return validatorComponent;
	}

	@Override
	public JComponent getFunctionalComponent() {
		return dateChooser;
	}

	public void changeValidationResultView(final boolean valid) {
		// Only text-field editors get a visual change; other editors are left as they are.
		if (dateChooser.getDateEditor() instanceof JTextFieldDateEditor) {
			JTextFieldDateEditor dateEditor = (JTextFieldDateEditor) dateChooser.getDateEditor();

			if (!valid) {
				if (oldBorder == null) {
					oldBorder = dateEditor.getBorder();
				}
				// The error border gets a 1-pixel empty inset on the left.
				dateEditor.setBorder(BorderFactory.createCompoundBorder(GuiDecoration.BORDER_ERROR, BorderFactory
						.createEmptyBorder(0, 1, 0, 0)));
			} else {
				if (oldBorder != null) {
					dateEditor.setBorder(oldBorder);
					// Cleared so the next error saves whatever border is in place at that moment.
					oldBorder = null;
				}
			}
		}
	}

	private void validateChanges() {
		// Skips the check when there is no validator yet or the chooser has not been built.
		if (validatorComponent != null && validatorComponent.hasValidator() && dateChooser != null) {
			final IDateEditor editor = dateChooser.getDateEditor();
			if (editor instanceof JTextFieldDateEditor) {
				JTextFieldDateEditor dateEditor = (JTextFieldDateEditor) editor;
				final Date value = dateEditor.getDate();
				// Comparison applies only when the linked control has a date and this control uses
				// a linked validator.
				boolean hasLinkedTo = linkedTo != null && linkedTo.getValue() != null
						&& (validatorComponent instanceof ValidatorLinkedComponent);
				// True when the linked control's last date-text check passed. When hasLinkedTo
				// holds, the linked control's validator must also be a ValidatorLinkedComponent,
				// because it is cast here.
				boolean linkedToNoDateError = hasLinkedTo
						&& ((ValidatorLinkedComponent) linkedTo.getValidator()).hasNoDateError();
				// Text is present but does not parse to a date, so the date check fails. With no
				// date to compare against, the linked control's border is cleared if its own text
				// was fine.
				if (value == null && !StringUtil.isEmptyStringTrim(dateEditor.getText())) {
					changeValidationResultView(validatorComponent.validate(false));
					if (hasLinkedTo && linkedToNoDateError) {
						linkedTo.changeValidationResultView(true);
					}
				} else {
					// The text is empty or parses to a date, so the date check passes.
					changeValidationResultView(validatorComponent.validate(true));
					if (validatorComponent instanceof ValidatorLinkedComponent) {
						// With either date missing there is nothing to compare, so the comparison
						// message is reported as passed.
						if (value == null || linkedTo.getValue() == null) {
							((ValidatorLinkedComponent) validatorComponent).fireValidate(true);
						}
					}
					// Example: with LESS and this date later than the linked one, compareTo is
					// positive, so the result is false and this control gets the error border.
					if (hasLinkedTo && value != null) {
						final boolean result = ((ValidatorLinkedComponent) validatorComponent).validateLinkedError(
								value, linkedTo.getValue(), type);
						if (!result) {
							changeValidationResultView(false);
						}
						// The linked control shows as valid only when its own text check passed
						// and the comparison holds.
						linkedTo.changeValidationResultView(linkedToNoDateError && result);
					}
					// Clearing this date removes the comparison error from a linked control whose
					// own text is valid.
					if (value == null && linkedToNoDateError) {
						linkedTo.changeValidationResultView(true);
					}
					ValidatedTextFieldDateEditor validatedDateEditor = null;
					// A validated editor can still reject a date that parses, for example one
					// outside its accepted values.
					if (value != null && editor instanceof ValidatedTextFieldDateEditor) {
						validatedDateEditor = (ValidatedTextFieldDateEditor) editor;
						if (!validatedDateEditor.isValidValue()) {
							changeValidationResultView(validatorComponent.validate(false));
						}
					}
				}
			}
		}
	}

	public ValidatedFormCalendarControl(final String description) {
		this(description, null);
	}

	public ValidatedFormCalendarControl(final String description, final Date value) {
		this(description, value, null);
	}

	public ValidatedFormCalendarControl(final String description, final Date value, final String dateFormat) {
		super(description, value);
		init(dateFormat);
	}

	private void init(final String dateFormat) {
		dateChooser = ComponentFactory.getCalendarComponentFactory().createCalendar(getValue());
		// The chooser asks for its maximum size so it fills the row.
		dateChooser.setPreferredSize(dateChooser.getMaximumSize());

		if (dateChooser.getDateEditor() instanceof JTextFieldDateEditor) {
			((JTextFieldDateEditor) dateChooser.getDateEditor()).addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					setValue(dateChooser.getDate());
					validateChanges();
				}
			});
		}
		// Fires for any chooser property, so the value is resynced and revalidated on each change,
		// not only on date changes.
		dateChooser.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setValue(dateChooser.getDate());
				validateChanges();
			}
		});
		dateChooser.setDateFormatString(dateFormat);
		if (LocaleUtil.defaultLocaleIsKazakh()) {
			// Index 0 puts the chooser in front of the label and gap.
			getComponent().add(dateChooser, 0); // for Kazakh language lies in the beginning of date row
		} else {
			getComponent().add(dateChooser);
		}
	}

	@Override
	protected void updateComponent() {
		// Setting the date can fire the property listener, which revalidates as well.
		dateChooser.setDate(getValue());
		validateChanges();
	}

	/**
	 * Adds a second message and priority for comparison errors, and records the outcome of the
	 * last date-text check for the linked control to read.
	 */
	private static class ValidatorLinkedComponent extends ValidatorComponent<Boolean> {

		private boolean hasNoDateError;

		private int linkedPriority;
		private String linkedErrorMessage;

		public ValidatorLinkedComponent(final String errorMessage, final int linkedPriority) {
			this.linkedErrorMessage = errorMessage;
			this.linkedPriority = linkedPriority;
		}

		/**
		 * A missing date on either side passes. The default branch requires equal dates. Example:
		 * GREATER with equal dates gives compareTo 0, which is not greater than 0, so the result
		 * is false.
		 */
		private boolean validateComparison(final Date fdate, final Date sdate, CompareType type) {
			if (fdate == null || sdate == null) {
				return true;
			}
			switch (type) {
			case GREATER_OR_EQUAL:
				if (fdate.compareTo(sdate) < 0) {
					return false;
				}
				break;
			case GREATER:
				if (fdate.compareTo(sdate) <= 0) {
					return false;
				}
				break;
			case LESS:
				if (fdate.compareTo(sdate) >= 0) {
					return false;
				}
				break;
			case LESS_OR_EQUAL:
				if (fdate.compareTo(sdate) > 0) {
					return false;
				}
				break;
			default:
				if (fdate.compareTo(sdate) != 0) {
					return false;
				}
				break;
			}
			return true;
		}

		/**
		 * @param fdate
		 * @param sdate
		 * @param type
		 * @return false if linkedErrorMessage must be fired
		 */
		public boolean validateLinkedError(final Date fdate, final Date sdate, final CompareType type) {
			final boolean result = validateComparison(fdate, sdate, type);
			// Every comparison fires an event carrying the comparison message, whether it passed
			// or failed, so listeners can both show and clear it.
			fireValidationEvent(new ValidationEvent(this, linkedErrorMessage, result, linkedPriority));
			return result;
		}

		public void fireValidate(boolean value) {
			fireValidationEvent(new ValidationEvent(this, linkedErrorMessage, value, linkedPriority));
		};

		/**
		 * @param value
		 * @return false if errorMessage must be fired
		 */
		@Override
		public boolean validate(Boolean value) {
			boolean result = super.validate(value);
			// Stored so a linked control can tell whether this control's own date text is valid.
			hasNoDateError = result;
			return result;
		}

		public boolean hasNoDateError() {
			return hasNoDateError;
		}
	}

}
