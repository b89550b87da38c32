/*
 * Shows an InvoiceKind cell as two centered text fields side by side, one for kind1 and one for
 * kind2, inside a horizontal box. New components are built on each call and no state is kept.
 * Selected rows give both fields a fixed light blue background.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell;

import com.epam.sono.business.entity.registration.vat.repayment.report.InvoiceKind;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class InvoiceKindColumnCellRenderer implements TableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        // The value must be a non-null InvoiceKind; anything else fails at the cast or the getter
        // call.
        createColumn(panel, ((InvoiceKind) value).getKind1(),isSelected);
        createColumn(panel, ((InvoiceKind) value).getKind2(),isSelected);
        return panel;
    }

    private void createColumn(JComponent panel, String val, boolean isSelected ) {
        // A null kind is shown as an empty field.
        JTextField textField = new JTextField(val == null ? "" : val);
        textField.setPreferredSize(new Dimension(panel.getWidth() / 2, panel.getHeight()));
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        // Unselected rows keep the text field's default background.
        if(isSelected)
            textField.setBackground(new Color(184, 207, 229));

        panel.add(textField);
    }

}
