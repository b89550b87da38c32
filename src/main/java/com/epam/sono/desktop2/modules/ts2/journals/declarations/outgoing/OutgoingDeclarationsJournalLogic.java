/*
 * Drives the context menu and page navigation of the outgoing declarations journal. An inner
 * menu-logic object lists seven named actions; before the menu is shown it enables each one from
 * the server's available operations for the selected declaration, its status and flags, or a
 * permission check. When an action is chosen it opens an edit dialog, a read-only dialog or a
 * Jasper report for that declaration. Edit dialogs push changed rows back into the journal's table
 * model through a shared callback. A page event carrying a request id or mark number resets the
 * journal filter to that single criterion and reruns the search.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.delegate.ts.TsPrintDelegate;
import com.epam.sono.app.delegate.ts.TsPrintDelegateImpl;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationHistoryData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationPresentType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.LogHelper;
import com.epam.sono.desktop2.modules.ts.common.TSInteractionObject;
import com.epam.sono.desktop2.modules.ts.common.journal.NamedItem;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalTableContextMenuItemsLogic;
import com.epam.sono.desktop2.modules.ts2.common.journal.AbstractBaseJournal;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.common.help.DeclarationJournalsHelpers;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs.DeclarationMotivatedRefusalDialog;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs.DeclarationProcessDialog;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs.DeclarationRecieveOnPaperDialog;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs.DeclarationUpdateCallback;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs.DeclarationUpdateDialog;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs.DeclarationViewRejectReasonDialog;
import com.epam.sono.desktop2.modules.ts2.reports.DeclarationHistoryPrint;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;
import com.epam.soto.business.reports.declaration.Section2Dto;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class OutgoingDeclarationsJournalLogic extends AbstractJournalLogic<DeclarationData> {

    /**
     * The journal that owns this logic, used for filter, table model, row selection and menu
     * enablement.
     */
    private final AbstractBaseJournal<DeclarationData> journal;
    private AbstractJournalTableContextMenuItemsLogic<DeclarationData> menuItemsLogic = new AbstractJournalTableContextMenuItemsLogic<DeclarationData>() {

        private final FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

        private static final String TABLE_MENU_ITEM_ACCEPT = "ACCEPT";
        private static final String TABLE_MENU_ITEM_MARK = "MARK";
        private static final String TABLE_MENU_ITEM_PRINT = "PRINT";
        private static final String TABLE_MENU_ITEM_REJECT_REASON = "REJECT_REASON";
        private static final String TABLE_MENU_ITEM_HISTORY_DECLARATION = "HISTORY_DECLARATION";
        private static final String TABLE_MENU_ITEM_MOTIVATED_REFUSAL = "MOTIVATED_REFUSAL";
        private static final String TABLE_MENU_ITEM_SHOW_DOCUMENT_ERRORS = "SHOW_DOCUMENT_ERRORS";
        
        // Action names paired with their resource keys; the refresh loop walks this same
        // fixed-size list, so every entry gets an enabled state on each refresh.
        private List<NamedItem<ResourceKeyHolder>> items = Arrays.asList(new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_ACCEPT,
                TSKeyHolder.DECLARATION_ACTION_ACCEPT), new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_MARK, TSKeyHolder.DECLARATION_ACTION_MARK),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_MOTIVATED_REFUSAL,
                		TSKeyHolder.DECLARATION_ACTION_VIEW_MOTIVATED_REFUSAL),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_PRINT,
                        TSKeyHolder.DECLARATION_ACTION_PRINT),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_REJECT_REASON, TSKeyHolder.DECLARATION_ACTION_VIEW_REJECT_REASON),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_HISTORY_DECLARATION, TSKeyHolder.DECKARATION_SEARCH_PAGE_HISTORY_DECLARATION),
                new NamedItem<ResourceKeyHolder>(TABLE_MENU_ITEM_SHOW_DOCUMENT_ERRORS, TSKeyHolder.DECLARATION_ACTION_VIEW_ERRORS));

        @Override
        public List<NamedItem<ResourceKeyHolder>> getTableContextMenuInfoItems() {
            return items;
        }

        @Override
        public void commandMenuPerformed(final DeclarationData declaration, String menuName) {
            // Menu names are matched by exact string equality; a name not listed falls through
            // every branch and nothing happens.
            if (TABLE_MENU_ITEM_ACCEPT.equals(menuName)) {
                showDeclarationDialog(new DeclarationRecieveOnPaperDialog(declaration));
            } else if (TABLE_MENU_ITEM_MARK.equals(menuName)) {
                showDeclarationDialog(new DeclarationProcessDialog(declaration));
            } else if (TABLE_MENU_ITEM_MOTIVATED_REFUSAL.equals(menuName)) {
            	DeclarationMotivatedRefusalDialog dialog = new DeclarationMotivatedRefusalDialog(declaration);
            	dialog.show();
            } else if (TABLE_MENU_ITEM_PRINT.equals(menuName)) {
            	printDeclaration(declaration);
            } else if (TABLE_MENU_ITEM_REJECT_REASON.equals(menuName)) {
                DeclarationViewRejectReasonDialog dialog = new DeclarationViewRejectReasonDialog(declaration);
                // Each viewing action logs a distinct numeric code against the declaration's
                // document id: 2 here, 1 for history, 3 for print.
                LogHelper.saveTSAction(declaration.getDocId(), Long.valueOf(2L));
                dialog.show();
            } else if (TABLE_MENU_ITEM_HISTORY_DECLARATION.equals(menuName)) {
                DeclarationHistoryPrint print = new DeclarationHistoryPrint
                        (declaration);
                LogHelper.saveTSAction(declaration.getDocId(), Long.valueOf(1L));
                JasperViewer.viewReport(print.getPrint(), false);
            } else if (TABLE_MENU_ITEM_SHOW_DOCUMENT_ERRORS.equals(menuName)) {
            	DeclarationJournalsHelpers.getErrorsShowDelegateInstance()
            	.showFlkAndIdentificationErrors(declaration,
                		TSKeyHolder.OUTGOING_DECLARATION_SHOW_ERRORS_DIALOG_TITLE);
            }
        }

        @Override
        public void refreshTableContextMenuInfoItems(DeclarationData declaration) {
        	// Operations are fetched from the server on every refresh, keyed by the declaration id
        	// rather than the document id.
        	Collection<DeclarationOperation> availableOperations =
        			SotoDelegate.getTSFacade().getAvailableOperations(declaration.getId());

            // Пробежим по значениям всех меню
            for (NamedItem<ResourceKeyHolder> menuItem : getTableContextMenuInfoItems()) {
            	// Starts false, so an item that matches no branch is disabled.
            	boolean isEnabled = false;
                if (TABLE_MENU_ITEM_ACCEPT.equals(menuItem.getName())) {
                	isEnabled = availableOperations.contains(DeclarationOperation.RECEIVE_ON_PAPER);
                } else if (TABLE_MENU_ITEM_MARK.equals(menuItem.getName())) {
                	System.out.println("declaration.getIntFlkErrorPresent() = " + declaration.getIntFlkErrorPresent());
                	System.out.println("declaration.getPresentType() = " + declaration.getPresentType());
                	// Enabled when a confirm, reject or treat-as-not-presented operation exists,
                	// RECEIVE_ON_PAPER does not, and the declaration is either not electronic or
                	// has a null or true FLK flag or both tax period dates null (&& binds tighter
                	// than ||). Example: operations {CONFIRM}, ELECTRONIC, flag false, start date
                	// set gives false in the middle group, so the item is disabled; the same
                	// operations on a paper declaration enable it.
                	isEnabled = (availableOperations.contains(DeclarationOperation.CONFIRM)
                		|| availableOperations.contains(DeclarationOperation.REJECT)
                		|| availableOperations.contains(DeclarationOperation.TREAT_AS_NOT_PRESENTED))
            				&& (declaration.getPresentType() != DeclarationPresentType.ELECTRONIC
            				|| declaration.getIntFlkErrorPresent() == null
            				|| declaration.getIntFlkErrorPresent()
            				|| declaration.getF328TaxPeriodStart() == null
            				&& declaration.getF328TaxPeriodEnd() == null)
            				&& (!availableOperations
                    			.contains(DeclarationOperation.RECEIVE_ON_PAPER));
                } else if (TABLE_MENU_ITEM_MOTIVATED_REFUSAL.equals(menuItem.getName())) {
                	isEnabled = declaration.getStatus() == DeclarationStatus.CONFIRM_REJECTED;
                } else if (TABLE_MENU_ITEM_REJECT_REASON.equals(menuItem.getName())) {
                	// Boolean.TRUE.equals treats a null FLK flag as false instead of unboxing it.
                	isEnabled = Boolean.TRUE.equals(declaration.getIntFlkErrorPresent())
                			|| declaration.getStatus() == DeclarationStatus.CONFIRM_REJECTED
                			|| declaration.getStatus() == DeclarationStatus.NOT_PRESENTED;
                } else if (TABLE_MENU_ITEM_HISTORY_DECLARATION.equals(menuItem.getName())) {
                    isEnabled = CommonUtil.checkPermission(FunctionCodeEnum.R_TS_HISTORY_DECLARATION_PRINT);
                } else if (TABLE_MENU_ITEM_PRINT.equals(menuItem.getName())) {
                	isEnabled = true;
                } else if (TABLE_MENU_ITEM_SHOW_DOCUMENT_ERRORS.equals(menuItem.getName())) {
                	isEnabled = availableOperations.contains(DeclarationOperation.VIEW_DECLARATION_ERRORS);
                }
                journal.setTableContextMenuItemEnabled(menuItem.getName(), isEnabled);
            }
        }

        // Shared by both edit dialogs; each updated declaration returned by a dialog replaces its
        // row in the journal's table model.
        private final DeclarationUpdateCallback declarationUpdateCallback = new DeclarationUpdateCallback() {
            @Override
            public void update(DeclarationData decl) {
                journal.getTableModel().updateModel(decl);
            }
        };

        // The selected row id is captured before the dialog runs. After show returns, the model is
        // re-sorted and the same row is selected again by id, so the selection stays on that
        // declaration even if the update moved its row.
        private void showDeclarationDialog(DeclarationUpdateDialog dialog) {
            long rowId = journal.getSelectedDtoRowId();
            dialog.setDeclarationUpdateCallback(declarationUpdateCallback);
            dialog.show();
            journal.getTableModel().updateSort();
            journal.selectDtoRowById(rowId);
        }
        
        private void printDeclaration(DeclarationData declaration) {
            TsPrintDelegate printDelegate = new TsPrintDelegateImpl();
            
    		// The declaration's FnoData and a Section 2 DTO built from it are merged by the print
    		// delegate into the DTO that drives the report.
    		DeclarationPrintDto printDto = printDelegate
    				.getConvertedDeclarationPrintDto(getFnoData(declaration.getDocId()), 
    						getDeclarationPrintDto(declaration));
    		// Looks up FnoData for the same document id a second time, and takes the end date from
    		// its document version.
    		printDto.setEndDate(getFnoData(declaration.getDocId()).getDocument().getDocVersion().getEndDate());
            JasperPrint jPrint = printDelegate.getDeclarationPrint(printDto);
            LogHelper.saveTSAction(declaration.getDocId(), Long.valueOf(3L));
            JasperViewer.viewReport(jPrint, false);
    	}
        
        // Turns the checked BusinessException into an unchecked RuntimeException, and a null
        // result into IllegalArgumentException. Either one stops printDeclaration before anything
        // is logged or shown.
        private FnoData getFnoData(Long docId) {
    		FnoData fnoData;
    		try {
    			fnoData = fnoDataDelegate.findFnoDataOnServerByDocId(docId);
    		} catch (BusinessException ex) {
    			throw new RuntimeException("FnoData was not found due to the following error: ", ex);
    		}
    		if (fnoData == null) {
    			throw new IllegalArgumentException("No fno data was found for id: " + docId);
    		}
    		return fnoData;
    	}
        
        private DeclarationPrintDto getDeclarationPrintDto(DeclarationData decl) {
        	// Becomes true if any history entry has CONFIRMED status. The loop has no break, so
        	// every entry is checked.
        	boolean showAllFieldsInSection2 = false;
        	List<DeclarationHistoryData> declHistories = SotoDelegate.getTSFacade().findDeclarationHistory(decl.getId());
    		for (DeclarationHistoryData declHistory : declHistories) {
    			if (DeclarationStatus.CONFIRMED.equals(declHistory.getStatus())) {
    				showAllFieldsInSection2 = true;
    			}
    		}
        	
        	DeclarationPrintDto printDto = new DeclarationPrintDto();
        	
        	Section2Dto section2 = new Section2Dto();
        	section2.markNumber = decl.getIntFnoRegNumber();
        	// Electronic declarations use the submit date as the mark date; every other present
        	// type uses the stored mark date passed through DateUtil.fixDate.
        	if (decl.getPresentType().equals(DeclarationPresentType.ELECTRONIC)) {
        		section2.markDate = decl.getIntSubmitDate();
        	} else {
        		section2.markDate = DateUtil.fixDate(decl.getMarkDate());
        	}
        	section2.inspectorName = decl.getIntProcessInspectorName();
        	section2.inspectorPosition = decl.getIntProcessInspectorPosition();
        	section2.okMarkDate = decl.getOkMarkDate();
        	// The tax sums are filled only for declarations that were confirmed at some point;
        	// otherwise they keep Section2Dto's defaults.
        	if (showAllFieldsInSection2) {
        		section2.ndsSumAll = decl.getNdsSumAll();
        		section2.exciseSumAll = decl.getExciseSumAll();
        	}
        	printDto.setSection2Dto(section2);
        	
        	return printDto;
        }
        
        
    };

    public OutgoingDeclarationsJournalLogic(AbstractBaseJournal<DeclarationData> journal) {
        this.journal = journal;
    }

    @Override
    public AbstractJournalTableContextMenuItemsLogic<DeclarationData> getTableContextMenuItemsLogic() {
        return menuItemsLogic;
    }

    /**
     * Jumps the journal to a declaration named by another page, for example with the filter set to
     * the request id.
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        if (event.getSendObject() == null) {
            return;
        }
        // The sent object must be a TSInteractionObject; any other type throws ClassCastException.
        TSInteractionObject tsInteractionObject = (TSInteractionObject) event.getSendObject();

        // A request id takes precedence over a mark number. When both are null, neither the filter
        // nor the search is touched.
        if (tsInteractionObject.getRequestId() != null) {
            // Clearing the filter first means the search matches on the one custom value alone.
            journal.getFilter().resetFilter();
            journal.getFilter().addCustomFilterValue("FP_REQUEST_ID",
                    tsInteractionObject.getRequestId());
            journal.search();
        } else if (tsInteractionObject.getMarkNum() != null) {
            journal.getFilter().resetFilter();
            journal.getFilter().addCustomFilterValue("FP_REG_NUMBER",
                    tsInteractionObject.getMarkNum());
            journal.search();
        }
    }
}
