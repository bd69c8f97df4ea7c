package com.elrodex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elrodex.model.CartProduct;

import java.util.ArrayList;

/**
 * Keeps the three carts (next delivery, standing order, pre-order) in one local SQLite file. Every
 * public method opens the handle, does its work, and closes it again, so no connection stays open
 * between calls. The private add methods are the exception: they expect the caller to have opened
 * the handle already.
 */
public class ManageDatabase {

    private final static String databaseName = "winder_farms_db";
    private static final String nextDeliveryCartTbl = "next_delivery_cart_tbl";
    private static final String standingOrderCartTbl = "standing_order_cart_tbl";
    private static final String preOrderCartTbl = "pre_order_cart_tbl";

    private final Context context;
    private SQLiteDatabase dbElroDex;

    public ManageDatabase(Context context){
        this.context = context;
    }

    /**
     * Runs the CREATE TABLE statements on every open, so the first call after install creates the
     * tables. Because of IF NOT EXISTS, a column added to these statements later is never applied
     * to a table that already exists. When context is null the field keeps its previous value,
     * which is null before the first successful open.
     */
    private void openDatabase(){
        if(context != null) {
            dbElroDex = context.openOrCreateDatabase(databaseName, SQLiteDatabase.CREATE_IF_NECESSARY, null);
            // Creates a table named "next_delivery_cart_tbl"
            String createNDCartTbl = "CREATE TABLE IF NOT EXISTS " + nextDeliveryCartTbl + " " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " product_id TEXT," +
                    " product_name TEXT," +
                    " product_img TEXT," +
                    " product_quantity INTEGER," +
                    " product_price REAL," +
                    "product_promo_price REAL," +
                    " flash_sale INTEGER," +
                    " first_time INTEGER)";

            // Creates a table named "standing_order_cart_tbl"
            String createSOCartTbl = "CREATE TABLE IF NOT EXISTS " + standingOrderCartTbl + " " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " product_id TEXT," +
                    " product_name TEXT," +
                    " product_img TEXT," +
                    " product_quantity INTEGER," +
                    " product_price REAL," +
                    "product_promo_price REAL," +
                    " flash_sale INTEGER," +
                    " first_time INTEGER," +
                    "frequency TEXT)";

            // Creates a table named "pre_order_cart_tbl"
            String createPOCartTbl = "CREATE TABLE IF NOT EXISTS " + preOrderCartTbl+ " " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " product_id TEXT," +
                    " product_name TEXT," +
                    " product_img TEXT," +
                    " product_quantity INTEGER," +
                    " product_price REAL," +
                    "product_promo_price REAL," +
                    " flash_sale INTEGER," +
                    " first_time INTEGER," +
                    "from_date TEXT," +
                    "to_date TEXT)";

            // product_id has no unique constraint in any table. One row per product is kept only
            // by the update-then-insert pattern in the add methods.
            dbElroDex.execSQL(createNDCartTbl);
            dbElroDex.execSQL(createSOCartTbl);
            dbElroDex.execSQL(createPOCartTbl);
        }
    }

    /**
     * Writes through the already open handle. All nine columns are rewritten, and booleans are
     * stored as 1 or 0, which the readers turn back with != 0.
     */
    private void addNDCartProduct(CartProduct cartProduct){
        ContentValues values = new ContentValues();
        values.put("product_id", cartProduct.getProductId());
        values.put("product_name", cartProduct.getProductName());
        values.put("product_img", cartProduct.getProductImg());
        values.put("product_quantity", cartProduct.getProductQuantity());
        values.put("product_price", cartProduct.getProductPrice());
        values.put("product_promo_price", cartProduct.getProductPromoPrice());
        values.put("flash_sale", cartProduct.isFlashSale());
        values.put("first_time", cartProduct.isFirstTime());

        // Check whether it's already exists, if exists update the particular
        // row, otherwise insert the data as new
        int affected = dbElroDex.update(nextDeliveryCartTbl, values, "product_id=?", new String[]{cartProduct.getProductId()});
        if(affected <= 0){
            dbElroDex.insert(nextDeliveryCartTbl, null, values);
        }
    }

