/*
 * Lists the colour legend entries for incoming requests. Each entry pairs a TSKeyHolder resource
 * key with an active and a passive AWT colour, exposed through the ColorInfo getters.
 * IncomingRequestsColorManager picks one constant per request. It also returns the constants as
 * the legend list, in its own order rather than in declaration order.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming.color;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Color;

public enum IncomingRequestsColor implements ColorInfo {
  /**
   * The second Color of each constant is its passive shade. For example, BLUE is active at RGB
   * (65, 80, 255) and passive at (100, 150, 255).
   */
  GREEN(TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_NOT_FOUND, new Color(60, 160, 60), new Color(90, 190, 90)),
  RED(TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_WITH_OUTDATE, new Color(255, 110, 90), new Color(255, 170, 160)),
  YELLOW(TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_RECEIVED, new Color(255, 255, 0), new Color(255, 255, 153)),
  ORANGE(TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_IN_PROCESS, new Color(255, 140, 0), new Color(255, 165, 0)),
  BLUE(TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_PROCESSED_ON_DATE, new Color(65, 80, 255), new Color(100, 150, 255));

  private final ResourceKeyHolder resourceKey;
  private final Color activeColor;
  private final Color passiveColor;

  private IncomingRequestsColor(final ResourceKeyHolder resourceKey, final Color activeColor, final Color passiveColor) {
    this.resourceKey = resourceKey;
    this.activeColor = activeColor;
    this.passiveColor = passiveColor;
  }

  @Override
  public ResourceKeyHolder getResourceKey() {
    return resourceKey;
  }

  @Override
  public Color getActiveColor() {
    return activeColor;
  }

  @Override
  public Color getPassiveColor() {
    return passiveColor;
  }

}
