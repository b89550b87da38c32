/*
 * Builds and runs the dialog that adds an additional form to the attachment form currently open in
 * a declaration. initStaticComponents lays out the fields for code, name, description and an
 * optional XDP prototype, and initDynamicComponents wires the listeners. The XDP checkbox gates
 * the file chooser, and leaving the code field fills a read-only name prefix. On Done, the inner
 * listener validates the input and builds the form, from the XDP or with an empty sheet group. It
 * then links it and its scripts into the declaration's FNO, refreshes the FNO model and tree, and
 * closes the parent frame.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.creation;

import com.epam.sono.app.delegate.FnoXdpDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog whose field values are read back through the public getters by the inner AddListener when
 * Done is pressed.
 */
public class AddAdditionalFormDialog extends DialogTemplate {

	/**
	 * Label and message texts are resolved once from the GUI bundle when the class loads.
	 */
	private static final String DEFINE_SETTINGS =
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_DEFINE_SETTINGS);
	private static final String FORM_CODE = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_FORM_CODE);
	private static final String FORM_NAME = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_FORM_NAME);
	private static final String FORM_DESCRIPTION = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_FORM_DESCRIPTION);
	/**
	 * Template for the read-only name prefix; its first "formCode" and first "attCode" tokens are
	 * replaced in the tfFormCode focus listener.
	 */
	private static final String FORM_NAME_PREFIX = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_FORM_NAME_PREFIX);
	private static final String FILL_FROM_XDP = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_FILL_FROM_XDP);
	private static final String XDP_PROTOTYPE = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_XDP_PROTOTYPE);
	private static final String CHOOSE = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_CHOOSE);
	private static final String CHOOSE_FIELD = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_CHOOSE_FIELD);
	private static final String XDP_FILE_FILTER = 
		GuiBundleHolder.getMessage(DesktopKeyHolder.ADDADDITIONALFORMDIALOG_XDP_FILE_FILTER);
	
	private JLabel lbDefineSettings; 
	
	private JPanel formPane;
	
	private JLabel lbFormCode;
	private JButton bttnChooseField;
	private JLabel lbFormName;
	private JTextField tfFormCode;
	private JTextArea taFormNamePrefix;
	private JScrollPane taFormNamePrefixScroller;
	private JTextArea taFormName;
	private JScrollPane taFormNameScroller;
	private JLabel lbFormDescr;
	private JTextArea taFormDescr;
	private JScrollPane taFormDescrScroller;
	private JCheckBox cbXdpPrototype;
	private JLabel lbXdpPrototype;
	private JTextField tfXdpPrototype;
	private JButton bttnXdpPrototype;
	
	private JSeparator separator;
	
	/**
	 * Kept so the Done handler can dispose it after the form is added.
	 */
	private JFrame parentFrame;
	/**
	 * Declaration whose opened form receives the new additional form; it also supplies the FNO,
	 * models and tree refreshed after adding.
	 */
	private CDeclaration declaration;

	public AddAdditionalFormDialog(JFrame parentFrame, CDeclaration declaration) {
		super(parentFrame);
		this.parentFrame = parentFrame;
		this.declaration = declaration;
	}
	
	/**
	 * Builds the components in a three-column GridBagLayout: labels in column 0, inputs in column
	 * 1, and buttons or spanned inputs reaching column 2.
	 */
	public void initStaticComponents() {
		super.initStaticComponents();
		
		lbDefineSettings = new JLabel(DEFINE_SETTINGS);
		this.mainPanel.add(lbDefineSettings, BorderLayout.NORTH);
		
		formPane = new JPanel();
		formPane.setLayout(new GridBagLayout());	
		
		lbFormCode = new JLabel(FORM_CODE);
		tfFormCode = new JTextField();
		bttnChooseField = new JButton(CHOOSE_FIELD);
		// The choose-field button is created disabled, and nothing in this class enables it.
		bttnChooseField.setEnabled(false);
		
		lbFormName = new JLabel(FORM_NAME);
		taFormNamePrefix = new JTextArea();
		taFormNamePrefix.setRows(2);
		taFormNamePrefix.setLineWrap(true);
		// The prefix area is display-only; its text comes only from the focus listener on
		// tfFormCode.
		taFormNamePrefix.setEnabled(false);
		taFormNamePrefixScroller = new JScrollPane(taFormNamePrefix);
		taFormName = new JTextArea();
		taFormName.setRows(4);
		taFormName.setLineWrap(true);
		taFormNameScroller = new JScrollPane(taFormName);
		
		lbFormDescr = new JLabel(FORM_DESCRIPTION);
		taFormDescr = new JTextArea();
		taFormDescr.setRows(4);
		taFormDescr.setLineWrap(true);
		taFormDescrScroller = new JScrollPane(taFormDescr);
		
		separator = new JSeparator(SwingConstants.HORIZONTAL);
		
		cbXdpPrototype = new JCheckBox(FILL_FROM_XDP);
		lbXdpPrototype = new JLabel(XDP_PROTOTYPE);
		lbXdpPrototype.setEnabled(false);
		tfXdpPrototype = new JTextField();
		// Not editable, so the path can only be set by the file chooser or cleared by unchecking
		// the checkbox.
		tfXdpPrototype.setEditable(false);
		bttnXdpPrototype = new JButton(CHOOSE);
		bttnXdpPrototype.setEnabled(false);
				
		formPane.setPreferredSize(new Dimension(200, 400));
		Insets insets = new Insets(0, 5, 0, 5);
		int anch = GridBagConstraints.LINE_START;
		int fillHor = GridBagConstraints.HORIZONTAL;
		int fillNone = GridBagConstraints.NONE;
		int fillBoth = GridBagConstraints.BOTH;
		
		formPane.add(lbFormCode, new GridBagConstraints(0, 0, 1, 1, 0, 1, anch, fillNone, insets, 0, 0));
		formPane.add(tfFormCode, new GridBagConstraints(1, 0, 1, 1, 1, 1, anch, fillHor, insets, 0, 0));
		formPane.add(bttnChooseField, new GridBagConstraints(2, 0, 1, 1, 0, 1, anch, fillHor, insets, 0, 0));
		
		formPane.add(lbFormName, new GridBagConstraints(0, 1, 1, 1, 0, 1, anch, fillNone, insets, 0, 0));
		formPane.add(taFormNamePrefixScroller, new GridBagConstraints(1, 1, 2, 1, 1, 1, anch, fillHor, insets, 0, 0));
		// Empty placeholder in column 0 of row 2 so the name text area sits under the prefix area
		// in columns 1–2.
		formPane.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 0, 1, anch, fillNone, insets, 0, 0));
		formPane.add(taFormNameScroller, new GridBagConstraints(1, 2, 2, 1, 1, 1, anch, fillHor, insets, 0, 0));
		
		formPane.add(lbFormDescr, new GridBagConstraints(0, 3, 1, 1, 0, 1, anch, fillNone, insets, 0, 0));
		formPane.add(taFormDescrScroller, new GridBagConstraints(1, 3, 2, 1, 1, 1, anch, fillHor, insets, 0, 0));
		
		formPane.add(separator, new GridBagConstraints(0, 4, 3, 1, 1, 1, anch, fillHor, insets, 0, 0));
		
		formPane.add(cbXdpPrototype, new GridBagConstraints(0, 5, 3, 1, 1, 1, anch, fillHor, insets, 0, 0));
		
		formPane.add(lbXdpPrototype, new GridBagConstraints(0, 6, 1, 1, 0, 1, anch, fillNone, insets, 0, 0));
		formPane.add(tfXdpPrototype, new GridBagConstraints(1, 6, 1, 1, 1, 1, anch, fillHor, insets, 0, 0));
		formPane.add(bttnXdpPrototype, new GridBagConstraints(2, 6, 1, 1, 0, 1, anch, fillNone, insets, 0, 0));
		
		// Filler row with weighty 5 and BOTH fill that takes the spare vertical space and keeps
		// the rows above packed at the top.
		formPane.add(new JPanel(), new GridBagConstraints(0, 7, 3, 1, 1, 5, anch, fillBoth, insets, 0, 0));
		
		this.mainPanel.add(formPane, BorderLayout.CENTER);		
	}
	
	/**
	 * Attaches the Done handler and the listeners that keep the XDP controls and the name prefix
	 * in step with user input.
	 */
	public void initDynamicComponents() {
		super.initDynamicComponents();
		
		AddListener listener = new AddListener(this);
		
		doneBttn.addActionListener(listener);
		cbXdpPrototype.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Unchecking clears the chosen path, so a non-empty XDP path means the box is
				// still checked. createAditionalForm relies on this when it decides by the path
				// alone.
				if (!cbXdpPrototype.isSelected()) {
					lbXdpPrototype.setEnabled(false);
					tfXdpPrototype.setText("");
					bttnXdpPrototype.setEnabled(false);
				} else {
					lbXdpPrototype.setEnabled(true);
					bttnXdpPrototype.setEnabled(true);
				}
			}
			
		});
		bttnXdpPrototype.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Opens in the last XDP directory the user chose, and stores the new choice only
				// when the user approves a file.
				JFileChooser fc = new JFileChooser(DesktopProperties.getLastChosenPath(LastChosenPathKind.XDP));
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fc.setAcceptAllFileFilterUsed(false);
				fc.setFileFilter(new FileFilter() {
					
					@Override
					public boolean accept(File f) {
						// Directories stay visible so the user can navigate; plain files show only
						// if their name ends with the lowercase ".xdp".
						if (!f.isDirectory() && !f.getName().endsWith(".xdp"))
							return false;
						return true;
					}
					
					@Override
					public String getDescription() {
						return XDP_FILE_FILTER;
					}
				});
				int returnVal = fc.showOpenDialog(getPanel());
				File selectedFile = fc.getSelectedFile();
				if ((selectedFile != null) && (returnVal == JFileChooser.APPROVE_OPTION)) {
					DesktopProperties.storeLastChosenPath(LastChosenPathKind.XDP, selectedFile);
					tfXdpPrototype.setText(selectedFile.getPath());
					// Moves the caret to the start so a long path shows its beginning in the
					// narrow field.
					tfXdpPrototype.setCaretPosition(0);
				}
			}
			
		});
		// Rebuilds the prefix whenever the code field loses focus. For example, code "123.45.678"
		// with an opened form named N turns the template's formCode and attCode into those two
		// values. An empty code clears the prefix.
		tfFormCode.addFocusListener(new FocusAdapter() {
			   public void focusLost(FocusEvent e) {
				   if (!tfFormCode.getText().equals("")) {
					   // The opened form's name provides the value for the attCode placeholder.
					   String attCode = declaration.getOpenedForm().getForm().getFormName();
					   String text = FORM_NAME_PREFIX;
					   text = text.replaceFirst("formCode", tfFormCode.getText());
					   text = text.replaceFirst("attCode", attCode);
					   taFormNamePrefix.setText(text);
				   } else {
					   taFormNamePrefix.setText("");
				   }
			   }
		});
	}
	
	public CDeclaration getDeclaration() {
		return declaration;
	}
	
	public JFrame getParentFrame() {
		return parentFrame;
	}
	
	public String getFormCode() {
		return tfFormCode.getText();
	}
	
	public String getXdpPrototype() {
		return tfXdpPrototype.getText();
	}
	
	public String getFormName() {
		return taFormName.getText();
	}
	
	public String getFormDescr() {
		return taFormDescr.getText();
	}
	
	public boolean isFillForm() {
		return cbXdpPrototype.isSelected();
	}
	
	/**
	 * Done handler: it checks input in a fixed order, stopping at the first failure with a
	 * warning, then builds the form and merges it into the declaration.
	 */
	private class AddListener  implements ActionListener {
		
		private static final String ERROR_TITLE = "Ошибка!";
		private static final String ERROR_MESSAGE_REQUIRED = "Поля формы, помеченные *, необходимо заполнить";
		private static final String ERROR_MESSAGE_PROTOTYPE = "Выберете XDP макет формы";
		private static final String INCORRECT_FORM_CODE = "Код Дополнительной формы должен быть задан по шаблону AAA.BB.CCC"; 
		private static final String INCORRECT_XDP = "Некорректный формат XDP файла";
		/**
		 * Three digits, dot, two digits, dot, three digits, e.g. "123.45.678"; "12.345.678" fails.
		 */
		private static final String PATTERN_ADD_XDP = "[\\d]{3}\\.[\\d]{2}\\.[\\d]{3}";
		
		private AddAdditionalFormDialog dialog;

		public AddListener(AddAdditionalFormDialog dialog) {
			this.dialog = dialog;
		}
		
		/**
		 * Acts only when the event's action command is "Done"; any other command is ignored.
		 */
		public void actionPerformed(ActionEvent event) {
			CDeclaration cDeclaration = dialog.getDeclaration();
			if ("Done".equals(event.getActionCommand())) {
				String formCode = dialog.getFormCode();
				// The name and code are required. Failing here, or at a later check, returns early
				// and leaves the dialog open with its values.
				if (StringUtil.isEmptyString(dialog.getFormName()) ||
						StringUtil.isEmptyString(formCode)) {
					JOptionPane.showMessageDialog(dialog.getPanel(), ERROR_MESSAGE_REQUIRED, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
					return;
				}  
				
				if (StringUtil.isNotMatched(formCode, PATTERN_ADD_XDP)) {
					JOptionPane.showMessageDialog(dialog.getPanel(), INCORRECT_FORM_CODE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				// A prototype is required only when filling from XDP is checked.
				if (dialog.getXdpPrototype().equals("") && dialog.isFillForm()) {
					JOptionPane.showMessageDialog(dialog.getPanel(), ERROR_MESSAGE_PROTOTYPE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				Form form = dialog.getDeclaration().getOpenedForm().getForm();
				// Additional forms can be attached only to an AttachmentForm; other form types are
				// logged at debug level and nothing else happens.
				if (!(form instanceof AttachmentForm)) {
					logger.debug("Can't add additional form to non Attachment form, form name is {}.", form.getFormName());
					return;
				}
				
				AttachmentForm attForm = (AttachmentForm) form;
				
				// Insertion-ordered set that createAditionalForm fills with scripts read from the
				// XDP, so they keep their order when merged into the FNO.
				Set<Script> formScripts = new LinkedHashSet<Script>();
				AdditionalForm additionalForm = createAditionalForm(formScripts);
				// A null result means creation failed and a warning was already shown, so nothing
				// is attached or refreshed.
				if (additionalForm != null) {
					RepositoryContext context = RepositoryContext.context();
					LocalisationItems holder = context.getLocalizationHolder();
					LocalizationDelegateImpl delegate = new LocalizationDelegateImpl();
					// Localization is filled from the repository's holder before the form joins
					// the attachment form, and that same holder is then handed to the model and
					// context.
					delegate.fillForm(additionalForm, holder);
					attForm.addAdditionalForm(additionalForm);
					
					FNO fno = cDeclaration.getModel().getFno();
					// Each new script is bound to the declaration's FNO by id and reference before
					// it joins the FNO's list.
					for (Script script : formScripts) {
						script.setFnoId(fno.getId());
						script.setFno(fno);
					}
					Set<Script> fnoScripts = fno.getScriptList();
					// Creates the FNO's script list from the new scripts if it has none yet;
					// otherwise they are merged in.
					if (fnoScripts != null)
						fnoScripts.addAll(formScripts);
					else
						fno.setScriptList(formScripts);
					
					FnoDomModelDesignerImpl model = (FnoDomModelDesignerImpl)cDeclaration.getModel();
					model.setLocalisationItems(holder);
					
					context.setLocalizationHolder(holder);
					// Marks the repository action as FNO creation before the FNO data is rebuilt.
					context.setAction(RepositoryContext.RepositoryAction.CREATE_FNO);
					
					FnoModel fnoModel = cDeclaration.getFnoModel();
					fnoModel.setFno(fno);
					// The FNO model is rebuilt from the updated FNO before the tree and
					// declaration views re-init, so those views see the new form.
					fnoModel.createFilledFnoData();
					
				    cDeclaration.getFnoTree().initDynamicComponents();
				    cDeclaration.initDynamicComponents();
				    dialog.getParentFrame().dispose();
				    menu.setMenuItemsEnabled(false);
					logger.debug("additional Form name = {} added", additionalForm.getFormName());
				}
			}
		}
		
		/**
		 * Builds the form from the dialog values and marks it and each of its sheets NEW. It fills
		 * from the XDP path when one is set, and gives an empty sheet group otherwise. Scripts
		 * found in the XDP are added to formScripts.
		 */
		private AdditionalForm createAditionalForm(Set<Script> formScripts) {
			AdditionalForm additionalForm = null;
			try {
				String xdpPath = dialog.getXdpPrototype();
				
				additionalForm = FnoDOMFactory.createAdditionalForm();
				additionalForm.defineCode(dialog.getFormCode());
				additionalForm.setTitle(dialog.getFormName());
				additionalForm.setDescripton(dialog.getFormDescr());
				additionalForm.setState(ItemStateEnum.NEW);
				if (StringUtil.isEmptyString(xdpPath)) {
					additionalForm.setSheetGroup(FnoDOMFactory.createSheetGroup());
				} else {
					//default filling from XDP if it is present
					FnoXdpDelegateImpl delegate = new FnoXdpDelegateImpl();
					delegate.fillFormFromXDP(additionalForm, xdpPath, formScripts);
				}
				// Either the XDP fill or the empty group may leave no sheet group or sheets, so
				// both are checked before marking sheets NEW.
				if (additionalForm.getSheetGroup() != null && additionalForm.getSheetGroup().getSheets() != null) {
					for (Sheet sheet : additionalForm.getSheetGroup().getSheets()) {
						sheet.setState(ItemStateEnum.NEW);
					}
				}
				
			} catch (Exception ex) {
				logger.error("Cannot create additional form", ex);
				additionalForm = null;
				JOptionPane.showMessageDialog(dialog.getPanel(), INCORRECT_XDP, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
			}
			return additionalForm;
		}
		
	}
	
}
