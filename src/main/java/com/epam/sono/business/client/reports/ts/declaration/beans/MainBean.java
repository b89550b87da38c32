/*
 * Holds the seller, buyer, contract and flag values of one _3 record as mutable JavaBean
 * properties with no logic. Every field starts null and changes only through its setter. It
 * matches ApplicationBean field for field under a _3 suffix, except that each party has four
 * legal-entity type flags, numbered 0 to 3, instead of seven.
 */
package com.epam.sono.business.client.reports.ts.declaration.beans;

/**
 * The implicit no-argument constructor leaves all properties null. No validation, equals or
 * hashCode is defined.
 */
public class MainBean {
	//3
	private String id_seller_3;//Код продавца
	private String name_seller_3;//Полное наименование продавца
	private String country_seller_3;//Страна продавца
	private String address_seller_3;//Адрес продавца
	
	/**
	 * The four buyer fields mirror the four seller fields, differing only in the seller/buyer part
	 * of their names.
	 */
	private String id_buyer_3;//Код покупателя
	private String name_buyer_3;//Полное наименование покупателя
	private String country_buyer_3;//Страна покупателя
	private String address_buyer_3;//Адрес покупателя
	
	private String num_contract_3;//Номер контракта
	/**
	 * The contract date is a String, so no parsing or format check happens here.
	 */
	private String date_contract_3;//Дата контракта
	
	/**
	 * A plain String despite its name, so any value can be stored.
	 */
	private String spec_3_enum;//Особенности заполнения раздела 1
	
	/**
	 * Four separate flags rather than one field, so several can be true at once or all can be
	 * null. Any one-of-four rule must come from the caller.
	 */
	private Boolean seller_type_0;//Тип юридического лица
	private Boolean seller_type_1;
	private Boolean seller_type_2;
	private Boolean seller_type_3;
	
	/**
	 * The buyer type flags use the same four indexes as the seller flags, with no exclusion
	 * between them.
	 */
	private Boolean buyer_type_0;//Тип юридического лица
	private Boolean buyer_type_1;
	private Boolean buyer_type_2;
	private Boolean buyer_type_3;
	
	/**
	 * Five independent flags for each party, numbered 1 to 5, each null until set.
	 */
	private Boolean r1_seller_3;
	private Boolean r2_seller_3;
	private Boolean r3_seller_3;
	private Boolean r4_seller_3;
	private Boolean r5_seller_3;
	
	private Boolean r1_buyer_3;
	private Boolean r2_buyer_3;
	private Boolean r3_buyer_3;
	private Boolean r4_buyer_3;
	private Boolean r5_buyer_3;

	/**
	 * The accessors keep the fields' underscores, so each JavaBeans property name equals its field
	 * name, for example spec_3_enum from getSpec_3_enum.
	 */
	public String getSpec_3_enum() {
		return spec_3_enum;
	}

	public void setSpec_3_enum(String spec_3_enum) {
		this.spec_3_enum = spec_3_enum;
	}

	public String getId_seller_3() {
		return id_seller_3;
	}

	public void setId_seller_3(String id_seller_3) {
		this.id_seller_3 = id_seller_3;
	}

	public String getName_seller_3() {
		return name_seller_3;
	}

	public void setName_seller_3(String name_seller_3) {
		this.name_seller_3 = name_seller_3;
	}

	public String getCountry_seller_3() {
		return country_seller_3;
	}

	public void setCountry_seller_3(String country_seller_3) {
		this.country_seller_3 = country_seller_3;
	}

	public String getAddress_seller_3() {
		return address_seller_3;
	}

	public void setAddress_seller_3(String address_seller_3) {
		this.address_seller_3 = address_seller_3;
	}

	public String getId_buyer_3() {
		return id_buyer_3;
	}

	public void setId_buyer_3(String id_buyer_3) {
		this.id_buyer_3 = id_buyer_3;
	}

	public String getName_buyer_3() {
		return name_buyer_3;
	}

	public void setName_buyer_3(String name_buyer_3) {
		this.name_buyer_3 = name_buyer_3;
	}

	public String getCountry_buyer_3() {
		return country_buyer_3;
	}

	public void setCountry_buyer_3(String country_buyer_3) {
		this.country_buyer_3 = country_buyer_3;
	}

	public String getAddress_buyer_3() {
		return address_buyer_3;
	}

	public void setAddress_buyer_3(String address_buyer_3) {
		this.address_buyer_3 = address_buyer_3;
	}

