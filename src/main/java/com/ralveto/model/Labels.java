/*
 * Two plain holders for the user's chosen filters. Neither one checks its values, and a field that
 * a constructor skips stays null, or 0 for an int.
 */
package com.ralveto.model;

/**
 * The chosen filters: attribute ids (LabelItem) and category or brand ids (CategoryId).
 */
public class Labels {

    /**
     * The one-argument constructor leaves value null. The empty constructor leaves both label and
     * value null.
     */
    public static class LabelItem {
        private int kind;
        private String label;
        private String value;

        public LabelItem() {
        }

        public LabelItem(String label) {
            this.label = label;
        }

        public LabelItem(String label, String value) {
            this.label = label;
            this.value = value;
        }


        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * id is an int kept apart from catId, which holds the server's id as text. No constructor sets
     * id, so it stays 0 until setId is called.
     */
    public static class CategoryId {
        private int id;
        private String catId;
        private String name;
        private String type;

        public CategoryId() {
        }

        public CategoryId(String catId) {
            this.catId = catId;
        }

        /** type is "Category" or "Brand". */
        public CategoryId(String catId, String name, String type) {
            this.catId = catId;
            this.name = name;
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
