/*
 * Shows the VAT repayment search results as a sortable, single-selection table and runs the
 * follow-up actions on the selected row. The constructor keeps a copy of the search criteria,
 * builds the info panel and journals the view. createToolbar, createContextMenu and createPanel
 * then build the controls, and each row selection runs setButtonsCurrentState to show, hide or
 * enable actions from the row's status, its flags and the user's permissions. Each action reads
 * the selected row through getSelectedValue, calls VatRepaymentHelper, the delegate or a dialog,
 * writes the results back into the table model, records a journal entry through
 * fnoActionJournalDelegate and recomputes the button state. A row whose value at index -10 is
 * "027.00" takes a separate confirmation path in nearly every action, and a static flag shares
 * that choice across instances.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.model.registration.vat.VatRepaymentData;
import com.epam.sono.app.model.registration.vat.details.RepaymentInfo;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.registration.vat.AdditionalData;
import com.epam.sono.business.entity.registration.vat.AdditionalDataEnum;
import com.epam.sono.business.entity.registration.vat.AdditionalGain;
import com.epam.sono.business.entity.registration.vat.ConfirmationAdditionalGain;
import com.epam.sono.business.entity.registration.vat.DebitBalance;
import com.epam.sono.business.entity.registration.vat.ManualStop;
import com.epam.sono.business.entity.registration.vat.RecallRequirement;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.VatAuditRecord;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentSearchResultDto;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.ReflectionUsageException;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop.ui.ni.vat.SortedTableRegistrationController;
import com.epam.sono.desktop.ui.ni.vat.repayment.AdditionalDataDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.CompletionTermDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.DebitBalanceDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.DialogStatus;
import com.epam.sono.desktop.ui.ni.vat.repayment.SubmittedSumDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.SubmittedSumStatus;
import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.CloseListener;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.details.VatRepaymentDataPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.details.confirm.VatConfirmationConfirmPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.details.confirm.VatRepaymentConfirmPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.journal.VatConfirmationProcessJournalPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.journal.VatRepaymentProcessJournalPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.process.VatRepaymentProcessPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.CustomerPyramid2009VatRepaymentPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.SupplierPyramid2009VatRepaymentPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs.PyramidPasswordDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs.PyramidRecreatePasswordDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZActivateModuleEvent;
import com.epam.sono.desktop2.api.event.ZActivateModuleListener;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.VatRepaymentNotificationsFNODocIds;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.core.table.renderers.DateCellRenderer;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.notification.ni.NotificationNIModule;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;
import com.epam.sono.desktop2.modules.vat.VatModule;
import com.epam.sono.desktop2.modules.vat.repayment.AssignmentRightDialog;
import com.epam.sono.desktop2.modules.vat.repayment.ManualStopDialog;
import com.epam.sono.desktop2.modules.vat.repayment.RecallRequirementDialog;
import com.epam.sono.desktop2.modules.vat.repayment.VatRepPyramidDialog;
import com.epam.sono.desktop2.modules.vat.repayment.simplified.SimplifiedData;
import com.epam.sono.desktop2.modules.vat.repayment.simplified.SimplifiedDataPageController;
import com.epam.sono.desktop2.modules.vat.repayment.simplified.TaxObligationDataPageController;
import com.epam.sono.desktop2.modules.vat.repayment.simplified.TaxObligationListPageController;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.apache.log4j.Logger;

/**
 * Row values live in VatRepaymentResultTableModel and are reached by column index through
 * getSelectedValue. Indices 0 and up and negative indices such as -1 (process id), -2 (repayment
 * status) and -21 (confirmation status) both appear. The private getSelected* helpers wrap the
 * most common ones, and setValueAt calls on the model use the same indices to write results back.
 */
public class VatRepaymentResultPage extends SortedTableRegistrationController<VatRepaymentResultTableModel> {

	/**
	 * Gets debug warnings when a selected status or id is null, and info lines recording dialog
	 * data before and after editing and the records returned by processing.
	 */
	private static final Logger LOG = Logger.getLogger(VatRepaymentResultPage.class);
	
	/**
	 * This field is static, so every page instance shares one value. The last constructor or row
	 * selection to run sets it, and isVatConfirmationResultPage reports that value. The toolbar,
	 * the menu labels and changeCompletionTerm read this field. Most
	 * other actions re-read column -10 of the selected row instead.
	 */
	private static boolean isVatConfirmation;
	
	/**
	 * Handed to setColumnsWidths in createPanel. It has 17 entries, one per column position from
	 * the left, so adding or removing a model column means adjusting this array as well.
	 */
	private static final int[] COLUMNS_WIDTHS = new int[] {  
		90, 90, 160, 160, 120, 120, 120, 80, 130, 130, 160, 40, 50, 80, 90, 120, 50 
		};
	
	/**
	 * Subtracted from the default font size of the search-parameter text in createInfoPanel.
	 */
	private static final int TWO = 2; 
	/**
	 * Padding for the info panel border, the left and right edges of the footer toolbar, and the
	 * last argument of the FractionCellRenderer used for BigDecimal cells.
	 */
	private static final int INDENT = 4;
	/**
	 * Top and bottom padding of the footer toolbar that holds the print and export buttons.
	 */
	private static final int SMALL_INDENT = 2;
	private static final int EMPTY_BORDER_EDGE_INDENT = 4;
	
	/**
	 * setButtonsCurrentState compares the mode returned by delegate.getVatRepaymentModeById with
	 * this value. In mode 1 the row's column 10 must equal one of the current account's department
	 * names. In any other mode it must appear in the tax org name set.
	 */
	private static final Integer VAT_REPAYMENT_MODE_BEFORE_PATCH = 1; // constants to check repayment modes
	/**
	 * Prefix of the report parameter keys built by print, giving COL_NAME_0, COL_NAME_1 and so on,
	 * one per model column name.
	 */
	private static final String COL_NAME = "COL_NAME_";
	// controls
	private JButton printButton;
	
	// interface elements
	private ZwButton journalButton;
	/**
	 * Its tooltip, like the confirm menu item label, takes the confirmation variant when the
	 * static flag is set at the moment the toolbar is built. Later selections do not change the
	 * text.
	 */
	private ZwButton confirmedDataButton;
	/**
	 * Added to the toolbar only when the static flag is false at build time.
	 * setButtonsCurrentState still sets its state either way.
	 */
	private ZwButton processedDataButton;
	/**
	 * Shown only while the selected row carries a supplier pyramid report id at index -3.
	 */
	private ZwButton reportPyramidButton;
	/**
	 * Shown only while the selected row carries a customer pyramid report id at index -15.
	 */
	private ZwButton reportCustomerPyramidButton;
	/**
	 * Registered with the NotificationNIModule as an interaction source. Clicking it sends that
	 * module the document ids found for the selected process. setButtonsCurrentState never changes
	 * it, so only setButtonsInitialState can disable it after creation.
	 */
	private ZwButton notificationButton;
	/**
	 * Visible for repayment rows in the processed or confirmed statuses, and only for users
	 * holding R_VAT_REPAY_RETURN.
	 */
	private ZwButton repaymentDataButton;
	/**
	 * Requires a FORM_300_ACCEPTED or FORM_027_VALID_SUM_ACCEPTED row with no additional data
	 * status yet, the permission, and the responsibility flag at index -16.
	 */
	private ZwButton additionalInfoButton;
	/**
	 * Requires accepted additional data and an empty debit balance in column 7, together with the
	 * permission and the responsibility flag.
	 */
	private ZwButton debitBalanceButton;
	private ZwButton taxObligationButton;
	/**
	 * Follows the enabled state of taxObligationButton, so the two appear and disappear together.
	 */
	private ZwButton subdivisionsButton;
	private ZwButton simplifiedDataButton;
	private ZwButton recallRequirementDataButton;
	private ZwButton assignmentRightButton;
	private ZwButton createPyramidReportButton;
	/**
	 * Shown only for non-simplified, non-pilot repayment rows whose result DTO still allows a
	 * change. A successful change clears that permission on the DTO, which hides the button.
	 */
	private ZwButton completionTermButton;
	/**
	 * Created with the toolbar but placed in the footer by createPanel, beside printButton.
	 */
	private JButton  saveResultsXlsButton;
	private ZwButton submittedSumButton;
	/**
	 * Needs one of nine stoppable repayment statuses, a non-simplified row and R_VAT_MANUAL_STOP.
	 */
	private ZwButton manualStopButton;

	// menu items
	private JPopupMenu contextMenu;
	/**
	 * The menu items mirror the toolbar actions. Once contextMenu exists, setButtonsCurrentState
	 * enables or disables them, but unlike the buttons it never hides them.
	 */
	private JMenuItem confirmDataItem;
	private JMenuItem processedDataItem;
	private JMenuItem reportPyramidItem;
	private JMenuItem reportCustomerPyramidItem;
	private JMenuItem repaymentDataItem;
	private JMenuItem debitBalanceItem;
	private JMenuItem additionalInfoItem;
	/**
	 * Opens the subdivision list page, as subdivisionsButton does, not the tax obligation details
	 * that taxObligationButton opens.
	 */
	private JMenuItem taxObligationItem;
	private JMenuItem simplifiedDataItem;
	/**
	 * A ZwMenuItem rather than a plain JMenuItem, so it can fire interaction events to the
	 * notification module. The popup receives its wrapped component.
	 */
	private ZwMenuItem notificationItem;
	private JMenuItem journalItem;
	private JMenuItem createPyramidItem;
	private JMenuItem recallRequirementItem;
	/**
	 * Opens the operation log page through VatModule. It is disabled for pilot rows.
	 */
	private JMenuItem viewLogPageItem;
	private JMenuItem completionTermItem;
	private JMenuItem manualStopItem;
	private JMenuItem submittedSumItem;
	
	// model attributes
	private VatRepaymentData searchData;
	/**
	 * Window that receives the detail, journal, process and report pages this page opens. It also
	 * owns the pyramid password and recreation dialogs.
	 */
	private RegistrationWindow alternateWindow;
	// parent is needed to be able to close the current tab
	private RegistrationWindow parent;
	/**
	 * Department code of the account logged in when the page was built, read once.
	 * setButtonsCurrentState relaxes the pyramid creation rule when it equals "0101".
	 */
	private String inspectorKno;
	/**
	 * Reassigned by each print call to the Kazakh or Russian template path, depending on the
	 * default locale.
	 */
	private String reportDefinitionFile;
	/**
	 * Holds the CloseListener registrations that onClose notifies through fireCloseListener.
	 */
	private EventListenerList eventList = new EventListenerList();
	/**
	 * Singleton used for permission checks and for the current account id written into each
	 * journal entry.
	 */
	private SecurityContext securityContext = SecurityContext.getInstance();
	/**
	 * Writes journal entries for views, saves, edits and prints. Row actions pick
	 * savePyramidActionForConfirmation for "027.00" rows and savePyramidAction otherwise, while
	 * print uses savePyramidAction unconditionally.
	 */
	private FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
	/**
	 * Supplies tax org names, the isNd flag, process modes and audit records, and carries out the
	 * manual stop.
	 */
	private VatRepaymentDelegate delegate = new VatRepaymentDelegateImpl();

	/**
	 * EventListenerList keeps duplicates, so a listener added twice is notified twice and needs
	 * two removals.
	 */
	public void addCloseListener(CloseListener listener) {
		eventList.add(CloseListener.class, listener);
	}

	/**
	 * Removes one registration of the listener. A listener that was never added is ignored.
	 */
	public void removeCloseListener(CloseListener listener) {
		eventList.remove(CloseListener.class, listener);
	}
	
	/**
	 * Calls onClose on each registered listener in the order getListeners returns them. An
	 * exception from one listener stops the rest.
	 */
	private void fireCloseListener() {
		for (CloseListener l : eventList.getListeners(CloseListener.class)) {
			l.onClose();
		}
	}

	/**
	 * The caller's criteria object loads the table model, and a separate VatRepaymentData instance
	 * becomes this page's own criteria for the description text, journal entries and print
	 * parameters.
	 */
	public VatRepaymentResultPage(RegistrationWindow parent,
			RegistrationWindow alternateWindow, VatRepaymentData searchData) {
		// The model is built and loaded from the caller's searchData before any field of this
		// instance is assigned.
		super(parent, VatRepaymentResultTableModel.createModel(new VatRepaymentHelper(searchData)));
		// Sets the shared static flag from whatever row is selected once the base constructor has
		// finished. The value then applies to every open page.
		isVatConfirmation = "027.00".equals(getSelectedValue(-10));
		this.parent = parent;
		this.alternateWindow = alternateWindow;
		// A fresh object is the target of the property copy below, so this page's criteria are a
		// separate instance unless the copy fails.
		this.searchData = new VatRepaymentData();
		
		inspectorKno = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
		
		try {
			BeanUtils.copyProperties(searchData, this.searchData, null);
		} catch (ReflectionUsageException e) {
			// If BeanUtils.copyProperties throws ReflectionUsageException, the page falls back to
			// holding the caller's criteria object itself.
			this.searchData = searchData;
		}
		
		// createInfoPanel reads this.searchData, so it must run after the assignment and fallback
		// above.
		getPanel().add(BorderLayout.NORTH, createInfoPanel());
		// The initial view is journaled with the caller's criteria. It goes to the confirmation
		// journal when the flag computed above is set.
		if (isVatConfirmation) {
			fnoActionJournalDelegate.savePyramidActionForConfirmation(searchData.getRnn(), searchData.getIinBin(),
					PyramidActionType.VIEW_VAT_PROCESSES_RESET, null, null, null, null,
					securityContext.getCurrentAccount().getId(), searchData.getDescription());
		} else {
			fnoActionJournalDelegate.savePyramidAction(searchData.getRnn(), searchData.getIinBin(),
					PyramidActionType.VIEW_VAT_PROCESSES_RESET, null, null, null, null,
					securityContext.getCurrentAccount().getId(), searchData.getDescription());
		}
	}

