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
     * Transform period and types into general type using transformation tags, period and types must be replaced to format 01 00
     *
     * @param tagType           - type of tag
     * @param period            - period from SIU
     * @param year              - year from SIU
     * @param code              - code
     * @param version           - version of document
     * @param subversion        - subversion of document
     * @param releasedTagsPer   - source tag
     * @param releasedTagsYear  - source tag
     * @param transformTags     - transformation names
     * @param externalSystemId  - id of system
     * @return replaced period
     */
    String transformTag(TagTypeEnum tagType, String period, String year, String code, String version,
                        String subversion, List<TransformTag> releasedTagsPer, List<TransformTag> releasedTagsYear,
                        List<TransformName> transformTags, String externalSystemId);

    /**
     * Transform xml content from structure of XML1 to XML2 using XSLT stylesheet
     *
     * @param xml1 - xml in format 1
     * @param out - transformed stream to XML2
     * @throws TransformerException errors
     */
    void transform(Source xml1, Result out, String externalSystem, Integer version) throws TransformerException;

    /**
     * Load xml content from structure of XML to TO using XSLT stylesheet
     *
     * @param xml1 - xml in format 1
     * @param externalSystem code for getting template
     * @param version code for getting template
     * @throws TransformerException errors
     */
    void load(Source xml1, String externalSystem, Integer version) throws TransformerException;

}
