/*
 * Base for settings that are shown as Swing controls and may hold nested subsettings. Subclasses
 * build the control in render, read it in getEnteredValue and fill it in enterDefaultValue.
 * checkedRender marks the setting as rendered before drawing it. Saving, resetting and the
 * default-state check run on this setting first and then on each subsetting from getSubsettings,
 * so a whole tree of settings is handled from its root.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

import javax.swing.JPanel;

public abstract class AbstractGuiSetting extends Setting {

    /**
     * Set to true by checkedRender and never cleared. It gates the operations that need an
     * existing control.
     */
    private boolean rendered;

    public AbstractGuiSetting(String name, ExternalConfigurationParameter param, ExternalClientConfiguration configuration) {
        super(name, param, configuration);
    }

    /**
     * A null return means no subsettings, and every caller here checks for null before looping.
     */
    public AbstractGuiSetting[] getSubsettings() {
        return null;
    }

    /**
     * The trimmed control value is written first, then each subsetting saves itself recursively
     * into the same config.
     */
    public void save(ExternalClientConfiguration config) {
        config.setParameter(getConfigurationParameter(), getEnteredValue().trim());
        if (getSubsettings() != null) {
            for (AbstractGuiSetting subsetting : getSubsettings()) {
                subsetting.save(config);
            }
        }
    }

    public void resetToDefaultAndSave(ExternalClientConfiguration config) {

        // The stored value is reset before the control. The control is updated only when rendered,
        // since some subclasses create their control inside render.
        super.resetToDefaultAndSave(config);
        if (isRendered()) {
            enterDefaultValue();
        }

        if (getSubsettings() != null) {
            for (AbstractGuiSetting subsetting : getSubsettings()) {
                subsetting.resetToDefaultAndSave(config);
            }
        }
    }

    /**
     * Only the controls change here and nothing is written to config. It throws
     * IllegalStateException unless this setting and, in turn, each subsetting were drawn through
     * checkedRender.
     */
    public void resetToDefault(ExternalClientConfiguration config) {
        if (!isRendered()) {
            throw new IllegalStateException("Setting must be rendered to call resetToDefault()");
        }
        enterDefaultValue();
        if (getSubsettings() != null) {
            for (AbstractGuiSetting subsetting : getSubsettings()) {
                subsetting.resetToDefault(config);
            }
        }
    }

    @Override
    public boolean isInDefaultState() {
        if (!super.isInDefaultState()) {
            return false;
        }
        AbstractGuiSetting[] subsettings = getSubsettings();
        if (subsettings != null) {
            for (Setting setting : subsettings) {
                if (!setting.isInDefaultState()) {
                    return false;
                }
            }
        }
        return true;
    }

    public abstract String getEnteredValue();

    public abstract void enterDefaultValue();

    protected abstract void render(JPanel panel);

    /**
     * Final, so the flag is always set before drawing. A setting drawn by calling render directly
     * stays unrendered, and resetToDefault on it then throws.
     */
    public final void checkedRender(JPanel panel) {
        rendered = true;
        render(panel);
    }

    public abstract void setEnabled(boolean b);

    public boolean isRendered() {
        return rendered;
    }
}
