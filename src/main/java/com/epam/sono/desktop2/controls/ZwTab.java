/*
 * Describes one tab for ZwTabbedPane: a title, an icon name and the container whose component
 * becomes the tab body. The title can be a plain string, a resource key or a message with
 * parameters. The tab can also be linked to the page that produces its tab events.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.repo.event.ZOnTabEventProducer;

/**
 * Tab pro kontejner {@link ZwTabbedPane}
 */
public class ZwTab extends ZwAbstractComponent {

  private String title;

  private String icon;

  private ZwAbstractContainer container;

  private ZOnTabEventProducer<?> onTabEventProducer;

  public ZwTab(String title, String icon, ZwAbstractContainer container) {
    this.title = title;
    this.icon = icon;
    this.container = container;
    setComponent(container.getJComponent());
  }

  public ZwTab(ResourceKeyHolder title, String icon, ZwAbstractContainer container) {
    // The String cast picks the plain-title constructor, because a bare null would match all three
    // constructors. The title then starts as null.
    this((String) null, icon, container);
    setResKeyAndRefreshLocale(title);
  }

  public ZwTab(MessageWraper title, String icon, ZwAbstractContainer container) {
    this((String) null, icon, container);
    // Parameters are stored before the key, so they are already set when the key is applied and
    // the locale refreshed.
    setResourceParams(title.getParams());
    setResKeyAndRefreshLocale(title.getKey());
  }

  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
  }

  public String getIcon() {
    return icon;
  }

  @Override
  public void refreshLocale() {
    super.refreshLocale();
    // Also refreshes the container, so the tab body follows the new locale along with the tab
    // itself.
    container.refreshLocale();
  }

  public ZOnTabEventProducer<?> getOnTabEventProducer() {
    return onTabEventProducer;
  }

  public void setOnTabEventProducer(ZModulePage page) {
    // A page that does not produce tab events is ignored, and any producer set earlier is kept.
    if (page instanceof ZOnTabEventProducer) {
      onTabEventProducer = (ZOnTabEventProducer<?>) page;
    }
  }

  public void setOnTabEventProducer(ZOnTabEventProducer<?> onTabEventProducer) {
    if (onTabEventProducer == null) {
      throw new IllegalArgumentException("Nullable onTabEventProducer");
    }
    this.onTabEventProducer = onTabEventProducer;
  }

}
