/*
 * Represents one person in an error register, identified by rnn and iin_bin, together with that
 * person's data rows. It is stored in REQ_INIS_OUT_ERRAINFO_PERSON with a REGISTER_ID link to
 * InisOutErrorAinfoRegister. As an IinBinHolder it exposes both identifiers as a single entry and
 * accepts updates back into them. The JiBX methods write rnn and iin_bin as attributes and pass
 * dataSet to JiBX_MungeAdapter for the child elements.
 */
package com.epam.sono.business.entity.integration.outgoing.errorainfo;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Ошибка при передачи доп. информации/ Сведения о ошибке при сохранении дополнительной информации
 */
@Entity
@Table(name = "REQ_INIS_OUT_ERRAINFO_PERSON")
public class InisOutErrorAinfoPerson implements Serializable, IinBinHolder {

    private static final long serialVersionUID = 8313686864558243781L;

    private Long id;

    private InisOutErrorAinfoRegister register;

    /**
     * Inverse side of InisOutErrorAinfoData.person. Adding a row here does not set its PERSON_ID
     * by itself, so each row also needs setPerson with this person.
     */
    private Set<InisOutErrorAinfoData> dataSet;

    // РНН физического лица
    private String rnn;

    // иин физического лица
    private String iin_bin;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_OUT_ERRAINFO_PER_GEN", sequenceName = "SEQ$REQ_INIS_OUT_ERRAINFO_PER", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_OUT_ERRAINFO_PER_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Регистры ошибок при передаче физическим и юридичеким лицам дополнительной информации
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public InisOutErrorAinfoRegister getRegister() {
        return register;
    }

    /**
     * REGISTER_ID is NOT NULL and PERSIST cascades, so set the register before persisting. A
     * register that is not yet saved is persisted together with the person.
     */
    public void setRegister(InisOutErrorAinfoRegister register) {
        this.register = register;
    }

    /**
     * Раздел доп. информации по ФЛ для сохранения/изменения
     */
    @OneToMany(mappedBy = "person", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<InisOutErrorAinfoData> getDataSet() {
        return dataSet;
    }
    public void setDataSet(Set<InisOutErrorAinfoData> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * rnn is NOT NULL in the table, but the marshaller still checks it for null before writing it.
     */
    @Column(name = "RNN", nullable = false)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Transient
    public String getIin_bin() {
        return iin_bin;
    }

    public void setIin_bin(String iin_bin) {
        this.iin_bin = iin_bin;
    }

    @Override
    public String toString() {
        // register is not printed, because the register's toString prints personSet, and printing
        // it here would loop between the two.
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString())
                .append("{")
                .append("\nid=").append(id)
                .append("\ndataSet=").append(StringUtil.toStringTab(dataSet))
                .append("\nrnn=").append(rnn)
                .append("\niin_bin=").append(iin_bin)
                .append("\n}");
        return sb.toString();
    }

    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        List<IinBinData> lst = new ArrayList<>();
        // Builds a single entry named "iin" that carries the current rnn and iin_bin, with
        // isIngoingMessage set to false.
        IinBinData data = new IinBinData("iin", rnn, iin_bin);
        data.isIngoingMessage=false;
        lst.add(data);
        return lst;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
        // Only entries named "iin" are applied, and each field changes only when its update flag
        // is set. With several such entries the last one wins, an empty list changes nothing, and
        // a null list throws NullPointerException.
        for (IinBinData value : data) {
            if ("iin".equals(value.name)) {
                if (value.updateRnn)  setRnn(value.rnn);
                if (value.updateIin)  setIin_bin(value.iin);
            }
        }
    }

    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Returns null rather than a collection, because the person offers no nested holders. Its
        // data rows carry no identifiers of their own.
        return null;
    }

    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // rnn and iin_bin are each written only when they are not null, in that order.
        MarshallingContext context = ctx;
        if (rnn != null) {
            context = context.attribute(0, "rnn", rnn);
        }
        if (iin_bin != null) {
            context.attribute(0, "iin_bin", iin_bin);
        }
        ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The child elements for the data rows are produced by JiBX_MungeAdapter from dataSet,
        // inside the push/pop pair so this person is the current object.
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_29(dataSet, ctx);
        ctx.popObject();
    }

}
