/*
 * Receives validity from PeriodValidator: true when the period is acceptable.
 */
package com.epam.sono.desktop.ui.ni.exchange.search;

import java.util.EventListener;

public interface StatusListener extends EventListener {

    public void statusChanged(boolean status);

}
