/*
 * Checked base exception of the business tier whose message can come from a resource bundle
 * instead of fixed text. Constructors store either plain text or the string form of a resource
 * key, made by LocaleUtil, plus optional modifiers that fill the message's placeholders. Every
 * message getter goes through internalGetMessage, which resolves the key against
 * CommonBundleHolder via BundleHelper, or else formats or returns the raw text. The WebFault
 * annotation maps it to a JAX-WS fault carried by BusinessExceptionBean, and one constructor
 * rebuilds it from that bean's modifiers.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.jaxws.BusinessExceptionBean;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.text.MessageFormat;
import java.util.Locale;

import javax.xml.ws.WebFault;

/**
 * Ancestor of exceptions for Business tier.
 */
@WebFault(name="BusinessException", faultBean = "com.epam.sono.business.util.exception.jaxws.BusinessExceptionBean", targetNamespace = "http://exception.util.sono.epam.com/")
public class BusinessException extends Exception implements LocalizedMessage{
    private static final long serialVersionUID = -2629223187254612011L;
    
    /**
     * Placeholder arguments for the message; entries are plain text or string forms of resource
     * keys made by LocaleUtil.
     */
    private String[] modifiers;
    
    /**
     * String form of the resource key; left null by constructors given only text or a cause.
     */
    private String resourceKeyName;
    
    public BusinessException(){
    	super();
    }
    
    public BusinessException(String message, String ... modifiers){
    	super(message);
    	this.modifiers = modifiers;
    }
    
    public BusinessException(String message, Throwable cause, String ... modifiers){
    	super(message, cause);
    	this.modifiers = modifiers;
    }
    
    public BusinessException(Throwable cause){
    	super(cause);
    }
    
    /**
     * Copies the cause's key and modifiers and takes its raw, unlocalized text, so the wrapper
     * builds the same message; a null cause gives a null message.
     */
    public BusinessException(BusinessException cause){
    	super(cause != null ? cause.getDetailMessage() : null, cause);
    	if (cause != null){
    		this.resourceKeyName = cause.resourceKeyName;
    		this.modifiers = cause.modifiers;
    	}
    }
    
    
    public BusinessException(ResourceKeyHolder message, String ... modifiers){
    	super(message != null ? message.getKey() : null);
    	setResourceKey(message);
    	this.modifiers = modifiers;
    }
    
    
    /**
     * Keys given as modifiers are stored in string form; stringModifiersToObjects turns them back
     * into ResourceKeyHolder objects before they reach BundleHelper.
     */
    public BusinessException(ResourceKeyHolder message, ResourceKeyHolder ... modifiers){
    	super(message != null ? message.getKey() : null);
    	setResourceKey(message);
    	resKeysToStrings(modifiers);
    	
    }
    
    public BusinessException(String message){
    	super(message);
    }
    
    public BusinessException(ResourceKeyHolder message){
    	super(message != null ? message.getKey() : null);
    	setResourceKey(message);
    }
    
    public BusinessException(String message, Throwable cause){
    	super(message, cause);
    }
    
    public BusinessException(ResourceKeyHolder message, Throwable cause){
    	super(message != null ? message.getKey() : null, cause);
    	setResourceKey(message);
    }
    
    
    public BusinessException(ResourceKeyHolder message, Throwable cause, String ... modifiers){
    	super(message != null ? message.getKey() : null, cause);
    	setResourceKey(message);
    	this.modifiers = modifiers;
    }
    
    public BusinessException(ResourceKeyHolder message, Throwable cause, ResourceKeyHolder... modifiers) {
		super(message != null ? message.getKey() : null, cause);
		setResourceKey(message);
		resKeysToStrings(modifiers);
	}

	public String[] getModifiers() {
		return modifiers;
	}

	public void setModifiers(String... modifiers) {
		this.modifiers = modifiers;
	}
	
	public void setModifiers(ResourceKeyHolder... modifiers){
		resKeysToStrings(modifiers);
	}
	
	public void setResourceKey(ResourceKeyHolder key){
		resourceKeyName = LocaleUtil.resourceKeyToString(key);
    }
	
    private ResourceKeyHolder getResourceKey(){
    	return LocaleUtil.stringToResourceKey(resourceKeyName);
    }
    
    /**
     * Raw message passed to the constructor, without localization.
     * @return exception message
     */
    public String getDetailMessage(){
    	// Calls Throwable's getMessage directly, skipping this class's override, so the stored key
    	// name or text comes back unlocalized.
    	return super.getMessage();
    }

	@Override
	public String getLocalizedMessage() {
		return getMessage();
	}
	
	@Override
    public String getMessage(){
    	return internalGetMessage(null, modifiers);
    }
	
	@Override
    public String getMessageByLocale(Locale locale){
    	return internalGetMessage(locale, modifiers);
    }
	
    /**
     * Uses params in place of the stored modifiers, through the same lookup as getMessage with a
     * null locale.
     */
    public String getLocalizedMessage(Object ... params){
    	return internalGetMessage(null, params);
    }
  
    /**
     * Only the bean's modifiers are restored; no resource key is set, so lookups see the same
     * state as a plain-text constructor.
     */
    public BusinessException(String msg, BusinessExceptionBean bean) {
        super(msg);
        this.setModifiers(bean.getModifiers());
    }
    
	/**
	 * Builds a same-length array in which each entry is turned to text, and text that LocaleUtil
	 * recognizes as a key's string form becomes a ResourceKeyHolder again.
	 */
	private  Object[] stringModifiersToObjects(Object[] modifiers){
        if (modifiers==null){
            return null;
        }
        
        Object[] filteredObjects = new Object[modifiers.length];
        
        for (int i=0; i<modifiers.length; i++){
        	// A null entry, or one whose toString is null, becomes an empty string.
        	String value = (modifiers[i]!=null) ? (modifiers[i].toString() != null ? modifiers[i].toString(): "") : "";
        	if (LocaleUtil.isResKeyStringRepresentation(value)){
        		filteredObjects[i] = LocaleUtil.stringToResourceKey(value); 
        	} else {
        		filteredObjects[i] = value;
        	}
       }
        return filteredObjects;
    }
	
	private void resKeysToStrings(ResourceKeyHolder[] modifiers){
		if (modifiers == null){
			this.modifiers = null;
			return; 
		}
		this.modifiers = new String[modifiers.length];
		for (int i=0; i<modifiers.length; i++){
			this.modifiers[i]=LocaleUtil.resourceKeyToString(modifiers[i]);
		}
	}
	
	/**
	 * Three outcomes: with a key, the bundle message filled with the converted params; without a
	 * key but with params and raw text, MessageFormat fills the raw text, e.g. "Row {0} of {1}"
	 * with ["3", "10"] gives "Row 3 of 10"; otherwise the raw text, possibly null.
	 */
	private String internalGetMessage(Locale locale, Object ... params){
		ResourceKeyHolder resourceKey = getResourceKey();
		if (resourceKey!=null){
			Object[] filteredObjects = stringModifiersToObjects(params); 
			return BundleHelper.getMessageExtended(CommonBundleHolder.class, resourceKey, locale, false, filteredObjects);
		} else if ((params!=null) && (super.getMessage() != null)){			
			return MessageFormat.format(super.getMessage(), params);
		}
		
		else return super.getMessage();
	}
    
}
