/*
 * All three fields are set once by the constructor, but the crop list is the caller's own object,
 * not a copy, so later changes to it show through getCropList.
 */
package com.pelnora.magri.model;

import java.util.List;

/**
 * One section of a crop list: a title, a subtitle and the crops under them.
 */
public class CropHeader {
    private String header;
    private String subHeader;
    private List<Crop> cropList;

    public CropHeader(String header, String subHeader, List<Crop> cropList) {
        this.header = header;
        this.subHeader = subHeader;
        this.cropList = cropList;
    }

    /**
     * @return The header
     */
    public String getHeader() {
        return header;
    }

    /**
     * @return The subHeader
     */
    public String getSubHeader() {
        return subHeader;
    }

    /**
     * @return The cropList
     */
    public List<Crop> getCropList() {
        return cropList;
    }
}
