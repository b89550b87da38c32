// Stand-in for the outside crypto library's (com.firstlinesoftware) names of X.500 subject attributes.
package com.firstlinesoftware.crypto.asn1.cms;

public enum X509NameEnum {
    CN, OU, SERIALNUMBER
}
