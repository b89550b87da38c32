/*
 * Class-based enum of the three own goods list states, built on AbstractEnum. Each constant
 * carries a name, a position and a text that getName returns. values and valueOf delegate to
 * AbstractEnum's class-keyed lookups. XML binding goes through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer.owngoodslist;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "ownGoodsListStateEnumType",
        namespace = "http://repo-two.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ownGoodsListStateEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class OwnGoodsListStateEnum extends AbstractEnum {
    private static final long serialVersionUID = 45454570L;

    /**
     * Must equal this class's fully qualified name, because OwnGoodsList's enum_type mapping loads
     * the class from it; moving or renaming the class needs this string changed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListStateEnum";

    private int position;

    private String colName;

    /**
     * Creates a state with the given name only
     *
     * @param name
     */
    protected OwnGoodsListStateEnum(String name) {
        // Leaves position at 0 and colName null, so getName returns null for such a state.
        super(name);
    }

    protected OwnGoodsListStateEnum(String name, int pos, String colName) {
        super(name);
        this.position = pos;
        this.colName = colName;
    }

    /**
     * Positions run 0, 1, 2 in declaration order.
     */
    public static final OwnGoodsListStateEnum DRAFT = new OwnGoodsListStateEnum("DRAFT", 0, "Черновик");
    public static final OwnGoodsListStateEnum ACTIVE = new OwnGoodsListStateEnum("ACTIVE", 1, "Активный");
    public static final OwnGoodsListStateEnum DELETED = new OwnGoodsListStateEnum("DELETED", 2, "Удаленный");

    public static OwnGoodsListStateEnum[] values() {
        return values(OwnGoodsListStateEnum.class);
    }

    public static OwnGoodsListStateEnum valueOf(String name) {
        return valueOf(OwnGoodsListStateEnum.class, name);
    }

    /**
     * Returns the third constructor argument, not the name passed to super.
     */
    public String getName() {
        return this.colName;
    }

    /**
     *
     * @return position value for column
     */
    public int getPosition() {
        return this.position;
    }
}
