/*
 * Maps one error entry to the DEBT_RESPONSE_ERROR table, holding an optional numeric code and text
 * description and pointing to the SuspensionDebtConfirmRegister it belongs to through
 * ID_DEBT_RESPONSE. Instances can also be filled from XML with JiBX: the static factory returns an
 * empty object, and the unmarshal method then reads the code and description child elements into
 * it.
 */
package com.epam.sono.business.entity.integration.ingoing;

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
@Table(name = "DEBT_RESPONSE_ERROR")
public class SystemINISErrorDebt {
    private Long id;
    private Integer code;
    private String description;
    private SuspensionDebtConfirmRegister register;

    /**
     * The key comes from sequence SEQ$DEBT_RESPONSE_ERROR, and allocationSize 1 makes each insert
     * take exactly one sequence value.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DEBT_RESPONSE_ERROR_GEN", sequenceName = "SEQ$DEBT_RESPONSE_ERROR", allocationSize = 1)
    @GeneratedValue(generator = "DEBT_RESPONSE_ERROR_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CODE", nullable = true)
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Column(name = "DESCRIPTION", nullable = true)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Many errors share one register. Persisting a new error also persists an unsaved register,
     * and the register is loaded together with the error. The join column is not nullable, but
     * unmarshalling never sets the register, so the caller must set it before saving.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @JoinColumn(name = "ID_DEBT_RESPONSE", referencedColumnName = "ID", nullable = false)
    public SuspensionDebtConfirmRegister getRegister() {
        return register;
    }

    public void setRegister(SuspensionDebtConfirmRegister register) {
        this.register = register;
    }

    /**
     * Ignores the context and returns an empty instance for JiBX unmarshalling to fill.
     */
    public static SystemINISErrorDebt JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new SystemINISErrorDebt();
    }

    /**
     * Reads the code and the description of one Error element.
     */
    public final SystemINISErrorDebt JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Makes this object current on the context stack while its children are read; the
        // popObject call below must balance it.
        ctx.pushObject(this);
        String text = ctx.parseElementText(null, "code", null);
        // The default passed is null, so a missing code element leaves code null. Text such as
        // "42" becomes 42, and non-numeric text makes Integer.valueOf throw NumberFormatException.
        code = text == null ? null : Integer.valueOf(text);
        description = ctx.parseElementText(null, "description", null);
        ctx.popObject();
        return this;
    }
}
