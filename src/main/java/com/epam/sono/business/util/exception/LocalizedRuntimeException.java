/*
 * Unchecked counterpart of the business exception: it stores plain text or the string form of a
 * resource key with string modifiers, and resolves the key against CommonBundleHolder through
 * BundleHelper when a message is requested. getMessage and getLocalizedMessage hand modifiers to
 * BundleHelper unchanged, while getMessageByLocale first turns key-shaped modifiers back into
 * ResourceKeyHolder objects and calls the extended lookup. Without a key every getter returns the
 * raw text, with no placeholder formatting.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Locale;

/**
 * Ancestor of exceptions for Business tier that support localization. 
 */
public class LocalizedRuntimeException extends RuntimeException implements LocalizedMessage{
	
	/**
	 * String form of the resource key from LocaleUtil; null when only text or a cause was given.
	 */
	private String resourceKeyString;
	
		/**
		 * Placeholder arguments; may hold string forms of keys, which only getMessageByLocale
		 * converts back.
		 */
		private String[] modifiers;
		
		private static final long serialVersionUID = -6101600323221826383L;

	    public LocalizedRuntimeException(){
	    	super();
	    }
	    
	    public LocalizedRuntimeException(Throwable cause){
	    	super(cause);
	    }
	    
	    /**
	     * Takes the cause's raw text, key and modifiers so the new exception gives the same
	     * messages; a null cause leaves all three null.
	     */
	    public LocalizedRuntimeException(LocalizedRuntimeException cause){
	    	super(cause == null ? null : cause.getDetailMessage(), cause);
	    	if (cause != null){
	    		this.resourceKeyString = cause.resourceKeyString;
	    		this.modifiers = cause.modifiers;
	    	}
	    }
	    
	    public LocalizedRuntimeException(ResourceKeyHolder message, String ... modifiers){
	    	super(message != null ? message.getKey() : null);
	    	setResourceKey(message);
	    	this.modifiers = modifiers;
	    }
	    
	    public LocalizedRuntimeException(String message){
	    	super(message);
	    }
	    
	    public LocalizedRuntimeException(ResourceKeyHolder message){
	    	super(message != null ? message.getKey() : null);
	    	setResourceKey(message);
	    }
	    
	    public LocalizedRuntimeException(String message, Throwable cause){
	    	super(message, cause);
	    }
	    
	    public LocalizedRuntimeException(ResourceKeyHolder message, Throwable cause){
	    	super(message != null ? message.getKey() : null, cause);
	    	setResourceKey(message);
	    }
	    
	    public LocalizedRuntimeException(ResourceKeyHolder message, Throwable cause, String ... modifiers){
	    	super(message != null ? message.getKey() : null, cause);
	    	setResourceKey(message);
	    	this.modifiers = modifiers;
	    }
	    
		public String[] getModifiers() {
			return modifiers;
		}
	
		public void setModifiers(String... modifiers) {
			this.modifiers = modifiers;
		}
	
		public void setResourceKey(ResourceKeyHolder key){
	        resourceKeyString = LocaleUtil.resourceKeyToString(key);
	    }
		
	    private ResourceKeyHolder getResourceKey(){
	    	return LocaleUtil.stringToResourceKey(resourceKeyString);
	    }
	    
	    /**
	     * Raw message passed to the constructor, without localization.
	     * @return exception message
	     */
	    public String getDetailMessage(){
	    	return super.getMessage();
	    }

		@Override
		public String getLocalizedMessage() {
			return getMessage();
		}
		
		/*
	     * Unlike getMessageByLocale, modifiers are passed as they are,
	     * without resolving resource key representations.
	     */
		@Override
	    public String getMessage(){
	    	ResourceKeyHolder resourceKey = getResourceKey();
			if (resourceKey!=null){
				// The cast passes the modifiers array itself as the argument list, one placeholder
				// per entry.
				return BundleHelper.getMessage(CommonBundleHolder.class, resourceKey, (Object[])modifiers);
			} else return super.getMessage();
	    }
		
		@Override
		public String getMessageByLocale(Locale locale) {
			ResourceKeyHolder resourceKey = getResourceKey();
			if (resourceKey!=null){
				Object[] filteredObjects = stringModifiersToObjects(modifiers); 
				return BundleHelper.getMessageExtended(CommonBundleHolder.class, resourceKey, locale, false, filteredObjects);
			} else return super.getMessage();
		}
		
		/**
		 * Uses params in place of the stored modifiers, unconverted; without a key params are
		 * ignored and the raw text is returned.
		 */
		public String getLocalizedMessage(Object ... params){
			ResourceKeyHolder resourceKey = getResourceKey();
			if (resourceKey!=null){				
				return BundleHelper.getMessage(CommonBundleHolder.class, resourceKey, params);
			} else return super.getMessage();
	    }

		/**
		 * Same-length copy in which each entry LocaleUtil recognizes as a key's string form is
		 * replaced by the ResourceKeyHolder; other entries pass through as they are.
		 */
		private  Object[] stringModifiersToObjects(String[] modifiers){
	        if (modifiers==null){
	            return null;
	        }
	        
	        Object[] filteredObjects = new Object[modifiers.length];
	        
	        for (int i=0; i<modifiers.length; i++){
	        	if (LocaleUtil.isResKeyStringRepresentation(modifiers[i])){
	        		filteredObjects[i] = LocaleUtil.stringToResourceKey(modifiers[i]); 
	        	} else {
	        		filteredObjects[i] = modifiers[i];
	        	}
	       }
	        return filteredObjects;
	    }
		
		/**
		 * Replaces the modifiers with each key's string form; a null array clears them.
		 */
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
}
