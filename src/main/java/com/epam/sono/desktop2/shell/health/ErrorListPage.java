/*
 * Shows the exceptions held by ExceptionStatisticsService one at a time, with back and forward
 * buttons that wrap around the list, a counter label, a date label and a read-only message area.
 * The constructor builds the widgets, then loads the list and shows the first entry, then wires
 * the buttons; initGUI must run first because setErrorNum writes to the labels, text area and
 * panel it creates. The page's state is the list reference and the current index. Clearing the
 * statistics and sending a bug report both close the host through the one listener the host
 * registers.
 */
package com.epam.sono.desktop2.shell.health;

import com.epam.sono.app.statistics.ExceptionStatisticsService;
import com.epam.sono.app.statistics.ExceptionStatisticsService.ExceptionStatisticBean;
import com.epam.sono.app.statistics.StatisticsManager;
import com.epam.sono.app.statistics.StatisticsParamsHelper;
import com.epam.sono.app.statistics.StatisticsServiceEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ShellKeyHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JComponent;

/**
 * Error list page.
 */
public class ErrorListPage implements ZwClosingParentComponent {

    /**
     * INDENT is the vertical gap above the message label and above the button row; BIG_INDENT pads
     * below the buttons.
     */
    private static final int INDENT = 15;
    private static final int BIG_INDENT = 50;

    /**
     * Preferred size, in pixels, of the scroll pane holding the message text.
     */
    private static final Dimension MESSAGE_DIMENSION = new Dimension(600, 400);

    private ZwPanel panel;
    /**
     * Single slot for the host's close listener; the clear and send handlers check it for null
     * before calling it.
     */
    private  ActionListener closeParentListener;

    private ZwScrollPane messagePane;
    private ZwButton backButton;
    private ZwButton forwardButton;
    private ZwButton sendBugReport;
    private ZwButton closeButton;
    private ZwButton clearButton;

    private ZwLabel numLabel;
    private ZwLabel messageLabel;
    private ZwTextArea message;

    /**
     * Taken once in initData; while it is non-empty, errorNum is kept within its bounds by
     * preparePageIndex.
     */
    private List<ExceptionStatisticBean> errors;
    /**
     * Zero-based index of the shown entry; the counter label displays it plus one.
     */
    private int errorNum;

    public ErrorListPage() {
        initGUI();
        initData();
        initListeners();
    }

    private void initGUI() {
        ZwBox mainBox = ContainerFactory.box(false, true);
        ZwBox toolbarBox = ContainerFactory.box(true, false);
        ZwBox buttonBox = ContainerFactory.box(true, false);

        toolbarBox.setAlignmentY(Component.CENTER_ALIGNMENT);

	    // Navigation starts disabled and only setErrorNum enables it, for two or more entries;
	    // with none it stays off, so preparePageIndex is never reached with a size of zero.
	    backButton = ComponentFactory.button((ResourceKeyHolder) null, "/resultset_previous.png");
        backButton.setEnabled(false);
        forwardButton = ComponentFactory.button((ResourceKeyHolder) null, "/resultset_next.png");
        forwardButton.setEnabled(false);
	    // Bug reporting is enabled only if StatisticsParamsHelper.checkParams returns true at
	    // construction; it is not checked again.
	    sendBugReport = ComponentFactory.button(ShellKeyHolder.HEALTH_ERROR_LIST_SEND_BUGS, "/bug.png");
        sendBugReport.setEnabled(StatisticsParamsHelper.checkParams());

	    // Both labels get their parameters later, from setErrorNum through setResourceParams.
	    numLabel = ComponentFactory.label(ShellKeyHolder.HEALTH_ERROR_LIST_NUM);
	    messageLabel = ComponentFactory.label(ShellKeyHolder.HEALTH_ERROR_LIST_DATE);

	    message = ComponentFactory.textArea();
        message.setEditable(false);

	    closeButton = ComponentFactory.button(CommonKeyHolder.CLOSE);
	    clearButton = ComponentFactory.button(ShellKeyHolder.HEALTH_ERROR_LIST_CLEAR);

        toolbarBox.add(backButton);
        toolbarBox.strut();
        toolbarBox.add(forwardButton);
        toolbarBox.strut();
        toolbarBox.add(numLabel);
        // The glue pushes the bug-report button to the right end of the toolbar.
        toolbarBox.glue();
        toolbarBox.add(sendBugReport);

        messagePane = ContainerFactory.scrollPane(message);
        messagePane.setBackground(GuiDecoration.DEFAULT_PANEL);
        messagePane.setPreferredSize(MESSAGE_DIMENSION);

        // Glue on both sides centres the clear and close buttons.
        buttonBox.glue();
        buttonBox.add(clearButton);
        buttonBox.strut();
        buttonBox.add(closeButton);
        buttonBox.glue();

        mainBox.add(toolbarBox);

        mainBox.strut(INDENT);
        mainBox.add(messageLabel);
        mainBox.add(messagePane);

        mainBox.strut(INDENT);
        mainBox.add(buttonBox);
        mainBox.strut(BIG_INDENT);

        panel = ContainerFactory.panelFlowed();
        panel.add(mainBox);
    }

