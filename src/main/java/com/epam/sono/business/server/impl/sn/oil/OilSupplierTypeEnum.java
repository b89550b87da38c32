/*
 * Enumerates oil supplier types. Each constant pairs two display labels, set in the constructor
 * and returned by getRus and getKaz.
 */
package com.epam.sono.business.server.impl.sn.oil;

public enum OilSupplierTypeEnum {
	/**
	 * As in the operation codes, each of NONE's labels is a single backslash character, not
	 * readable text.
	 */
	NONE("\\","\\"),
	PRODUCER("Производитель","Өндіруші"), 
	RAW_GIVER("Поставщик нефти","Мұнайды жабдықтаушы"), 
	WHOLESALER("Оптовик","Көтерме сауда"), 
	/**
	 * IMPORTER gives identical text for both labels.
	 */
	IMPORTER("Импортер","Импортер"), 
	RETAIL_IMPLEMENTER("Розничный реализатор","Бөлшек сауда орындаушысы"), 
	FINAL_CONSUMER_MOVEMENT("Конечный потребитель, осуществляющий внутреннее перемещение приобретенных нефтепродуктов", "Алынған мұнай өнімдерінің ішкі тасымалдауын іске асыратын ақырғы тұтынушы"),
	FINAL_CONSUMER_RETURN("Конечный потребитель, осуществляющий возврат приобретенных нефтепродуктов", "Алынған мұнай өнімдерін қайтаруды іске асыратын ақырғы тұтынушы");

	private String rus;
	private String kaz;

	OilSupplierTypeEnum(String rus, String kaz) {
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
