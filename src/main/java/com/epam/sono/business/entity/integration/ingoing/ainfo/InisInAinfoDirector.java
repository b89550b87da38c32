/*
 * Maps a director record to the REQ_INIS_IN_AINFO_DIRECTOR table, storing rnn and iin_bin
 * identifiers and a required link to an InisInAinfoPerson. The JiBX unmarshal method fills these
 * values from XML in a fixed order: rnn, then iin_bin, then an optional person element. The person
 * is built in two passes, first its attributes from the start tag and then its content.
 */
package com.epam.sono.business.entity.integration.ingoing.ainfo;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_INIS_IN_AINFO_DIRECTOR")
public class InisInAinfoDirector implements Serializable {
    private static final long serialVersionUID = 5198417918635411119L;
    private Long id;
    private String rnn;
    private String iinBin;
    private InisInAinfoPerson person;

    public InisInAinfoDirector() {
    }

    /**
     * Ids come from SEQ$REQ_INIS_IN_AINFO_DIRECTOR one value at a time, because allocationSize is
     * 1.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_AINFO_DIRECTOR_GEN", sequenceName = "SEQ$REQ_INIS_IN_AINFO_DIRECTOR", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_AINFO_DIRECTOR_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "RNN")
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String value) {
        this.rnn = value;
    }

    @Column(name = "IIN_BIN")
    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String value) {
        this.iinBin = value;
    }

    /**
     * The person link is required by the column mapping even though the XML treats it as optional.
     * Saving a director cascades the save to a new person, and the person is loaded lazily, on
     * first access rather than with the director.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
    @JoinColumn(name = "PERSON_ID", referencedColumnName = "ID", nullable = false)
    public InisInAinfoPerson getPerson() {
        return person;
    }

    public void setPerson(InisInAinfoPerson person) {
        this.person = person;
    }

    @Override
    public String toString() {
        // Leaves out person, so printing a director does not touch the lazily loaded association.
        return "InisInAinfoDirector{" +
                "id=" + id +
                ", rnn='" + rnn + '\'' +
                ", iinBin='" + iinBin + '\'' +
                '}';
    }

    /**
     * Returns an empty director for JiBX to fill; the context is unused.
     */
    public static InisInAinfoDirector JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisInAinfoDirector();
    }

    /**
     * Reads the optional rnn and iin_bin elements and then the optional person element.
     */
    public final InisInAinfoDirector JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Each parse call reads from the current position, so the elements must appear in the
        // order read here.
        ctx.pushObject(this);
        rnn = ctx.parseElementText(null, "rnn", null);
        iinBin = ctx.parseElementText(null, "iin_bin", null);
        // The person element is optional; when it is absent, person keeps its current value, which
        // is null on a new instance.
        if (ctx.isAt(null, "person")) {
            ctx.parseToStartTag(null, "person");
            // Attributes can only be read while the start tag is current, so they are read before
            // moving into the element's content.
            person = InisInAinfoPerson.JiBX_input_binding_newinstance_1_0(ctx).JiBX_input_binding_unmarshalAttr_1_0(ctx);
            ctx.parsePastStartTag(null, "person");
            // Reads person's child elements, and parsePastCurrentEndTag then consumes the closing
            // tag.
            person = person.JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag(null, "person");
        }
        ctx.popObject();
        return this;
    }
}
