/*
 * Provides a Swing dialog that collects a code, name, description and an optional XDP prototype
 * file for a new attachment form, then adds that form to the FNO held by the given CDeclaration.
 * initStaticComponents builds the grid of fields and initDynamicComponents wires the listeners, so
 * it must run second. The Done button is handled by the inner listener, which checks the input,
 * builds the form, attaches it and its scripts to the FNO, updates the repository context and
 * refreshes the declaration views. On any check failure the listener shows a warning and returns,
 * leaving the dialog open.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.creation;

import com.epam.sono.app.delegate.FnoXdpDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.util.properties.DesktopProperties;
import com.epam.sono.desktop2.core.util.properties.LastChosenPathKind;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Fields used here but not declared here (mainPanel, doneBttn, parentFrame, menu, logger) come
 * from the DialogTemplate hierarchy.
 */
public class AddAttachmentFormDialog extends DialogTemplate {
	
	/**
	 * These labels are looked up once, when the class loads, so a later change of bundle language
	 * does not affect dialogs created afterwards.
	 */
	private static final String DEFINE_SETTINGS     = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_DEFINE_SETTINGS);
	private static final String ATT_CODE            = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_ATT_CODE);
	private static final String ATT_NAME            = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_ATT_NAME);
	private static final String ATT_DESCRIPTION     = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_ATT_DESCRIPTION);
	private static final String FILL_FROM_XDP       = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_FILL_FROM_XDP);
	private static final String XDP_PROTOTYPE       = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_XDP_PROTOTYPE);
	private static final String CHOOSE              = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_CHOOSE);
	private static final String XDP_FILE_FILTER     = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_XDP_FILE_FILTER);
    /*
     * Components
     */
    private JLabel lbDefineSettings;
    /**
     * A three-column grid: labels go in column 0, and inputs span columns 1 and 2, except the XDP
     * row, which puts its path field in column 1 and its button in column 2.
     */
    private JPanel attPane;
    private JLabel lbAttCode;
    private JLabel lbAttName;
    private JTextField tfAttCode;
    private JScrollPane taAttNameScroller;
    private JTextArea taAttName;
    private JCheckBox cbXdpPrototype;
    private JLabel lbXdpPrototype;
    private JTextField tfXdpPrototype;
    private JButton bttnXdpPrototype;
    private JSeparator separator;
    private JLabel lbDescr;
    private JTextArea taDescr;
    private JScrollPane taDescrScroller;
    /*
     * NON-UI data
     */
    private CDeclaration declaration;
    
	/**
	 * Builds no components. initStaticComponents must run before initDynamicComponents and before
	 * any getter, because both read component fields that stay null until then.
	 */
	public AddAttachmentFormDialog(JFrame parentFrame, CDeclaration declaration) {
		super (parentFrame);
		// This frame is the one disposed after a successful add.
		this.parentFrame = parentFrame;
		this.declaration = declaration; 
	}

	@Override
	public void initStaticComponents() {
		// The super call must come first, because it creates mainPanel, which is used just below.
		super.initStaticComponents();
		// define settings
		lbDefineSettings = new JLabel(DEFINE_SETTINGS);
		mainPanel.add(lbDefineSettings, BorderLayout.NORTH);
		
		// layout
		attPane = new JPanel();
		attPane.setLayout(new GridBagLayout());
		// attachment code
		lbAttCode = new JLabel(ATT_CODE);
		tfAttCode = new JTextField();
		// attachment name
		lbAttName = new JLabel(ATT_NAME);
		taAttName = new JTextArea();
		// Six visible rows with line wrapping, so a long name wraps instead of scrolling sideways.
		taAttName.setRows(6);
		taAttName.setLineWrap(true);
		taAttNameScroller = new JScrollPane(taAttName);
		// att description
		lbDescr       = new JLabel(ATT_DESCRIPTION);
		taDescr       = new JTextArea();
		taDescr.setRows(6);
		taDescr.setLineWrap(true);
		taDescrScroller = new JScrollPane(taDescr);
		// separator
		separator = new JSeparator(JSeparator.HORIZONTAL);
		// xdp params
		cbXdpPrototype = new JCheckBox(FILL_FROM_XDP);
		lbXdpPrototype = new JLabel(XDP_PROTOTYPE);
		// The XDP controls start disabled and only become active when the checkbox is ticked.
		lbXdpPrototype.setEnabled(false);
		tfXdpPrototype = new JTextField();
		// The path field cannot be typed into, so its text is either empty or a path returned by
		// the file chooser.
		tfXdpPrototype.setEditable(false);
		bttnXdpPrototype = new JButton(CHOOSE);
		bttnXdpPrototype.setEnabled(false);
		
		// organise main layout of pane
		attPane.setPreferredSize(new Dimension(200, 400)); // initial size
		// Every cell gets 5 pixels of padding on the left and right and none above or below.
		Insets insets = new Insets(0, 5, 0, 5);
		int anch = GridBagConstraints.LINE_START;
		int fillHor = GridBagConstraints.HORIZONTAL;
		int fillNone = GridBagConstraints.NONE;
		int fillBoth = GridBagConstraints.BOTH;
		// att code
		attPane.add(lbAttCode, new GridBagConstraints(
				0,0
				,1, 1
				,0d, 1d
				,anch, fillNone, insets
				,0, 0
		));
		// gridwidth 2 with weightx 1 lets the code field stretch across both input columns as the
		// dialog widens.
		attPane.add(tfAttCode, new GridBagConstraints(
				1,0
				,2, 1
				,1d, 1d
				,anch, fillHor, insets
				,0, 0
		));
		// att name
		attPane.add(lbAttName, new GridBagConstraints(
				0,1
				,1, 1
				,0d, 1d
				,anch, fillNone, insets
				,0, 0
		));
		attPane.add(taAttNameScroller, new GridBagConstraints(
				1,1
				,2, 1
				,1d, 1d
				,anch, fillHor, insets
				,0, 0
		));
		// att description
		attPane.add(lbDescr, new GridBagConstraints(
				0,2
				,1, 1
				,0d, 1d
				,anch, fillNone, insets
				,0, 0
		));
		attPane.add(taDescrScroller, new GridBagConstraints(
				1,2
				,2, 1
				,1d, 1d
				,anch, fillHor, insets
				,0, 0
		));
		// separator after att description
		attPane.add(separator, new GridBagConstraints(
				0,3
				,3, 1
				,1d, 1d
				,anch, fillHor, insets
				,0, 0
		));
		// xdp checkbox
		attPane.add(cbXdpPrototype, new GridBagConstraints(
				0,4
				,3, 1
				,1d, 1d
				,anch, fillHor, insets
				,0, 0
		));
		// xdp label
		attPane.add(lbXdpPrototype, new GridBagConstraints(
				0,5
				,1, 1
				,0d, 1d
				,anch, fillNone, insets
				,0, 0
		));
		// xdp path
		attPane.add(tfXdpPrototype, new GridBagConstraints(
				1,5
				,1, 1
				,1d, 1d
				,anch, fillHor, insets
				,0, 0
		));
		// xdp button
		attPane.add(bttnXdpPrototype, new GridBagConstraints(
				2,5
				,1, 1
				,0d, 1d
				,anch, fillNone, insets
				,0, 0
		));
		// An empty filler panel in row 6. Rows 0 to 5 each have weighty 1 and this row has 5, so
		// it takes 5 of every 11 parts of extra height and keeps the fields packed near the top.
		attPane.add(new JPanel(), new GridBagConstraints(
				0,6
				,3, 1
				,1d, 5d
				,anch, fillBoth, insets
				,0, 0
		));
		mainPanel.add(attPane, BorderLayout.CENTER);
	}

	@Override
	public void initDynamicComponents() {
		super.initDynamicComponents();
		// A single listener instance handles the Done button. It filters on the action command
		// itself.
		AddAttachmentFormListener l = new AddAttachmentFormListener(this);
		doneBttn.addActionListener(l);
		cbXdpPrototype.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Unticking clears the path. This matters because createAttachmentForm chooses
					// the XDP route by the path text, not by the checkbox, so a stale path would
					// otherwise still be parsed.
					if (!cbXdpPrototype.isSelected()) {
						lbXdpPrototype.setEnabled(false);
						tfXdpPrototype.setText("");
						bttnXdpPrototype.setEnabled(false);
					} else {
						lbXdpPrototype.setEnabled(true);
						bttnXdpPrototype.setEnabled(true);
					}
				}
			}
		);
		bttnXdpPrototype.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// The chooser opens in the folder last used for XDP files.
					JFileChooser fc = new JFileChooser(
							DesktopProperties.getLastChosenPath(LastChosenPathKind.XDP));
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setAcceptAllFileFilterUsed(false);
					fc.setFileFilter(new FileFilter() {
						@Override
						public boolean accept(File f) {
							// Directories are accepted so the user can navigate. Files pass only
							// when the name ends in lowercase ".xdp", so "form.XDP" is hidden.
							if (f.isDirectory() || f.getName().endsWith(".xdp"))
								return true;
							return false;
						}
						@Override
						public String getDescription() {
							return XDP_FILE_FILTER;
						}
					});
					int returnVal = fc.showOpenDialog(getPanel());
					File selectedFile = fc.getSelectedFile();
					// Cancel or close returns a value other than APPROVE_OPTION, so the field and
					// the stored path keep their previous values.
					if (selectedFile != null && returnVal == JFileChooser.APPROVE_OPTION) {
						DesktopProperties.storeLastChosenPath(LastChosenPathKind.XDP, selectedFile);
						tfXdpPrototype.setText(selectedFile.getPath());
						// Moves the caret to 0 so the start of a long path stays visible in the
						// narrow field.
						tfXdpPrototype.setCaretPosition(0);
					}
				}
			}
		);
	}
	
	public CDeclaration getDeclaration() {
		return declaration;
	}

	public JFrame getParentFrame() {
		return parentFrame;
	}

	public String getAttCode() {
		return tfAttCode.getText();
	}
	
	public String getXdpPrototype() {
		return tfXdpPrototype.getText();
	}
	
	public String getAttName() {
		return taAttName.getText();
	}
	
	public String getDescr() {
		return taDescr.getText();
	}
	
	public boolean isFillForm() {
		return cbXdpPrototype.isSelected();
	}
	
	/**
	 * Validates the dialog input and performs the add. It has no state besides the dialog
	 * reference and the message strings.
	 */
	private class AddAttachmentFormListener implements ActionListener {
		
		private final String ERROR_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_ERROR_TITLE);
		private final String ERROR_MESSAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_ERROR_MESSAGE);
		private final String ERROR_MESSAGE_PROTOTYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_ERROR_MESSAGE_PROTOTYPE);
		private final String INCORRECT_FORM_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_INCORRECT_FORM_CODE);
		private final String INCORRECT_XDP = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_INCORRECT_XDP);
		private final String FORM_CODE_EXISTS = GuiBundleHolder.getMessage(DesktopKeyHolder.ADDATTACHMENTFORMDIALOG_FORM_CODE_EXISTS);
		
		private AddAttachmentFormDialog  dialog;
		
		public AddAttachmentFormListener(AddAttachmentFormDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			String attachmentCode = dialog.getAttCode();
			String attachmentName = dialog.getAttName();
			String xdp = dialog.getXdpPrototype();
			JPanel panel = dialog.getPanel();
			CDeclaration declaration = dialog.getDeclaration();
			FnoModel fnoModel = declaration.getFnoModel();
			// Events whose action command is not exactly "Done" are ignored, so the Done button's
			// command must match this literal.
			if (!"Done".equals(event.getActionCommand())) {
				return;
			}
			// The checks run in this order: required fields, code format, prototype path, then
			// duplicate code. The first failure shows its warning and stops.
			if (StringUtil.isEmptyString(attachmentCode) || StringUtil.isEmptyString(attachmentName)) {
				JOptionPane.showMessageDialog(panel,
						ERROR_MESSAGE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
				return;
			}
			// matches() tests the whole string, so only two shapes pass: "123.45" and
			// "123.45.678". Values such as "12.345", "123.4" or "123.45." are rejected.
			if (!attachmentCode.matches("[\\d]{3}\\.[\\d]{2}") && 
					!attachmentCode.matches("[\\d]{3}\\.[\\d]{2}\\.[\\d]{3}")) {
				JOptionPane.showMessageDialog(panel,
						INCORRECT_FORM_CODE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
				return;
			}
			// This catches a ticked checkbox when no file has been chosen yet.
			if (dialog.isFillForm() && StringUtil.isEmptyString(xdp)) {
				JOptionPane.showMessageDialog(panel,
						ERROR_MESSAGE_PROTOTYPE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (fnoModel.findFormByCode(attachmentCode) != null) {
				// FORM_CODE_EXISTS is a format string whose placeholder receives the rejected
				// code.
				String text = String.format(FORM_CODE_EXISTS, attachmentCode);
				JOptionPane.showMessageDialog(panel,
						text, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
				return;
			}
			// LinkedHashSet keeps the scripts in the order the XDP parser adds them and drops
			// duplicates. It stays empty for a blank form.
			Set<Script> formScripts = new LinkedHashSet<Script>();
			AttachmentForm attachmentForm = createAttachmentForm(formScripts);
			// A null result means creation failed and the warning has already been shown, so the
			// dialog stays open.
			if (attachmentForm != null) {
				RepositoryContext context = RepositoryContext.context();
				FNO fno = declaration.getModel().getFno();
				LocalisationItems holder = RepositoryContext.context().getLocalizationHolder();
				LocalizationDelegateImpl delegate = new LocalizationDelegateImpl();
				// Localization is filled from the shared holder before the form is attached to the
				// main form.
				delegate.fillForm(attachmentForm, holder);
				fno.getMainForm().addAttachmentForm(attachmentForm);
				// Each script produced for the new form is bound to this FNO by both id and
				// reference before it joins the FNO's script set.
				for (Script script : formScripts) {
					script.setFnoId(fno.getId());
					script.setFno(fno);
				}
				// Merges into the existing script set. If the FNO has none yet, the new set is
				// adopted as it is.
				Set<Script> fnoScripts = fno.getScriptList();
				if (fnoScripts != null) {
					fnoScripts.addAll(formScripts);
				} else {
					fno.setScriptList(formScripts);
				}
				// The cast throws ClassCastException if the declaration's model is any other
				// implementation.
				FnoDomModelDesignerImpl model = (FnoDomModelDesignerImpl)declaration.getModel();
				model.setLocalisationItems(holder);
				context.setLocalizationHolder(holder);
				// The same holder is written back to both the model and the repository context,
				// and the context action is set to CREATE_FNO.
				context.setAction(RepositoryContext.RepositoryAction.CREATE_FNO);
				fnoModel.setFno(fno);
				// The filled data is rebuilt only after the FNO has been set on the model, so it
				// reflects the newly added form.
				fnoModel.createFilledFnoData();
				// The tree is refreshed first, then the declaration view, so both pick up the new
				// form.
				declaration.getFnoTree().initDynamicComponents();
				declaration.initDynamicComponents();
				dialog.getParentFrame().dispose();
				menu.setMenuItemsEnabled(false);
				logger.debug("Attachment Form name = {} added", new Object[]{attachmentForm.getFormName()});
			}
		}

		/**
		 * Creates empty form or form filled from xdp
		 * 
		 * @param formScripts
		 *  - empty or filled for domain generated scripts (reports-scripts)
		 * @return created {@link AttachmentForm} object, or null on error
		 */
		private AttachmentForm createAttachmentForm(Set<Script> formScripts) {
			AttachmentForm attachmentForm = null;
			try {
				String xdpPath = dialog.getXdpPrototype();
				// The code, title, description and NEW state are set before either creation route
				// runs.
				attachmentForm = FnoDOMFactory.createAttachmentForm();
				attachmentForm.defineCode(dialog.getAttCode());
				attachmentForm.setTitle(dialog.getAttName());
				attachmentForm.setDescripton(dialog.getDescr());
				attachmentForm.setState(ItemStateEnum.NEW);
				// Blank path: the form gets an empty sheet group from the factory. Otherwise the
				// XDP parser fills the form and may add scripts to formScripts.
				if (StringUtil.isEmptyString(xdpPath)) {
					// empty form is created by simple call to FNO domain model factory
					attachmentForm.setSheetGroup(FnoDOMFactory.createSheetGroup());
				} else {
					// filled from xdp form is created by call to FNO-XDP parser
					new FnoXdpDelegateImpl().fillFormFromXDP(attachmentForm, xdpPath, formScripts);
				}
				// Every sheet under the additional forms is marked NEW. Each level is null-checked
				// because the parser may leave any of them unset.
				if (attachmentForm.getAdditionalForms() != null) {
					for (AdditionalForm addForm : attachmentForm.getAdditionalForms()) {
						if (addForm.getSheetGroup() != null) {
							if (addForm.getSheetGroup().getSheets() != null) {
								for (Sheet sh : addForm.getSheetGroup().getSheets()) {
									sh.setState(ItemStateEnum.NEW);
								}
							}
						}
					}
				}
				// The main sheet group's sheets are marked NEW as well, whichever route created
				// them.
				if (attachmentForm.getSheetGroup() != null) {
					if (attachmentForm.getSheetGroup().getSheets() != null) {
						for (Sheet sh : attachmentForm.getSheetGroup().getSheets()) {
							sh.setState(ItemStateEnum.NEW);
						}
					}
				}
			} catch (Exception ex) {
				// Every exception, from the factory, the setters or the parser, ends here. It is
				// logged, the result becomes null, and the INCORRECT_XDP warning is shown.
				logger.error("Error in form creation.", ex, new Object[0]);
				attachmentForm = null;
				JOptionPane.showMessageDialog(dialog.getPanel(),
						INCORRECT_XDP, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
			}
			return attachmentForm;
		}
	}
}
