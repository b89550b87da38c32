/*
 * Gzips a payload once and serves it as fixed-size slices, each wrapped in an XML barcode element
 * with its index, the slice count and the request number. The constructor computes the part count,
 * and getPart(i) then copies slice i and Base64-encodes it. Callers therefore iterate i from 0 to
 * getPartsCount()-1.
 */
package com.epam.sono.business.server.impl.integration.egov.notification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import org.apache.xml.security.utils.Base64;

public class SignBarCode {

    private byte[] content;
    private int partsCnt;
    private String requestNumber;

    private static final int BYTES_PER_PART=900;

    public SignBarCode(byte[] data,String requestNumber ) throws IOException {

        ByteArrayOutputStream bous=new ByteArrayOutputStream();
        GZIPOutputStream zous=new GZIPOutputStream(bous);
        zous.write(data);
        zous.close();

        this.content=bous.toByteArray();
        // Ceiling division by 900: 1950 compressed bytes give 2 full parts plus a 150-byte
        // remainder, so 3 parts, while 1800 bytes give exactly 2.
        this.partsCnt=(content.length)/BYTES_PER_PART;
        this.requestNumber=requestNumber;

        if(content.length%BYTES_PER_PART>0){
            this.partsCnt++;
        }
    }

    public int getPartsCount(){
        return partsCnt;
    }


    public String getPart(int i) {

        int bufLen;
        // Every part but the last is 900 bytes, and the last holds the remainder unless the length
        // divides evenly. For 1950 bytes, getPart(2) copies 150 bytes from offset 1800.
        if(i<getPartsCount()-1 || content.length % BYTES_PER_PART == 0 ){
            bufLen=BYTES_PER_PART;
        }else{
            bufLen=content.length % BYTES_PER_PART;
        }

        byte[] toEncode=new byte[bufLen];
        System.arraycopy(content,i*BYTES_PER_PART,toEncode,0,bufLen);

        StringBuilder sb=new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><BarcodeElement xmlns=\"http://barcodes.pdf.shep.nitec.kz/\">");
        // The creation timestamp is taken at each call, so repeated calls for the same index
        // produce different text.
        sb.append("<creationDate>").append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date())).append("</creationDate>");
        sb.append("<elementData>").append(Base64.encode(toEncode)).append("</elementData>");
        sb.append("<elementNumber>").append(i).append("</elementNumber>");
        sb.append("<elementsAmount>").append(this.getPartsCount()).append("</elementsAmount>");
        sb.append("<FavorID>").append(this.requestNumber).append("</FavorID>");
        sb.append("</BarcodeElement>");

        return sb.toString();
    }

}