    /**
     * The standing order row also carries frequency, which the next delivery table lacks.
     */
    private void addSOCartProduct(CartProduct cartProduct){
        try {
            ContentValues values = new ContentValues();
            values.put("product_id", cartProduct.getProductId());
            values.put("product_name", cartProduct.getProductName());
            values.put("product_img", cartProduct.getProductImg());
            values.put("product_quantity", cartProduct.getProductQuantity());
            values.put("product_price", cartProduct.getProductPrice());
            values.put("product_promo_price", cartProduct.getProductPromoPrice());
            values.put("flash_sale", cartProduct.isFlashSale());
            values.put("first_time", cartProduct.isFirstTime());
            values.put("frequency", cartProduct.getFrequency());

            // Check whether it's already exists, if exists update the particular
            // row, otherwise insert the data as new

            int affected = dbElroDex.update(standingOrderCartTbl, values, "product_id=?", new String[]{cartProduct.getProductId()});
            if (affected <= 0) {
                dbElroDex.insert(standingOrderCartTbl, null, values);
            }
        }catch (Exception e){}
    }

    /**
     * The pre-order row also carries the from and to dates.
     */
    private void addPOCartProduct(CartProduct cartProduct){
        ContentValues values = new ContentValues();
        values.put("product_id", cartProduct.getProductId());
        values.put("product_name", cartProduct.getProductName());
        values.put("product_img", cartProduct.getProductImg());
        values.put("product_quantity", cartProduct.getProductQuantity());
        values.put("product_price", cartProduct.getProductPrice());
        values.put("product_promo_price", cartProduct.getProductPromoPrice());
        values.put("flash_sale", cartProduct.isFlashSale());
        values.put("first_time", cartProduct.isFirstTime());
        values.put("from_date", cartProduct.getPreOrderDeliverFromDate());
        values.put("to_date", cartProduct.getPreOrderToDate());

        // Check whether it's already exists, if exists update the particular
        // row, otherwise insert the data as new
        int affected = dbElroDex.update(preOrderCartTbl, values, "product_id=?", new String[]{cartProduct.getProductId()});
        if(affected <= 0){
            dbElroDex.insert(preOrderCartTbl, null, values);
        }
    }

    /**
     * This method will save NEXT DELIVERY cart details in local db
     * @param cartProduct - CartProducts that need to be saved
     */
    public void saveNDCartProducts(CartProduct cartProduct){
        openDatabase();
        addNDCartProduct(cartProduct);
        closeDatabase();
    }

    /**
     * This method will save STANDING ORDER cart details in local db
     * @param cartProduct - CartProducts that need to be saved
     */
    public void saveSOCartProducts(CartProduct cartProduct){
        openDatabase();
        addSOCartProduct(cartProduct);
        closeDatabase();
    }

    /**
     * This method will save PRE ORDER cart details in local db
     * @param cartProduct - CartProducts that need to be saved
     */
    public void savePOCartProducts(CartProduct cartProduct){
        openDatabase();
        addPOCartProduct(cartProduct);
        closeDatabase();
    }

    /**
     * This method will save NEXT DELIVERY cart details in local db
     * @param alCartProduct - CartProducts that need to be saved
     */
    public void saveAllNDCartProducts(ArrayList<CartProduct> alCartProduct){
        openDatabase();
        for(CartProduct cartProduct: alCartProduct){
            addNDCartProduct(cartProduct);
        }
        closeDatabase();
    }

    /**
     * This method will save STANDING ORDER cart details in local db
     * @param alCartProduct - CartProducts that need to be saved
     */
    public void saveAllSOCartProducts(ArrayList<CartProduct> alCartProduct){
        try{
            openDatabase();
            for (CartProduct cartProduct : alCartProduct) {
                addSOCartProduct(cartProduct);
            }
            closeDatabase();
        }catch (Exception e){}
    }

    /**
     * This method will save PRE ORDER cart details in local db
     * @param alCartProduct - CartProducts that need to be saved
     */
    public void saveAllPOCartProducts(ArrayList<CartProduct> alCartProduct){
        openDatabase();
        for(CartProduct cartProduct: alCartProduct){
            addPOCartProduct(cartProduct);
        }
        closeDatabase();
    }

    /**
     * This method will check whether the product is already in next cart or not
     * @param productId - product id
     * @return - returns true if matched, else returns false
     */
    public boolean isProductInNext(String productId){
        openDatabase();
        boolean isProductInNextDelivery = false;
        if(dbElroDex != null) {
            Cursor curNDCart = dbElroDex.query(nextDeliveryCartTbl, null, "product_id=?", new String[]{productId}, null, null, null);
            if(curNDCart.getCount() > 0){
                isProductInNextDelivery = true;
            }
            curNDCart.close();
            closeDatabase();
        }
        return isProductInNextDelivery;
    }

