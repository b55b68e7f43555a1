/*
 * Mutable holder for one type label, which is its whole content.
 */
package com.telvevia.dict.bean;

/**
 * One translation type of the popup list, such as 英译中.
 */
public class SelectorType {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
