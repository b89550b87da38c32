package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Общие поля записей журнала действий над документами.
 */
@MappedSuperclass
public abstract class AbstractLogRegAction {

    /** Дата действия */
    private Date date;

    /** Инспектор, осуществлявший действие */
    private AccountLite account;

    /** Документ, к которому относится действие */
    private Document document;

    /** Ip адрес, с которого осуществляется работа инспектора */
    private String clientIp;

    /**
     * Тип приложения, из которого велась работа </br>
     * с системой инспектора
     */
    private TabSenderType clientType;
    
    /** Полная сигнатура версии desktop-приложения */
    private String clientBuildInfo;

    /** Не обязательное поле дополнительной информации по записи в логе */
    private String additionalInfo;

    /** Дата действия */
    @Column(name = "ACTION_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDate() {
        // ACTION_DATE is mapped nullable = false. Each subclass table needs this column, and a
        // record must have a date before it is persisted.
        return this.date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    /** Инспектор, осуществлявший действие */
    @ManyToOne
    @JoinColumn(name = "INSPECTOR_ID", referencedColumnName = "ID", nullable = true)
    public AccountLite getAccount() {
        // There is no @Id in this superclass, so each subclass entity supplies its own id and
        // table. The column names mapped here must exist in every such table.
        return this.account;
    }

    public void setAccount(final AccountLite account) {
        this.account = account;
    }

    /** Документ, к которому относится действие */
    @ManyToOne
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = true)
    public Document getDocument() {
        // DOC_ID is nullable, so a log record may exist without a document. Callers reading
        // getDocument must handle null.
        return this.document;
    }

    public void setDocument(final Document document) {
        this.document = document;
    }

    /** Ip адрес, с которого осуществляется работа инспектора */
    @Column(name = "CLIENT_IP", nullable = true)
    public String getClientIp() {
        return this.clientIp;
    }

    public void setClientIp(final String clientIp) {
        this.clientIp = clientIp;
    }
    
    /**
     * Тип приложения, из которого велась работа </br>
     * с системой инспектора
     */
    @ManyToOne
    @JoinColumn(name = "SENDER_ID", referencedColumnName = "ID", nullable = true)
    public TabSenderType getClientType() {
        return clientType;
    }

    /**
     * Тип приложения, из которого велась работа </br>
     * с системой инспектора
     */
    public void setClientType(final TabSenderType clientType) {
        this.clientType = clientType;
    }
    
    /** Полная сигнатура версии desktop-приложения */
    @Column(name = "BUILD_INFO", nullable = true)
    public String getClientBuildInfo() {
        return this.clientBuildInfo;
    }
    public void setClientBuildInfo(final String clientBuildInfo) {
        this.clientBuildInfo = clientBuildInfo;
    }

    /** Не обязательное поле дополнительной информации по записи в логе */
    @Column(name = "ADDITIONAL_INFO", nullable = true)
    public String getAdditionalInfo() {
        // ADDITIONAL_INFO holds free text that can be absent.
        return this.additionalInfo;
    }

    public void setAdditionalInfo(final String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
