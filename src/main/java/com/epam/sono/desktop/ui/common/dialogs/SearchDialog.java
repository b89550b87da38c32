/*
 * Lets the user search the declaration's field values for a text and stores the matches in the
 * declaration's FnoModel. initStaticComponents lays out a grid-bag panel, returned by getPanel,
 * with the search field, full-word and case checkboxes, a range choice (whole declaration, main
 * form or one attached form) and Find and Cancel buttons. Find turns the checkboxes into a
 * SearchMode, walks every field of every sheet of the chosen forms and collects the matching field
 * names for each form. If any form has a match, the map goes to setFoundFieldForm and the dialog
 * is hidden; otherwise a not-found message appears.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.delegate.FnoEnumerationDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.SearchMode;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.NPDeclaration;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This dialog is used as searcher for declaration field data
 */
public class SearchDialog implements IControllerLife, Controller {

    private JDialog dialog;
    private NPDeclaration declaration;
    /**
     * Attachment and additional forms keyed by title, filled in initStaticComponents and used to
     * turn the combo selection back into a Form.
     */
    private Map<String, Form> formsDiapazon;
    private JPanel mainPanel;

    private JCheckBox fullword;
    private JCheckBox casesensetive;
    private JTextField search;
    private Box diapazon;
    private JComboBox forms;
    private JRadioButton attached; 
    private JRadioButton fullfno;
    private JRadioButton main;
	/**
	 * Starts as SIMPLE; initSearch recomputes it from the checkboxes on every search, and
	 * dataCompare reads it.
	 */
	private SearchMode searchMode;
    
	/**
	 * Default searcher mode
	 */
    public SearchDialog(NPDeclaration declaration, JDialog dialog) {
		this.declaration = declaration;
        this.dialog = dialog;
        searchMode = SearchMode.SIMPLE;
	}

