/*
 * Flat bean that joins a monitoring list's fields with one tax payer's fields, so a single form
 * object can be edited, searched on and converted. wrapMonitoringList copies list-level data in
 * from a MonitoringList. formMonitoringList builds a fresh MonitoringList back out, falling back
 * to formTaxPayer when no payer set is held. getNotNullParameters turns the filled-in search
 * fields into a name-to-value map. All state lives in plain mutable fields with no
 * synchronization.
 */
package com.epam.sono.app.model.monitoringlist;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerWithCategory;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringListStateEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.util.AbstractEnum;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Model bean with fields of both monitoringList.class and taxPayerWithCategory.class
 */
public class MonitoringListModel {

    private MonitoringListStateEnum monitoringListStateEnum;
    /**
     * Becomes the MonitoringList id in formMonitoringList and is refilled from it by
     * wrapMonitoringList.
     */
    private Long listId;
    /**
     * Numeric payer key that formTaxPayer sets as the payer's id.
     */
    private Long taxPayerId;
    private Date orderDate;
    private String orderNumber;
    private Date startDate;
    private Date endMonitoringDate;
    private Date startMonitoringDate;
    private MonitoringTypeEnum monitoringType;
    /**
     * Payer set taken from a wrapped list. While it is null, formMonitoringList builds a one-payer
     * set from the single tax-payer fields below instead.
     */
    private Set<TaxPayerWithCategory> taxPayers;
    
    //tax payer field
    private String id;
    /**
     * Tax-payer fields read by formTaxPayer and getNotNullParameters. wrapMonitoringList does not
     * touch them, so they keep whatever values were set before.
     */
    private String rnn;
    private String iinBin;
    private String name;
    private TaxPayerTypeEnum taxPayerType;
    private TaxPayerCategoryEnum taxPayerCategory;
    
    private int records;
    private int entering;
    
