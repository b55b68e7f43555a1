/*
 * Reply shape of a word lookup, filled only by Gson: a status and a message, and on success one
 * Data with the word's id, text, definition, phonetic spellings and audio addresses per accent.
 * Field names mirror the JSON keys, hence audio_addresses.
 */
package com.telvevia.dict.bean;

import java.util.List;

/**
 * The server's answer to a word lookup.
 */
public class Translate {
    private int status_code;
    private String msg;
    private Data data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String content;
        private String definition;
        private Pronunciations pronunciations;
        private AudioAddresses audio_addresses;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getDefinition() {
            return definition;
        }

        public Pronunciations getPronunciations() {
            return pronunciations;
        }

        public AudioAddresses getAudio_addresses() {
            return audio_addresses;
        }
    }

    public static class Pronunciations {
        /**
         * Phonetic text per accent, such as [ˈæpl] for uk in the tests.
         */
        private String uk;
        private String us;

        public String getUk() {
            return uk;
        }

        public String getUs() {
            return us;
        }
    }

    public static class AudioAddresses {
        /**
         * Each accent may list several addresses; the tests expect the second address of each list
         * to be played.
         */
        private List<String> uk;
        private List<String> us;

        public List<String> getUk() {
            return uk;
        }

        public List<String> getUs() {
            return us;
        }
    }
}
