/*
 * Defines the conversion-list states as fixed instances of a class-based enum built on
 * AbstractEnum; each instance carries a name, an integer position and a display label. values and
 * valueOf pass this class to AbstractEnum's lookups. ConversionList maps the state to an integer
 * column, and XML binding goes through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer.conversion;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "conversionListStateEnumType",
namespace = "http://repo-b.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "conversionListStateEnum")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public class ConversionListStateEnum extends AbstractEnum {
    /**
     * fields
     */
    private static final long serialVersionUID = 46454870L;
    /**
     * Fully qualified class name, the same string ConversionList passes as enumClass in its state
     * mapping.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.conversion.ConversionListStateEnum";
    private int position;
    private String colName;

    /**
     * Leaves position at 0 and colName null.
     */
    protected ConversionListStateEnum(String name) {
        super(name);
    }

    protected ConversionListStateEnum(String name, int pos, String colName) {
        super(name);
        this.position = pos;
        this.colName = colName;
    }

    /**
     * Positions run from 0 to 2 in declaration order.
     */
    public static final ConversionListStateEnum DRAFT = new ConversionListStateEnum("DRAFT", 0, "Черновик");
    public static final ConversionListStateEnum ACTIVE = new ConversionListStateEnum("ACTIVE", 1, "Активный");
    public static final ConversionListStateEnum DELETED = new ConversionListStateEnum("DELETED", 2, "Удаленный");

    public static ConversionListStateEnum[] values() {
        return values(ConversionListStateEnum.class);
    }

    public static ConversionListStateEnum valueOf(String name) {
        return valueOf(ConversionListStateEnum.class, name);
    }

    /**
     * Returns the display label colName, not the name passed to super, so ACTIVE yields its label
     * rather than "ACTIVE".
     */
    public String getName() {
        return colName;
    }

    public int getPosition() {
        return position;
    }
}
