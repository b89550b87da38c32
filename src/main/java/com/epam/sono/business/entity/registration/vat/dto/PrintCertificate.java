package com.epam.sono.business.entity.registration.vat.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Data printed on a VAT registration certificate: payer, tax committee, dates, series and number,
 * and the signed XML.
 */
@Getter
@Setter
public class PrintCertificate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payerName;
    private String payerNameKz;
    private String innbin;
    private Date registrationDate;
    private String nkName;
    private String nkKazName;
    private String taxCommitteeIin;
    private Date issueDate;
    private String series;
    private String number;
    private String xmlSign;
}
