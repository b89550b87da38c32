/*
 * Holds the criteria of a search request as a JAXB bean whose root element is eisSearchDto. Field
 * access binds each private field directly, so the getters and setters play no part in the XML
 * mapping, and the annotation names alone fix the XML names. Most values travel as attributes.
 * system and documentType are nillable child elements, so a null there is written as an element
 * marked xsi:nil instead of being dropped. Every field is a wrapper or reference type, so an
 * attribute absent from the input leaves its field null.
 */
package com.epam.sono.business.entity.integration.ingoing;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Запрос поиска по ЕИС
 *
 */
@XmlType(name = "eisSearchDtoType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration/ingoing")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eisSearchDto")
public class EISSearchDto implements Serializable {
    private static final long serialVersionUID = -8258193712394218118L;


    /**
     * The XML name comes from the annotation, not the field name. A null value means the attribute
     * is left out when marshalled.
     */
    @XmlAttribute(name = "rnn")
    private String rnn;

    @XmlAttribute(name = "iin")
    private String iin;

    @XmlAttribute(name = "chainId")
    private String chainId;

    @XmlAttribute(name = "requestNumber")
    private String requestNumber;

    /**
     * Дата начала
     */
    @XmlAttribute(name = "startDate")
    private Date startDate;

    /**
     * Дата окончания
     */
    @XmlAttribute(name = "endDate")
    private Date endDate;


    /**
     * Long rather than long, so an item id missing from the XML stays null instead of becoming 0.
     */
    @XmlAttribute(name = "itemId")
    private Long itemId;

    /**
     * Код системы
     */
    @XmlElement(name = "system", nillable = true)
    private String system;

    /**
     * Тип документа
     */
    @XmlElement(name = "documentType", nillable = true)
    private String documentType;

    /**
     * Like itemId, this stays null when the attribute is absent, so callers must not unbox it
     * blindly.
     */
    @XmlAttribute(name = "transportId")
    private Long transportId;

    /**
     * Boolean allows three states: true, false, or null when the attribute was absent. Callers
     * that unbox it must handle null first.
     */
    @XmlAttribute(name = "error")
    private Boolean error;

    /**
     * Статус
     */
    @XmlAttribute(name = "status")
    private Integer status;

    /**
     * Количество записей на странице
     */
    @XmlAttribute(name = "count")
    private Integer count;

    /**
     * Номер страницы
     */
    @XmlAttribute(name = "page")
    private Integer page;

    /**
     * Идентификатор корреляции
     */
    @XmlAttribute(name = "correlationId")
    private String correlationId;

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this request.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object show up here and in
     * toString.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public Long getTransportId() {
        return transportId;
    }

    public void setTransportId(Long transportId) {
        this.transportId = transportId;
    }

    /**
     * May return null, and a caller doing if (dto.getError()) then throws NullPointerException.
     */
    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * There is no range check: a zero, negative or null page size is stored as given.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public Integer getPage() {
        return page;
    }

    /**
     * Stored unchecked, like count.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public Integer getStatus() {
        return status;
    }


    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Starts with a newline and Object's class-name@hash text, then puts each value on its own
     * line.
     */
    @Override
    public String toString() {
        // StringBuffer.append writes a null field as the word null; for example, an unset endDate
        // produces the line endDate=null.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{")
                .append("\nrnn").append(rnn)
                .append("\niin").append(iin)
                .append("\nchainId").append(chainId)
                .append("\nrequestNumber").append(requestNumber)
                .append("\nstartDate=").append(startDate)
                .append("\nendDate=").append(endDate)
                .append("\nitemId=").append(itemId)
                .append("\nsystem=").append(system)
                .append("\ndocumentType=").append(documentType)
                .append("\ntransportId=").append(transportId)
                .append("\nerror=").append(error)
                .append("\ncount=").append(count)
                .append("\npage=").append(page)
                .append("\ncorrelationId=").append(correlationId)
                .append("\n}");
        // Closes with a brace on its own line.
        return sb.toString();
    }
}
