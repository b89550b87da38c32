/*
 * Wraps a JDialog and forwards sizing, layout, visibility, listener and close calls to it. The
 * constructors differ in what becomes the wrapped component: either the dialog's root pane or the
 * content placed in it. Holders added through add go into the dialog and are registered for locale
 * refresh and default reset. Content that can close its parent is wired so that its close signal
 * disposes the dialog.
 */
package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ZwDialog extends ZwAbstractContainer {

  protected JDialog dialog;
  private String name;

  public ZwDialog() {
    dialog = new JDialog();
    dialog.setResizable(false);
    setComponent(dialog.getRootPane());
  }

  /**
   * Any close signal from the content disposes the dialog, and any window listener the content
   * supplies is attached so it sees the dialog's window events.
   */
  public ZwDialog(ZwClosingParentComponent content, Frame owner, String title, boolean modal) {
    this(content.getJComponent(), owner, title, modal);
    dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    content.addCloseParentListener(new CloseListener());
    if (content.getParentWindowListener() != null) {
      dialog.addWindowListener(content.getParentWindowListener());
    }
  }
  
  /**
   * The dialog is sized to the content's preferred size rather than packed, and placed relative to
   * the owner, which centres it on screen when the owner is null.
   */
  public ZwDialog(JComponent content, Frame owner, String title, boolean modal) {
    dialog = new JDialog(owner, title, modal);
    dialog.setSize(content.getPreferredSize());
    dialog.setResizable(false);
    dialog.add(content);
    dialog.setLocationRelativeTo(owner);
    setComponent(content);
  }

  /**
   * Packed while still empty.
   */
  public ZwDialog(Frame owner, String title, boolean modal) {
    dialog = new JDialog(owner, title, modal);
    dialog.setResizable(false);
    dialog.pack();
    setComponent(dialog.getRootPane());
  }

  public ZwDialog(Frame owner, boolean modal) {
    this(owner, null, modal);
  }

  public ZwDialog(Frame owner) {
    this(owner, null, false);
  }

  /**
   * Unlike the other constructors, this one leaves the dialog resizable, as JDialog is by default.
   */
  public ZwDialog(JPanel panel) {
    dialog = new JDialog();
    dialog.add(panel);
    setComponent(panel);
  }
  
  public ZwDialog(JDialog dialog){
	  this.dialog = dialog;
	  this.dialog.setResizable(false);
	  setComponent(dialog.getRootPane());
  }

  /**
   * Kept only here; the dialog's own component name is not changed.
   */
  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void add(ZwJComponentHolder c) {
    dialog.add(c.getJComponent());
    addZwComponent(c);
  }
  
  public void setSize(Dimension dimension) {
    dialog.setSize(dimension);
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public void setMinimumSize(Dimension size) {
    dialog.setMinimumSize(size);
  }

  public void setLayout(LayoutManager mgr) {
    dialog.setLayout(mgr);
  }

  @Override
  public void setVisible(boolean isVisible) {
    dialog.setVisible(isVisible);
  }

  private class CloseListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      dialog.dispose();
    }
  }

  public void dispose() {
    dialog.dispose();
  }

  public synchronized void addWindowListener(WindowListener l) {
    dialog.addWindowListener(l);
  }

  public void setDefaultCloseOperation(int operation) {
    dialog.setDefaultCloseOperation(operation);
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  public void setLocationRelativeTo(Component c) {
    dialog.setLocationRelativeTo(c);
  }

  public void pack() {
    dialog.pack();
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }
  
}
