/*
 * Lists the application forms, taken from the latest FNO descriptions whose codes PleaUtil
 * accepts, and takes the user from choosing one to opening it for completion. A choice can come
 * from the button, a double-click or a code passed in by another page. Each one goes to the
 * private registerApplication, which first shows a dialog that collects IIN/BIN, media type, post
 * date and revision into a FnoRegistrationParameters. Only if that dialog ends through Continue
 * does it load the FNO for the chosen revision, build filled FnoData and hand everything to the
 * NIDeclarationOpener. The dialog passes its result back through the accept and revisionCombo
 * fields, so those hold meaningful values only right after showConfirmDialog returns.
 */
package com.epam.sono.desktop2.modules.postponement;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper.FnoRegistrationParameters;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class PostponementRegisterPage extends ZAbstractModulePage {
	
	private static final Logger LOGGER = Logger.getLogger(PostponementDecisionPage.class);
	
	/**
	 * Receives the chosen form code, version, declaration type, filled data and collected
	 * parameters at the end of registration.
	 */
	private NIDeclarationOpener opener;
	
	protected FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
	
	/**
	 * Filtered forms in display order; index i here matches row i of applicationsList, which the
	 * button and double-click handlers rely on.
	 */
	private ArrayList<FNODescription> applications;
	
	private ZwList applicationsList;
	
	/**
	 * Created anew by each showConfirmDialog call and read by registerApplication after the dialog
	 * closes, so it holds the revision picked in the latest dialog.
	 */
	private ZwComboBox revisionCombo;
	
	/**
	 * Maps a form code to the declaration type passed to the opener; only these two codes can be
	 * opened.
	 */
	private HashMap<String, DeclarationType> declarationTypes = new HashMap<String, DeclarationType>() {

		private static final long serialVersionUID = -2903775402268599759L;

		{
			put("001.00", DeclarationType.CDECLARATION_SUSPENSION);
			put("002.00", DeclarationType.CDECLARATION_POSTPONEMENT);
		}
	};
	
	/**
	 * Set true only by the Continue handler and returned by showConfirmDialog; it is reset to
	 * false before each dialog is shown, so closing or cancelling leaves it false.
	 */
	private boolean accept = false;
	
	/**
	 * Upper bound on the number of digits accepted in the IIN/BIN field.
	 */
	private static final int RNN_DIGIT_AMOUNT = 12;
	private static final String IIN_FIELD_NAME = "iin";
	private static final String RNN_FIELD_NAME = "rnn";
	
	public PostponementRegisterPage(NIDeclarationOpener opener) {
		this.opener = opener;
	}
	
	
	
	/**
	 * Picks the localization from the current locale, Kazakh giving KZT and anything else RUS.
	 * Revision 0 means no specific revision and loads by code and version only; any other number
	 * loads that exact revision. A null result is reported to the user by registerApplication.
	 */
	protected FNO getFno(String fnoCode, int versionNumber, int revisionNumber){
		String locale;
		if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
			locale = Localizations.KZT.name();
		} else {
			locale = Localizations.RUS.name();
		}
		if (revisionNumber != 0) {
			return fnoDOMDelegate.getFnoByCodeVersionAndRevision(fnoCode, versionNumber, revisionNumber, locale);
		} else {
			return fnoDOMDelegate.getFNO(fnoCode, versionNumber, locale);
		}
		
	}
	
	@Override
	public void init() throws ZCannotInitModulePageException {
		// Loaded once per init; the list is not refreshed afterwards.
		applications = getApplications();
		
		ZwBox buttonBox = ContainerFactory.box(true, false);
		buttonBox.strut();
		ZwButton regAppButton = ComponentFactory.button(FnoCompletionKeyHolder.FNO_LIST_PAGE_FILL_IN_NOTIFICATION);
		regAppButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// -1 means no row is selected, so the click is ignored.
				int index = applicationsList.getSelectedIndex();
				if (index != -1) {
					registerApplication(applications.get(index));
				}
			}
		});
		buttonBox.add(regAppButton);
		buttonBox.glue();
		
		// Names are built in the same order as applications, so the selected row index can index
		// that list directly; for example, with applications [A, B], selecting row 1 registers B.
		String[] appNames = new String[applications.size()];
		for (int i = 0; i < applications.size(); ++i) {
			FNODescription desc = applications.get(i);
			appNames[i] = LocaleUtil.defaultLocaleIsKazakh() ? desc.getFnoNameKaz() : desc.getFnoNameRus();  
		}
		applicationsList = ComponentFactory.list(appNames);
		JList list = applicationsList.list();
		list.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		list.setFont(list.getFont().deriveFont(Font.BOLD));
		// Single selection keeps getSelectedIndex pointing at the one chosen form.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addMouseListener(new MouseAdapter() {
			
		@Override
		public void mouseClicked(MouseEvent e) {
			// Only double-clicks register; a single click just selects the row.
			if (e.getClickCount() == 2) {
				int index = applicationsList.getSelectedIndex();
				if (index != -1) {
					registerApplication(applications.get(index));
				}
			}
		}
		});
		
		startPagePanel = ContainerFactory.panelBordered();
		startPagePanel.add(buttonBox, BorderLayout.PAGE_START);
		startPagePanel.add(ContainerFactory.scrollPane(applicationsList), BorderLayout.CENTER);
	}
	
	/**
	 * @param code a declaration code
	 */
	public void registerApplication(String code) {
		// Registers the first form whose code equals the argument, and does nothing if none
		// matches; for example, "002.00" from the root page registers the postponement form if it
		// is in the list.
		for (FNODescription application : applications) {
			if (application.getCode().equals(code)) {
				registerApplication(application);
				break;
			}
		}
	}

	/**
	 * Runs the dialog, then loads the FNO for the chosen revision, builds its filled data and
	 * opens it in COMPLEMENT mode. It returns without opening anything if the dialog is not
	 * confirmed, the FNO is missing, or the code has no declaration type.
	 */
	private void registerApplication(final FNODescription desc) {
		final String fnoCode = desc.getCode();
		final Integer version = desc.getVersion();

		final FnoRegistrationParameters parameters = new FnoRegistrationParameters();
		// Nothing is loaded unless the dialog ended through Continue.
		boolean accept = showConfirmDialog(fnoCode, version, parameters);
		if (!accept) {
			return;
		}
		// revisionCombo was rebuilt by the dialog just shown; a null selection falls back to
		// revision 0 and so to the version-only lookup.
		final Integer selectedRevision = (Integer)revisionCombo.getSelectedItem();
		final FNO fno = getFno(fnoCode, version, selectedRevision != null ? selectedRevision.intValue() : 0);
		if (fno == null) {
			// The message pattern receives the code as argument 0 and the version as argument 1.
			String message = MessageFormat.format(GuiBundleHolder.getMessage(DialogsKeyHolder.APPLICATION_FNO_MISSING), fnoCode, version);
			LOGGER.error("Couldn't find FNO with code " + fnoCode + " and version " + version);
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(), 
				message, 
				GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
				JOptionPane.ERROR_MESSAGE);
			return;
		}
			
		FnoModel fnoModel = new FnoModel();
		fnoModel.setFno(fno);
		FnoData fnoData = fnoModel.createFilledFnoData();

		// Checked only after the dialog and the FNO load, so an unmapped code is caught after the
		// user has confirmed; it is logged, with no message to the user.
		DeclarationType declarationType = declarationTypes.get(fnoCode);
		if (declarationType == null) {
			LOGGER.error("No declaration type for FNO code " + fnoCode);
			return;
		}
				
		opener.openApplication(fnoCode, version, declarationType, fnoData, EditorMode.COMPLEMENT, parameters);
	}
	
	// ask for IIN/BIN, media type, post date and revision
	private boolean showConfirmDialog(final String fnoCode, final int version, final FnoRegistrationParameters parameters) {
		// Builds a fresh dialog on every call, so the fields start empty except the post date,
		// which starts at the current moment.
		final ZwBorderedPanel panel = ContainerFactory.panelBordered();
		panel.getJComponent().setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		// registration fields
		ZwPanel rnnRevisionPanel = ContainerFactory.panelGrided(5, 2);
		
		// The IIN/BIN field takes digits only, at most RNN_DIGIT_AMOUNT of them, and also runs the
		// BIN validator.
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		final ZwTextField iinField = ComponentFactory.textField();
		iinField.addValidators(
				vFactory.getBinValidator(),
				vFactory.getMaxLengthValidator(RNN_DIGIT_AMOUNT, false),
				vFactory.getPatternValidator("\\d+", false));
		
		rnnRevisionPanel.add(ComponentFactory.label(CommonKeyHolder.IIN_BIN));
		rnnRevisionPanel.add(iinField);
		
		final ZwComboBox mediaTypeCombo = ComponentFactory.comboBox(FnoRegistrationHelper.getMediaTypes());
		rnnRevisionPanel.add(ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_MEDIA_TYPE));
		rnnRevisionPanel.add(mediaTypeCombo);
		
		final ZwDateChooser postDate = ComponentFactory.dateChooser();
		postDate.setDate(DateUtil.getCurrentMoment());
		ZwLabel postDateLabel = ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_POST_DATE);
		
		rnnRevisionPanel.add(postDateLabel);
		rnnRevisionPanel.add(postDate);
		
		mediaTypeCombo.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Index 1 is treated as the postal media type, the only one that uses the post
				// date; the Continue handler uses the same index test.
				boolean isPost = mediaTypeCombo.getSelectedIndex() == 1;
				postDate.setEnabled(isPost);
			}
		});
		
		// Selected after the listener is attached, so any action event from this selection reaches
		// it.
		mediaTypeCombo.setSelectedIndex(0);
		
		final List<Revision> fnoRevisions = fnoDOMDelegate.findFnoRevisions(fnoCode, version);
		ArrayList<Object> revisions = new ArrayList<Object>();
		// Tracks the highest revision number so it can be preselected; for example, revisions 1,
		// 3, 2 give the list [1, 3, 2] with 3 selected, and no revisions give an empty list with 0
		// requested.
		int revisionNumber = 0;
		if (fnoRevisions != null) {
			for (Revision revision : fnoRevisions) {
				revisionNumber = Math.max(revision.getNumber(), revisionNumber);
				revisions.add(revision.getNumber());
			}
		}
		revisionCombo = ComponentFactory.comboBox(revisions);
		// The int autoboxes to an Integer, so it matches the Integer items added above.
		revisionCombo.setSelectedItem(revisionNumber);
		rnnRevisionPanel.add(ComponentFactory.label(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_REVISION));
        rnnRevisionPanel.add(revisionCombo);
		
		panel.addNorth(rnnRevisionPanel);
		
		// buttons
		ZwBox buttonBox = ContainerFactory.box(true, false);
		buttonBox.glue();

		final ZwButton okButton = ComponentFactory.button(CommonKeyHolder.CONTINUE);
		buttonBox.add(okButton);

		buttonBox.strut(5);

		ZwButton cancelButton = ComponentFactory.button(CommonKeyHolder.CANCEL);
        // Makes Continue exactly as wide as Cancel so the two buttons line up.
        okButton.setFixWidth(cancelButton.getJComponent().getPreferredSize().width);
        
        buttonBox.add(cancelButton);
        buttonBox.glue();
        
        panel.addSouth(buttonBox);
		
		// The owner is the window holding this page's panel; the cast requires that window to be a
		// Frame.
		final ZwDialog dialog = new ZwDialog(panel.getJComponent(), 
				(Frame)SwingUtilities.windowForComponent(getPanel().getJComponent()),
				GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_NOTIF_TITLE), true);
        
        dialog.setSize(400, 200);
        dialog.setResizable(true);
        
        okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Cleared first, so a failed check below leaves the result negative.
				accept = false;
				String iin = iinField.getText();
				// Only the IIN is passed. getRnn shows its own error and returns null on failure,
				// and the handler then returns with the dialog still open so the user can correct
				// the input.
				String rnn = getRnn(null, iin);
				if (rnn == null) {
					return;
				}
				
				parameters.setRnn(rnn);
				parameters.setFnoCode(fnoCode);
				parameters.setVersion(version);
				
				// The accept date is the trading day of the logged-in account's tax department.
				String taxCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
				Date tradingDay = FnoRegistrationHelper.getTradingDay(taxCode);
				parameters.setAcceptDate(tradingDay);
				
				// For the postal type, the submit date and post date both take the chosen date;
				// otherwise the submission date is the trading day and no post date is set.
				if (mediaTypeCombo.getSelectedIndex() == 1) {
					Date date = postDate.dateChooser().getDate();
					parameters.setSubmitDate(date);
					parameters.setPostDate(date);
				} else {
					parameters.setSubmitDate(tradingDay);
				}
				
				// Fresh empty collections and a new TaxPeriod, so none of these parameters carries
				// values at hand-off.
				parameters.setFnoTypes(new ArrayList<>());
				parameters.setTaxPeriod(new TaxPeriod());
				parameters.setChargeRows(new HashMap<>());
				parameters.setMediaType(String.valueOf(mediaTypeCombo.getSelectedItem()));
				accept = true;
				
				// Hiding the dialog ends it; showConfirmDialog then returns accept.
				dialog.setVisible(false);
			}
		});
        
        cancelButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		});
        
        // Reset right before showing, so a result from an earlier dialog cannot carry into this
        // one.
        accept = false;

        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

		return accept;
	}

	/**
	 * Resolves the taxpayer's RNN. When IIN/BIN is required, iin must be non-empty and belong to a
	 * known taxpayer, and its RNN is looked up; otherwise the rnn argument itself must be
	 * non-empty and exist. Each failure shows an error and returns null, and any exception is
	 * logged and also returns null.
	 */
	private String getRnn(String rnn, String iin) {
		try {
			if (TaxPayerHelper.isIinBinRequired()) {
				if (StringUtil.isEmptyString(iin)) {
					JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_IIN_REQUIRED), GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
							JOptionPane.ERROR_MESSAGE);
					return null;
				}
				if (!TaxPayerHelper.isTaxPayerExistForIinBin(iin)) {
					JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_IIN_NOT_FOUND), GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
							JOptionPane.ERROR_MESSAGE);
					return null;
				}
				rnn = TaxPayerHelper.findTaxPayerRnnByIinBin(iin);
				return rnn;
			}
			if (StringUtil.isEmptyString(rnn)) {
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_RNN_REQUIRED), GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
						JOptionPane.ERROR_MESSAGE);
				return null;
			}
			if (TaxPayerHelper.isTaxPayerExistForRnn(rnn)) {
				return rnn;
			} else {
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_RNN_NOT_FOUND), GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
						JOptionPane.ERROR_MESSAGE);
				return null;
			}
		} catch(Exception e1) {
			LOGGER.error(e1);
			return null;
		}
	}

	private ArrayList<FNODescription> getApplications() {
		ArrayList<FNODescription> applications = new ArrayList<FNODescription>();
		// Keeps only those latest-version descriptions whose codes PleaUtil treats as application
		// codes, in the delegate's order.
		List<FNODescription> fnoDescriptions = new FnoDOMDelegateImpl().findFNODescriptionsOfLastVersions();
		for (FNODescription fno : fnoDescriptions) {
			if (PleaUtil.isApplicationsCode(fno.getCode())) {
				applications.add(fno);
			}
		}
		
		return applications;
	}
	

}
