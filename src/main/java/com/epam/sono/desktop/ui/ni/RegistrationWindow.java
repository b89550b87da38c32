/*
 * Builds a tabbed registration workspace: a panel with an empty menu bar on top, a status bar at
 * the bottom and a scrolling tab pane in the centre, where each tab shows one
 * RegistrationController. The tabs and the contentControllers list are kept in the same order, so
 * a tab index is also a list index, and add and remove change both together. Each controller is
 * also held in a DelayQueue and is stamped with the current time whenever its tab is selected.
 * When a tab closes, the head of that queue decides which tab is selected next. Closing goes
 * through allowClose for controllers that carry the close button, and onClose is called after the
 * tab is gone.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.control.FormStaticTextControl;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.DelayQueue;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RegistrationWindow {

    private JPanel mainPanel;
    protected JTabbedPane contentPane;
    private JPanel statusBar;
    /**
     * A new button is made on each completeToolbar call, so this field holds only the latest one.
     */
    private ZwButton clButton; //close tab button

    /**
     * Entry i is the controller shown in tab i of contentPane.
     */
    protected List<RegistrationController> contentControllers = new ArrayList<RegistrationController>();

    public RegistrationWindow() {
        contentPane = createTabbedPane();
        // Stamps the controller of the newly selected tab with the current time. The index is -1
        // when the last tab goes away, and that case is skipped.
        contentPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int index = contentPane.getSelectedIndex();
                String tabTitle = "";
                if (index != -1)
                    tabTitle = contentPane.getTitleAt(index);
                if ((contentControllers != null) && (index >= 0)) {
                    setAccessTimestamp(contentControllers.get(index));
                }
            }
        });

        statusBar = createStatusBar();

        mainPanel = (JPanel) ContainerFactory.panel().getJComponent();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(BorderLayout.NORTH, createMenuBar());
        mainPanel.add(BorderLayout.SOUTH, statusBar);
        mainPanel.add(BorderLayout.CENTER, contentPane);

    }

    /**
     * Overridable. The default puts the tabs on top and scrolls them in one row instead of
     * wrapping them.
     */
    protected JTabbedPane createTabbedPane() {
        return new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    }

    public JPanel getStatusBar() {
        return statusBar;
    }

    /**
     * Returns the shell's application frame; no frame is created here.
     */
    public JFrame getMainFrame() {
        return AbstractSonoClient.getApplicationFrame();
    }

    private JMenuBar createMenuBar() {
        JMenuBar mainMenuBar = new JMenuBar();

        return mainMenuBar;
    }

    /**
     * Shows the localized window name in a left-aligned row, through a static text control
     * labelled by STATUS_BAR.
     */
    private JPanel createStatusBar() {
        String name = GuiBundleHolder.getMessage(DesktopKeyHolder.REGISTRATIONWINDOW_NAME);
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEADING));
        bar.add(new FormStaticTextControl(RegistrationWindowConst.STATUS_BAR, name).getComponent());
        return bar;
    }

    /**
     * A controller that is already present, with the same title and equal by equals, is not added
     * again: its tab is selected and its existing content panel is returned. Otherwise the
     * controller is queued, appended to the list and given a new tab, in that order. The list must
     * hold it before addTab, because selecting the new tab fires the change listener, which looks
     * the controller up by tab index.
     */
    public JPanel add(RegistrationController contentController) {
        int index = 0;
        for (RegistrationController rc : contentControllers) {
            if (rc.getTitle().equals(contentController.getTitle()) && rc.equals(contentController)) {
                contentPane.setSelectedIndex(index);
                return (JPanel) contentPane.getComponentAt(index);
            }
            index++;
        }

        addDelayItem(contentController);
        contentControllers.add(contentController);
        return addTab(contentController);

    }

    /**
     * Puts the controller's panel in a bordered panel, with its toolbar on top when visible. The
     * new tab is selected by looking up its component, then the window is grown if the new content
     * needs more room.
     */
    private JPanel addTab(RegistrationController controller) {

        JPanel contentPanel = (JPanel) ContainerFactory.panelBordered().getJComponent();

        if (controller.isToolbarVisible()) {
            contentPanel.add(BorderLayout.NORTH, getToolbar(controller));
        }

        contentPanel.add(BorderLayout.CENTER, controller.getPanel());
        contentPane.addTab(controller.getTitle(), contentPanel);

        contentPane.setSelectedIndex(contentPane.indexOfComponent(contentPanel));
        contentPane.setVisible(true);
        updateSize();
        return contentPanel;
    }

    /**
     * Swaps in a freshly built content panel for the tab at index and selects it. Only the tab
     * component changes; contentControllers and the delay queue are left as they are.
     */
    public JPanel updateTab(int index, RegistrationController controller) {
        JPanel contentPanel = (JPanel) ContainerFactory.panelBordered().getJComponent();

        if (controller.isToolbarVisible()) {
            contentPanel.add(BorderLayout.NORTH, getToolbar(controller));
        }

        contentPanel.add(BorderLayout.CENTER, controller.getPanel());

        contentPane.setComponentAt(index, contentPanel);
        contentPane.setSelectedIndex(index);
        contentPane.setVisible(true);
        updateSize();

        return contentPanel;
    }

    /**
     * Controllers that want the complete toolbar get their own toolbar with a close button added
     * on the right. All others get their toolbar unchanged.
     */
    private JComponent getToolbar(RegistrationController controller) {
        JComponent toolbar = null;
        if (controller.isCompleteToolbarNeeded()) {
            toolbar = completeToolbar(controller, controller.getToolbar());
        } else {
            toolbar = controller.getToolbar();
        }
        return toolbar;
    }

    /**
     * Matches by identity, so it needs the panel returned by add or updateTab. An unknown panel
     * leaves the selection as it is.
     */
    public void selectTab(JPanel contentPanel) {
        for (int i = 0; i < contentPane.getTabCount(); i++) {
            if (contentPanel == contentPane.getComponentAt(i)) {
                contentPane.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Clicking the button asks the captured controller's allowClose, then closes the selected tab,
     * which is the tab showing this toolbar. Horizontal glue between the toolbar and the button
     * pushes the button to the right edge.
     */
    private JComponent completeToolbar(final RegistrationController controller, JPanel toolbar) {
        clButton = ComponentFactory.button(DesktopKeyHolder.REGISTRATIONWINDOWCONST_BUTTON_CLOSE_TAB, "/cross.png");
        clButton.setPreferredSize(new Dimension(120, 23));
        clButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (controller.allowClose()) remove();
            }
        });

        Box fullToolbar = Box.createHorizontalBox();
        fullToolbar.add(toolbar);
        fullToolbar.add(Box.createHorizontalGlue());
        fullToolbar.add(clButton.getJComponent());
        return fullToolbar;
    }

    /**
     * With no tabs the selected index is -1, and the list lookup throws IndexOutOfBoundsException.
     */
    public void closeCurrentTab() {
        int index = contentPane.getSelectedIndex();
        // Controllers with a full toolbar have allowClose consulted, as their close button does.
        // Other tabs are removed without that check.
        if (contentControllers.get(index).isCompleteToolbarNeeded()) {
            if (contentControllers.get(index).allowClose()) remove(index);
        } else {
            remove(index);
        }
    }

    /**
     * The controller leaves the queue and the list before its tab leaves the pane, so the next
     * selection is computed against the shortened list. Valid indices run from 0 to size-1;
     * anything else throws.
     */
    protected void remove(int index) {
        if ((index < 0) || (index >= contentControllers.size()))
            throw new IndexOutOfBoundsException("No such tab with i=" + index);
        RegistrationController controller = contentControllers.get(index);
        removeDelayItem(controller);
        contentControllers.remove(index);

        // When more than one tab exists, the queue head names the tab to show next, as an index in
        // the shortened list. Example with tabs A, B, C: removing index 0 leaves [B, C], and if
        // the head is C, contrIndex is 1. With one tab, contrIndex stays -1.
        int contrIndex = -1;// last "used" tab
        if (contentPane.getTabCount() > 1) {
            RegistrationController lastCntr = getLastTabItem();
            if (lastCntr != null) contrIndex = contentControllers.indexOf(lastCntr);
        }

        // When the last tab is removed, the target is selected first, while the indices below it
        // are unchanged. Example: removing C from A, B, C with head A selects index 0 and then
        // drops tab 2.
        if ((index == (contentPane.getTabCount() - 1)) && (contrIndex >= 0)) {
            contentPane.setSelectedIndex(contrIndex);
        }
        contentPane.remove(index);
        // Removing an earlier tab shifts the later tabs down by one, matching the shortened list,
        // so contrIndex is applied after the removal.
        if ((index < contentPane.getTabCount()) && (contrIndex >= 0)) {
            contentPane.setSelectedIndex(contrIndex);
        }
        if (contentPane.getTabCount() == 0)
            contentPane.setVisible(false);
        // Called only after the list, the queue and the pane no longer hold this controller.
        controller.onClose();
    }

    private void remove() {
        int index = contentPane.getSelectedIndex();
        remove(index);
    }

    /**
     * Tries to close every tab, keeps those whose allowClose is false, and returns false if any
     * stayed open. After a removal, i is stepped back because the next tab has moved into slot i.
     * Example [A refuses, B allows]: A stays and result becomes false; B at index 1 is removed,
     * and the loop ends with one tab.
     */
    public boolean removeAll() {
        boolean result = true;
        for (int i = 0; i < contentPane.getTabCount(); i++) {
            RegistrationController registrationController = contentControllers.get(i);
            if (registrationController.allowClose()) {
                remove(i);
                i--;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Only grows the panel. Each side becomes the larger of the current and preferred size, capped
     * at the screen size. Example: current 800x600, preferred 1000x500 and screen 1920x1080 give
     * 1000x600. Nothing changes when the current size already covers the preferred one.
     */
    public void updateSize() {
        Dimension size = mainPanel.getSize();
        Dimension prefSize = mainPanel.getPreferredSize();
        if (size.getHeight() < prefSize.getHeight() ||
                size.getWidth() < prefSize.getWidth()) {
            int newSizeWidth = (int) Math.max(size.getWidth(), prefSize.getWidth());
            int newSizeHeight = (int) Math.max(size.getHeight(), prefSize.getHeight());
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension newSize = new Dimension(Math.min(screenSize.width, newSizeWidth), Math.min(screenSize.height, newSizeHeight));
            newSize.setSize(Math.min(screenSize.width, newSize.width), Math.min(screenSize.height, newSize.height));
            mainPanel.setSize(newSize);
            // Lays out the children again at the new size.
            mainPanel.validate();
        }
    }

    /**
     * Finds the tab by the controller's equals. An absent controller or an empty list gives index
     * -1, which throws IndexOutOfBoundsException. Nothing happens when the pane is null.
     */
    public void activateController(RegistrationController page) {
        if (contentPane != null) {
            int index = -1;
            if ((contentControllers != null) && (contentControllers.size() > 0))
                index = contentControllers.indexOf(page);
            if ((index < 0) || (index >= contentPane.getTabCount()))
                throw new IndexOutOfBoundsException();
            contentPane.setSelectedIndex(index);
        }
    }

    public JComponent getContent() {
        return contentPane;
    }

    public int getControllerCount() {
        return contentControllers != null ? contentControllers.size() : 0;
    }

    public JTabbedPane getJTabbedPane() {
        return contentPane;
    }

    public int getControllerIndex(RegistrationController controller) {
        return contentControllers.indexOf(controller);
    }

    /**
     * RegistrationController must implement Delayed to be held here. Only offer, remove and peek
     * are used, so nothing ever blocks waiting for a delay to expire.
     */
    private Queue<RegistrationController> stack = new DelayQueue<RegistrationController>();

    /**
     * Returns the head without removing it, or null when the queue is empty. The head follows the
     * controllers' Delayed ordering, whether or not its delay has expired.
     */
    private RegistrationController getLastTabItem() {
        return stack.peek();
    }

    protected void setAccessTimestamp(RegistrationController controller) {
        controller.setDelay(new Date());
    }

    /**
     * A null controller is ignored and false is returned. Otherwise the controller is queued and
     * stamped with the current time.
     */
    private boolean addDelayItem(RegistrationController controller) {
        boolean result = false;
        if (controller != null) {
            result = stack.offer(controller);
            setAccessTimestamp(controller);
        }
        return result;
    }

    private boolean removeDelayItem(RegistrationController controller) {
        boolean result = false;
        if (controller != null) {
            result = stack.remove(controller);
        }
        return result;
    }
}
