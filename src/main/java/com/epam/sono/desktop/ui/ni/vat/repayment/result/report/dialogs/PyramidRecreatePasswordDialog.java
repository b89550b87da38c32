/*
 * Re-runs the parent's credential check to allow re-creating a pyramid report, but on success only
 * sets a flag and closes instead of opening a report page. The constructor passes everything to
 * the parent, keeps its own copy of isConfirmation, and rebuilds the components. initListeners
 * replaces the parent's version and adds the same cancel and Caps Lock popup handling. Callers
 * read isCreationAllow after the dialog closes to decide whether to go ahead.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Dialog to confirm choice and enter user name and password to re-create pyramid
 * report.
 * 
 * @see PyramidPasswordDialog
 * 
 *
 */
@SuppressWarnings("serial")
public class PyramidRecreatePasswordDialog extends PyramidPasswordDialog {

	/**
	 * False until a confirm click passes the check; each click clears it before checking again.
	 */
	private boolean isAllow;
	/**
	 * The parent's flag is private, so this class keeps its own copy for the confirm listener
	 * below.
	 */
	private boolean isConfirmation;
	
	public PyramidRecreatePasswordDialog(RegistrationWindow parentWindow, boolean modal, long repaymentId, String rnn,
			long reportId, DateInterval reportPeriod, PyramidReportType reportType, boolean isConfirmation) {
		super(parentWindow, modal, repaymentId, rnn, reportId, isConfirmation);
		this.isConfirmation = isConfirmation;
		initComponents();
	}

	@Override
	protected void initListeners() {
		confirmButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				isAllow = false;
				// Starts as the wrong-credentials code, as in the parent: a missing record or
				// executor, empty stored credentials or a mismatch all end as ONE.
				int resultCode = ONE;
				String enteredLogin = loginField.getText();
				String enteredPassword = String.valueOf(passwordField.getPassword());
				// Shares the parent's cached auditRecord, so a record found once is not fetched
				// again.
				if (null == auditRecord) {
					if (isConfirmation) {
						VatConfirmation process = new VatRepaymentHelper().findConfirmation(repaymentId);
						if (null != process) {
							auditRecord = process.getAuditRecord();
						}
					} else {
						VatRepayment process = new VatRepaymentHelper().findRepayment(repaymentId);
						if (null != process) {
							auditRecord = process.getAuditRecord();
						}
					}
				}
				if (null != auditRecord && null != auditRecord.getExecutor()) {
				String login = auditRecord.getExecutor().getLogin();
				String password = auditRecord.getExecutor().getPassword();

				if (null != login && login.length() > 0 && null != password && password.length() > 0) {
					// The comparison is against the stored encrypted password and an exact login
					// match.
					String encryptedEnteredPassword = new VatRepaymentHelper().encryptPassword(enteredPassword);
						if (password.equals(encryptedEnteredPassword) && login.equals(enteredLogin)) {
							// A finished audit blocks re-creation even when the credentials are
							// correct.
							if (new VatRepaymentHelper().isAuditFinished(repaymentId)) {
								resultCode = TWO;
							} else {
								resultCode = 0;
							}
						}
					}
				}

				// On failure the dialog stays open and isAllow stays false.
				if (resultCode != 0) {
					String message = "";
					switch (resultCode) {
					case 1:
						message = bundle.getString(LABEL_WRONG);
						break;
					case 2:
						message = bundle.getString(LABEL_EXCEED);
						break;
					default:
						break;
					}
					JOptionPane optionPane = new JOptionPane(message,
							JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
					JDialog dialog = optionPane.createDialog(parentWindow.getMainFrame(), RegistrationWindowConst.TITLE_VAT_REPAYMENT);
					dialog.setAlwaysOnTop(true);
					dialog.setVisible(true);
				} else {
					// Success sets only this flag; no page is added and isPyramidOpened stays
					// false.
					isAllow = true;
					getDialog().dispose();
				}
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closing without a check leaves isAllow false.
				getDialog().dispose();
			}
		});
		
		passwordField.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				// Shows the Caps Lock warning on focus, exactly as the parent does.
				if (Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
					passwordFieldPopup = createPopup(passwordField);
					passwordFieldPopup.show();
				}

			}

			@Override
			public void focusLost(FocusEvent e) {				
				if (null != passwordFieldPopup) {
					passwordFieldPopup.hide();
					passwordFieldPopup = null;
				}
			}
		});

		passwordField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {				
				// Any key hides a visible popup; with no popup, pressing Caps Lock shows one.
				if (null != passwordFieldPopup) {
					passwordFieldPopup.hide();
					passwordFieldPopup = null;
					
				} else if (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK) {
					
					passwordFieldPopup = createPopup(passwordField);
					passwordFieldPopup.show();
				}
			}
		});
	}
	
	/**
	 * Read after the dialog closes; true only if the last confirm click passed.
	 */
	public boolean isCreationAllow() {
		return isAllow;
	}
	
	@Override
	protected String getLabelTitle() {
		return ROOT+"label.enter.username.and.password.for.recreate.report"; //$NON-NLS-1$
	}
}
