/*
 * Builds a small dialog body that looks up a VAT registration by RNN or by IIN/BIN. Caret
 * listeners on both fields keep only one field editable at a time and enable Find only when the
 * filled field holds a valid value. Find calls the registration delegate. On a hit it fires the
 * close-parent listener, so the dialog's owner can read the result through getVatRegistration; on
 * a miss it shows an information dialog naming the searched field and value.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit;

import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class FindVatRegPage implements ZwClosingParentComponent {
	
	/**
	 * Pixel sizes for the vertical gaps, the equal field widths and the two label widths in the
	 * layout below.
	 */
	private static final int INDENT = 40;
	private static final int IIN_RNN_TEXT_FIELD_WIDTH = 100;
	private static final int IIN_LABEL_WIDTH = 90;
	private static final int RNN_LABEL_WIDTH = 30;
	private static final int RNN_PANEL_SPACE = 30;

	private ZRnnField rnnField;
	private ZIinField iinField;
	private ZwButton clearButton;
	private ZwButton findButton;
	private ZwPanel panel;

	private ActionListener closeParentListener;
	
	private VatRegistrationDelegate vatRegistrationDelegate;
	
	private VatRegistration vatRegistration;
	
	/**
	 * The whole component tree is built at construction, so getJComponent is usable right away.
	 */
	public FindVatRegPage() {
		init();
	}
	
	private void init() {
		vatRegistrationDelegate = new VatRegistrationDelegateImpl();
		
		ZwBox mainBox = ContainerFactory.box(false, true);
		ZwBox rnnPanel = ContainerFactory.box(true, false);
		ZwBox buttonBox = ContainerFactory.box(true, false);
		
		findButton = ComponentFactory.button(CommonKeyHolder.FIND, null);
		// Disabled at start; only the shared caret listener turns it on.
		findButton.setEnabled(false);
		clearButton = ComponentFactory.button(CommonKeyHolder.CLEAR, null);
		
		findButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// RNN wins when it is non-empty; IIN is used only when RNN is empty.
				String rnn = rnnField.getText();
				String iin = iinField.getText();
				
				if (rnn.length() > 0) {
					try {
					   vatRegistration = vatRegistrationDelegate.findVatRegistration(rnn);
					} catch (NoObjectException e1) {
						e1.printStackTrace();
					}
					
				} else if (iin.length() > 0) {
					try {
					   vatRegistration = vatRegistrationDelegate.findVatRegistrationByIinBin(iin);
					} catch (NoObjectException e1) {
						e1.printStackTrace();
					}
				}
				
				// The same click event is passed on, so closing the parent is what signals a found
				// registration.
				if (vatRegistration != null) {
					closeParentListener.actionPerformed(e);
				} else {
					// The message pattern gets two arguments: the label of the field used (RNN or
					// IIN/BIN) and the value searched.
					JOptionPane.showMessageDialog(getJComponent(),
							MessageFormat.format(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_NOT_FOUND_MESSAGE),
									rnn.length() > 0 ? GuiBundleHolder.getMessage(CommonKeyHolder.RNN) : GuiBundleHolder.getMessage(CommonKeyHolder.IIN_BIN),
											rnn.length() > 0 ? rnn : iin),
							GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_NOT_FOUND_CAPTION),
							JOptionPane.INFORMATION_MESSAGE);
				}				
				
			}
		});
		
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rnnField.clear();
				iinField.clear();
			}
		});
		
		buttonBox.add(findButton);
		buttonBox.strut();
		buttonBox.add(clearButton);
		
		// Created after the button listeners that use them; that is fine because those listeners
		// read the fields only when clicked.
		rnnField = new ZRnnField();
		iinField =  new ZIinField();
		
		// search is allowed only when exactly one of the two fields holds a valid value
		CaretListener caretListener = new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				String rnn = rnnField.getText();
				String iin = iinField.getText();
				// The two sides can never both be true, because each needs the other field empty.
				// Valid RNN with empty IIN gives true ^ false, so Find is enabled; with both
				// fields filled, both sides are false and Find stays disabled.
				boolean isFindEnabled = (rnnField.textField().validate() && rnn.length() > 0 && iin.length() == 0) ^
						(iinField.textField().validate() && iin.length() > 0 && rnn.length() == 0);
				findButton.setEnabled(isFindEnabled);
			}
		};
		
		// Any text in RNN disables the IIN field, and the listener below does the reverse, so only
		// one field can be filled at a time.
		CaretListener rnnCaretListener = new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				iinField.setEnabled((rnnField.getText().length() == 0));
			}
		};
		
		CaretListener iinCaretListener = new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				rnnField.setEnabled((iinField.getText().length() == 0));
			}
		};
		
		// The shared validity listener goes on both fields, so typing in either one re-evaluates
		// Find.
		rnnField.textField().addCaretListener(caretListener);
		rnnField.textField().addCaretListener(rnnCaretListener);
		iinField.textField().addCaretListener(caretListener);
		iinField.textField().addCaretListener(iinCaretListener);
		
		// IIN is added first, so it appears to the left of RNN, separated by RNN_PANEL_SPACE.
		rnnPanel.add(iinField);
		iinField.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);
		iinField.label().setFixWidth(IIN_LABEL_WIDTH);
		rnnPanel.strut(RNN_PANEL_SPACE);
		rnnField.textField().setFixWidth(IIN_RNN_TEXT_FIELD_WIDTH);
		rnnField.label().setFixWidth(RNN_LABEL_WIDTH);
		rnnPanel.add(rnnField);

		mainBox.strut();
		mainBox.add(rnnPanel);
		mainBox.strut(INDENT);
		mainBox.add(buttonBox);
		mainBox.strut(INDENT);

		panel = ContainerFactory.panelFlowed();
		panel.add(mainBox);
	}

	/**
	 * Keeps the listener for a successful find and also binds Escape (fired on key release) to it
	 * while focus is anywhere inside the panel.
	 */
	@Override
	public void addCloseParentListener(ActionListener listener) {
		closeParentListener =  listener;
		getJComponent().registerKeyboardAction(listener, 
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	@Override
	public void removeCloseParentListener(ActionListener listener) {
		// Clears the stored listener whatever argument is passed; the Escape binding made in
		// addCloseParentListener is not removed.
		closeParentListener =  null;
	}

	@Override
	public WindowListener getParentWindowListener() {
		return null;
	}

	@Override
	public JComponent getJComponent() {
		return panel.getJComponent();
	}
	
	/**
	 * Null until a search has returned a registration.
	 */
	public VatRegistration getVatRegistration() {
		return vatRegistration;
	}
	
}
