/*
 * Wraps a 531 form document and reads, once, which user category (gos receiver or nedro user) and
 * which reporting type (calculation or declaration) it is flagged with. The constructor rejects
 * any document that does not have exactly one flag set in each pair. That way every instance
 * satisfies this rule, and the getters only return the cached final values.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;

public class Fno531DocumentData {
    
    private final Document document;
    
    private final boolean isGosReceiver;
    private final boolean isNedroUser;
    
    private final boolean isCalculation;
    private final boolean isDeclaration;
    
    public Fno531DocumentData(Document document) {
        this.document = document;
        
        // Each flag counts as set only when isPropertyFilled sees Boolean true, so an empty or
        // non-"true" value reads as false.
        this.isGosReceiver = DocumentPropertyHelper.isPropertyFilled(document, FnoPropertyEnum.FNO_531_00_user_category_gos);
        this.isNedroUser = DocumentPropertyHelper.isPropertyFilled(document, FnoPropertyEnum.FNO_531_00_user_category_nedro);
        
        this.isCalculation = DocumentPropertyHelper.isPropertyFilled(document, FnoPropertyEnum.FNO_531_00_reporting_type_calc);
        this.isDeclaration = DocumentPropertyHelper.isPropertyFilled(document, FnoPropertyEnum.FNO_531_00_reporting_type_decl);
        
        // This is an exclusive-or check. Both flags true, or both false, throws, so exactly one
        // user category is guaranteed afterwards.
        if ((this.isGosReceiver && this.isNedroUser) || (!this.isGosReceiver && !this.isNedroUser)) 
            throw new IllegalArgumentException("Document should be either nedro user or gos recevier");
        
        // The same rule applies to the reporting type. For example, calc "true" with decl ""
        // passes, but both "true" throws.
        if ((this.isCalculation && this.isDeclaration) || (!this.isCalculation && !this.isDeclaration)) 
            throw new IllegalArgumentException("Document should be either calculation or declaration");
        
    }

    public Document getDocument() {
        return document;
    }

    public boolean isGosReceiver() {
        return isGosReceiver;
    }

    public boolean isNedroUser() {
        return isNedroUser;
    }

    public boolean isCalculation() {
        return isCalculation;
    }
    
    public boolean isDeclaration() {
        return isDeclaration;
    }
}
