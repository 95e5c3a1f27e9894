/*
 * Callback interface that receives the RewardItem once an ad completes.
 */
package app.ads6;

import soldavan.multiplatform.RewardItem;

import androidx.annotation.NonNull;

public interface AdCompletionCallback {
    void onComplete(@NonNull RewardItem rewardItem);
}
