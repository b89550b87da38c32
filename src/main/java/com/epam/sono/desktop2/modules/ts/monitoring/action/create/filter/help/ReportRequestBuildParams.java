/*
 * Holds, in mutable form, the filter values that the report request builders copy into a request.
 * All builders read login and both tax periods through injectCommonParams; each subclass reads its
 * own subset of the rest, such as registry periods, CNO, payer id, country or group type. The
 * no-argument constructor leaves every field null, and builders copy values as they are, nulls
 * included.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help;

import com.epam.soto.persistence.entity.data.TaxUnionCountry;
import com.epam.soto.reports.monitoring.request.IncomingRequest;

import java.util.Date;

public class ReportRequestBuildParams {

    /**
     * Read by injectCommonParams for every report type, together with endTaxPeriod and login.
     */
    private Date beginTaxPeriod;
    private Date endTaxPeriod;
    /**
     * Read only by the incoming and outgoing builders, together with endRegistryPeriod.
     */
    private Date beginRegistryPeriod;
    private Date endRegistryPeriod;
    private String cno;
    private String payerId;
    private String login;

    /**
     * Read by the outgoing, outgoing-by-status and outgoing statistics builders.
     */
    private TaxUnionCountry taxUnionCountry;
    /**
     * Read only by IncomingReportRequestBuilder.
     */
    private IncomingRequest.ReportGroupType groupType;

    /**
     * Fields stay null until their setters are called.
     */
    public ReportRequestBuildParams() {
        //Nothing to do
    }

    public ReportRequestBuildParams(Date beginTaxPeriod, Date endTaxPeriod, Date beginRegistryPeriod, Date endRegistryPeriod, String cno, String payerId, String login, TaxUnionCountry taxUnionCountry, IncomingRequest.ReportGroupType groupType) {
        this.beginTaxPeriod = beginTaxPeriod;
        this.endTaxPeriod = endTaxPeriod;
        this.beginRegistryPeriod = beginRegistryPeriod;
        this.endRegistryPeriod = endRegistryPeriod;
        this.cno = cno;
        this.payerId = payerId;
        this.login = login;
        this.taxUnionCountry = taxUnionCountry;
        this.groupType = groupType;
    }

    public Date getBeginTaxPeriod() {
        return beginTaxPeriod;
    }

    public void setBeginTaxPeriod(Date beginTaxPeriod) {
        this.beginTaxPeriod = beginTaxPeriod;
    }

    public Date getEndTaxPeriod() {
        return endTaxPeriod;
    }

    public void setEndTaxPeriod(Date endTaxPeriod) {
        this.endTaxPeriod = endTaxPeriod;
    }

    public Date getBeginRegistryPeriod() {
        return beginRegistryPeriod;
    }

    public void setBeginRegistryPeriod(Date beginRegistryPeriod) {
        this.beginRegistryPeriod = beginRegistryPeriod;
    }

    public Date getEndRegistryPeriod() {
        return endRegistryPeriod;
    }

    public void setEndRegistryPeriod(Date endRegistryPeriod) {
        this.endRegistryPeriod = endRegistryPeriod;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public TaxUnionCountry getTaxUnionCountry() {
        return taxUnionCountry;
    }

    public void setTaxUnionCountry(TaxUnionCountry taxUnionCountry) {
        this.taxUnionCountry = taxUnionCountry;
    }

    public IncomingRequest.ReportGroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(IncomingRequest.ReportGroupType groupType) {
        this.groupType = groupType;
    }
}
