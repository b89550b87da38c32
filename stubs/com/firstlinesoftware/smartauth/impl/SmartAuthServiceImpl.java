// Stand-in for the outside SmartAuth client (com.firstlinesoftware). No SmartAuth server is reached: the agreement's
// XML signature is checked locally.
package com.firstlinesoftware.smartauth.impl;

import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.SmartAuthException;
import com.firstlinesoftware.crypto.CryptoFactory;
import com.firstlinesoftware.smartauth.api.SmartAuthService;
import com.firstlinesoftware.utils.exception.CryptoException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SmartAuthServiceImpl implements SmartAuthService {
    /** The server URL must be well formed; timeout and retry count are for the server calls, which the stand-in does not make. */
    public SmartAuthServiceImpl(String url, int connectionTimeout, int retryCount) throws MalformedURLException {
        new URL(url);
    }

    @Override
    public void checkSignedAgreementXml(String agreementXml) throws SmartAuthException {
        try {
            if (agreementXml == null
                    || !CryptoFactory.getVerifyService().verifyXmlSignatureValue(agreementXml.getBytes(StandardCharsets.UTF_8))) {
                throw new SmartAuthException(ExceptionKeyHolder.MESSAGE_ID_USER_AGREEMENT_INVALID_SIGNATURE);
            }
        } catch (CryptoException e) {
            throw new SmartAuthException(ExceptionKeyHolder.MESSAGE_ID_USER_AGREEMENT_INVALID_SIGNATURE, e);
        }
    }
}
