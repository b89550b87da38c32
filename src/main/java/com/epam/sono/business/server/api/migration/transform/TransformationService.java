package com.epam.sono.business.server.api.migration.transform;

import com.epam.sono.business.entity.transform.TransformName;
import com.epam.sono.business.entity.transform.TransformTag;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.migration.transform.TagTypeEnum;

import java.util.List;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

/**
 * The interface for XML transformation service
 */
public interface TransformationService extends Service {

    /**
     * Transform a tag name into the general name using transformation tags
     *
     * @param tagType           - type of tag
     * @param docType           - number and code of document
     * @param formNum           - number of form
     * @param pageNum           - number of page
     * @param lineNum           - line number
     * @param natTagName        - NAT-specific name of tag
     * @param documentTags      - transform tags of the document
     * @param standardTags      - standard transform tags
     * @param transformNames    - transformation names
     * @param parentTag         - name of parent tag
     * @return transformed name or old name if no rule is found
     */
    String transformTag(TagTypeEnum tagType, String docType, String formNum, String pageNum, String lineNum,
                        String natTagName, List<TransformTag> documentTags, List<TransformTag> standardTags,
                        List<TransformName> transformNames, String parentTag);

    /**
     * Transform xml content from structure of XML1 to XML2 using XSLT stylesheet
     *
     * @param xmlSource - xml in format 1
     * @param xmlResult - transformed stream to XML2
     * @throws TransformerException errors
     */
    void transform(Source xmlSource, Result xmlResult, String documentCode, Integer version) throws TransformerException;

    /**
     * Load xml content from structure of XML to TO using XSLT stylesheet
     *
     * @param xmlSource - xml in format 1
     * @param documentCode code for getting template
     * @param version code for getting template
     * @throws TransformerException errors
     */
    void load(Source xmlSource, String documentCode, Integer version) throws TransformerException;

}
