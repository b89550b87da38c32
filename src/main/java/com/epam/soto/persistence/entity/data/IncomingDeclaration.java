package com.epam.soto.persistence.entity.data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Row of the incoming declarations journal: the declaration data plus the journal's own columns
 * (type, paper date, request, registry date, error and recall flags).
 */
@Entity
@Table(name = "SOTO#DATA.V_INCOMING_DECLARATION")
public class IncomingDeclaration extends DeclarationBase {

    private static final long serialVersionUID = -2248725530984046379L;

    private IncomingDeclarationType type;
    private Date paperDate;
    private String requestId;
    private Boolean flkIdErrorReceived;
    private Boolean isIncomingRecallPresent;
    private String prevMarkNum;
    private Date prevMarkDate;
    private Date registryCreateDate;
    private Integer xmlVersion;

    @Column(name = "DECL_TYPE")
    @Enumerated(EnumType.STRING)
    public IncomingDeclarationType getType() {
        return type;
    }

    public void setType(IncomingDeclarationType type) {
        this.type = type;
    }

    @Column(name = "PAPER_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getPaperDate() {
        return paperDate;
    }

    public void setPaperDate(Date paperDate) {
        this.paperDate = paperDate;
    }

    @Column(name = "REQUEST_ID")
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Column(name = "FLK_ID_ERROR_RECEIVED")
    public Boolean getFlkIdErrorReceived() {
        return flkIdErrorReceived;
    }

    public void setFlkIdErrorReceived(Boolean flkIdErrorReceived) {
        this.flkIdErrorReceived = flkIdErrorReceived;
    }

    @Column(name = "IS_INCOMING_RECALL_PRESENT")
    public Boolean getIsIncomingRecallPresent() {
        return isIncomingRecallPresent;
    }

    public void setIsIncomingRecallPresent(Boolean isIncomingRecallPresent) {
        this.isIncomingRecallPresent = isIncomingRecallPresent;
    }

    @Column(name = "SOURCE_MARK_NUM")
    public String getPrevMarkNum() {
        return prevMarkNum;
    }

    public void setPrevMarkNum(String prevMarkNum) {
        this.prevMarkNum = prevMarkNum;
    }

    @Column(name = "SOURCE_MARK_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPrevMarkDate() {
        return prevMarkDate;
    }

    public void setPrevMarkDate(Date prevMarkDate) {
        this.prevMarkDate = prevMarkDate;
    }

    @Column(name = "REGISTRY_CREATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getRegistryCreateDate() {
        return registryCreateDate;
    }

    public void setRegistryCreateDate(Date registryCreateDate) {
        this.registryCreateDate = registryCreateDate;
    }

    @Column(name = "XML_VERSION")
    public Integer getXmlVersion() {
        return xmlVersion;
    }

    public void setXmlVersion(Integer xmlVersion) {
        this.xmlVersion = xmlVersion;
    }
}
