/*
 * Extends the suspension application editor with a postponement decision step. enableButtons sets
 * the save, validate and decision buttons by editor mode. It can leave the decision button enabled
 * only in REVIEW mode, for an accepted document viewed from the department coded CENTRAL_NK that
 * has a postponement of a mop-flagged type, and it stores that postponement's deadline in
 * deadlineDate. The decision button opens a modal dialog whose panel takes that deadline as the
 * start of the allowed prolong range. Confirming the dialog builds a PostponementDecision, stamps
 * the document's open postponements and saves the decision through the delegate.
 */
package com.epam.sono.desktop2.modules.postponement;

import com.epam.sono.app.delegate.PostponementDelegate;
import com.epam.sono.app.delegate.PostponementDelegateImpl;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.core.api.validation.validator.DateValidator;
import com.epam.sono.desktop2.modules.suspension.SuspensionApplication;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PostponementApplication extends SuspensionApplication {

	/**
	 * Two localized preset decline reasons, offered in an editable combo box.
	 */
	private static final String[] REASONS = new String[] {GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_DECLINE_REASON_TAX_DEBT), GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_DECLINE_REASON_FAILURE_TO_REPORT)};

	private static final String CENTRAL_NK = "0101";
	/**
	 * Names of boolean form fields; the first one that is true becomes the decision's suspension
	 * clause.
	 */
	private static final String FIELD_ST_71 = "st_71";
	private static final String FIELD_ST_72 = "st_72";
	
	/**
	 * Static, so a single delegate is shared by every instance.
	 */
	private static PostponementDelegate dataDelegate = new PostponementDelegateImpl();

	private String CREATE_DECISION = GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_CREATE_DECISION);
	
	private TabDelegateImpl tabDelegate = new TabDelegateImpl();
	
	private ZwRadioButton acceptChoice;
	private ZwComboBox declineReason;
	private ZwRadioButton decline;
	private ZwDateChooser prolongToDate;
	/**
	 * Written by enableButtons and read by createDecisionPanel as the start of the prolong range,
	 * so it must be set before the dialog is opened.
	 */
	private Date deadlineDate;
	
	/**
	 * Kept as a field so the change listeners in createDecisionPanel can enable or disable the OK
	 * button.
	 */
	private ZwButton acceptButton;
	
	@Override
	public void enableButtons() {
		super.enableButtons();
		// INPUT mode allows saving but never deciding.
		if (getFnoModel().getEditable().equals(EditorMode.INPUT)) {
			btnSaveDecl.setEnabled(true);
			btnDecision.setEnabled(false);
		} else {
			btnSaveDecl.setEnabled(false);
			btnDecision.setEnabled(false);
			Document document = getFnoModel().getFnoData().getDocument();
			String currentTaxOrgCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
			boolean isCentral = CENTRAL_NK.equals(currentTaxOrgCode);
			boolean isAccepted = false;
			// isAccepted stays false when the document or its status is null.
			if(document != null && document.getDocStatus() != null) isAccepted = document.getDocStatus().getId().equals(DocStatusEnum.ACCEPTED.getStatusId());
			if(isCentral && isAccepted) {
				List<Postponement> postponements = document.getPostponements();
				boolean isMop = false;
				Postponement postponement = null;
				// The loop stops at the first postponement whose fno code is mop-flagged, so
				// postponement then holds that match; if nothing matches, isMop stays false and
				// the decision button is left off.
				for (Iterator<Postponement> iterator = postponements.iterator(); iterator.hasNext();) {
					postponement = iterator.next();
					isMop = isMop(postponement.getFnoCode());
					if(isMop) break;
				}
				if(isMop) {
					deadlineDate = postponement.getDeadlineDate();
					btnDecision.setEnabled(true);
				}
			}
			// Every mode other than INPUT and REVIEW turns the decision button off again, so the
			// central-department check above only has an effect in REVIEW mode.
			if (getFnoModel().getEditable().equals(EditorMode.REVIEW)) {
				btnSaveDecl.setEnabled(false);
				btnValidateAll.setEnabled(false);
			} else {
				btnValidateAll.setEnabled(true);
				btnSaveDecl.setEnabled(true);
				btnDecision.setEnabled(false);
			}
		}
	}

	
	@Override
	protected JPanel createButtonsPanel() {
		// The button order on the toolbar follows the order of the add calls; the decision button
		// is added but hidden.
		JPanel buttonsPanel = ComponentFactory.getContainerFactory().createHorizontalRightAlignedToolbar();
		buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		addBtnSaveDecl(buttonsPanel);
		addBtnSearch(buttonsPanel);
		addBtnPrintDecl(buttonsPanel);
		addBtnValidateAll(buttonsPanel);
		addBtnDecision(buttonsPanel);
		btnDecision.setVisible(false);
		
		return buttonsPanel;
	}
	
	@Override
	protected void addBtnDecision(JPanel buttonsPanel)
	{
		// Replaces the inherited decision button with one that is labelled CREATE_DECISION and
		// opens this class's dialog.
		btnDecision = new ZwButton(CREATE_DECISION);

		btnDecision.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				showDecisionDialog();
			}

		});
		buttonsPanel.add(btnDecision.getJComponent());
	}
	
	private void showDecisionDialog() {
		// The dialog is modal and owned by the window holding the page panel, so setVisible(true)
		// blocks until the dialog is closed.
		JDialog dialog = new JDialog((Frame) SwingUtilities.windowForComponent(getPanel()), GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_TITLE), true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setLayout(new BorderLayout(5, 5));

		ZwBox buttons = new ZwBox(true, false);

		// acceptButton must exist before createDecisionPanel runs further down, because that
		// panel's listeners enable and disable it.
		acceptButton = new ZwButton(CommonKeyHolder.OK, null);

		acceptButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// decline here is the radio-button field; the local Cancel button with the same
				// name is declared later and is not yet in scope. Choosing decline with an empty
				// reason shows an error and keeps the dialog open.
				if (decline.isSelected() && StringUtil.isEmptyString((String)declineReason.getSelectedItem())) {
					JOptionPane.showMessageDialog(dialog, GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_DECISION_MANDATORY),
							GuiBundleHolder.getMessage(DesktopKeyHolder.COMMON_MESSAGE_ERROR), JOptionPane.ERROR_MESSAGE);
				} else {
					// The decision is created before dispose, while the dialog's controls can
					// still be read.
					createDecision();
					dialog.setVisible(false);
					dialog.dispose();
				}
			}
		});

		ZwButton decline = new ZwButton(CommonKeyHolder.CANCEL, null);

		decline.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		});

		buttons.glue();
		buttons.add(acceptButton);
		buttons.strut(5);
		buttons.add(decline);
		buttons.glue();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		dialog.add(createDecisionPanel().getJComponent(), BorderLayout.CENTER);
		dialog.add(buttons.getJComponent(), BorderLayout.PAGE_END);
		dialog.pack();

		// The width is forced to 800 pixels, while the height keeps the value computed by pack; a
		// null reference centres the dialog on screen.
		dialog.setSize(800, dialog.getHeight());
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
	
	/**
	 * Status is true for accept. The error description is set only on decline, and the st_71
	 * clause takes priority over st_72, with null when neither is true. On a non-null save result,
	 * the new id is shown and the decision button is disabled so a second decision cannot be made
	 * from this view.
	 */
	private void createDecision() {
		PostponementDecision decision = new PostponementDecision();
		boolean isAccept = acceptChoice.isSelected();
		decision.setStatus(isAccept);
		decision.setCreateDate(new Date());
		AccountLite account = SecurityContext.getInstance().getCurrentAccount();
		decision.setAcceptedByFio(account.getFullname());
		if (!isAccept) {
			decision.setErrorDescription((String)declineReason.getSelectedItem());
		}
		FnoData fnoData = getFnoModel().getFnoData();
		String suspensionClause = null;
		// Boolean.TRUE.equals treats a null field value the same as false.
		if (Boolean.TRUE.equals(getFieldValueBoolean(fnoData, FIELD_ST_71))) {
			suspensionClause = FIELD_ST_71;
		} else if (Boolean.TRUE.equals(getFieldValueBoolean(fnoData, FIELD_ST_72))) {
			suspensionClause = FIELD_ST_72;
		}
		decision.setSuspensionClause(suspensionClause);
		Document document = fnoData.getDocument();
		List<Postponement> postponements = document.getPostponements();
		for (Postponement postponement: postponements) {
			// Only postponements that have no status yet are stamped: 1 for accept, 0 for decline.
			// Each also takes the chooser's date as its corrected deadline, on decline as well as
			// on accept.
			if (postponement.getStatus() == null) {
				postponement.setStatus(isAccept ? 1 : 0);
				postponement.setDeadlineCorrectedDate(prolongToDate.getDate());
			}
		}
		PostponementDecision rec = dataDelegate.saveNewPostponementDecision(decision, document);
		if(rec != null) {
			JOptionPane.showMessageDialog(null, SAVED_MESSAGE + " " + rec.getId(), COMPLETE_DECISION, JOptionPane.INFORMATION_MESSAGE);
			btnDecision.setEnabled(false);
		}
	}
	
	private ZwPanel createDecisionPanel() {
		ZwPanel panel = new ZwPanel(new BorderLayout());

		ZwBox box = new ZwBox(false, true);
		acceptChoice = new ZwRadioButton(SuspensionKeyHolder.POSTPONEMENT_ACCEPT_TO_DATE);
		prolongToDate = new ZwDateChooser();
		prolongToDate.setFixWidth(200);
		Calendar cal = Calendar.getInstance();
		// The range starts at the deadline adjusted by calculateDateRegardHolidays with offset 0.
		// It ends 90 calendar days after that start, adjusted the same way: a start of day D gives
		// an end of D+90, moved if that day falls on a holiday.
		Date startDate = tabDelegate.calculateDateRegardHolidays(deadlineDate, 0);
		cal.setTime(startDate);
		cal.add(Calendar.DAY_OF_YEAR, 90);
		Date endDate = tabDelegate.calculateDateRegardHolidays(cal.getTime(), 0);
		prolongToDate.setDate(endDate);
		DateValidator dateValidator = new DateValidator();
		// The validator accepts only dates from startDate to endDate in dd.MM.yyyy form, and the
		// chooser starts at the latest allowed date.
		dateValidator.init("dd.MM.yyyy", startDate, endDate);
		prolongToDate.addValidators(dateValidator);
		
		decline = new ZwRadioButton(SuspensionKeyHolder.DECISION_toDecline);
		
		declineReason = new ZwComboBox(REASONS);
		// Being editable lets the user type a reason of their own; an empty text is still rejected
		// when OK is clicked.
		declineReason.setEditable(true);
		declineReason.getJComponent().setMaximumSize(null);

		// The button group makes accept and decline mutually exclusive.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(acceptChoice.getAbstractButton());
		buttonGroup.add(decline.getAbstractButton());

		box.add(acceptChoice);
		box.strut();
		box.add(prolongToDate);
		box.strut();
		box.add(decline);
		box.strut();
		box.add(declineReason);

		// These initial states are set before any listener is added, so they run no listener, and
		// the OK button keeps its current enabled state.
		acceptChoice.setSelected(true);
		declineReason.setEnabled(false);

		// Choosing decline enables the reason box and always enables OK, since the reason is
		// checked when OK is clicked.
		decline.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				boolean isSelected = decline.isSelected();
				declineReason.setEnabled(isSelected);
				if(isSelected) {
					acceptButton.setEnabled(true);
				}
			}
		});

		// Choosing accept enables the date chooser and makes OK follow the date's validity.
		acceptChoice.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				boolean isSelected = acceptChoice.isSelected();
				prolongToDate.setEnabled(isSelected);
				if(isSelected) {
					acceptButton.setEnabled(prolongToDate.validate());
				}
			}
		});
		
		// Each date change revalidates the date, so OK stays disabled while the date is outside
		// the range.
		prolongToDate.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				acceptButton.setEnabled(prolongToDate.validate());
			}
		});

		panel.add(box, BorderLayout.PAGE_START);
		
		return panel;
	}

	/**
	 * True only when a TabDoc exists for the code and its mop flag is set; an unknown code gives
	 * false.
	 */
	private boolean isMop(String code) {
		TabDoc doc = tabDelegate.findFnoTypeByCode(code);
		return doc != null && doc.getMopFlag();
	}

}
