package com.ibm.wsspi.pmi.stat;

/* Stands in for the application server performance statistics SPI (WebSphere PMI); no statistics server is provided. */
public interface SPIStats {
    String getName();

    Object getStatistic(String name);
}
