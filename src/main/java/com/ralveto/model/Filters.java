package com.ralveto.model;

/**
 * The catalogue lists stored for the home screen and the filter panels.
 */
public class Filters {

    public static class Category {
        private int position;
        private String id;
        private String name;

        public void setPosition(int position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A brand: a category of the catalogue with an icon. */
    public static class Brand extends Category {
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public static class Banner {
        private int position;
        private String image;
        private String title;

        public void setPosition(int position) {
            this.position = position;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** A type of the filter panel: an id and name with a value. */
    public static class FilterAttribute extends Category {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** A piece count; it carries the same fields as a type. */
    public static class FilterOption extends FilterAttribute {
    }
}