    /**
     * This method will check whether the pre order product is already
     * in cart or not
     * @param productId - product id
     * @return - CartProduct if matched, otherwise null
     */
    public CartProduct isPreOrderProductInCart(String productId){
        openDatabase();
        CartProduct cartProduct = null;
        if(dbElroDex != null) {
            Cursor curPOCart = dbElroDex.query(preOrderCartTbl, null, "product_id=?", new String[]{productId}, null, null, null);

            if(curPOCart.getCount() > 0){
                curPOCart.moveToFirst();
                cartProduct = new CartProduct();
                cartProduct.setProductId(curPOCart.getString(curPOCart.getColumnIndex("product_id")));
                cartProduct.setProductName(curPOCart.getString(curPOCart.getColumnIndex("product_name")));
                cartProduct.setProductImg(curPOCart.getString(curPOCart.getColumnIndex("product_img")));
                cartProduct.setProductQuantity(curPOCart.getInt(curPOCart.getColumnIndex("product_quantity")));
                cartProduct.setProductPrice(curPOCart.getFloat(curPOCart.getColumnIndex("product_price")));
                cartProduct.setProductPromoPrice(curPOCart.getFloat(curPOCart.getColumnIndex("product_promo_price")));
                cartProduct.setFlashSale(curPOCart.getInt(curPOCart.getColumnIndex("flash_sale")) != 0);
                cartProduct.setFirstTime(curPOCart.getInt(curPOCart.getColumnIndex("first_time")) != 0);
                cartProduct.setPreOrderDeliverFromDate(curPOCart.getString(curPOCart.getColumnIndex("from_date")));
                cartProduct.setPreOrderToDate(curPOCart.getString(curPOCart.getColumnIndex("to_date")));
            }
            curPOCart.close();
            closeDatabase();
        }
        return cartProduct;
    }

    /**
     * This method will check whether the product is already in the
     * standing order or next delivery cart
     *
     * @param productId - product id
     * @return - returns true if matched, else returns false
     */
    public boolean isProductAdsInCart(String productId) {
        openDatabase();
        boolean isProduct = false;
        if (dbElroDex != null) {

            Cursor curSOCart = dbElroDex.query(standingOrderCartTbl, null, "product_id=?", new String[]{productId}, null, null, null);
            if (curSOCart.getCount() > 0) {
                curSOCart.close();
                isProduct = true;
            }
            curSOCart.close();

            if (!isProduct) {
                Cursor curNDCart = dbElroDex.query(nextDeliveryCartTbl, null, "product_id=?", new String[]{productId}, null, null, null);
                if (curNDCart.getCount() > 0) {
                    isProduct = true;
                }
                curNDCart.close();
            }

            closeDatabase();
        }
        return isProduct;
    }

    /**
     * Checks if all the products in cart can be
     * purchased at this point of time
     * @return true if the order can be confirmed
     */
    public boolean canConfirmOrder(){
        ArrayList<CartProduct> alNDCartProducts;
        ArrayList<CartProduct> alSDCartProducts;
        double totalNextDelivery = 0;
        double totalStandingOrder = 0;
        boolean isProductInPreOrder = false;
        boolean canNDConfirm = false;
        boolean canSOConfirm = false;

        alNDCartProducts = fetchNDCartProducts();
        // Only next delivery rows with a positive price and a non-empty image are summed, which is
        // the same filter getNDProductQuantity uses. The loop stops as soon as the running total
        // reaches 10, so the total is partial. For example, rows of 4 x 1 and 3 x 2 give 4, then
        // 10, and the loop stops there.
        for(CartProduct cartProduct : alNDCartProducts){
            double productPrice = cartProduct.getProductPrice();
            String productImg = cartProduct.getProductImg();
            if(productPrice > 0 && !TextUtils.isEmpty(productImg)) {
                totalNextDelivery += cartProduct.getProductSellPrice() * cartProduct.getProductQuantity();
                if (totalNextDelivery >= 10) {
                    canNDConfirm = true;
                    break;
                }
            }
        }

        alSDCartProducts = fetchSOCartProducts();
        for(CartProduct cartProduct : alSDCartProducts){
            totalStandingOrder += cartProduct.getProductSellPrice() * cartProduct.getProductQuantity();
            if(totalStandingOrder >= 10){
                canSOConfirm = true;
                break;
            }
        }

        // The pre-order cart counts only when neither of the other carts contributed anything. A
        // next delivery total can also be 0 when every row lacks a price or an image.
        if(totalNextDelivery == 0 && totalStandingOrder == 0) {

            Cursor curCart;
            openDatabase();
            if(dbElroDex != null) {
                curCart = dbElroDex.query(preOrderCartTbl, null, null, null, null, null, null);
                if(curCart.getCount() > 0){
                    isProductInPreOrder = true;
                }
                curCart.close();
            }
            closeDatabase();
        }

        // The result is true when either the next delivery or the standing order running total
        // reached 10, or when the pre-order table has rows. For example, a next delivery total of
        // 12 with an empty standing order cart returns true.
        return canNDConfirm || canSOConfirm || isProductInPreOrder;
    }

