/*
 * Keeps a cart table and seven list tables in one SQLite database, creating them all on first open
 * and dropping and recreating them when the version rises. Each insert, delete and clear method
 * opens the writable database, runs one statement and closes it, while the read methods run SELECT
 * * and copy columns by index into model objects. Cart rows round-trip through Profile, whose
 * getters and setters are paired with cart columns in one fixed order that insertCartItem,
 * getCartItems, deleteCartItem and updateCartItem all share.
 */
package com.ralveto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralveto.model.Filters;
import com.ralveto.model.Labels;
import com.ralveto.model.Profile;

import java.util.ArrayList;

/**
 * One SQLite file, "ralveToDB", with eight tables. Every column except id is TEXT, so quantities,
 * prices and flags are stored and read back as strings.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // 1 is the schema version; raising it makes SQLiteOpenHelper run onUpgrade on the next
        // open, which here wipes every table.
        super(context, "ralveToDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes in getCartItems, id at 0, CatName at 1
        // through ItemBuyProduct at 11, so adding or moving a column shifts every later index
        // there.
        String cart_items = "create table cartItem ( id INTEGER PRIMARY KEY, CatName TEXT,ItemDetail TEXT,ItemName TEXT,ItemId TEXT,ItemQuantity TEXT,ItemPrice TEXT,ItemImage TEXT,ItemTotalPrice TEXT,ItemIsOffer TEXT,ItemGetProduct TEXT,ItemBuyProduct TEXT)";
        db.execSQL(cart_items);

        String brandList = "create table brandList ( id INTEGER PRIMARY KEY, CatID TEXT,CatName TEXT,CatIMAGE TEXT)";
        db.execSQL(brandList);

        String categoryList = "create table categoryList ( id INTEGER PRIMARY KEY, CatID TEXT,CatName TEXT)";
        db.execSQL(categoryList);

        String bannerList = "create table bannerList ( id INTEGER PRIMARY KEY, SlideImage TEXT,SlideName TEXT)";
        db.execSQL(bannerList);

        // typeList and pieceList share one layout, and getTypes and getPieces read index 1 as id,
        // 2 as name and 3 as value.
        String typeList = "create table typeList ( id INTEGER PRIMARY KEY, AtributeID TEXT,AtributeName TEXT,AtributeValue TEXT)";
        db.execSQL(typeList);

        String pieceList = "create table pieceList ( id INTEGER PRIMARY KEY, AtributeID TEXT,AtributeName TEXT,AtributeValue TEXT)";
        db.execSQL(pieceList);

        // CatName comes before CatID here, and getCategoryIds reads them in that order, name at 1
        // and id at 2.
        String catIdList = "create table catIdList ( id INTEGER PRIMARY KEY, CatName TEXT,CatID TEXT,CatTYPE TEXT)";
        db.execSQL(catIdList);

        // AtributeName receives a label item's value and AtributeID its label, and getAttributeIds
        // maps them back the same way.
        String atributeIdList = "create table atributeIdList ( id INTEGER PRIMARY KEY, AtributeName TEXT,AtributeID TEXT)";
        db.execSQL(atributeIdList);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All eight tables, the cart included, are dropped, so any version change discards every
        // stored row.
        String cart_items = "DROP TABLE IF EXISTS cartItem";
        db.execSQL(cart_items);

        String brandList = "DROP TABLE IF EXISTS brandList";
        db.execSQL(brandList);

        String categoryList = "DROP TABLE IF EXISTS categoryList";
        db.execSQL(categoryList);

        String bannerList = "DROP TABLE IF EXISTS bannerList";
        db.execSQL(bannerList);

        String typeList = "DROP TABLE IF EXISTS typeList";
        db.execSQL(typeList);

        String pieceList = "DROP TABLE IF EXISTS pieceList";
        db.execSQL(pieceList);

        String catIdList = "DROP TABLE IF EXISTS catIdList";
        db.execSQL(catIdList);

        String atributeIdList = "DROP TABLE IF EXISTS atributeIdList";
        db.execSQL(atributeIdList);

        // The drops must run first, since the CREATE TABLE statements in onCreate would fail on
        // tables that still exist.
        onCreate(db);
    }

    //inserting in cart items
    public void insertCartItem(Profile item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Profile getters map to cart columns by position, not by meaning: code is CatName, label
        // ItemDetail, type ItemName, name ItemId, title ItemQuantity, size ItemPrice, brand
        // ItemImage, image ItemTotalPrice, color ItemIsOffer, material ItemGetProduct, note
        // ItemBuyProduct; the cart read, delete and update use the same pairing.
        values.put("CatName", item.getCode());
        values.put("ItemDetail", item.getLabel());
        values.put("ItemName", item.getType());
        values.put("ItemId", item.getName());
        values.put("ItemQuantity", item.getTitle());
        values.put("ItemPrice", item.getSize());
        values.put("ItemImage", item.getBrand());
        values.put("ItemTotalPrice", item.getImage());
        values.put("ItemIsOffer", item.getColor());
        values.put("ItemGetProduct", item.getMaterial());
        values.put("ItemBuyProduct", item.getNote());

        // No column but id is unique, so inserting the same product twice gives two rows; SQLite
        // assigns the id.
        db.insert("cartItem", null, values);
        db.close();
    }

    public void insertBrand(Filters.Brand item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each call adds a row and nothing checks for an existing brand; clearBrands is the way to
        // empty the table before reloading it.
        values.put("CatID", item.getId());
        values.put("CatName", item.getName());
        values.put("CatIMAGE", item.getIcon());

        db.insert("brandList", null, values);
        db.close();
    }

    public void insertCategory(Filters.Category item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CatID", item.getId());
        values.put("CatName", item.getName());
        // Only the id and name are stored; the position set on read comes from the row id.
        db.insert("categoryList", null, values);
        db.close();
    }

    public void insertBanner(Filters.Banner item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Image and title go to SlideImage and SlideName, which getBanners reads back at indexes 1
        // and 2.
        values.put("SlideImage", item.getImage());
        values.put("SlideName", item.getTitle());

        db.insert("bannerList", null, values);
        db.close();
    }

    public void insertType(Filters.FilterAttribute item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("AtributeID", item.getId());
        values.put("AtributeName", item.getName());
        values.put("AtributeValue", item.getValue());
        // Same three fields as insertPiece, but written to typeList.
        db.insert("typeList", null, values);
        db.close();
    }

    public void insertPiece(Filters.FilterOption item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("AtributeID", item.getId());
        values.put("AtributeName", item.getName());
        values.put("AtributeValue", item.getValue());
        db.insert("pieceList", null, values);
        db.close();
    }

    public void insertAttributeId(Labels.LabelItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The label lands in AtributeID, so deleteAttributeId and getAttributeIds both match on
        // the label.
        values.put("AtributeName", item.getValue());
        values.put("AtributeID", item.getLabel());
        db.insert("atributeIdList", null, values);
        db.close();
    }

    public void insertCategoryId(Labels.CategoryId item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CatName", item.getName());
        values.put("CatID", item.getCatId());
        values.put("CatTYPE", item.getType());
        // CatID holds getCatId, the value deleteCategoryId and getCategoryIds match on.
        db.insert("catIdList", null, values);
        db.close();
    }

    /**
     * An empty itemId returns every cart row. Otherwise it returns rows whose ItemId is
     * itemId. A null itemId throws on equals.
     */
    public ArrayList<Profile> getCartItems(String itemId) {
        ArrayList<Profile> cartItems = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs = null;
        if (!itemId.equals("")) {
            // Even with a bound value, LIKE treats % and _ in itemId as wildcards and, in SQLite,
            // ignores ASCII letter case, so "ab" also matches "AB".
            String where = "ItemId LIKE ?";
            selectQuery = "SELECT " + ("*") + "FROM cartItem WHERE " + where;
            // The value is bound to the placeholder rather than joined into the SQL text.
            selectionArgs = new String[]{itemId};

        } else {
            selectQuery = "SELECT  * FROM cartItem";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // selectionArgs stays null on the unfiltered branch, which rawQuery accepts because that
        // SQL has no placeholders.
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Profile item = new Profile();
                // The INTEGER id comes back as text and is parsed; the later indexes follow the
                // column order in onCreate.
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setCode(cursor.getString(1));
                item.setLabel(cursor.getString(2));
                item.setType(cursor.getString(3));
                item.setName(cursor.getString(4));
                item.setTitle(cursor.getString(5));
                item.setSize(cursor.getString(6));
                item.setBrand(cursor.getString(7));
                item.setImage(cursor.getString(8));
                item.setColor(cursor.getString(9));
                item.setMaterial(cursor.getString(10));
                item.setNote(cursor.getString(11));
                cartItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartItems;
    }

    public ArrayList<Filters.Brand> getBrands() {
        ArrayList<Filters.Brand> cartItems = new ArrayList<>();
        String selectQuery = "SELECT  * FROM brandList";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Filters.Brand item = new Filters.Brand();
                // The SQLite row id becomes the brand's position, so positions follow insert
                // order.
                item.setPosition(Integer.parseInt(cursor.getString(0)));
                item.setId(cursor.getString(1));
                item.setName(cursor.getString(2));
                item.setIcon(cursor.getString(3));

                cartItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartItems;
    }

    public ArrayList<Filters.Category> getCategories() {
        ArrayList<Filters.Category> cartItems = new ArrayList<>();
        String selectQuery = "SELECT  * FROM categoryList";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Filters.Category item = new Filters.Category();
                item.setPosition(Integer.parseInt(cursor.getString(0)));
                item.setId(cursor.getString(1));
                item.setName(cursor.getString(2));
                cartItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartItems;
    }

    public ArrayList<Filters.Banner> getBanners() {
        ArrayList<Filters.Banner> cartItems = new ArrayList<>();
        String selectQuery = "SELECT  * FROM bannerList";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Filters.Banner item = new Filters.Banner();
                // Position again comes from the row id; index 1 is the image and 2 the title.
                item.setPosition(Integer.parseInt(cursor.getString(0)));
                item.setImage(cursor.getString(1));
                item.setTitle(cursor.getString(2));

                cartItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartItems;
    }

    public ArrayList<Filters.FilterAttribute> getTypes() {
        ArrayList<Filters.FilterAttribute> cartItems = new ArrayList<>();
        String selectQuery = "SELECT  * FROM typeList";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Filters.FilterAttribute item = new Filters.FilterAttribute();
                // Indexes follow the typeList layout, id 0 then AtributeID, AtributeName,
                // AtributeValue.
                item.setPosition(Integer.parseInt(cursor.getString(0)));
                item.setId(cursor.getString(1));
                item.setName(cursor.getString(2));
                item.setValue(cursor.getString(3));
                cartItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartItems;
    }

    public ArrayList<Filters.FilterOption> getPieces() {
        ArrayList<Filters.FilterOption> cartItems = new ArrayList<>();
        String selectQuery = "SELECT  * FROM pieceList";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Filters.FilterOption item = new Filters.FilterOption();
                // Same mapping as getTypes, read from pieceList.
                item.setPosition(Integer.parseInt(cursor.getString(0)));
                item.setId(cursor.getString(1));
                item.setName(cursor.getString(2));
                item.setValue(cursor.getString(3));
                cartItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartItems;
    }

    /**
     * An empty searchText returns every row. Otherwise it returns rows whose CatID is the text.
     */
    public ArrayList<Labels.CategoryId> getCategoryIds(String searchText) {
        ArrayList<Labels.CategoryId> cartItems = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs = null;
        if (!searchText.equals("")) {
            // As in getCartItems, LIKE makes % and _ in searchText wildcards and ignores ASCII
            // case.
            String where = "CatID LIKE ? ";
            selectQuery = "SELECT " + ("*") + "FROM catIdList WHERE " + where;
            selectionArgs = new String[]{searchText};

        } else {
            selectQuery = "SELECT  * FROM catIdList";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Labels.CategoryId item = new Labels.CategoryId();
                // Index 1 is CatName and 2 is CatID, following the catIdList column order.
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setName(cursor.getString(1));
                item.setCatId(cursor.getString(2));
                item.setType(cursor.getString(3));
                cartItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartItems;
    }

    /**
     * An empty searchText returns every row. Otherwise it returns rows whose AtributeID is the
     * text.
     */
    public ArrayList<Labels.LabelItem> getAttributeIds(String searchText) {
        ArrayList<Labels.LabelItem> cartItems = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs = null;
        if (!searchText.equals("")) {
            String where = "AtributeID LIKE ? ";
            selectQuery = "SELECT " + ("*") + "FROM atributeIdList WHERE " + where;
            selectionArgs = new String[]{searchText};

        } else {
            selectQuery = "SELECT  * FROM atributeIdList";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Labels.LabelItem item = new Labels.LabelItem();
                // The row id goes into setKind; index 1 (AtributeName) is the value and 2
                // (AtributeID) the label.
                item.setKind(Integer.parseInt(cursor.getString(0)));
                item.setValue(cursor.getString(1));
                item.setLabel(cursor.getString(2));

                cartItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartItems;
    }

    //deleting cart record by item id
    public void deleteCartItem(Profile item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses = rather than LIKE, so matching is exact and case-sensitive, and every row with
        // that ItemId is removed.
        db.delete("cartItem", "ItemId = ?", new String[]{String.valueOf(item.getName())});
        db.close();
    }

    //deleting attribute id record by attribute id
    public void deleteAttributeId(Labels.LabelItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row whose AtributeID equals the item's label exactly is removed.
        db.delete("atributeIdList", "AtributeID = ?", new String[]{String.valueOf(item.getLabel())});
        db.close();
    }

    //deleting category id record by category id
    public void deleteCategoryId(Labels.CategoryId item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row whose CatID equals getCatId exactly is removed.
        db.delete("catIdList", "CatID = ?", new String[]{String.valueOf(item.getCatId())});
        db.close();
    }

    //deleting all from cartItem
    public void clearCartItems() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes all rows; without AUTOINCREMENT, the next insert starts ids
        // from 1 again.
        db.delete("cartItem", null, null);
        db.close();
    }

    //deleting all from brandList
    public void clearBrands() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("brandList", null, null);
        db.close();
    }

    //deleting all from categoryList
    public void clearCategories() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("categoryList", null, null);
        db.close();
    }

    //deleting all from bannerList
    public void clearBanners() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("bannerList", null, null);
        db.close();
    }

    //deleting all from typeList
    public void clearTypes() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("typeList", null, null);
        db.close();
    }

    //deleting all from pieceList
    public void clearPieces() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("pieceList", null, null);
        db.close();
    }

    //deleting all from atributeIdList
    public void clearAttributeIds() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("atributeIdList", null, null);
        db.close();
    }

    //deleting all from catIdList
    public void clearCategoryIds() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("catIdList", null, null);
        db.close();
    }


    //updating cart item
    public int updateCartItem(Profile item) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only quantity (title) and total price (image) change. The row is found by the SQLite id
        // from getCartItems, not by ItemId, so the Profile must come from a read; the return is
        // the number of rows changed, 0 if that id is gone.
        values.put("ItemQuantity", item.getTitle());
        values.put("ItemTotalPrice", item.getImage());
        // updating row
        return db.update("cartItem", values, "id" + " = ?",
                new String[]{String.valueOf(item.getId())});
    }

}