    /**
     * Shows the first entry only when the list is non-empty; otherwise errorNum stays 0, the
     * message area stays blank and navigation stays disabled.
     */
    private void initData(){
        errors = ExceptionStatisticsService.getInstance().getExceptions();
        if (errors.size() > 0) {
            setErrorNum(0);
        }
    }

    /**
     * Wraps the ordinal number of error around the bounds of the error list.
     *
     * @param errorNumber ordinal number of Error page
     * @return prepared ordinal number of Error page
     */
    private int preparePageIndex(int errorNumber) {
        // Adding size before the modulo keeps the step back non-negative: with 3 errors, going
        // back from index 0 gives (3 - 1) % 3 = 2, and going forward from index 2 gives (3 + 3) %
        // 3 = 0. The list must not be empty, since a size of zero would divide by zero.
        errorNumber = (errors.size() + errorNumber) % errors.size();
        return errorNumber;
    }

    private void initListeners() {
        backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setErrorNum(preparePageIndex(errorNum - 1));
            }});
        forwardButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setErrorNum(preparePageIndex(errorNum + 1));
            }});
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Statistics are cleared before the host is closed; the page itself does not
                // redraw after clearing.
                ExceptionStatisticsService.getInstance().clear();
                if (closeParentListener != null) {
                    closeParentListener.actionPerformed(e);
                }
            }
        });
        sendBugReport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Asks StatisticsManager to run the exception-gathering service now, then closes
                // the host through the same listener.
                StatisticsManager.getInstance().executeServiceNow(StatisticsServiceEnum.EXCEPTION_GATHERING.getService());
                if (closeParentListener != null) {
                    closeParentListener.actionPerformed(e);
                }
            }
        });
    }

    /**
     * Stores the index first, then returns early on a null or empty list. Otherwise it fills the
     * counter with index plus one and the total (index 1 of 5 shows 2 and 5), fills the date label
     * using the DD_MM_YYYY_DOTS_HH_MM_SS_COLONS format and the text area with the entry's message,
     * and calls refreshLocale on the panel after the new parameters are set.
     */
    private void setErrorNum(int newErrorNum) {
        errorNum = newErrorNum;
        if (errors == null || errors.size() == 0) {
            return;
        }
        // Once enabled, the navigation buttons are never disabled again by this page.
        if (errors.size() > 1) {
            backButton.setEnabled(true);
            forwardButton.setEnabled(true);
        }

        ExceptionStatisticBean bean = errors.get(errorNum);
        numLabel.setResourceParams(errorNum+1, errors.size());
        messageLabel.setResourceParams(DateUtil.formatDate(bean.getDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS));
        message.setText(bean.getMessage());
        // Putting the caret at 0 scrolls the message area back to the top for each entry.
        message.setCaretPosition(0);
        panel.refreshLocale();
    }

    /**
     * Stores only the latest listener for clear and send but also adds it to the close button, so
     * calling this twice leaves both listeners on close.
     */
    public void addCloseParentListener(ActionListener listener) {
        closeParentListener = listener;
        closeButton.addActionListener(closeParentListener);
    }

    /**
     * Drops the stored listener whatever is passed, so clear and send stop closing the host; the
     * close button keeps any listener already added.
     */
    public void removeCloseParentListener(ActionListener listener) {
        closeParentListener = null;
    }

    /**
     * Returns null, so the page supplies no window listener to its parent.
     */
    public WindowListener getParentWindowListener() {
        return null;
    }

    /**
     * Exposes the panel's underlying Swing component for the host to embed.
     */
    public JComponent getJComponent() {
        return panel.getJComponent();
    }
}
