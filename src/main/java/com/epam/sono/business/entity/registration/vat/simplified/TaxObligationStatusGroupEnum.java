/*
 * Defines a closed set of five reason groups built on AbstractEnum rather than a Java enum. Each
 * group is a shared constant with a name and a numeric group id from 0 to 4, and
 * AbstractEnumAdapter converts it for XML. values and valueOf pass this class to AbstractEnum's
 * static helpers, so the results are typed to this class.
 */
package com.epam.sono.business.entity.registration.vat.simplified;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "taxObligationStatusGroupEnumType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/registration/vat/simplified")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationStatusGroupEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class TaxObligationStatusGroupEnum extends AbstractEnum {
    // <editor-fold defaultstate="collapsed" desc="statics">
    private static final long serialVersionUID = -3037255622434258458L;
    // <editor-fold defaultstate="collapsed" desc="entity constants">
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum";
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="entity variants">
    public static final TaxObligationStatusGroupEnum REJECTED = new TaxObligationStatusGroupEnum("REJECTED", 0);
    /**
     * Each constant passes its own name and a distinct id. REJECTED, declared above, takes 0, and
     * the ids rise by one up to ERROR at 4.
     */
    public static final TaxObligationStatusGroupEnum ACCEPTED = new TaxObligationStatusGroupEnum("ACCEPTED", 1);
    public static final TaxObligationStatusGroupEnum MISSED = new TaxObligationStatusGroupEnum("MISSED", 2);
    public static final TaxObligationStatusGroupEnum EXPIRED = new TaxObligationStatusGroupEnum("EXPIRED", 3);
    public static final TaxObligationStatusGroupEnum ERROR = new TaxObligationStatusGroupEnum("ERROR", 4);
    // </editor-fold>
    // </editor-fold>

    private Long groupId;

    /**
     * groupId must not be null, since longValue is called on it; the Integer is widened so that
     * getGroupId returns a Long.
     */
    private TaxObligationStatusGroupEnum(String name, Integer groupId) {
        super(name);
        this.groupId = groupId.longValue();
    }

    public Long getGroupId() {
        return groupId;
    }

    /**
     * Passes this class to AbstractEnum so the returned array is typed as
     * TaxObligationStatusGroupEnum; valueOf below does the same for a lookup by name.
     */
    public static TaxObligationStatusGroupEnum[] values() {
        return values(TaxObligationStatusGroupEnum.class);
    }

    public static TaxObligationStatusGroupEnum valueOf(String name) {
        return valueOf(TaxObligationStatusGroupEnum.class, name);
    }
}
