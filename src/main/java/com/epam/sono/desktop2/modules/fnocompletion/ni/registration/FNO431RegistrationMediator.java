/*
 * Mediates the RNN_FIL and IIN_FIL fields with three radio buttons: the structural and object
 * buttons both enable the fields and the first child of each field's grandparent container, while
 * the UL object button clears both fields, passes them to the rendering context and disables them
 * with their paired components. initMediation indexes the fields through the base class first,
 * then wires the listeners, hides the IIN field's grandparent container and starts everything
 * disabled.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FNO431RegistrationMediator extends AbstractFnoRegistrationMediator{

	@Override
	public void initMediation(List<Field> fnoPropertyFields, FNOFieldRendereringContext renderingContext) {
		super.initMediation(fnoPropertyFields, renderingContext);

		JRadioButton structural = (JRadioButton)getComponentByFieldName(FnoRegistrationPropertyFields.STRUCTURAL.getFieldName(), renderingContext);
		JRadioButton strObject = (JRadioButton)getComponentByFieldName(FnoRegistrationPropertyFields.STR_OBJECT.getFieldName(), renderingContext);
		JRadioButton ul_object = (JRadioButton)getComponentByFieldName(FnoRegistrationPropertyFields.UL_OBJECT.getFieldName(), renderingContext);
		JTextField rnnFil = (JTextField)getComponentByFieldName(FnoRegistrationPropertyFields.RNN_FIL.getFieldName(), renderingContext);
		JTextField iinFil = (JTextField)getComponentByFieldName(FnoRegistrationPropertyFields.IIN_FIL.getFieldName(), renderingContext);
		
		if(structural!=null){
			structural.addActionListener(new CalculationOfExciseTaxStruct(rnnFil, iinFil, renderingContext));
		}
		
		if(strObject!=null){
			// The object button gets the enabling listener here, so only the UL object button
			// disables the fields.
			strObject.addActionListener(new CalculationOfExciseTaxStruct(rnnFil, iinFil, renderingContext));
		}
		
		if(ul_object!=null){
			ul_object.addActionListener(new CalculationOfExciseTaxUL(rnnFil, iinFil, renderingContext));
		}

        // Hiding the IIN field's container two levels up keeps it out of view even after the
        // enabling listener turns it on.
        iinFil.getParent().getParent().setVisible(false);

        // Both fields and their paired components start disabled until the structural or object
        // button is chosen.
        rnnFil.setEnabled(false);
        rnnFil.getParent().getParent().getComponent(0).setEnabled(false);
        iinFil.setEnabled(false);
        iinFil.getParent().getParent().getComponent(0).setEnabled(false);

	}
	
	private static class CalculationOfExciseTaxStruct implements ActionListener{

		private JTextField rnnField;
		private JTextField iinField;
		private FNOFieldRendereringContext renderingContext;
		
		public CalculationOfExciseTaxStruct (JTextField rnnField, JTextField iinField, FNOFieldRendereringContext renderingContext){
			this.rnnField = rnnField;
			this.iinField = iinField;
			this.renderingContext = renderingContext;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			rnnField.setEnabled(true);
			iinField.setEnabled(true);
			rnnField.getParent().getParent().getComponent(0).setEnabled(true);
			iinField.getParent().getParent().getComponent(0).setEnabled(true);
		}
		
	}
	
	private static class CalculationOfExciseTaxUL implements ActionListener{

		private JTextField rnnField;
		private JTextField iinField;
		private FNOFieldRendereringContext renderingContext;
		
		public CalculationOfExciseTaxUL (JTextField rnnField, JTextField iinField, FNOFieldRendereringContext renderingContext){
			this.rnnField = rnnField;
			this.iinField = iinField;
			this.renderingContext = renderingContext;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Fields are emptied before the context is notified and are disabled only afterwards,
			// so the reported value is empty.
			rnnField.setText("");
			iinField.setText("");
			
			renderingContext.fireActionPerformed(rnnField);
			renderingContext.fireActionPerformed(iinField);
			
			rnnField.setEnabled(false);
			iinField.setEnabled(false);
			rnnField.getParent().getParent().getComponent(0).setEnabled(false);
			iinField.getParent().getParent().getComponent(0).setEnabled(false);
			
		}
		
	}

}
