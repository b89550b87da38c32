/*
 * Controls the RNN and IIN fields of the registration form from two radio buttons: the structural
 * button enables both fields and the first child of each field's grandparent container, while the
 * object button clears both fields, passes them to the rendering context and disables the same
 * components. initMediation indexes fields through the base class first, then wires the listeners,
 * hides the IIN field's grandparent container and starts every affected component disabled.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FNO421RegistrationMediator extends AbstractFnoRegistrationMediator{

	@Override
	public void initMediation(List<Field> fnoPropertyFields, FNOFieldRendereringContext renderingContext) {
		super.initMediation(fnoPropertyFields, renderingContext);
	
		JRadioButton structural = (JRadioButton)getComponentByFieldName(FnoRegistrationPropertyFields.STRUCTURAL.getFieldName(), renderingContext);
		JRadioButton strObject = (JRadioButton)getComponentByFieldName(FnoRegistrationPropertyFields.STR_OBJECT.getFieldName(), renderingContext);
		JTextField rnnStr = (JTextField)getComponentByFieldName(FnoRegistrationPropertyFields.RNN_STR.getFieldName(), renderingContext);
		JTextField iinStr = (JTextField)getComponentByFieldName(FnoRegistrationPropertyFields.IIN_STR.getFieldName(), renderingContext);
		
		// A radio button that was not found simply gets no listener.
		if(structural!=null){
			structural.addActionListener(new CalculationOfExciseTaxStruct(rnnStr, iinStr, renderingContext));
		}
		
		if(strObject!=null){
			strObject.addActionListener(new CalculationOfExciseTax(rnnStr, iinStr, renderingContext));
		}
				
		// The IIN field's container two levels up is hidden, so the IIN field stays out of view
		// even when a listener later enables it.
		iinStr.getParent().getParent().setVisible(false);
		
		rnnStr.setEnabled(false);
		// The first child of each field's grandparent container is disabled together with the
		// field, and both listeners below toggle the pair in step.
		rnnStr.getParent().getParent().getComponent(0).setEnabled(false);
		iinStr.setEnabled(false);
		iinStr.getParent().getParent().getComponent(0).setEnabled(false);
		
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
	
	private static class CalculationOfExciseTax implements ActionListener{

		private JTextField rnnField;
		private JTextField iinField;
		private FNOFieldRendereringContext renderingContext;
		
		public CalculationOfExciseTax (JTextField rnnField, JTextField iinField, FNOFieldRendereringContext renderingContext){
			this.rnnField = rnnField;
			this.iinField = iinField;
			this.renderingContext = renderingContext;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			rnnField.setText("");
			iinField.setText("");
			
			// Text is cleared before the context is notified, so the notification sees empty
			// fields; disabling follows.
			renderingContext.fireActionPerformed(rnnField);
			renderingContext.fireActionPerformed(iinField);
			
			rnnField.setEnabled(false);
			iinField.setEnabled(false);
			rnnField.getParent().getParent().getComponent(0).setEnabled(false);
			iinField.getParent().getParent().getComponent(0).setEnabled(false);
			
		}
		
	}
	
	

	
}
