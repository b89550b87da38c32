/*
 * Three transition-reason codes, each constant pairing a description with a numeric reason ID. The
 * constructor registers every constant in a static map so that byReasonId can turn a stored code
 * back into its constant, in the same way as SnrModeEnum.
 */
package com.epam.sono.business.entity.stm;

import com.epam.sono.business.util.AbstractEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Заявление о переходе на специальный режим налогобложения
 * Таблица причин перехода
 *
 */
public class SnrReasonChangeEnum extends AbstractEnum {

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.stm.SnrReasonChangeEnum";
	private static final long serialVersionUID = 1169117878416869050L;
	private Long reasonId;
	/**
	 * Declared ahead of the constants so the map already exists when their constructors register
	 * themselves; a reused ID would overwrite the earlier entry.
	 */
	private static Map<Long, SnrReasonChangeEnum> idMap = new HashMap<Long, SnrReasonChangeEnum>(10);
	
	
    public static final SnrReasonChangeEnum REASON_1 = new SnrReasonChangeEnum("Добровольный переход", 1);
	public static final SnrReasonChangeEnum REASON_2 = new SnrReasonChangeEnum("По несоответствию", 2);
	public static final SnrReasonChangeEnum REASON_3 = new SnrReasonChangeEnum("В связи с истечением срока действия патента", 3);
	

	private SnrReasonChangeEnum(String discription, Integer reasonId) {
		super(discription);
		this.reasonId = reasonId.longValue();
		idMap.put(this.reasonId, this);
	}

	public Long getReasonId() {
		return this.reasonId;
	}
	

	public static SnrReasonChangeEnum[] values() {
		return values(SnrReasonChangeEnum.class);
	}

	public static SnrReasonChangeEnum valueOf(String name) {
		return valueOf(SnrReasonChangeEnum.class, name);
	}

	/**
	 * Ищет экземпляр перечисления по коду причины
	 * @param reasonId
	 * @return найденный экземпляр
	 * @throws IllegalArgumentException если экземпляр не найден
	 */
	public static SnrReasonChangeEnum byReasonId(Long reasonId){
		// Only IDs 1 to 3 resolve; any other value, null included, throws IllegalArgumentException
		// instead of returning null.
		SnrReasonChangeEnum ret = idMap.get(reasonId);
		if (ret == null) {
			throw new IllegalArgumentException("There is no instance of enum corresponding to the provided reason ID: " + reasonId);
		}
		return ret;
	}


}
