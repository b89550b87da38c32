/*
 * Keeps a sheet count and a zero-based current sheet index behind a row of buttons. Add, delete,
 * back and forward change these counters, update the number field and ask the controlled form to
 * refresh, and the form reads the position back through the getters. setControlledForm must be
 * called before any button is used, because every move that changes the position calls refresh on
 * that form.
 */
package com.epam.sono.desktop.ui.np.filling;

import com.epam.sono.desktop.ui.common.fno.CForm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * performs buttons and features of sheet navigator panel.
 */

public class SheetNavigator {
	
	private JPanel panel = new JPanel();

	private JButton buttonNew = new JButton();
	private JButton buttonDelete;
	private JButton buttonBack;
	private JButton buttonForward;
	private JTextField sheetNumber;
	
	/**
	 * Starts at 1, and the buttons never take it below 1.
	 */
	private int sheetAmount;
	/**
	 * Zero-based index shown in the text field; the buttons keep it within 0..sheetAmount-1, but
	 * setCurrSheetNumber writes it without a range check and without updating the field.
	 */
	private int currSheetNumber;
	
	private CForm controlledForm;
	
	public SheetNavigator() {
		super();
		
		buttonNew.setText("+");
		buttonDelete = new JButton();
		buttonDelete.setText("x");
		buttonBack = new JButton();
		buttonBack.setText("<-");
		buttonForward = new javax.swing.JButton();
		buttonForward.setText("->");
		sheetNumber = new JTextField();
		
		sheetAmount = 1;
		currSheetNumber = 0;
		
		panel.setLayout(new GridBagLayout());
		int anchor = GridBagConstraints.WEST;
		int fill = GridBagConstraints.BOTH;
		
		// All cells sit in one row at grid x 0 to 5; the empty JPanel at x 2 separates add and
		// delete from the navigation controls, and the field has the largest horizontal weight, so
		// it widens most.
		panel.add(buttonNew, new GridBagConstraints(0, 0, 1, 1, 1.0001, 0.0011, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(buttonDelete, new GridBagConstraints(1, 0, 1, 1, 2.0001, 3.0001, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 2.0001, 3.0001, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(buttonBack, new GridBagConstraints(3, 0, 1, 1, 2.0001, 3.0001, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(sheetNumber, new GridBagConstraints(4, 0, 1, 1, 4.0001, 3.0001, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(buttonForward, new GridBagConstraints(5, 0, 1, 1, 2.0001, 3.0001, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		
		sheetNumber.setText((currSheetNumber + ""));
		
		createListeners();
	}
	
	private void createListeners(){
		buttonNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {	
            	addSheet();
            }
        });
		
		buttonDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {	
            	removeSheet();
            }
        });
		
		buttonBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {	
            	back();
            }
        });
		
		buttonForward.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {	
            	forward();
            }
        });
		
		sheetNumber.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {	
            	return;
            }
        });
	}
	
	protected void forward(){
		// Does nothing on the last sheet, including no refresh.
		if(currSheetNumber < (sheetAmount - 1)){
			currSheetNumber++;
			refreshControlledForm();
		}
	}
	
	protected void back(){
		if(currSheetNumber > 0){
			currSheetNumber--;
			refreshControlledForm();
		}
	}
	
	private void addSheet(){
		// Grows the count, then steps forward once: from 1 sheet at index 0 this gives 2 sheets at
		// index 1. From an index other than the last, it moves only to the next sheet, not to the
		// new last one.
		sheetAmount++;
		forward();
	}
	
	private void removeSheet(){
		// The last remaining sheet can't be removed. With the index at 2 of 3 sheets, removal
		// leaves 2 sheets at index 1; with the index at 0, back does nothing and the explicit
		// refresh still updates the view.
		if(sheetAmount > 1){
			sheetAmount--;
			back();
			refreshControlledForm();
		}
	}
	
	private void refreshControlledForm(){
		// The field shows the zero-based index.
		sheetNumber.setText((currSheetNumber + ""));
		controlledForm.refresh();
	}


	public int getSheetAmount() {
		return sheetAmount;
	}

	public int getCurrSheetNumber() {
		return currSheetNumber;
	}

	public void setCurrSheetNumber(int currentSheetNumber) {
		this.currSheetNumber = currentSheetNumber;
	}

	public JPanel getPanel() {
		return panel;
	}

	public CForm getControlledForm() {
		return controlledForm;
	}

	public void setControlledForm(CForm controlledForm) {
		this.controlledForm = controlledForm;
	}

}
