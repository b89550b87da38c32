/*
 * Registration mediator with a third radio button: the structural and UL object buttons both
 * enable the RNN and IIN fields, and the object button clears, reports and disables them. A
 * missing RNN field is tolerated, with every RNN step skipped when that field is absent, while the
 * IIN field has to be found. Here the RNN field's grandparent container is the one hidden, and the
 * IIN field stays visible.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FNO421RegistrationMediatorFrom2013 extends AbstractFnoRegistrationMediator {

    @Override
    public void initMediation(List<Field> fnoPropertyFields, FNOFieldRendereringContext renderingContext) {

        super.initMediation(fnoPropertyFields, renderingContext);

        JRadioButton structural = (JRadioButton) getComponentByFieldName(FnoRegistrationPropertyFields.STRUCTURAL.getFieldName(), renderingContext);
        JRadioButton strObject = (JRadioButton) getComponentByFieldName(FnoRegistrationPropertyFields.STR_OBJECT.getFieldName(), renderingContext);
        JRadioButton ul_object = (JRadioButton) getComponentByFieldName(FnoRegistrationPropertyFields.UL_OBJECT.getFieldName(), renderingContext);
        JTextField rnnStr = (JTextField) getComponentByFieldName(FnoRegistrationPropertyFields.RNN_STR.getFieldName(), renderingContext);
        JTextField iinStr = (JTextField) getComponentByFieldName(FnoRegistrationPropertyFields.IIN_STR.getFieldName(), renderingContext);

        if (structural != null) {
            structural.addActionListener(new FNO421RegistrationMediatorFrom2013.CalculationOfExciseTaxStruct(rnnStr, iinStr, renderingContext));
        }

        if (strObject != null) {
            strObject.addActionListener(new FNO421RegistrationMediatorFrom2013.CalculationOfExciseTax(rnnStr, iinStr, renderingContext));
        }

        // The UL object button reuses the enabling listener, so it behaves exactly like the
        // structural button.
        if (ul_object != null) {
            ul_object.addActionListener(new FNO421RegistrationMediatorFrom2013.CalculationOfExciseTaxStruct(rnnStr, iinStr, renderingContext));
        }

        // The RNN field's container two levels up is hidden, and the field and that container's
        // first child start disabled; with no RNN field all three steps are skipped.
        if (rnnStr != null) {
            rnnStr.getParent().getParent().setVisible(false);
            rnnStr.setEnabled(false);
            rnnStr.getParent().getParent().getComponent(0).setEnabled(false);
        }

        // The IIN field and the first child of its grandparent start disabled but stay visible,
        // unlike the other mediators, which hide the IIN container.
        iinStr.setEnabled(false);
        iinStr.getParent().getParent().getComponent(0).setEnabled(false);

    }

    private static class CalculationOfExciseTaxStruct implements ActionListener {

        private JTextField rnnField;
        private JTextField iinField;
        private FNOFieldRendereringContext renderingContext;

        public CalculationOfExciseTaxStruct(JTextField rnnField, JTextField iinField, FNOFieldRendereringContext renderingContext) {
            this.rnnField = rnnField;
            this.iinField = iinField;
            this.renderingContext = renderingContext;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The RNN part runs only when that field was found; the IIN field and its paired
            // component are enabled on every call.
            if (rnnField != null) {
                rnnField.setEnabled(true);
                rnnField.getParent().getParent().getComponent(0).setEnabled(true);
            }
            iinField.setEnabled(true);
            iinField.getParent().getParent().getComponent(0).setEnabled(true);
        }

    }

    private static class CalculationOfExciseTax implements ActionListener {

        private JTextField rnnField;
        private JTextField iinField;
        private FNOFieldRendereringContext renderingContext;

        public CalculationOfExciseTax(JTextField rnnField, JTextField iinField, FNOFieldRendereringContext renderingContext) {
            this.rnnField = rnnField;
            this.iinField = iinField;
            this.renderingContext = renderingContext;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // For a present RNN field the clear, notify and disable steps run in the same order as
            // for the IIN field below; an absent one is skipped entirely.
            if (rnnField != null) {
                rnnField.setText("");
                renderingContext.fireActionPerformed(rnnField);
                rnnField.setEnabled(false);
                rnnField.getParent().getParent().getComponent(0).setEnabled(false);
            }

            iinField.setText("");

            renderingContext.fireActionPerformed(iinField);

            iinField.setEnabled(false);
            iinField.getParent().getParent().getComponent(0).setEnabled(false);

        }

    }

}
