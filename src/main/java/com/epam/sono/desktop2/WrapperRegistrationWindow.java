package com.epam.sono.desktop2;

import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.ni.RegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.controls.container.ZwPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fills the inherited contentControllers and contentPane fields and places the tabs into the given
 * panel.
 */
public class WrapperRegistrationWindow extends RegistrationWindow {
  private ZwPanel modulePagePanel;
  private Controller mainController;

  /**
   * Creation of <code>Registration window</code>.
   * @param panel the panel for register window placement.
   */
  public WrapperRegistrationWindow(ZwPanel panel) {
    this.modulePagePanel = panel;

    // Tab index i is looked up as controller i, so controllers must be kept in the same order as
    // tabs.
    contentControllers = new ArrayList<>();
    // Scroll layout keeps all tabs on one row with scroll arrows.
    contentPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    contentPane.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        // mark the controller of the selected tab as accessed
        int index = contentPane.getSelectedIndex();
        // The selected index is -1 when no tab is selected, and then nothing is marked.
        if (contentControllers != null && index >= 0) {
          setAccessTimestamp(contentControllers.get(index));
        }
      }
    });

    modulePagePanel.getJComponent().setLayout(new GridBagLayout());
    // Non-zero weights with BOTH fill let the tabbed pane take all space of the panel.
    modulePagePanel.getJComponent().add(contentPane, new GridBagConstraints(0, 0, 1, 1, 1.0001d, 1.0001d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Returns controllers that are used in this window.
   * @return list of controller.
   */
  public List<RegistrationController> getContentControllers() {
    // The same list the tab listener reads, so changes here affect which controller a tab marks.
    return contentControllers;
  }

  /**
   * Returns main Controller that is working with this window.
   * @return main controller.
   */
  public Controller getMainController() {
    return mainController;
  }

  /**
   * Set main Controller that is working with this window.
   * @param controller main controller.
   */
  public void setMainController(Controller controller) {
    this.mainController = controller;
  }


}
