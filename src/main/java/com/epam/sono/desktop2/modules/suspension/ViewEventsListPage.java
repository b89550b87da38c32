/*
 * Shows a read-only header of notification details above an embedded event journal page, laid out
 * in a vertical split. init builds both parts, and performShowPageEvent later fills them. It takes
 * the notification row from the incoming event, loads the notification by the id in that row,
 * points the journal at the same id, and fills or clears the header fields. The header fields are
 * created in initTop during init, so init must run before any show event.
 */
package com.epam.sono.desktop2.modules.suspension;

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
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.List;

public class ViewEventsListPage extends ZAbstractModulePage {

    private static final Logger LOG = Logger.getLogger(ViewEventsListPage.class);
    /**
     * Fixed width given to every header text field in initTop.
     */
    private static final int TEXT_SIZE = 750;
    /**
     * These fields are static, so every instance writes to the fields created by the most recent
     * initTop call.
     */
    private static ZLabeledTextField textReason;
    private static ZLabeledTextField textRegNumber;
    private static ZLabeledTextField textNotificationName;
    private static ZLabeledTextField textNK;
    private static ZLabeledTextField textRnnNp;
    private static ZLabeledTextField textIinNp;
    private static ZLabeledTextField textNpName;
    private EventJournalPage journalPage;
    private NotificationDelegate notificationDelegate;
    /**
     * Labels of the header fields, kept so their widths can be equalised now and again after a
     * locale change.
     */
    private List<ZwLabel> labelsForJustify = new ArrayList<>();

    @Override
    public void init() throws ZCannotInitModulePageException {
        this.startPagePanel = ContainerFactory.box(false);
        this.notificationDelegate = new NotificationDelegateImpl();
        ZwBox wrapper = ContainerFactory.box(true, false);
        List<ZModulePage> pages = new ArrayList<>();
        this.journalPage = new EventJournalPage();
        pages.add(this.journalPage);

        ZRootModulePage rootPane = new ZRootModulePage(pages);

        // If the root page fails to init, the error is only logged and the root pane is still
        // added to the layout.
        try {
            rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            LOG.error("init()", e);
        }
        wrapper.add(rootPane);

        ZwSplitPane split = ContainerFactory.splitPaneVertical(initTop(), wrapper);
        // Moving the divider to its maximum location gives the top header as much height as the
        // split allows.
        split.setDividerLocation(split.getMaximumDividerLocation());
        this.startPagePanel.add(split);
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        Object sendObject = event.getSendObject();
        // One level of FnoCompletionInteractionObject wrapping is removed. Whatever is left must
        // be a SuspensionInteractionObject, or the cast below fails.
        if (sendObject instanceof FnoCompletionInteractionObject) {
            sendObject = ((FnoCompletionInteractionObject) sendObject).getSendObject();
        }
        SuspensionInteractionObject interactionObj = (SuspensionInteractionObject)sendObject;
        Object[] notificationRow = interactionObj.getNotificationData();
        initData(notificationRow);

        ShellModuleArea.getInstance().setInfoText(SuspensionKeyHolder.SUSPENSION_EVENT_JOURNAL);
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_EVENT_JOURNAL);
    }

    private void initData(Object[] notificationRow) {
        Notification notification = null;
        if (notificationRow != null) {
            // The id is read from index 12 of the row. The journal is updated with it even when
            // the notification lookup returns null.
            Long id = (Long) notificationRow[12];
            notification = notificationDelegate.findNotificationById(id);
            this.journalPage.updateForm(id);
        }

        // A null row or an id with no matching notification both lead to empty fields.
        if (notification != null) {
            this.initTexts(notification);
        } else {
            this.clearTexts();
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

    private void initTexts(Notification notif) {
        textReason.setText(notif.getFnoCode());
        textRegNumber.setText(notif.getFnoRegNumber());
        textNotificationName.setText(notif.getName());
        // Falls back to the code when the name is null. For example, a null name with code "A1"
        // shows "A1".
        textNK.setText(notif.getNameNk() == null ? notif.getCodeNk() : notif.getNameNk());
        textRnnNp.setText(notif.getNpRnn());
        textIinNp.setText(notif.getNpInnBin());
        // Falls back to the RNN when the legal name is null, so the name field then repeats the
        // RNN field's value.
        textNpName.setText(notif.getNpJurName() == null ? notif.getNpRnn() : notif.getNpJurName());

    }

    private ZwBox initTop() {
        textReason = ZFactory.labeledTextField(NotificationKeyHolder.NOTIFICATIONEVENTJOURNALPAGE_LBLREASON_APPL);
        textRegNumber = ZFactory.labeledTextField(NotificationKeyHolder.LBL_REG_NUMBER);
        textNotificationName = ZFactory.labeledTextField(NotificationKeyHolder.LBL_NOTIFICATION_NAME);
        textNK = ZFactory.labeledTextField(SuspensionKeyHolder.NO_TITLE);
        textRnnNp = ZFactory.labeledTextField(NotificationKeyHolder.LBL_RNN_NP);
        textIinNp = ZFactory.labeledTextField(NotificationKeyHolder.LBL_IINBIN_NP);
        textNpName = ZFactory.labeledTextField(NotificationKeyHolder.LBL_NP_NAME);


        ZLabeledTextField[] fields = new ZLabeledTextField[] {
                textReason,
                textRegNumber,
                textNotificationName,
                textNK,
                textRnnNp,
                textIinNp,
                textNpName
        };
        ZwBox upBox = ContainerFactory.box(false, false);
        upBox.strut(10);
        // Each field is made read-only with the same fixed width, and a strut separates
        // consecutive fields.
        for (ZLabeledTextField field : fields) {
            field.textField().setEditable(false);
            field.textField().setFixWidth(TEXT_SIZE);
            labelsForJustify.add(field.label());
            upBox.add(field);
            upBox.strut();
        }
        upBox.strut(5);
        // Gives all collected labels the same size so the text fields line up in one column.
        GuiUtils.justifySize(labelsForJustify);

        ZwBox wrapper = ContainerFactory.box(true, false);
        wrapper.strut(25);
        wrapper.add(upBox);

        return wrapper;
    }

    @Override
    public void refreshLocale() {
        // Translated label text can change length, so the label sizes are equalised again after
        // the locale refresh.
        super.refreshLocale();
        GuiUtils.justifySize(this.labelsForJustify);
    }

}
