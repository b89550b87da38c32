/*
 * Shows a combo box of localized declaration-type labels when one of the configured fields is
 * chosen, placed over that field's component with its popup open. The constructor builds a map
 * from each translated label to its enum values, in the order of
 * PleaUtil.DECLARATION_TYPES_FOR_RECALL. When the user picks an entry, the label is written to the
 * chosen field and the enum names to a companion field, and then the model is notified.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class DeclarationTypeChooser implements FieldChooseListener {

    private List<String> fields;
    private FnoModel fnoModel;
    /**
     * Keys are translated text, so two resource keys that translate to the same text merge into
     * one entry, and the later value wins.
     */
    private final Map<String, DeclarationTypeEnum[]> declarationTypes;

    public DeclarationTypeChooser(FnoModel fnoModel, String... fields) {
        this.fnoModel = fnoModel;
        this.fields = Arrays.asList(fields);
        declarationTypes = new LinkedHashMap<>();
        for(Map.Entry<ResourceKeyHolder, DeclarationTypeEnum[]> e: PleaUtil.DECLARATION_TYPES_FOR_RECALL.entrySet()) {
            declarationTypes.put(CommonBundleHolder.getMessage(e.getKey()), e.getValue());
        }
    }

    @Override
    public void fieldChosen(final Field field, final JComponent c) {
        if (fields.contains(field.getFieldName())) {
            // The combo box takes c's bounds and parent so that it covers the field's component
            // exactly.
            final JComboBox comboBox = new JComboBox(declarationTypes.keySet().toArray());
            comboBox.setBounds(c.getBounds());
            c.getParent().add(comboBox);
            comboBox.showPopup();
            comboBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        String value = (String) comboBox.getSelectedItem();
                        DeclarationTypeEnum[] declType = declarationTypes.get(value);
                        // Takes the first match, so the model must hold a field named after the
                        // chosen one plus "_enum".
                        Field enumField = fnoModel.findFieldsByName(field.getFieldName() + "_enum").get(0);
                        fnoModel.setValueToField(field, value);
                        // enum names stored space-separated, without brackets and commas
                        fnoModel.setValueToField(enumField, Arrays.toString(declType).replaceAll("[\\[\\],]", ""));
                        fnoModel.dataUpdated();
                    } catch (ValidateException e1) {
                        // A ValidateException skips the remaining writes and dataUpdated and is
                        // only printed; the focus handling below still runs.
                        e1.printStackTrace();
                    }

                    // c stays unfocusable until a later pass of the Swing event queue turns focus
                    // back on.
                    c.setFocusable(false);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            c.setFocusable(true);
                        }
                    });
                }
            });
            c.setFocusable(false);
            c.setFocusable(true);
        }
    }

    @Override
    public void fieldUnchosen(Field field, JComponent c) {
    }
}
