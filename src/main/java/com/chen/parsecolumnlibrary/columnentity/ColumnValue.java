/*
 * Describes one form field and its entered value, plus optional table rows, and can be written out
 * as JSON or Java-serialized. Several getters normalize as they read: getInputValue and
 * getInputKey turn null or empty into an empty string, and getInputTableValue creates a list on
 * demand, each storing the result back into the field. InputTableValueBean holds one table row as
 * an id and a list of ColumnValue, so values can nest. InputTableValueBeanDefault is a Gson
 * serializer and deserializer for those rows.
 */
package com.chen.parsecolumnlibrary.columnentity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ColumnValue implements Serializable, Cloneable {
    /**
     * Shallow copy through Object.clone. The copy shares the InputTableValue list and its rows
     * with the original, so changing a row through one is seen by the other.
     */
    @Override
    public ColumnValue clone() {
        try {
            return (ColumnValue) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so it is rethrown unchecked
            // rather than declared.
            throw new RuntimeException(e);
        }
    }

    public ColumnValue() {
    }

    /**
     * Arguments are stored as given, including a null table list, which getInputTableValue
     * replaces on first read.
     */
    public ColumnValue(String FieldID, String FieldName, String EnName, int FieldInputType, String InputValue, String InputKey, String CurrentUnit, List<InputTableValueBean> InputTableValue, String FieldDisplayName, String IsControlShow) {
        this.FieldID = FieldID;
        this.FieldName = FieldName;
        this.EnName = EnName;
        this.FieldInputType = FieldInputType;
        this.InputValue = InputValue;
        this.InputKey = InputKey;
        this.CurrentUnit = CurrentUnit;
        this.InputTableValue = InputTableValue;
        this.FieldDisplayName = FieldDisplayName;
        this.IsControlShow = IsControlShow;
    }

    private String FieldDisplayName;
    private String IsControlShow;

    public String getFieldDisplayName() {
        return FieldDisplayName;
    }

    public void setFieldDisplayName(String fieldDisplayName) {
        FieldDisplayName = fieldDisplayName;
    }

    public String getIsControlShow() {
        return IsControlShow;
    }

    public void setIsControlShow(String isControlShow) {
        IsControlShow = isControlShow;
    }

    private String EnName;
    private int FieldInputType;
    private String InputValue;
    private String InputKey;
    private List<InputTableValueBean> InputTableValue;
    private String FieldName;
    private String CurrentUnit;

    public String getEnName() {
        return EnName;
    }

    public void setEnName(String enName) {
        EnName = enName;
    }

    @Override
    public String toString() {
        // Gson uses the field names as keys, so the JSON reads FieldID, InputValue and so on. A
        // fresh Gson has no adapters registered, so table rows come out as nested objects.
        return new Gson().toJson(this);
    }

    public int getFieldInputType() {
        return FieldInputType;
    }

    public void setFieldInputType(int FieldInputType) {
        this.FieldInputType = FieldInputType;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public String getFieldID() {
        return FieldID;
    }

    public void setFieldID(String FieldID) {
        this.FieldID = FieldID;
    }

    private String FieldID;

    public String getCurrentUnit() {
        return CurrentUnit;
    }

    public void setCurrentUnit(String CurrentUnit) {
        this.CurrentUnit = CurrentUnit;
    }

    public String getInputValue() {
        // Reading also writes: the field is replaced by the cleaned value, so later serialization
        // sees it too.
        if (TextUtils.isEmpty(InputValue)) {
            InputValue = "";
        }
        // Every double and single quote is removed. Example: a stored 5'3" comes back as 53.
        if (InputValue.contains("\"")) {
            InputValue = InputValue.replaceAll("\"", "");
        }
        if (InputValue.contains("'")) {
            InputValue = InputValue.replaceAll("'", "");
        }
        return InputValue;
    }

    public void setInputValue(String InputValue) {
        this.InputValue = InputValue;
    }

    public String getInputKey() {
        // Null or empty becomes the empty string and is stored back, so callers never get null.
        if (TextUtils.isEmpty(InputKey)) {
            InputKey = "";
        }
        return InputKey;
    }

    public void setInputKey(String InputKey) {
        this.InputKey = InputKey;

    }

    public List<InputTableValueBean> getInputTableValue() {
        // Creates and stores a list on first read, so items added to the returned list stay in
        // this object.
        if (InputTableValue == null) {
            InputTableValue = new ArrayList<>();
        }
        return InputTableValue;
    }

    public void setInputTableValue(List<InputTableValueBean> InputTableValue) {
        this.InputTableValue = InputTableValue;
    }


    /**
     * Gson adapter for table rows. It only takes effect on a Gson instance it is registered with,
     * not on the plain instances used by toString.
     */
    public static class InputTableValueBeanDefault implements JsonSerializer<InputTableValueBean>, JsonDeserializer<InputTableValueBean> {

        @Override
        public InputTableValueBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Every path returns a new empty bean, because the content of json is never copied
            // into it. A non-primitive element, on which getAsString throws, lands in the catch.
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("")) {
                    return new InputTableValueBean();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new InputTableValueBean();
            }
            return new InputTableValueBean();
        }

        @Override
        public JsonElement serialize(InputTableValueBean src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the row as a JSON string value that contains the row's own JSON, not as a
            // nested object.
            return new JsonPrimitive(src.toString());
        }
    }

    /**
     * One table row: an id plus the fields it contains.
     */
    public static class InputTableValueBean implements Serializable {
        private String rowid;
        private List<ColumnValue> FieldCollection;

        public String getRowid() {
            return rowid;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

        /**
         * Unlike getInputTableValue, this returns null when unset; the list adapter passes this
         * value to its nested adapter unchanged.
         */
        public List<ColumnValue> getFieldCollection() {
            return FieldCollection;
        }

        public void setFieldCollection(List<ColumnValue> FieldCollection) {
            this.FieldCollection = FieldCollection;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
