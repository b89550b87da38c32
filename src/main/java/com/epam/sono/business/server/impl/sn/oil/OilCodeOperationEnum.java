/*
 * Enumerates oil operation codes. Each constant carries two fixed display labels, which the
 * constructor stores and the two getters return unchanged.
 */
package com.epam.sono.business.server.impl.sn.oil;

public enum OilCodeOperationEnum {
	/**
	 * Each of NONE's labels is one backslash character, because the Java literal escapes it. NONE
	 * is the only constant here without readable text.
	 */
	NONE("\\","\\"), 
	GIVER_SHIPPING("Отгрузка поставщику нефти","Мұнайды жабдықтаушыға жөнелту"), 
	REALIZATION_TO_WHOLESALER("Реализация оптовикам","Көтерме сауда арқылы берушілер"), 
	REALIZATION_TO_RETAILER("Реализация розничному реализатору","Бөлшек желіге өткізу"), 
	TO_FINAL_CONSUMER("Конечному потребителю","Ақырғы тұтынушыға"), 
	FOR_EXPORT("На экспорт","Экспортқа"), 
	PRODUCT_RETURNS("Возврат продукции","Өнімнің қайтарылуы"), 
	SHIPPED_TO_PROCESSING("Отгружено на переработку","Қайта өңдеуге жіберілді"), 
	SHIPMENT_TO_BAIKONUR("Отгрузка на территорию г. Байконур","Байқоңыр қ. аумағына жөнелтілді"), 
	INTERNAL_DISPLACEMENT("Внутреннее перемещение","Ішкі тасымалдау"), 
	SHIPMENT_TO_OTHER("Отгрузка поставщику прочего сырья","Басқа шикізаттың жеткізушісіне түсіру"),
	/**
	 * IMPORT passes the same text for both labels, so getRus and getKaz return equal strings for
	 * it.
	 */
	IMPORT("Импорт", "Импорт");

	private String rus;
	private String kaz;

	OilCodeOperationEnum(String rus, String kaz) {
		this.rus = rus;
		this.kaz = kaz;
	}

	public String getRus() {
		return rus;
	}
	
	public String getKaz() {
		return kaz;
	}
}
