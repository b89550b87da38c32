package com.epam.sono.desktop.ui.ni;

import com.epam.sono.desktop.ui.common.Controller;

import java.util.Date;
import java.util.concurrent.Delayed;

import javax.swing.JPanel;

/**
 * Also a Delayed, so controllers can be ordered by delay. setDelay supplies the time as a Date.
 */
public interface RegistrationController  extends Controller,Delayed {

  String getTitle();

  JPanel getToolbar();

  boolean allowClose();

  boolean isToolbarVisible();

  void setDelay(Date date);

  void onClose();

  /**
   * Refresh state when current page has focus.
   * <br>It may be used in case when controller needs to load some updates.
   * @return returns true when state has been refreshed otherwise false
   * (no need to refresh)
   */
  boolean refreshState();

  /**
   * Should return set of toolbar components instead of page specific.
   * @return true if must be complete toolbar.
   */
  boolean isCompleteToolbarNeeded();
}
