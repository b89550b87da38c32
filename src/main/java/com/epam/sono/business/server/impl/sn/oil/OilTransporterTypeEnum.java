/*
 * Enumerates transport modes, each with two display labels that the getters return unchanged.
 * Unlike the other two enums, it has no NONE constant.
 */
package com.epam.sono.business.server.impl.sn.oil;

public enum OilTransporterTypeEnum {
	bySea("Морской или внутренний водный", "Теңіздік немесе ішкі су"),
	byAuto("Авто", "Авто"), 
	byRailRoad("ЖД", "ТЖ"), 
	byAero("Воздушный", "Әуе"), 
	byPipeline("Трубопровод", "Құбыржол");

	private String rus;
	private String kaz;

	OilTransporterTypeEnum(String rus, String kaz) {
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
