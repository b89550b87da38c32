/*
 * Builds and drives a panel that edits one FieldStereotype: its mandatory flag, an optional fixed
 * length with min and max, a pattern, and an error message for each rule. initStaticComponents
 * creates the controls and the layout, and initDynamicComponents wires the length checkbox and the
 * three buttons. initData copies the model into the controls and only then attaches change
 * listeners, so filling the form does not enable Apply. saveData validates through checkData and,
 * on success, writes the controls back into the same FieldStereotype passed to the constructor.
 * initStaticComponents must run before the other init methods, since they use the controls it
 * creates.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.model.repdesigner.stereotype.FieldStereotype;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ButtonComponentFactory;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.SmallControlsFactory;
import com.epam.sono.desktop.ui.repdesigner.properties.listeners.StereotypeSettingsListener;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

public class CStereotypeSettings implements IControllerLife{
	private static final Logger LOG = Logger.getLogger(CStereotypeSettings.class);
		
	/**
	 * Labels and messages are read from the bundle once, when the class is loaded, so a later
	 * change of locale does not reach these constants.
	 */
	private static final String SETTINGS = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_SETTINGS );
	private static final String NAME = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_NAME );
	private static final String MANDATORY = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_MANDATORY );
	private static final String LENGTH = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_LENGTH );
	private static final String LENGTH_FIXED = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_LENGTH_FIXED );
	private static final String MIN = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_MIN );
	private static final String MAX = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_MAX );
	private static final String PATTERN = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_PATTERN );
	private static final String PATTERN_BTTN = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_PATTERN_BTTN );
	private static final String ERROR_MESSAGES = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_ERROR_MESSAGES );
	private static final String OK_BTTN = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_OK_BTTN );
	private static final String CANCEL_BTTN = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_CANCEL_BTTN );
	private static final String APPLY_BTTN = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_APPLY_BTTN );
	private static final String NUMBER_FORMAT_ERROR_MESSAGE = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_NUMBER_FORMAT_ERROR_MESSAGE );
	private static final String NEGATIVE_VALUE_ERROR_MESSAGE = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_NEGATIVE_VALUE_ERROR_MESSAGE );
	private static final String MIN_MAX_ERROR_MESSAGE = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_MIN_MAX_ERROR_MESSAGE );
	private static final String LIMITATIONS_ERROR_MESSAGE = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_LIMITATIONS_ERROR_MESSAGE );
	private static final String ERROR_MESSAGE_TITLE = GuiBundleHolder.getMessage( DesktopKeyHolder.CSTEREOTYPESETTINGS_ERROR_MESSAGE_TITLE );

	//parent frame for this controller
	private JFrame parentFrame;
	//Model object for this controller
	private FieldStereotype fieldStereotype=null;
	
	//Static components
	private JPanel contentPanel;
	private JPanel stereotypePanel;
	private JLabel lbName;
	private JTextField tfName;
	private JCheckBox cbMandatory;
	private JLabel lbLength;
	private JCheckBox cbLengthFixed;
	private JLabel lbMinLength;
	private JTextField tfMinLength;
	private JLabel lbMaxLength;
	private JTextField tfMaxLength;
	private JLabel lbPattern;
	private JTextField tfPattern;
	private JButton bttnPattern;
	private JLabel lbErrorMessages;
	private JTextField taMandatoryErrorMsg;
	private JTextField taLengthFixedErrorMsg;
	private JTextField taMinLengthErrorMsg;
	private JTextField taMaxLengthErrorMsg;
	private JTextField taPatternErrorMsg;
	private JPanel buttonPanel;
	private JButton bttnOk;
	private JButton bttnCancel;
	private JButton bttnApply;
	
	/**
	 * Only stores references; no component exists until initStaticComponents runs, and the model
	 * must be set before initData reads it.
	 */
	CStereotypeSettings(JFrame parentFrame, FieldStereotype fieldStereotype){
		this.parentFrame = parentFrame;
		this.fieldStereotype = fieldStereotype;
	}
		
	@Override
	public void initStaticComponents() {
		SmallControlsFactory sc = ComponentFactory.getSmallControlsFactory();
		ButtonComponentFactory bt = ComponentFactory.getButtonComponentFactory();
		// Zero top and bottom and 5 pixels left and right, so rows sit flush while columns keep a
		// small gap.
		Insets ins = new Insets(0,5,0,5);
		int anchor = GridBagConstraints.LINE_START;
		int fill = GridBagConstraints.HORIZONTAL;
		
		//Controls
		lbName = sc.createSimpleLabel(NAME);
		tfName = sc.createSimpleField();
		// The name is display only; being non-editable also keeps its document listener from ever
		// enabling Apply.
		tfName.setEditable(false);
		cbMandatory = sc.createSimpleCheckBox();
		cbMandatory.setText(MANDATORY);
		lbLength = sc.createSimpleLabel(LENGTH);
		cbLengthFixed = sc.createSimpleCheckBox();
		cbLengthFixed.setText(LENGTH_FIXED);
		lbMinLength = sc.createSimpleLabel(MIN);
		tfMinLength = sc.createSimpleField();
		// Min and max start read-only; initData and the length checkbox make them editable only
		// while fixed length is selected.
		tfMinLength.setEditable(false);
		lbMaxLength = sc.createSimpleLabel(MAX);
		tfMaxLength = sc.createSimpleField();
		tfMaxLength.setEditable(false);
		lbPattern = sc.createSimpleLabel(PATTERN);
		tfPattern = sc.createSimpleField();
		bttnPattern = bt.createButton(PATTERN_BTTN, null);
		lbErrorMessages = sc.createSimpleLabel(ERROR_MESSAGES);
		taMandatoryErrorMsg = sc.createSimpleField();
		taLengthFixedErrorMsg = sc.createSimpleField();
		taMinLengthErrorMsg = sc.createSimpleField();
		taMaxLengthErrorMsg = sc.createSimpleField();
		taPatternErrorMsg = sc.createSimpleField();
		
		contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		
		//Stereotype panel
		stereotypePanel = ComponentFactory.getContainerFactory().createGBPanel();
		stereotypePanel.setBorder(BorderFactory.createTitledBorder(SETTINGS));
		// Columns 0 to 2 hold the settings and column 3 holds the matching error-message field on
		// the same row: row 2 pairs Mandatory with its message, rows 3 to 5 the length settings,
		// and row 6 the pattern. Empty JPanels fill unused cells to indent the min, max and
		// pattern-button rows.
		stereotypePanel.add(lbName, new GridBagConstraints(0, 0, 1, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(tfName, new GridBagConstraints(1, 0, 3, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		// Empty spacer so the error-messages heading in column 3 gets its own row above the
		// message fields.
		stereotypePanel.add(new JPanel(), new GridBagConstraints(0, 1, 3, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(lbErrorMessages, new GridBagConstraints(3, 1, 1, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(cbMandatory, new GridBagConstraints(0, 2, 3, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(taMandatoryErrorMsg, new GridBagConstraints(3, 2, 1, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(lbLength, new GridBagConstraints(0, 3, 1, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(cbLengthFixed, new GridBagConstraints(1, 3, 2, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(taLengthFixedErrorMsg, new GridBagConstraints(3, 3, 1, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(lbMinLength, new GridBagConstraints(1, 4, 1, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(tfMinLength,new GridBagConstraints(2, 4, 1, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(taMinLengthErrorMsg,new GridBagConstraints(3, 4, 1, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(new JPanel(), new GridBagConstraints(0, 5, 1, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(lbMaxLength, new GridBagConstraints(1, 5, 2, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(tfMaxLength,new GridBagConstraints(2, 5, 1, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(taMaxLengthErrorMsg,new GridBagConstraints(3, 5, 1, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(lbPattern, new GridBagConstraints(0, 6, 1, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(tfPattern, new GridBagConstraints(1, 6, 2, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(taPatternErrorMsg,new GridBagConstraints(3, 6, 1, 1, 1, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(new JPanel(), new GridBagConstraints(0, 7, 1, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		stereotypePanel.add(bttnPattern, new GridBagConstraints(1, 7, 2, 1, 0, 1,
				anchor, fill, ins, 0, 0));
		contentPanel.add(stereotypePanel, BorderLayout.CENTER);
		
		//Panel with buttons
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bttnOk = bt.createButton(OK_BTTN, null);
		buttonPanel.add(bttnOk);
		bttnCancel = bt.createButton(CANCEL_BTTN, null);
		buttonPanel.add(bttnCancel);
		bttnApply = bt.createButton(APPLY_BTTN, null);
		// Apply starts disabled and is switched on only by the listeners added in
		// initDocumentListener; no code in this class disables it again.
		bttnApply.setEnabled(false);
		buttonPanel.add(bttnApply);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);	
		
	}

	@Override
	public void initDynamicComponents() {
		// Unticking fixed length makes min and max read-only before resetting them to 0, so the
		// reset fails the editable test in StereotypeSettingsDocumentListener; the checkbox's own
		// listener from initDocumentListener enables Apply instead.
		cbLengthFixed.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				tfMinLength.setEditable(cbLengthFixed.isSelected());
				tfMaxLength.setEditable(cbLengthFixed.isSelected());
				if(!cbLengthFixed.isSelected()) {
					tfMinLength.setText("0");
					tfMaxLength.setText("0");
				}
			}
		});
		// Each button gets its own StereotypeSettingsListener bound to this controller, and each
		// gets a distinct action command that its ActionEvent carries.
		bttnOk.addActionListener(new StereotypeSettingsListener(this));
		bttnOk.setActionCommand("OK");
		bttnCancel.addActionListener(new StereotypeSettingsListener(this));
		bttnCancel.setActionCommand("Cancel");
		bttnApply.addActionListener(new StereotypeSettingsListener(this));
		bttnApply.setActionCommand("Apply");

	}

	@Override
	public void initData() {
		//Filling out fields of 'Settings' block
		tfName.setText(fieldStereotype.getName());
		cbMandatory.setSelected(fieldStereotype.isMandatory());
		cbLengthFixed.setSelected(fieldStereotype.isLengthFixed());
		// Editability follows the loaded flag here, as in the checkbox listener, because
		// setSelected does not fire the checkbox's ActionListener.
		tfMinLength.setEditable(cbLengthFixed.isSelected());
		tfMaxLength.setEditable(cbLengthFixed.isSelected());
		// Min and max are shown even when length is not fixed, just as read-only text.
		Integer min = fieldStereotype.getMinLength();
		tfMinLength.setText(min.toString());
		Integer max = fieldStereotype.getMaxLength();
		tfMaxLength.setText(max.toString());
		
		tfPattern.setText(fieldStereotype.getPattern());
		
		//Filling out fields of 'Messages' block
		taMandatoryErrorMsg.setText(fieldStereotype.getMandatoryErrorMsg());
		taLengthFixedErrorMsg.setText(fieldStereotype.getLengthFixedErrorMsg());
		taMinLengthErrorMsg.setText(fieldStereotype.getMinLengthErrorMsg());
		taMaxLengthErrorMsg.setText(fieldStereotype.getMaxLengthErrorMsg());
		taPatternErrorMsg.setText(fieldStereotype.getPatternErrorMsg());
		
		// Listeners are attached last so that the setText calls above do not enable Apply; each
		// call of initData attaches one more listener per component.
		initDocumentListener();
	}
	
	private void initDocumentListener() {
		/**
		 * Goes through the components of this panel and adds specific {@link com.epam.sono.desktop.ui.repdesigner.properties.edit.CStereotypeSettings.StereotypeSettingsDocumentListener StereotypeSettingsDocumentListener} or {@link java.awt.event.ActionListener ActionListener}.
		 * Made this for {@link com.epam.sono.desktop.ui.repdesigner.properties.edit.CStereotypeSettings#bttnApply bttnApply} button becomes active 
		 * as soon as any of these components is changed.
		 *  
		 */
		for (Component comp : stereotypePanel.getComponents()){
			// Only direct children of stereotypePanel are visited, which covers every field and
			// checkbox since all were added to it directly; the buttons sit in buttonPanel and are
			// skipped.
			if(comp instanceof JTextField){
				JTextField tf = (JTextField)comp;
				tf.getDocument().addDocumentListener(new StereotypeSettingsDocumentListener(tf));
			}
			// Any checkbox action, even one that restores the loaded value, enables Apply.
			if(comp instanceof JCheckBox){
				((JCheckBox) comp).addActionListener( new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						bttnApply.setEnabled(true);
					}
				} );
			}
		}
		
	}
	
	public class StereotypeSettingsDocumentListener implements DocumentListener{
		/**
		 * Class implementing DocumentListener to help button {@link com.epam.sono.desktop.ui.repdesigner.properties.edit.CStereotypeSettings#bttnApply bttnApply} become active 
		 * when an editable field gets a non-empty text.
		 */
		
		private JTextField textField;
		
		public StereotypeSettingsDocumentListener(JTextField textField){
			this.textField = textField;
		}
		/**
		 * All three document events apply the same test.
		 */
		@Override
		public void insertUpdate(DocumentEvent ev) {
			enableIfEmpty();
		}

		@Override
		public void removeUpdate(DocumentEvent ev) {
			enableIfEmpty();
		}

		@Override
		public void changedUpdate(DocumentEvent ev) {
			enableIfEmpty();
		}
		
		/**
		 * Enables button {@link com.epam.sono.desktop.ui.repdesigner.properties.edit.CStereotypeSettings#bttnApply bttnApply} 
		 * if the field which document listens is editable and its document is not empty.
		 */
		private void enableIfEmpty(){
			// Read-only fields, such as the name or min and max while length is not fixed, never
			// enable Apply, even when code sets their text. Example: deleting the last character
			// of a message field leaves length 0 and Apply stays as it was; typing 'x' gives
			// length 1 and enables it.
			if (textField.isEditable()){
				if (textField.getDocument().getLength()>0){
					bttnApply.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void die() {
		//NOP
	}
	
	public JFrame getParentFrame() {
		return parentFrame;
	}
	
	/**
	 * @return {@link com.epam.sono.desktop.ui.repdesigner.properties.edit.CStereotypeSettings#contentPanel contentPanel} panel.
	 */
	public JPanel getPanel(){
		// Returns null until initStaticComponents has run.
		return contentPanel;
	}

	/**
	 * Saves the data from GUI to {@link com.epam.sono.desktop.ui.repdesigner.properties.edit.CStereotypeSettings#fieldStereotype fieldStereotype}.
	 * @return	If the user data is correct then true is returned. 
	 * Otherwise if user entered not valid data or data is not consistent the false is returned. 
	 * To indicate the error occurred the relevant message dialog is shown.
	 */
	public boolean saveData(){
		// Nothing is written unless every check passes, so a rejected save leaves the model
		// unchanged.
		if(checkData()){
			fieldStereotype.setMandatory(cbMandatory.isSelected());
			fieldStereotype.setLengthFixed(cbLengthFixed.isSelected());
			// When length is not fixed the model keeps its earlier min and max, and the zeros
			// shown in the form are not saved. Parsing here succeeds because checkData has already
			// parsed the same texts.
			if (fieldStereotype.isLengthFixed()){
				int min = Integer.parseInt(tfMinLength.getText());
				int max = Integer.parseInt(tfMaxLength.getText());
				fieldStereotype.setMinLength(min);
				fieldStereotype.setMaxLength(max);
			}
			// The name is not written back, as its field is read-only. Messages are saved as
			// typed, including those for rules that are switched off.
			fieldStereotype.setPattern(tfPattern.getText());
			fieldStereotype.setMandatoryErrorMsg(taMandatoryErrorMsg.getText());
			fieldStereotype.setLengthFixedErrorMsg(taLengthFixedErrorMsg.getText());
			fieldStereotype.setMinLengthErrorMsg(taMinLengthErrorMsg.getText());
			fieldStereotype.setMaxLengthErrorMsg(taMaxLengthErrorMsg.getText());
			fieldStereotype.setPatternErrorMsg(taPatternErrorMsg.getText());
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Does an incomplete check for the correct filling out of the fields.
	 * @return	If all fields are filled out correctly the true is returned. 
	 * Otherwise if any discrepancies are detected the relevant error message is shown and false is returned.
	 */
	private boolean checkData(){
		// Checks run in a fixed order and stop at the first failure, showing one warning dialog
		// over contentPanel. A message counts as missing only when it is exactly empty, so text of
		// only spaces passes.
		if(cbMandatory.isSelected() && taMandatoryErrorMsg.getText().equals("")){
			JOptionPane.showMessageDialog(contentPanel, LIMITATIONS_ERROR_MESSAGE, ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// Length rules are checked only while fixed length is on.
		if(cbLengthFixed.isSelected()){
			try{
				// Example: min '5' and max '3' pass the sign test and fail max<min. Min '' or
				// '12a', or '99999999999' beyond int range, throws NumberFormatException and shows
				// the number-format warning. Min '0' and max '0' are accepted.
				int min = Integer.parseInt(tfMinLength.getText());
				int max = Integer.parseInt(tfMaxLength.getText());
				if (min < 0 || max < 0){
					JOptionPane.showMessageDialog(contentPanel, NEGATIVE_VALUE_ERROR_MESSAGE, ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE);
					return false;
				}
				if (max<min){
					JOptionPane.showMessageDialog(contentPanel, MIN_MAX_ERROR_MESSAGE, ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}catch(NumberFormatException ex){
				LOG.error(ex);
				JOptionPane.showMessageDialog(contentPanel, NUMBER_FORMAT_ERROR_MESSAGE, ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE);
				return false;
			}

			// With fixed length both the min and the max messages are required; the fixed-length
			// message field is not checked.
			if(taMinLengthErrorMsg.getText().equals("")){
				JOptionPane.showMessageDialog(contentPanel, LIMITATIONS_ERROR_MESSAGE, ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE);
				return false;
			}

			if(taMaxLengthErrorMsg.getText().equals("")){
				JOptionPane.showMessageDialog(contentPanel, LIMITATIONS_ERROR_MESSAGE, ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE);
				return false;
			}

		}

		// A non-empty pattern needs a message; an empty pattern needs none, whatever its message
		// field holds.
		if(!tfPattern.getText().equals("") && taPatternErrorMsg.getText().equals("")){
			JOptionPane.showMessageDialog(contentPanel, LIMITATIONS_ERROR_MESSAGE, ERROR_MESSAGE_TITLE, JOptionPane.WARNING_MESSAGE);
			return false;
		}		
		return true;
	}

}
