/*
 * Defines a closed set of VAT payer document kinds as constants of a class-based enumeration. Each
 * constant pairs its own name with a field key read from VatFieldEnum when the class is
 * initialised. Callers get the set through values(), look a constant up by name with valueOf(),
 * and read the paired key with getFnoFieldName(). JAXB annotations let instances appear in XML,
 * with conversion handled by the shared adapter.
 */
package com.epam.sono.business.entity.registration.vat.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Access type FIELD makes JAXB bind fields directly rather than through getters, and the adapter
 * named below converts this type wherever it is marshalled or unmarshalled.
 */
@XmlType(name = "vatPayerDocTypeEnumType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/registration/vat/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatPayerDocTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class VatPayerDocTypeEnum extends AbstractEnum {

    /**
     * Fixed so that instances already serialized can still be deserialized; changing it makes Java
     * reject those streams.
     */
    private static final long serialVersionUID = -4744588019196405774L;

    /**
     * A literal copy of the fully qualified class name, not derived from the class, so it must be
     * edited by hand if the class is moved or renamed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum";

    /**
     * Each constant repeats its field name as the first argument, while the second is read from
     * VatFieldEnum during class initialisation. The request kinds take keys starting with
     * KEY_VAT_REQ_REASON_, and the decision kinds that follow take KEY_VAT_DISMS_REASON_ keys.
     */
    public static final VatPayerDocTypeEnum REQUEST_REG = new VatPayerDocTypeEnum("REQUEST_REG", VatFieldEnum.KEY_VAT_REQ_REASON_REG.getValue());
    public static final VatPayerDocTypeEnum REQUEST_REPLACE = new VatPayerDocTypeEnum("REQUEST_REPLACE", VatFieldEnum.KEY_VAT_REQ_REASON_CERT_REPL.getValue());
    public static final VatPayerDocTypeEnum REQUEST_CANCEL = new VatPayerDocTypeEnum("REQUEST_CANCEL", VatFieldEnum.KEY_VAT_REQ_REASON_DISMS.getValue());
    public static final VatPayerDocTypeEnum DECISION_NOT_FILL_REPORT = new VatPayerDocTypeEnum("DECISION_NOT_FILL_REPORT", VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_TAX_DOC.getValue());
    public static final VatPayerDocTypeEnum DECISION_TERMINATION_OF_ACTIVITY = new VatPayerDocTypeEnum("DECISION_TERMINATION_OF_ACTIVITY", VatFieldEnum.KEY_VAT_DISMS_REASON_TERM_ACTIVITY.getValue());
    public static final VatPayerDocTypeEnum DECISION_LACK_EXCEEDING = new VatPayerDocTypeEnum("DECISION_LACK_EXCEEDING", VatFieldEnum.KEY_VAT_DISMS_REASON_LACK_EXCEEDING.getValue());
    public static final VatPayerDocTypeEnum DECISION_NOT_ON_PLACE = new VatPayerDocTypeEnum("DECISION_NOT_ON_PLACE", VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_PLACE.getValue());
    public static final VatPayerDocTypeEnum DECISION_FAKE_FIRM = new VatPayerDocTypeEnum("DECISION_FAKE_FIRM", VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER.getValue());
    public static final VatPayerDocTypeEnum DECISION_INVALID_REGISTRATION = new VatPayerDocTypeEnum("DECISION_INVALID_REGISTRATION", VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION.getValue());
    public static final VatPayerDocTypeEnum DECISION_INACTIVE_REREGISTRATION = new VatPayerDocTypeEnum("DECISION_INACTIVE_REREGISTRATION", VatFieldEnum.KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD.getValue());

    public static final VatPayerDocTypeEnum DECISION_HEAD_IS_INCOMPETENT_OR_MISSING = new VatPayerDocTypeEnum("DECISION_HEAD_IS_INCOMPETENT_OR_MISSING", VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_INCOMPETENT_OR_MISSING.getValue());
    public static final VatPayerDocTypeEnum DECISION_HEAD_IS_DEAD_MORE_THAN_6_MONTHS = new VatPayerDocTypeEnum("DECISION_HEAD_IS_DEAD_MORE_THAN_6_MONTHS", VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_DEAD_MORE_THAN_6_MONTHS.getValue());
    public static final VatPayerDocTypeEnum DECISION_HEAD_CONVICTED_ON_ARTS_192_216_217_222 = new VatPayerDocTypeEnum("DECISION_HEAD_CONVICTED_ON_ARTS_192_216_217_222", VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_192_216_217_222.getValue());
    public static final VatPayerDocTypeEnum DECISION_HEAD_CONVICTED_ON_ARTS_216_238_240_245 = new VatPayerDocTypeEnum("DECISION_HEAD_CONVICTED_ON_ARTS_216_238_240_245", VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_216_238_240_245.getValue());
    public static final VatPayerDocTypeEnum DECISION_HEAD_IS_WANTED = new VatPayerDocTypeEnum("DECISION_HEAD_IS_WANTED", VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_WANTED.getValue());
    public static final VatPayerDocTypeEnum DECISION_HEAD_IS_FOREIGNER_OR_HOMELESS = new VatPayerDocTypeEnum("DECISION_HEAD_IS_FOREIGNER_OR_HOMELESS", VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_FOREIGNER_OR_HOMELESS.getValue());
    /**
     * This constant and the next use different keys, KEY_VAT_DISMS_REASON_INACTIVE and
     * KEY_VAT_DISMS_REASON_HEAD_INACTIVE, so constant names do not mirror key names one to one.
     */
    public static final VatPayerDocTypeEnum DECISION_HEAD_IS_INACTIVE = new VatPayerDocTypeEnum("DECISION_HEAD_IS_INACTIVE", VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE.getValue());
    public static final VatPayerDocTypeEnum DECISION_HEAD_IS_HEAD_INACTIVE = new VatPayerDocTypeEnum("DECISION_HEAD_IS_HEAD_INACTIVE", VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_INACTIVE.getValue());
    public static final VatPayerDocTypeEnum DECISION_INACTIVE_ON_ARTS_579 = new VatPayerDocTypeEnum("DECISION_INACTIVE_ON_ARTS_579", VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579.getValue());

    /**
     * Set only by the constructor and never reassigned in this class, so each constant keeps the
     * key it was created with.
     */
    private String fnoFieldName;

    /**
     * Private, so no code outside this class can create further kinds.
     */
    private VatPayerDocTypeEnum(String name, String fnoFieldName) {
        super(name);
        this.fnoFieldName = fnoFieldName;
    }

    public static VatPayerDocTypeEnum[] values() {
        return values(VatPayerDocTypeEnum.class);
    }

    /**
     * Turns the IllegalArgumentException that the inherited lookup may throw for an unknown name
     * into a null result. Callers must therefore check for null rather than catch;
     * VatRepaymentFormType.valueOf does not do this.
     */
    public static VatPayerDocTypeEnum valueOf(String name) {
        VatPayerDocTypeEnum res;
        try {
            res = valueOf(VatPayerDocTypeEnum.class, name);
        } catch (IllegalArgumentException e) {
            res = null;
        }
        return res;
    }


    /**
     * Returns the VatFieldEnum value captured at construction, for example the value of
     * KEY_VAT_REQ_REASON_REG for REQUEST_REG.
     */
    public String getFnoFieldName() {
        return fnoFieldName;
    }
}
