/*
 * Shows one Script's text in an editable field inside a frame supplied by the caller, and saves it
 * only if it passes a syntax check. initStaticComponents builds the label, text field and
 * OK/Cancel buttons, initDynamicComponents wires the buttons, and initData copies the script text
 * into the field, so they must run in that order. OK sends the text to the syntax checker; if the
 * check passes, OK writes the text and a modified state onto the same Script object and disposes
 * the frame. Cancel disposes the frame and leaves the script untouched.
 */
package com.epam.sono.desktop.ui.repdesigner.search;

import com.epam.sono.app.delegate.SonoASTDelegate;
import com.epam.sono.app.delegate.SonoASTDelegateImpl;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScriptEditDialog  implements IControllerLife{
	private JPanel contentPanel;
	private JLabel lbScript;
	private JTextField tfScript;
	private JPanel buttonPane;
	private JButton    bttnOk;
	private JButton bttnCancel;

	private JFrame parent;
	private Script script;
	
	private static final String EDIT_SCRIPT = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTEDITDIALOG_EDIT_SCRIPT);
	private static final String OK = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTEDITDIALOG_OK);
	private static final String CANCEL = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTEDITDIALOG_CANCEL);
	private static final String ERROR_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTEDITDIALOG_ERROR_TITLE);
	private static final String ERROR_MESSAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.SCRIPTEDITDIALOG_ERROR_MESSAGE);

	
	/**
	 * The Script is changed in place on OK, so the caller sees the edit through the reference it
	 * passed in.
	 */
	public ScriptEditDialog(JFrame parent, Script script){
		this.parent = parent;
		this.script = script;
	}

	@Override
	public void initStaticComponents() {
		lbScript = new JLabel(EDIT_SCRIPT);
		tfScript = new JTextField( );
		
		buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		bttnOk = new JButton(OK);
		bttnCancel = new JButton(CANCEL);
		buttonPane.add(bttnOk);
		buttonPane.add(bttnCancel);
		
		// The anonymous subclass returns fixed 5-pixel insets, giving the panel a margin on every
		// side.
		contentPanel = new JPanel(){
			private static final long serialVersionUID = 8034157269833836464L;

			@Override
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		contentPanel.setLayout(new BorderLayout(5, 5));
		contentPanel.add(lbScript, BorderLayout.NORTH);
		contentPanel.add(tfScript, BorderLayout.CENTER);
		contentPanel.add(buttonPane, BorderLayout.SOUTH);
	}

	@Override
	public void initDynamicComponents() {
		bttnOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// If the check fails, the frame stays open with the user's text, so they can
				// correct it.
				if(isScriptCorrect(tfScript.getText())){
					script.setScript(tfScript.getText());
					// The text and the state are set together, so a script whose text was saved is
					// always also marked MODIFIED_PLAIN.
					script.setState(ItemStateEnum.MODIFIED_PLAIN);
					// Disposing the parent closes the whole hosting window; ScriptSearchPage
					// listens for that close to refresh its table row.
					parent.dispose();
				}
			}
		});
		bttnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.dispose();
			}
		});		
	}

	@Override
	public void initData() {
		tfScript.setText(script.getScript());
	}

	@Override
	public void die() {
	}
	
	public JPanel getPanel(){
		return contentPanel;
	}
		
	/**
	 * The parameter shadows the script field; only the text is checked here.
	 */
	private boolean isScriptCorrect(String script){
		boolean result = true;
		SonoASTDelegate parserDelegate = new SonoASTDelegateImpl();
		String validRes = parserDelegate.checkScriptSyntax(script);
		// Any result that StringUtil.isEmptyString does not treat as empty counts as a syntax
		// error, and its text is shown under the localized message.
		if(!StringUtil.isEmptyString(validRes)){
			JOptionPane.showMessageDialog(contentPanel, ERROR_MESSAGE+"\n"+validRes, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
			result = false;
		}
		return result;
	}

}
