/*
 * Names transport modes, each with a fixed Russian label (getRus) and Kazakh label (getKaz).
 * Unlike the other two enums, it has no NONE placeholder.
 */
package com.epam.sono.business.server.impl.sn.alco;

public enum TransporterTypeEnum {
	bySea("Морской или внутренний водный", "Теңіз немесе еішкі сумен"), 
	byAuto("Авто", "Авто"), 
	byRailRoad("ЖД", "ТЖ"), 
	byAero("Воздушный", "Әуе"), 
	byOther("Иные", "Басқа"); 

	private String rus;
	private String kaz;

	private TransporterTypeEnum(String rus, String kaz) {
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
