/*
 * Shows a read-only summary of one notification above an embedded history journal. init builds the
 * screen once: a HistoryJournalPage inside a ZRootModulePage fills the lower part of a vertical
 * split, and initTop builds seven read-only fields, IIN/BIN among them, for the upper part. A
 * show-page event unwraps its payload to a SuspensionInteractionObject and reads the notification
 * id from its data row. That id drives both the delegate lookup that fills the fields and the
 * history page's own update. The fields and history page exist only after init, so init must come
 * before any show event.
 */
package com.epam.sono.desktop2.modules.postponement;

import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.suspension.HistoryJournalPage;
import com.epam.sono.desktop2.modules.suspension.SuspensionInteractionObject;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

public class ViewHistoryJournalPage extends ZAbstractModulePage {
	
	private static final Logger LOG = Logger.getLogger(ViewHistoryJournalPage.class);
	/**
	 * Fixed width given to each text field in initTop, keeping all seven fields the same width.
	 */
	private final static int TEXT_SIZE = 750;
	
	private ZLabeledTextField textReason;
    private ZLabeledTextField textRegNumber;
    private ZLabeledTextField textNotificationName;
    private ZLabeledTextField textNK;
    private ZLabeledTextField textRnnNp;
    private ZLabeledTextField textIinNp;
    private ZLabeledTextField textNpName;
    private HistoryJournalPage historyPage;
    
    /**
     * Labels of the seven top fields, collected in initTop and resized to a common width there and
     * in refreshLocale.
     */
    private List<ZwLabel> labelsForJustify = new ArrayList<>();

    /**
     * Set up in init and used by initData to load the notification for each shown row.
     */
    private NotificationDelegate notificationDelegate;
    
    
	@Override
	public void init() throws ZCannotInitModulePageException {

        startPagePanel = ContainerFactory.box(false);
		notificationDelegate = new NotificationDelegateImpl();
		
        ZwBox wrapper = ContainerFactory.box(true, false);
        List<ZModulePage> pages = new ArrayList<>();
        
        historyPage = new HistoryJournalPage();
        pages.add(historyPage);
        
        ZRootModulePage rootPane = new ZRootModulePage(pages);
        
        // An initialization failure of the history page is logged and the root pane is still
        // added, leaving the top summary working.
        try {
        	rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            LOG.error("init()", e);
        }

        wrapper.add(rootPane);

        // initTop runs here as the split's top component; the text fields are created only at this
        // point of init.
        ZwSplitPane split = ContainerFactory.splitPaneVertical(initTop(), wrapper);
        // Places the divider at the largest location the split pane reports.
        split.setDividerLocation(split.getMaximumDividerLocation());

        startPagePanel.add(split);

	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void performShowPageEvent(final ZShowPageEvent e) {
        // The payload may be wrapped once in a FnoCompletionInteractionObject; just that one level
        // is unwrapped.
        Object sendObject = e.getSendObject();
        if (sendObject instanceof FnoCompletionInteractionObject){
        	sendObject = ((FnoCompletionInteractionObject) sendObject).getSendObject();
        }
        
        // A payload of any other type throws a ClassCastException here; a null payload gets
        // through the cast and throws on the next call.
        SuspensionInteractionObject interactionObj = (SuspensionInteractionObject) sendObject;
        Object[] notificationRow = interactionObj.getNotificationData();

        initData(notificationRow);

        ShellModuleArea.getInstance().setInfoText(SuspensionKeyHolder.SUSPENSION_HISTORY_JOURNAL);

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String name() {
        return GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_EVENT_JOURNAL);
    }

	 /**
	  * Reads the id from position 10 of the row, not position 8 as in the events page. The history
	  * page is refreshed only when a row is present.
	  */
	 private void initData(final Object[] notificationRow) {
	        Notification notification = null;
	        if (notificationRow != null) {
	        	
	            // Must hold a Long or null; any other type throws a ClassCastException at this
	            // cast.
	            Long id = (Long) notificationRow[10];
	            notification = notificationDelegate.findNotificationById(id);
	            
	            historyPage.updateForm(id);
	        }
	        
	        // Fields are cleared for a null row and for an id with no matching notification, so no
	        // earlier notification's data is left showing.
	        if (notification != null) {
	            initTexts(notification);
	        } else {
	            clearTexts();
	        }
	    }

	 private void clearTexts() {
	        textReason.setText("");
	        textRegNumber.setText("");
	        textNotificationName.setText("");
	        textNK.setText("");
	        textRnnNp.setText("");
	        textIinNp.setText("");
	        textNpName.setText("");
	    }

	    private void initTexts(final Notification notif) {
	        textReason.setText(notif.getFnoCode());
	        textRegNumber.setText(notif.getFnoRegNumber());
	        textNotificationName.setText(notif.getName());
	        // Shows codeNk when nameNk is null, so the field is filled even without a name.
	        textNK.setText(notif.getNameNk() == null ? notif.getCodeNk() : notif.getNameNk());
	        textRnnNp.setText(notif.getNpRnn());
	        // The only field not on the events page: the notification's IIN/BIN value.
	        textIinNp.setText(notif.getNpInnBin());
	        // Falls back to the RNN when the legal name is null.
	        textNpName.setText(notif.getNpJurName() == null ? notif.getNpRnn() : notif.getNpJurName());
	    }
	    
	    /**
	     * Builds the seven labeled fields, makes them read-only at a fixed width, stacks them with
	     * struts and returns the stack indented by 25.
	     */
	    private ZwBox initTop() {

	        textReason = ZFactory.labeledTextField(NotificationKeyHolder.NOTIFICATIONEVENTJOURNALPAGE_LBLREASON_APPL);
	        textRegNumber = ZFactory.labeledTextField(NotificationKeyHolder.LBL_REG_NUMBER);
	        textNotificationName = ZFactory.labeledTextField(NotificationKeyHolder.LBL_NOTIFICATION_NAME);
	        textNK = ZFactory.labeledTextField(SuspensionKeyHolder.NO_TITLE);
	        textRnnNp = ZFactory.labeledTextField(NotificationKeyHolder.LBL_RNN_NP);
	        textIinNp = ZFactory.labeledTextField(NotificationKeyHolder.LBL_IINBIN_NP);
	        textNpName = ZFactory.labeledTextField(NotificationKeyHolder.LBL_NP_NAME);

	        ZLabeledTextField[] fields = { textReason, textRegNumber, textNotificationName,
	                textNK, textRnnNp, textIinNp, textNpName};

	        ZwBox upBox = ContainerFactory.box(false, false);
	        upBox.strut(10);

	        for (ZLabeledTextField field : fields) {
	            field.textField().setEditable(false);
	            field.textField().setFixWidth(TEXT_SIZE);

	            labelsForJustify.add(field.label());

	            upBox.add(field);
	            upBox.strut();
	        }

	        upBox.strut(5);
	        // Makes all collected labels the same width so the text fields align in one column.
	        GuiUtils.justifySize(labelsForJustify);

	        ZwBox wrapper = ContainerFactory.box(true, false);
	        wrapper.strut(25);
	        wrapper.add(upBox);

	        return wrapper;
	    }

	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    public void refreshLocale() {
	        super.refreshLocale();
	        // Re-equalizes the labels after the superclass refresh, so their widths match the text
	        // they hold at that point.
	        GuiUtils.justifySize(labelsForJustify);
	    }

}
