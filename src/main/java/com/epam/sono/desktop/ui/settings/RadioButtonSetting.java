/*
 * A setting that picks one value from a list of labelled options. Each option has its own
 * subsettings and may have an EnableListener. Options are added with appendItem before render,
 * which builds one titled panel per option with radio buttons in a shared ButtonGroup.
 * currentValue holds the choice: it is loaded from the stored value at render, changed by clicks
 * and default resets, and returned as the entered value. setActiveRadioButton enables only the
 * chosen option's subsettings and listener.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonSetting extends AbstractGuiSetting implements ActionListener {


    /**
     * One option: its label, the value stored when chosen, its subsettings and an optional
     * listener.
     */
    final class Item {
        private String name;
        private String value;
        private AbstractGuiSetting[] subsettings;
        private EnableListener listener;

        private Item(String name, String value, AbstractGuiSetting[] subsettings, EnableListener listener) {
            this.name = name;
            this.value = value;
            this.subsettings = subsettings;
            this.listener = listener;
        }

        /**
         * Forwards to the listener; an option without a listener does nothing.
         */
        private void setEnabled(boolean isEnabled) {
            if (listener != null) {
                listener.setEnabled(isEnabled);
            }
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public AbstractGuiSetting[] getSubsettings() {
            return subsettings;
        }
    }

    /**
     * The append order is the display order and the order used by getSubsettings.
     */
    protected List<Item> items = new ArrayList<>();
    /**
     * Created in render; enterDefaultValue reads it, so render must run before a default reset.
     */
    protected ButtonGroup group;
    protected String currentValue;

    public RadioButtonSetting(ExternalConfigurationParameter param, ExternalClientConfiguration configuration) {
        super(null, param, configuration);
    }

    public RadioButtonSetting appendItem(String name, String value, AbstractGuiSetting[] subsettings) {
        return appendItem(name, value, subsettings, null);
    }

    /**
     * Returns this for chaining, for example appendItem("A", "a", null).appendItem("B", "b",
     * subs).
     */
    public RadioButtonSetting appendItem(String name, String value, AbstractGuiSetting[] subsettings, EnableListener listener) {
        items.add(new Item(name, value, subsettings, listener));
        return this;
    }

    @Override
    public String getEnteredValue() {
        // Null before render; afterwards it holds the stored, clicked or default value.
        return currentValue;
    }

    @Override
    public void render(JPanel panel) {
        // Re-read on each render so the buttons match the stored value.
        currentValue = getValue();
        group = new ButtonGroup();
        for (Item button : items) {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
            buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(button.name),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
            JPanel miniPanel = new JPanel();
            JRadioButton jButton = new JRadioButton(button.name);
            // The option value must be non-null. When no option matches, no button starts
            // selected.
            if (button.value.equals(currentValue)) {
                jButton.setSelected(true);
            }
            jButton.addActionListener(this);
            // The action command carries the option value to actionPerformed and
            // enterDefaultValue.
            jButton.setActionCommand(button.value);
            group.add(jButton);
            miniPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            miniPanel.add(jButton);
            buttonPanel.add(miniPanel);
            if (button.subsettings != null) {
                for (AbstractGuiSetting setting : button.subsettings) {
                    // Through checkedRender, so subsettings count as rendered and can be reset.
                    setting.checkedRender(buttonPanel);
                }
            }
            panel.add(buttonPanel);
        }
        setActiveRadioButton(currentValue);
    }

    @Override
    public void setEnabled(boolean b) {

    }

    @Override
    public void enterDefaultValue() {
        // The button of the default option is selected and the others are deselected. Every
        // option's subsettings are reset to their defaults, whether chosen or not. Example:
        // options "a" and "b" with default "b" reset both sets of subsettings, then enable only
        // those of "b".
        currentValue = getDefaultValue();
        for (Item item : items) {
            boolean enabled = item.value.equals(currentValue);
            Enumeration<AbstractButton> radioButtons = group.getElements();
            while (radioButtons.hasMoreElements()) {
                AbstractButton rButton = radioButtons.nextElement();
                if (rButton.getActionCommand() != null && rButton.getActionCommand().equals(item.value)) {
                    rButton.setSelected(enabled);
                }
            }
            if (item.subsettings != null) {
                for (AbstractGuiSetting subSetting : item.subsettings) {
                    subSetting.enterDefaultValue();
                }
            }
        }
        setActiveRadioButton(currentValue);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The command is the option value set in render.
        currentValue = e.getActionCommand();
        setActiveRadioButton(currentValue);
    }

    /**
     * An option is enabled only when its value equals the argument. A null or unknown value
     * disables every option and its subsettings.
     */
    protected void setActiveRadioButton(String value) {
        for (Item item : items) {
            boolean enabled = item.value.equals(value);
            item.setEnabled(enabled);
            if (item.subsettings != null) {
                for (AbstractGuiSetting setting : item.subsettings) {
                    setting.setEnabled(enabled);
                }
            }
        }
    }

    @Override
    public AbstractGuiSetting[] getSubsettings() {
        // Flattens the subsettings of all options into one array, in append order. The array is
        // never null, so the base save and reset loops visit the subsettings of every option,
        // chosen or not.
        ArrayList<AbstractGuiSetting> result = new ArrayList<>();
        for (Item item : items) {
            if (item.subsettings != null) {
                result.addAll(Arrays.asList(item.subsettings));
            }
        }
        return result.toArray(new AbstractGuiSetting[result.size()]);
    }

}
