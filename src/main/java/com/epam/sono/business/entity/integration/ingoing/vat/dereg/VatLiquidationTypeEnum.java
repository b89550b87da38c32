package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Перечисление VatLiquidationTypeEnum - Тип ликвидации НП
 *
 */
public class VatLiquidationTypeEnum extends AbstractEnum {

	/** Идентификатор версии сериализуемого класса */
	private static final long serialVersionUID = 1L;
	
	/** Текущий класс */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationTypeEnum";

	/** Принудительно */
	public static final VatLiquidationTypeEnum FORCED = new VatLiquidationTypeEnum(
	    "forced");

	/**
	 * Protected, so outside the package and subclasses FORCED is the only instance; its id
	 * "forced" is the key valueOf matches.
	 */
	protected VatLiquidationTypeEnum(String id) {
		super(id);
	}
	
	/**
	 * @return AbstractEnum[] Возвращает значения текущего перечисления
	 */
	public static VatLiquidationTypeEnum[] values() {
      // The cast relies on AbstractEnum returning the values registered for this class.
      return AbstractEnum.values(
    		VatLiquidationTypeEnum.class);
	}
	
	/**
	 * Получает перечисление по идентификатору
	 * @return AbstractEnum Перечисление
	 */
	public static VatLiquidationTypeEnum valueOf(String id) {
	    // For example, "forced" gives FORCED.
	    return AbstractEnum.valueOf(VatLiquidationTypeEnum.class, id);
	}
}
