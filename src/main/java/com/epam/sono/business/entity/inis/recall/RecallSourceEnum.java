/*
 * Defines the two request-source constants as a final class-based enumeration on AbstractEnum,
 * each carrying a numeric sourceId. JAXB converts instances through AbstractEnumAdapter, and
 * lookups go to the inherited class-keyed helpers.
 */
package com.epam.sono.business.entity.inis.recall;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "recallSourceEnumType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/tax/exchange")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "recallSourceEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class RecallSourceEnum extends AbstractEnum {
    private static final long serialVersionUID = 7477383774461754757L;

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.inis.recall.RecallSourceEnum";

    /**
     * The ids are 0 and 1. The int literals autobox to Integer to fit the constructor.
     */
    public static final RecallSourceEnum TAX_PAYER_REQUEST = new RecallSourceEnum("TAX_PAYER_REQUEST", 0);
    public static final RecallSourceEnum TAX_ORG_REQUEST = new RecallSourceEnum("TAX_ORG_REQUEST", 1);

    private Long sourceId;

    /**
     * Takes an Integer but stores a Long, widening the value with longValue. A null argument would
     * throw NullPointerException at that call.
     */
    private RecallSourceEnum(final String name, final Integer sourceId) {
        super(name);
        this.sourceId = sourceId.longValue();
    }

    public Long getSourceId() {
        return sourceId;
    }

    public static RecallSourceEnum[] values() {
        return values(RecallSourceEnum.class);
    }

    public static RecallSourceEnum valueOf(final String name) {
        return valueOf(RecallSourceEnum.class, name);
    }
}
