/*
 * Supplies the right-click menu behaviour for the outgoing-requests journal table. An anonymous
 * AbstractJournalTableContextMenuItemsLogic holds four menu entries, each pairing a name string
 * with a resource key. refreshTableContextMenuInfoItems enables or disables every entry on the
 * owning journal according to the selected request's status. commandMenuPerformed sends a chosen
 * entry name to one of four actions: a print report, a page switch, a comment dialog or a history
 * report. The print path reads the journal's currently displayed columns and a print-mode
 * OutgoingRequestsPropertiesResolver, so the printed fields follow the columns the table shows.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.outgoing;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.MessageDialogHelper;
import com.epam.sono.desktop2.modules.ts.common.journal.AbstractBaseJournal;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.NamedItem;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalTableContextMenuItemsLogic;
import com.epam.sono.desktop2.modules.ts.journals.requests.common.RequestViewResponseCommentDialog;
import com.epam.sono.desktop2.modules.ts.reports.DeclarationRequestPrintHelper;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.RequestHistoryPrint;
import com.epam.sono.resources.ts.TSPrintBase;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;

import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class OutgoingRequestsJournalLogic extends AbstractJournalLogic<DeclarationRequest> {

	/**
	 * Owning journal, set once by the constructor; the inner menu logic reads its table model and
	 * show-page listener through it and switches its menu items on and off.
	 */
	private final AbstractBaseJournal<DeclarationRequest> journal;

	public OutgoingRequestsJournalLogic(AbstractBaseJournal<DeclarationRequest> baseJournal) {
		this.journal = baseJournal;
	}

	/**
	 * This initializer runs before the constructor body, but the anonymous class reads journal
	 * only when a menu method is called, so by then it sees the value the constructor set.
	 */
	private AbstractJournalTableContextMenuItemsLogic<DeclarationRequest> contextMenuItemsLogic = new AbstractJournalTableContextMenuItemsLogic<DeclarationRequest>() {

		private static final String TABLE_MENU_ITEM_PRINT_REQUEST = "PRINT_REQUEST";
		private static final String TABLE_MENU_ITEM_VIEW_RESPONSE = "VIEW_RESPONSE";
		private static final String TABLE_MENU_ITEM_VIEW_RESPONSE_COMMENT = "VIEW_RESPONSE_COMMENT";
		private static final String TABLE_MENU_ITEM_VIEW_HISTORY = "VIEW_HISTORY";

		// Fixed-size list, iterated in this order by refreshTableContextMenuInfoItems; each name
		// string is the key matched in commandMenuPerformed and passed to
		// setTableContextMenuItemEnabled.
		private List<NamedItem<ResourceKeyHolder>> items = Arrays.asList(
				new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_PRINT_REQUEST, TSKeyHolder.REQUEST_JOURNAL_FILTER_PRINT_BUTTON),
				new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_VIEW_RESPONSE, TSKeyHolder.REQUEST_JOURNAL_VIEW_RESPONSE),
				new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_VIEW_HISTORY,
						TSKeyHolder.REQUEST_JOURNAL_VIEW_OUTGOING_HISTORY),
				new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_VIEW_RESPONSE_COMMENT,
						TSKeyHolder.REQUEST_JOURNAL_VIEW_RESPONSE_COMMENT)

		);

		@Override
		public List<NamedItem<ResourceKeyHolder>> getTableContextMenuInfoItems() {
			return items;
		}

		@Override
		public void commandMenuPerformed(DeclarationRequest request, String menuName) {
			// A menu name matching none of the four constants falls through every branch and does
			// nothing.
			if (TABLE_MENU_ITEM_PRINT_REQUEST.equals(menuName)) {
				showRequestPrintForm(request);
			} else if (TABLE_MENU_ITEM_VIEW_RESPONSE.equals(menuName)) {
				viewResponseForm(request);
			} else if (TABLE_MENU_ITEM_VIEW_RESPONSE_COMMENT.equals(menuName)) {
				viewResponseComment(request);
			} else if (TABLE_MENU_ITEM_VIEW_HISTORY.equals(menuName)) {
				TSPrintBase print = new RequestHistoryPrint(request);
				// The false argument keeps the report viewer from exiting the application when its
				// window is closed.
				JasperViewer.viewReport(print.getPrint(), false);
			}
		}

		private void showRequestPrintForm(DeclarationRequest request) {
			// Taking the displayed columns, not all columns, makes the printout carry the same
			// fields the user currently sees.
			List<ColumnEnum> visibleColumnsList = OutgoingRequestsJournalLogic.this.journal.getTableModel().getAllDisplayedColumns();
			// Print mode (true) makes FORMATION_REASON resolve to a GuiDeclarationRequestTypeEnum
			// value instead of the request type's XML id.
			OutgoingRequestsPropertiesResolver propertiesResolver = new OutgoingRequestsPropertiesResolver(true);
			
			DeclarationRequestPrintHelper declarationRequestPrintHelper = new DeclarationRequestPrintHelper(
					DeclarationRequestPrintHelper.createColumnValuePairList(visibleColumnsList, request,
							propertiesResolver));
			JasperPrint jasperPrint = declarationRequestPrintHelper.getPrint();
			JasperViewer.viewReport(jasperPrint, false);
		}

		private void viewResponseForm(DeclarationRequest request) {
			// The "view" string and index 8 are handed unchanged to the journal's show-page
			// listener, together with the request id as the sent object.
			ZShowPageEvent event = new ZShowPageEvent(request, "view");
			event.setIndex(8);
			event.setSendObject(request.getRequestId());
			OutgoingRequestsJournalLogic.this.journal.getShowPageListener().showPage(event);
		}

		private void viewResponseComment(DeclarationRequest request) {
			// An empty response comment gets an info message rather than an empty comment dialog.
			if (StringUtil.isEmptyString(request.getResponseComment())) {
				MessageDialogHelper.showMessageDialogInfo(TSKeyHolder.REQUEST_JOURNAL_VIEW_EMPTY_RESPONSE_COMMENT);
			} else {
				RequestViewResponseCommentDialog dialog = new RequestViewResponseCommentDialog(request);
				dialog.show();
			}
		}

		@Override
		public void refreshTableContextMenuInfoItems(DeclarationRequest request) {
			for (NamedItem<ResourceKeyHolder> menuItem : getTableContextMenuInfoItems()) {
				// Starts disabled, so statuses not named below, and any item name not covered
				// here, end up switched off.
				boolean isEnabled = false;
				if (TABLE_MENU_ITEM_VIEW_RESPONSE.equals(menuItem.getName())) {
					if (DeclarationRequestStatus.FOUND.equals(request.getStatus())) {
						isEnabled = true;
					} else if (DeclarationRequestStatus.FOUND_WITH_ERROR.equals(request.getStatus())) {
						isEnabled = CommonUtil.checkPermission(FunctionCodeEnum.R_TS_INCOMING_DECL_ACCESS_TO_ERRORS);
					}
				} else if (TABLE_MENU_ITEM_PRINT_REQUEST.equals(menuItem.getName())) {
					isEnabled = true;
				} else if (TABLE_MENU_ITEM_VIEW_HISTORY.equals(menuItem.getName())) {
					isEnabled = true;
				} else if (TABLE_MENU_ITEM_VIEW_RESPONSE_COMMENT.equals(menuItem.getName())) {
					// The response comment is available for five statuses: NOT_FOUND, FOUND,
					// FOUND_WITH_ERROR, FLK_ERROR and RECEIVE_DECL_STATUS.
					isEnabled = DeclarationRequestStatus.NOT_FOUND.equals(request.getStatus())
							|| DeclarationRequestStatus.FOUND.equals(request.getStatus())
							|| DeclarationRequestStatus.FOUND_WITH_ERROR.equals(request.getStatus())
							|| DeclarationRequestStatus.FLK_ERROR.equals(request.getStatus())
							|| DeclarationRequestStatus.RECEIVE_DECL_STATUS.equals(request.getStatus());
				}
				journal.setTableContextMenuItemEnabled(menuItem.getName(), isEnabled);
			}
		}

	};

	@Override
	public AbstractJournalTableContextMenuItemsLogic<DeclarationRequest> getTableContextMenuItemsLogic() {
		// Returns the same menu-logic instance on every call, so its item list is shared across
		// calls.
		return contextMenuItemsLogic;
	}
}
