/*
 * Read-only yes/no OptionDialog for an agreement. Its content is a comment line above a grid
 * showing the agreement's payer RNN and agreement number. Subclasses supply the title and comment
 * text, and the agreement is read only when getContent builds the panel.
 */
package com.epam.sono.desktop.ui.ni.agreement.dialog;

import com.epam.sono.app.model.registration.agreement.Agreement;
import com.epam.sono.desktop.ui.ni.OptionDialog;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SpringLayout;

public class AgreementDialog extends OptionDialog {
    private Agreement agreement;
    private String comment;

    /**
     * Preferred width passed to both read-only text fields.
     */
    private static final int EDIT_WIDTH = 150;

    protected AgreementDialog(final Component parent, final String title, final String comment, final Agreement agreement) {
        super(parent, title, AgreementDialogConst.BUTTON_YES, AgreementDialogConst.BUTTON_NO);
        this.comment = comment;
        this.agreement = agreement;
    }

    @Override
    protected JComponent getContent() {
        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());
        grid.add(ComponentFactory.label(AgreementDialogConst.LABEL_RNN));
        grid.add(createZTextField(agreement.getPayerRnn(), EDIT_WIDTH));
        grid.add(ComponentFactory.label(AgreementDialogConst.LABEL_NUMBER));
        grid.add(createZTextField(agreement.getAgreementNumber(), EDIT_WIDTH));
        // Four components were added in label, field order, so the grid is laid out as 2 rows by 2
        // columns; these counts must change if rows are added.
        SpringUtilities.makeCompactGrid(grid.getJComponent(), 2, 2, 0, 0, 10, 3);

        ZwLabel commentLabel = ComponentFactory.label(comment);

        JComponent content = Box.createVerticalBox();
        content.add(commentLabel.getJComponent());

        ZwBox box = ContainerFactory.box(false, false);
        // Puts a 15-pixel strut before the grid inside its box.
        box.strut(15);
        box.add(grid);
        content.add(box.getJComponent());

        return content;
    }

    /**
     * Builds a borderless, non-editable field with the panel background so the value reads like
     * plain text.
     */
    private ZwTextField createZTextField(String value, final int width) {
        ZwTextField field = ComponentFactory.textField(width);
        field.setText(value);
        field.setEmptyBorder();
        field.getJComponent().setBackground(GuiDecoration.DEFAULT_PANEL);
        // Caret moved to the start so the beginning of a long value is in view.
        field.textField().moveCaretPosition(0);
        field.setEditable(false);
        return field;
    }

    /**
     * These dialogs supply no icon.
     */
    @Override
    protected Icon getIcon() {
        return null;
    }
}
