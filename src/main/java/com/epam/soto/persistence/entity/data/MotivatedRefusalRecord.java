package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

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

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;

/**
 * One ground of a motivated refusal.
 */
@Entity
@Table(name = "SOTO#DATA.MOTIVATED_REFUSAL_RECORD")
public class MotivatedRefusalRecord implements Serializable {

    private static final long serialVersionUID = 2230456518749302817L;

    private Long id;
    private MotivatedRefusalType refusalType;
    private MotivatedRefusal refusal;

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "MOTIVATED_REFUSAL_REC_SEQ", sequenceName = "SOTO#DATA.SQ$MOTIVATED_REFUSAL_REC")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MOTIVATED_REFUSAL_REC_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "REFUSAL_TYPE")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
        @Parameter(name = "enumClass", value = "com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType"),
        @Parameter(name = "mappingType", value = "string") })
    public MotivatedRefusalType getRefusalType() {
        return refusalType;
    }

    public void setRefusalType(MotivatedRefusalType refusalType) {
        this.refusalType = refusalType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REFUSAL_ID")
    public MotivatedRefusal getRefusal() {
        return refusal;
    }

    public void setRefusal(MotivatedRefusal refusal) {
        this.refusal = refusal;
    }
}
