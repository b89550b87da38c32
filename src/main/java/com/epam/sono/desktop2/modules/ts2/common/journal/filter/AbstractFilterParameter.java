/*
 * Base for one filter field. It holds its settings name, a localized title and a visibility flag
 * that settings can change, plus validators to attach to its control. Subclasses create the
 * control and read values from it.
 */
package com.epam.sono.desktop2.modules.ts2.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.modules.ts.common.settings.ISettingParameterInfo;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;

/**
 * `FP` is the concrete subclass type, so `addValidators` can return it for chained calls.
 */
public abstract class AbstractFilterParameter<FP>
		implements ISettingParameterInfo {
	public static final Logger LOGGER = Logger.getLogger(AbstractFilterParameter.class);
	private final String name;
	private final ResourceKeyHolder fieldKeyHolder;
	private final String title;
	private final boolean enabled;
	private boolean visible;
	private final boolean defaultVisible;
	private Validator[] validators;

	public AbstractFilterParameter(String name,
			ResourceKeyHolder fieldResKey, boolean defaultVisible, boolean enabled) {
		this.name = name;
		this.fieldKeyHolder = fieldResKey;
		// The title is resolved once here, so a later change of locale does not update it.
		this.title = GuiBundleHolder.getMessage(fieldResKey);
		this.enabled = enabled;
		this.visible = defaultVisible;
		this.defaultVisible = defaultVisible;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public ResourceKeyHolder getFieldKeyHolder() {
		return fieldKeyHolder;
	}

	@Override
	public void setVisible(boolean visible) {
		if (enabled || visible) {
			this.visible = visible;
		} else {
			throw new UnsupportedOperationException(
					"Users could not disable this filter=" + name);
		}
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public boolean isDefaultVisible() {
		return defaultVisible;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean isSystem() {
		return false;
	}

	public abstract ZwAbstractComponent getControl();

	public abstract void switchToDefaultValue();

	/**
	 * Every fetch resets the control to its default value.
	 */
	public ZwAbstractComponent getFilterControl() {
		ZwAbstractComponent cmp = getControl();
		cmp.switchToDefaultValue();
		return cmp;
	}

	/**
	 * Apply validation rule on components
	 *
	 * @param components
	 *            Components
	 */
	protected void applyValidators(ValidatedComponent... components) {
		for (ValidatedComponent component : components) {
			component.removeValidators();
			component.addValidators(validators);
		}
	}

	/**
	 * Add validation rules for the filter
	 *
	 * @param validators
	 *            Validators
	 * @return Filter
	 */
	public FP addValidators(Validator... validators) {
		this.validators = validators;
		return (FP) this;
	}

	/**
	 * By default there is nothing to check. Subclasses add their own errors to the dialog.
	 */
	public void validate(ErrorMessageDialog errorDialog) {
		// do nothing
	}
}
