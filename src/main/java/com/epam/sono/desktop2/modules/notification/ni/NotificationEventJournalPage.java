/*
 * Shows the event journal of one notification. The top block holds label and value pairs for the
 * reason, FNO number, name, NK and taxpayer RNN, IIN/BIN and name, and a table of history rows
 * sits below it. init builds the widgets once. performShowPageEvent acts only when it receives an
 * InternalNotificationObject: it loads that notification's history through NotificationDelegate,
 * fills the table, and fills the header from the notification of the first history row. The labels
 * and the table are static fields, so every instance shares them and each init replaces them for
 * all instances.
 */
package com.epam.sono.desktop2.modules.notification.ni;

import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel;

import java.util.List;

/**
 * Журнал событий уведомления
 */
public class NotificationEventJournalPage extends ZAbstractModulePage {

    private ZwBox content;
    private ZwBox horizBox;
    private ZwBox labelsBox;
    private ZwBox textsBox;

    /**
     * These are static, so the most recent init call decides which widgets every page instance
     * writes to.
     */
    private static ZwLabel lblReason;
    private static ZwLabel lblFnoNumber;
    private static ZwLabel lblNotificationName;
    private static ZwLabel lblNK;
    private static ZwLabel lblRnnNp;
    private static ZwLabel lblIinBinNp;
    private static ZwLabel lblNpName;

    private static ZwLabel textReason;
    private static ZwLabel textFnoNumber;
    private static ZwLabel textNotificationName;
    private static ZwLabel textNK;
    private static ZwLabel textRnnNp;
    private static ZwLabel textIinBinNp;
    private static ZwLabel textNpName;

    private static ZwTable table;

    private EventJoutnalTableModel model;

    private NotificationDelegate notifDelegate;

    private List<LogNotificationHistory> historyList;

    @Override
    public String name() {
	return GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONEVENTJOURNALPAGE_EVENTJOURNAL);
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
	notifDelegate = new NotificationDelegateImpl();
	startPagePanel = ContainerFactory.panelOneCell();

	// Both calls must come before the boxes are filled, because the boxes add these fields and the
	// fields are still null until these calls run.
	initLabels();
	initTexts();

	content = ContainerFactory.box(false, false);
	horizBox = ContainerFactory.box(true, true);
	labelsBox = ContainerFactory.box(false, false);
	textsBox = ContainerFactory.box(false, false);

	labelsBox.add(lblReason);
	labelsBox.add(lblFnoNumber);
	labelsBox.add(lblNotificationName);
	labelsBox.add(lblNK);
	labelsBox.add(lblRnnNp);
	labelsBox.add(lblIinBinNp);
	labelsBox.add(lblNpName);

	textsBox.add(textReason);
	textsBox.add(textFnoNumber);
	textsBox.add(textNotificationName);
	textsBox.add(textNK);
	textsBox.add(textRnnNp);
	textsBox.add(textIinBinNp);
	textsBox.add(textNpName);

	horizBox.add(labelsBox);
	// The strut separates the column of captions from the column of values.
	horizBox.strut();
	horizBox.add(textsBox);

	// This must run before scrollTable below, which wraps the table field that initTable creates.
	initTable();

