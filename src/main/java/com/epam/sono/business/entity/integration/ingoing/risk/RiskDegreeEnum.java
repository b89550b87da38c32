package com.epam.sono.business.entity.integration.ingoing.risk;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Енумератор степеней риска.
 */
public class RiskDegreeEnum extends AbstractEnum {

    /**
     * Default version UID
     */
    private static final long serialVersionUID = 8201510078067960976L;

    /**
     * Class name given to the Hibernate enum_type mapping of EhdRiskDegree.degree.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum";

    /**
     * The constructor is private, so the six constants below are the only instances.
     */
    private RiskDegreeEnum(String name) {
        super(name);
    }

    /**
     * Низкая степень риска.
     */
    public static final RiskDegreeEnum LOW = new RiskDegreeEnum("низкая");

    /**
     * Средняя степень риска.
     */
    public static final RiskDegreeEnum NORMAL = new RiskDegreeEnum("средняя");

    /**
     * Высокая степень риска.
     */
    public static final RiskDegreeEnum HIGH = new RiskDegreeEnum("высокая");

    /**
     * Низкая степень риска после корректировки.
     */
    public static final RiskDegreeEnum LOW_2 = new RiskDegreeEnum("низкая (после корректировки)");

    /**
     * Средняя степень риска после корректировки.
     */
    public static final RiskDegreeEnum NORMAL_2 = new RiskDegreeEnum("средняя (после корректировки)");

    /**
     * Высокая степень риска после корректировки.
     */
    public static final RiskDegreeEnum HIGH_2 = new RiskDegreeEnum("высокая (после корректировки)");

    /**
     * Get all values.
     *
     * @return values
     */
    public static RiskDegreeEnum[] values() {
        // Collects the constants declared in this class through AbstractEnum.
        return values(RiskDegreeEnum.class);
    }

    /**
     * Get value by name.
     *
     * @param name
     *            name of value
     * @return value
     */
    public static RiskDegreeEnum valueOf(String name) {
        // Used when degree text arrives in incoming messages. The text must match the name of one
        // of the constants declared here.
        return valueOf(RiskDegreeEnum.class, name);
    }
}
