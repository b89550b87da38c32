/*
 * Builds one Script from an XDP element that describes a field's script. The element's name
 * attribute gives the type, its children give the id and the source, and the field gives the
 * qualified name the script is stored under. A null return means the script is rejected, and the
 * reason is logged as an error.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import org.dom4j.Element;

public class ScriptBuilder {
    private static final Logger LOG = Logger.getLogger(ScriptBuilder.class);

    /**
     * When this is true, id children are ignored and the script id is left unset.
     */
    private boolean skipIdElements;

    public ScriptBuilder(boolean skipIdElements) {
        this.skipIdElements = skipIdElements;
    }

    public Script buildScript(final Element scriptTypeExtrasElement, final Field field) {

        if (scriptTypeExtrasElement == null) {
            LOG.error("Attempt to work with nillable element");
            return null;
        }
        Script script = FnoDOMFactory.createScript();

        final String scriptTypeStr = XdpAttr.getAttributeValue(scriptTypeExtrasElement, "name");
        // Only the names CHECK and CALC are accepted; anything else, including a missing name,
        // rejects the script.
        if ( "CHECK".equals(scriptTypeStr) ) {
            script.setType("CHECK");
        } else if ( "CALC".equals(scriptTypeStr) ) {
            script.setType("CALC");
        } else {
            LOG.error("undefined script type on field {}", field.getFieldName());
            return null;
        }

        List<Element> scriptPropertyElems = scriptTypeExtrasElement.elements();
        for (Element scriptProperty : scriptPropertyElems) {
            final String tagName = scriptProperty.getName();
            final String tagAttNameValue = XdpAttr.getAttributeValue(scriptProperty, "name");

            if ("integer".equals(tagName) && "id".equals(tagAttNameValue)) {
                if(!skipIdElements) {
                    final String strId = scriptProperty.getTextTrim();
                    try {
                        // A single non-numeric id, such as "12a", rejects the whole script and not
                        // just the id.
                        script.setId(Long.valueOf(strId));
                    } catch (NumberFormatException e) {
                        LOG.error("Can't parse given ID string = {} to Long value!", strId);
                        return null;
                    }
                }
            } else if ( "text".equals(tagName) && "script_source".equals(tagAttNameValue) ) {
                // The source keeps its whitespace, unlike the id, which is trimmed.
                script.setScript(scriptProperty.getText());
            } else {
                LOG.error("undefined script property in xdp on field {}, tagName={}, tagAttNameValue={}",
                        field.getFieldName(),tagName, tagAttNameValue);
            }
        }
        // The name is the page name, a dot, then the field name; for example, page "Page1" and
        // field "Amount" give "Page1.Amount". The field must belong to a sheet at this point.
        script.setField(field.getSheet().getPageName() + "." + field.getFieldName());
        script.setOriginalFieldname(field.getSheet().getOriginalPageName() + "." + field.getOriginalFieldName());
        return script;
    }

}
