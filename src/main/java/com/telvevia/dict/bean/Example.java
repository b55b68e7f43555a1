/*
 * Reply shape for a word's example sentences, filled only by Gson since there are no setters.
 * Field names match the JSON keys, hence status_code. Each Data holds one sentence in annotation,
 * with its translation.
 */
package com.telvevia.dict.bean;

import java.util.List;

/**
 * The server's example sentences of a word.
 */
public class Example {
    private int status_code;
    private String msg;
    private List<Data> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String annotation;
        private String translation;

        public String getAnnotation() {
            return annotation;
        }

        public String getTranslation() {
            return translation;
        }
    }
}
