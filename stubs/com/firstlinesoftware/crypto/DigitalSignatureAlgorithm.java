// Stand-in for the outside crypto library's (com.firstlinesoftware) signature algorithm list.
package com.firstlinesoftware.crypto;

public enum DigitalSignatureAlgorithm {
    GOST3410, ECGOST3410, ECGOST34310, RSA
}