    /**
     * This method will check whether the given product is already in cart
     * or not
     * @param productId - product id
     * @return - CartProduct if matched, otherwise null
     */
    public CartProduct isProductInCart(String productId){
        openDatabase();
        CartProduct cartProduct = null;
        if(dbElroDex != null) {
            Cursor curSOCart = dbElroDex.query(standingOrderCartTbl, null, "product_id=?", new String[]{productId}, null, null, null);
            if(curSOCart.getCount() > 0){
                curSOCart.moveToFirst();
                cartProduct = new CartProduct();
                cartProduct.setProductId(curSOCart.getString(curSOCart.getColumnIndex("product_id")));
                cartProduct.setProductName(curSOCart.getString(curSOCart.getColumnIndex("product_name")));
                cartProduct.setProductImg(curSOCart.getString(curSOCart.getColumnIndex("product_img")));
                cartProduct.setProductQuantity(curSOCart.getInt(curSOCart.getColumnIndex("product_quantity")));
                cartProduct.setProductPrice(curSOCart.getFloat(curSOCart.getColumnIndex("product_price")));
                cartProduct.setProductPromoPrice(curSOCart.getFloat(curSOCart.getColumnIndex("product_promo_price")));
                cartProduct.setFlashSale(curSOCart.getInt(curSOCart.getColumnIndex("flash_sale")) != 0);
                cartProduct.setFirstTime(curSOCart.getInt(curSOCart.getColumnIndex("first_time")) != 0);
                cartProduct.setFrequency(curSOCart.getString(curSOCart.getColumnIndex("frequency")));
            }
            curSOCart.close();
            if(cartProduct == null) {
                Cursor curNDCart = dbElroDex.query(nextDeliveryCartTbl, null, "product_id=?", new String[]{productId}, null, null, null);
                if(curNDCart.getCount() > 0){
                    curNDCart.moveToFirst();
                    cartProduct = new CartProduct();
                    cartProduct.setProductId(curNDCart.getString(curNDCart.getColumnIndex("product_id")));
                    cartProduct.setProductName(curNDCart.getString(curNDCart.getColumnIndex("product_name")));
                    cartProduct.setProductImg(curNDCart.getString(curNDCart.getColumnIndex("product_img")));
                    cartProduct.setProductQuantity(curNDCart.getInt(curNDCart.getColumnIndex("product_quantity")));
                    cartProduct.setProductPrice(curNDCart.getFloat(curNDCart.getColumnIndex("product_price")));
                    cartProduct.setProductPromoPrice(curNDCart.getFloat(curNDCart.getColumnIndex("product_promo_price")));
                    cartProduct.setFlashSale(curNDCart.getInt(curNDCart.getColumnIndex("flash_sale")) != 0);
                    cartProduct.setFirstTime(curNDCart.getInt(curNDCart.getColumnIndex("first_time")) != 0);
                }
                curNDCart.close();
            }
        }
        closeDatabase();
        return cartProduct;
    }

    /**
     * This method will update the STANDING ORDER product and replace
     * its NEXT DELIVERY entry
     * @param cartProduct - cart product that need update or add
     */
    public void updateNDSOProduct(CartProduct cartProduct){
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("product_name", cartProduct.getProductName());
        values.put("product_img", cartProduct.getProductImg());
        values.put("product_quantity", cartProduct.getProductQuantity());
        values.put("product_price", cartProduct.getProductPrice());
        values.put("product_promo_price", cartProduct.getProductPromoPrice());
        values.put("flash_sale", cartProduct.isFlashSale());
        values.put("first_time", cartProduct.isFirstTime());
        values.put("frequency", cartProduct.getFrequency());

        // This only updates an existing standing order row and never inserts one, so a product
        // missing from that table stays missing.
        dbElroDex.update(standingOrderCartTbl, values, "product_id=?", new String[]{cartProduct.getProductId()});
        closeDatabase();
        // Every next delivery row with this id is removed before one fresh row is added. That
        // leaves exactly one row for the product, which the update-or-insert step alone would not
        // guarantee.
        deleteNDById(cartProduct.getProductId());
        openDatabase();
        addNDCartProduct(cartProduct);
        closeDatabase();
    }

