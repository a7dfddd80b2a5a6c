/*
 * Models a three-level tree of modules and input fields: MenuChild holds ModuleCollectionBean
 * entries, each of those holds ModuleCollectionBeanBean entries, and each of those holds
 * FieldCollectionBean entries carrying the entered key, value and unit. Field names keep their
 * capitalised spelling, which Gson writes unchanged as JSON keys in the leaf toString methods.
 * Four FieldCollectionBean getters turn absent text into an empty string and store it back, so
 * reading a field changes what a later toString prints.
 */
package com.lordator.crb_new.entity;

import android.text.TextUtils;

import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.google.gson.Gson;

import java.util.List;

/**
 * Root record with patient and table identifiers plus the list of module groups; unlike the two
 * leaf types it keeps Object's toString.
 */
public  class MenuChild {

    private String PatientId;
    private String TableId;
    private String TableName;

    private String _id;
    private List<ModuleCollectionBean> ModuleCollection;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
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

    public List<ModuleCollectionBean> getModuleCollection() {
        return ModuleCollection;
    }

    public void setModuleCollection(List<ModuleCollectionBean> ModuleCollection) {
        this.ModuleCollection = ModuleCollection;
    }
    /**
     * Second level, where the ModuleCollection name holds a list of ModuleCollectionBeanBean
     * rather than ModuleCollectionBean, so each depth of the tree uses its own type under one
     * name.
     */
    public static class ModuleCollectionBean {
        private String PatientId;

        public String getPatientId() {
            return PatientId;
        }

        public void setPatientId(String patientId) {
            PatientId = patientId;
        }

        private String TableId;
        private String TableName;

        private String _id;
        private List<ModuleCollectionBeanBean> ModuleCollection;

        public List<ModuleCollectionBeanBean> getModuleCollection() {
            return ModuleCollection;
        }

        public void setModuleCollection(List<ModuleCollectionBeanBean> ModuleCollection) {
            this.ModuleCollection = ModuleCollection;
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

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }


        /**
         * Third level, where ModuleCollection is a plain String rather than a list and the
         * module's inputs sit in FieldCollection instead; the same key therefore carries a
         * different type at each depth.
         */
        public static class ModuleCollectionBeanBean {
            private String TableId;
            private String TableName;
            private String ModuleCollection;

            @Override
            public String toString() {
                return new Gson().toJson(this);
            }

            public String getModuleCollection() {
                return ModuleCollection;
            }

            public void setModuleCollection(String moduleCollection) {
                ModuleCollection = moduleCollection;
            }

            public String getTableId() {
                return TableId;
            }

            public void setTableId(String tableId) {
                TableId = tableId;
            }

            public String getTableName() {
                return TableName;
            }

            public void setTableName(String tableName) {
                TableName = tableName;
            }

            /**
             * Not lazily created, so it stays null until set.
             */
            private List<FieldCollectionBean> FieldCollection;

            public List<FieldCollectionBean> getFieldCollection() {
                return FieldCollection;
            }

            public void setFieldCollection(List<FieldCollectionBean> FieldCollection) {
                this.FieldCollection = FieldCollection;
            }
        }

        /**
         * Declared inside ModuleCollectionBean yet used by ModuleCollectionBeanBean, so code
         * outside refers to it as MenuChild.ModuleCollectionBean.FieldCollectionBean.
         */
        public static class FieldCollectionBean {
            private String FieldID;
            private String FieldName;
            private String FieldDisplayName;
            private String EnName;
            private String InputKey;
            private String InputValue;
            private String CurrentUnit;
            /**
             * A primitive, so a record without an input type reads as 0.
             */
            private int FieldInputType;
            private List<ColumnValue.InputTableValueBean> InputTableValue;
            private String IsControlShow;

            public String getEnName() {
                return EnName;
            }

            public void setEnName(String enName) {
                EnName = enName;
            }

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

            public List<ColumnValue.InputTableValueBean>  getInputTableValue() {
                return InputTableValue;
            }

            public void setInputTableValue(List<ColumnValue.InputTableValueBean>  inputTableValue) {
                InputTableValue = inputTableValue;
            }

            /**
             * Gson reads the fields directly, not the getters, so text normalised by getFieldName
             * and the like shows as an empty string here only after that getter has run; fields
             * still null are left out by Gson's default.
             */
            @Override
            public String toString() {
                return new Gson().toJson(this);
            }

            public String getFieldID() {
                return FieldID;
            }

            public void setFieldID(String FieldID) {
                this.FieldID = FieldID;
            }

            public int getFieldInputType() {
                return FieldInputType;
            }

            public void setFieldInputType(int FieldInputType) {
                this.FieldInputType = FieldInputType;
            }

            public String getFieldName() {
                // Null, empty and the four-letter text null are treated alike: each becomes "" and
                // is written back, so after one call the field never returns to null.
                if (android.text.TextUtils.isEmpty(FieldName) || "null".equals(FieldName)) {
                    FieldName = "";
                }
                return FieldName;
            }

            public void setFieldName(String FieldName) {
                this.FieldName = FieldName;
            }

            public String getInputKey() {
                // Same normalisation as getFieldName; an InputKey of "null" comes back as "" and
                // the field is overwritten.
                if (android.text.TextUtils.isEmpty(InputKey) || "null".equals(InputKey)) {
                    InputKey = "";
                }
                return InputKey;
            }

            public void setInputKey(String InputKey) {
                this.InputKey = InputKey;
            }

            public String getInputValue() {
                // Same normalisation for the entered value, so callers can test for an empty value
                // with isEmpty alone.
                if (android.text.TextUtils.isEmpty(InputValue) || "null".equals(InputValue)) {
                    InputValue = "";
                }
                return InputValue;
            }

            public void setInputValue(String InputValue) {
                this.InputValue = InputValue;
            }

            public String getCurrentUnit() {
                // Only null and empty are replaced here; unlike the three getters above, a
                // CurrentUnit of "null" is returned unchanged as "null".
                if (TextUtils.isEmpty(CurrentUnit)) {
                    CurrentUnit = "";
                }
                return CurrentUnit;
            }

            public void setCurrentUnit(String CurrentUnit) {
                this.CurrentUnit = CurrentUnit;
            }

        }
    }
}
