/*
 * Mutable holder for one ad price record: label, priority, count, currency, price, timestamp, ad
 * unit id, token and size. Plain getters and setters read and write public fields, so direct field
 * access bypasses the setters. Numeric fields start at zero until they are set.
 */
package ads.model;

import androidx.annotation.NonNull;

public final class AdPriceInfo {

    @NonNull
    public String label="";

    public int priority;
    public int count;

    /**
     * Defaults to "USD" unless setCurrency or a direct write replaces it.
     */
    @NonNull
    public String currency = "USD";

    /**
     * Stays 0.0 until it is set, so an unset record cannot be told apart from a zero price.
     */
    public double price;
    public long timestamp;

    @NonNull
    public String adUnitId="";

    @NonNull
    public String token="";

    public int width;
    public int height;

    public AdPriceInfo() {
    }

    @NonNull
    public final String getLabel() {
        return label;
    }

    public final int getPriority() {
        return priority;
    }

    public final int getCount() {
        return count;
    }

    @NonNull
    public final String getCurrency() {
        return currency;
    }

    public final double getPrice() {
        return price;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public final String getAdUnitId() {
        return adUnitId;
    }

    public final int getWidth() {
        return width;
    }

    @NonNull
    public final String getToken() {
        return token;
    }

    public final int getHeight() {
        return height;
    }

    public final void setLabel(@NonNull String label) {
        this.label = label;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCurrency(@NonNull String currency) {
        this.currency = currency;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setToken(@NonNull String token) {
        this.token = token;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the empty string no matter what the fields hold.
     */
    @Override
    @NonNull
    public String toString() {
        return "";
    }
}
