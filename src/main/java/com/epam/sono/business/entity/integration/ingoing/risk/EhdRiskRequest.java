/*
 * Persists one incoming risk check request together with its list of EhdRiskDegree rows, and fills
 * both from XML. Unmarshalling reads request_id into ehdRequestId and then hands the list to
 * JiBX_MungeAdapter, which fills it with the degree entries. The acceptDate column is not read
 * there and has to be set through its setter. Saving a request also saves its new degrees through
 * the PERSIST cascade, while each degree's own request reference holds the foreign key.
 */
package com.epam.sono.business.entity.integration.ingoing.risk;

import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс запроса на проверку уровня риска.
 */
@Entity
@Table(name = "EHD_RISK_REQUEST")
public class EhdRiskRequest extends EISAbstractIdentificator implements Serializable, IUnmarshallable {
    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -2340370608347734146L;

    public static final String MESSAGE_ID = "messageId";

    private Long id;

    private String ehdRequestId;

    private Date acceptDate;

    /**
     * Mapped by EhdRiskDegree.request and loaded eagerly with a separate select. The cascade
     * covers persist only, so merge and remove on the request do not reach the degrees.
     */
    private List<EhdRiskDegree> risks;

    /**
     * Binding factory list that the JiBX runtime reads for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * Get primary key.
     *
     * @return request's identifier
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(allocationSize = 1, name = "EHD_RISK_REQUEST_GEN", sequenceName = "SEQ$EHD_RISK_REQUEST")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "EHD_RISK_REQUEST_GEN")
    public Long getId() {
        return id;
    }

    /**
     * Set primary key.
     *
     *
     * @param id
     *            request's identifier
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Get request ID.
     *
     * @return request's identifier
     */
    @Column(name = "EHD_REQUEST_ID", nullable = false)
    public String getEhdRequestId() {
        return ehdRequestId;
    }

    /**
     * Set request ID.
     *
     *
     * @param ehdRequestId
     *            request's identifier
     */
    public void setEhdRequestId(String ehdRequestId) {
        this.ehdRequestId = ehdRequestId;
    }

    /**
     * Gets acceptDate.
     *
     * @return acceptDate
     */
    @Column(name = "ACCEPT_DATE", nullable = false)
    public Date getAcceptDate() {
        return acceptDate;
    }

    /**
     * Sets acceptDate.
     *
     *
     * @param reqAcceptDate
     *            the value to be set
     */
    public void setAcceptDate(Date reqAcceptDate) {
        acceptDate = reqAcceptDate;
    }

    /**
     * Get risk degrees.
     *
     * @return risk degrees
     */
    @OneToMany(mappedBy = "request", fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST})
    @Fetch(FetchMode.SELECT)
    public List<EhdRiskDegree> getRisks() {
        return risks;
    }

    /**
     * Set risk degrees.
     *
     *
     * @param risks
     *            risk degrees
     */
    public void setRisks(List<EhdRiskDegree> risks) {
        this.risks = risks;
    }

    public static EhdRiskRequest JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new EhdRiskRequest();
    }

    public final EhdRiskRequest JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        // pushTrackedObject and popObject enclose the parsing of this request's child elements.
        ctx.pushTrackedObject(this);
        String requestIdText = ctx.parseElementText(null, "request_id");
        if (requestIdText == null) {
            requestIdText = null;
        }
        ehdRequestId = requestIdText;
        // When risks already holds a list, that list is passed to the adapter unchanged; only a
        // null list is replaced by a fresh one from JiBX_MungeAdapter.
        List riskList = this.risks;
        if (riskList == null) {
            riskList = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
        }
        // Whatever list the adapter returns becomes the risks list.
        this.risks = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_106(riskList, ctx);
        ctx.popObject();
        return this;
    }

    /**
     * Entry point of the IUnmarshallable interface: it looks up unmarshaller 194 in the context
     * and lets it fill this instance.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(194).unmarshal(this, ctx);
    }

}
