/*
 * Abstract base for state-machine transitions, all kept in the single table FSM_TRANSITIONS. An
 * integer TRANSITION_TYPE column tells the subclasses apart. Each row links a starting state, a
 * resulting state, a required message type and an optional action. The state getters are abstract
 * and transient here, so the base maps no state columns; each subclass overrides them with its own
 * many-to-one mapping, while the fields and setters are shared.
 */
package com.epam.sono.business.entity.state;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Описание переходов между состояниями документа (потока)
 *
 */
@Entity
@Table(name = "FSM_TRANSITIONS")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TRANSITION_TYPE", discriminatorType = DiscriminatorType.INTEGER)
public abstract class Transition<EntityState, EntityType> implements Identifiable {
    private static final long serialVersionUID = 8854451864890007166L;

    private Long id;
    /**
     * Typed by the subclass's status entity. Protected so that the overriding getters can return
     * them.
     */
    protected EntityState currentState;
    protected EntityState newState;
    protected FSMMessageType message;
    private TransitionAction action;

    /**
     * Ids come from the sequence SEQ$TRANSITION. With allocationSize 1, each new row takes one
     * value straight from the sequence instead of from a block handed out in advance.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TRANSITION_ID_GEN", sequenceName = "SEQ$TRANSITION", allocationSize = 1)
    @GeneratedValue(generator = "TRANSITION_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return исходное состояние перехода
     */
    @Transient
    public abstract EntityState getCurrentState();

    /**
     * @return новое состояние после перехода
     */
    @Transient
    public abstract EntityState getNewState();

    /**
     * Writes to the protected field that the subclass getter returns, so the subclass mapping sees
     * the value.
     */
    public void setCurrentState(EntityState currentState) {
        this.currentState = currentState;
    }

    public void setNewState(EntityState newState) {
        this.newState = newState;
    }

    /**
     * @return тип сообщения из набора {@link FSMMessageType}
     */
    @ManyToOne(cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "MESSAGE_TYPE_ID", referencedColumnName = "ID", nullable = false)
    @Fetch(FetchMode.JOIN)
    public FSMMessageType getMessage() {
        // Required, since MESSAGE_TYPE_ID is not null. The REFRESH cascade re-reads the message
        // type when the transition is refreshed. Persisting a transition does not persist its
        // message type.
        return message;
    }

    public void setMessage(FSMMessageType message) {
        this.message = message;
    }

    /**
     * @return действие из набора {@link TransitionAction}
     */
    @ManyToOne(cascade = CascadeType.REFRESH, optional = true)
    @JoinColumn(name = "ACTION_ID", referencedColumnName = "ID", nullable = true)
    @Fetch(FetchMode.JOIN)
    public TransitionAction getAction() {
        // May be null, which leaves ACTION_ID empty. Like the message type, it cascades only on
        // REFRESH.
        return action;
    }

    public void setAction(TransitionAction action) {
        this.action = action;
    }
}
