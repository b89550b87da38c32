/*
 * Holds either an FNO or a single Form as its target, chosen by the constructor used. count then
 * dispatches on the flag that constructor set.
 */
package com.epam.sono.business.common.repository;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;

/**
 * Counter of message codes in form definition.
 *
 */
public class LocalizationMessageCodeCounter {

  private int fnoAmount;
  
  private int mainFormAmount;
  private int attacmentFormsAmount;
  private int additionalFormsAmount;
  
  private FNO targetFno;
  private Form targetForm;
  /**
   * True only when built from an FNO; in that case count calls countFno instead of countForm.
   */
  private boolean isFnoTarget;



  public LocalizationMessageCodeCounter(FNO fno) {
    this.targetFno = fno;
    this.isFnoTarget = true;
  }
  
  public LocalizationMessageCodeCounter(Form form) {
    this.targetForm = form;
    this.isFnoTarget = false;
  }
  
  /**
   * Подсчет количества кодов в форме.
   */
  public void count() {
    if (isFnoTarget) {
      countFno();
    } else {
      countForm();
    }
  }
  
  private void countFno() {
  }
  
  private void countForm() {
  }
  
}
