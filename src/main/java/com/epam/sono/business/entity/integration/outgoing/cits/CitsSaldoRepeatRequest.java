/*
 * A persisted record that points at one saldo request through CITS_SALDO_REQUEST_ID and keeps an
 * attempt count in ATTEMPT_NUMBER. The mapping annotations sit on the getters, so Hibernate reads
 * and writes the state through the getter and setter pairs. The class holds no logic beyond
 * storing these three values.
 */
package com.epam.sono.business.entity.integration.outgoing.cits;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "CITS_SALDO_REPEAT_REQUEST")
public class CitsSaldoRepeatRequest implements Identifiable {

    private Long id;
    private CitsSaldoRequest citsSaldoRequest;
    /**
     * Starts at 0 so a new instance already satisfies the non-null ATTEMPT_NUMBER column. Nothing
     * here increments it; callers set it, and setting null fails when the row is flushed.
     */
    private Integer attemptNumber = 0;

    /**
     * With allocationSize 1, each insert takes exactly one value from
     * SEQ$CITS_SALDO_REPEAT_REQUEST, with no block of ids kept in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "CITS_SALDO_REPEAT_REQUEST_GEN",
            sequenceName = "SEQ$CITS_SALDO_REPEAT_REQUEST",
            allocationSize = 1
    )
    @GeneratedValue(
            generator = "CITS_SALDO_REPEAT_REQUEST_GEN",
    strategy = GenerationType.SEQUENCE
    )
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @OneToOne
    @JoinColumn(name = "CITS_SALDO_REQUEST_ID")
    public CitsSaldoRequest getCitsSaldoRequest() {
        return citsSaldoRequest;
    }

    public void setCitsSaldoRequest(CitsSaldoRequest citsSaldoRequest) {
        this.citsSaldoRequest = citsSaldoRequest;
    }

    @Column(name = "ATTEMPT_NUMBER", nullable = false)
    public Integer getAttemptNumber() {
        return attemptNumber;
    }

    public void setAttemptNumber(Integer attemptNumber) {
        this.attemptNumber = attemptNumber;
    }
}