    /**
     * This method will return the current next delivery product quantity
     * @return - product quantity in integer value
     */
    public int getNDProductQuantity(){
        openDatabase();
        int totalQuantity = 0;

        Cursor curCart;
        if(dbElroDex != null){
            // Passing a column list instead of null keeps the cursor to the three values the
            // filter needs.
            curCart = dbElroDex.query(nextDeliveryCartTbl, new String[]{"product_quantity", "product_price", "product_img"}, null, null, null, null, null);

            if (curCart.getCount() > 0) {
                curCart.moveToFirst();

                while (!curCart.isAfterLast()) {
                    double productPrice = curCart.getDouble(curCart.getColumnIndex("product_price"));
                    String productImg = curCart.getString(curCart.getColumnIndex("product_img"));

                    if(productPrice > 0 && !TextUtils.isEmpty(productImg)) {
                        totalQuantity += curCart.getInt(curCart.getColumnIndex("product_quantity"));
                    }
                    curCart.moveToNext();
                }
            }
            curCart.close();
            closeDatabase();
        }
        return totalQuantity;
    }

    /**
     * This method will fetch cart details in next delivery tbl
     * @return Array of CartProducts available
     */
    public ArrayList<CartProduct> fetchNDCartProducts(){
        openDatabase();
        ArrayList<CartProduct> alCartProducts = new ArrayList<>();

        Cursor curCart;

        if(dbElroDex != null) {
            curCart = dbElroDex.query(nextDeliveryCartTbl, null, null, null, null, null, null);

            if (curCart.getCount() > 0) {
                curCart.moveToFirst();

                while (!curCart.isAfterLast()) {
                    CartProduct cartProduct = new CartProduct();
                    cartProduct.setProductId(curCart.getString(curCart.getColumnIndex("product_id")));
                    cartProduct.setProductName(curCart.getString(curCart.getColumnIndex("product_name")));
                    cartProduct.setProductImg(curCart.getString(curCart.getColumnIndex("product_img")));
                    cartProduct.setProductQuantity(curCart.getInt(curCart.getColumnIndex("product_quantity")));
                    cartProduct.setProductPrice(curCart.getFloat(curCart.getColumnIndex("product_price")));
                    cartProduct.setProductPromoPrice(curCart.getFloat(curCart.getColumnIndex("product_promo_price")));
                    cartProduct.setFlashSale(curCart.getInt(curCart.getColumnIndex("flash_sale")) != 0);
                    cartProduct.setFirstTime(curCart.getInt(curCart.getColumnIndex("first_time")) != 0);
                    alCartProducts.add(cartProduct);

                    curCart.moveToNext();
                }
            }
            curCart.close();
            closeDatabase();
        }
        return alCartProducts;
    }

    /**
     * This method will fetch cart details in standing order tbl
     * @return Array of CartProducts available
     */
    public ArrayList<CartProduct> fetchSOCartProducts(){
        openDatabase();
        ArrayList<CartProduct> alCartProducts = new ArrayList<>();

        Cursor curCart;

        if(dbElroDex != null) {
            curCart = dbElroDex.query(standingOrderCartTbl, null, null, null, null, null, null);

            if (curCart.getCount() > 0) {
                curCart.moveToFirst();

                while (!curCart.isAfterLast()) {
                    CartProduct cartProduct = new CartProduct();
                    cartProduct.setProductId(curCart.getString(curCart.getColumnIndex("product_id")));
                    cartProduct.setProductName(curCart.getString(curCart.getColumnIndex("product_name")));
                    cartProduct.setProductImg(curCart.getString(curCart.getColumnIndex("product_img")));
                    cartProduct.setProductQuantity(curCart.getInt(curCart.getColumnIndex("product_quantity")));
                    cartProduct.setProductPrice(curCart.getFloat(curCart.getColumnIndex("product_price")));
                    cartProduct.setProductPromoPrice(curCart.getFloat(curCart.getColumnIndex("product_promo_price")));
                    cartProduct.setFlashSale(curCart.getInt(curCart.getColumnIndex("flash_sale")) != 0);
                    cartProduct.setFirstTime(curCart.getInt(curCart.getColumnIndex("first_time")) != 0);
                    cartProduct.setFrequency(curCart.getString(curCart.getColumnIndex("frequency")));
                    alCartProducts.add(cartProduct);

                    curCart.moveToNext();
                }
            }
            curCart.close();
            closeDatabase();
        }
        return alCartProducts;
    }

