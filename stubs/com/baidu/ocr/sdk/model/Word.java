package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's recognised field (see com.baidu.ocr.sdk.OCR): toString() is
 * its text.
 */
public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words;
    }
}
