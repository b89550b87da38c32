/*
 * Resolves the web service client configuration for each MessageClass by merging JSON-defined
 * overrides onto a default configuration. parseOverrides builds the override array from JSON. The
 * setters install it and the default, and getConfiguration computes each class's result once and
 * caches it. setOverrides must receive a non-null array before the first getConfiguration call,
 * because that method loops over it.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.persistence.ws.GGServiceClientConfiguration;
import com.epam.sono.persistence.ws.GGServiceClientOverride;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ConfigurationUtil {

    private static GGServiceClientOverride[] overrides = null;
    private static GGServiceClientConfiguration defaultConfiguration = null;
    private static Map<MessageClass, GGServiceClientConfiguration> configurationMap = new HashMap<MessageClass, GGServiceClientConfiguration>();
    
    public static synchronized GGServiceClientConfiguration getConfiguration(MessageClass messageClass) {
        GGServiceClientConfiguration conf = configurationMap.get(messageClass);
        if(conf == null) {
            // Overrides are applied in array order, each onto the previous result. If two
            // overrides match, the result is default.cloneAndMerge(first).cloneAndMerge(second).
            for(GGServiceClientOverride override : overrides) {
                if(override.getClassPattern() != null && override.getOverrides() != null) {
                    if(override.getClassPattern().matcher(messageClass.name()).matches()) {
                        // matches() requires the pattern to cover the whole enum name, not just
                        // part of it.
                        conf = (conf == null ? defaultConfiguration : conf).cloneAndMerge(override.getOverrides());
                    }
                }
            }
            if(conf == null) conf = defaultConfiguration;
            // A class that no override matches caches the default instance itself. Cached entries
            // are not recomputed when the setters are called later.
            configurationMap.put(messageClass, conf);
        }
        return conf;
    }
    
    public static boolean isReady() {
        return defaultConfiguration != null;
    }
    
    public static void setDefaultConfiguration(GGServiceClientConfiguration defaultConfiguration) {
        ConfigurationUtil.defaultConfiguration = defaultConfiguration;
    }
    
    public static void setOverrides(GGServiceClientOverride[] overrides) {
        ConfigurationUtil.overrides = overrides;
    }

    public static GGServiceClientOverride[] parseOverrides(String overridesStr) {
        Gson gson = new GsonBuilder().registerTypeAdapter(Pattern.class, new TypeAdapter<Pattern>() {
            @Override
            public void write(JsonWriter out, Pattern value) throws IOException {
                out.value(value == null ? null : value.pattern());
            }
            @Override
            public Pattern read(JsonReader in) throws IOException {
                // A pattern must be a JSON string; nextString reads it and the text is compiled
                // straight into a Pattern.
                return Pattern.compile(in.nextString());
            }
        }).create();
        return gson.fromJson(overridesStr, GGServiceClientOverride[].class);
    }
    
}
