/*
 * Holds one person within an outgoing ainfo register, stored in REQ_INIS_OUT_AINFO_PERSON, linked
 * to its register through REGISTER_ID and owning a set of InisOutAinfoData records. As an
 * IinBinHolder it exposes rnn and iin_bin as a single IinBinData entry named "iin" and takes
 * updates back under the same name. The iin_bin value is not stored in the table. It lives only on
 * the object and appears in toString and in the marshalled XML. Marshalling writes the two
 * identifiers as attributes and the data records as child elements.
 */
package com.epam.sono.business.entity.integration.outgoing.ainfo;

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

@Entity
@Table(name = "REQ_INIS_OUT_AINFO_PERSON")
public class InisOutAinfoPerson implements Serializable, IinBinHolder {
    private static final long serialVersionUID = 5679435453498259973L;

    private Long id;
    private InisOutAinfoRegister register;
    /**
     * Inverse side of InisOutAinfoData.person, so adding a record here does not link it in the
     * database unless the record's own person is set too.
     */
    private Set<InisOutAinfoData> dataSet;

    private String rnn;
    private String iin_bin;
    
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_OUT_AINFO_PER_GEN", sequenceName = "SEQ$REQ_INIS_OUT_AINFO_PER", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_OUT_AINFO_PER_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * REGISTER_ID is required, and cascade PERSIST saves a new register along with the person. The
     * link is eager, so loading a person also loads its register.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public InisOutAinfoRegister getRegister() {
        return register;
    }

    public void setRegister(InisOutAinfoRegister register) {
        this.register = register;
    }

    /**
     * Eager loading, so each loaded person brings all its data records along.
     */
    @OneToMany(mappedBy = "person", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<InisOutAinfoData> getDataSet() {
        return dataSet;
    }

    public void setDataSet(Set<InisOutAinfoData> dataSet) {
        this.dataSet = dataSet;
    }

    @Column(name = "RNN", nullable = false)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }
    
    @Transient
    public String getInnBin() {
        return iin_bin;
    }

    public void setInnBin(String innBin) {
    	this.iin_bin = innBin;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
      // The register is left out because the register's toString prints its persons, so including
      // it would recurse.
      final StringBuffer sb = new StringBuffer()
              .append("\n").append(super.toString()).append("{")
              .append("\nid=").append(id)
              .append("\ndataSet=").append(StringUtil.toStringTab(dataSet))
              .append("\nrnn=").append(rnn)
              .append("\niin_bin=").append(iin_bin)
              .append("\n}");
        return sb.toString();
    }

    @Override
    @Transient
    public List<IinBinData> getIinBinData() {
        List<IinBinData> lst = new ArrayList<IinBinData>();
        IinBinData data = new IinBinData("iin", rnn, iin_bin);
        data.isIngoingMessage = false;
        lst.add(data);
        return lst;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
        // Only entries named "iin" are applied, and each flag decides separately whether rnn or
        // iin_bin is replaced. If several "iin" entries come in, they are applied in list order,
        // so the last one with a flag set wins.
        for (IinBinData value : data) {
            if ("iin".equals(value.name)) {
                if (value.updateRnn) {
                    setRnn(value.rnn);
                }
                if (value.updateIin) {
                    setInnBin(value.iin);
                }
            }
        }
    }

	@Override
	@Transient
	public Collection<? extends IinBinHolder> getInnerHolders() {
		// Returns null rather than an empty collection, so any caller walking holders must check
		// for null before iterating.
		return null;
	}

    /**
     * Writes the person identifiers as XML attributes when they are set.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        // Both attributes are optional: a null rnn or iin_bin is simply not written.
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        if (rnn != null) {
            context = context.attribute(0, "rnn", rnn);
        }
        if (iin_bin != null) {
            context.attribute(0, "iin_bin", iin_bin);
        }
        ctx.popObject();
    }

    /**
     * Writes the data records as child elements.
     */
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The data set is handed as it is to JiBX_MungeAdapter, which writes its records inside
        // this person's element.
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_27(dataSet, ctx);
        ctx.popObject();
    }
}
