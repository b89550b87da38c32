/*
 * Container around a JTabbedPane that adds ZwTab tabs, titled and with optional icons, and
 * registers each as a child component. On a locale refresh, titles are copied back from each tab's
 * ZwTab, found through its component's client property. Tabs can be selected by index or by their
 * displayed title text.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class ZwTabbedPane extends ZwAbstractContainer {

  private JTabbedPane tabbedPane = new JTabbedPane();

  public ZwTabbedPane() {
    tabbedPane.setBackground(GuiDecoration.COLOR_COMPONENT_BGD);
    setComponent(tabbedPane);
  }

  public void addTab(ZwTab tab) {
    // Registers the tab as a child before its component is placed, and the icon name is resolved
    // through ZSpecialFactory only when one is given.
    addZwComponent(tab);
    if (tab.getIcon() == null) {
      tabbedPane.addTab(tab.getTitle(), tab.getJComponent());
    } else {
      Icon icon = ZSpecialFactory.icon(tab.getIcon());
      tabbedPane.addTab(tab.getTitle(), icon, tab.getJComponent());
    }
  }

  @Override
  public void refreshLocale() {
    // Titles are read only after the inherited refresh has run. Tab components without a ZwTab
    // under the "ZwAbstractComponent" client property keep their current title.
    super.refreshLocale();
    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
      Object property = ((JComponent) tabbedPane.getComponentAt(i)).getClientProperty("ZwAbstractComponent");
      if (property instanceof ZwTab) {
        tabbedPane.setTitleAt(i, ((ZwTab) property).getTitle());
      }
    }
  }

  public int getSelected() {
    return tabbedPane.getSelectedIndex();
  }

  public void setSelected(int index) {
    tabbedPane.setSelectedIndex(index);
  }

  public void setSelected(ResourceKeyHolder tabName) {
    // Matches the tab by its localized title. If no tab has that title, indexOfTab gives -1 and
    // setSelectedIndex(-1) clears the selection.
    tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(GuiBundleHolder.getMessage(tabName)));
  }

  public void setSelected(MessageWraper tabName) {
    // Compares the message's toString text with the displayed tab titles, so it only works if that
    // text equals a title exactly.
    tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(tabName.toString()));
  }

  public void setEnabledAt(int index, boolean enabled) {
    tabbedPane.setEnabledAt(index, enabled);
  }

  public void addChangeListener(ChangeListener listener) {
    tabbedPane.addChangeListener(listener);
  }

}
