/*
 * Builds a settings page where the user picks one interval unit (hours, days, weeks or months)
 * with a radio button and a count from the combo box beside it, followed by a row of four buttons.
 * init creates every row through createIntervalRepresentation, which puts each radio button into
 * one shared group and stores its combo box in options under the button's action command. The
 * shared listener reads that map on every radio click, so each action string must be unique and
 * match its row.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

public class SecurityPage extends ZAbstractModulePage {
    public static final String NAME = GuiBundleHolder.getMessage(SecurityKeyHolder.SECURITY_PAGE_NAME);
    
    private static final String TITLE = GuiBundleHolder.getMessage(SecurityKeyHolder.SECURITY_PAGE_TITLE);
    /**
     * Each action string is both the radio button's action command and its row's key in options.
     */
    private static final String HOURS_ACTION = "hours";
    private static final String HOURS_LABEL = GuiBundleHolder.getMessage(SecurityKeyHolder.SECURITY_PAGE_HOURS_LABEL);
    private static final String DAYS_ACTION = "days";
    private static final String DAYS_LABEL = GuiBundleHolder.getMessage(SecurityKeyHolder.SECURITY_PAGE_DAYS_LABEL);
    private static final String WEEKS_ACTION = "weeks";
    private static final String WEEKS_LABEL = GuiBundleHolder.getMessage(SecurityKeyHolder.SECURITY_PAGE_WEEKS_LABEL);
    private static final String MONTHS_ACTION = "months";
    private static final String MONTHS_LABEL = GuiBundleHolder.getMessage(SecurityKeyHolder.SECURITY_PAGE_MONTHS_LABEL);
    
    /**
     * Filled only by createIntervalRepresentation; the listener looks up entries here by action
     * command.
     */
    private final Map<String, ZwComboBox> options = new HashMap<String, ZwComboBox>();
    private ActionListener listener = new OptionsActionListener();
    private ZwRadioGroup radioGroup = new ZwRadioGroup();

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.panelOneCell();
        ZwBox superBox = ContainerFactory.box(false, false);
        ZwBox box = ContainerFactory.box(false, false);
        box.setTitle(TITLE);
        // Hours offers 1..23 with zero-based index 11 preselected, showing "12", but stays
        // disabled because its radio button starts unselected.
        box.add(createIntervalRepresentation(HOURS_LABEL, 23, HOURS_ACTION, false, 11));
        // Days is the only row created selected, so its combo box alone starts enabled, showing
        // "1".
        box.add(createIntervalRepresentation(DAYS_LABEL, 30, DAYS_ACTION, true, 0));
        box.add(createIntervalRepresentation(WEEKS_LABEL, 4, WEEKS_ACTION, false, 0));
        box.add(createIntervalRepresentation(MONTHS_LABEL, 3, MONTHS_ACTION, false, 0));
        superBox.add(box);
        superBox.add(createButtonBox());
        startPagePanel.add(superBox);
    }
    
    /** Enables only the combo box belonging to the selected radio button. */
    private class OptionsActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Disables every combo box first, then re-enables only the clicked row's box; a
            // command with no entry in options would make get return null and throw
            // NullPointerException.
            for (ZwComboBox cb : options.values()) {
                cb.setEnabled(false);
            }
            String action = e.getActionCommand();
            options.get(action).setEnabled(true);
        }
        
    }
    
    /**
     * selected sets both the radio state and whether the combo box is enabled, so each pair starts
     * consistent; selectedIndex is zero-based and must be below numberOfItems.
     */
    private ZwBox createIntervalRepresentation(String label, int numberOfItems, 
            String action, boolean selected, int selectedIndex) {
        ZwBox rbBox = ContainerFactory.box(true, false);
        ZwRadioButton rb = ComponentFactory.radioButton(label);
        rb.setSelected(selected);
        rb.setActionCommand(action);
        rb.addActionListener(listener);
        radioGroup.add(rb);
        rbBox.add(rb);
        rbBox.strut();
        ZwComboBox cb = ComponentFactory.comboBox(fillWithNumbers(numberOfItems));
        cb.setEnabled(selected);
        cb.setSelectedIndex(selectedIndex);
        rbBox.add(cb);
        rbBox.glue();
        // Registering under action links this box to the listener's lookup; reusing an action
        // would replace the earlier entry.
        options.put(action, cb);
        return rbBox;
    }

    private ZwBox createButtonBox() {
        ZwBox buttonBox = ContainerFactory.box(true, true);
        // Unlike radioButton, which gets an already resolved label, these calls receive the
        // message keys themselves; no listeners are attached here.
        ZwButton defaultButton = ComponentFactory.button(SecurityKeyHolder.SECURITY_PAGE_DEFAULT);
        ZwButton okButton = ComponentFactory.button(SecurityKeyHolder.SECURITY_PAGE_OK);
        ZwButton cancelButton = ComponentFactory.button(SecurityKeyHolder.SECURITY_PAGE_CANCEL);
        ZwButton applyButton = ComponentFactory.button(SecurityKeyHolder.SECURITY_PAGE_APPLY);
        buttonBox.glue();
        buttonBox.addAndJam2End(defaultButton);
        // Two struts give a wider gap between Default and the OK, Cancel and Apply group than the
        // single struts between the others.
        buttonBox.strut();
        buttonBox.strut();
        buttonBox.addAndJam2End(okButton);
        buttonBox.strut();
        buttonBox.addAndJam2End(cancelButton);
        buttonBox.strut();
        buttonBox.addAndJam2End(applyButton);
        return buttonBox;
    }
    
    /** Returns the numbers 1..size as strings. */
    private String[] fillWithNumbers(int size) {
        // For size 3 this gives {"1","2","3"}; writing to i - 1 keeps the array zero-based while
        // the values start at 1, and size 0 yields an empty array.
        String[] ret = new String[size];
        for (int i = 1; i <= size; i++) {
            ret[i - 1] = Integer.toString(i);
        }
        return ret;
    }

    @Override
    public String name() {
        // NAME is read from the message bundle once, when the class is initialized.
        return NAME;
    }

}
