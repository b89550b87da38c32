/*
 * Modal form for attaching a new form to an existing main form. It collects a code, a Russian and
 * Kazakh name and description, and an XDP template choice. The container wraps a JDialog built in
 * the constructor, and show builds fresh content, sizes it and displays it. The confirm button
 * runs doAction, which sends the header to the model-creation delegate, fills the template
 * chooser's form and returns the updated main form. A non-null result is stored for isResulted and
 * result, and the dialog is then disposed; Cancel only disposes.
 */
package com.epam.sono.desktop2.repo.dialogs;

import com.epam.sono.app.delegate.FnoModelCreationDelegateImpl;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.transfer.FormHeaderDto;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZLocalizationViewer;
import com.epam.sono.desktop2.api.combined.ZXdpTemplateChooser;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.Border;

public class AddAttFormDialog<T> extends ZwAbstractContainer {

	private static final Logger LOGGER = Logger.getLogger(AddAttFormDialog.class);
	/**
	 * Owns the window; the container's component is this dialog's root pane.
	 */
	private JDialog dialog;

	// Constant properties
	private static final Dimension SIZE = new Dimension(350, 650);

	/**
	 * Labels are resolved once, at class load, through the common bundle.
	 */
	private static final String TITLE = CommonBundleHolder.getMessage(
			AppKeyHolder.ADD_ATT_FORM_DIALOG_TITLE);
	private static final String BTN_OK = CommonBundleHolder.getMessage(
			AppKeyHolder.ADD_ATT_FORM_DIALOG_BTN_OK);
	private static final String BTN_CANCEL = CommonBundleHolder.getMessage(
			AppKeyHolder.ADD_ATT_FORM_DIALOG_BTN_CANCEL);
	private static final String LBL_ATT_CODE = CommonBundleHolder.getMessage(
			AppKeyHolder.ADD_ATT_FORM_DIALOG_LBL_ATT_CODE);
	private static final String LBL_ATT_NAME = CommonBundleHolder.getMessage(
			AppKeyHolder.ADD_ATT_FORM_DIALOG_LBL_ATT_NAME);
	private static final String LBL_ATT_DESCRIPTION = CommonBundleHolder.getMessage(
			AppKeyHolder.ADD_ATT_FORM_DIALOG_LBL_ATT_DESCRIPTION);
	/**
	 * Three digits, a dot and two digits, for example 123.45.
	 */
	private static final String CODE_REGEXP = "[\\d]{3}\\.[\\d]{2}";


	// Variable data
	private ZLabeledTextField compCode;
	/**
	 * Holds Russian and Kazakh texts; content starts both name and description with empty
	 * localizations.
	 */
	private ZLocalizationViewer compName;
	private ZLocalizationViewer compDescription;
	private ZXdpTemplateChooser compXdp;

	/**
	 * Target main form passed to attachForm; fixed for the life of the dialog.
	 */
	private Long mainFormId;
	// Component management
	private T result;
	/**
	 * Set only when doAction returns non-null; result() refuses to answer until then.
	 */
	private boolean resulted;

	public AddAttFormDialog(Long mainFormId) {

		// Initiate dialog
		this.mainFormId = mainFormId;
		LOGGER.debug("Add attachment dialog got main form id={}.", this.mainFormId);
		// Parented to the repository editor's main window.
		this.dialog = new JDialog(CDesignerMenu.getRepoEditor().getMainWindow(), TITLE);

		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.getContentPane().setBackground(GuiDecoration.DEFAULT_PANEL);
		setComponent(dialog.getRootPane());
	}



	public void show() {
		// Content is built here, not in the constructor, so the field components exist only after
		// show.
		dialog.add(rootBox().getJComponent());
		dialog.setPreferredSize(SIZE);
		dialog.setMinimumSize(SIZE);
		// Preferred, minimum and actual size are all 350x650, and setResizable(false) keeps them
		// there.
		dialog.setSize(SIZE);
		GuiUtils.centerAndShow(dialog);
	}

	/**
	 * Action performed on confirming the dialog
	 *
	 * @return the result; null leaves the dialog without a result
	 */
	protected T doAction() {
		FormHeaderDto dto = new FormHeaderDto();
		dto.setCode(compCode.getText());
		dto.setName(compName.getLocalizationRus(), compName.getLocalizationKaz());
		dto.setDescription(compDescription.getLocalizationRus(), compDescription.getLocalizationKaz());
		LOGGER.debug("Sent to attacment.");
		FnoModelCreationDelegateImpl delegate = new FnoModelCreationDelegateImpl();
		// Attaches a form built from the header to the given main form and returns the resulting
		// main form.
		MainForm mainForm = delegate.attachForm(mainFormId, dto);
		LOGGER.debug("Main form: {} obtained. New form attached", mainForm);
		// Runs only after attachForm returns, so a failing attachment leaves the template chooser
		// untouched.
		compXdp.fillForm();
		// The cast to T is unchecked, so T is expected to be MainForm or a supertype of it.
		return (T) mainForm;
	}

	public boolean isResulted() {
		return resulted;
	}

	public T result() {
		// Cancel, closing the window or a null doAction result leaves resulted false, so callers
		// check isResulted first.
		if (resulted)
			return result;
		else {
			throw new IllegalStateException("Not resulted yet. Use isResulted() before for check.");
		}
	}

	/**
	 * Generate container for content and button confirm-cancelation
	 */
	private ZwPanel rootBox() {
		ZwBox root = ContainerFactory.box(false, false);
		root.add(content());
		Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		root.setBorder(emptyBorder);
		return root;
	}

	private class DoActionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			T res = doAction();
			LOGGER.debug("get result. {}", res);
			// A null result leaves any earlier result and the flag unchanged.
			if (res != null) {
				result = res;
				resulted = true;
			}
			LOGGER.debug("dispose dialog.", result);
			// Disposed whether or not a result was produced; if doAction throws, this line is not
			// reached and the dialog stays open.
			dialog.dispose();
		}
	}

	private class CloseListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
		}
	}

	public ZwBox content() {
		ZwBox contentBox = ContainerFactory.box(false, false);
		compCode = ZFactory.labeledTextField(LBL_ATT_CODE, true, true);
		compName = new ZLocalizationViewer(LBL_ATT_NAME);
		compName.setEmptyLocalizations();
		compDescription = new ZLocalizationViewer(LBL_ATT_DESCRIPTION);
		compDescription.setEmptyLocalizations();
		compXdp = new ZXdpTemplateChooser();
		contentBox.add(compCode);
		contentBox.strut();
		contentBox.add(compName);
		contentBox.strut();
		contentBox.add(compDescription);
		contentBox.separatorLine(1);
		contentBox.add(compXdp);
		contentBox.separatorLine(5);
		// Each call builds new buttons with new listeners, replacing the field components as well.
		ZwButton doBtn = ComponentFactory.button(BTN_OK);
		doBtn.addActionListener(new DoActionListener());
		ZwButton cancelBtn = ComponentFactory.button(BTN_CANCEL);
		cancelBtn.addActionListener(new CloseListener());
		contentBox.addLine(0, doBtn, cancelBtn);
		return contentBox;
	}
}
