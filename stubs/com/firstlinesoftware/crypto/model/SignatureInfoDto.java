// Stand-in for the outside crypto library's (com.firstlinesoftware) signer data of a signed message.
package com.firstlinesoftware.crypto.model;

import java.security.cert.X509Certificate;
import java.util.Date;

public class SignatureInfoDto {
    private final X509Certificate certificate;
    private final Date signDate;
    private final String userAgreement;
    private final String userAgreementUin;

    public SignatureInfoDto(X509Certificate certificate, Date signDate, String userAgreement, String userAgreementUin) {
        this.certificate = certificate;
        this.signDate = signDate;
        this.userAgreement = userAgreement;
        this.userAgreementUin = userAgreementUin;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public Date getSignDate() {
        return signDate;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getUserAgreementUin() {
        return userAgreementUin;
    }
}
