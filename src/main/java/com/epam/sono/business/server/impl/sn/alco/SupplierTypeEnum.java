/*
 * Lists supplier kinds, each with a Russian label returned by getRus and a Kazakh label returned
 * by getKaz. NONE holds a lone backslash in both labels.
 */
package com.epam.sono.business.server.impl.sn.alco;

public enum SupplierTypeEnum {
	NONE("\\", "\\"), ETHANOL_MANUFACTURER("Производитель этилового спирта и виноматериала", "Этил спирті мен шарапматериалын өндіруші"), 
	ALCOHOL_MANUFACTURER("Производитель алкогольной продукции", "Алкогольді өнімді өндіруші"), 
	WHOLESALER("Оптовик", "Жалпы"), KIRU("КиРу", "КиРу"), 
	RETAIL("Розничная сеть", "Бөлшек сауда"), IMPORTER("Импортер", "Импортаушы");

	private String rus;
	private String kaz;

	private SupplierTypeEnum(String rus, String kaz) {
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
