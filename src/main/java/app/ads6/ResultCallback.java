/*
 * Generic callback with a success method taking S and a failure method taking F.
 */
package app.ads6;

public interface ResultCallback<S, F> {

    void onSuccess(S result);

    void onFailure(F error);

}
