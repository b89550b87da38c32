/*
 * Sets up the registration section of form 431 in its 2013 layout. After the base mediation it
 * looks up three radio buttons and the rnn_fil and iin_fil text fields by field name, hides one of
 * the two fields and starts both disabled. Picking structural or str_object runs
 * CalculationOfExciseTaxStruct, which enables both fields and their labels. Picking ul_object runs
 * CalculationOfExciseTaxUL, which empties the fields, notifies the rendering context and disables
 * them again. Both listeners act on the same field instances looked up here, so the fields' state
 * follows whichever radio button was picked last.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Mediates field initialization for declaration 431 redaction 2013.
 */
public class FNO431RegistrationMediatorFrom2013 extends AbstractFnoRegistrationMediator {
    /**
     * {@inheritDoc}
     * <p>
     * Method adds structural and ul_object listeners here and decide what to display in the rnn_fil iin_fil declfields
     */
    @Override
    public void initMediation(List<Field> fnoPropertyFields, FNOFieldRendereringContext renderingContext) {
        super.initMediation(fnoPropertyFields, renderingContext);

        // The radio buttons are null-checked before listeners are attached, but rnnFil and iinFil
        // are used unconditionally below, so the form has to contain both text fields.
        JRadioButton structural = (JRadioButton) getComponentByFieldName(
                FnoRegistrationPropertyFields.STRUCTURAL.getFieldName(),
                renderingContext);
        JRadioButton strObject = (JRadioButton) getComponentByFieldName(
                FnoRegistrationPropertyFields.STR_OBJECT.getFieldName(),
                renderingContext);

        JRadioButton ul_object = (JRadioButton) getComponentByFieldName(
                FnoRegistrationPropertyFields.UL_OBJECT.getFieldName(),
                renderingContext);

        JTextField rnnFil = (JTextField) getComponentByFieldName(
                FnoRegistrationPropertyFields.RNN_FIL.getFieldName(),
                renderingContext);

        JTextField iinFil = (JTextField) getComponentByFieldName(
                FnoRegistrationPropertyFields.IIN_FIL.getFieldName(),
                renderingContext);

        if (structural != null) {
            // structural and strObject each get their own listener instance, but both act on the
            // same two fields.
            structural.addActionListener(new CalculationOfExciseTaxStruct(rnnFil, iinFil, renderingContext));
        }
        if (strObject != null) {
            strObject.addActionListener(new CalculationOfExciseTaxStruct(rnnFil, iinFil, renderingContext));
        }
        if (ul_object != null) {
            ul_object.addActionListener(new CalculationOfExciseTaxUL(rnnFil, iinFil, renderingContext));
        }

        // Only one branch field is shown. When isIinBinRequired is true the rnn_fil row is hidden,
        // otherwise the iin_fil row is hidden. The row is the field's grandparent container, whose
        // first child the code treats as the label.
        RegistryDelegate registryDelegate = new RegistryDelegateImpl();
        if (registryDelegate.isIinBinRequired()) {
            rnnFil.getParent().getParent().setVisible(false);
        } else {
            iinFil.getParent().getParent().setVisible(false);
        }

        // disabling non-used fields
        rnnFil.setEnabled(false);
        // Both fields start disabled, the hidden one included, until a structural or str_object
        // choice enables them.
        iinFil.setEnabled(false);

        // disabling labels
        rnnFil.getParent().getParent().getComponent(0).setEnabled(false);
        iinFil.getParent().getParent().getComponent(0).setEnabled(false);
    }

    /**
     * Enables the branch fields when a structural object is selected.
     */
    private static class CalculationOfExciseTaxStruct implements ActionListener {

        private JTextField rnnField;
        private JTextField iinField;
        private FNOFieldRendereringContext renderingContext;

        public CalculationOfExciseTaxStruct(JTextField rnnField, JTextField iinField,
                FNOFieldRendereringContext renderingContext) {
            this.rnnField = rnnField;
            this.iinField = iinField;
            this.renderingContext = renderingContext;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Both fields are enabled, the hidden one too; visibility is left as initMediation set
            // it.
            rnnField.setEnabled(true);
            iinField.setEnabled(true);
            //enable labels
            rnnField.getParent().getParent().getComponent(0).setEnabled(true);
            iinField.getParent().getParent().getComponent(0).setEnabled(true);
        }
    }

    /**
     * Clears and disables the branch fields when a legal entity object is selected.
     */
    private static class CalculationOfExciseTaxUL implements ActionListener {

        private JTextField rnnField;
        private JTextField iinField;
        private FNOFieldRendereringContext renderingContext;

        public CalculationOfExciseTaxUL(JTextField rnnField, JTextField iinField,
                FNOFieldRendereringContext renderingContext) {
            this.rnnField = rnnField;
            this.iinField = iinField;
            this.renderingContext = renderingContext;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The text is cleared and the context notified for each field before disabling, so
            // whatever the context runs on those actions sees the emptied values.
            rnnField.setText("");
            iinField.setText("");

            renderingContext.fireActionPerformed(rnnField);
            renderingContext.fireActionPerformed(iinField);

            rnnField.setEnabled(false);
            iinField.setEnabled(false);
            //disable labels
            rnnField.getParent().getParent().getComponent(0).setEnabled(false);
            iinField.getParent().getParent().getComponent(0).setEnabled(false);
        }
    }
}
