/*
 * Supplies the behaviour behind a table of incoming declarations: one command button that opens a
 * request-creation dialog, and a four-item row context menu whose entries are enabled per row and
 * dispatched by item name. Both behaviours are anonymous subclasses held in fields, and the two
 * getters return the same instances on every call. All visible effects go through the journal
 * given to the constructor: enabling menu items, refreshing and re-sorting its table model after a
 * dialog edit, and resetting its filter and searching when a show-page event carries a request id
 * or a mark number and date.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.delegate.ts.TsPrintDelegate;
import com.epam.sono.app.delegate.ts.TsPrintDelegateImpl;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.TSInteractionObject;
import com.epam.sono.desktop2.modules.ts.common.journal.AbstractBaseJournal;
import com.epam.sono.desktop2.modules.ts.common.journal.NamedItem;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalCommandButtonsLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalLogic;
import com.epam.sono.desktop2.modules.ts.common.journal.logic.AbstractJournalTableContextMenuItemsLogic;
import com.epam.sono.desktop2.modules.ts.converters.DeclarationToPrintDtoConverter;
import com.epam.sono.desktop2.modules.ts.journals.declarations.common.help.DeclarationJournalsHelpers;
import com.epam.sono.desktop2.modules.ts.journals.declarations.incoming.dialogs.CreateRequestDialog;
import com.epam.sono.desktop2.modules.ts.journals.declarations.incoming.dialogs.IncomingDeclarationAcceptOnPaperDialog;
import com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs.DeclarationUpdateCallback;
import com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs.DeclarationUpdateDialog;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.IncomingDeclarationHistoryPrint;
import com.epam.sono.resources.ts.TSPrintBase;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationBase;
import com.epam.soto.persistence.entity.data.DeclarationPresentType;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;
import com.epam.soto.persistence.entity.data.IncomingDeclarationType;

import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class IncomingDeclarationsJournalLogic extends AbstractJournalLogic<IncomingDeclaration> {

    /**
     * Shared by the context menu logic, its update callback and performShowPageEvent, so every
     * menu refresh, table update and search acts on this one journal.
     */
    private final AbstractBaseJournal<IncomingDeclaration> journal;

    public IncomingDeclarationsJournalLogic(AbstractBaseJournal<IncomingDeclaration> baseJournal) {
        journal = baseJournal;
    }

    private boolean isOrdinaryType(IncomingDeclaration decl) {
        // The constant is on the left of equals, so a row with a null type counts as not ordinary
        // instead of throwing.
        return IncomingDeclarationType.ORDINARY.equals(decl.getType());
    }
    
    private boolean isPaperDateEmpty(IncomingDeclaration decl){
    	// Only rows without a paper date can pass the accept-on-paper check in
    	// refreshTableContextMenuInfoItems.
    	return decl.getPaperDate() == null;
    }
    
    private boolean isPaperVersionType(IncomingDeclaration decl) {
        return DeclarationPresentType.PAPER.equals(decl.getPresentType());
    }

    /**
     * Handles a single toolbar button, matched by the name constant below in
     * commandButtonPerformed.
     */
    private AbstractJournalCommandButtonsLogic<IncomingDeclaration> buttonsLogic = new AbstractJournalCommandButtonsLogic<IncomingDeclaration>() {

        private static final String BUTTON_CREATE_REQUEST = "CREATE_REQUEST";

        // A fixed-size list built once; getJournalButtons returns this same list every time.
        private List<NamedItem<ResourceKeyHolder>> buttons =
                Arrays.asList(new NamedItem<>(BUTTON_CREATE_REQUEST,
                                TSKeyHolder.REQUEST_STATEMENT_JOURNAL_CREATE_REQUEST));

        // Each click replaces this dialog with a new one, and the selected row's dto is not passed
        // to it.
        private CreateRequestDialog createRequestDialog;

        @Override
        public List<NamedItem<ResourceKeyHolder>> getJournalButtons() {
            return buttons;
        }

        @Override
        public void commandButtonPerformed(IncomingDeclaration dto, String commandName) {
            // Any other command name is ignored.
            if (BUTTON_CREATE_REQUEST.equals(commandName)) {
                createRequestDialog = new CreateRequestDialog();
                createRequestDialog.show();
            }
        }

    };

    private AbstractJournalTableContextMenuItemsLogic<IncomingDeclaration> contextMenuItemsLogic =
            new AbstractJournalTableContextMenuItemsLogic<IncomingDeclaration>() {

                private static final String TABLE_MENU_ITEM_ACCEPT_ON_PAPER = "ACCEPT_ON_PAPER";
                private static final String TABLE_MENU_ITEM_VIEW_HISTORY = "VIEW_HISTORY";
                private static final String TABLE_MENU_ITEM_PRINT_FORM = "PRINT_FORM";
                private static final String TABLE_MENU_ITEM_SHOW_DOCUMENT_ERRORS = "SHOW_DOCUMENT_ERRORS";

                // Refresh walks the items in this order, and each name constant selects both the
                // action in commandMenuPerformed and the enable rule in
                // refreshTableContextMenuInfoItems.
                private List<NamedItem<ResourceKeyHolder>> items =
                        Arrays.asList(new NamedItem<>(TABLE_MENU_ITEM_ACCEPT_ON_PAPER,
                                        TSKeyHolder.INCOMING_DECLARATION_JOURNAL_ACCEPT_ON_PAPER_MENU),
                                new NamedItem<>(TABLE_MENU_ITEM_VIEW_HISTORY,
                                        TSKeyHolder.INCOMING_DECLARATION_JOURNAL_VIEW_HISTORY),
                                new NamedItem<>(TABLE_MENU_ITEM_PRINT_FORM,
                                        TSKeyHolder.REQUEST_STATEMENT_JOURNAL_VIEW_STATEMENT),
                                new NamedItem<>(TABLE_MENU_ITEM_SHOW_DOCUMENT_ERRORS,
                                        TSKeyHolder.INCOMING_DECLARATION_JOURNAL_SHOW_ERRORS_MENU));

                @Override
                public List<NamedItem<ResourceKeyHolder>> getTableContextMenuInfoItems() {
                    return items;
                }

                @Override
                public void commandMenuPerformed(IncomingDeclaration dto, String menuName) {
                    // Names that match none of the four constants fall through and do nothing.
                    if (TABLE_MENU_ITEM_PRINT_FORM.equals(menuName)) {
                        // The id may be null; showPrintForm then shows nothing.
                        showPrintForm(dto.getId());
                    } else if (TABLE_MENU_ITEM_SHOW_DOCUMENT_ERRORS.equals(menuName)) {
                        DeclarationJournalsHelpers
                                .getErrorsShowDelegateInstance()
                                .showFlkAndIdentificationErrors(dto,
                                        TSKeyHolder.INCOMING_DECLARATION_SHOW_ERRORS_DIALOG_TITLE);
                    } else if (TABLE_MENU_ITEM_ACCEPT_ON_PAPER.equals(menuName)) {
                        // Goes through showDeclarationDialog so that an edit made in the dialog is
                        // written back into the table model and the selected row is selected again
                        // afterwards.
                        showDeclarationDialog(new IncomingDeclarationAcceptOnPaperDialog(dto));
                    } else if (TABLE_MENU_ITEM_VIEW_HISTORY.equals(menuName)) {
                    	TSPrintBase print = new IncomingDeclarationHistoryPrint(dto);
                    	// The false argument keeps the JVM running when the report viewer window
                    	// is closed.
                    	JasperViewer.viewReport(print.getPrint(), false);
                    }
                }

                @Override
                public void refreshTableContextMenuInfoItems(IncomingDeclaration decl) {
                    // Each item starts disabled, and only its own branch can enable it, so an item
                    // whose conditions fail is set to disabled explicitly rather than left in its
                    // previous state.
                    for (NamedItem<ResourceKeyHolder> menuItem : getTableContextMenuInfoItems()) {

                        boolean isEnabled = false;

                        if (TABLE_MENU_ITEM_PRINT_FORM.equals(menuItem.getName()) && isOrdinaryType(decl)) {

                            isEnabled = true;

                        } else if (TABLE_MENU_ITEM_SHOW_DOCUMENT_ERRORS.equals(menuItem.getName())) {

                            final boolean hasPermission =
                                    CommonUtil.checkPermission(FunctionCodeEnum.R_TS_INCOMING_DECL_ACCESS_TO_ERRORS);
                            final boolean errorsReceived = decl.getFlkIdErrorReceived();

                            // Both conditions must hold: a user with the permission still sees the
                            // item disabled until the row's error flag is set.
                            isEnabled = hasPermission && errorsReceived;

                        } else if (TABLE_MENU_ITEM_ACCEPT_ON_PAPER.equals(menuItem.getName())) {
                            // Example: a paper-presented, ordinary row with no paper date enables
                            // this item; once a paper date is set, or the row is not ordinary, it
                            // is disabled.
                            isEnabled = isPaperVersionType(decl)
                            			&& isPaperDateEmpty(decl)
                                        && isOrdinaryType(decl);
                        } else if (TABLE_MENU_ITEM_VIEW_HISTORY.equals(menuItem.getName())) {
                            isEnabled = isOrdinaryType(decl);
                        }

                        journal.setTableContextMenuItemEnabled(menuItem.getName(), isEnabled);
                    }
                }

                private void showPrintForm(Long declarationId) {
                    // A null id or a declaration that is not found leaves the method silently,
                    // with no message to the user.
                    if (declarationId != null) {
                        Declaration declaration =
                                SotoDelegate.getDeclarationFacade().findDeclaration(declarationId, true, false);
                        if (declaration != null) {
                            DeclarationToPrintDtoConverter converter = new DeclarationToPrintDtoConverter(declaration);
                            TsPrintDelegate printDelegate = new TsPrintDelegateImpl();
                            // The path runs from the loaded entity to a print DTO, then to a
                            // JasperPrint from the print delegate, then to a viewer that does not
                            // exit the JVM on close.
                            DeclarationPrintDto printDto = converter.convert();
                            JasperPrint jPrint = printDelegate.getDeclarationPrint(printDto);
                            JasperViewer.viewReport(jPrint, false);
                        }
                    }
                }

                // Casts what the dialog reports to IncomingDeclaration; a dialog that reports any
                // other DeclarationBase subtype would cause a ClassCastException here.
                private final DeclarationUpdateCallback callback = new DeclarationUpdateCallback() {

                    @Override
                    public void update(DeclarationBase decl) {
                        journal.getTableModel().updateModel((IncomingDeclaration) decl);
                    }
                };

                private void showDeclarationDialog(DeclarationUpdateDialog dialog) {
                    // The row id is saved before the dialog runs because updateSort can move rows;
                    // selecting by id afterwards puts the selection back on the same declaration.
                    long rowId = journal.getSelectedDtoRowId();
                    dialog.setDeclarationUpdateCallback(callback);
                    dialog.show();
                    journal.getTableModel().updateSort();
                    journal.selectDtoRowById(rowId);
                }
            };

    @Override
    public AbstractJournalCommandButtonsLogic<IncomingDeclaration> getCommandButtonsLogic() {
        return buttonsLogic;
    }

    @Override
    public AbstractJournalTableContextMenuItemsLogic<IncomingDeclaration> getTableContextMenuItemsLogic() {
        return contextMenuItemsLogic;
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // Events without a payload leave the filter and the results unchanged.
        if (event.getSendObject() == null) {
            return;
        }

        // The payload is assumed to be a TSInteractionObject; any other type fails on this cast.
        TSInteractionObject tsInteractionObject = (TSInteractionObject) event.getSendObject();

        // A request id takes precedence over the mark fields. The mark branch needs both number
        // and date to be non-null; otherwise nothing happens.
        if (tsInteractionObject.getRequestId() != null) {
            // The filter is reset before the new value is added, so values from an earlier search
            // do not narrow the results.
            journal.getFilter().resetFilter();
            journal.getFilter().addCustomFilterValue("FP_REQUEST_ID", tsInteractionObject.getRequestId());
            journal.search();

        } else if (tsInteractionObject.getMarkNum() != null && tsInteractionObject.getMarkDate() != null) {
            journal.getFilter().resetFilter();
            journal.getFilter().addCustomFilterValue("FP_REG_NUMBER", tsInteractionObject.getMarkNum());
            journal.getFilter().addCustomFilterValue("FP_MARK_DATE", tsInteractionObject.getMarkDate());
            journal.search();
        }

    }
}
