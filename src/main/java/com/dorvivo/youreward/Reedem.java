/*
 * Data class filled by the database mapper through the empty constructor and the field names.
 * Every value, coins and dollar included, is kept as a string, so callers must parse them before
 * doing arithmetic.
 */
package com.dorvivo.youreward;

/**
 * A gift card, or one of its denominations, as stored under "Redeem" in the database.
 */
public class Reedem {
    private String id, name, image, coins, country, currency, dollar, disclaimer;

    /**
     * The mapper needs this no-argument constructor to create the object before it sets the
     * fields.
     */
    public Reedem() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCoins() {
        return coins;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDollar() {
        return dollar;
    }

    public String getDisclaimer() {
        return disclaimer;
    }
}
