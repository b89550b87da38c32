package com.epam.sono.business.server.util;

import com.epam.sono.business.util.exception.business.NoMoreDocumentNumbersException;

/**
 * Invent document numbers based on the alphabet
 */
public class DocumentNumberGenerator {
    private Integer currentPair;
    private char[] alphabet;
    private final Integer LAST_COMBINATION = 1295; //last index in 00-zz range

    public DocumentNumberGenerator() {
        currentPair = -1;
        alphabet = new char[36];
        alphabet[0] = '0'; alphabet[1] = '1'; alphabet[2] = '2'; alphabet[3] = '3';
        alphabet[4] = '4'; alphabet[5] = '5'; alphabet[6] = '6'; alphabet[7] = '7';
        alphabet[8] = '8'; alphabet[9] = '9'; alphabet[10] = 'a'; alphabet[11] = 'b';
        alphabet[12] = 'c'; alphabet[13] = 'd'; alphabet[14] = 'e'; alphabet[15] = 'f';
        alphabet[16] = 'g'; alphabet[17] = 'h'; alphabet[18] = 'i'; alphabet[19] = 'j';
        alphabet[20] = 'k'; alphabet[21] = 'l'; alphabet[22] = 'm'; alphabet[23] = 'n';
        alphabet[24] = 'o'; alphabet[25] = 'p'; alphabet[26] = 'q'; alphabet[27] = 'r';
        alphabet[28] = 's'; alphabet[29] = 't'; alphabet[30] = 'u'; alphabet[31] = 'v';
        alphabet[32] = 'w'; alphabet[33] = 'x'; alphabet[34] = 'y'; alphabet[35] = 'z';
    }

    /**
     * This method returns next document number.
     *
     * @return new document number
     * @throws NoMoreDocumentNumbersException is thrown when there is no unused numbers
     */
    public String getNext() throws NoMoreDocumentNumbersException {
        currentPair++;
        if (currentPair > LAST_COMBINATION) {
            throw new NoMoreDocumentNumbersException("No more combinations");
        } else {
            return String.valueOf(alphabet[currentPair / 36]) +
                    String.valueOf(alphabet[currentPair % 36]);
        }
    }

    /**
     * This method checks whether generator has another value
     *
     * @return - true if there is next value. False otherwise
     */
    public boolean hasNext() {
        return currentPair + 1 <= LAST_COMBINATION;
    }
}

/*
[0]  = 0, [1]  = 1, [2]  = 2, [3]  = 3, [4]  = 4, [5]  = 5, [6]  = 6, [7]  = 7, [8]  = 8,
[9]  = 9, [10] = a, [11] = b, [12] = c, [13] = d, [14] = e, [15] = f, [16] = g, [17] = h,
[18] = i, [19] = j, [20] = k, [21] = l, [22] = m, [23] = n, [24] = o, [25] = p, [26] = q,
[27] = r, [28] = s, [29] = t, [30] = u, [31] = v, [32] = w, [33] = x, [34] = y, [35] = z

0:0 | 0:1 | 0:2 | 0:3 | 0:4 | 0:5 | 0:6 | 0:7 | 0:8 | 0:9 | 0:a | 0:b | 0:c | 0:d |
0:e | 0:f | 0:g | 0:h | 0:i | 0:j | 0:k | 0:l | 0:m | 0:n | 0:o | 0:p | 0:q | 0:r |
0:s | 0:t | 0:u | 0:v | 0:w | 0:x | 0:y | 0:z | 1:0 | 1:1 | 1:2 | 1:3 | 1:4 | 1:5 |
1:6 | 1:7 | 1:8 | 1:9 | 1:a | 1:b | 1:c | 1:d | 1:e | 1:f | 1:g | 1:h | 1:i | 1:j |
and so on ...
*/
