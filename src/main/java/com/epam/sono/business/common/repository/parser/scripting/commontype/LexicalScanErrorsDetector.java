package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.repository.parser.scripting.ErrorMessageReciever;

/**
 *  This class is used as object that implements problems reporting in cases where these problems
 *  were detected in process of performing lexical analysis.
 *
 */
public class LexicalScanErrorsDetector implements ErrorMessageReciever {

  /**
   * If any errors is added it flag is set to "true".
   */
  private boolean isErrorsDetected= false;

  /**
   * Header and message are ignored; only the fact that an error occurred is recorded.
   */
  public void addError(String errorHeader, String errorMessage) {
    isErrorsDetected= true;
  }

  /**
   * Check if any errors were detected by adding errors.
   *
   * @return true if any error were added, false otherwise.
   */
  public boolean isErrorsDetected() {
    // The flag is never reset, so one instance serves one scan.
    return isErrorsDetected;
  }
}
