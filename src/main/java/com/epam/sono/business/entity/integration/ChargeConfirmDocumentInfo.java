/*
 * Maps one CHARGE_CONFIRM_DOC_INFO row to a JPA entity and can also fill it from XML through JiBX
 * hooks. The entity is tied one-to-one to a ChargeConfirmDocument through DOC_ID. It is the
 * inverse side of a set of ChargeConfirmDocumentTempItem rows, which point back to it through
 * their documentInfo property. The attribute hook reads the current start tag's attributes into
 * the scalar fields, including version. The content hook reads the nested charge_doc_info_temp
 * content into the item set. Neither hook sets id or document.
 */
package com.epam.sono.business.entity.integration;

import com.epam.sono.business.util.DateFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс <code>ChargeConfirmDocumentInfo</code> представляет сведения о документе
 *
 */

@NamedQueries({
    // Both queries find the row by the id of its linked document, passed as docId. The second
    // selects only the ACTUAL_STATUS value, so it returns a Long rather than an entity with its
    // eager associations.
    @NamedQuery(name = "ChargeConfirmDocumentInfo.findInfoByDocId",
        query = "FROM ChargeConfirmDocumentInfo c WHERE c.document.id = :docId "),
    @NamedQuery(name = "ChargeConfirmDocumentInfo.findActualStatusByDocId",
        query = "SELECT c.actualStatus FROM ChargeConfirmDocumentInfo c WHERE c.document.id = :docId ")
})

@Entity
@Table(name = "CHARGE_CONFIRM_DOC_INFO")
public class ChargeConfirmDocumentInfo implements Serializable {
    private static final long serialVersionUID = 6028460912452807489L;
    /**
     * Id
     */
    private Long id;
    /**
     * Версия
     */
    private Integer version;
    /**
     * Идентификатор уведомления в системе ИНИС
     */
    private String inisId;
    /**
     * РНН налогоплательщика
     */
    private String rnn;
    /**
     * ИИН/БИН налогоплательщика
     */
    private String iinBin;
    /**
     * Номер отчетного периода
     */
    private Integer period;
    /**
     * Год отчетного периода
     */
    private Integer periodYear;
    /**
     * Статус
     */
    private Long actualStatus;
    /**
     * Дата (время) поступления документа в ИС УПВП
     */
    private Date operDayReceive;
    /**
     * Дата (время) проведения документа
     */
    private Date currentDayPass;
    /**
     * Дата (время) проведения документа с последующей датой (по опер дню ЦОД)     
     */
    private Date operDayPass;
    /**
     * Режим принятия документа – автомат, полуавтомат, совместно с меморандум-ордером
     */
    private Integer repeatMode;
    /**
     * Режим поступления
     */
    private Integer receiveMethod;
    /**
     * Id сотрудника
     */
    private String operatorId;
    /**
     * ФИО сотрудника
     */
    private String operatorName;
    /**
     * Дата (время) отправки документа
     */
    private Date sendTime;
    /**
     * Документ частичной оплаты КПН
     */
    private ChargeConfirmDocument document;
    /**
     * Список записей частичной оплаты КПН
     */
    private Set<ChargeConfirmDocumentTempItem> chargeConfirmDocumentTempItemSet;
    
    // On persist the key comes from the sequence SEQ$CHARGE_CONFIRM_DOC_INFO. With
    // allocationSize=1, each new row takes exactly one sequence value. The mapping annotations sit
    // on the getters, so the provider reads and writes state through these accessors rather than
    // through the fields.
    @Id
    @Column (name="ID", nullable=false)
    @SequenceGenerator(name = "CHARGE_CONFIRM_DOC_INFO_GEN", 
            sequenceName = "SEQ$CHARGE_CONFIRM_DOC_INFO", allocationSize=1)
    @GeneratedValue(generator = "CHARGE_CONFIRM_DOC_INFO_GEN",
            strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }
 
    public void setId(Long id) {
        this.id = id;
    }
   
