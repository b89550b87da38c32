/*
 * Supplies the preview page for unregistration rejection notices: when shown, it runs the
 * inherited show handling and then sets the shell's info text to this page's own title, which
 * comes from the print-unregistration-reject menu key.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.modules.common.notification.NotificationPreviewPage;
import com.epam.sono.desktop2.shell.ShellModuleArea;

public class VatNotificationPreviewPage extends NotificationPreviewPage {

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		super.performShowPageEvent(event);

		//updates shell title
		ShellModuleArea.getInstance().setInfoText(pageTitle());
	}


	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_PRINT_UNREG_REJECT);
	}

}
