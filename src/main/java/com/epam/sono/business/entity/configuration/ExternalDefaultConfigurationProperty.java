/*
 * Models one external property: a name resolved to an ExternalConfigurationParameter, a string
 * value, a set of replacement attributes and a list of allowed values. Unmarshalling reads the
 * name and value elements first, then the types list, then the possible-values list.
 * JiBX_MungeAdapter fills each list as StringWrapper items, and a private setter unwraps them. The
 * nested ReplacementAttribute class is a fixed set of three named constants that valueOf finds
 * regardless of letter case.
 */
package com.epam.sono.business.entity.configuration;

import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The <code>ExternalDefaultConfigurationProperty</code> class represents one external property from the list of the external properties.
 * 
 * @see ExternalDefaultConfigurationBinding
 * 
 */
public class ExternalDefaultConfigurationProperty {

    private String value;
    private ExternalConfigurationParameter name;

    /**
     * Only setTypesForJiBX adds to this list. ReplacementAttribute does not override equals, so
     * containsAttribute matches by identity with the shared constants.
     */
    private List<ReplacementAttribute> replacementAttrs = new ArrayList<ReplacementAttribute>();
    private List<String> possibleValues = new ArrayList<String>();

    /**
     * Returns the string representation of the property name.
     */
    public String getName() {
        // Returns null when no parameter has been resolved, and otherwise the parameter's own name
        // rather than the raw input given to setName.
        return name != null ? name.getName() : null;
    }
    
    /**
     * Returns the external configuration parameter.
     */
    public ExternalConfigurationParameter getParameter() {
        return name;
    }

    /**
     * Returns the value of the property.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the name of the property.
     */
    public void setName(String name) {
        // The raw string is converted through ExternalConfigurationParameter.valueOf, and only the
        // resulting parameter is kept.
        this.name = ExternalConfigurationParameter.valueOf(name);
    }

    /**
     * Sets the value of the property.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns whether the property is correct.
     */
    public boolean isValid() {
        // A property counts as valid only when setName has produced a non-null parameter.
        return name != null;
    }

    /**
     * Returns whether the property has the specified replacement attribute.
     */
    public boolean containsAttribute(ReplacementAttribute attribute) {
        return replacementAttrs.contains(attribute);
    }

    /**
     * Returns the list of possible value of the property.
     */
    public List<String> getPossibleValues() {
        // Returns the live list, which setPossibleValuesForJiBX fills during unmarshalling.
        return possibleValues;
    }

    // JiBX fills a fresh list, which the matching setter then copies into the property
    private ArrayList<StringWrapper> getPossibleValuesForJiBX() {
        return new ArrayList<StringWrapper>();
    }

    private void setPossibleValuesForJiBX(ArrayList<StringWrapper> possibleValuesForJiBX) {
        // Appends each unwrapped string in document order to the existing list and keeps any
        // earlier entries.
        for (StringWrapper possibleValue : possibleValuesForJiBX) {
            possibleValues.add(possibleValue.getString());
        }
    }

    // JiBX fills a fresh list, which the matching setter then converts into replacement attributes
    private ArrayList<StringWrapper> getTypesForJiBX() {
        return new ArrayList<StringWrapper>();
    }

    private void setTypesForJiBX(ArrayList<StringWrapper> typesForJiBX) {
        for (StringWrapper type : typesForJiBX) {
            // Matching ignores case, so "replaceifnull" yields REPLACE_IF_NULL. A name outside the
            // three constants yields null, which the check below drops instead of storing.
            ReplacementAttribute attribute = ReplacementAttribute.valueOf(type.getString());
            if (attribute != null) {
                replacementAttrs.add(attribute);
            }
        }
    }

    public static ExternalDefaultConfigurationProperty JiBX_ext_def_props_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        return new ExternalDefaultConfigurationProperty();
    }

    public final ExternalDefaultConfigurationProperty JiBX_ext_def_props_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushTrackedObject(this);
        // Elements must appear in this order: name, value, the type list, then the possible-value
        // list, because each parse call consumes the next element.
        setName(ctx.parseElementText(null, "name"));
        setValue(ctx.parseElementText(null, "value"));
        ArrayList typesForJiBX = getTypesForJiBX();
        if (typesForJiBX == null) {
            typesForJiBX = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(ctx);
        }
        // The adapter returns the filled StringWrapper list, which is converted into attributes.
        // The list from getTypesForJiBX serves only as the container to fill.
        setTypesForJiBX(JiBX_MungeAdapter.JiBX_ext_def_props_binding_unmarshal_1_19(typesForJiBX, ctx));
        ArrayList possibleValuesForJiBX = getPossibleValuesForJiBX();
        if (possibleValuesForJiBX == null) {
            possibleValuesForJiBX = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(ctx);
        }
        setPossibleValuesForJiBX(JiBX_MungeAdapter.JiBX_ext_def_props_binding_unmarshal_1_20(possibleValuesForJiBX, ctx));
        ctx.popObject();
        return this;
    }

    public final void JiBX_ext_def_props_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Writes name and then value, the order in which the unmarshal method reads them back.
        ctx.element(0, "name", getName()).element(0, "value", getValue());
        JiBX_MungeAdapter.JiBX_ext_def_props_binding_marshal_1_21(getTypesForJiBX(), ctx);
        JiBX_MungeAdapter.JiBX_ext_def_props_binding_marshal_1_22(getPossibleValuesForJiBX(), ctx);
        ctx.popObject();
    }
    
    public static final class ReplacementAttribute {
        
        /**
         * Declared before the constants so that the map exists when their constructors register
         * themselves. Moving it below them would leave it null at that point, and class
         * initialization would fail.
         */
        private static final Map<String, ReplacementAttribute> ALL_ATTRIBUTES = new HashMap<String, ReplacementAttribute>();
        
        public static final ReplacementAttribute REPLACE_ALWAYS = new ReplacementAttribute("ReplaceAlways");
        public static final ReplacementAttribute REPLACE_IF_DEFAULT = new ReplacementAttribute("ReplaceIfDefault");
        public static final ReplacementAttribute REPLACE_IF_NULL = new ReplacementAttribute("ReplaceIfNull");
        
        private String name;
        
        private ReplacementAttribute(String newName) {
            name = newName;
            // Keys are lower-cased so that valueOf matches any letter case; for example,
            // ReplaceAlways is stored under replacealways.
            ALL_ATTRIBUTES.put(name.toLowerCase(), this);
        }
        
        public static ReplacementAttribute valueOf(String name) {
            // Returns null for an unknown name. A null name throws NullPointerException from
            // toLowerCase.
            return ALL_ATTRIBUTES.get(name.toLowerCase());
        }
    }
}