    // This is a plain column, not @Version, so the provider neither checks nor increments it. It
    // holds whatever the XML version attribute or a caller puts there, and it may not be null.
    @Column (name="VERSION", nullable=false)
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    // This is filled from the XML attribute named id, not from the database key.
    @Column (name="INIS_ID", nullable=false)
    public String getInisId() {
        return this.inisId;
    }

    public void setInisId(String inisId) {
        this.inisId = inisId;
    }

    @Column (name="RNN", nullable=true)
    public String getRnn() {
        return this.rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }
 
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SEND_TIME", nullable = false)
    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    @Column(name = "RECEIVE_METHOD", nullable = false)
    public Integer getReceiveMethod() {
        return receiveMethod;
    }

    public void setReceiveMethod(Integer receiveMethod) {
        this.receiveMethod = receiveMethod;
    }

    @Column(name = "REPEAT_MODE", nullable = false)
    public Integer getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(Integer repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Column (name="OPER_DAY_PASS", nullable=true)
    public Date getOperDayPass() {
        return operDayPass;
    }

    public void setOperDayPass(Date operDayPass) {
        this.operDayPass = operDayPass;
    }

    @Column (name="CURRENT_DAY_PASS", nullable=true)
    public Date getCurrentDayPass() {
        return currentDayPass;
    }

    public void setCurrentDayPass(Date currentDayPass) {
        this.currentDayPass = currentDayPass;
    }

    @Column (name="OPER_DAY_RECEIVE", nullable=false)
    public Date getOperDayReceive() {
        return operDayReceive;
    }

    public void setOperDayReceive(Date operDayReceive) {
        this.operDayReceive = operDayReceive;
    }
 
    @Column (name="ACTUAL_STATUS", nullable=false)
    public Long getActualStatus() {
        return actualStatus;
    }

    public void setActualStatus(Long actualStatus) {
        this.actualStatus = actualStatus;
    }

    @Column (name="PERIOD_YEAR", nullable=true)
    public Integer getPeriodYear() {
        return this.periodYear;
    }

    public void setPeriodYear(Integer periodYear) {
        this.periodYear = periodYear;
    }

    @Column (name="PERIOD", nullable=true)
    public Integer getPeriod() {
        return this.period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    @Column (name="IIN_BIN", nullable=true)
    public String getIinBin() {
        return this.iinBin;
    }

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }
    
    @Column (name="OPERATOR_ID", nullable=true)
    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    @Column (name="OPERATOR_NAME", nullable=true)
    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
 
    // This is an eager one-to-one on DOC_ID, so loading an info also loads its document. Persist
    // and refresh cascade to the document; remove and merge do not. A new info needs its document
    // set before flush, because DOC_ID may not be null.
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @JoinColumn(name = "DOC_ID", nullable = false)
    public ChargeConfirmDocument getDocument() {
        return this.document;
    }

    public void setDocument(ChargeConfirmDocument document) {
        this.document = document;
    }
  
    // This is the inverse side: each ChargeConfirmDocumentTempItem owns the DOC_INFO_ID key
    // through its documentInfo property. Adding an item to this set alone does not link it in the
    // database; the item's documentInfo must be set too. All items load eagerly with the info.
    @OneToMany (mappedBy = "documentInfo", 
            cascade = {CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    public Set<ChargeConfirmDocumentTempItem> getChargeConfirmDocumentTempItemSet() {
        return chargeConfirmDocumentTempItemSet;
    }

    public void setChargeConfirmDocumentTempItemSet(
            Set<ChargeConfirmDocumentTempItem> chargeConfirmDocumentTempItemSet) {
        this.chargeConfirmDocumentTempItemSet = chargeConfirmDocumentTempItemSet;
    }

    public ChargeConfirmDocumentInfo() {
        super();
    } 
    
    // JiBX can use this creation hook to get a new instance; ctx is not used.
    public static ChargeConfirmDocumentInfo JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        ChargeConfirmDocumentInfo s = new ChargeConfirmDocumentInfo();
        return (ChargeConfirmDocumentInfo)s;
    }
    // Copies the current element's attributes into the scalar fields and returns this. The
    // two-argument attributeText calls are for required attributes: version, id, actual_status,
    // oper_day_receive, repeat_mode, receive_method and send_time. They throw JiBXException when
    // one is absent. The three-argument calls return null for a missing optional attribute,
    // leaving that field null. Numeric text that does not parse makes the Integer or Long
    // constructor throw NumberFormatException.
    public final ChargeConfirmDocumentInfo JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        // Pushing this as a tracked object tells the context which object is being filled. The
        // popObject call at the end balances this push.
        ctx.pushTrackedObject(this);
        java.lang.String dc_temp;
        dc_temp = ctx.attributeText(null, "version");
        version = (Integer)(dc_temp == null ? null : new Integer(dc_temp));
        // The XML id attribute lands in inisId; the key field id is left for the sequence.
        dc_temp = ctx.attributeText(null, "id");
        dc_temp = dc_temp == null ? null : dc_temp;
        
        inisId = dc_temp;
        dc_temp = ctx.attributeText(null, "taxpayer_rnn", null);
        dc_temp = dc_temp == null ? null : dc_temp;
        
        rnn = dc_temp;
        dc_temp = ctx.attributeText(null, "taxpayer_bin_iin", null);
        dc_temp = dc_temp == null ? null : dc_temp;
        
        iinBin = dc_temp;
        dc_temp = ctx.attributeText(null, "period", null);
        period = (Integer)(dc_temp == null ? null : new Integer(dc_temp));
        dc_temp = ctx.attributeText(null, "period_year", null);
        periodYear = (Integer)(dc_temp == null ? null : new Integer(dc_temp));
        
        dc_temp = ctx.attributeText(null, "actual_status");
        actualStatus = (Long)(dc_temp == null ? null : new Long(dc_temp));
        dc_temp = ctx.attributeText(null, "oper_day_receive");
        // The three day-date attributes and send_time are parsed with DateFormat.fullParse,
        // whereas the item classes parse their dates with DateFormat.parse.
        operDayReceive = (Date)(dc_temp == null ? null : DateFormat.fullParse(dc_temp));
        dc_temp = ctx.attributeText(null, "current_day_pass", null);
        currentDayPass = (Date)(dc_temp == null ? null : DateFormat.fullParse(dc_temp));
        dc_temp = ctx.attributeText(null, "oper_day_pass", null);
        operDayPass = (Date)(dc_temp == null ? null : DateFormat.fullParse(dc_temp));
        
        dc_temp = ctx.attributeText(null, "repeat_mode");
        repeatMode = (Integer)(dc_temp == null ? null : new Integer(dc_temp));
        dc_temp = ctx.attributeText(null, "receive_method");
        receiveMethod = (Integer)(dc_temp == null ? null : new Integer(dc_temp));
        
        dc_temp = ctx.attributeText(null, "operator_id", null);
        dc_temp = dc_temp == null ? null : dc_temp;
        
        operatorId = dc_temp;
        dc_temp = ctx.attributeText(null, "operator_name", null);
        dc_temp = dc_temp == null ? null : dc_temp;
        
        operatorName = dc_temp;
        dc_temp = ctx.attributeText(null, "send_time");
        sendTime = (Date)(dc_temp == null ? null : DateFormat.fullParse(dc_temp));
        ctx.popObject();
        return this;
    }
    // Reads the element content and returns this. The while(true) loop always breaks after one
    // pass, so it runs as a single step. If the next element is charge_doc_info_temp, the item set
    // is filled through JiBX_MungeAdapter. An existing set is reused, or a new one is made when
    // the field is null. Otherwise the field is set to null, dropping any items held before the
    // call.
    public final ChargeConfirmDocumentInfo JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this);
        while (true)
        {
            if (!((IUnmarshallingContext)ctx).isAt(null, "charge_doc_info_temp")) {
                chargeConfirmDocumentTempItemSet = null;
            } else {
                Set<ChargeConfirmDocumentTempItem> s_temp = (Set<ChargeConfirmDocumentTempItem>) chargeConfirmDocumentTempItemSet;
                if (s_temp == null)
                {
                    s_temp = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
                }
                chargeConfirmDocumentTempItemSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_82(s_temp, ctx);
            }
            break;
        }
        ctx.popObject();
        return this;
    }
}
