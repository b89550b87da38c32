/*
 * Holds the seller, buyer, contract and flag values of one _pril record as mutable JavaBean
 * properties with no logic of its own. Every field starts null and changes only through its
 * setter, so any unset value, each Boolean flag included, reads as null rather than false. It
 * carries the same kinds of data as MainBean under a _pril suffix, but with seven legal-entity
 * type flags per party instead of four.
 */
package com.epam.sono.business.client.reports.ts.declaration.beans;

/**
 * No constructor is declared, so the implicit no-argument one gives an instance with every
 * property null. No validation, equals or hashCode is defined.
 */
public class ApplicationBean {

	//Pril
	private String id_seller_pril;//Код продавца
	/**
	 * Seller strings are stored exactly as given, with no trimming or format check, so an empty
	 * string and null stay distinct.
	 */
	private String name_seller_pril;//Полное наименование продавца
	private String country_seller_pril;//Страна продавца
	private String address_seller_pril;//Адрес продавца
	
	/**
	 * The four buyer fields mirror the four seller fields name for name, differing only in the
	 * seller/buyer part.
	 */
	private String id_buyer_pril;//Код покупателя
	private String name_buyer_pril;//Полное наименование покупателя
	private String country_buyer_pril;//Страна покупателя
	private String address_buyer_pril;//Адрес покупателя
	
	private String num_contract_pril;//Номер контракта
	/**
	 * The contract date is kept as text, so no parsing or date comparison happens here and its
	 * format is whatever the caller supplies.
	 */
	private String date_contract_pril;//Дата контракта
	
	/**
	 * Despite its name, this is a plain String, so any value can be stored, not only members of a
	 * fixed set.
	 */
	private String spec_pril_enum;//Особенности заполнения раздела 1
	
	/**
	 * There are seven separate flags, numbered 0 to 6, rather than one field. Nothing here stops
	 * several from being true at once or all from being null, so any one-of-seven rule is up to
	 * the caller.
	 */
	private Boolean seller_type_0;//Тип юридического лица
	private Boolean seller_type_1;
	private Boolean seller_type_2;
	private Boolean seller_type_3;
	private Boolean seller_type_4;
	private Boolean seller_type_5;
	private Boolean seller_type_6;
	
	/**
	 * The buyer type flags have the same seven indexes, and the same lack of mutual exclusion, as
	 * the seller flags.
	 */
	private Boolean buyer_type_0;//Тип юридического лица
	private Boolean buyer_type_1;
	private Boolean buyer_type_2;
	private Boolean buyer_type_3;
	private Boolean buyer_type_4;
	private Boolean buyer_type_5;
	private Boolean buyer_type_6;	

	/**
	 * Five more flags for each party, numbered 1 to 5. Like the type flags, they are independent
	 * and stay null until set.
	 */
	private Boolean r1_seller_pril;
	private Boolean r2_seller_pril;
	private Boolean r3_seller_pril;
	private Boolean r4_seller_pril;
	private Boolean r5_seller_pril;
	
	private Boolean r1_buyer_pril;
	private Boolean r2_buyer_pril;
	private Boolean r3_buyer_pril;
	private Boolean r4_buyer_pril;
	private Boolean r5_buyer_pril;

	/**
	 * The accessor names keep the fields' underscores, so under JavaBeans introspection each
	 * property name equals its field name: getId_seller_pril gives the property id_seller_pril.
	 */
	public String getId_seller_pril() {
		return id_seller_pril;
	}

	public void setId_seller_pril(String id_seller_pril) {
		this.id_seller_pril = id_seller_pril;
	}

	public String getName_seller_pril() {
		return name_seller_pril;
	}

	public void setName_seller_pril(String name_seller_pril) {
		this.name_seller_pril = name_seller_pril;
	}

	public String getCountry_seller_pril() {
		return country_seller_pril;
	}

	public void setCountry_seller_pril(String country_seller_pril) {
		this.country_seller_pril = country_seller_pril;
	}

	public String getAddress_seller_pril() {
		return address_seller_pril;
	}

	public void setAddress_seller_pril(String address_seller_pril) {
		this.address_seller_pril = address_seller_pril;
	}

	public String getId_buyer_pril() {
		return id_buyer_pril;
	}

	public void setId_buyer_pril(String id_buyer_pril) {
		this.id_buyer_pril = id_buyer_pril;
	}

	public String getName_buyer_pril() {
		return name_buyer_pril;
	}

	public void setName_buyer_pril(String name_buyer_pril) {
		this.name_buyer_pril = name_buyer_pril;
	}

	public String getCountry_buyer_pril() {
		return country_buyer_pril;
	}

	public void setCountry_buyer_pril(String country_buyer_pril) {
		this.country_buyer_pril = country_buyer_pril;
	}

	public String getAddress_buyer_pril() {
		return address_buyer_pril;
	}

