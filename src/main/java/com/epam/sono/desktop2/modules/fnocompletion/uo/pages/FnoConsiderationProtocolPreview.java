/*
 * Shows a review protocol as a report page with a print action. performShowPageEvent builds the
 * report either from the declaration data or from a prepared protocol report and remembers the
 * document id. Successful prints are recorded in the action journal under that id. init only
 * prepares the start panel and the journal delegate, so nothing is visible until a show event
 * arrives.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoUOInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoConsiderationProtocolReport;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class FnoConsiderationProtocolPreview extends ZAbstractModulePage {
	
	private ZJasperReport jpv;
	private FnoActionJournalDelegate actionJournalDelegate;
	/**
	 * Document of the shown protocol; it stays null when neither source was supplied, which
	 * disables journaling.
	 */
	private Long docId;

	@Override
	public String name() {
		// The page title joins the protocol and view captions with " \ ".
		return GuiBundleHolder.getMessage(UOShellKeyHolder.PROTOCOL_UO_TITLE) + " \\ " +
				GuiBundleHolder.getMessage(UOShellKeyHolder.VIEW_TITLE);
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.box(false);
		actionJournalDelegate = new FnoActionJournalDelegateImpl();
		/*
		 * the report to show is chosen in performShowPageEvent
		 */
	}
	
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		FnoUOInteractionObject interaction = (FnoUOInteractionObject) event.getSendObject();
		FnoData fnoData = interaction.getFnoData();
		// Declaration data, when present, takes precedence over any prepared report.
		if (fnoData != null) {
			// build the report from the FNO data
			docId = fnoData.getDocument().getId();
			jpv = ZFactory.jasperReport(new FnoConsiderationProtocolReport(fnoData));
		} else {
			// use the prepared protocol report
			FnoConsiderationProtocolReport protocolReport = interaction.getProtocolReport();
			if (protocolReport != null) {
				docId = protocolReport.getDocId();
				jpv = ZFactory.jasperReport(protocolReport);
			} else {
				// With no source at all, the previous report and id are dropped and the panel is
				// emptied, so a stale protocol is never printed.
				Logger.getLogger(getClass()).error("Not initialized FnoUOInteractionObject send object..");
				docId = null;
				jpv = null;
				getPanel().clear();
				return;
			}
		}
		jpv.view(new PrintListener());
		getPanel().clear();
		setAsContent(jpv);
	}
	
	private class PrintListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Journals and confirms only when a document id is known and print reports success.
			if (docId != null && jpv.print(Boolean.TRUE)) {
				// add record to action journal
				actionJournalDelegate.saveLocalAuthorityAction(docId,
						AuthActionEnum.PRINTED_PROTOCOL.getStatusId());
				JOptionPane.showMessageDialog(getJComponent(),
						GuiBundleHolder.getMessage(UOShellKeyHolder.PROTOCOL_PRINTED_MSG),
						GuiBundleHolder.getMessage(UOShellKeyHolder.MSG), JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

}
