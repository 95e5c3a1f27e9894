/*
 * Computes multiplier*(seedHash+nextHash), because Integer.hashCode returns its argument
 * unchanged. Overflow wraps around.
 */
package ads.model;

public abstract class HashUtil {

    public static int combineHash(int seedHash, int nextHash, int multiplier) {
        return (multiplier * (Integer.hashCode(seedHash) + nextHash));
    }
}
