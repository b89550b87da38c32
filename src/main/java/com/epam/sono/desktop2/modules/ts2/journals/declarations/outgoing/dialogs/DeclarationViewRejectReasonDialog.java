/*
 * Read-only modal dialog of fixed size that shows why a declaration was rejected. It puts the text
 * in a wrapped, non-editable text area inside a scroll pane. The process reject reason is shown
 * under the main title. When that reason is empty, the FLK error is shown instead under the
 * alternative title.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;

/**
 * Declaration reject reason text presentation dialog.
 *
 */
public class DeclarationViewRejectReasonDialog extends ZwDialog {

	private static final int WIDTH = 400;

	private static final int HEIGHT = 400;

	private final DeclarationData declaration;

	public DeclarationViewRejectReasonDialog(final DeclarationData declaration) {
		super(SonoClientNI.getApplicationFrame(), true);
		this.declaration = declaration;

		ZwPanel contentPanel = ContainerFactory.box(false);

		ZwTextArea textArea = new ZwTextArea();
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		textArea.setText(declaration.getIntProcessRejectReason());
		// An empty reject reason switches both the text and the title, so the title always tells
		// which of the two texts is on screen.
		if (textArea.getText().length() == 0) {
			textArea.setText(declaration.getIntFlkError());
			dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_VIEW_REJECT_REASON_DIALOG_ALT_TITLE));
		} else {
			dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_VIEW_REJECT_REASON_DIALOG_TITLE));
		}

		ZwScrollPane scrollPane = new ZwScrollPane(textArea);

		contentPanel.add(scrollPane);

		dialog.add(contentPanel.getJComponent());
		dialog.setSize(WIDTH, HEIGHT);

		addZwComponent(contentPanel);
	}

	/**
	 * Centres the dialog on screen and shows it.
	 */
	public void show() {
		GuiUtils.centerAndShow(dialog);
	}

}
