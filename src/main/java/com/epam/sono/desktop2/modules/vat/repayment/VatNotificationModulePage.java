/*
 * Builds the content of a small notification window: read-only text with today's date and the
 * count given to the constructor, a show button and a close button. The constructor only stores
 * the caller's dialog and count and creates startPagePanel, and init() then fills that panel, so
 * init() must run before the page is displayed. Both buttons dispose that same dialog; the show
 * button first switches the shell to the VAT tax obligation search.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.vat.VatKeyHolder;
import com.epam.sono.desktop2.modules.vat.VatModule;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JDialog;

/**
 * The notification window that appears for Vat module.
 */
public class VatNotificationModulePage extends ZAbstractModulePage {

	/**
	 * Dialog window.
	 */
	private JDialog dialog;

	/**
	 * Show button.
	 */
	private ZwButton showButton;

	/**
	 * Close button.
	 */
	private ZwButton closeButton;

	/**
	 * Text area.
	 */
	private ZwTextArea countTextArea;

	/**
	 * The size of the window.
	 */
	private final static Dimension PANEL_SIZE = new Dimension(330, 70);

	/**
	 * Standard indent.
	 */
	private static final int SMALL_INDENT = 5;

	/**
	 * Standard buttons size.
	 */
	private static final int BUTTON_SIZE = 110;

	/**
	 * Bigger buttons size.
	 */
	private static final int BIG_BUTTON_SIZE = 220;

	/**
	 * The size of the text area.
	 */
	private static final int TEXT_AREA_SIZE = 300;

	/**
	 * Count of obligations in the message.
	 */
	private Long count;

	/**
	 * The text area stands in for a wrapping label: its fixed width of 300 fits within the
	 * 330-wide panel, and the panel background, empty border and read-only state keep it from
	 * looking like an input.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		ZwBox mainBox = ContainerFactory.box(false, true);

		ZwBox labelBox = ContainerFactory.box(true, true);

		ZwBox buttonBox = ContainerFactory.box(true, true);

		countTextArea = ComponentFactory.textArea();
		countTextArea.setFixWidth(TEXT_AREA_SIZE);
		countTextArea.setEmptyBorder();
		countTextArea.setWrapStyleWord(true);
		countTextArea.setLineWrap(true);
		countTextArea.getJComponent().setBackground(GuiDecoration.DEFAULT_PANEL);
		countTextArea.setEditable(false);
		countTextArea.setText(GuiBundleHolder.getMessage(VatKeyHolder.VAT_NOTIFICATION_MESSAGE,
				DateFormat.simpleFormat(new Date()), count));

		labelBox.add(countTextArea);

		showButton = ComponentFactory.button(VatKeyHolder.VAT_NOTIFICATION_SHOW_BUTTON);
		showButton.setFixWidth(BIG_BUTTON_SIZE);
		showButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showTaxObligationList();
			}
		});

		closeButton = ComponentFactory.button(CommonKeyHolder.CLOSE);
		closeButton.setFixWidth(BUTTON_SIZE);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		buttonBox.add(showButton);
		buttonBox.add(closeButton);

		mainBox.add(labelBox);
		mainBox.strut(SMALL_INDENT);
		mainBox.add(buttonBox);
		mainBox.setPreferredSize(PANEL_SIZE);

		startPagePanel.add(mainBox);
	}

	/**
	 * Runs the Tax obligation find dialog window.
	 */
	private void showTaxObligationList() {
		// The shell is switched over first: the older page is marked active, the search is shown,
		// the VAT module is activated and the info text is refreshed. Only then is the
		// notification dialog disposed.
		VatRepaymentOldPageStarter.getInstance().setOldPageActive();
		VatRepaymentOldPageStarter.getInstance().showTaxObligationFindModule();
		ModuleManager.getInstance().activate(VatModule.staticName());
		ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.MENU_TAX_OBLIGATION);
		ShellModuleArea.getInstance().revalidate();
		dialog.dispose();
	}

	/**
	 * startPagePanel must exist before init() runs, because init() adds its content to it.
	 */
	public VatNotificationModulePage(JDialog dialog, Long count) {
		startPagePanel = ContainerFactory.panel();
		this.dialog = dialog;
		this.count = count;
	}
}
