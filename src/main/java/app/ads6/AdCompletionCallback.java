package app.ads6;

import soldavan.multiplatform.RewardItem2;

import app.annotations.NonNull2;

public interface AdCompletionCallback {
    /**
     * Called with a non-null reward item.
     */
    void onComplete(@NonNull2 RewardItem2 rewardItem);
}
