/*
 * Shared state and behaviour for a single journal filter field: name, localized title, resource
 * key, visibility and whether users may hide it. Subclasses supply the Swing control and a reset
 * to defaults, and getFilterControl fetches the control and resets it. Validators passed to
 * addValidators are stored here and copied onto controls when a subclass calls applyValidators, so
 * they must be added before the control is fetched. The FP type parameter is the subclass itself,
 * which lets addValidators return it for chaining.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.modules.ts.common.settings.ISettingParameterInfo;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;

public abstract class AbstractFilterParameter<FP> implements ISettingParameterInfo {
    public final static Logger LOGGER = Logger.getLogger(AbstractFilterParameter.class);
    private final String name;
    private final ResourceKeyHolder fieldKeyHolder;
    private final String title;
    private final boolean enabled;
    /**
     * Current visibility, changed through setVisible, while defaultVisible keeps the value given
     * to the constructor.
     */
    private boolean visible;
    private final boolean defaultVisible;
    private Validator[] validators;

    public AbstractFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible, boolean enabled) {
        this.name = name;
        this.fieldKeyHolder = labelKeyHolder;
        // The title is resolved once from the resource key, at construction.
        this.title = GuiBundleHolder.getMessage(labelKeyHolder);
        this.enabled = enabled;
        this.visible = visible;
        this.defaultVisible = visible;
    }

    public abstract ZwAbstractComponent getControl();

    public abstract void switchToDefaultValue();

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
        // A parameter that is not enabled can never be hidden, but showing it is always allowed:
        // setVisible(true) succeeds on it while setVisible(false) throws.
        if (!enabled && !visible) {
            throw new UnsupportedOperationException("Users could not disable this filter=" + name);
        }
        this.visible = visible;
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

    public ZwAbstractComponent getFilterControl() {
        ZwAbstractComponent component = getControl();
        component.switchToDefaultValue();

        return component;
    }

    /**
     * Does nothing by default; subclasses override it to add their errors to the shared dialog.
     */
    public void validate(ErrorMessageDialog errorDialog) {
    }

    protected void applyValidators(ValidatedComponent... components) {
        for (ValidatedComponent component : components) {
            // Existing validators are removed first, so repeated getControl calls don't stack
            // them.
            component.removeValidators();
            component.addValidators(validators);
        }
    }

    public FP addValidators(final Validator... validators) {
        // Replaces any earlier array rather than appending to it.
        this.validators = validators;

        return (FP) this;
    }
}
