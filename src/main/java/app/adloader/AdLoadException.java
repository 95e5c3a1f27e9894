/*
 * An ad-load error type that only hands its message to the BidParams constructor.
 */
package app.adloader;

import androidx.annotation.NonNull;
import app.bidding3.BidParams;

public class AdLoadException extends BidParams {

    public AdLoadException(@NonNull String message) {
        super(message);
    }
}
