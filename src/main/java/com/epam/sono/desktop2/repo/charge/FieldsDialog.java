/*
 * Modal dialog that shows a list of field values and, when the add button is pressed with an item
 * selected, passes that item's text to the owning rules panel. Callers fill the list through
 * setFields after construction. Both buttons close the dialog, and cancel, or add with nothing
 * selected, just hides it without changing the panel.
 */
package com.epam.sono.desktop2.repo.charge;

import com.epam.sono.desktop2.api.table.ZDefaultListModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Диалог выбора полей для добавления в выражение
 */
public class FieldsDialog extends ZwDialog {

    private ZwButton ok;
    private ZwButton cancel;
    private ZwList list;
    private ZDefaultListModel model;

    private RulesPanel rulesPanel;

    public FieldsDialog(RulesPanel rulesPanel, String title) {
        super(SonoClientNP.getApplicationFrame(), title, true);
        this.rulesPanel = rulesPanel;
        initComponents();
    }

    private void initComponents () {
        // Labels always come from the Russian bundle, whatever the system locale is.
        ResourceBundle bundle = ResourceBundle.getBundle ("i18n.charge.rules", new Locale ("ru"));
        list = ComponentFactory.list();
        ok = ComponentFactory.button(bundle.getString("tooltip.add"), null);
        cancel = ComponentFactory.button(bundle.getString("cancel"), null);

        ZwPanel panel = ContainerFactory.panel();
        panel.setLayout(new BorderLayout());
        ZwScrollPane sp = ContainerFactory.scrollPane(list);
        panel.getJComponent().add(sp.getJComponent(), BorderLayout.CENTER);
        ZwPanel bottom = ContainerFactory.panel();
        bottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(ok);
        bottom.add(cancel);
        panel.getJComponent().add(bottom.getJComponent(), BorderLayout.SOUTH);
        this.add (panel);
        this.setSize(new Dimension(400, 500));
        // One listener serves both buttons and tells them apart by comparing the event source with
        // the ok button's underlying component.
        ActionListener listener = new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                JComponent comp = (JComponent)e.getSource();
                if (comp.equals (ok.getJComponent())) {
                    int index = list.getSelectedIndex();
                    // An index of -1 means nothing is selected, so nothing is added.
                    if (index != -1) {
                        Object o = model.getElementAt(index);
                        // The rules panel receives the element's toString text, not the element
                        // itself.
                        rulesPanel.addfield(o.toString());
                    }
                }
                // Runs for either button, so the dialog is only hidden and can be shown again with
                // the same or refreshed fields.
                FieldsDialog.this.setVisible(false);
            }

        };
        ok.addActionListener(listener);
        cancel.addActionListener(listener);
        model = new ZDefaultListModel();
        list.setModel(model);
    }

    /**
     * Устанавливает набор полей, которые будут отображены в диалоге
     *
     * @param c коллекция.
     */
    public void setFields (Collection<? extends Object> c) {
        // Clearing first makes each call replace the shown fields instead of appending to them.
        this.model.removeAllElements();
        this.model.addElements(c);
    }
}