    /**
     * This method will fetch cart details in pre order tbl
     * @return Array of CartProducts available
     */
    public ArrayList<CartProduct> fetchPOCartProducts(){
        openDatabase();
        ArrayList<CartProduct> alCartProducts = new ArrayList<>();

        Cursor curCart;

        if(dbElroDex != null) {
            curCart = dbElroDex.query(preOrderCartTbl, null, null, null, null, null, null);

            if (curCart.getCount() > 0) {
                curCart.moveToFirst();

                while (!curCart.isAfterLast()) {
                    CartProduct cartProduct = new CartProduct();
                    cartProduct.setProductId(curCart.getString(curCart.getColumnIndex("product_id")));
                    cartProduct.setProductName(curCart.getString(curCart.getColumnIndex("product_name")));
                    cartProduct.setProductImg(curCart.getString(curCart.getColumnIndex("product_img")));
                    cartProduct.setProductQuantity(curCart.getInt(curCart.getColumnIndex("product_quantity")));
                    cartProduct.setProductPrice(curCart.getFloat(curCart.getColumnIndex("product_price")));
                    cartProduct.setProductPromoPrice(curCart.getFloat(curCart.getColumnIndex("product_promo_price")));
                    cartProduct.setFlashSale(curCart.getInt(curCart.getColumnIndex("flash_sale")) != 0);
                    cartProduct.setFirstTime(curCart.getInt(curCart.getColumnIndex("first_time")) != 0);
                    cartProduct.setPreOrderDeliverFromDate(curCart.getString(curCart.getColumnIndex("from_date")));
                    cartProduct.setPreOrderToDate(curCart.getString(curCart.getColumnIndex("to_date")));
                    alCartProducts.add(cartProduct);

                    curCart.moveToNext();
                }
            }
            curCart.close();
            closeDatabase();
        }
        return alCartProducts;
    }

    /**
     * This method will delete given product from NEXT DELIVERY cart details
     * @param productId - product id
     */
    public void deleteNDById(String productId){
        openDatabase();
        if(dbElroDex != null){
            dbElroDex.delete(nextDeliveryCartTbl, "product_id=?", new String[]{productId});
            closeDatabase();
        }
    }

    /**
     * This method will delete given product from STANDING ORDER cart details
     * @param productId - product id
     */
    public void deleteSOById(String productId){
        openDatabase();
        if(dbElroDex != null){
            dbElroDex.delete(standingOrderCartTbl, "product_id=?", new String[]{productId});
            closeDatabase();
        }
    }

    /**
     * This method will delete given product from PRE ORDER cart details
     * @param productId - product id
     */
    public void deletePOById(String productId){
        openDatabase();
        if(dbElroDex != null){
            dbElroDex.delete(preOrderCartTbl, "product_id=?", new String[]{productId});
            closeDatabase();
        }
    }

    /**
     * This method will delete all cart details from NEXT DELIVERY table
     */
    public void deleteAllNDDetails(){
        openDatabase();
        if(dbElroDex != null){
            dbElroDex.delete(nextDeliveryCartTbl, null, null);
            closeDatabase();
        }
    }

    /**
     * This method will clear all cart details from all tables
     */
    public void deleteAllCartDetails(){
        openDatabase();
        if(dbElroDex != null){
            dbElroDex.delete(nextDeliveryCartTbl, null, null);
            dbElroDex.delete(standingOrderCartTbl, null, null);
            dbElroDex.delete(preOrderCartTbl, null, null);
            closeDatabase();
        }
    }

    /**
     * This method will clear all cart details from the standing order
     * and pre order tables
     */
    public void deleteAllStandingCartDetails(){
        openDatabase();
        if(dbElroDex != null){
            dbElroDex.delete(standingOrderCartTbl, null, null);
            dbElroDex.delete(preOrderCartTbl, null, null);
            closeDatabase();
        }
    }

    /**
     * The field keeps the closed handle after this. The next openDatabase call replaces it with a
     * new one.
     */
    private void closeDatabase(){
        dbElroDex.close();
    }
}
