/*
 * Builds the text of one SQL query that searches VAT registrations together with their tax payer,
 * payer name and VAT certificate, driven by a PayerSearchParameters object. createSQLQuery joins
 * the select list, the FROM and JOIN part, and the WHERE and ORDER BY part. Joins for declaration
 * events, suspension events and INIS registration are added only when their filters are set, and
 * getBody tests the same conditions before using those aliases. Results are always limited to
 * registrations whose tax department lies in the current account's department tree, taken from
 * SecurityContext. The three builders are fields that each part-getter appends to, so one query is
 * produced per instance.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;

public class PayerSearchSQLHelper {

    private PayerSearchParameters searchParameters;

    private StringBuilder joins;
    private StringBuilder header;
    private StringBuilder body;

    /**
     * When true, getBody keeps only the certificate with the latest delivery date for each
     * registration.
     */
    private boolean isAllFieldDefault;

    public PayerSearchSQLHelper(PayerSearchParameters searchParameters, boolean isAllFieldDefault) {
        this.searchParameters = searchParameters;

        this.joins = new StringBuilder();
        this.header = new StringBuilder();
        this.body = new StringBuilder();

        this.isAllFieldDefault = isAllFieldDefault;
    }

    public String createSQLQuery() {
        StringBuilder query = new StringBuilder();
        query.append(getHeader());
        query.append(getJoins());
        query.append(getBody());

        return query.toString();
    }

    /**
     * The y0_ to y15_ aliases fix the column order of every result row: registration, then
     * certificate, payer and name columns.
     */
    private StringBuilder getHeader() {
        header.append("SELECT this_.ID AS y0_, \n")
            .append("this_.REG_DATE AS y1_, \n")
            .append("this_.DISMISSAL_DATE AS y2_, \n")
            .append("this_.DISMISSAL_REASON AS y3_, \n")
            .append("vatcertifi1_.ID AS y4_, \n")
            .append("vatcertifi1_.CERT_NUMBER AS y5_, \n")
            .append("vatcertifi1_.SERIES AS y6_, \n")
            .append("vatcertifi1_.STATUS AS y7_, \n")
            .append("vatcertifi1_.DELIVERY_DATE AS y8_, \n")
            .append("taxpayer2_.RNN AS y9_, \n")
            .append("taxpayer2_.BIN AS y10_, \n")
            .append("taxpayer2_.TAX_PAYER_TYPE AS y11_, \n")
            .append("names3_.JUR_NAME AS y12_, \n")
            .append("names3_.NAME AS y13_, \n")
            .append("names3_.MIDDLE_NAME AS y14_, \n")
            .append("names3_.SURNAME AS y15_ \n");
            
        return header;
    }

    private StringBuilder getJoins() {
        joins.append("FROM VAT_REGISTRATION this_ \n")
            .append("INNER JOIN TAX_PAYER taxpayer2_ ON this_.TP_ID=taxpayer2_.ID \n")
            .append("INNER JOIN TPAYER_FULLNAME names3_ ON taxpayer2_.ID=names3_.TP_ID \n")
            .append("INNER JOIN VAT_CERTIFICATE vatcertifi1_ ON this_.ID=vatcertifi1_.VAT_REG_ID \n");
            
        // OPERATION_EVENT_VAT is joined twice under different aliases, eventshist4_ for
        // declarations and eventshist7_ for suspensions, so each filter can match a different
        // event row.
        if (searchParameters.getSubmitDeclarationStartDate() != null || 
            searchParameters.getSubmitDeclarationEndDate() != null) {
            
            joins.append("INNER JOIN OPERATION_EVENT_VAT eventshist4_ ON this_.ID=eventshist4_.VAT_REG_ID \n");
        }
        if (searchParameters.getVatSuspenseStartDate() != null || 
            searchParameters.getVatSuspenseEndDate() != null) {
            joins.append("INNER JOIN OPERATION_EVENT_VAT eventshist7_ ON this_.ID=eventshist7_.VAT_REG_ID \n");
        }
        
        TaxDepartmentLite taxCommittee = searchParameters.getPayerLocationInisRegistration().getTaxCommittee();
        // Choosing the ALL sentinel counts as no committee filter, so without INIS dates no INIS
        // join is added.
        if (taxCommittee != null && TaxDepartmentLite.ALL.equals(taxCommittee)) {
            taxCommittee = null;
        }
        
        if (taxCommittee != null || 
            searchParameters.getPayerLocationInisRegistration().getRegistrationStartDate() != null || 
            searchParameters.getPayerLocationInisRegistration().getRegistrationEndDate() != null) {
    
            joins.append("INNER JOIN INIS_REGISTRATION inisregist5_ ON taxpayer2_.ID=inisregist5_.TP_ID \n")
                .append("INNER JOIN TAX_ORG taxdepartm6_ ON inisregist5_.TD_ID=taxdepartm6_.ID \n");
        }
        return joins;
    }

    private StringBuilder getBody() {
        StringBuilder vatDepartmentRestrictionQuery = new StringBuilder();
        
        // START WITH and CONNECT BY PRIOR walk the TAX_ORG tree from the account's department code
        // down to its children. NOCYCLE stops at loops, and only active organisations are kept.
        // This WHERE is always present, so every later condition starts with AND.
        vatDepartmentRestrictionQuery.append("WHERE this_.TD_ID in (SELECT id FROM TAX_ORG ")
                            .append("WHERE INACTIVE_FLAG = 0 ")
                            .append("START WITH CODE_NK = '")
                            .append(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode())
                            .append("' CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK) \n");

        body.append(vatDepartmentRestrictionQuery);
        
        // Text values are put inside quotes only after escapeSqlLiteral has doubled their single
        // quotes.
        if (!StringUtil.isEmptyString(searchParameters.getRnn())) {
            body.append("AND lower(taxpayer2_.RNN)='").append(escapeSqlLiteral(searchParameters.getRnn())).append("' \n");
        }
        
        if (!StringUtil.isEmptyString(searchParameters.getIin())) {
            body.append("AND lower(taxpayer2_.BIN)='").append(escapeSqlLiteral(searchParameters.getIin())).append("' \n");
        }
        
        if (!StringUtil.isEmptyString(searchParameters.getJuridicalName())) {
            body.append("AND lower(names3_.JUR_NAME)")
                .append(convertNameConstraint(searchParameters.getJuridicalNameConstraint(), searchParameters.getJuridicalName()))
                .append(" \n");
        }
        
        if (!StringUtil.isEmptyString(searchParameters.getLastName())) {
            body.append("AND lower(names3_.SURNAME)")
                .append(convertNameConstraint(searchParameters.getLastNameConstraint(), searchParameters.getLastName()))
                .append(" \n");
        }
        
        if (!StringUtil.isEmptyString(searchParameters.getFirstName())) {
            body.append("AND lower(names3_.NAME)")
                .append(convertNameConstraint(searchParameters.getFirstNameConstraint(), searchParameters.getFirstName()))
                .append(" \n");
        }
        
        if (!StringUtil.isEmptyString(searchParameters.getMiddleName())) {
            body.append("AND lower(names3_.MIDDLE_NAME)")
                .append(convertNameConstraint(searchParameters.getMiddleNameConstraint(), searchParameters.getMiddleName()))
                .append(" \n");
        }
        
        if (!StringUtil.isEmptyString(searchParameters.getCertificateSeries())) {
            body.append("AND lower(vatcertifi1_.SERIES)='").append(escapeSqlLiteral(searchParameters.getCertificateSeries())).append("' \n");
        }
        
        if (!StringUtil.isEmptyString(searchParameters.getCertificateNumber())) {
            body.append("AND lower(vatcertifi1_.CERT_NUMBER)='").append(escapeSqlLiteral(searchParameters.getCertificateNumber())).append("' \n");
        }
        
        // ALL means no status filter. Any other status is written into the quoted comparison.
        if (searchParameters.getCertificateStatus() != PayerSearchParameters.CertificateStatus.ALL) {
            body.append("AND vatcertifi1_.STATUS='").append(searchParameters.getCertificateStatus()).append("' \n");
        }

        if(isAllFieldDefault){
            StringBuilder vatCertificateMaxDate = new StringBuilder();
            // Keeps certificates whose delivery date equals the maximum for the same registration.
            // Two certificates sharing that date both stay.
            vatCertificateMaxDate.append("AND vatcertifi1_.ID in (select vc.id from VAT_CERTIFICATE vc ")
            .append("where vc.delivery_date = ")
            .append("(select max(vc.delivery_date) from VAT_CERTIFICATE vc where vc.vat_reg_id = this_.id) ")
            .append("and vc.vat_reg_id = this_.id) \n");

            body.append(vatCertificateMaxDate);
        }

        if (searchParameters.getSubmitDeclarationStartDate() != null || 
            searchParameters.getSubmitDeclarationEndDate() != null) {

            // The date range alone is not enough here. The event must also be the
            // formed-certificate operation with reason REGISTRATION, matching the eventshist4_
            // join added in getJoins.
            body.append(createDateInterval("eventshist4_.DOC_DATE",
                                        searchParameters.getSubmitDeclarationStartDate(),
                                        searchParameters.getSubmitDeclarationEndDate()));
            body.append("AND eventshist4_.OPERATION_NAME='VAT_CERTIFIFATE_IS_FORMED' \n");
            body.append("AND eventshist4_.REASON_TYPE='REGISTRATION' \n");
        }
        
        // These ranges need no guard: createDateInterval returns "" when both dates are null.
        body.append(createDateInterval("this_.REG_DATE",
                searchParameters.getVatRegistrationStartDate(),
                searchParameters.getVatRegistrationEndDate()));
        
        body.append(createDateInterval("vatcertifi1_.DELIVERY_DATE",
            searchParameters.getIssueCertificateStartDate(),
                searchParameters.getIssueCertificateEndDate()));
        
        body.append(createDateInterval("this_.DISMISSAL_DATE",
                searchParameters.getVatCancellationStartDate(),
                searchParameters.getVatCancellationEndDate()));
        
        // This guard must match the one in getJoins, because eventshist7_ exists only when that
        // join was added.
        if (searchParameters.getVatSuspenseStartDate() != null || 
            searchParameters.getVatSuspenseEndDate() != null) {
            
            body.append(createDateInterval("eventshist7_.SUSPNSN_START",
                    searchParameters.getVatSuspenseStartDate(),
                    searchParameters.getVatSuspenseEndDate()));
            body.append("AND eventshist7_.OPERATION_NAME='VAT_CERTIFIFATE_IS_SUSPENDED' \n");
            body.append("AND eventshist7_.REASON_TYPE='CERTIFICATE_SUSPENDED' \n");
            
        }
        
        TaxDepartmentLite taxCommittee = searchParameters.getPayerLocationInisRegistration().getTaxCommittee();
        if (taxCommittee != null && TaxDepartmentLite.ALL.equals(taxCommittee)) {
            taxCommittee = null;
        }
        
        if (searchParameters.getVatCancellationReason() != null) {
            body.append("AND this_.DISMISSAL_REASON='")
                .append(searchParameters.getVatCancellationReason().name())
                .append("' \n");
        }
        
        // This guard matches the INIS join condition in getJoins, so inisregist5_ and taxdepartm6_
        // are referenced only when they are joined.
        if (taxCommittee != null || 
            searchParameters.getPayerLocationInisRegistration().getRegistrationStartDate() != null || 
            searchParameters.getPayerLocationInisRegistration().getRegistrationEndDate() != null) {
            
            // The expected registration type depends on the payer: individual businessmen use the
            // _OF_INDIVIDUAL_BUSINESSMAN type, and everyone else uses ACCORDING_TO_SOJOURN.
            body.append("AND inisregist5_.reg_type = \n ")
                .append(" CASE WHEN tax_payer_type = 'INDIVIDUAL_BUSINESSMAN' \n ")
                .append(" THEN 'ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN' \n ")
                .append(" ELSE 'ACCORDING_TO_SOJOURN' END \n");
            if (searchParameters.getPayerLocationInisRegistration().getRegistrationStartDate() != null || 
                searchParameters.getPayerLocationInisRegistration().getRegistrationEndDate() != null) {
                body.append(createDateInterval("inisregist5_.REG_DATE",
                        searchParameters.getPayerLocationInisRegistration().getRegistrationStartDate(),
                        searchParameters.getPayerLocationInisRegistration().getRegistrationEndDate()));
            }
            
            // An explicit committee filters by its code. Otherwise the INIS department is
            // restricted to the current account's department tree, the same hierarchy query used
            // for the registration.
            if (taxCommittee != null && !TaxDepartmentLite.ALL.equals(taxCommittee)) {
                body.append("AND lower(taxdepartm6_.CODE_NK)='")
                    .append(taxCommittee.getCode())
                    .append("' \n");
            }
            else {
                StringBuilder taxCommitteeCode = new StringBuilder();
                taxCommitteeCode.append("AND inisregist5_.TD_ID in (SELECT id FROM TAX_ORG ")
                                    .append("WHERE INACTIVE_FLAG = 0 ")
                                    .append("START WITH CODE_NK = '")
                                    .append(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode())
                                    .append("' CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK) \n");

                body.append(taxCommitteeCode);
            }
        }
        
        // Keeps one name row per payer, the main one, and lists the newest registrations first.
        body.append("AND names3_.IS_MAIN_NAME=1 \n")
            .append("ORDER BY this_.ID DESC");

        return body;
    }

    /**
     * START and CONTAIN both produce LIKE with the escaped value unchanged, so any % wildcard must
     * already be in the value. EQUAL produces an exact comparison.
     */
    private String convertNameConstraint(AbstractVatSearchParameters.NameConstraint nameConstraint, String value) {
        switch (nameConstraint) {
            case START:
            case CONTAIN:
                return " LIKE " + "'" + escapeSqlLiteral(value) + "'";
            case EQUAL:
                return "=" + "'" + escapeSqlLiteral(value) + "'";
        }
        return null;
    }

    // Doubles single quotes so user input cannot leave the SQL string literal
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * Both dates give an inclusive BETWEEN, a single date gives >= or <=, and no dates give "".
     * For example, only an end date on this_.REG_DATE yields "AND this_.REG_DATE<=" followed by
     * that date.
     */
    private String createDateInterval(String propertyName, Date start, Date end) {
        StringBuilder line = new StringBuilder();
        if (start != null && end != null) {
            line.append("AND ")
                .append(propertyName)
                .append(" BETWEEN ")
                .append(start)
                .append(" AND ")
                .append(end)
                .append(" \n");
        } else if (start != null) {
            line.append("AND ")
                .append(propertyName)
                .append(">=")
                .append(start)
                .append(" \n");
        } else if (end != null) {
            line.append("AND ")
                .append(propertyName)
                .append("<=")
                .append(end)
                .append(" \n");
        }
        return line.toString();
    }
}
