/*
 * Base controller that builds a padded content panel with an etched-border main panel in the
 * center and a right-aligned row of Done and Cancel buttons at the bottom. Subclasses fill
 * mainPanel and attach their own handling to doneBttn. Only Cancel gets a listener here, and it
 * disposes the frame passed to the constructor. getPanel and the buttons are null until
 * initStaticComponents has run.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialogTemplate implements IControllerLife, Controller
{
  protected final static String CMD_DONE = "Done";
  protected final static String CMD_CANCEL = "Cancel";
  
  protected final Logger logger = Logger.getLogger(this.getClass());

  /**
   * This <code>JPanel</code> is the main panel as gets is own content
   *  (i.e. the content in the main panel) and another panel. 
   */
  private JPanel contentPanel;
  protected JPanel mainPanel;
  protected JPanel buttonPanel;

  protected JButton doneBttn;
  protected JButton cancelBttn;

  /** Reference to parent JFrame - may be used to close frame */
  protected JFrame parentFrame;

  protected CDesignerMenu menu;
  
  public void setMenuReference(CDesignerMenu menu) { this.menu = menu; }

  public DialogTemplate(JFrame parent) { this.parentFrame = parent; }

  public void initStaticComponents()
  {
    // getInsets is overridden to leave 5 pixels on each side between the panel edge and its
    // children.
    contentPanel = new JPanel() 
    {
      private static final long serialVersionUID = -8991266618567789981L;

      public Insets getInsets()
      {
        return new Insets(5, 5, 5, 5);
      }
    };
    contentPanel.setLayout(new BorderLayout());

    createMainPanel();
    contentPanel.add(mainPanel, BorderLayout.CENTER);

    createButtonPanel();
    contentPanel.add(buttonPanel, BorderLayout.SOUTH);

    // The listener is attached only after createButtonPanel has created cancelBttn.
    cancelBttn.addActionListener(new CancelListener());
  }

  private void createMainPanel()
  {
    mainPanel = new JPanel(new BorderLayout()) 
    {
      private static final long serialVersionUID = -1019188501796273534L;

      public Insets getInsets()
      {
        return new Insets(5, 5, 5, 5);
      }
    };
    mainPanel.setBorder(BorderFactory.createEtchedBorder());
  }

  public void initDynamicComponents() { }

  public void initData() { }

  public void die() {}

  private void createButtonPanel()
  {
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    doneBttn = new JButton(GuiBundleHolder.getMessage(DialogsKeyHolder.TEMPLATE_DONE));
    // The commands let listeners tell the buttons apart; CancelListener acts only on CMD_CANCEL.
    doneBttn.setActionCommand(CMD_DONE);
    buttonPanel.add(doneBttn);

    cancelBttn = new JButton(GuiBundleHolder.getMessage(DialogsKeyHolder.TEMPLATE_CANCEL));
    cancelBttn.setActionCommand(CMD_CANCEL);
    buttonPanel.add(cancelBttn);
  }

  public JPanel getPanel()
  { return this.contentPanel; }
  
  /**
   * Gives inner and anonymous classes a reference to the dialog, where a bare this would mean the
   * inner object.
   */
  public DialogTemplate getMe() { return this; }

  /**
   * Action Listener to cancel a dialog.
   * 
   */
  class CancelListener implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
      // Disposes the frame given to the constructor; events with any other command are ignored.
      if(CMD_CANCEL.equals(e.getActionCommand())) parentFrame.dispose();
    }
  }
}
