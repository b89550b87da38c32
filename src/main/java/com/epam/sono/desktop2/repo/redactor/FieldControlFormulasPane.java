/*
 * Builds a Swing form for editing the control formulas of a field, assembling it once in the
 * constructor from private box builders. A bordered panel gets three parts: a header with an
 * additive list of formulas in the north, a center column in the middle, and a south box holding
 * the control formula descriptor panel from ZFactory. The center column holds a formula
 * description area with two narrow buttons and a message-code row with a check button. The
 * bordered panel sits in a flow panel, which is registered as a child and also wrapped in a plain
 * JPanel that becomes this container's component.
 */
package com.epam.sono.desktop2.repo.redactor;

import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZAdditiveList;
import com.epam.sono.desktop2.api.combined.ZControlFormulaDescriptor;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class FieldControlFormulasPane extends ZwAbstractContainer {
		
	/**
	 * Holds the header in its north, the formula column in its center and the descriptor panel in
	 * its south.
	 */
	private ZwBorderedPanel content ;
	private ZwBox formulaDetailsBox; 
	/**
	 * Assigned only inside formulaBox, so it stays null until the constructor has called that
	 * builder.
	 */
	private ZwTextArea formulaArea ;
	
	private static final String TITLE_FORMULAS 			= "Формулы контроля для поля:";
	private static final String TOOLTIP_GET_FORMULAS	= "Формулы с данным полем";
	private static final String TOOLTIP_ADD_FIELD	= "Добавить поле";
	private static final String TOOLTIP_ADD_FUNCTION	= "Добавить функцию";
	private static final String TOOLTIP_CHECK_FORMULA	= "Проверить формулу";
	private static final String DEFAULT_TEXT 	= "Формула контроля";
	private static final String DEFAULT_TEXT_1 	= "1";
	private static final int BUTTON_WIDTH   	= 20;
	private static final int ERR_MSG_WIDTH   	= 50;
	
	public FieldControlFormulasPane() {
		ZwPanel flow = ContainerFactory.panel();
		
		content = ContainerFactory.panelBordered() ;
		formulaDetailsBox = ContainerFactory.box(false,false) ;
		
		// header
		content.addNorth(boxHeader());
				
		// formula
		ZwBox centerBox = ContainerFactory.box(false,false) ;
		// formulaBox runs first because it is what sets the formulaArea field.
		centerBox.add(formulaBox());
		centerBox.add(checkBox()) ;
		
		// code
		ZwBox buttomBox = ContainerFactory.box(false,false) ;
		ZControlFormulaDescriptor cfDescriptor = ZFactory.controlFormulaDescriptor();
		buttomBox.add(cfDescriptor.panel());
		
		content.addCenter(centerBox);			
		content.addSouth(buttomBox);			
				
		flow.add(content) ;			
		
		// A plain JPanel has FlowLayout by default, so the form is shown at its preferred size
		// inside this component instead of being stretched.
		JComponent container = new JPanel() ;
		container.add(flow.getJComponent());
			
		// The flow panel is registered as a child, while the outer JPanel is what this container
		// exposes as its component.
		addZwComponent(flow);
		setComponent(container);
	}	
	
	private ZwBox boxHeader ()  {				
		ZwBox boxHeader	= ContainerFactory.box(true,false) ;

		ZAdditiveList list = ZFactory.additiveList(TITLE_FORMULAS, TOOLTIP_GET_FORMULAS); 
		// Uniqueness checking is switched on, and entries created in the list start with the
		// DEFAULT_TEXT caption.
		list.setCheckUnique(true);		
		list.setDefaultNewText(DEFAULT_TEXT);
		
		// The list's Swing component goes straight into the box's JComponent, bypassing the box's
		// own add method.
		boxHeader.getJComponent().add(list.getJComponent());
		
		return boxHeader;
	}
	
	private ZwBox formulaBox () {

		ZwBox fBox = ContainerFactory.box(true, false, "Описание формулы:");

		formulaArea = ComponentFactory.textArea();
		formulaArea.setText("formula");
		
		fBox.add(formulaArea);
		ZwBox bBox = ContainerFactory.box(false,false) ;

		ZwButton addFieldButton = ComponentFactory.button("+");
		// Both buttons are held to BUTTON_WIDTH (20), which keeps the row narrow beside the text
		// area.
		addFieldButton.setFixWidth(BUTTON_WIDTH);
		addFieldButton.setToolTipText(TOOLTIP_ADD_FIELD);
		ZwButton addFunctionButton = ComponentFactory.button("-");
		addFunctionButton.setFixWidth(BUTTON_WIDTH);
		addFunctionButton.setToolTipText(TOOLTIP_ADD_FUNCTION);

		// A black line border frames the two buttons as one group under the text area.
		bBox.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		bBox.add(addFieldButton);
		bBox.add(addFunctionButton);	

		fBox.add(bBox);
		
		return fBox;
	}
	
	private ZwBox checkBox () {
		ZwBox checkBox = ContainerFactory.box(true, false);

		checkBox.add(ComponentFactory.label("Код сообщения"));
		
		ZwTextField messageCodeField = ComponentFactory.textField();
		// Disabled, so the message code is shown but cannot be typed into. Its width is fixed at
		// ERR_MSG_WIDTH (50).
		messageCodeField.setEnabled(false);
		messageCodeField.setFixWidth(ERR_MSG_WIDTH);
		checkBox.add(messageCodeField);
		checkBox.glue();
		
		ZwButton checkButton = ComponentFactory.button("Проверить формулу");
		checkButton.setFixWidth(40);
		checkBox.add(checkButton);	
		
		return checkBox;
	}
	
	@SuppressWarnings("unused")
	private ZwBox locsBox () {
		ZwBox locsBox = ContainerFactory.box(false,false) ;
		ZwTextArea rusArea = ComponentFactory.textArea();
		rusArea.setText("rus");
		ZwTextField kzArea = ComponentFactory.textField();
		kzArea.setText("kz");

		locsBox.add(rusArea);
		locsBox.add(kzArea);
	
		return locsBox ;
	}
	
	@SuppressWarnings("unused")
	private ZwBox errorCodeBox () {
		ZwBox errCodeBox = ContainerFactory.box(false,false) ;
		ZwLabel l = ComponentFactory.label("table with codes here") ;
		errCodeBox.add(l) ;
		return errCodeBox ;
	}	
	
}
