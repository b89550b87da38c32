/*
 * Holds one commodity registry row as mutable JavaBean properties. Text fields hold names, codes,
 * document numbers and dates, and BigDecimal fields hold quantity, price, rate, tax bases,
 * percentages and sums. Nothing is computed here: each sum, base and rate is stored as set.
 * Whether a sum agrees with its base and percentage therefore depends on whoever fills the bean.
 */
package com.epam.sono.business.client.reports.ts.declaration.beans;

import java.math.BigDecimal;

public class CommodityRegistryItemBean {
	//Номер записи, примечания
	private String textRowInfo;
	
	private String order_n_a;
	
	private String comm_name;//Маркировка и техническое описание
	private String tnved;//Код товара по ТН ВЭД/ Код ТРУСа
	private String unit_meas_id;//Единица измерения код
	
	/**
	 * BigDecimal keeps the exact decimal value supplied, so amounts avoid binary floating-point
	 * rounding. Null here means the value was never set, not zero.
	 */
	private BigDecimal comm_count;//Количество
	
	//Стоимость единицы товара
	private BigDecimal comm_price;
	/**
	 * Currency is free text stored beside the price and rate. This class does no conversion, so
	 * comm_price is in whatever currency this field names.
	 */
	private String currency;
	private BigDecimal rate;
	
	private String transdoc_serie;//Номер
	/**
	 * Dates in this bean are strings, kept in whatever format the caller gives.
	 */
	private String transdoc_date;//Дата
	
	private String invoice_num;//Номер Ттн
	private String invoice_date;//Дата Ттн
	
	private String accepting_date;//дата оприходования
	
	private BigDecimal excise_base;//Акцизный сбор база
	private BigDecimal nds_base;//НДС база
	
	/**
	 * The two excise percentage fields, excise_perc_st and excise_perc_ad, are independent.
	 * Nothing here derives excise_sum from either of them or from excise_base.
	 */
	private BigDecimal excise_perc_st;
	
	private BigDecimal excise_perc_ad;
	
	/**
	 * The priv flags are Boolean wrappers, so they can hold null as well as true or false, and a
	 * caller that unboxes them must handle null.
	 */
	private Boolean excise_priv;
	
	private BigDecimal nds_perc;
	
	private Boolean nds_priv;
	
	private BigDecimal excise_sum;//Акцизный сбор
	
	private BigDecimal nds_sum;//НДС
	
	/**
	 * The getter names keep the fields' underscores, so each JavaBeans property name equals its
	 * field name, for example excise_sum from getExcise_sum.
	 */
	public String getTextRowInfo() {
		return textRowInfo;
	}
	public void setTextRowInfo(String textRowInfo) {
		this.textRowInfo = textRowInfo;
	}
	public String getOrder_n_a() {
		return order_n_a;
	}
	public void setOrder_n_a(String order_n_a) {
		this.order_n_a = order_n_a;
	}
	public String getComm_name() {
		return comm_name;
	}
	public void setComm_name(String comm_name) {
		this.comm_name = comm_name;
	}
	public String getTnved() {
		return tnved;
	}
	public void setTnved(String tnved) {
		this.tnved = tnved;
	}
	public String getUnit_meas_id() {
		return unit_meas_id;
	}
	public void setUnit_meas_id(String unit_meas_id) {
		this.unit_meas_id = unit_meas_id;
	}
	public BigDecimal getComm_count() {
		return comm_count;
	}
	public void setComm_count(BigDecimal comm_count) {
		this.comm_count = comm_count;
	}
	public BigDecimal getComm_price() {
		return comm_price;
	}
	public void setComm_price(BigDecimal comm_price) {
		this.comm_price = comm_price;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public BigDecimal getRate() {
		return rate;
	}
	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}
	public String getTransdoc_serie() {
		return transdoc_serie;
	}
	public void setTransdoc_serie(String transdoc_serie) {
		this.transdoc_serie = transdoc_serie;
	}
	public String getTransdoc_date() {
		return transdoc_date;
	}
	public void setTransdoc_date(String transdoc_date) {
		this.transdoc_date = transdoc_date;
	}
	public String getInvoice_num() {
		return invoice_num;
	}
	public void setInvoice_num(String invoice_num) {
		this.invoice_num = invoice_num;
	}
	public String getInvoice_date() {
		return invoice_date;
	}
	public void setInvoice_date(String invoice_date) {
		this.invoice_date = invoice_date;
	}
	public String getAccepting_date() {
		return accepting_date;
	}
	public void setAccepting_date(String accepting_date) {
		this.accepting_date = accepting_date;
	}
	public BigDecimal getExcise_base() {
		return excise_base;
	}
	public void setExcise_base(BigDecimal excise_base) {
		this.excise_base = excise_base;
	}
	public BigDecimal getNds_base() {
		return nds_base;
	}
	public void setNds_base(BigDecimal nds_base) {
		this.nds_base = nds_base;
	}
	public BigDecimal getExcise_perc_st() {
		return excise_perc_st;
	}
	public void setExcise_perc_st(BigDecimal excise_perc_st) {
		this.excise_perc_st = excise_perc_st;
	}
	public BigDecimal getExcise_perc_ad() {
		return excise_perc_ad;
	}
	public void setExcise_perc_ad(BigDecimal excise_perc_ad) {
		this.excise_perc_ad = excise_perc_ad;
	}
	public Boolean getExcise_priv() {
		return excise_priv;
	}
	public void setExcise_priv(Boolean excise_priv) {
		this.excise_priv = excise_priv;
	}
	public BigDecimal getNds_perc() {
		return nds_perc;
	}
	public void setNds_perc(BigDecimal nds_perc) {
		this.nds_perc = nds_perc;
	}
	public Boolean getNds_priv() {
		return nds_priv;
	}
	public void setNds_priv(Boolean nds_priv) {
		this.nds_priv = nds_priv;
	}
	public BigDecimal getExcise_sum() {
		return excise_sum;
	}
	public void setExcise_sum(BigDecimal excise_sum) {
		this.excise_sum = excise_sum;
	}
	/**
	 * The getter and setter pass the reference straight through. BigDecimal is immutable, so
	 * sharing one value between beans cannot change either bean.
	 */
	public BigDecimal getNds_sum() {
		return nds_sum;
	}
	public void setNds_sum(BigDecimal nds_sum) {
		this.nds_sum = nds_sum;
	}

}
