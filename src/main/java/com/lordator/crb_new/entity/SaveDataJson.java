/*
 * Models the JSON sent when a patient's form data is saved. The top level names the record id,
 * table and patient and holds a list of modules, and each module holds a list of fields with their
 * entered values. toString on the top level and on each module serializes with Gson, which by
 * default uses the Java field names as JSON keys. The capitalized names such as TableId and _id
 * are therefore the wire keys, and renaming a field changes the JSON. Callers fill the tree
 * through setters before calling toString.
 */
package com.lordator.crb_new.entity;

import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.google.gson.Gson;

import java.util.List;

/**
 * 类描述：保存患者表单数据时的json格式
 */

public class SaveDataJson {
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    private String _id;
    private String TableId;
    private String TableName;
    private String PatientId;

    /**
     * The list is null when unset, and Gson leaves null fields out by default, so an unset list
     * produces no ModuleCollection key at all.
     */
    private List<ModuleCollectionBean> ModuleCollection;

    @Override
    public String toString() {

        // Builds a new Gson with default settings on each call: null fields are omitted and
        // nothing is pretty-printed.
        return  new Gson().toJson(this);
    }

    public String getTableId() {
        return TableId;
    }

    public void setTableId(String TableId) {
        this.TableId = TableId;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String TableName) {
        this.TableName = TableName;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public List<ModuleCollectionBean> getModuleCollection() {
        return ModuleCollection;
    }

    public void setModuleCollection(List<ModuleCollectionBean> ModuleCollection) {
        this.ModuleCollection = ModuleCollection;
    }

    /**
     * Represents one module of the form. Its TableName and TableId are serialized on their own, so
     * setting the outer values does not fill these.
     */
    public static class ModuleCollectionBean {

        private String TableName;
        private String TableId;
        /**
         * This field is typed Object, so Gson writes whatever runtime value is set. When JSON is
         * parsed into this class, it becomes a map, list, string, number or boolean according to
         * the JSON.
         */
        private Object ModuleCollection;
        private List<FieldCollectionBean> FieldCollection;

        @Override
        public String toString() {
            // Serializes only this module and its fields, with the same default Gson settings as
            // the outer toString.
            return new Gson().toJson(this);
        }

        public String getTableName() {
            return TableName;
        }

        public void setTableName(String TableName) {
            this.TableName = TableName;
        }

        public String getTableId() {
            return TableId;
        }

        public void setTableId(String TableId) {
            this.TableId = TableId;
        }

        public Object getModuleCollection() {
            return ModuleCollection;
        }

        public void setModuleCollection(Object ModuleCollection) {
            this.ModuleCollection = ModuleCollection;
        }

        public List<FieldCollectionBean> getFieldCollection() {
            return FieldCollection;
        }

        public void setFieldCollection(List<FieldCollectionBean> FieldCollection) {
            this.FieldCollection = FieldCollection;
        }

        /**
         * Represents one field of a module: display name, identifiers, input type, and the entered
         * value and key. InputTableValue holds values in the column library's InputTableValueBean
         * form.
         */
        public static class FieldCollectionBean {

            private String FieldDisplayName;

            /**
             * IsControlShow is a string, not a boolean, so it serializes as quoted text.
             */
            private String IsControlShow;
            private String EnName;
            private List<ColumnValue.InputTableValueBean> InputTableValue;

            /**
             * FieldInputType is an int and defaults to 0 when unset, and Gson still writes it
             * because a primitive is never null.
             */
            private int FieldInputType;
            private String FieldName;
            private String FieldID;
            /**
             * CurrentUnit is typed Object like the module's ModuleCollection, so its JSON shape
             * follows whatever value is set.
             */
            private Object CurrentUnit;
            private String InputValue;
            private String InputKey;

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

            public String getEnName() {
                return EnName;
            }

            public void setEnName(String enName) {
                EnName = enName;
            }

            public List<ColumnValue.InputTableValueBean> getInputTableValue() {
                return InputTableValue;
            }

            public void setInputTableValue(List<ColumnValue.InputTableValueBean> inputTableValue) {
                InputTableValue = inputTableValue;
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

            public Object getCurrentUnit() {
                return CurrentUnit;
            }

            public void setCurrentUnit(Object CurrentUnit) {
                this.CurrentUnit = CurrentUnit;
            }

            public String getInputValue() {
                return InputValue;
            }

            public void setInputValue(String InputValue) {
                this.InputValue = InputValue;
            }

            public String getInputKey() {
                return InputKey;
            }

            public void setInputKey(String InputKey) {
                this.InputKey = InputKey;
            }
        }
    }
}