	content.add(horizBox);
	content.add(ComponentFactory.scrollTable(table));
	setAsContent(content);
    }

    private void initLabels() {
	lblReason = ComponentFactory.label(NotificationKeyHolder.NOTIFICATIONEVENTJOURNALPAGE_LBLREASON);
	lblFnoNumber = ComponentFactory.label(NotificationKeyHolder.LBL_FNO_NUMBER);
	lblNotificationName = ComponentFactory.label(NotificationKeyHolder.LBL_NOTIFICATION_NAME);
	lblNK = ComponentFactory.label(NotificationKeyHolder.LBL_NK);
	lblRnnNp = ComponentFactory.label(NotificationKeyHolder.LBL_RNN_NP);
	lblIinBinNp = ComponentFactory.label(NotificationKeyHolder.LBL_IINBIN_NP);
	lblNpName = ComponentFactory.label(NotificationKeyHolder.LBL_NP_NAME);
    }

    private void initTexts() {
	textReason = ComponentFactory.label("");
	textFnoNumber = ComponentFactory.label("");
	textNotificationName = ComponentFactory.label("");
	textNK = ComponentFactory.label("");
	textRnnNp = ComponentFactory.label("");
	textIinBinNp = ComponentFactory.label("");
	textNpName = ComponentFactory.label("");
    }

    /**
     * The NK field shows the NK name, or the NK code when the name is null. The IIN/BIN is looked
     * up by RNN. When the RNN is null or the lookup returns null, the "not found" message is shown
     * instead. If the lookup throws FnoCheckException, the stack trace is printed and IinBin stays
     * null.
     */
    private void initTexts(Notification notif) {
	textReason.setText(notif.getFnoCode());
	textFnoNumber.setText(notif.getFnoRegNumber());
	textNotificationName.setText(notif.getName());
	textNK.setText(notif.getNameNk() == null ? notif.getCodeNk() : notif.getNameNk());

	String rnn = notif.getNpRnn();
	String IinBin = null;
	try {
	    if (rnn != null) {
		IinBin = TaxPayerHelper.findTaxPayerIinBinByRnn(rnn);
	    }
	    if (IinBin == null) {
		IinBin = GuiBundleHolder.getMessage(NotificationKeyHolder.LBL_IINBIN_NOT_FOUND);
	    }
	} catch (FnoCheckException e) {
	    e.printStackTrace();
	}

	textRnnNp.setText(rnn);
	textIinBinNp.setText(IinBin);
	// When the legal name is null, the RNN is shown in its place.
	textNpName.setText(notif.getNpJurName() == null ? notif.getNpRnn() : notif.getNpJurName());
    }

    private void initTable() {
	table = ComponentFactory.table();
	// EventJoutnalTableModel reports one column fewer than its base model, so ID is passed last to
	// be the column dropped from view.
	model = new EventJoutnalTableModel(CommonTableColumn.LOG_NUMBER,
		CommonTableColumn.LOG_DATE, CommonTableColumn.LOG_ACTION,
		CommonTableColumn.LOG_EMPLOYEE, CommonTableColumn.ID);
	table.setModel(model);
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
	// Any other send object is ignored, and the table and header keep their previous content.
	if (event.getSendObject() instanceof InternalNotificationObject) {
	    // The table is cleared first so that rows of the previously shown notification do not
	    // remain.
	    model.clear();
	    InternalNotificationObject iObject = (InternalNotificationObject) event
		    .getSendObject();
	    historyList = notifDelegate.findAllNotificationHistory(iObject
		    .getNotificationId());
	    // With an empty history the table ends up empty, but the header labels keep the values of
	    // the previous notification.
	    if (historyList.size() > 0) {
		for (LogNotificationHistory history : historyList) {
		    model.addRow(history);
		}
		// The history was fetched for one notification id, so the first row's notification stands
		// for all rows.
		Notification notif = historyList.get(0).getNotification();
		initTexts(notif);
	    }
	    // The rows are added first, and then the table is notified, relaid out and re-sorted in
	    // that order.
	    model.fireTableDataChanged();
	    table.revalidate();
	    model.updateSort();
	}
    }

    private class EventJoutnalTableModel extends SearchResultsTableModel<LogNotificationHistory> {

	private static final long serialVersionUID = 733334108259723683L;

	public EventJoutnalTableModel(CommonTableColumn... columns) {
	    super(columns);
	}

	@Override
	public int getColumnCount() {
	    return super.getColumnCount() - 1;
	}

	@Override
	public Object getId(int row) {
	    // Every row gets a null id from this model.
	    return null;
	}

    }
}
