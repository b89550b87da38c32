// Stand-in for the crypto provider's (com.firstlinesoftware) exception message keys.
package com.firstlinesoftware.utils.exception;

public enum CryptoExceptionKeyHolder {
    MESSAGE_ID_GENERAL_ERROR,
    MESSAGE_ID_STORE_WRONG_PASSWORD
}