	public void setAddress_buyer_pril(String address_buyer_pril) {
		this.address_buyer_pril = address_buyer_pril;
	}

	public String getNum_contract_pril() {
		return num_contract_pril;
	}

	public void setNum_contract_pril(String num_contract_pril) {
		this.num_contract_pril = num_contract_pril;
	}

	public String getDate_contract_pril() {
		return date_contract_pril;
	}

	public void setDate_contract_pril(String date_contract_pril) {
		this.date_contract_pril = date_contract_pril;
	}

	/**
	 * These flags use get rather than is because their type is the Boolean wrapper, and JavaBeans
	 * treats is-prefixed readers only for primitive boolean. An unset flag comes back as null, and
	 * unboxing that to boolean throws NullPointerException.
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

	public Boolean getSeller_type_4() {
		return seller_type_4;
	}

	public void setSeller_type_4(Boolean seller_type_4) {
		this.seller_type_4 = seller_type_4;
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

	public Boolean getBuyer_type_4() {
		return buyer_type_4;
	}

	public void setBuyer_type_4(Boolean buyer_type_4) {
		this.buyer_type_4 = buyer_type_4;
	}

	/**
	 * The type_5 and type_6 accessors sit after the type_4 ones. Their position makes no
	 * difference; only the names matter to introspection.
	 */
	public Boolean getSeller_type_5() {
		return seller_type_5;
	}

	public void setSeller_type_5(Boolean seller_type_5) {
		this.seller_type_5 = seller_type_5;
	}

	public Boolean getBuyer_type_5() {
		return buyer_type_5;
	}

	public void setBuyer_type_5(Boolean buyer_type_5) {
		this.buyer_type_5 = buyer_type_5;
	}

	public Boolean getSeller_type_6() {
		return seller_type_6;
	}

	public void setSeller_type_6(Boolean seller_type_6) {
		this.seller_type_6 = seller_type_6;
	}

	public Boolean getBuyer_type_6() {
		return buyer_type_6;
	}

	public void setBuyer_type_6(Boolean buyer_type_6) {
		this.buyer_type_6 = buyer_type_6;
	}

	public String getSpec_pril_enum() {
		return spec_pril_enum;
	}

	public void setSpec_pril_enum(String spec_pril_enum) {
		this.spec_pril_enum = spec_pril_enum;
	}

	/**
	 * Each r flag getter can return true, false or null, and null means the flag was never set.
	 */
	public Boolean getR1_seller_pril() {
		return r1_seller_pril;
	}

	public void setR1_seller_pril(Boolean r1_seller_pril) {
		this.r1_seller_pril = r1_seller_pril;
	}

	public Boolean getR2_seller_pril() {
		return r2_seller_pril;
	}

	public void setR2_seller_pril(Boolean r2_seller_pril) {
		this.r2_seller_pril = r2_seller_pril;
	}

	public Boolean getR3_seller_pril() {
		return r3_seller_pril;
	}

	public void setR3_seller_pril(Boolean r3_seller_pril) {
		this.r3_seller_pril = r3_seller_pril;
	}

	public Boolean getR4_seller_pril() {
		return r4_seller_pril;
	}

	public void setR4_seller_pril(Boolean r4_seller_pril) {
		this.r4_seller_pril = r4_seller_pril;
	}

	public Boolean getR5_seller_pril() {
		return r5_seller_pril;
	}

	public void setR5_seller_pril(Boolean r5_seller_pril) {
		this.r5_seller_pril = r5_seller_pril;
	}

	public Boolean getR1_buyer_pril() {
		return r1_buyer_pril;
	}

	public void setR1_buyer_pril(Boolean r1_buyer_pril) {
		this.r1_buyer_pril = r1_buyer_pril;
	}

	public Boolean getR2_buyer_pril() {
		return r2_buyer_pril;
	}

	public void setR2_buyer_pril(Boolean r2_buyer_pril) {
		this.r2_buyer_pril = r2_buyer_pril;
	}

	public Boolean getR3_buyer_pril() {
		return r3_buyer_pril;
	}

	public void setR3_buyer_pril(Boolean r3_buyer_pril) {
		this.r3_buyer_pril = r3_buyer_pril;
	}

	public Boolean getR4_buyer_pril() {
		return r4_buyer_pril;
	}

	public void setR4_buyer_pril(Boolean r4_buyer_pril) {
		this.r4_buyer_pril = r4_buyer_pril;
	}

	public Boolean getR5_buyer_pril() {
		return r5_buyer_pril;
	}

	/**
	 * The setters overwrite without any check, and passing null returns a flag to its initial
	 * unset state.
	 */
	public void setR5_buyer_pril(Boolean r5_buyer_pril) {
		this.r5_buyer_pril = r5_buyer_pril;
	}
	
	
}
