/*
 * Drives the context menu on rows of the incoming requests journal. An anonymous menu-logic object
 * declares the menu items and enables or disables each one for the selected request, based on its
 * status and type. It then dispatches a chosen item to the matching action: printing, opening
 * another page through the journal's show-page listener, showing a dialog, or moving the request
 * through processing. Processing changes flow back into the journal's table model through one
 * shared callback. The journal itself is reached through the reference passed to the constructor.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.modules.ts.common.MessageDialogHelper;
import com.epam.sono.desktop2.modules.ts.common.TSInteractionObject;
import com.epam.sono.desktop2.modules.ts.common.journal.AbstractBaseJournal;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.NamedItem;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalTableContextMenuItemsLogic;
import com.epam.sono.desktop2.modules.ts.journals.requests.common.RequestProcessHelper;
import com.epam.sono.desktop2.modules.ts.journals.requests.common.RequestViewResponseCommentDialog;
import com.epam.sono.desktop2.modules.ts.journals.requests.incoming.dialogs.DeclarationRequestUpdateCallback;
import com.epam.sono.desktop2.modules.ts.journals.requests.incoming.dialogs.RequestProcessDialog;
import com.epam.sono.desktop2.modules.ts.reports.DeclarationRequestPrintHelper;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.RequestHistoryPrint;
import com.epam.sono.resources.ts.TSPrintBase;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;
import com.epam.soto.persistence.entity.data.DeclarationRequestType;

import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class IncomingRequestsJournalLogic extends AbstractJournalLogic<DeclarationRequest> {

    /**
     * The owning journal. The menu logic uses it for the selected row id, the table model, the
     * show-page listener and the enabled state of the menu items.
     */
    private final AbstractBaseJournal<DeclarationRequest> journal;

    public IncomingRequestsJournalLogic(AbstractBaseJournal<DeclarationRequest> baseJournal) {
        this.journal = baseJournal;
    }

    /**
     * This initialiser runs before the constructor body assigns journal, so building the anonymous
     * object must not touch journal. Its methods read journal only when the menu is used, and by
     * then it is set.
     */
    private AbstractJournalTableContextMenuItemsLogic<DeclarationRequest> contextMenuItemsLogic = new AbstractJournalTableContextMenuItemsLogic<DeclarationRequest>() {
        private static final String TABLE_MENU_ITEM_PRINT_REQUEST = "PRINT_REQUEST";
        private static final String TABLE_MENU_ITEM_VIEW_RESPONSE = "VIEW_RESPONSE";
        private static final String TABLE_MENU_ITEM_REQUEST_IN_PROCESS = "TAKE_TO_PROCESS";
        private static final String TABLE_MENU_ITEM_REQUEST_PROCESSED = "MARK_PROCESSED";
        private static final String TABLE_MENU_ITEM_VIEW_DECLARATION = "VIEW_DECLARATION";
        private static final String TABLE_MENU_ITEM_VIEW_RESPONSE_COMMENT = "VIEW_RESPONSE_COMMENT";
        private static final String TABLE_MENU_ITEM_VIEW_HISTORY = "VIEW_HISTORY";

        // Pairs each command name with its label key. refreshTableContextMenuInfoItems walks this
        // list, so a new item needs an entry here, a branch in that method and a branch in
        // commandMenuPerformed.
        private List<NamedItem<ResourceKeyHolder>> items = Arrays.asList(
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_PRINT_REQUEST, TSKeyHolder.REQUEST_JOURNAL_FILTER_PRINT_BUTTON),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_VIEW_RESPONSE, TSKeyHolder.REQUEST_JOURNAL_VIEW_RESPONSE),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_REQUEST_IN_PROCESS, TSKeyHolder.REQUEST_JOURNAL_REQUEST_IN_PROCESS),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_REQUEST_PROCESSED, TSKeyHolder.REQUEST_JOURNAL_REQUEST_PROCESSED),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_VIEW_DECLARATION, TSKeyHolder.REQUEST_JOURNAL_VIEW_DECLARATION),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_VIEW_HISTORY, TSKeyHolder.REQUEST_JOURNAL_VIEW_INCOMING_HISTORY),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_VIEW_RESPONSE_COMMENT, TSKeyHolder.REQUEST_JOURNAL_VIEW_RESPONSE_COMMENT)
        );

        @Override
        public List<NamedItem<ResourceKeyHolder>> getTableContextMenuInfoItems() {
            return items;
        }

        // Compares menuName with each command name in turn. A name that matches none of them does
        // nothing.
        @Override
        public void commandMenuPerformed(DeclarationRequest struct, String menuName) {
            if (TABLE_MENU_ITEM_PRINT_REQUEST.equals(menuName)) {
                showRequestPrintForm(struct);
            } else if (TABLE_MENU_ITEM_VIEW_RESPONSE.equals(menuName)) {
                viewResponseForm(struct);
            } else if (TABLE_MENU_ITEM_REQUEST_IN_PROCESS.equals(menuName)) {
                takeToProcess(struct);
            } else if (TABLE_MENU_ITEM_REQUEST_PROCESSED.equals(menuName)) {
                markProcessed(new RequestProcessDialog(struct));
            } else if (TABLE_MENU_ITEM_VIEW_DECLARATION.equals(menuName)) {
                viewDeclarationFromRequest(struct);
            } else if (TABLE_MENU_ITEM_VIEW_RESPONSE_COMMENT.equals(menuName)) {
                viewResponseComment(struct);
            } else if (TABLE_MENU_ITEM_VIEW_HISTORY.equals(menuName)) {
                // Builds the history report from the request and shows it in JasperViewer. The
                // false argument keeps the application running when the viewer window is closed.
                TSPrintBase print = new RequestHistoryPrint(struct);
                JasperViewer.viewReport(print.getPrint(), false);
            }
        }

        /**
         * помечаем заявку обработанной
         * @param requestProcessDialog диалог выходной информации по заявке
         */
        private void markProcessed(RequestProcessDialog requestProcessDialog) {
            // Stores the row id rather than the row position, because the re-sort after processing
            // can move the request to a different position.
            long rowId = journal.getSelectedDtoRowId(); // запоминаем позицию курсора
            // The dialog reports its changes through the shared callback, which writes the changed
            // request into the table model.
            requestProcessDialog.setDeclarationRequestUpdateCallback(callback);
            requestProcessDialog.show();
            // These steps run after show() returns. The model is re-sorted because the updated row
            // may now belong elsewhere, and then the same request is selected again by its stored
            // id.
            IncomingRequestsJournalLogic.this.journal.getTableModel().updateSort();
            IncomingRequestsJournalLogic.this.journal.selectDtoRowById(rowId);
        }

        /**
         * переводим заявку в обработку
         * @param request запрос
         */
        private void takeToProcess(DeclarationRequest request) {
            // The helper moves the request into processing. The callback then pushes the same
            // request object into the table model so that its row shows the change.
            RequestProcessHelper processHelper = new RequestProcessHelper();
            processHelper.takeRequestToProcess(request);
            callback.update(request);
        }

        /**
         * отображает печатную форму заявления по запросу о предоставлении ДТ
         * @param request  запрос
         */
        private void showRequestPrintForm(DeclarationRequest request) {
            // Only the columns currently displayed go into the print, so the printed form follows
            // the table's visible column set. Each column is paired with the request's value
            // through the properties resolver.
            List<ColumnEnum> visibleColumnsList = IncomingRequestsJournalLogic.this.journal.getTableModel().getAllDisplayedColumns();
            IncomingRequestsPropertiesResolver propertiesResolver = new IncomingRequestsPropertiesResolver(true);
            DeclarationRequestPrintHelper declarationRequestPrintHelper = new DeclarationRequestPrintHelper(
                    DeclarationRequestPrintHelper.createColumnValuePairList(visibleColumnsList, request, propertiesResolver));
            JasperPrint jasperPrint = declarationRequestPrintHelper.getPrint();
            JasperViewer.viewReport(jasperPrint, false);
        }

        /**
         * отображает форму ответа на запрос о предоставлении ДТ
         * @param struct запрос
         */
        private void viewResponseForm(DeclarationRequest struct) {
            // Opens the response page in view mode with index 0, sending the request id rather
            // than the whole request as the object.
            ZShowPageEvent event = new ZShowPageEvent(struct, "view");
            event.setIndex(0);
            event.setSendObject(struct.getRequestId());
            IncomingRequestsJournalLogic.this.journal.getShowPageListener().showPage(event);
        }

        /**
         *  пeреход к форме декларации
         */
        private void viewDeclarationFromRequest(DeclarationRequest request) {
            // Opens the declaration view. Instead of the request, the page receives an interaction
            // object carrying the request's mark date and mark number.
            ZShowPageEvent event = new ZShowPageEvent(request, "view");
            TSInteractionObject object = new TSInteractionObject();
            object.setMarkDate(request.getMarkDate());
            object.setMarkNum(request.getMarkNum());
            event.setIndex(0);
            event.setSendObject(object);
            IncomingRequestsJournalLogic.this.journal.getShowPageListener().showPage(event);
        }

        /**
         * пeреход к форме отображения комментария к обработанному запросу
         * @param request запрос
         */
        private void viewResponseComment(DeclarationRequest request) {
            // An empty response comment shows an information message instead of opening the
            // comment dialog.
            if (StringUtil.isEmptyString(request.getResponseComment())) {
                MessageDialogHelper.showMessageDialogInfo(TSKeyHolder.REQUEST_JOURNAL_VIEW_EMPTY_RESPONSE_COMMENT);
            } else {
                RequestViewResponseCommentDialog dialog = new RequestViewResponseCommentDialog(request);
                dialog.show();
            }
        }

        /**
         * Update Declaration request callback
         */
        private final DeclarationRequestUpdateCallback callback = new DeclarationRequestUpdateCallback() {
            // Shared by markProcessed and takeToProcess. It hands the changed request to the
            // journal's table model so that the row reflects the new data.
            @Override
            public void update(DeclarationRequest declRequest) {
                IncomingRequestsJournalLogic.this.journal.getTableModel().updateModel(declRequest);
            }
        };

        @Override
        public void refreshTableContextMenuInfoItems(DeclarationRequest request) {
            // Recomputes the enabled state of every item for the given request. Each item starts
            // disabled, and only its own branch can enable it. Print and history are always
            // enabled. Example: an IN_PROCESS request of type OTHER_REASONS gets print, history,
            // mark processed and view declaration enabled, while take to process, view response
            // and view response comment stay disabled.
            for (NamedItem<ResourceKeyHolder> menuItem : getTableContextMenuInfoItems()) {
                boolean isEnabled = false;
                if (TABLE_MENU_ITEM_PRINT_REQUEST.equals(menuItem.getName())) {
                    isEnabled = true;
                } else if (TABLE_MENU_ITEM_VIEW_RESPONSE.equals(menuItem.getName())) {
                    // Needs status FOUND and a request for which getNewRequest is false. A FOUND
                    // request that is still new keeps this item disabled.
                    isEnabled = (DeclarationRequestStatus.FOUND.equals(request.getStatus()) && (!request.getNewRequest()));
                } else if (TABLE_MENU_ITEM_REQUEST_IN_PROCESS.equals(menuItem.getName())) {
                    isEnabled = DeclarationRequestStatus.RECEIVED.equals(request.getStatus());
                } else if (TABLE_MENU_ITEM_VIEW_HISTORY.equals(menuItem.getName())) {
                    isEnabled = true;
                } else if (TABLE_MENU_ITEM_REQUEST_PROCESSED.equals(menuItem.getName())) {
                    isEnabled = DeclarationRequestStatus.IN_PROCESS.equals(request.getStatus());
                } else if (TABLE_MENU_ITEM_VIEW_DECLARATION.equals(menuItem.getName())) {
                    // The request type is read only when the status is IN_PROCESS, and it must be
                    // non-null at that point. Only the two listed types enable the item.
                    isEnabled = DeclarationRequestStatus.IN_PROCESS.equals(request.getStatus()) &&
                            (request.getRequestType().equals(DeclarationRequestType.OTHER_REASONS) ||
                                    request.getRequestType().equals(DeclarationRequestType.DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT));
                } else if (TABLE_MENU_ITEM_VIEW_RESPONSE_COMMENT.equals(menuItem.getName())) {
                    // Enabled for NOT_FOUND, FOUND, PROCESSED and FLK_ERROR. RECEIVED and
                    // IN_PROCESS leave it disabled.
                    isEnabled = DeclarationRequestStatus.NOT_FOUND.equals(request.getStatus()) ||
                            DeclarationRequestStatus.FOUND.equals(request.getStatus()) ||
                            DeclarationRequestStatus.PROCESSED.equals(request.getStatus()) ||
                            DeclarationRequestStatus.FLK_ERROR.equals(request.getStatus());
                }
                // Applies each item's result on the journal by its name, once per item on every
                // refresh.
                journal.setTableContextMenuItemEnabled(menuItem.getName(), isEnabled);
            }
        }
    };


    /**
     * Returns the single menu-logic object created with this instance, so its callback and item
     * list are shared across calls.
     */
    @Override
    public AbstractJournalTableContextMenuItemsLogic<DeclarationRequest> getTableContextMenuItemsLogic() {
        return contextMenuItemsLogic;
    }
}