    public Long getListId() {
        return listId;
    }
    public void setListId(Long listId) {
        this.listId = listId;
    }
    public Long getTaxPayerId() {
        return taxPayerId;
    }
    public void setTaxPayerId(Long taxPayerId) {
        this.taxPayerId = taxPayerId;
    }		
    public Date getOrderDate() {
        return orderDate;
    }
    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }
    public String getOrderNumber() {
        return orderNumber;
    }
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    public Date getStartDate() {
        return startDate;
    }
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    public Date getEndMonitoringDate() {
        return endMonitoringDate;
    }
    public void setEndMonitoringDate(Date endMonitoringDate) {
        this.endMonitoringDate = endMonitoringDate;
    }
    public Date getStartMonitoringDate() {
        return startMonitoringDate;
    }
    public void setStartMonitoringDate(Date startMonitoringDate) {
        this.startMonitoringDate = startMonitoringDate;
    }
    public MonitoringTypeEnum getMonitoringType() {
        return monitoringType;
    }
    public void setMonitoringType(MonitoringTypeEnum monitoringType) {
        this.monitoringType = monitoringType;
    }
    public Set<TaxPayerWithCategory> getTaxPayers() {
        return taxPayers;
    }
    public void setTaxPayers(Set<TaxPayerWithCategory> taxPayers) {
        this.taxPayers = taxPayers;
    }
    public MonitoringListStateEnum getMonitoringListStateEnum() {
        return monitoringListStateEnum;
    }
    public void setMonitoringListStateEnum(
            MonitoringListStateEnum monitoringListStateEnum) {
        this.monitoringListStateEnum = monitoringListStateEnum;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getRnn() {
        return rnn;
    }
    public void setRnn(String rnn) {
        this.rnn = rnn;
    }
    public String getIinBin() {
        return iinBin;
    }
    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Declared as AbstractEnum although the field holds a TaxPayerTypeEnum, so callers get the
     * wider type and need a cast to reach enum-specific members.
     */
    public AbstractEnum getTaxPayerType() {
        return taxPayerType;
    }
    public void setTaxPayerType(TaxPayerTypeEnum taxPayerType) {
        this.taxPayerType = taxPayerType;
    }
    public TaxPayerCategoryEnum getTaxPayerCategory() {
        return taxPayerCategory;
    }
    public void setTaxPayerCategory(TaxPayerCategoryEnum taxPayerCategory) {
        this.taxPayerCategory = taxPayerCategory;
    }
    public int getRecords() {
        return records;
    }
    public void setRecords(int records) {
        this.records = records;
    }
    public int getEntering() {
        return entering;
    }
    public void setEntering(int entering) {
        this.entering = entering;
    }
    /**
     * Retrieves MonitoringList from model's fields
     * @return MonitoringList object with assigned fields
     */
    public MonitoringList formMonitoringList(){
        // A new object is created on every call, so later edits to the returned list do not flow
        // back into this model's scalar fields.
        MonitoringList monitoringList = new MonitoringList();
        monitoringList.setOrderDate(orderDate);
        monitoringList.setEndMonitoringDate(endMonitoringDate);
        monitoringList.setStartMonitoringDate(startMonitoringDate);
        monitoringList.setStartDate(startDate);       
        monitoringList.setMonitoringListStateEnum(monitoringListStateEnum);
        monitoringList.setOrderNumber(orderNumber);      
        monitoringList.setMonitoringType(monitoringType);
        monitoringList.setId(listId);
        Set<TaxPayerWithCategory> taxPayerSet;
        // Null means nothing was wrapped, or the wrapped list had no payer set. The model's own
        // payer fields then form a one-element set. Example: with rnn and iinBin filled and
        // taxPayers null, the result holds one payer carrying those two values.
        if(taxPayers == null){
            taxPayerSet = new HashSet<TaxPayerWithCategory>();
            taxPayerSet.add(formTaxPayer());
        }else{
            // No new set is built here: the held set reference is handed straight to the setter.
            taxPayerSet = taxPayers;
        }
        monitoringList.setUpdateableTaxPayers(taxPayerSet);
        return monitoringList;
    }

    /**
     * Retrieves TaxPayerWithCategory from model's fields
     * @return TaxPayerWithCategory object with assigned fields
     */
    public TaxPayerWithCategory formTaxPayer(){
        // Only rnn, iinBin, type, category and the numeric taxPayerId are copied onto the new
        // payer.
        TaxPayerWithCategory taxPayer = new TaxPayerWithCategory();
        taxPayer.setRnn(rnn);
        taxPayer.setIinBin(iinBin);
        taxPayer.setType(taxPayerType);
        taxPayer.setCategory(taxPayerCategory);        
        taxPayer.setId(taxPayerId);
        return taxPayer;
    }

    /**
     * Wrap MonitoringList object by this model.
     * Some parameters are only from monitoring list object
     * such as {@link #monitoringListStateEnum}, {@link #listId},
     * {@link #orderDate}, {@link #orderNumber}, {@link #monitoringType}
     * @param monitoringList to be wrapped by this class
     */
    public void wrapMonitoringList(MonitoringList monitoringList) {
        // The argument is dereferenced at once, so a null list throws NullPointerException.
        listId = monitoringList.getId();
        orderDate = monitoringList.getOrderDate();
        startMonitoringDate = monitoringList.getStartMonitoringDate();
        endMonitoringDate = monitoringList.getEndMonitoringDate();
        startDate = monitoringList.getStartDate();
        orderNumber = monitoringList.getOrderNumber();
        monitoringListStateEnum = monitoringList.getMonitoringListStateEnum();
        monitoringType = monitoringList.getMonitoringType();
        // May be null when the list has no payer set, which later makes formMonitoringList fall
        // back to formTaxPayer.
        taxPayers = monitoringList.getUpdateableTaxPayers();
    }
    
    /**
     * Provides named parameters of the non-null fields
     * @return map of named parameters
     */
    public Map<String, Object> getNotNullParameters(){
        // Keys equal the field names, and values keep their own types. Only these seven fields are
        // considered, so ids, counters and dates other than orderDate never appear. Example: with
        // orderNumber and rnn set and all else null, the map has two entries. Empty strings are
        // not null and are therefore included. A new map is built on each call and is empty when
        // nothing is set.
        Map<String, Object> namedParameter = new HashMap<>();
        if(orderDate != null){
            namedParameter.put("orderDate", orderDate);
        }
        if(orderNumber != null){
            namedParameter.put("orderNumber", orderNumber);
        }
        if(monitoringType != null){
            namedParameter.put("monitoringType", monitoringType);
        }
        if(rnn != null){
            namedParameter.put("rnn", rnn);
        }
        if(iinBin != null){
            namedParameter.put("iinBin", iinBin);
        }
        if(name != null){
            namedParameter.put("name", name);
        }
        if(taxPayerCategory != null){
            namedParameter.put("taxPayerCategory", taxPayerCategory);
        }
        return namedParameter;        
    }
}
