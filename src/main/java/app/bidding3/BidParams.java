/*
 * Holds the request parameters for one bid unit, pre-filled with string defaults for bidfloor,
 * bidfloorcur and knMediationType.
 */
package app.bidding3;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class BidParams {
    public final String unitId;
    public Map<String, String> params = new HashMap<>();

    public BidParams(@NonNull String unitId){
        this.unitId = unitId;
        putDefaults();
    }

    public void putDefaults() {
        this.params.put("bidfloor", "0");
        this.params.put("bidfloorcur", "USD");
        this.params.put("knMediationType", String.valueOf(0));
    }
}
