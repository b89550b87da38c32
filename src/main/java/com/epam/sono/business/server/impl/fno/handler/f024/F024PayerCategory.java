/*
 * Three non-resident payer categories, each with a numeric code and Russian and Kazakh display
 * names that both include an English phrase.
 */
package com.epam.sono.business.server.impl.fno.handler.f024;

public enum F024PayerCategory {
	/**
	 * Codes run in reverse of declaration order: natural person is 3, an entity with a permanent
	 * establishment is 2 and an entity without one is 1. So ordinal() and getCode() differ.
	 */
	FL(3,"Физическое лицо-нерезидент/non-resident natural person",
			"Бейрезидент-жеке тұлға/ non-resident natural person"),
	UL_CONST(2,"Юридическое лицо-нерезидент с постоянным учреждением/ non-resident legal entity with permanent establishment",
			"Тұрақты мекеме арқылы қызмет атқаратын бейрезидент-заңды тұлға/ non-resident legal entity with permanent establishment"),
	UL_NON_CONST(1,
			"Юридическое лицо-нерезидент без постоянного учреждения/non-resident legal entity without permanent establishment",
			"Тұрақты мекемесіз қызмет атқаратын бейрезидент-заңды тұлға/ non-resident legal entity without permanent establishment");

	private String nameRu;
	private String nameKk;
	private int code;

	private F024PayerCategory(int code, String nameRu, String nameKk) {
		this.nameRu = nameRu;
		this.nameKk = nameKk;
		this.code = code;
	}

	public String getNameRu() {
		return nameRu;
	}

	public String getNameKk() {
		return nameKk;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
