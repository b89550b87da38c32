/*
 * Asks for a login and password before opening a VAT repayment pyramid report, and opens the
 * report page only when they match the executor stored on the repayment's or confirmation's audit
 * record. The constructor loads the report's DTO once. The confirm listener fetches the audit
 * record on first use, checks the credentials and the audit state, and then either shows an error
 * box and stays open, or adds a supplier or customer pyramid page to the parent window and closes.
 * While Caps Lock is on, focus and key listeners show and hide a warning popup beside the password
 * field, kept in passwordFieldPopup. Callers read isPyramidOpened once the dialog is gone.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.VatAuditRecord;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.CustomerPyramid2009VatRepaymentPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.SupplierPyramid2009VatRepaymentPage;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.PyramidReportDialog;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Dialog to confirm choice and enter user name and password to open pyramid
 * report.
 * 
 * @see PyramidReportDialog
 * 
 *
 */
@SuppressWarnings("serial")
public class PyramidPasswordDialog extends PyramidReportDialog {
	private static final Logger LOG = Logger.getLogger(PyramidPasswordDialog.class);
	
	/**
	 * Picks the source of the audit record: findConfirmation when true, findRepayment when false.
	 */
	private boolean isConfirmation;	
	
	/**
	 * Result codes of a confirm click: ONE means wrong credentials, TWO means the audit is already
	 * finished, and 0 means access is granted.
	 */
	protected static final int ONE = 1;
	protected static final int TWO = 2;
	
	/**
	 * Prefix shared by every resource bundle key of this dialog and its subclass.
	 */
	protected static final String ROOT = "PyramidPasswordDialog."; //$NON-NLS-1$
	protected static final String LABEL_WRONG = ROOT+"label.login.and.password.wrong"; //$NON-NLS-1$
	protected static final String LABEL_EXCEED = ROOT + "label.login.and.password.exceed"; //$NON-NLS-1$
	
	private static final String TIP_TITLE = ROOT+"tip.title"; //$NON-NLS-1$
	private static final String TIP_WARNING = ROOT+"tip.warning"; //$NON-NLS-1$
	private static final String TIP_ADVICE = ROOT+"tip.advice"; //$NON-NLS-1$
	
	/**
	 * Pixels the Caps Lock popup is shifted right and down from the password field's top-left
	 * corner on screen.
	 */
	private static final int POPUP_OFFSET = 19;
	private static final int DIALOG_WIDTH = 450;
	private static final int DIALOG_HEIGHT = 200;
	
	
	protected long repaymentId;
	private String payerRnn;
	private Long reportId;
	/**
	 * Cached after the first lookup that finds a process; the subclass uses the same field.
	 */
	protected VatAuditRecord auditRecord;

	protected JTextField loginField;
	protected JPasswordField passwordField;

	protected RegistrationWindow parentWindow;

	/**
	 * Non-null only while the popup is on screen; every listener that hides it also sets it back
	 * to null.
	 */
	protected Popup passwordFieldPopup;
	
	/**
	 * Becomes true only when a confirm click passes the check and the report page is added.
	 */
	private boolean isPyramidOpened;
	
	private PyramidReportDto pyramidReport;

	public PyramidPasswordDialog(RegistrationWindow parentWindow, boolean modal, long repaymentId, String rnn,
			long reportId, boolean isConfirmation) {
		super(parentWindow.getMainFrame(), modal);
		initComponents();
		// The check runs after initComponents, so a negative ID fails once the components are
		// already built.
		if (repaymentId < 0) {
			throw new IllegalArgumentException("Repayment ID cannot be negative"); //$NON-NLS-1$
		}
		this.parentWindow = parentWindow;
		this.repaymentId = repaymentId;
		this.payerRnn = rnn;
		this.reportId = reportId;
		// Looks up a one-element list for reportId and takes its first entry; an empty result
		// would throw here.
		this.pyramidReport = new PyramidReportHelper().getPyramidReports(Arrays.asList(reportId)).get(0);
		isPyramidOpened = false;
		
		this.isConfirmation = isConfirmation;
	}

	@Override
	protected String createTitle() {
		return RegistrationWindowConst.TITLE_VAT_REPAYMENT;
	}

	@Override
	protected JPanel createContentPanel() {
		/**
		 * <pre>
		 * |--------------------------------------|
		 * |enter login and password for access to|
		 * |           pyramid report             |
		 * |            VAT repayment             |
		 * |         login: |_________|           |
		 * |      password: |_________|           |
		 * |--------------------------------------|
		 * </pre>
		 */
		JPanel contentPanel = createBoxPanel(BoxLayout.Y_AXIS);
		contentPanel.setBorder(CreatorUtil.createEmptyBorder(12));

		JPanel titlePanel = createBoxPanel(BoxLayout.X_AXIS);
		JLabel titleLabel = new JLabel(bundle.getString(getLabelTitle()), SwingConstants.CENTER);
		titlePanel.add(titleLabel);

		JPanel loginPanel = createBoxPanel(BoxLayout.X_AXIS);
		JLabel nameLabel = new JLabel(LOGIN_LABEL);
		loginPanel.add(nameLabel);

		loginPanel.add(Box.createHorizontalStrut(23));

		// The login field is pre-filled with the signed-in account's login; with no account, or an
		// empty login, it starts blank.
		String login = null;
		AccountLite currentAccount = SecurityContext.getInstance().getCurrentAccount();
		if (null != currentAccount) {
			login = currentAccount.getLogin();
		}
		loginField = new JTextField();
		if (null != login && login.length() > 0) {
			loginField.setText(login);
		}
		loginPanel.add(loginField);

		JPanel passwordPanel = createBoxPanel(BoxLayout.X_AXIS);
		JLabel passwordLabel = new JLabel(PASSWORD_LABEL);
		passwordPanel.add(passwordLabel);

		passwordPanel.add(Box.createHorizontalStrut(12));
		passwordField = new JPasswordField();
		passwordPanel.add(passwordField);

		contentPanel.add(titlePanel);
		contentPanel.add(Box.createVerticalStrut(12));
		contentPanel.add(loginPanel);
		contentPanel.add(Box.createVerticalStrut(12));
		contentPanel.add(passwordPanel);
		contentPanel.add(Box.createVerticalStrut(12));

		return contentPanel;
	}

