/*
 * Builds the tables a JiBX binding factory must expose from two compact inputs: a flat array of
 * alternating prefix and uri, and the mapping strings. The constructor fills parallel arrays
 * indexed by mapping number, so classes, access, elementUris and elements line up per index. The
 * marshalling and unmarshalling contexts receive these arrays directly. Subclasses call the
 * constructor once with their table, and every getter then returns the stored arrays themselves.
 */
package com.epam.sono.business.entity;

import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Base of the JiBX 1.1 binding factories (JiBX_&lt;binding&gt;Factory). Each mapping is given as
 * "index class [{uri}element|-] [access class]"; the access class, which marshals and unmarshals the
 * mapping, defaults to JiBX_&lt;binding&gt;&lt;simple class name&gt;_access in the package of the class.
 * The namespace table starts with the empty, xml and xsi namespaces, followed by prefix/uri pairs.
 */
public abstract class JiBX_BindingFactory implements IBindingFactory {

    private final String[] uris;
    private final String[] prefixes;
    private final String[] classes;
    private final String[] access;
    private final String[] elementUris;
    private final String[] elements;

    protected JiBX_BindingFactory(String[] namespaces, String... mappings) {
        // Pairs are counted by halving, so an odd trailing entry is ignored. A null array leaves
        // only the three built-in namespaces.
        int extra = namespaces == null ? 0 : namespaces.length / 2;
        uris = new String[3 + extra];
        prefixes = new String[3 + extra];
        uris[0] = prefixes[0] = "";
        uris[1] = "http://www.w3.org/XML/1998/namespace";
        prefixes[1] = "xml";
        uris[2] = "http://www.w3.org/2001/XMLSchema-instance";
        prefixes[2] = "xsi";
        for (int i = 0; i < extra; i++) {
            prefixes[3 + i] = namespaces[2 * i];
            uris[3 + i] = namespaces[2 * i + 1];
        }
        int size = 0;
        for (String mapping : mappings) {
            // The array size is the largest index plus one, so indexes may have gaps. For example,
            // mappings 0 and 5 give size 6 and leave slots 1 to 4 null.
            size = Math.max(size, Integer.parseInt(mapping.substring(0, mapping.indexOf(' '))) + 1);
        }
        classes = new String[size];
        access = new String[size];
        elementUris = new String[size];
        elements = new String[size];
        // Takes the binding name from the subclass name for default access class names; for
        // example, JiBX_int_props_bindingFactory gives int_props_binding.
        String binding = getClass().getSimpleName().replaceAll("^JiBX_|Factory$", "");
        for (String mapping : mappings) {
            String[] part = mapping.split(" ");
            int index = Integer.parseInt(part[0]);
            String type = part[1];
            int dot = type.lastIndexOf('.');
            classes[index] = type;
            // For example, type a.b.Foo in binding x gives a.b.JiBX_xFoo_access. A class without a
            // package has dot -1, so the prefix is empty.
            access[index] = part.length > 3 ? part[3]
                    : type.substring(0, dot + 1) + "JiBX_" + binding + type.substring(dot + 1) + "_access";
            // A missing third part, or "-", leaves both element entries null for that index.
            if (part.length > 2 && !part[2].equals("-")) {
                int end = part[2].indexOf('}');
                // For {u}item the uri is u and the name is item. Without a closing brace, end is
                // -1, so the uri is null and the whole part becomes the name.
                elementUris[index] = end < 0 ? null : part[2].substring(1, end);
                elements[index] = part[2].substring(end + 1);
            }
        }
    }

    public IMarshallingContext createMarshallingContext() {
        return new MarshallingContext(classes, access, uris, this);
    }

    public IUnmarshallingContext createUnmarshallingContext() {
        // The mapping count is the array length, so it includes any null gap slots.
        return new UnmarshallingContext(classes.length, access, elementUris, elements, null, this);
    }

    public int getCompilerVersion() {
        return CURRENT_VERSION_NUMBER;
    }

    public String getCompilerDistribution() {
        return CURRENT_VERSION_NAME;
    }

    public String[] getNamespaces() {
        return uris;
    }

    public String[] getPrefixes() {
        return prefixes;
    }

    public String[] getMappedClasses() {
        return classes;
    }

    public String[] getElementNamespaces() {
        return elementUris;
    }

    public String[] getElementNames() {
        return elements;
    }

    public int getTypeIndex(String type) {
        // Linear search by exact class name that returns the first match or -1. A null type throws
        // NullPointerException.
        for (int i = 0; i < classes.length; i++) {
            if (type.equals(classes[i])) {
                return i;
            }
        }
        return -1;
    }
}
