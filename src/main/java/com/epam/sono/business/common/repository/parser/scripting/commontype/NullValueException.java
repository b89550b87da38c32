package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.util.exception.BusinessException;

/**
 *  Every Exception which indicates that field requested from fnodom holds undefined (null) value.
 *
 */
public class NullValueException extends BusinessException {

  /**
   * Default serial version UID.
   */
  private static final long serialVersionUID = -1345235720298481700L;

  /**
   * Only a message is kept; callers put the text of any underlying exception into it.
   */
  public NullValueException(String message) {
    super(message);
  }
}