	/**
	 * Nothing to load here. The rows come from the model built in the call to super.
	 */
	@Override
	protected void initData() {
		// No initialization required
	}

	@Override
	protected String createTitle() {
		return VatRepaymentResultPageConst.LABEL_TITLE;
	}

	/**
	 * Creates all the action buttons and wires each to its handler. It also applies the permission
	 * checks that need no selected row and lays the toolbar out left to right. printButton and
	 * saveResultsXlsButton are created here but placed in the footer by createPanel, which
	 * therefore relies on this method having run first.
	 */
	@Override
	protected JPanel createToolbar() {
		// Icon-only button. Its handler prints all rows of the model, not just the selected one.
		printButton = ComponentFactory.getButtonComponentFactory().createButton(
				"",
				"printer.png"
		);
		printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				print();
			}
		});

		saveResultsXlsButton = ComponentFactory.getButtonComponentFactory().createButton(
				VatRepaymentResultPageConst.BUTTON_RESULTS_EXPORT,
				"page_save.png"
		);
		// The export is journaled only when the save dialog returns 1. The journal kind follows
		// the selected row's index -10 value, not the static flag.
		saveResultsXlsButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				if (SaveResultDialog.showSaveDialog(getParent().getMainFrame(), getModel()) == 1) {
					if ("027.00".equals(getSelectedValue(-10))) {
						fnoActionJournalDelegate.savePyramidActionForConfirmation(null, null, PyramidActionType.SAVE_VAT_PROCESSES_RESET,
								null, null, null, null, securityContext.getCurrentAccount().getId(), " " + searchData.getDescription());
					} else {
						fnoActionJournalDelegate.savePyramidAction(null, null, PyramidActionType.SAVE_VAT_PROCESSES_RESET,
								null, null, null, null, securityContext.getCurrentAccount().getId(), " " + searchData.getDescription());
					}
				}
			}
		});
		
		// Interface elements
		journalButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/go_viewing_data.png");
		journalButton.getJComponent().setToolTipText(VatRepaymentResultPageConst.BUTTON_JOURNAL);
		CreatorUtil.fitSizeforButton((JButton) journalButton.getJComponent());
		// The permission check sets the initial state. setButtonsCurrentState never touches this
		// button, so afterwards only setButtonsInitialState can disable it.
		journalButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOG_ACTION));
		journalButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openVatRepaymentJournal();
			}
		});

		confirmedDataButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/accept-icon.png");
		// The text is chosen from the static flag as it stands at build time. Later row selections
		// update the flag but not this tooltip.
		confirmedDataButton.getJComponent().setToolTipText(isVatConfirmation ? VatRepaymentResultPageConst.BUTTON_CONFIRMATION_CONFIRMED_DATA : VatRepaymentResultPageConst.BUTTON_CONFIRMED_DATA);
		CreatorUtil.fitSizeforButton((JButton) confirmedDataButton.getJComponent());
		confirmedDataButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOOK_VALUES_APPROVE));
		confirmedDataButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showConfirmPage();
			}
		});

		// No permission gate. setButtonsCurrentState shows it for any non-pilot row.
		processedDataButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/process-accept-icon.png");
		processedDataButton.getJComponent().setToolTipText(VatRepaymentResultPageConst.BUTTON_PROCESSED_DATA);
		CreatorUtil.fitSizeforButton((JButton) processedDataButton.getJComponent());
		processedDataButton.addActionListener(new ActionListener() {
			// Opens the process page for the selected row in alternateWindow, passing that row's
			// id, rnn and whether its index -10 value is "027.00".
			public void actionPerformed(ActionEvent arg0) {
				alternateWindow.add(new VatRepaymentProcessPage(alternateWindow,
						getSelectedRepaymentProcessId(),
						getSelectedRepaymentRnn(),
						"027.00".equals(getSelectedValue(-10))));
			}
		});

		// Opens the supplier pyramid report through viewPyramidReport, which may ask for a
		// password first.
		reportPyramidButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/pyramid.png");
		reportPyramidButton.getJComponent().setToolTipText(VatRepaymentResultPageConst.BUTTON_REPORT_PYRAMID);
		CreatorUtil.fitSizeforButton((JButton) reportPyramidButton.getJComponent());
		reportPyramidButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewPyramidReport();
			}
		});

		// Opens the customer pyramid report through viewCustomerPyramidReport, keyed on the
		// customer report id at index -15.
		reportCustomerPyramidButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/pyramid2.png");
		reportCustomerPyramidButton.getJComponent().setToolTipText(VatRepaymentResultPageConst.BUTTON_CUSTOMER_REPORT_PYRAMID);
		CreatorUtil.fitSizeforButton((JButton) reportCustomerPyramidButton.getJComponent());
		reportCustomerPyramidButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewCustomerPyramidReport();
			}
		});

		notificationButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/email_open.png");
		notificationButton.getJComponent().setToolTipText(VatRepaymentResultPageConst.BUTTON_NOTIFICATION);
		CreatorUtil.fitSizeforButton((JButton) notificationButton.getJComponent());
		// The notification module is looked up once, here, and registered to receive the
		// interaction fired by the click handler below.
		notificationButton.addInteractionListener((NotificationNIModule) ModuleManager.getInstance()
				.getModule(NotificationNIModule.staticName()));
		notificationButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Document ids come from the confirmation lookup or the repayment lookup, chosen
				// by the selected row's index -10 value. They reach the module wrapped in
				// VatRepaymentNotificationsFNODocIds.
				List<Long> regNums;
				if ("027.00".equals(getSelectedValue(-10))) {
					regNums = new VatRepaymentHelper().findFnoDocIdsByVatConfirmationId(getSelectedRepaymentProcessId());
				} else {
					regNums = new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(getSelectedRepaymentProcessId());
				}
				ZInteractionEvent event = new ZInteractionEvent(notificationButton,
						new VatRepaymentNotificationsFNODocIds(regNums));
				notificationButton.fireInteraction(event);
			}
		});

		repaymentDataButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/gold-bullion-icon.png");
		repaymentDataButton.getJComponent().setToolTipText(VatRepaymentResultPageConst.BUTTON_REPAYMENT_DATA);
		CreatorUtil.fitSizeforButton((JButton) repaymentDataButton.getJComponent());
		// The permission sets the starting state, and row selection later adds the
		// processed-status condition.
		repaymentDataButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_RETURN));
		repaymentDataButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Opens the repayment data page for the selected process, flagged as a
				// confirmation when the row's index -10 value is "027.00".
				alternateWindow.add(new VatRepaymentDataPage(alternateWindow,
						getSelectedRepaymentProcessId(),
						"027.00".equals(getSelectedValue(-10))));
			}
		});

		additionalInfoButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/more_search.png");
		additionalInfoButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.BUTTON_ADDITIONAL_INFO));
		CreatorUtil.fitSizeforButton((JButton) additionalInfoButton.getJComponent());
		// Starting state from R_VAT_REPAY_ADDITIONAL_DATA. setButtonsCurrentState later also needs
		// the responsibility flag and a row without additional data status.
		additionalInfoButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_ADDITIONAL_DATA));
		additionalInfoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showAdditionalInfoDialog();
			}
		});

		debitBalanceButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button("", "/coins-icon.png");
		debitBalanceButton.getJComponent().setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.BUTTON_DEBIT_BALANCE));
		CreatorUtil.fitSizeforButton((JButton) debitBalanceButton.getJComponent());
		// Starting state from R_VAT_REPAY_DEBIT_BALANCE. On selection the row must also have
		// accepted additional data and an empty column 7.
		debitBalanceButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_DEBIT_BALANCE));
		debitBalanceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDebitBalanceDialog();
			}
		});

		taxObligationButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/personal-loan-icon.png");
		taxObligationButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.BUTTON_TAX_OBLIGATION));
		CreatorUtil.fitSizeforButton((JButton) taxObligationButton.getJComponent());
		// Shows the tax obligation details of the selected process. It is gated by the
		// view-journal permission here and, on selection, also by the simplified flag at index -6.
		taxObligationButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL));
		taxObligationButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showDetailsData();
			}
		});

		subdivisionsButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/coal-power-plant-icon.png");
		subdivisionsButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.BUTTON_TAX_OBLIGATION_SUBDIVISION));
		CreatorUtil.fitSizeforButton((JButton) subdivisionsButton.getJComponent());
		// Uses the same permission as the tax obligation button but opens the subdivision list
		// page instead of the details page.
		subdivisionsButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL));
		subdivisionsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showSubdivisionPage();
			}
		});

		simplifiedDataButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/competitors-icon.png");
		simplifiedDataButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.BUTTON_SIMPLIFIED_DATA));
		CreatorUtil.fitSizeforButton((JButton) simplifiedDataButton.getJComponent());
		// Opens the simplified data page assembled from the selected row. It is shown only for
		// simplified rows with R_VAT_REPAY_SIMPLIFIED.
		simplifiedDataButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_SIMPLIFIED));
		simplifiedDataButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showSimplifiedDataPage();
			}
		});

		recallRequirementDataButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/Actions-edit-clear-list-icon.png");
		recallRequirementDataButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.RECALL_REQUIREMENT_BUTTON));
		CreatorUtil.fitSizeforButton((JButton) recallRequirementDataButton.getJComponent());
		// On selection this also needs an allowed status, a matching department, a non-negative
		// column 14 and the responsibility flag.
		recallRequirementDataButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_RECALL_REQUIREMENT));
		recallRequirementDataButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showRecallRequirementPage();
			}
		});
		
		manualStopButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/page_delete.png");
		manualStopButton.getJComponent().setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_STOP_BUTTON));
		CreatorUtil.fitSizeforButton((JButton) manualStopButton.getJComponent());
		manualStopButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_MANUAL_STOP));
		manualStopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showManualStopDialog();
			}
		});
		
		assignmentRightButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/Actions-contact-new-icon.png");
		assignmentRightButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.ASSIGNMENT_RIGHT_BUTTON));
		CreatorUtil.fitSizeforButton((JButton) assignmentRightButton.getJComponent());
		// No permission gate. setButtonsCurrentState shows it for any simplified row, and
		// confirming its dialog closes the current tab.
		assignmentRightButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showAssignmentRightButtonPage();
			}
		});

		createPyramidReportButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/Places-favorites-icon.png");
		createPyramidReportButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.PYRAMID_REPORT_CREATION_BUTTON));
		CreatorUtil.fitSizeforButton((JButton) createPyramidReportButton.getJComponent());
		// No permission gate here. checkPyramidReportCreation decides between creating directly
		// and asking for a password.
		createPyramidReportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				checkPyramidReportCreation();
			}
		});

		completionTermButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/page_edit.png");
		completionTermButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_COMPLETION_DIALOG_PROLONGATION));
		CreatorUtil.fitSizeforButton((JButton) completionTermButton.getJComponent());
		// Opens the completion term dialog. Only the values 155 and 30 are then applied.
		completionTermButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeCompletionTerm();
			}
		});
		
		submittedSumButton = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.button("", "/submitted_sum.png");
		submittedSumButton.getJComponent()
				.setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_NAME));
		CreatorUtil.fitSizeforButton((JButton) submittedSumButton.getJComponent());
		// Opens the submitted sum dialog, shown for pilot rows in FORM_300_PROCESSED with isNd set
		// and for simplified rows in REDUCTIVE_CONFIRMED.
		submittedSumButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showSubmittedSumDialog();
			}
		});
		
		// The order of the adds is the on-screen order from left to right. The processed data
		// button is left out when the static flag marks a confirmation page.
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		toolbar.add(taxObligationButton.getJComponent());
		toolbar.add(subdivisionsButton.getJComponent());
		toolbar.add(journalButton.getJComponent());
		toolbar.add(confirmedDataButton.getJComponent());
		if (!isVatConfirmation) {
			toolbar.add(processedDataButton.getJComponent());
		}
		toolbar.add(reportPyramidButton.getJComponent());
		toolbar.add(reportCustomerPyramidButton.getJComponent());
		toolbar.add(createPyramidReportButton.getJComponent());
		toolbar.add(notificationButton.getJComponent());
		toolbar.add(repaymentDataButton.getJComponent());
		toolbar.add(additionalInfoButton.getJComponent());
		toolbar.add(debitBalanceButton.getJComponent());
		toolbar.add(simplifiedDataButton.getJComponent());
		toolbar.add(recallRequirementDataButton.getJComponent());
		toolbar.add(assignmentRightButton.getJComponent());
		toolbar.add(completionTermButton.getJComponent());
		toolbar.add(manualStopButton.getJComponent());
		toolbar.add(submittedSumButton.getJComponent());

		// Equalizes the button heights before the initial state pass.
		CreatorUtil.makeSameHeight(toolbar);
		// Runs last so that the nothing-found check can override the permission-based states set
		// above.
		setButtonsInitialState();
		return toolbar;
	}

	/**
	 * Disables each of the page's buttons, print and export included, when the search found no
	 * rows. Otherwise it leaves the permission-based states from createToolbar until a row is
	 * selected.
	 */
	private void setButtonsInitialState() {
		if (isNothingFound()) {
			printButton.setEnabled(false);
			this.saveResultsXlsButton.setEnabled(false);
			confirmedDataButton.setEnabled(false);
			processedDataButton.setEnabled(false);
			reportPyramidButton.setEnabled(false);
			reportCustomerPyramidButton.setEnabled(false);
			repaymentDataButton.setEnabled(false);
			notificationButton.setEnabled(false);
			debitBalanceButton.setEnabled(false);
			additionalInfoButton.setEnabled(false);
			taxObligationButton.setEnabled(false);
			subdivisionsButton.setEnabled(false);
			simplifiedDataButton.setEnabled(false);
			journalButton.setEnabled(false);
			recallRequirementDataButton.setEnabled(false);
			createPyramidReportButton.setEnabled(false);
			assignmentRightButton.setEnabled(false);
			completionTermButton.setEnabled(false);
			manualStopButton.setEnabled(false);
			submittedSumButton.setEnabled(false);
		}
	}

	/**
	 * Recomputes the shared confirmation flag and then decides which actions apply to the selected
	 * row. Each ZwButton is enabled and shown only when its condition holds. The menu items, if
	 * the menu exists, are only enabled or disabled. Conditions combine the row's status, its
	 * simplified (-6) and pilot (-20) flags, the delegate's isNd flag, permissions and the
	 * responsibility flag (-16). It runs on each selection and again after each action that
	 * changes the row.
	 */
	private void setButtonsCurrentState() {
		isVatConfirmation = "027.00".equals(getSelectedValue(-10));
		boolean isDebitBalance = false;
		boolean isAdditionalInfo = false;
		boolean isForm332Processed = false;
		boolean isRecallRequirement = false; 
		boolean isRepaymentModeCorrect = false;
		boolean changeCompletionTermAllowed = false;
		// Fetched on each call in the language of the default locale. It is consulted only by the
		// repayment mode check when the mode is not 1.
		Set<String> taxOrgsNames = delegate.getTaxOrgNames(LocaleUtil.defaultLocaleIsKazakh());
		// Computed for both kinds of row. The repayment branch recomputes the same two values.
		boolean isPyramidFormed = getSelectedPyramidReportId() != null;
		boolean isCustomerPyramidFormed = getSelectedCustomerPyramidReportId() != null;
		boolean isSimplified = Boolean.TRUE.equals(getSelectedValue(-6));
		// Never set to false in this method, so processedDataButton depends on the pilot flag
		// alone.
		boolean is302Process = true;
		// Column 7 holds the debit balance. A null value means no balance has been entered, which
		// is what the debit balance action requires.
		BigDecimal debit = (BigDecimal) getSelectedValue(7);
		boolean isCreatePyramid = false;
		boolean isStoppable = false;
		boolean isSubmittedSum = false;
		
		// Stays null for confirmation rows, which use the department name comparison without a
		// mode.
		Integer mode = null;
		boolean isNd =  delegate.isNd();
		boolean isPilot = Boolean.TRUE.equals(getSelectedValue(-20));
		
		// For confirmation rows the debit balance, additional info and recall actions all need
		// status FORM_027_VALID_SUM_ACCEPTED. The completion term, manual stop and submitted sum
		// flags stay false in this branch.
		if (isVatConfirmation) {
			// The debit balance becomes editable once the additional data status at index -12 is
			// ACCEPTED and column 7 is still empty.
			isDebitBalance = getSelectedConfirmationStatus().compareTo(VatConfirmationStatus.FORM_027_VALID_SUM_ACCEPTED) == 0
					&& getSelectedValue(7) == null
					&& AdditionalDataEnum.ACCEPTED.equals(getSelectedValue(-12));
			// Additional info applies only before any additional data status exists, and only when
			// the delegate reports isNd.
			isAdditionalInfo = getSelectedConfirmationStatus().compareTo(VatConfirmationStatus.FORM_027_VALID_SUM_ACCEPTED) == 0
					&& getSelectedValue(-12) == null
					&& delegate.isNd();
			// Column 10 must equal the Russian or the official name of the current account's tax
			// department.
			isRepaymentModeCorrect = getSelectedValue(10)
					.equals(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentRusName())
					|| getSelectedValue(10)
							.equals(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentOfficalName());
			// Example: an accepted status, a matching department and a column 14 value of 5 give
			// true. A column 14 value of -1 makes checkCompletionTerm return false.
			isRecallRequirement = getSelectedConfirmationStatus().compareTo(VatConfirmationStatus.FORM_027_VALID_SUM_ACCEPTED) == 0
					&& isRepaymentModeCorrect
					&& checkCompletionTerm();
			// With department code "0101", a positive debit and status REPORT_PYRAMID_COMPLETED or
			// REPORT_PYRAMID_DOING are enough. Any other code needs REPORT_PYRAMID_DOING and no
			// supplier or customer report id yet. Example: debit 250 and REPORT_PYRAMID_COMPLETED
			// give true only for "0101".
			if (inspectorKno.equals("0101")) {
				isCreatePyramid = (debit != null && debit.compareTo(new BigDecimal(0)) > 0
						&& (getSelectedConfirmationStatus().equals(VatConfirmationStatus.REPORT_PYRAMID_COMPLETED)
								|| getSelectedConfirmationStatus().equals(VatConfirmationStatus.REPORT_PYRAMID_DOING)));
			} else {
				isCreatePyramid = (debit != null && debit.compareTo(new BigDecimal(0)) > 0
						&& getSelectedConfirmationStatus().equals(VatConfirmationStatus.REPORT_PYRAMID_DOING))
						&& getSelectedCustomerPyramidReportId() == null && getSelectedPyramidReportId() == null;
			}

		} else {
			// Repayment rows need an index -10 value of "300.00", status FORM_300_ACCEPTED, an
			// empty column 7 and ACCEPTED additional data. The last clause reduces to "not pilot,
			// or isNd", so a pilot row qualifies only when isNd is set.
			isDebitBalance = "300.00".equals(getSelectedValue(-10))
					&& getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_300_ACCEPTED) == 0
					&& getSelectedValue(7) == null
					&& AdditionalDataEnum.ACCEPTED.equals(getSelectedValue(-12))
					&& (!isPilot || (isPilot && isNd));
			// The last clause admits simplified rows without isNd, pilot rows with isNd, and rows
			// that are neither. A simplified, non-pilot row when isNd is true is excluded.
			isAdditionalInfo = "300.00".equals(getSelectedValue(-10))
					&& getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_300_ACCEPTED) == 0
					&& getSelectedValue(-12) == null
					&& ((isSimplified && !isNd) || (isPilot && isNd) || (!isSimplified && !isPilot));
			// Eight statuses, from FORM_332_PROCESSED through VAT_SUM_CONFIRMED_RETURN, enable the
			// repayment data view.
			isForm332Processed = getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_332_PROCESSED) == 0
				|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.SUM_CONFIRMED_FULLY) == 0
				|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.SUM_CONFIRMED_PARTLY) == 0
				|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_332_PROCESSED_AGAIN) == 0
				|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.MANUAL_STOP) == 0
				|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.REDUCTIVE_CONFIRMED) == 0
				|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.VAT_SUM_CONFIRMED_PARTLY) == 0
				|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN) == 0;
			isPyramidFormed = getSelectedPyramidReportId() != null;
			isCustomerPyramidFormed = getSelectedCustomerPyramidReportId() != null;
			is302Process = true;
			mode = delegate.getVatRepaymentModeById(getSelectedRepaymentProcessId());
			// Mode 1 compares column 10 with the account's department names, as the confirmation
			// branch does. Any other mode accepts any name found in taxOrgsNames.
			isRepaymentModeCorrect = 
					(mode.equals(VAT_REPAYMENT_MODE_BEFORE_PATCH) ? 
							getSelectedValue(10).equals(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentRusName())
							 ||
							getSelectedValue(10).equals(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentOfficalName())
							 : taxOrgsNames.contains(getSelectedValue(10)));
			// && binds tighter than ||, so FORM_300_PROCESSED counts only for simplified or pilot
			// rows, while the other three statuses count for any row. All of them then need a
			// matching department and a column 14 value that is not negative. Example: a plain
			// FORM_300_PROCESSED row gives false.
			isRecallRequirement = (getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_300_ACCEPTED) == 0
					|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.VAT_WAIT_FORM_333_SIMPLE) == 0
					|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.VAT_WAIT_FORM_333_PILOT) == 0 
					|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_300_PROCESSED) == 0  && (isSimplified || isPilot))
					&& isRepaymentModeCorrect
					&& checkCompletionTerm();
			// Same department rule as for confirmations, except that simplified and pilot rows are
			// excluded entirely.
			if (inspectorKno.equals("0101")) {
				isCreatePyramid = (!isSimplified && !isPilot && debit != null && debit.compareTo(new BigDecimal(0)) > 0
						&& (getSelectedRepaymentStatus().equals(VatRepaymentStatus.REPORT_PYRAMID_COMPLETED)
								|| getSelectedRepaymentStatus().equals(VatRepaymentStatus.REPORT_PYRAMID_DOING)));
			} else {
				isCreatePyramid = (!isSimplified && !isPilot && debit != null && debit.compareTo(new BigDecimal(0)) > 0
						&& getSelectedRepaymentStatus().equals(VatRepaymentStatus.REPORT_PYRAMID_DOING))
						&& getSelectedCustomerPyramidReportId() == null && getSelectedPyramidReportId() == null;
			}
			// Index -17 holds the row's VatRepaymentSearchResultDto. changeCompletionTerm clears
			// this flag on it after a successful change.
			changeCompletionTermAllowed = !isSimplified && !isPilot && 
					((VatRepaymentSearchResultDto) getSelectedValue(-17)).isChangeCompletionTermAllowed();
			// Nine statuses make the row stoppable. The button additionally needs a non-simplified
			// row and the manual stop permission.
			isStoppable = (getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_302_ACCEPTED) == 0
					        || getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_300_ACCEPTED) == 0
					        || getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_302_PROCESSED) == 0
							|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.FORM_300_PROCESSED) == 0
							|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.REPORT_PYRAMID_DOING) == 0
							|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.REPORT_PYRAMID_COMPLETED) == 0
							|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.SUM_CONFIRMED_FULLY) == 0
							|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.SUM_CONFIRMED_PARTLY) == 0
							|| getSelectedRepaymentStatus().compareTo(VatRepaymentStatus.SUM_NOT_CONFIRMED) == 0);
			// Parsed as (pilot and FORM_300_PROCESSED and isNd) or (simplified and
			// REDUCTIVE_CONFIRMED), since && binds tighter than ||.
			isSubmittedSum = isPilot && getSelectedRepaymentStatus().equals(VatRepaymentStatus.FORM_300_PROCESSED) && isNd
			|| isSimplified && getSelectedRepaymentStatus().equals(VatRepaymentStatus.REDUCTIVE_CONFIRMED); 
		}
		// Unboxed from index -16. It gates only the debit balance, additional info and recall
		// buttons.
		boolean isResponsible = (Boolean) getSelectedValue(-16);

		// setEnableVisible hides a button whenever it disables it, so an action that does not
		// apply disappears from the toolbar instead of being greyed out.
		setEnableVisible(reportPyramidButton, isPyramidFormed);
		setEnableVisible(reportCustomerPyramidButton, isCustomerPyramidFormed);
		setEnableVisible(confirmedDataButton, securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOOK_VALUES_APPROVE)
				&& !isPilot);
		setEnableVisible(repaymentDataButton, isForm332Processed
				&& securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_RETURN));
		setEnableVisible(debitBalanceButton, isDebitBalance
				&& securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_DEBIT_BALANCE)
				&& isResponsible);
		setEnableVisible(additionalInfoButton, isAdditionalInfo
				&& securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_ADDITIONAL_DATA)
				&& isResponsible);
		setEnableVisible(taxObligationButton, isSimplified && securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL));
		// Reads the enabled state just set on taxObligationButton, so this line must stay after
		// that call.
		setEnableVisible(subdivisionsButton, taxObligationButton.isEnabled());
		setEnableVisible(simplifiedDataButton, isSimplified && securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_SIMPLIFIED));
		// Since is302Process is always true here, the button is shown for any non-pilot row,
		// confirmation rows included, whether or not the toolbar contains it.
		setEnableVisible(processedDataButton, is302Process && !isPilot);
		setEnableVisible(recallRequirementDataButton, isRecallRequirement
				&& securityContext.checkPermission(FunctionCodeEnum.R_VAT_RECALL_REQUIREMENT)
				&& isResponsible);
		setEnableVisible(createPyramidReportButton, isCreatePyramid);
		// Shown for simplified rows, with no permission check.
		setEnableVisible(assignmentRightButton, isSimplified);
		setEnableVisible(completionTermButton, changeCompletionTermAllowed);
		setEnableVisible(manualStopButton, isStoppable && !isSimplified
				&& securityContext.checkPermission(FunctionCodeEnum.R_VAT_MANUAL_STOP));
		setEnableVisible(submittedSumButton, isSubmittedSum);
		
		// The menu is built lazily. Before createContextMenu runs its items are null, so this
		// block is skipped.
		if (contextMenu != null) {
			reportPyramidItem.setEnabled(isPyramidFormed);
			reportCustomerPyramidItem.setEnabled(isCustomerPyramidFormed);
			// Reads the button state set above, so it takes over the permission check, the same
			// way the completion term and manual stop items do.
			confirmDataItem.setEnabled(confirmedDataButton.isEnabled() && !isPilot);
			// These items follow the raw flags only, without the permission and responsibility
			// terms that the buttons add.
			repaymentDataItem.setEnabled(isForm332Processed);
			debitBalanceItem.setEnabled(isDebitBalance);
			additionalInfoItem.setEnabled(isAdditionalInfo);
			taxObligationItem.setEnabled(isSimplified);
			simplifiedDataItem.setEnabled(isSimplified);
			processedDataItem.setEnabled(is302Process && !isPilot);
			createPyramidItem.setEnabled(isCreatePyramid);
			recallRequirementItem.setEnabled(isRecallRequirement);
			viewLogPageItem.setEnabled(!isPilot);
			completionTermItem.setEnabled(completionTermButton.isEnabled());
			manualStopItem.setEnabled(manualStopButton.isEnabled());
			submittedSumItem.setEnabled(isSubmittedSum);
		}
		
	}

	/**
	 * Applies the same value to enabled and visible.
	 */
	private void setEnableVisible(ZwButton zwButton, boolean enabled ) {
		zwButton.setEnabled(enabled);
		zwButton.setVisible(enabled);
	}

	/**
	 * Builds the JTable over the page model with a tooltip on every cell and a header that shows
	 * column names as tooltips.
	 */
	@Override
	protected JTable constructTable() {
		JTable jTable = new JTable(model) {
			
			private static final long serialVersionUID = -8761718705871330275L;

			//Implement table cell tool tips.          
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				
				// The tooltip is the cell value's toString, or an empty string for a null cell. It
				// is reset each time the cell is rendered.
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

				if (c instanceof JComponent) {
					JComponent jc = (JComponent) c;
					Object valueAt = getValueAt(rowIndex, vColIndex);
					jc.setToolTipText(valueAt != null ? valueAt.toString() : "");
				}

				return c;
			}
		};
		
		// Replaces the default header so getToolTipText can report the model column name under the
		// pointer.
		ToolTipHeader header = new ToolTipHeader(jTable.getColumnModel());

		jTable.setTableHeader(header);

		return jTable;
	}

	/**
	 * Inner class to show tooltip for table column title(i.e. header)
	 */
	class ToolTipHeader extends JTableHeader {

		public ToolTipHeader(TableColumnModel model) {
			super(model);
		}

		private static final long serialVersionUID = -5347250316235493840L;

		/**
		 * Maps the view column under the pointer to its model column and returns that name.
		 * columnAtPoint gives -1 when the pointer is over no column. A lookup that throws
		 * NullPointerException or ArrayIndexOutOfBoundsException yields an empty name.
		 */
		public String getToolTipText(MouseEvent e) {
			String retStr = "";
			java.awt.Point p = e.getPoint();
			int col = columnAtPoint(p);
			int modelCol = getTable().convertColumnIndexToModel(col);
			try {
				retStr = VatRepaymentResultPage.this.model.getColumnName(modelCol);
			} catch (NullPointerException ex) {
				retStr = "";
			} catch (ArrayIndexOutOfBoundsException ex) {
				retStr = "";
			}
			// An empty name, whether caught or genuinely empty, defers to JTableHeader's own
			// tooltip.
			if (retStr.length() < 1) {
				retStr = super.getToolTipText(e);
			}
			return retStr;
		}

	}

	/**
	 * Negative row numbers leave the button states unchanged.
	 */
	@Override
	protected void onSelection(int rowNum) {
		if (rowNum >= 0) {
			setButtonsCurrentState();
		}

	}

	/**
	 * Builds the row popup menu and keeps each item in a field so setButtonsCurrentState can
	 * enable them. Items that apply only to repayments are left out when the row selected at build
	 * time is a "027.00" confirmation. The confirm item's label follows the static flag.
	 */
	@Override
	protected JPopupMenu createContextMenu() {
		contextMenu = new JPopupMenu();
		confirmDataItem = new JMenuItem(isVatConfirmation ? VatRepaymentResultPageConst.MENU_ITEM_CONFIRMATION_CONFIRMED_DATA : VatRepaymentResultPageConst.MENU_ITEM_CONFIRMED_DATA);
		confirmDataItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showConfirmPage();
			}
		});

		processedDataItem = new JMenuItem(VatRepaymentResultPageConst.MENU_ITEM_PROCESSED_DATA);
		processedDataItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Same page and arguments as the processed data button.
				alternateWindow.add(new VatRepaymentProcessPage(alternateWindow,
						getSelectedRepaymentProcessId(),
						getSelectedRepaymentRnn(),
						"027.00".equals(getSelectedValue(-10))));
			}
		});

		reportPyramidItem = new JMenuItem(VatRepaymentResultPageConst.MENU_ITEM_REPORT_PYRAMID);
		reportPyramidItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewPyramidReport();
			}
		});

		reportCustomerPyramidItem = new JMenuItem(VatRepaymentResultPageConst.MENU_ITEM_CUSTOMER_REPORT_PYRAMID);
		reportCustomerPyramidItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewCustomerPyramidReport();
			}
		});

		repaymentDataItem = new JMenuItem(VatRepaymentResultPageConst.MENU_ITEM_REPAYMENT_DATA);
		repaymentDataItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				alternateWindow.add(new VatRepaymentDataPage(alternateWindow,
						getSelectedRepaymentProcessId(),
						"027.00".equals(getSelectedValue(-10))));
			}
		});

		debitBalanceItem = new JMenuItem(GuiBundleHolder.getMessage(VatKeyHolder.VAT_DEBIT_BALANCE_MENU_ITEM));
		debitBalanceItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDebitBalanceDialog();
			}
		});

		additionalInfoItem = new JMenuItem(GuiBundleHolder.getMessage(VatKeyHolder.VAT_ADDITIONAL_REPAYMENT_MENU_ITEM));
		additionalInfoItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showAdditionalInfoDialog();
			}
		});

		taxObligationItem = new JMenuItem(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_MENU_ITEM));
		taxObligationItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Shares its handler with subdivisionsButton, not with taxObligationButton.
				showSubdivisionPage();
			}
		});

		simplifiedDataItem = new JMenuItem(GuiBundleHolder.getMessage(VatKeyHolder.SIMPLIFIED_DATA_MENU_ITEM));
		simplifiedDataItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showSimplifiedDataPage();
			}
		});

		notificationItem = com.epam.sono.desktop2.controls.factory.ComponentFactory
				.menuItem(VatRepaymentResultPageConst.MENU_ITEM_NOTIFICATION);
		notificationItem.addInteractionListener((NotificationNIModule) ModuleManager.getInstance()
				.getModule(NotificationNIModule.staticName()));
		// This item reacts to module activation rather than to an action event. The handler
		// gathers document ids the same way the toolbar notification button does.
		notificationItem.addZActivateModuleListener(new ZActivateModuleListener() {
			@Override
			public void activateModule(ZActivateModuleEvent e) {
				List<Long> docIds;
				if ("027.00".equals(getSelectedValue(-10))) {
					docIds = new VatRepaymentHelper().findFnoDocIdsByVatConfirmationId(getSelectedRepaymentProcessId());
				} else {
					docIds = new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(getSelectedRepaymentProcessId());
				}
				ZInteractionEvent event = new ZInteractionEvent(notificationItem,
						new VatRepaymentNotificationsFNODocIds(docIds));
				notificationItem.fireInteraction(event);
			}
		});

		journalItem = new JMenuItem(VatRepaymentResultPageConst.MENU_ITEM_JOURNAL);
		journalItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openVatRepaymentJournal();
			}
		});

		createPyramidItem = new JMenuItem(VatRepaymentResultPageConst.MENU_ITEM_CREATE_PYRAMID);
		createPyramidItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				checkPyramidReportCreation();
			}
		});

		recallRequirementItem = new JMenuItem(VatRepaymentResultPageConst.MENU_ITEM_RECALL_REQUIREMENT);
		recallRequirementItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showRecallRequirementPage();
			}
		});

		viewLogPageItem = new JMenuItem(GuiBundleHolder.getMessage(VatKeyHolder.MENU_ITEM_OPERATION_JOURNAL));
		viewLogPageItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Asks VatModule to show the page for action LOG_JOURNAL_VIEW at index 1, passing
				// the selected process id in a LoggerInteractionObject, then journals the view
				// with that id.
				String ACTION = "LOG_JOURNAL_VIEW";
				LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
				loggerInteractionObject.setVatId(getSelectedRepaymentProcessId());

				boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
				
				// The event source is this anonymous listener, not the menu item.
				ZShowPageEvent event = new ZShowPageEvent(this, ACTION);
				event.setIndex(1);
				event.setSendObject(loggerInteractionObject);

				((VatModule) ModuleManager.getInstance().getModule(VatModule.staticName())).showPage(event);
				if (isConfirmation) {
					fnoActionJournalDelegate.savePyramidActionForConfirmation(searchData.getRnn(), searchData.getIinBin(),
							PyramidActionType.VIEW_OPERATION_JOURNAL, null, null, null, getSelectedRepaymentProcessId(),
							securityContext.getCurrentAccount().getId(), searchData.getDescription());
				} else {
					fnoActionJournalDelegate.savePyramidAction(searchData.getRnn(), searchData.getIinBin(),
						PyramidActionType.VIEW_OPERATION_JOURNAL, null, null, null, getSelectedRepaymentProcessId(),
						securityContext.getCurrentAccount().getId(), searchData.getDescription());
				}
			}
		});

		completionTermItem = new JMenuItem(GuiBundleHolder
				.getMessage(VatKeyHolder.VAT_REP_COMPLETION_DIALOG_PROLONGATION));
		completionTermItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeCompletionTerm();
			}
		});
		
		manualStopItem = new JMenuItem(GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_STOP_DIALOG_TITLE));
		manualStopItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showManualStopDialog();
			}
		});

		submittedSumItem = new JMenuItem(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_NDS_SUM_NAME));
		submittedSumItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showSubmittedSumDialog();
			}
		});

		// Insertion order is the menu order. The "027.00" checks use the row selected when this
		// method runs, so the item set reflects that row.
		contextMenu.add(journalItem);
		contextMenu.add(confirmDataItem);
		if (!"027.00".equals(getSelectedValue(-10))){
			contextMenu.add(processedDataItem);
		}
		contextMenu.add(reportPyramidItem);
		contextMenu.add(reportCustomerPyramidItem);
		contextMenu.add(notificationItem.getJComponent());
		if (!"027.00".equals(getSelectedValue(-10))){
			contextMenu.add(repaymentDataItem);
		}
		contextMenu.add(additionalInfoItem);
		contextMenu.add(debitBalanceItem);
		if (!"027.00".equals(getSelectedValue(-10))){
			contextMenu.add(taxObligationItem);
			contextMenu.add(simplifiedDataItem);
		}
		contextMenu.add(createPyramidItem);
		contextMenu.add(recallRequirementItem);
		contextMenu.add(viewLogPageItem);
		if (!"027.00".equals(getSelectedValue(-10))){
			contextMenu.add(completionTermItem);
			contextMenu.add(manualStopItem);
			contextMenu.add(submittedSumItem);
		}
		
		return contextMenu;
	}

	/**
	 * Index -2 holds the repayment status. A null value is logged at debug level and returned
	 * unchanged.
	 */
	private VatRepaymentStatus getSelectedRepaymentStatus() {
		VatRepaymentStatus result = (VatRepaymentStatus) getSelectedValue(-2);
		if (result == null) {
			LOG.debug("WARNING: getSelectedReapymentStatus returned null.");
		}
		return result;
	}

	/**
	 * Index -21 holds the confirmation status. A null value is logged and returned, as with the
	 * repayment status.
	 */
	private VatConfirmationStatus getSelectedConfirmationStatus() {
		VatConfirmationStatus result = (VatConfirmationStatus) getSelectedValue(-21);
		if (result == null) {
			LOG.debug("WARNING: getSelectedReapymentStatus returned null.");
		}
		return result;
	}
	
	/**
	 * Reads column 14 as text and parses it as an integer. null or a value of 0 or more gives
	 * true, a negative value gives false. Example: "-3" gives false and "12" gives true. Text that
	 * is not an integer makes the Integer constructor throw NumberFormatException.
	 */
	private boolean checkCompletionTerm() {
		Object termDate = getSelectedValue(14);
		if (termDate != null && new Integer(termDate.toString()) < 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Index -1 holds the process id passed to the helper lookups, detail pages and journal
	 * entries. A null value is logged and returned.
	 */
	private Long getSelectedRepaymentProcessId() {
		Long result = (Long) getSelectedValue(-1);
		if (result == null) {
			LOG.debug("WARNING: getSelectedRepaymentProcessId returned null.");
		}
		return result;
	}

	/**
	 * Column 0, the value stored as rnn in the dialog data objects and journal entries.
	 */
	private String getSelectedRepaymentRnn() {
		return (String) getSelectedValue(0);
	}
	
	/**
	 * Column 1, the value stored as iinBin alongside rnn.
	 */
	private String getSelectedRepaymentIinBin() {
		return (String) getSelectedValue(1);
	}
	
	/**
	 * Index -3. A null value hides the supplier report button and sends createPyramid down its
	 * no-report path. createPyramid also clears it before recreating the reports.
	 */
	private Long getSelectedPyramidReportId() {
		return (Long) getSelectedValue(-3);
	}

	/**
	 * Index -15, handled like the supplier id but for the customer pyramid report.
	 */
	private Long getSelectedCustomerPyramidReportId() {
		return (Long) getSelectedValue(-15);
	}

	/**
	 * Index -5, the tax period interval handed to the report pages and the recreation dialog.
	 */
	private DateInterval getSelectedTaxPeriod() {
		return (DateInterval) getSelectedValue(-5);
	}

	/**
	 * Renders each cell with a delegate chosen by value type, then tints the cell when the integer
	 * in the checked column of its row is negative. createPanel installs it for column 14, where
	 * changeCompletionTerm writes the unexpired term and whose sign checkCompletionTerm also
	 * tests.
	 */
	private class CheckNegativeRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 3788963173727939079L;

		/**
		 * Passed to table.getValueAt, which takes a view column index, so it follows the table's
		 * current column order.
		 */
		private int checkedColumnIndex;

		public CheckNegativeRenderer(int columnIndex) {
			this.checkedColumnIndex = columnIndex;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			DefaultTableCellRenderer renderer;

			if (value instanceof BigDecimal) {
				// A new delegate is created for every cell. BigDecimal values use
				// FractionCellRenderer(13, 2, INDENT) with wrapStuffing overridden to return the
				// component without wrapping. Because no delegate is shared, a tint set on one
				// cell cannot carry over to the next.
				renderer = new FractionCellRenderer(13, 2, INDENT) {

					private static final long serialVersionUID = 1675886465294966047L;

					@Override
					protected JComponent wrapStuffing(JComponent stuffing, boolean isSelected) {
						return stuffing;
					}
				};
			} else if (value instanceof Date) {
				renderer = new DateCellRenderer();
			} else {
				renderer = new DefaultTableCellRenderer();
			}

			JComponent renderedComponent = (JComponent) renderer.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);

			Object checkedValue = table.getValueAt(row, checkedColumnIndex);
			// Example: a checked value of -3 paints the cell RED when selected and PINK otherwise.
			// Zero, positive and non-Integer values keep the delegate's colours.
			if (checkedValue instanceof Integer && ((Integer) checkedValue).intValue() < 0) {
				renderedComponent.setBackground(isSelected ? Color.RED : Color.PINK);
			}

			return renderedComponent;
		}

		/**
		 * Registers this renderer as the default for eight value classes. A column whose class
		 * resolves to another registered default, such as a Number subclass not listed here, keeps
		 * that renderer instead.
		 */
		public void applyRenderer(JTable table) {
			table.setDefaultRenderer(Object.class, this);
			table.setDefaultRenderer(Date.class, this);
			table.setDefaultRenderer(Integer.class, this);
			table.setDefaultRenderer(Double.class, this);
			table.setDefaultRenderer(Float.class, this);
			table.setDefaultRenderer(BigDecimal.class, this);
			table.setDefaultRenderer(Boolean.class, this);
			table.setDefaultRenderer(Icon.class, this);
		}

	}

	/**
	 * Wraps the base panel with a footer holding the print and export buttons. Before that it
	 * applies the column widths, single selection, no auto-resize, a first-row selection when rows
	 * exist, and the negative-term renderer.
	 */
	@Override
	protected JPanel createPanel() {
		JPanel panel = super.createPanel();
		clickColumnHeader(0);

		if (getTable() != null) {
			setColumnsWidths(COLUMNS_WIDTHS); 
			getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// With rows present the first row is preselected. Zero preferred viewport and minimum
			// sizes let the enclosing layout shrink the table area.
			if (getTable().getRowCount() > 0) {
				getTable().setRowSelectionInterval(0, 0);
				getTable().setPreferredScrollableViewportSize(new Dimension(0, 0));
				getTable().setMinimumSize(new Dimension(0, 0));
			}
			// Column 14 is the column whose negative integers tint the cell.
			CheckNegativeRenderer renderer = new CheckNegativeRenderer(14);
			renderer.applyRenderer(getTable());
		}

		// Print button panel
		JPanel resultPanel = new JPanel();
		resultPanel.setLayout(new BorderLayout());

		// Horizontal glue pushes the button panel to the right edge of the footer.
		JComponent footerToolbar = Box.createHorizontalBox();
		footerToolbar.setAlignmentX(1f);
		footerToolbar.add(Box.createHorizontalGlue());
		JPanel footerButtonPanel = new JPanel();
		footerButtonPanel.add(printButton);
		footerButtonPanel.add(saveResultsXlsButton);
		// Caps the button panel at its preferred size so the box layout does not stretch it.
		footerButtonPanel.setMaximumSize(footerButtonPanel.getPreferredSize());
		resultPanel.add(panel, BorderLayout.CENTER);
		footerToolbar.add(footerButtonPanel);// FOOTER
		footerToolbar.setBorder(BorderFactory.createEmptyBorder(SMALL_INDENT, INDENT, SMALL_INDENT, INDENT));
		resultPanel.add(footerToolbar, BorderLayout.PAGE_END);
		return resultPanel;
	}

	/**
	 * Shows the search description as transparent multi-line text, two points smaller than its
	 * default font, e.g. size 12 becomes 10. With null searchData the panel is empty.
	 */
	private JPanel createInfoPanel() {

		Box contentBox = Box.createVerticalBox();

		if (searchData != null) {
			JTextArea searchParams = ComponentFactory.getTextComponentFactory().createMultipleLinesStaticText(
					VatRepaymentResultPageConst.LABEL_SEARCH_PARAMS + " " + searchData.getDescription());
			searchParams.setOpaque(false);

			float fontSize = searchParams.getFont().getSize();
			searchParams.setFont(searchParams.getFont().deriveFont(fontSize - TWO));
			searchParams.setAlignmentX(JComponent.LEFT_ALIGNMENT);

			contentBox.add(searchParams);
		}

		JPanel infoPanel = new JPanel(new GridLayout());
		infoPanel.setBorder(CreatorUtil.createEmptyBorder(INDENT));
		infoPanel.add(contentBox);

		return infoPanel;
	}

	/**
	 * Component for an empty result: a single centred label with its font scaled by 1.7.
	 */
	@Override
	protected JComponent createNoRecordsFoundComponent(TableModel model) {

		JPanel innerPanel = new JPanel(new BorderLayout());

		JLabel label = ComponentFactory.getSmallControlsFactory()
										.createSimpleLabel(VatRepaymentResultPageConst.NO_REPAYMENTS_FOUND_RECORDS);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		CreatorUtil.setScaleFont(label, 1.7);
		innerPanel.add(BorderLayout.CENTER, label);

		return innerPanel;
	}

	/**
	 * Opens the supplier pyramid report for the selected row. The page opens directly when the
	 * user has the search permission, or when a report id exists and the record has no audit
	 * record. Otherwise the audit executor's password must exist and be entered. Each successful
	 * open is logged against the confirmation or repayment record.
	 */
	private void viewPyramidReport() {
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
		if (isConfirmation) {
			VatConfirmation confirmation = new VatRepaymentHelper().findConfirmation(getSelectedRepaymentProcessId());
			// Parsed as (report id present and no audit record) or the search permission. Holders
			// of R_VAT_REPAY_SEARCH_PYRAMID_REPORT therefore reach the page even when the report
			// id is null.
			if (getSelectedPyramidReportId() != null && confirmation.getAuditRecord() == null
					|| securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PYRAMID_REPORT)) {
				alternateWindow.add(new SupplierPyramid2009VatRepaymentPage(alternateWindow, null,
						getSelectedPyramidReportId(), getSelectedRepaymentRnn(), getSelectedTaxPeriod(), 2L,
						getSelectedRepaymentProcessId()));
				
				// The open is logged with the record's own document and report ids, not the values
				// read from the row.
				new VatRepaymentHelper().logPyramidOpenForConfirmation(confirmation.getId(), getSelectedRepaymentRnn(),
						getSelectedRepaymentIinBin(), confirmation.getDocument().getId(), confirmation.getPyramidReportId());
	
			} else {
				// An audit record without an executor that has a non-blank password ends the
				// action with an always-on-top error message instead of the password prompt.
				if (confirmation.getAuditRecord() == null
						|| confirmation.getAuditRecord().getExecutor() == null
						|| confirmation.getAuditRecord().getExecutor().getPassword() == null
						|| confirmation.getAuditRecord().getExecutor().getPassword().trim().length() == 0) {
					JOptionPane optionPane = new JOptionPane(VatRepaymentResultPageConst.PYRAMID_PASSWORD_ABSENT, JOptionPane.ERROR_MESSAGE,
							JOptionPane.DEFAULT_OPTION);
					JDialog dialog = optionPane.createDialog(alternateWindow.getMainFrame(), RegistrationWindowConst.TITLE_VAT_REPAYMENT);
					dialog.setAlwaysOnTop(true);
					dialog.setVisible(true);
					return;
				}
				// The open is logged only when isPyramidOpened reports true after the password
				// dialog returns.
				PyramidPasswordDialog passwordDialog = new PyramidPasswordDialog(alternateWindow, true,
						getSelectedRepaymentProcessId(), getSelectedRepaymentRnn(), getSelectedPyramidReportId(),
						isConfirmation);
				passwordDialog.show();
				if (passwordDialog.isPyramidOpened()) {
					new VatRepaymentHelper().logPyramidOpenForConfirmation(confirmation.getId(), getSelectedRepaymentRnn(),
							getSelectedRepaymentIinBin(), confirmation.getDocument().getId(), confirmation.getPyramidReportId());
				}
			}
		} else {
			// Repayment rows follow the same three-way decision, using the VatRepayment record and
			// logPyramidOpen.
			VatRepayment repayment = new VatRepaymentHelper().findRepayment(getSelectedRepaymentProcessId());
			
			if (getSelectedPyramidReportId() != null && repayment.getAuditRecord() == null
					|| securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PYRAMID_REPORT)) {
				alternateWindow.add(new SupplierPyramid2009VatRepaymentPage(alternateWindow, null,
						getSelectedPyramidReportId(), getSelectedRepaymentRnn(), getSelectedTaxPeriod(), 2L,
						getSelectedRepaymentProcessId()));
				
				new VatRepaymentHelper().logPyramidOpen(repayment.getId(), getSelectedRepaymentRnn(),
						getSelectedRepaymentIinBin(), repayment.getDocument().getId(), repayment.getPyramidReportId());
	
			} else {
				if (repayment.getAuditRecord() == null
						|| repayment.getAuditRecord().getExecutor() == null
						|| repayment.getAuditRecord().getExecutor().getPassword() == null
						|| repayment.getAuditRecord().getExecutor().getPassword().trim().length() == 0) {
					JOptionPane optionPane = new JOptionPane(VatRepaymentResultPageConst.PYRAMID_PASSWORD_ABSENT, JOptionPane.ERROR_MESSAGE,
							JOptionPane.DEFAULT_OPTION);
					JDialog dialog = optionPane.createDialog(alternateWindow.getMainFrame(), RegistrationWindowConst.TITLE_VAT_REPAYMENT);
					dialog.setAlwaysOnTop(true);
					dialog.setVisible(true);
					return;
				}
				PyramidPasswordDialog passwordDialog = new PyramidPasswordDialog(alternateWindow, true,
						getSelectedRepaymentProcessId(), getSelectedRepaymentRnn(), getSelectedPyramidReportId(),
						isConfirmation);
				passwordDialog.show();
				if (passwordDialog.isPyramidOpened()) {
					new VatRepaymentHelper().logPyramidOpen(repayment.getId(), getSelectedRepaymentRnn(),
							getSelectedRepaymentIinBin(), repayment.getDocument().getId(), repayment.getPyramidReportId());
				}
			}
		}
	}

	/**
	 * Same decision as viewPyramidReport, but keyed on the customer report id at index -15. The
	 * customer report page receives no process id, and the log entries carry
	 * getCustomerPyramidReportId.
	 */
	private void viewCustomerPyramidReport() {
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
		if (isConfirmation) {
			VatConfirmation confirmation = new VatRepaymentHelper()
					.findConfirmation(getSelectedRepaymentProcessId());
			if (getSelectedCustomerPyramidReportId() != null && confirmation.getAuditRecord() == null
					|| securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PYRAMID_REPORT)) {
				alternateWindow.add(new CustomerPyramid2009VatRepaymentPage(alternateWindow, null,
						getSelectedCustomerPyramidReportId(), getSelectedRepaymentRnn(), getSelectedTaxPeriod(), 2L));

				new VatRepaymentHelper().logPyramidOpenForConfirmation(confirmation.getId(), getSelectedRepaymentRnn(),
						getSelectedRepaymentIinBin(), confirmation.getDocument().getId(),
						confirmation.getCustomerPyramidReportId());

			} else {
				if (confirmation.getAuditRecord() == null
						|| confirmation.getAuditRecord().getExecutor() == null
						|| confirmation.getAuditRecord().getExecutor().getPassword() == null
						|| confirmation.getAuditRecord().getExecutor().getPassword().trim().length() == 0) {
					JOptionPane optionPane = new JOptionPane(VatRepaymentResultPageConst.PYRAMID_PASSWORD_ABSENT, JOptionPane.ERROR_MESSAGE,
							JOptionPane.DEFAULT_OPTION);
					JDialog dialog = optionPane.createDialog(alternateWindow.getMainFrame(), RegistrationWindowConst.TITLE_VAT_REPAYMENT);
					dialog.setAlwaysOnTop(true);
					dialog.setVisible(true);
					return;
				}
				PyramidPasswordDialog passwordDialog = new PyramidPasswordDialog(alternateWindow, true,
						getSelectedRepaymentProcessId(), getSelectedRepaymentRnn(),
						getSelectedCustomerPyramidReportId(), isConfirmation);
				passwordDialog.show();
				if (passwordDialog.isPyramidOpened()) {
					new VatRepaymentHelper().logPyramidOpenForConfirmation(confirmation.getId(),
							getSelectedRepaymentRnn(), getSelectedRepaymentIinBin(), confirmation.getDocument().getId(),
							confirmation.getCustomerPyramidReportId());
				}
			}
		} else {
			VatRepayment repayment = new VatRepaymentHelper().findRepayment(getSelectedRepaymentProcessId());
			if (getSelectedCustomerPyramidReportId() != null && repayment.getAuditRecord() == null
					|| securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PYRAMID_REPORT)) {
				alternateWindow.add(new CustomerPyramid2009VatRepaymentPage(alternateWindow, null,
						getSelectedCustomerPyramidReportId(), getSelectedRepaymentRnn(), getSelectedTaxPeriod(), 2L));

				new VatRepaymentHelper().logPyramidOpen(repayment.getId(), getSelectedRepaymentRnn(),
						getSelectedRepaymentIinBin(), repayment.getDocument().getId(),
						repayment.getCustomerPyramidReportId());

			} else {
				if (repayment.getAuditRecord() == null
						|| repayment.getAuditRecord().getExecutor() == null
						|| repayment.getAuditRecord().getExecutor().getPassword() == null
						|| repayment.getAuditRecord().getExecutor().getPassword().trim().length() == 0) {
					JOptionPane optionPane = new JOptionPane(VatRepaymentResultPageConst.PYRAMID_PASSWORD_ABSENT, JOptionPane.ERROR_MESSAGE,
							JOptionPane.DEFAULT_OPTION);
					JDialog dialog = optionPane.createDialog(alternateWindow.getMainFrame(), RegistrationWindowConst.TITLE_VAT_REPAYMENT);
					dialog.setAlwaysOnTop(true);
					dialog.setVisible(true);
					return;
				}
				PyramidPasswordDialog passwordDialog = new PyramidPasswordDialog(alternateWindow, true,
						getSelectedRepaymentProcessId(), getSelectedRepaymentRnn(),
						getSelectedCustomerPyramidReportId(), isConfirmation);
				passwordDialog.show();
				if (passwordDialog.isPyramidOpened()) {
					new VatRepaymentHelper().logPyramidOpen(repayment.getId(), getSelectedRepaymentRnn(),
							getSelectedRepaymentIinBin(), repayment.getDocument().getId(),
							repayment.getCustomerPyramidReportId());
				}
			}
		}
	}

	/**
	 * Opens the process journal page that matches the stored record for the selected process, then
	 * journals the view.
	 */
	private void openVatRepaymentJournal() {
		RepaymentInfo info = null;
		Long repId = getSelectedRepaymentProcessId();
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));

		if (repId != null) {
			info = isConfirmation ? new VatRepaymentHelper().findConfirmationConfirm(repId)
					: new VatRepaymentHelper().findRepaymentConfirm(repId);
			if (info != null && info.getRnn() != null) {
				// A confirmation with no repayment status but a confirmation status gets the
				// confirmation journal page. Any record with a repayment status gets the repayment
				// journal page. Otherwise nothing opens.
				if (isConfirmation && info.getRepaymentStatus() == null && info.getConfirmationStatus() != null) {
					alternateWindow.add(new VatConfirmationProcessJournalPage(alternateWindow,
							getSelectedRepaymentProcessId(), info));
				} else if (info.getRepaymentStatus() != null) {
					alternateWindow.add(new VatRepaymentProcessJournalPage(alternateWindow,
							getSelectedRepaymentProcessId(), info));
				}
			} else {
				LOG.warn("Can't find specified repayment");
			}
		} else {
			LOG.warn("Selected repayment ID is null");
		}
		// The journal entry is written on every path, including a null id or a missing record, in
		// which case repId may be null.
		if (isConfirmation) {
			fnoActionJournalDelegate.savePyramidActionForConfirmation(getSelectedRepaymentRnn(),
					getSelectedRepaymentIinBin(), PyramidActionType.VIEW_ACTION_ERROR_LOG_JOURNAL, null, null, null,
					repId, securityContext.getCurrentAccount().getId(), searchData.getDescription());
		} else {
			fnoActionJournalDelegate.savePyramidAction(getSelectedRepaymentRnn(),
					getSelectedRepaymentIinBin(), PyramidActionType.VIEW_ACTION_ERROR_LOG_JOURNAL, null, null, null,
					repId, securityContext.getCurrentAccount().getId(), searchData.getDescription());
		}
	}
	
	/**
	 * Users with R_VAT_REPAY_CREATE_PYRAMID_MANUALLY create reports directly. Others go through
	 * PyramidRecreatePasswordDialog.
	 */
	private void checkPyramidReportCreation() {
		if (securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_CREATE_PYRAMID_MANUALLY)) {
			createPyramid();
		} else {
				// 0L and null are passed as given. Creation continues only when the dialog reports
				// isCreationAllow.
				PyramidRecreatePasswordDialog dialog = 
						new PyramidRecreatePasswordDialog(alternateWindow,
								true,
								getSelectedRepaymentProcessId(), 
								getSelectedRepaymentRnn(),
								0L,
								getSelectedTaxPeriod(),
								null,
								"027.00".equals(getSelectedValue(-10)));
				dialog.show();
				if (dialog.isCreationAllow()) {
					createPyramid();
				}
		}
	}

	/**
	 * Starts pyramid report creation for the selected process. Without existing reports it asks a
	 * yes/no question. With reports it archives them with the reason text the dialog returns,
	 * clears their ids and deletes them before creating new ones. Both paths show
	 * REPORT_PYRAMID_DOING in column 6 right away.
	 */
	private void createPyramid() {
		boolean conf = "027.00".equals(getSelectedValue(-10));
		Long vatProcessId = getSelectedRepaymentProcessId();
		VatRepaymentHelper helper = new VatRepaymentHelper();
		if (getSelectedCustomerPyramidReportId() == null
				&& getSelectedPyramidReportId() == null) {
			// Yes is option 0 and No is the default, so pressing No or closing the dialog leaves
			// everything unchanged.
			Object[] selValues = { GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
					GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };
			int result = JOptionPane.showOptionDialog(AbstractSonoClient.getApplicationFrame(),
					GuiBundleHolder.getMessage(VatKeyHolder.PYRAMID_REPORT_CREATION_QUESTION),
					GuiBundleHolder.getMessage(VatKeyHolder.PYRAMID_REPORT),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null, 
					selValues,
					selValues[1]);
			if (result == 0) {
				if (conf) {
					helper.createPyramidForConfirmation(vatProcessId);
				} else {
					helper.createPyramid(vatProcessId);
				}
				// The table shows REPORT_PYRAMID_DOING in column 6 immediately, without reloading
				// the row. Confirmation rows receive the repayment status constant here too.
				getModel().setValueAt(VatRepaymentStatus.REPORT_PYRAMID_DOING,
						getTable().getSelectedRow(),
						6);
				getTable().updateUI();
			}
		} else {
			VatRepPyramidDialog dialog = new VatRepPyramidDialog(AbstractSonoClient.getApplicationFrame(), true);
			DialogStatus status = dialog.show();
			if (status == DialogStatus.PROCESS) {
				// Archiving reads the ids from the model, so it must come before the two
				// setValueAt calls that clear them. After clearing, both getters return null.
				if (getSelectedPyramidReportId() != null) {
					helper.archiveReport(getSelectedPyramidReportId(), dialog.getText());
				}
				if (getSelectedCustomerPyramidReportId() != null) {
					helper.archiveReport(getSelectedCustomerPyramidReportId(), dialog.getText());
				}
				getModel().setValueAt(null, getTable().getSelectedRow(), -15);
				getModel().setValueAt(null, getTable().getSelectedRow(), -3);
				if (conf) {
					// Existing reports are removed from the process before a new one is requested.
					helper.deletePyramidReportsFromVatConfirmationProcess(vatProcessId);
					helper.createPyramidForConfirmation(vatProcessId);
				} else {
					helper.deletePyramidReportsFromVatProcess(vatProcessId);
					helper.createPyramid(vatProcessId);
				}
				getModel().setValueAt(VatRepaymentStatus.REPORT_PYRAMID_DOING,
						getTable().getSelectedRow(),
						6);
				getTable().updateUI();
			}
		}
		// Runs on every path, cancelled dialogs included, so the create button reflects the
		// cleared ids and the new status.
		setButtonsCurrentState();
	}

	/**
	 * Writes one journal entry for the selected row, with the given action, the caller's report id
	 * as the fifth argument and free text. "027.00" rows go to the confirmation journal.
	 */
	private void showConfirmPageLogWriter(Long pyramidActionType, Long pyramidReportType, String additionalInfo) {
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
		if (isConfirmation) {
			fnoActionJournalDelegate.savePyramidActionForConfirmation(getSelectedRepaymentRnn(),
					getSelectedRepaymentIinBin(), pyramidActionType, null, pyramidReportType, null,
					getSelectedRepaymentProcessId(), securityContext.getCurrentAccount().getId(),
					additionalInfo);
		} else {
			fnoActionJournalDelegate.savePyramidAction(getSelectedRepaymentRnn(),
					getSelectedRepaymentIinBin(), pyramidActionType, null, pyramidReportType, null,
					getSelectedRepaymentProcessId(), securityContext.getCurrentAccount().getId(),
					additionalInfo);
		}
	}

	/**
	 * Opens the confirm page for the selected row with both report ids, then journals the view.
	 */
	private void showConfirmPage() {
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
		if (isConfirmation) {
			alternateWindow.add(new VatConfirmationConfirmPage(alternateWindow,
					getSelectedRepaymentProcessId(),
					getSelectedPyramidReportId(),
					getSelectedCustomerPyramidReportId()));
			String additionalInfoConfirm = searchData.getDescription();
			// A FORM_027_REFUSED row logs a failure-data view with fixed Russian text followed by
			// the process id. Any other status logs a total-data view with the search description.
			// In both cases the customer report id is preferred, falling back to the supplier id,
			// which may itself be null.
			if (!getSelectedConfirmationStatus().equals(VatConfirmationStatus.FORM_027_REFUSED)) {
				if (getSelectedCustomerPyramidReportId() != null) {
					showConfirmPageLogWriter(PyramidActionType.VIEW_VAT_TOTAL_RESET_DATA,
							getSelectedCustomerPyramidReportId(), additionalInfoConfirm);
				} else {
					showConfirmPageLogWriter(PyramidActionType.VIEW_VAT_TOTAL_RESET_DATA,
							getSelectedPyramidReportId(), additionalInfoConfirm);
				}
			} else {
				String additionalInfoReset = "Идентификатор документа: " + getSelectedRepaymentProcessId();
				if (getSelectedCustomerPyramidReportId() != null) {
					showConfirmPageLogWriter(PyramidActionType.VIEW_VAT_RESET_FAILURE_DATA,
							getSelectedCustomerPyramidReportId(), additionalInfoReset);
				} else {
					showConfirmPageLogWriter(PyramidActionType.VIEW_VAT_RESET_FAILURE_DATA,
							getSelectedPyramidReportId(), additionalInfoReset);
				}
			}
		} else {
			alternateWindow.add(new VatRepaymentConfirmPage(alternateWindow,
					getSelectedRepaymentProcessId(),
					getSelectedPyramidReportId(),
					getSelectedCustomerPyramidReportId()));
			String additionalInfoConfirm = searchData.getDescription();
			// Repayment rows treat FORM_300_REFUSED as the refusal status and otherwise make the
			// same logging choice.
			if (!getSelectedRepaymentStatus().equals(VatRepaymentStatus.FORM_300_REFUSED)) {
				if (getSelectedCustomerPyramidReportId() != null) {
					showConfirmPageLogWriter(PyramidActionType.VIEW_VAT_TOTAL_RESET_DATA,
							getSelectedCustomerPyramidReportId(), additionalInfoConfirm);
				} else {
					showConfirmPageLogWriter(PyramidActionType.VIEW_VAT_TOTAL_RESET_DATA,
							getSelectedPyramidReportId(), additionalInfoConfirm);
				}
			} else {
				String additionalInfoReset = "Идентификатор документа: " + getSelectedRepaymentProcessId();
				if (getSelectedCustomerPyramidReportId() != null) {
					showConfirmPageLogWriter(PyramidActionType.VIEW_VAT_RESET_FAILURE_DATA,
							getSelectedCustomerPyramidReportId(), additionalInfoReset);
				} else {
					showConfirmPageLogWriter(PyramidActionType.VIEW_VAT_RESET_FAILURE_DATA,
							getSelectedPyramidReportId(), additionalInfoReset);
				}
			}
		
		}
	}
	
	/**
	 * Lets the user enter the confirmed sum for the selected repayment, derives the new status
	 * from it, stores both through the helper, journals the action and updates columns 5 and 6.
	 */
	private void showSubmittedSumDialog() {
		Long processId = (Long) getSelectedValue(-1);
		boolean pilot = (Boolean) getSelectedValue(-20);
		BigDecimal repaymentSum = (BigDecimal)getSelectedValue(4);
		String rnn = getSelectedRepaymentRnn();
		String iinBin = getSelectedRepaymentIinBin();
		
		// The dialog takes the column 4 sum as a long, so any fraction of the sum is dropped.
		SubmittedSumDialog dialog = new SubmittedSumDialog(AbstractSonoClient.getApplicationFrame(), true, 
				repaymentSum.longValue(), rnn, iinBin);
		
		SubmittedSumStatus status = dialog.show();
		// A null status, or any status other than PROCESS, leaves the row untouched.
		if (status != null && DialogStatus.PROCESS.equals(status.getStatus())) {
			// Non-pilot rows always get VAT_SUM_CONFIRMED_RETURN. For pilot rows, an entered sum
			// of 0 gives VAT_SUM_NOT_CONFIRMED, and a sum below column 4 gives
			// VAT_SUM_CONFIRMED_PARTLY. Example: column 4 holds 1000.50 and 1000 is entered,
			// 1000.50 compares greater, so the result is PARTLY.
			VatRepaymentStatus vatRepaymentStatus = VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN;
			 if (pilot) {
				 if (status.getSum().longValue() == 0) {
					 vatRepaymentStatus =  VatRepaymentStatus.VAT_SUM_NOT_CONFIRMED;
				 } else
				 if (repaymentSum.compareTo(new BigDecimal(status.getSum().longValue())) > 0) {
					 vatRepaymentStatus =  VatRepaymentStatus.VAT_SUM_CONFIRMED_PARTLY;
				 } 
			 }
			
			VatRepayment result = new VatRepaymentHelper().updateSubmittedSum(processId, status.getSum(), vatRepaymentStatus);
			LOG.info("Submitted sum processed with result=" + result);
			boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
			if (isConfirmation) {
				fnoActionJournalDelegate.savePyramidActionForConfirmation(rnn, iinBin,
						PyramidActionType.SUM_VAT_CONFIRMED_RETURN, result.getDocument().getId(), getSelectedPyramidReportId(), null,
						getSelectedRepaymentProcessId(), securityContext.getCurrentAccount().getId(),
						GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_PROCESS) + ": " + result.getId());
			} else {
				fnoActionJournalDelegate.savePyramidAction(rnn, iinBin, PyramidActionType.SUM_VAT_CONFIRMED_RETURN, result.getDocument().getId(),
						getSelectedPyramidReportId(), null,
						getSelectedRepaymentProcessId(), securityContext.getCurrentAccount().getId(),
						GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_PROCESS) + ": " + result.getId());
			}
			// Column 6 receives the status and column 5 the submitted sum of the returned record,
			// not the dialog values.
			getModel().setValueAt(result.getRepaymentStatus(), getTable().getSelectedRow(), 6);
			getModel().setValueAt(result.getSubmittedSum(), getTable().getSelectedRow(), 5);
			getTable().updateUI();
			setButtonsCurrentState();
		}
	}

	/**
	 * Builds a DebitBalance from columns 0, 1, 2 and 7, lets the user edit it, sends it and
	 * updates the affected rows. Results are reported per record in message dialogs.
	 */
	private void showDebitBalanceDialog() {
		DebitBalance data = new DebitBalance();
		data.setRnn((String) getSelectedValue(0));
		data.setIinBin((String) getSelectedValue(1));
		data.setPayerName((String) getSelectedValue(2));
		data.setDebitBalance((BigDecimal) getSelectedValue(7));
		LOG.info("Debit balance before editing: " + data);

		DebitBalanceDialog dialog = new DebitBalanceDialog(AbstractSonoClient.getApplicationFrame(), true, data);
		DialogStatus status = dialog.show();
		// The values sent afterwards are read from this same data object.
		LOG.info("Debit balance after editing: " + data);

		if (DialogStatus.PROCESS.equals(status)) {
			// The account id stays null when no account is logged in. It is written to index -11
			// of each updated row.
			Long accountId = null;
			AccountLite account = SecurityContext.getInstance().getCurrentAccount();
			if (account != null) {
				accountId = account.getId();
			}
			if ("027.00".equals(getSelectedValue(-10))) {
				// longValue drops any fraction of the entered balance before it is sent, while
				// column 7 still shows the full BigDecimal.
				VatConfirmation confirmation = new VatRepaymentHelper().updateDebitBalanceForConfirmation(
						getSelectedRepaymentProcessId(), data.getDebitBalance().longValue());
				LOG.info("Debit balance processed for confirmation with result=" + confirmation);
				getModel().setValueAt(confirmation.getConfirmationStatus(), getTable().getSelectedRow(), 6);
				getModel().setValueAt(data.getDebitBalance(), getTable().getSelectedRow(), 7);
				getModel().setValueAt(accountId, getTable().getSelectedRow(), -11);
				getTable().updateUI();
				// Model and buttons are refreshed before the result message, so the row is already
				// updated while the message is shown.
				setButtonsCurrentState();
				if (confirmation.getResult()) {
					JOptionPane.showMessageDialog(getPanel(), GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_OK),
							GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_TITLE),
							JOptionPane.INFORMATION_MESSAGE);
					
					fnoActionJournalDelegate.savePyramidActionForConfirmation(data.getRnn(), data.getIinBin(),
							PyramidActionType.SAVE_DEBTOR_BALANCE, confirmation.getDocument().getId(),
							getSelectedPyramidReportId(), null, getSelectedRepaymentProcessId(),
							securityContext.getCurrentAccount().getId(),
							GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " + confirmation.getDocument().getId());
				} else {
					JOptionPane.showMessageDialog(getPanel(), "<html>"
							+ GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_ERROR)
							+ confirmation.getDescriptionText(), GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_TITLE),
							JOptionPane.WARNING_MESSAGE);
				}
			} else {
				// The helper returns a list. Each repayment is matched to its own row by id
				// through getRowIndex, so rows other than the selected one can change.
				List<VatRepayment> repayments = new VatRepaymentHelper().updateDebitBalance(
						getSelectedRepaymentProcessId(), data.getDebitBalance().longValue());

				// The registration number from column 9 plus a space, or nothing, is prefixed to
				// each row's column 16 text in the messages.
				String regNumber = (getSelectedValue(9) != null) ? (String) getSelectedValue(9) + " " : "";

				for (VatRepayment repayment : repayments) {
					LOG.info("Debit balance processed with result=" + repayment);
					int rowId = getModel().getRowIndex(repayment.getId());
					getModel().setValueAt(repayment.getRepaymentStatus(), rowId, 6);
					getModel().setValueAt(data.getDebitBalance(), rowId, 7);
					getModel().setValueAt(accountId, rowId, -11);
					String simpleType = (String) getModel().getValueAt(rowId, 16);
					if (repayment.getResult()) {
						JOptionPane.showMessageDialog(
								getPanel(), 
								GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_OK_ID, regNumber + simpleType),
								GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_TITLE), 
								JOptionPane.INFORMATION_MESSAGE
								);
						// Journaled only when the selected row, not the updated row, is neither
						// simplified nor pilot.
						if (!Boolean.TRUE.equals(getSelectedValue(-6)) && !Boolean.TRUE.equals(getSelectedValue(-20))) {
							fnoActionJournalDelegate.savePyramidAction(data.getRnn(), data.getIinBin(),
									PyramidActionType.SAVE_DEBTOR_BALANCE, repayment.getDocument().getId(),
									getSelectedPyramidReportId(), null, getSelectedRepaymentProcessId(),
									securityContext.getCurrentAccount().getId(),
									GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " + repayment.getDocument().getId());
						}
					} else {
						JOptionPane.showMessageDialog(getPanel(), "<html>"
								+ GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_ERROR_ID, regNumber + simpleType)
								+ repayment.getDescriptionText(), GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_TITLE),
								JOptionPane.WARNING_MESSAGE);
					}
				}
				getTable().updateUI();
				setButtonsCurrentState();
			}
		}
	}

	/**
	 * Builds AdditionalData from the selected row, lets the user edit it and processes it. The
	 * returned status, tax period and additional data status are written back to columns 6 and 3
	 * and index -12.
	 */
	private void showAdditionalInfoDialog() {
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
		AdditionalData data = new AdditionalData();
		data.setRnn((String) getSelectedValue(0));
		data.setIinBin((String) getSelectedValue(1));
		data.setPayerName((String) getSelectedValue(2));
		
		// Index -5 must hold a DateInterval, since its start and end dates are read at once.
		DateInterval interval = (DateInterval) getSelectedValue(-5);
		data.setTaxPeriodStartDate(interval.getStartDate());
		data.setTaxPeriodEndDate(interval.getEndDate());
		data.setRepaymentId((Long) getSelectedValue(-1));

		// Index -9 holds a repayment AdditionalGain and -22 a ConfirmationAdditionalGain. The
		// first non-null one is passed on, and neither when both are null.
		if (getSelectedValue(-9) != null) {
			data.setAdditionalGain((AdditionalGain) getSelectedValue(-9));
		} else if (getSelectedValue(-22) != null) {
			data.setConfirmationAdditionalGain((ConfirmationAdditionalGain) getSelectedValue(-22));
		}

		LOG.info("Additional data before editing: " + data);

		AdditionalDataDialog dialog = new AdditionalDataDialog(AbstractSonoClient.getApplicationFrame(), true, data);
		DialogStatus status = dialog.show();

		LOG.info("Additional data after editing: " + data);

		if (DialogStatus.PROCESS.equals(status)) {
			if (isConfirmation) {
				VatConfirmation confirmation = new VatRepaymentHelper().processConfirmationAdditionalData(data);
				LOG.info("Additional data processed with result=" + confirmation);
				getModel().setValueAt(confirmation.getConfirmationStatus(), getTable().getSelectedRow(), 6);
				// Column 3 is replaced with the tax period of the returned record.
				interval = new DateInterval(confirmation.getTaxPeriodStartDate(), confirmation.getTaxPeriodEndDate());
				getModel().setValueAt(interval, getTable().getSelectedRow(), 3);
				getModel().setValueAt(confirmation.getAdditionalDataStatus(), getTable().getSelectedRow(), -12);
				getTable().updateUI();
				setButtonsCurrentState();
				if (confirmation.getResult()) {
					JOptionPane.showMessageDialog(getPanel(),
							GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_OK),
							GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_TITLE), JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(getPanel(), "<html>" +
							GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_ERROR) + confirmation.getDescriptionText(),
							GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_TITLE), JOptionPane.WARNING_MESSAGE);
				}
			} else {
				// As with the debit balance, each returned repayment updates its own row, found by
				// id.
				List<VatRepayment> repayments = new VatRepaymentHelper().processAdditionalData(data);
				String regNumber = (getSelectedValue(9) != null) ? (String) getSelectedValue(9) + " " : "";
				for (VatRepayment repayment : repayments) {
					LOG.info("Additional data processed with result=" + repayment);
					int rowId = getModel().getRowIndex(repayment.getId());
					getModel().setValueAt(repayment.getRepaymentStatus(), rowId, 6);
					interval = new DateInterval(repayment.getTaxPeriodStartDate(), repayment.getTaxPeriodEndDate());
					getModel().setValueAt(interval, rowId, 3);
					getModel().setValueAt(repayment.getAdditionalDataStatus(), rowId, -12);
					String simpleType = (String) getModel().getValueAt(rowId, 16);
					if (repayment.getResult()) {
						JOptionPane.showMessageDialog(
								getPanel(), 
								GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_OK_ID, regNumber + simpleType),
								GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_TITLE),
								JOptionPane.INFORMATION_MESSAGE
								);
					} else {
						JOptionPane.showMessageDialog(getPanel(), "<html>"
							+ GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_ERROR_ID, regNumber + simpleType)
							+ repayment.getDescriptionText(),
							GuiBundleHolder.getMessage(VatKeyHolder.VAT_RESULT_TITLE), JOptionPane.WARNING_MESSAGE);
					}
				}
				getTable().updateUI();
				setButtonsCurrentState();
			}
		}
	}
	
	/**
	 * Journals the view first, then opens the subdivision list for the selected process with its
	 * responsibility flag and its rnn and iinBin values.
	 */
	void showSubdivisionPage() {
		Long repaymentId = (Long) getSelectedValue(-1);
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
		if (isConfirmation) {
			fnoActionJournalDelegate.savePyramidActionForConfirmation(getSelectedRepaymentRnn(),
					getSelectedRepaymentIinBin(), PyramidActionType.VIEW_STRUCTURAL_SUBDIVISION_DATA, null, null, null,
					repaymentId, securityContext.getCurrentAccount().getId(),
					GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " + repaymentId);
		} else {
			fnoActionJournalDelegate.savePyramidAction(getSelectedRepaymentRnn(),
					getSelectedRepaymentIinBin(), PyramidActionType.VIEW_STRUCTURAL_SUBDIVISION_DATA, null, null, null,
					repaymentId, securityContext.getCurrentAccount().getId(),
					GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " + repaymentId);
		}
		alternateWindow.add(new TaxObligationListPageController(
				alternateWindow,
				repaymentId, 
				 (Boolean) getSelectedValue(-16),
				 (String) getSelectedValue(0),
				 (String) getSelectedValue(1)));
	}
	
	/**
	 * Looks up the tax obligation list of the selected process. If none exists, an information
	 * message is shown instead of a page.
	 */
	void showDetailsData() {
		Long repaymentId = (Long) getSelectedValue(-1);
		TaxObligationList item = new VatRepaymentHelper().findTaxObligationByRepaymentId(repaymentId);
		if (item == null) {
			JOptionPane.showMessageDialog(getPanel(), 
					GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_NO_FOUND_MESSAGE),
					GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_NO_FOUND_TITLE),
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			alternateWindow.add(new TaxObligationDataPageController(alternateWindow, item, 
					null, 
					(Boolean) getSelectedValue(-16)));
		}
	}

	/**
	 * Copies the row's identifiers, amounts, SimplifiedInfo (-7), declaration type (-13) and
	 * acceptance date (-14) into SimplifiedData, adds the tax obligation list status and account
	 * names, and opens the simplified data page.
	 */
	void showSimplifiedDataPage() {
		SimplifiedData data = new SimplifiedData();
		data.setRepaymentId((Long) getSelectedValue(-1));
		data.setRnn((String) getSelectedValue(0));
		data.setIinBin((String) getSelectedValue(1));
		data.setTaxPayerName((String) getSelectedValue(2));
		data.setTaxPeriod((String) getSelectedValue(3));
		data.setRepaymentSum((BigDecimal) getSelectedValue(4));
		data.setDebitBalance((BigDecimal) getSelectedValue(7));
		data.setSimplifiedInfo((SimplifiedInfo) getSelectedValue(-7));
		data.setTabDeclarationType((TabDeclarationType) getSelectedValue(-13));
		data.setFno332AcceptDate((Date) getSelectedValue(-14));
		
		TaxObligationList obligation = new VatRepaymentHelper().findTaxObligationByRepaymentId(data.getRepaymentId());
		// A missing list or list status gives an empty status text rather than null.
		if (obligation != null && obligation.getStatus() != null) {
			data.setTaxObligationListStatus(obligation.getStatus().getLongStatus());
		} else {
			data.setTaxObligationListStatus("");
		}
		
		// Account ids on the SimplifiedInfo from index -7 are resolved to names, and a null id
		// clears the name. The SimplifiedInfo itself must be present.
		Long accountId = data.getSimplifiedInfo().getDebitBalanceAccountId();
		if (accountId == null) {
			data.getSimplifiedInfo().setDebitBalanceAccountName(null);
		} else {
			data.getSimplifiedInfo().setDebitBalanceAccountName(
					VatRepaymentHelper.findAccountNameById(accountId));
		}
		accountId = data.getSimplifiedInfo().getTaxObligationAccountId();
		if (accountId == null) {
			data.getSimplifiedInfo().setTaxObligationAccountName(null);
		} else {
			data.getSimplifiedInfo().setTaxObligationAccountName(
					VatRepaymentHelper.findAccountNameById(accountId));
		}
		alternateWindow.add(new SimplifiedDataPageController(alternateWindow, data));
	}
	
	/**
	 * Fills a RecallRequirement from the selected row, including the recall reason in column 15
	 * and the statement number and date at -18 and -19. After confirmation it processes the
	 * recall, writes the returned values back and journals it.
	 */
	public void showRecallRequirementPage() {
		RecallRequirement data = new RecallRequirement();
		data.setRepaymentId((Long) getSelectedValue(-1));
		data.setRegNumber((String) getSelectedValue(9));
		data.setReceiveDate((Date) getSelectedValue(8));
		data.setReason((String) getSelectedValue(15));//getRecallReason
		data.setNumStatement((String) getSelectedValue(-18));
		data.setDateStatement((Date) getSelectedValue(-19));
		RecallRequirementDialog dialog = new RecallRequirementDialog(
				AbstractSonoClient.getApplicationFrame(), true, data);
		DialogStatus status = dialog.show();
		Long docId = null;
		Long pyramidId = null;
		
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
		if (status == DialogStatus.PROCESS) {
			if (isConfirmation) {
				VatConfirmation result = new VatRepaymentHelper().processRecallRequirementForConfirmation(data);
				getModel().setValueAt(result.getConfirmationStatus(), getTable().getSelectedRow(), 6);
				getModel().setValueAt(result.getRecallReason(), getTable().getSelectedRow(), 15);
				getModel().setValueAt(result.getRecallNumStatement(), getTable().getSelectedRow(), -18);
				getModel().setValueAt(result.getRecallDateStatement(), getTable().getSelectedRow(), -19);
				getTable().updateUI();
				setButtonsCurrentState();
				docId = result.getDocument().getId();
				// The pyramid id prefers the supplier report and falls back to the customer
				// report. This is the reverse of the order showConfirmPage uses.
				if (result.getPyramidReportId() != null) {
					pyramidId = result.getPyramidReportId();
				} else {
					pyramidId =	result.getCustomerPyramidReportId();
				}

			} else {
				VatRepayment result = new VatRepaymentHelper().processRecallRequirement(data);
				getModel().setValueAt(result.getRepaymentStatus(), getTable().getSelectedRow(), 6);
				getModel().setValueAt(result.getRecallReason(), getTable().getSelectedRow(), 15);
				getModel().setValueAt(result.getRecallNumStatement(), getTable().getSelectedRow(), -18);
				getModel().setValueAt(result.getRecallDateStatement(), getTable().getSelectedRow(), -19);
				getTable().updateUI();
				setButtonsCurrentState();
				docId = result.getDocument().getId();
				if (result.getPyramidReportId() != null) {
					pyramidId = result.getPyramidReportId();
				} else {
					pyramidId =	result.getCustomerPyramidReportId();
				}
			}
			// The journal text combines the document id and the reason entered in the dialog.
			if (isConfirmation) {
				fnoActionJournalDelegate.savePyramidActionForConfirmation(getSelectedRepaymentRnn(),
						getSelectedRepaymentIinBin(), PyramidActionType.VAT_RESET_FAILURE, docId, pyramidId, null,
						data.getRepaymentId(), securityContext.getCurrentAccount().getId(),
						GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " + docId + " " + 
						GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_REJECT_REASON) + ": " + data.getReason());
			} else {
				fnoActionJournalDelegate.savePyramidAction(getSelectedRepaymentRnn(),
						getSelectedRepaymentIinBin(), PyramidActionType.VAT_RESET_FAILURE, docId, pyramidId, null,
						data.getRepaymentId(), securityContext.getCurrentAccount().getId(),
						GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " + docId + " " + 
						GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_REJECT_REASON) + ": " + data.getReason());
			}
		}
	}
	
	/**
	 * Pre-fills ManualStop from the process audit record when one exists, runs ManualStopDialog,
	 * and on confirmation stops the process through the delegate, marks the row MANUAL_STOP and
	 * journals it.
	 */
	public void showManualStopDialog() {
		Long repaymentId = getSelectedRepaymentProcessId();
		ManualStop data = new ManualStop();
		//проверить наличие записи аудита для данной ОПВ
		
		VatAuditRecord record = delegate.getAuditRecord(repaymentId);
		boolean isConfirmation = "027.00".equals(getSelectedValue(-10));
		
		if (record != null) {
			data.setActDate(record.getActDate());
			data.setActNumber(record.getActNumber());
			data.setAuditEndDate(record.getActEndDate());
			data.setSum(record.getSubmitSum());
			
			if (record.getExecutor() != null) {
				data.setFirstName(record.getExecutor().getFirstName());
				data.setSecondName(record.getExecutor().getMiddleName());
				data.setLastName(record.getExecutor().getLastName());
				if (record.getExecutor().getDepartmentId() != null) {
					data.setTaxOrgId(record.getExecutor().getDepartmentId().longValue());
				}
				// With a known executor the form is locked. Without a record or an executor the
				// user fills it in.
				data.setEditable(false);
			} else {
				data.setEditable(true);
			}
		} else {
			data.setEditable(true);	
		}
		
		// The received date in column 8 is passed to the dialog along with the data.
		ManualStopDialog dialog = new ManualStopDialog(
				AbstractSonoClient.getApplicationFrame(), true, data, (Date) getSelectedValue(8));
		DialogStatus status = dialog.show();
		
		if (status == DialogStatus.PROCESS) {
			delegate.processManualStop(data, repaymentId, isConfirmation);
			
			// The status constant matches the row kind. Column 6 is updated locally after the
			// delegate call.
			getModel().setValueAt(isConfirmation ? VatConfirmationStatus.MANUAL_STOP : VatRepaymentStatus.MANUAL_STOP,
					getTable().getSelectedRow(), 6);
			getTable().updateUI();
			setButtonsCurrentState();
			
			if (isConfirmation) {
				fnoActionJournalDelegate.savePyramidActionForConfirmation(getSelectedRepaymentRnn(),
						getSelectedRepaymentIinBin(), PyramidActionType.MANUAL_STOP, null, null, null,
						repaymentId, securityContext.getCurrentAccount().getId(),
						"Ввод данных ручной остановки ОПВ - " + repaymentId);
			} else {
				fnoActionJournalDelegate.savePyramidAction(getSelectedRepaymentRnn(),
						getSelectedRepaymentIinBin(), PyramidActionType.MANUAL_STOP, null, null, null,
						repaymentId, securityContext.getCurrentAccount().getId(),
						"Ввод данных ручной остановки ОПВ - " + repaymentId);
			}
		}
	}

	/**
	 * Opens AssignmentRightDialog for the process id at index -1. On PROCESS it closes the
	 * parent's current tab.
	 */
	public void showAssignmentRightButtonPage() {
		AssignmentRightDialog dialog = 
				new AssignmentRightDialog(
						AbstractSonoClient.getApplicationFrame(),
						true,
						(Long) getSelectedValue(-1)
						);
		if (dialog.show() == DialogStatus.PROCESS) {
			parent.closeCurrentTab();
		}
	}
	
	/**
	 * Lets the user extend the completion term, then updates the result DTO at index -17, the
	 * unexpired term in column 14 and the term label in column 13.
	 */
	private void changeCompletionTerm() {
					
		CompletionTermDialog dialog = new CompletionTermDialog(AbstractSonoClient.getApplicationFrame());
		DialogStatus status = dialog.show();
		// Only the terms 155 or 30 are applied. Any other value, null, or a cancelled dialog does
		// nothing.
		if (DialogStatus.PROCESS.equals(status)
				&& dialog.getCompilitionTerm() != null
				&&  (dialog.getCompilitionTerm().intValue() == 155 
					|| dialog.getCompilitionTerm().intValue() == 30)) {
			VatRepaymentHelper helper = new VatRepaymentHelper();
			helper.prolongCompletionTerm(getSelectedRepaymentProcessId(), dialog.getCompilitionTerm());			
			// The audit uses the static flag, not the row's index -10 value.
			helper.logVatRepaymentProlongAudit(getSelectedRepaymentProcessId(), dialog.getReason(), 
					getSelectedRepaymentRnn(), getSelectedRepaymentIinBin(), isVatConfirmation);
			
			VatRepaymentSearchResultDto dto = (VatRepaymentSearchResultDto) getSelectedValue(-17);
			dto.setCompletionTerm(dialog.getCompilitionTerm());
			// Clearing the DTO flag hides the completion term button once setButtonsCurrentState
			// runs below.
			dto.changeCompletionTermAllowed(false);
			// The unexpired term is recomputed from the updated DTO into column 14, which also
			// drives the negative tint and checkCompletionTerm.
			Integer term = helper.getUnexpiredTerm(dto);
			getModel().setValueAt(term, getTable().getSelectedRow(), 14);
			// Example: 155 is shown as 155 followed by the calendar-days text, and 30 as 30
			// followed by the work-days text.
			getModel().setValueAt(
					dialog.getCompilitionTerm() + " " + (
							dialog.getCompilitionTerm().intValue() == 155 ? 
								GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGE_CALENDAR_DAYS) 
								: GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGE_WORK_DAYS)), 
					getTable().getSelectedRow(), 13);
			getTable().updateUI();
			setButtonsCurrentState();
			
		}			
	
	}

	
	/**
	 * Prints the whole table through a Jasper template, passing the column names, the row count
	 * and the search description as parameters, and journals the print.
	 */
	private void print() {
		Map<String, Object> params = new HashMap<>();

		TableModel model = getModel();
		// Yields COL_NAME_0 up to COL_NAME_n-1 carrying the header names for the template.
		for (int i = 0; i < model.getColumnCount(); i++) {
			params.put(COL_NAME + Integer.toString(i), model.getColumnName(i));
		}
		params.put("rowCount", model.getRowCount());

		String searchParams = "";
		if (searchData != null) {
			searchParams = searchData.getDescription();
		}
		params.put("searchParams", searchParams);

		// Picks the Kazakh template when the default locale is Kazakh, otherwise the Russian one.
		reportDefinitionFile = LocaleUtil.defaultLocaleIsKazakh() ? "reports/VatRepaymentResultReport_KZ.jrxml"
				: "reports/VatRepaymentResultReport_RU.jrxml";
		
		// Journaled through savePyramidAction with no payer, whatever kind of rows the table
		// holds.
		fnoActionJournalDelegate.savePyramidAction(null, null, PyramidActionType.PRINT_VAT_PROCESSES_RESET, null, null,
				null, null, securityContext.getCurrentAccount().getId(), 
				" " + searchData.getDescription());
		
		// The printer receives all model rows through JRTableModelDataSource together with the
		// parameters and template path.
		@SuppressWarnings("unused")
		JasperPrinter printer = new JasperPrinter(new JRTableModelDataSource(model), params, reportDefinitionFile);
	}

	/**
	 * Passes the page close on to the registered CloseListeners.
	 */
	@Override
	public void onClose() {
		fireCloseListener();
	}
	
	@Override
	public boolean isCompleteToolbarNeeded() {
		return false;
	}
	
	public static boolean isVatConfirmationResultPage() {
		return isVatConfirmation;
	}
	
}