	@Override
	protected JPanel createButtonsToolbar() {
		JPanel buttonsToolbar = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();
		confirmButton = createButtonUseResource("common.ok", null); //$NON-NLS-1$
		cancelButton = createButtonUseResource("common.cancel", null); //$NON-NLS-1$
		buttonsToolbar.add(confirmButton);
		buttonsToolbar.add(cancelButton);
		return buttonsToolbar;
	}

	/**
	 * Builds a three-row HTML table with yellow rows: a centred title, then the warning, then the
	 * advice, all taken from the bundle.
	 */
	private String createTooltipText() {
		String startRow = "<tr bgcolor='yellow'>"; //$NON-NLS-1$
		String startCell = "<td>"; //$NON-NLS-1$
		String startRowAndCell = "<tr bgcolor='yellow'><td>"; //$NON-NLS-1$
		String endCellAndRow = "</td></tr>";  //$NON-NLS-1$

		StringBuilder sb = new StringBuilder("<html><table cellpadding='7'>") //$NON-NLS-1$
				.append(startRow).append("<td align='center'>").append(bundle.getString(TIP_TITLE)).append(endCellAndRow) //$NON-NLS-1$
				.append(startRowAndCell).append(bundle.getString(TIP_WARNING)).append(endCellAndRow)
				.append(startRowAndCell).append(bundle.getString(TIP_ADVICE)).append(endCellAndRow).append("</table>"); //$NON-NLS-1$

		return sb.toString();
	}

	protected Popup createPopup(JTextField field) {
		JLabel popupContents = new JLabel(createTooltipText());

		popupContents.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));

		// Make popup appear at corner of component
		Point fieldLoc = field.getLocationOnScreen();
		// For example, a field at screen point (100, 200) puts the popup at (119, 219).
		fieldLoc.translate(POPUP_OFFSET, POPUP_OFFSET);

		// The popup is owned by the field; the caller must still call show.
		return PopupFactory.getSharedInstance().getPopup(field, popupContents, fieldLoc.x, fieldLoc.y);
	}

	@Override
	protected void initListeners() {		
		confirmButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LOG.debug(e.getSource());

				// Starts as the wrong-credentials code, so every failure path ends as ONE: no
				// process, no record, no executor, an empty stored login or password, or a
				// mismatch.
				int resultCode = ONE;
				String enteredLogin = loginField.getText();
				String enteredPassword = String.valueOf(passwordField.getPassword());
				// The lookup repeats on each click until it finds a process, after which the
				// cached record is reused.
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
					// The entered password is encrypted before the comparison, so the stored value
					// is the encrypted form; the login must match exactly, case included.
					String encryptedEnteredPassword = new VatRepaymentHelper().encryptPassword(enteredPassword);
						if (password.equals(encryptedEnteredPassword) && login.equals(enteredLogin)) {
							// Correct credentials still fail with TWO once the audit is finished;
							// only an unfinished audit gives 0.
							if (new VatRepaymentHelper().isAuditFinished(repaymentId)) {
								resultCode = TWO;
							} else {
								resultCode = 0;
							}
						}
					}
				}

				// On failure the error box is modal over the main frame and kept on top, and this
				// dialog stays open so the user can try again.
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
					isPyramidOpened = true;
					// BY_SUPPLIERS_2009 opens the supplier page, which also receives repaymentId;
					// every other type, null included, opens the customer page.
					if (PyramidReportType.BY_SUPPLIERS_2009.equals(pyramidReport.getReportType())) {
						parentWindow.add(new SupplierPyramid2009VatRepaymentPage(parentWindow, null, reportId,
						payerRnn, pyramidReport.getReportPeriod(), 2L, repaymentId));
					} else {
						parentWindow.add(new CustomerPyramid2009VatRepaymentPage(parentWindow, null, reportId,
								payerRnn, pyramidReport.getReportPeriod(), 2L));
					}
					// Closed only after the page is added, so a failed check never closes the
					// dialog.
					getDialog().dispose();
				}
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LOG.debug(e.getSource());
				getDialog().dispose();
			}
		});
		
		// Gaining focus with Caps Lock on shows the warning, and losing focus removes it.
		passwordField.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				if (Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
					passwordFieldPopup = createPopup(passwordField);
					passwordFieldPopup.show();
				}
			}

			@Override
			public void focusLost(FocusEvent e) {				
				// Focus can be lost when no popup was shown, hence the null check.
				if (null != passwordFieldPopup) {
					passwordFieldPopup.hide();
					passwordFieldPopup = null;
				}
			}
		});

		// Any key pressed while the popup is visible hides it; with no popup, pressing Caps Lock
		// shows it.
		passwordField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {				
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

	@Override
	protected int getWidth() {
		return DIALOG_WIDTH;
	}

	@Override
	protected int getHeight() {
		return DIALOG_HEIGHT;
	}
	
	/**
	 * Overridden by the re-create dialog to show its own title text.
	 */
	protected String getLabelTitle() {
		return ROOT+"label.enter.username.and.password.for.access.to.report"; //$NON-NLS-1$
	}

	public boolean isPyramidOpened() {
		return isPyramidOpened;
	}
}
