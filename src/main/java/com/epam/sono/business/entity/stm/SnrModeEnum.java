/*
 * Fixed set of tax regime codes built as constants on top of AbstractEnum, each pairing a Russian
 * description with a numeric status ID. Constructing a constant registers it in a static map, and
 * byStatusId reads that map back to turn a stored code into its constant. values and valueOf pass
 * this class to the AbstractEnum methods of the same names.
 */
package com.epam.sono.business.entity.stm;

import com.epam.sono.business.util.AbstractEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Заявление о переходе на специальный режим налогобложения
 * она же: Таблица признаков направлений деятельности
 *
 */
public final class SnrModeEnum extends AbstractEnum {

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.stm.SnrModeEnum";
	private static final long serialVersionUID = 1214997180510110894L;
	private Long statusId;
	/**
	 * Must stay declared before the constants: static fields initialize in source order, so if it
	 * came later it would still be null when the constructors call put. Two constants with the
	 * same ID would leave only the later one in the map.
	 */
	private static Map<Long, SnrModeEnum> idMap = new HashMap<Long, SnrModeEnum>(10);
	
	
    /**
     * The IDs are not contiguous: 5, 9 and 10 have no constant, so byStatusId(5L) throws.
     */
    public static final SnrModeEnum MODE_1 = new SnrModeEnum("Специального налогового режима на основе патента для субъектов малого бизнеса", 1);
	public static final SnrModeEnum MODE_2 = new SnrModeEnum("Специального налогового режима на основе упрощенной декларации", 2);
	public static final SnrModeEnum MODE_3 = new SnrModeEnum("Специального налогового режима для крестьянских или фермерских хозяйств", 3);
	public static final SnrModeEnum MODE_4 = new SnrModeEnum("Общеустановленного порядка", 4);
	public static final SnrModeEnum MODE_6 = new SnrModeEnum("Специального налогового режима на основе разового талона", 6);
	public static final SnrModeEnum MODE_7 = new SnrModeEnum("Специального налогового режима для юридических лиц – производителей сельскохозяйственной продукции", 7);
	public static final SnrModeEnum MODE_8 = new SnrModeEnum("Специального налогового режима для отдельных видов предпринимательской деятельности", 8);
	public static final SnrModeEnum MODE_11 = new SnrModeEnum("Специального налогового режима для производителей сельскохозяйственной продукции и сельских потребительских кооперативов", 11);
	public static final SnrModeEnum MODE_12 = new SnrModeEnum("Специальный налоговый режим с использованием фиксированного вычета", 12);
	public static final SnrModeEnum MODE_13 = new SnrModeEnum("Специальный налоговый режим розничного налога", 13);
	public static final SnrModeEnum MODE_14 = new SnrModeEnum("Специальный налоговый режим с использованием специального мобильного приложения", 14);
	

	private SnrModeEnum(String discription, Integer statusId) {
		super(discription);
		// The Integer code is widened to Long so the map keys match the Long argument of
		// byStatusId; in a HashMap a Long key never equals an Integer key.
		this.statusId = statusId.longValue();
		idMap.put(this.statusId, this);
	}

	public Long getStatusId() {
		return this.statusId;
	}
	

	public static SnrModeEnum[] values() {
		return values(SnrModeEnum.class);
	}

	public static SnrModeEnum valueOf(String name) {
		return valueOf(SnrModeEnum.class, name);
	}

	/**
	 * Ищет экземпляр перечисления по коду статуса
	 * @param statusId
	 * @return найденный экземпляр
	 * @throws IllegalArgumentException если экземпляр не найден
	 */
	public static SnrModeEnum byStatusId(Long statusId){
		// A null ID also finds nothing in the HashMap, so it ends in the exception below rather
		// than returning null.
		SnrModeEnum ret = idMap.get(statusId);
		if (ret == null) {
			throw new IllegalArgumentException("There is no instance of enum corresponding to the provided status ID: " + statusId);
		}
		return ret;
	}


}
