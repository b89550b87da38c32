/*
 * Links the contract radio buttons to the contract number and date inputs by adding an action
 * listener to each button once the base class has indexed the fields. The listeners keep the
 * components found at that moment, so a later initMediation adds new listeners to whatever
 * components are then looked up.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;
import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Clears and disables the contract number and date fields when "outside of contract" is chosen,
 * and enables them again when "under contract" is chosen.
 */
public class ContractFNORegistrationMediator extends AbstractFnoRegistrationMediator{

	@Override
	public void initMediation(List<Field> fnoPropertyFields, FNOFieldRendereringContext renderingContext) {
		super.initMediation(fnoPropertyFields, renderingContext);
		
		// Each cast assumes the rendering context returns that Swing type for the field; a missing
		// field yields null, which the cast passes through.
		JRadioButton outsideOfContractRadio = (JRadioButton)getComponentByFieldName(FnoRegistrationPropertyFields.OUTSIDE_OF_CONTRACT.getFieldName(), renderingContext);
		JRadioButton underContractRadio = (JRadioButton)getComponentByFieldName(FnoRegistrationPropertyFields.UNDER_CONTRACT.getFieldName(), renderingContext);
		JTextField contractNumberTextField = (JTextField)getComponentByFieldName(FnoRegistrationPropertyFields.CONTRACT_NUMBER.getFieldName(), renderingContext);
		JDateChooser contractDateChooser = (JDateChooser)getComponentByFieldName(FnoRegistrationPropertyFields.CONTRACT_DATE.getFieldName(), renderingContext);
		
		// Wiring happens only when all four components are found; if any is missing, no listener
		// is added and the inputs stay as rendered.
		if(outsideOfContractRadio!=null && underContractRadio!=null && contractNumberTextField!=null && contractDateChooser!=null){

			outsideOfContractRadio.addActionListener(new OutsideOfContractActionListener(contractNumberTextField, contractDateChooser, renderingContext));
			underContractRadio.addActionListener(new UnderContractActionListener(contractNumberTextField, contractDateChooser));
			
		}

	}
	
	private static class OutsideOfContractActionListener implements ActionListener{

		private JTextField contractNumber;
		private JDateChooser contractDate;
		private FNOFieldRendereringContext renderingContext;
		
		public OutsideOfContractActionListener(JTextField contractNumber, JDateChooser contractDate, FNOFieldRendereringContext renderingContext){
			this.contractNumber = contractNumber;
			this.contractDate = contractDate;
			this.renderingContext = renderingContext;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Both inputs are emptied before the context is notified, so it is handed fields that
			// already hold no value; the date is cleared through the text component of its date
			// editor.
			contractNumber.setText("");
			((JTextComponent)contractDate.getDateEditor().getUiComponent()).setText("");
			
			renderingContext.fireActionPerformed(contractNumber);
			renderingContext.fireActionPerformed(contractDate);
			
			contractNumber.setEnabled(false);
			contractDate.setEnabled(false);
		}
		
	}
	
	private static class UnderContractActionListener implements ActionListener{

		private JTextField contractNumber;
		private JDateChooser contractDate;
		
		public UnderContractActionListener(JTextField contractNumber, JDateChooser contractDate){
			this.contractNumber = contractNumber;
			this.contractDate = contractDate;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Re-enables both inputs and then sets the date editor to the current date and time,
			// so choosing under contract fills the date, replacing any earlier value.
			contractNumber.setEnabled(true);
			contractDate.setEnabled(true);
			
			contractDate.getDateEditor().setDate(new Date());
		}
		
	}
}