	public String getNum_contract_3() {
		return num_contract_3;
	}

	public void setNum_contract_3(String num_contract_3) {
		this.num_contract_3 = num_contract_3;
	}

	public String getDate_contract_3() {
		return date_contract_3;
	}

	public void setDate_contract_3(String date_contract_3) {
		this.date_contract_3 = date_contract_3;
	}

	/**
	 * Boolean wrapper getters use get, not is, which JavaBeans reserves for primitive boolean. An
	 * unset flag returns null, and unboxing it throws NullPointerException.
	 */
	public Boolean getSeller_type_0() {
		return seller_type_0;
	}

	public void setSeller_type_0(Boolean seller_type_0) {
		this.seller_type_0 = seller_type_0;
	}

	public Boolean getSeller_type_1() {
		return seller_type_1;
	}

	public void setSeller_type_1(Boolean seller_type_1) {
		this.seller_type_1 = seller_type_1;
	}

	public Boolean getSeller_type_2() {
		return seller_type_2;
	}

	public void setSeller_type_2(Boolean seller_type_2) {
		this.seller_type_2 = seller_type_2;
	}

	public Boolean getSeller_type_3() {
		return seller_type_3;
	}

	public void setSeller_type_3(Boolean seller_type_3) {
		this.seller_type_3 = seller_type_3;
	}

	public Boolean getBuyer_type_0() {
		return buyer_type_0;
	}

	public void setBuyer_type_0(Boolean buyer_type_0) {
		this.buyer_type_0 = buyer_type_0;
	}

	public Boolean getBuyer_type_1() {
		return buyer_type_1;
	}

	public void setBuyer_type_1(Boolean buyer_type_1) {
		this.buyer_type_1 = buyer_type_1;
	}

	public Boolean getBuyer_type_2() {
		return buyer_type_2;
	}

	public void setBuyer_type_2(Boolean buyer_type_2) {
		this.buyer_type_2 = buyer_type_2;
	}

	public Boolean getBuyer_type_3() {
		return buyer_type_3;
	}

	public void setBuyer_type_3(Boolean buyer_type_3) {
		this.buyer_type_3 = buyer_type_3;
	}

	/**
	 * Each r flag can read true, false or null, and null means it was never set.
	 */
	public Boolean getR1_seller_3() {
		return r1_seller_3;
	}

	public void setR1_seller_3(Boolean r1_seller_3) {
		this.r1_seller_3 = r1_seller_3;
	}

	public Boolean getR2_seller_3() {
		return r2_seller_3;
	}

	public void setR2_seller_3(Boolean r2_seller_3) {
		this.r2_seller_3 = r2_seller_3;
	}

	public Boolean getR3_seller_3() {
		return r3_seller_3;
	}

	public void setR3_seller_3(Boolean r3_seller_3) {
		this.r3_seller_3 = r3_seller_3;
	}

	public Boolean getR4_seller_3() {
		return r4_seller_3;
	}

	public void setR4_seller_3(Boolean r4_seller_3) {
		this.r4_seller_3 = r4_seller_3;
	}

	public Boolean getR5_seller_3() {
		return r5_seller_3;
	}

	public void setR5_seller_3(Boolean r5_seller_3) {
		this.r5_seller_3 = r5_seller_3;
	}

	public Boolean getR1_buyer_3() {
		return r1_buyer_3;
	}

	public void setR1_buyer_3(Boolean r1_buyer_3) {
		this.r1_buyer_3 = r1_buyer_3;
	}

	public Boolean getR2_buyer_3() {
		return r2_buyer_3;
	}

	public void setR2_buyer_3(Boolean r2_buyer_3) {
		this.r2_buyer_3 = r2_buyer_3;
	}

	public Boolean getR3_buyer_3() {
		return r3_buyer_3;
	}

	public void setR3_buyer_3(Boolean r3_buyer_3) {
		this.r3_buyer_3 = r3_buyer_3;
	}

	public Boolean getR4_buyer_3() {
		return r4_buyer_3;
	}

	public void setR4_buyer_3(Boolean r4_buyer_3) {
		this.r4_buyer_3 = r4_buyer_3;
	}

	public Boolean getR5_buyer_3() {
		return r5_buyer_3;
	}

	/**
	 * The setter overwrites without any check, and passing null clears the flag back to its
	 * initial state.
	 */
	public void setR5_buyer_3(Boolean r5_buyer_3) {
		this.r5_buyer_3 = r5_buyer_3;
	}
}
