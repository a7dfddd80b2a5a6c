/*
 * Carries the rows of a table input as decoded by Gson. The outer list holds rows, and each row
 * holds a rowid plus a list of field entries with the field id, name, input type and typed value.
 * None of the lists is defaulted, so every getter here returns null when its key was absent from
 * the JSON.
 */
package com.chen.parsecolumnlibrary.entity;

import java.util.List;

public class InputTableValue {

    private List<InputTableValueBean> InputTableValue;

    public List<InputTableValueBean> getInputTableValue() {
        return InputTableValue;
    }

    public void setInputTableValue(List<InputTableValueBean> InputTableValue) {
        this.InputTableValue = InputTableValue;
    }

    /**
     * Declared static so Gson can build it without an enclosing InputTableValue instance.
     */
    public static class InputTableValueBean {

        private String rowid;

        public String getRowid() {
            return rowid;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

        private List<FieldCollectionBean> FieldCollection;

        public List<FieldCollectionBean> getFieldCollection() {
            return FieldCollection;
        }

        public void setFieldCollection(List<FieldCollectionBean> FieldCollection) {
            this.FieldCollection = FieldCollection;
        }

        /**
         * One cell of a row. FieldID and FieldName identify the column, and InputValue holds the
         * entered text.
         */
        public static class FieldCollectionBean {

            /**
             * CurrentUnit, InputTableValue and InputKey are typed as Object, so Gson fills them
             * with plain maps, lists, strings or Doubles rather than project types. Callers must
             * inspect the runtime type before using them.
             */
            private Object CurrentUnit;
            private String FieldID;
            private int FieldInputType;
            private String FieldName;
            /**
             * This field shares its name with the outer class, but it is an untyped field of the
             * cell. A nested table value here arrives as generic lists and maps, not as
             * InputTableValue objects.
             */
            private Object InputTableValue;
            private String InputValue;
            private Object InputKey;

            public Object getCurrentUnit() {
                return CurrentUnit;
            }

            public void setCurrentUnit(Object CurrentUnit) {
                this.CurrentUnit = CurrentUnit;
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
                return FieldName;
            }

            public void setFieldName(String FieldName) {
                this.FieldName = FieldName;
            }

            public Object getInputTableValue() {
                return InputTableValue;
            }

            public void setInputTableValue(Object InputTableValue) {
                this.InputTableValue = InputTableValue;
            }

            public String getInputValue() {
                return InputValue;
            }

            public void setInputValue(String InputValue) {
                this.InputValue = InputValue;
            }

            public Object getInputKey() {
                return InputKey;
            }

            public void setInputKey(Object InputKey) {
                this.InputKey = InputKey;
            }
        }
    }
}
