/*
 * Persists one person row of an error register, keyed by RNN, together with the error data rows
 * that point back to it, and fills itself from XML through JiBX. Reading goes in three steps: the
 * static factory creates the object, the attribute reader takes rnn and iin_bin, then the content
 * reader collects the ainfodata element into dataSet. As an IinBinHolder it exposes its RNN and
 * the transient IIN/BIN as one entry named "iin" and takes updated values back through
 * updateIinBinData. It reports no inner holders.
 */
package com.epam.sono.business.entity.integration.ingoing.errorainfo;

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

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Физическое лицо в сообщении АИС ИНИС об ошибочных данных
 */
@Entity
@Table(name = "REQ_INIS_IN_ERRAINFO_PERSON")
public class InisInErrorAinfoPerson implements Serializable, IinBinHolder {

    /**
     * Предопределённый serialVersionUID
     */
    private static final long serialVersionUID = -866582535098798848L;

    /* Синтетический ключ */
    private Long id;

    /* Реестр */
    private InisInErrorAinfoRegister register;

    /* Информация об ошибочных данных */
    private Set<InisInErrorAinfoData> dataSet;

    /* РНН плательщика - физического лица */
    private String rnn;

    /* Вспомогательное поле для хранения ИИН/БИН */
    private String iin_bin;

    /**
     * Возвращает идентификатор
     * @return идентификатор
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_ERRAINFO_PER_GEN", sequenceName = "SEQ$REQ_INIS_IN_ERRAINFO_PER", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_ERRAINFO_PER_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * Устанавливает идентификатор
     * @param id идентификатор
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Возвращает реестр
     * @return реестр
     */
    @ManyToOne(
        cascade = CascadeType.PERSIST,
        fetch = FetchType.EAGER
    )
    @JoinColumn(
        name = "REGISTER_ID",
        referencedColumnName = "ID",
        nullable = false
    )
    public InisInErrorAinfoRegister getRegister() {
        return register;
    }

    /**
     * Устанавливает реестр
     * @param register реестр
     */
    public void setRegister(InisInErrorAinfoRegister register) {
        this.register = register;
    }

    /**
     * Возвращает информацию об ошибочных данных
     * @return информация об ошибочных данных
     */
    @OneToMany(
        mappedBy = "person",
        cascade = CascadeType.PERSIST,
        fetch = FetchType.EAGER
    )
    public Set<InisInErrorAinfoData> getDataSet() {
        // The data rows own the link through their person property, so a row added to this set is
        // stored against this person only if its own person is set as well. Persisting the person
        // cascades to any new rows in the set.
        return dataSet;
    }

    /**
     * Устанавливает информацию об ошибочных данных
     * @param dataSet информация об ошибочных данных
     */
    public void setDataSet(Set<InisInErrorAinfoData> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Возвращает РНН плательщика - физического лица
     * @return РНН плательщика - физического лица
     */
    @Column(
        name = "RNN",
        nullable = false
    )
    public String getRnn() {
        return rnn;
    }

    /**
     * Устанавливает РНН плательщика - физического лица
     * @param rnn РНН плательщика - физического лица
     */
    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * Возвращает вспомогательное поле для хранения ИИН/БИН
     * @return вспомогательное поле для хранения ИИН/БИН
     */
    @Transient
    public String getIin_bin() {
        // Not mapped to any column. The value read from the iin_bin attribute or set by
        // updateIinBinData lives only in memory and is null after the entity is loaded from the
        // database.
        return iin_bin;
    }

    /**
     * Устанавливает вспомогательное поле для хранения ИИН/БИН
     * @param iin_bin вспомогательное поле для хранения ИИН/БИН
     */
    public void setIin_bin(String iin_bin) {
        this.iin_bin = iin_bin;
    }

    /**
     * Строковое представление в виде элементов, разделённых переводом строки
     * @return строковое представление в виде элементов, разделённых переводом строки
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer()
            .append("\n").append(super.toString()).append("{")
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
        // Always a one-element list. The name "iin" is the key that updateIinBinData later matches
        // on, and the entry pairs the stored RNN with the current transient IIN/BIN.
        List<IinBinData> lst = new ArrayList<IinBinData>();

        IinBinData val = new IinBinData("iin", rnn, iin_bin);
        lst.add(val);

        return lst;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
        // The list must not be null, or the for-each throws. Entries with any other name are
        // ignored. If several entries are named "iin", each one is applied in turn, so the values
        // flagged in the last one win.
        for (IinBinData val : data)
            if ("iin".equals(val.name)) {
                // The flags choose which fields change. For example, updateRnn false and updateIin
                // true keeps rnn and sets only iin_bin.
                if (val.updateRnn)
                    setRnn(val.rnn);
                if (val.updateIin)
                    setIin_bin(val.iin);
            }
    }

    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Null here means this holder has no nested holders. Its own identifiers come only from
        // getIinBinData.
        return null;
    }

    public static InisInErrorAinfoPerson JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisInErrorAinfoPerson();
    }

    /**
     * Both attributes are optional. The null default makes a missing attribute store null rather
     * than fail.
     */
    public final InisInErrorAinfoPerson JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // The object stays on the context stack until popObject below, so the push and pop must
        // stay paired.
        ctx.pushTrackedObject(this);
        java.lang.String attr;
        attr = ctx.attributeText((java.lang.String)null, "rnn", null);
        rnn = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "iin_bin", null);
        iin_bin = (java.lang.String)attr;
        ctx.popObject();
        return this;
    }

    public final InisInErrorAinfoPerson JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        java.util.Set objx0;
        boolean[] cpx;
        cpx = new boolean[1];
        // Loops while the next element is ainfodata. The first pass reads the collection. If
        // another ainfodata element is still next afterwards, the second pass raises a
        // duplicate-element error.
        while (((IUnmarshallingContext)ctx).isAt((java.lang.String)null, "ainfodata")) {
            if (cpx[0])
                ctx.throwNameException("Duplicate element ", (java.lang.String)null, "(unknown name, position 0 in binding structure)");
            cpx[0] = true;
            // An existing dataSet is reused, so unmarshalling into an instance that already has
            // rows adds to them. Otherwise the adapter creates a new set.
            objx0 = (java.util.Set)(java.util.Set)
                dataSet == null ? JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(
                    ctx
                ) : (java.util.Set)
                dataSet;
            objx0 = (java.util.Set)JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_94(
                objx0,
                ctx
            );
            dataSet = (java.util.Set)objx0;
        }
        // Having no ainfodata element at all is an error, so a person without error data cannot be
        // read.
        if (!cpx[0])
            ctx.throwNameException("Missing required element ", (java.lang.String)null, "(unknown name, position 0 in binding structure)");
        ctx.popObject();
        return this;
    }

}