	@Override
	public void initStaticComponents() {
		mainPanel = ComponentFactory.getContainerFactory().createGBPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0;
		gbc.weighty = 0;
		add(new JLabel(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_PROMT)), gbc, 0, 0, 1, 1);
		fullword = ComponentFactory.getSmallControlsFactory().createSimpleCheckBox();
		fullword.setText(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_FULL));
        // Each checkbox starts checked only for the modes that include its option, so with the
        // initial SIMPLE both start unchecked.
        fullword.setSelected(searchMode == SearchMode.FULL_WORD || searchMode == SearchMode.FULL_WORD_CASE_SENSETIVE);
		add(fullword, gbc, 0, 1, 1, 1);
		casesensetive = ComponentFactory.getSmallControlsFactory().createSimpleCheckBox();
		casesensetive.setText(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_CASESENCITIVE));
        casesensetive.setSelected(searchMode == SearchMode.FULL_WORD_CASE_SENSETIVE || searchMode == SearchMode.CASE_SENSETIVE);
		add(casesensetive, gbc, 1, 1, 1, 1);
        search = ComponentFactory.getTextComponentFactory().createOneLineEditableText("");
		gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 100;
		// Only the search field needs the horizontal fill and weight, but these constraints stay
		// in effect for every later add call because the same object is reused.
		add(search, gbc, 1, 0, 2, 1);
        diapazon = Box.createHorizontalBox();
        diapazon.setBorder(BorderFactory.createTitledBorder(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_DIAPAZON)));
        ButtonGroup bg = new ButtonGroup();
        Box box = Box.createVerticalBox();
        // The three radio buttons share one group, and the whole-declaration option is selected by
        // default.
        fullfno = ComponentFactory.getButtonComponentFactory().createRadioButton(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_FULLFNO), true, bg);
        box.add(fullfno);
        main = ComponentFactory.getButtonComponentFactory().createRadioButton(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_MAINFNO), false, bg);
        box.add(main);
        diapazon.add(box);
        attached = ComponentFactory.getButtonComponentFactory().createRadioButton(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_ATTACHED), false, bg);
        box.add(attached);
        box = Box.createVerticalBox();

        // Two empty areas, each the size of one radio button, push the combo down so it sits
        // beside the third option, the attached-form choice.
        box.add(Box.createRigidArea(attached.getPreferredSize()));
        box.add(Box.createRigidArea(attached.getPreferredSize()));
        
		// content
        formsDiapazon = getFnoFormsDiapzaon();
        // The keys come from a HashMap, so the combo's order is not the order of the forms in the
        // declaration.
        forms = ComponentFactory.getComboBoxComponentFactory().createUneditableComboBox(formsDiapazon.keySet().toArray());
        // With no attachment forms there is nothing to pick, so the attached option is disabled
        // and the search can only cover the whole declaration or the main form.
        if (forms.getModel().getSize() > 0)
        	forms.setSelectedIndex(0);
        else
        	attached.setEnabled(false);

        forms.setMinimumSize(attached.getPreferredSize());
        // Starts disabled because the whole-declaration option is selected; the shared radio
        // listener enables it only while attached is selected.
        forms.setEnabled(false);
        box.add(forms);
        diapazon.add(box);
        add(diapazon, gbc, 0, 2, 3, 2);
        // buttons
        JPanel buttonPanel = ComponentFactory.getContainerFactory().createHorizontalCenterAlignedToolbar();
		JButton searchButton = new JButton(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_FIND));
		JButton cancelButton = new JButton(GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_CANCEL));
        cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		});
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty search text makes Find do nothing and show no message.
				if (search.getText().length() > 0) {
					// The matches go into the declaration's model; the dialog is hidden only when
					// at least one field matched.
					if (initSearch(declaration.getFnoModel())) {
						dialog.setVisible(false);
					} else {
						JOptionPane.showMessageDialog(dialog, GuiBundleHolder.getMessage(DialogsKeyHolder.SEARCH_DATANOTFOUND));
					}
				}
			}
		});
        buttonPanel.add(searchButton);
        buttonPanel.add(cancelButton);
		add(buttonPanel, gbc, 0, 4, 3, 1);
		// One listener on all three radio buttons keeps the form combo enabled exactly while the
		// attached option is selected.
		ActionListener action = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					forms.setEnabled(attached.isSelected());
				}
		};
        fullfno.addActionListener(action);
        main.addActionListener(action);
        attached.addActionListener(action);
	}

	/**
	 * Sets position and span on the shared constraints before each add, so every other setting,
	 * such as fill and weight, carries over from the previous call.
	 */
	private void add(JComponent component, GridBagConstraints gbc, int x, int y, int width, int height) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		mainPanel.add(component, gbc);
	}

	/**
	 * Collects each attachment form of the main form and each additional form under it, keyed by
	 * title; a later form with the same title replaces the earlier one.
	 */
	private Map<String, Form> getFnoFormsDiapzaon() {
		FNO fno = declaration.getFnoModel().getFno();
		Map<String, Form> mforms = new HashMap<String, Form>();
		for (AttachmentForm form : fno.getMainForm().getAttachmentForms()) {
			mforms.put(form.getTitle(), form);
			for(AdditionalForm aform : form.getAdditionalForms()) {
				mforms.put(aform.getTitle(), aform);
			}
		}
		return mforms;
	}

	/**
	 * Returns sheet numbers counting from 1: for example, three sheets in the main form's sheet
	 * group give [1, 2, 3].
	 */
	private List<Integer> getMainFormSheets() {
		FNO fno = declaration.getFnoModel().getFno();
		ArrayList<Integer> sheets = new ArrayList<Integer>();
		int i = fno.getMainForm().getSheetGroup().getSheets().size();
	    for (int n = 1; n <= i; n++) { 
			sheets.add(n);
	    }
		return sheets;
	}

	/**
	 * Initiate search. Found data paste into param fnoModel
     * @return false if result is empty
	 */
	private boolean initSearch(FnoModel fnoModel) {
		// Stays null for the whole-declaration option, which makes searchProcess search every form
		// in the model.
		Form searchForm = null;
		if (attached.isSelected() ) {
			searchForm = formsDiapazon.get(forms.getSelectedItem());
		} else if (main.isSelected()) {
			searchForm = fnoModel.getFno().getMainForm();
		}
        // For example, full word checked with case unchecked gives FULL_WORD, and both checked
        // gives FULL_WORD_CASE_SENSETIVE.
        if (!casesensetive.isSelected() && !fullword.isSelected()) {
            searchMode = SearchMode.SIMPLE;
        } else if (!casesensetive.isSelected() && fullword.isSelected()) {
            searchMode = SearchMode.FULL_WORD;
        } else if (casesensetive.isSelected() && !fullword.isSelected()) {
            searchMode = SearchMode.CASE_SENSETIVE;
        } else {
            searchMode = SearchMode.FULL_WORD_CASE_SENSETIVE;
        }
        Map<Form, List<String>> found = searchProcess(search.getText(), searchForm);
        // The map holds a list for every searched form, empty ones included, so success means at
        // least one non-empty list; the whole map is stored, empty lists and all.
        for (List<String> data : found.values()) {
            if (data.size() > 0) {
                fnoModel.setFoundFieldForm(found);
                return true;
            }
        }
        return false;
    }

    /**
     * Search for all fields on main and subforms
     */
    private Map<Form, List<String>> searchProcess(String searchFor, Form searchForm) {
        // A null or empty search text yields an empty map.
        Map<Form, List<String>> foundFieldForm = new HashMap<Form, List<String>>();
        if (searchFor != null && searchFor.length() > 0) {
            List<Form> searchForms = new ArrayList<Form>();
            if (searchForm == null) {
                searchForms.addAll(declaration.getFnoModel().getForms().keySet());
            } else {
                searchForms.add(searchForm);
            }
            for (Form form : searchForms) {
                // Field data for each form is looked up in the model's form map, and its fields
                // are enumerated sheet by sheet; dataCompare appends any match to this form's
                // list.
                FormData formData =  declaration.getFnoModel().getForms().get(form);
                List<String> fields = new ArrayList<String>();
                foundFieldForm.put(form, fields);
                for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroup.getSheetDatas()) {
                        FieldData fieldData = null;
                        FnoEnumerationDelegateImpl enumeration = new FnoEnumerationDelegateImpl(sheetData);
                        while (enumeration.hasMoreElements()) {
                            fieldData = enumeration.nextElement();
                            dataCompare(fieldData, searchFor, fields);
                        }
                    }
                }
            }


        }
        return foundFieldForm;
    }

    private String getFieldDatName(FieldData fieldData) {
        // Fields inside a row get the row number appended: for example, a field named amount in
        // row 2 becomes amount2. Fields outside rows keep their plain name.
        return fieldData.getParentRowData() == null ? fieldData.getName() : fieldData.getName() + fieldData.getParentRowData().getNumber();
    }

    /**
     * Algorithm for manage different search options
     */
    private void dataCompare(FieldData fieldData, String searchFor, List<String> fields) {
        // Fields with null or empty data are skipped and never match.
        if (fieldData.getData() != null && fieldData.getData().length() != 0) {
            String data = fieldData.getData();
            switch (searchMode) {
                case SIMPLE:
                    // SIMPLE is a case-insensitive substring test: searching "tax" matches both
                    // "Income TAX" and "taxes".
                    if (data.toLowerCase().indexOf(searchFor.toLowerCase()) != -1) {
                        fields.add(getFieldDatName(fieldData));
                    }
                    break;
                case CASE_SENSETIVE:
                    if (data.indexOf(searchFor) != -1) {
                        fields.add(getFieldDatName(fieldData));
                    }
                    break;
                case FULL_WORD:
                    data = data.toLowerCase();
                    // A whole word here is bounded only by spaces or the ends of the text.
                    // Searching "tax" matches "tax", "tax due", "income tax" and "a tax b", but
                    // not "taxes" or "tax,". Both the data and the search text are lowercased
                    // first.
                    if (
                            (data.indexOf(searchFor.toLowerCase() + " ") == 0)
                                    || (data.equals(searchFor.toLowerCase()))
                                    || (data.endsWith(" " + searchFor.toLowerCase()))
                                    || data.indexOf(" " + searchFor.toLowerCase() + " ") != -1
                            ) {
                        fields.add(getFieldDatName(fieldData));
                    }
                    break;
                case FULL_WORD_CASE_SENSETIVE:
                    // The same word test without lowercasing, so searching "Tax" does not match
                    // "tax due".
                    if (
                            (data.indexOf(searchFor + " ") == 0)
                                    || (data.equals(searchFor))
                                    || (data.endsWith(" " + searchFor))
                                    || data.indexOf(" " + searchFor + " ") != -1
                            ) {
                        fields.add(getFieldDatName(fieldData));
                    }
                    break;
            }
        }
    }

    @Override
	public void initDynamicComponents() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void die() {
		// Hidden before disposal; Cancel and a successful search also hide this same dialog but do
		// not dispose it.
		dialog.setVisible(false);
		dialog.dispose();
	}

	@Override
	public JPanel getPanel() {
		return mainPanel;
	}
}
