/*
 * Edits one form's code, read-only name, large-format flag, cloneable flag (attachment forms only)
 * and localized title and description, then writes them back to the form model.
 * initStaticComponents must run before initData and saveData, because those dereference the
 * widgets it creates. initData fills the widgets from the model form, and saveData copies them
 * back. Setting a new code on a non-main form renames the form's pages and fields whose names
 * follow the page_/field_ numbering and updates their references in the repository's scripts.
 * Registered listeners hear of code edits on focus loss and of localization after each save with a
 * non-null form.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.util.DOMCloneUtil;
import com.epam.sono.business.entity.fnodom.util.DOMCompareUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.repdesigner.properties.listeners.FormPropertiesChangeListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CFormPropertiesCustomizer implements IControllerLife{

	/** константа ключа названия кода формы в бандле сообщений */
	private static final String FORM_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.CFORMPROPERTIESCUSTOMIZER_FORM_CODE);
    /** константа ключа названия признака клонируемой формы в бандле сообщений */
	private static final String CLONEABLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CFORMPROPERTIESCUSTOMIZER_CLONEABLE);
    /** константа ключа названия формы в бандле сообщений */
	private static final String FORM_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.CFORMPROPERTIESCUSTOMIZER_FORM_NAME);
    /** константа ключа названия формы большого формата в бандле сообщений */
	private static final String IS_LARGE_FORM = GuiBundleHolder.getMessage(DesktopKeyHolder.CFORMPROPERTIESCUSTOMIZER_IS_LARGE_FORM);
    /** константа ключа названия заголовка для блока локализации в бандле сообщений */
	private static final String LOCALIZATION_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CFORMPROPERTIESCUSTOMIZER_LOCALIZATION_TITLE);
    /** константа ключа названия описания формы для блока локализации в бандле сообщений */
	private static final String LOCALIZATION_DESCRIPTION = GuiBundleHolder.getMessage(DesktopKeyHolder.CFORMPROPERTIESCUSTOMIZER_LOCALIZATION_DESCRIPTION);
    /** константа ключа названиясообщения для вывода, если поле кода формы пустое в бандле сообщений */
	private static final String FORM_CODE_IS_MANDATORY = GuiBundleHolder.getMessage(DesktopKeyHolder.CFORMPROPERTIESCUSTOMIZER_FORM_CODE_IS_MANDATORY);
    /** константа ключа названиязаголовка сообщения об ошибке в бандле сообщений */
	private static final String ERROR_MESSAGE_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CFORMPROPERTIESCUSTOMIZER_ERROR_MESSAGE_TITLE);

	private JTextField tfFormCode;

	private JTextField tfFormName;

	private JCheckBox cbIsLargeForm;

    private JCheckBox cbIsFormCloneable;

	private JPanel contentPanel;

	private Form fnoForm;

	private LocalizationPanel localizationPanel;
	private LocalisationItems localisationItems;
	private LocalizationPanel localizationPanelDescr;
	private LocalisationItems localisationItemsDescr;
	private List<FormPropertiesChangeListener> formPropChangeListenerList = new ArrayList<FormPropertiesChangeListener>();


	public CFormPropertiesCustomizer(LocalisationItems localisationItems,
			Form form) {
		super();
		this.localisationItems = localisationItems;
		// Both references hold the same object, so title and description are read from one
		// localisation store, and saveData writes both panels into localisationItems.
		this.localisationItemsDescr = localisationItems;
		// Only stores the form; nothing is shown until initData runs.
		setModel(form);

	}

	public Form getModel() {
		return fnoForm;
	}

	public void setModel(Form fnoForm) {
		this.fnoForm = fnoForm;
	}
	public void addFormPropertiesChangeListener(FormPropertiesChangeListener fl) {
		formPropChangeListenerList.add(fl);
	}
	public void removeFormPropertiesChangeListener(FormPropertiesChangeListener fl) {
		formPropChangeListenerList.remove(fl);
	}


	/* (non-Javadoc)
	 * @see com.epam.sono.desktop.ui.common.IControllerLife#initStaticComponents()
	 */
	@Override
	public void initStaticComponents() {

		JLabel lbFormCode = new JLabel(FORM_CODE);
		tfFormCode = new JTextField();

		JLabel lbFormName = new JLabel(FORM_NAME);
		tfFormName = new JTextField();

		cbIsLargeForm = new JCheckBox(IS_LARGE_FORM);
        cbIsFormCloneable = new JCheckBox(CLONEABLE);



		/* теперь размещаем элементы на компонентной панели */
		GridBagConstraints cc = null;
		contentPanel = ComponentFactory.getContainerFactory().createGBPanel();
		contentPanel.setPreferredSize(new Dimension(450, 200));

		Insets insets = new Insets(0, 5, 0, 5);

		final int anch = GridBagConstraints.WEST;
		final int fillHor = GridBagConstraints.HORIZONTAL;
		final int fillNone = GridBagConstraints.NONE;
		final int fillBoth = GridBagConstraints.BOTH;

		// Column 0 holds labels with no horizontal weight, and column 1 holds inputs with weight
		// 1.0, so the inputs take the extra width. The localization panels below span both columns
		// and fill both ways.
		cc = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, anch, fillNone, insets, 0, 0);
		contentPanel.add(lbFormCode, cc);
		cc = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, anch, fillHor, insets, 0, 0);
		contentPanel.add(tfFormCode, cc);

		cc = new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, anch, fillNone, insets, 0, 0);
		contentPanel.add(lbFormName, cc);
		cc = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, anch, fillHor, insets, 0, 0);
		contentPanel.add(tfFormName, cc);
		tfFormName.setEditable(false);
		cc = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, anch, fillHor, insets, 0, 0);
		contentPanel.add(cbIsLargeForm, cc);

        cc = new GridBagConstraints(1, 3, 2, 1, 1.0, 1.0, anch, fillHor, insets, 0, 0);
        contentPanel.add(cbIsFormCloneable, cc);
        // Stays hidden until initData finds an AttachmentForm.
        cbIsFormCloneable.setVisible(false);

		/* локализация названия формы */
		localizationPanel = new LocalizationPanel();
		localizationPanel.getPanel().setBorder(BorderFactory.createTitledBorder(LOCALIZATION_TITLE));
		cc = new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, anch, fillBoth, insets, 0, 0);
		contentPanel.add(localizationPanel.getPanel(), cc);

		/* локализация описания формы */
		localizationPanelDescr = new LocalizationPanel();
		localizationPanelDescr.getPanel().setBorder(BorderFactory.createTitledBorder(LOCALIZATION_DESCRIPTION));
		cc = new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0, anch, fillBoth, insets, 0, 0);
		contentPanel.add(localizationPanelDescr.getPanel(), cc);



	}

	/* (non-Javadoc)
	 * @see com.epam.sono.desktop.ui.common.IControllerLife#initDynamicComponents()
	 */
	@Override
	public void initDynamicComponents() {

	}

	@Override
	public void initData() {

		if (fnoForm != null) {
			// The shown code is derived from the form name with formatFormCode. saveData derives
			// the old code the same way, so an untouched field never counts as a change.
			tfFormCode.setText(fnoForm.formatFormCode(fnoForm.getFormName()));
			tfFormCode.setEditable(false);
			// Only non-main forms get an editable code field and the focus listener that reports
			// code edits.
			if (fnoForm instanceof MainForm) {
			    tfFormCode.setEditable(false);
            } else {
            	tfFormCode.setEditable(true);
            	tfFormCode.addFocusListener(new FocusListener() {
            		String oldFormCode;
					@Override
					public void focusGained(FocusEvent e) {
						// The old code comes from getCode, while the text compared on save comes
						// from formatFormCode. Listeners are fired on every focus loss, even if
						// the text did not change.
						oldFormCode = fnoForm.getCode();
					}

					@Override
					public void focusLost(FocusEvent e) {
						for (FormPropertiesChangeListener listener : formPropChangeListenerList) {
							listener.fireFormCodeChanged(oldFormCode, tfFormCode.getText());
						}
					}
				});
			}
			tfFormName.setText(fnoForm.getFormName());

			cbIsLargeForm.setSelected(fnoForm.isLargeForm());
            if (fnoForm instanceof AttachmentForm) {
                cbIsFormCloneable.setVisible(true);
                // A null cloneable flag is shown as unchecked, so saving such a form writes false.
                Boolean cloneable = ((AttachmentForm) fnoForm).isCloneable();
                if (cloneable == null) {
                    cloneable = false;
                }
                cbIsFormCloneable.setSelected(cloneable);
            } else {
                cbIsFormCloneable.setVisible(false);
            }

			// Each panel is filled only when its code is set. The Russian and Kazakh maps must
			// both hold an entry for that code, or getMessage is called on null.
			if (fnoForm.getTitleCode() != null) {
					Long code = fnoForm.getTitleCode();
					localizationPanel.setCode(code);
					localizationPanel.setRusValue(localisationItems.getRusLocalisations().get(code).getMessage());
					localizationPanel.setKazValue(localisationItems.getKazLocalisations().get(code).getMessage());
			}
			localizationPanel.setValueLocEditable(true);

			if (fnoForm.getDescriptonCode() != null) {
				Long code = fnoForm.getDescriptonCode();
				localizationPanelDescr.setCode(code);
				localizationPanelDescr.setRusValue(localisationItemsDescr.getRusLocalisations().get(code).getMessage());
				localizationPanelDescr.setKazValue(localisationItemsDescr.getKazLocalisations().get(code).getMessage());
		    }
			localizationPanelDescr.setValueLocEditable(true);

		}
	}

    /**.
     * <p>методы перенимения кода и перелокализации</p>
     */
	public void saveData() {
		if (fnoForm != null) {
			// The clone is taken before any edit, so the comparison at the end sees every change
			// saveData makes to the form.
			Form oldForm = DOMCloneUtil.clone(fnoForm);
			String oldFormCode = fnoForm.formatFormCode(fnoForm.getFormName());
			String newFormCode = tfFormCode.getText();
			// Flags are written before the code check, so they are saved even when the code is
			// rejected.
			fnoForm.setLargeForm(cbIsLargeForm.isSelected());
            if (fnoForm instanceof AttachmentForm) {
                ((AttachmentForm) fnoForm).setCloneable(cbIsFormCloneable.isSelected());
            }
			// The code "0" is refused: the old text is restored and a warning is shown. Any other
			// new value is applied through defineCode, and the form name read afterwards drives
			// renamePages.
			if (!newFormCode.equals(oldFormCode)) {
			    if (!newFormCode.equals("0")) {
			        fnoForm.defineCode(newFormCode);
                    renamePages(fnoForm.getFormName());
                } else {
			        tfFormCode.setText(oldFormCode);
                    JOptionPane.showMessageDialog(contentPanel,
                                FORM_CODE_IS_MANDATORY,
                                ERROR_MESSAGE_TITLE,
                                JOptionPane.WARNING_MESSAGE);
                }
            }

			// Both panels write into localisationItems, the same store that was used to fill them.
			localizationPanel.modifLocalizationIfChanged(localisationItems);

			localizationPanelDescr.modifLocalizationIfChanged(localisationItems);

			// MODIFIED_PLAIN is set only when the clone and the edited form differ.
			if (!DOMCompareUtil.equals(oldForm, fnoForm)) {
				fnoForm.setState(ItemStateEnum.MODIFIED_PLAIN);
			}
			// With no repository context, the localization is neither pushed to the designer nor
			// repainted.
			RepositoryContext context = RepositoryContext.context();
			if (context != null) {
				context.setLocalizationHolder(localisationItems);
				context.repaintDesignerApplyLocalizations();
			}

			// Fired after every save with a non-null form, whether or not anything changed.
			for (FormPropertiesChangeListener listener : formPropChangeListenerList) {
				listener.fireFormLocalizationChanged();
			}
		}

	}

	@Override
	public void die() {

	}

	public JPanel getPanel() {

		return contentPanel;
	}

    /**.
     * @param newFormCode новый код формы
     * обрабатывает секторы и колонки, дочерние форме,
     * меняет названия секторов и колонок в соответствии с новым кодом формы,
     * меняет названия секторов и колонок в скриптах
     */
	private void renamePages(String newFormCode) {
		if (fnoForm != null && !StringUtil.isEmptyString(newFormCode)) {
			// The form name supplies the three-digit and two-digit numbers. find allows the
			// pattern anywhere in the name, and the trailing group takes the rest.
			Pattern formNamePattern = Pattern.compile("(form_)(\\d{3})_(\\d{2})(.*)");
            Matcher formMatcher = formNamePattern.matcher(newFormCode);
			SheetGroup group = fnoForm.getSheetGroup();
			// If the name has no match or the form has no sheet group, no page or field is
			// renamed.
			if (group != null && formMatcher.find()){
				List<Sheet> sheets = group.getSheets();
                // The repository context is used without a null check here, so a code change
                // assumes a context exists.
                Set<Script> scripts = RepositoryContext.context().getFno().getScriptList();
				Pattern pageNamePattern = Pattern.compile("(page_)(\\d{3})_(\\d{2})(.*)");
                Pattern fieldNamePattern = Pattern.compile("(field_)(\\d{3})_(\\d{2})(.*)");
				/* цикл по страницам формы */
				for (Sheet sheet : sheets) {
					String oldPageName = sheet.getPageName();
					Matcher sheetMatcher = pageNamePattern.matcher(oldPageName);
					// Fields are visited only on pages whose names match, so fields on other pages
					// keep their names.
					if (sheetMatcher.find()) {
						// Example: with the form name form_123_45, page_700_01_a becomes page_ +
						// 123 + _ + 45 + _a, that is page_123_45_a.
						String newPageName = sheetMatcher.group(1) + formMatcher.group(2) + "_" + formMatcher.group(3) + sheetMatcher.group(4);
						/* переименование кода страницы формы и страницы в скрипте */
						renamePage(sheet, newPageName, scripts);
						Set<Field> fields = sheet.getFields();
						/* цикл по колонкам формы */
						for (Field field : fields) {
							String olfFieldName = field.getFieldName();
							Matcher fieldMatcher = fieldNamePattern.matcher(olfFieldName);
                            if (fieldMatcher.find()) {
								// Same rebuild for fields: field_700_01_b becomes field_123_45_b
								// under form name form_123_45.
								String newFieldName = fieldMatcher.group(1) + formMatcher.group(2) + "_" + formMatcher.group(3) + fieldMatcher.group(4);
								/* переименование кода колонки и колонки в скриптах */
								renameField(field, newFieldName, scripts);
							}
						}
					}
				}
			}
		}
	}

    /**.
     * <p>переименование кода страницы</p>
     * @param sheet сектор, который надо переименовать
     * @param newPageName новый код сектора
     * @param scripts список скриптов шаблона
     */
	private void renamePage(Sheet sheet, String newPageName, Set<Script> scripts) {

        if (sheet != null && !StringUtil.isEmptyString(newPageName)) {
            // The old name is captured before it is overwritten, because the script rename needs
            // both names.
            String oldPageName = sheet.getPageName();
            sheet.setPageName(newPageName);
            ScriptWorkDelegateImpl delegate = new ScriptWorkDelegateImpl();
            delegate.rename(oldPageName, newPageName, scripts);
        }
    }
    /**.
     * <p>переименование кода колонки</p>
     * @param field колонка, которая надо переименовать
     * @param newFieldName новый код колонки
     * @param scripts список скриптов шаблона
     */
    private void renameField(Field field, String newFieldName, Set<Script> scripts) {

        if (field != null && !StringUtil.isEmptyString(newFieldName)) {
            String oldFieldName = field.getFieldName();
            field.setFieldName(newFieldName);
            ScriptWorkDelegateImpl delegate = new ScriptWorkDelegateImpl();
            // Unlike renamePage, this passes the field's sheet along with both names to the script
            // rename.
            delegate.renameField(oldFieldName, newFieldName, field.getSheet(), scripts);
        }
    }

}
