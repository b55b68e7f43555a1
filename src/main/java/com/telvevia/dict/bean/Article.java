/*
 * Plain mutable holder of four strings with no checks, so any field may be null until it is set.
 */
package com.telvevia.dict.bean;

/**
 * One entry of the reading list.
 */
public class Article {
    private String iconUrl;
    private String title;
    /**
     * Kept as the text given; it is not parsed as a time.
     */
    private String time;
    private String url;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
