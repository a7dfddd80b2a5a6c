package com.baidu.ocr.sdk.model;

import java.util.Map;

/**
 * Stand-in for the Baidu OCR SDK's ID card result (see com.baidu.ocr.sdk.OCR): name and ID number
 * from the front side, issue authority and sign date from the back; a field the text file lacks
 * is an empty Word.
 */
public class IDCardResult {
    private final Word name;
    private final Word idNumber;
    private Word issueAuthority;
    private Word signDate;

    public IDCardResult(Map<String, String> fields) {
        name = word(fields, "name");
        idNumber = word(fields, "idNumber");
        issueAuthority = word(fields, "issueAuthority");
        signDate = word(fields, "signDate");
    }

    private static Word word(Map<String, String> fields, String key) {
        String value = fields.get(key);
        return new Word(value != null ? value : "");
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(Word issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public Word getSignDate() {
        return signDate;
    }

    public void setSignDate(Word signDate) {
        this.signDate = signDate;
    }

    @Override
    public String toString() {
        return "IDCardResult{name=" + name + ", idNumber=" + idNumber + ", issueAuthority=" + issueAuthority
                + ", signDate=" + signDate + "}";
    }
}
