package com.ralveto.model;

/**
 * A cart row; DatabaseHelper.insertCartItem tells which field holds what.
 */
public class Profile {
    private int id;
    private String code;
    private String label;
    private String type;
    private String name;
    private String brand;
    private String size;
    private String title;
    private String image;
    private String color;
    private String material;
    private String note;

    public Profile() {
    }

    /** A cart row to delete: name is the product id. */
    public Profile(String name) {
        this.name = name;
    }

    /** A cart row to update: its row id, quantity (title) and total price (image). */
    public Profile(int id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    /**
     * A new cart row: category name, pair text, product name, product id, image address, unit
     * price, quantity, total price, offer flag, reward count and buy count.
     */
    public Profile(String code, String label, String type, String name, String brand, String size,
                   String title, String image, String color, String material, String note) {
        this.code = code;
        this.label = label;
        this.type = type;
        this.name = name;
        this.brand = brand;
        this.size = size;
        this.title = title;
        this.image = image;
        this.color = color;
        this.material = material;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
