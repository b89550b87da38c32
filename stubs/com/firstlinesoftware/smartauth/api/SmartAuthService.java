// Stand-in for the outside SmartAuth client (com.firstlinesoftware): checks a signed user agreement.
package com.firstlinesoftware.smartauth.api;

import com.epam.sono.business.util.exception.business.SmartAuthException;

public interface SmartAuthService {
    void checkSignedAgreementXml(String agreementXml) throws SmartAuthException;
}
