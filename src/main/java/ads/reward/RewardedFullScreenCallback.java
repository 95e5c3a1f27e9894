package ads.reward;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adconfig.AppRuntime;
import app.lifecycle.AppContextHolder;
import settings.AdSettings;
import kotlin.text.StringsKt;

/**
 * Full-screen callback for a rewarded ad. It reports clicks, impressions, dismissal and show
 * errors, and can close the ad screen after enough clicks.
 */
public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public int clicks;

    public final RewardedAdProvider holder;

    public RewardedFullScreenCallback(RewardedAdProvider holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        String sourceId = this.holder.adSourceId;
        // Index 0 for three of the listed ad source ids, -1 for all others.
        int index;
        switch (sourceId.hashCode()) {
            case -1844297126:
                sourceId.equals("3525379893916449117");
                index = -1;
                break;
            case -715147069:
                if (!sourceId.equals("1328079684332308356")) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -586506941:
                sourceId.equals("6250601289653372374");
                index = -1;
                break;
            case -266403428:
                sourceId.equals("1357746574408896200");
                index = -1;
                break;
            case 53153280:
                if (!sourceId.equals("11198165126854996598")) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case 1359417476:
                if (!sourceId.equals("1063618907739174004")) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            default:
                index = -1;
                break;
        }

        if (index > -1) {
            // The count sent is the number of earlier clicks, so the first click reports 0.
            this.holder.reporter.reportClickWithSource(this.clicks, index);
        } else {
            this.holder.reporter.reportClick(this.clicks);
        }

        ++this.clicks;
        RewardedAdProvider provider = this.holder;
        // pendingReward is never reset here, so once the threshold is reached every later click
        // also meets it.
        ++provider.pendingReward;
        AdSettings settings = AppRuntime.getInstance().adSettings;
        int rewardLevel;
        if (settings != null) {
            rewardLevel = settings.getRewardLevel();
        } else {
            rewardLevel = 0;
        }
        // A rewardLevel of 0, which is also used when no settings exist, turns the auto-close off.
        // With rewardLevel 2 and pendingReward starting at 0, the second click closes the screen.
        if (1 <= rewardLevel && rewardLevel <= this.holder.pendingReward) {
            Activity activity = AppContextHolder.getInstance().getStartedActivity();
            // The activity is finished only if it is still running and its class name contains the
            // AdMob AdActivity name, so other screens are left open.
            if (activity != null && !activity.isFinishing() && StringsKt.contains(activity.getClass().getName(), "com.google.android.gms.ads.AdActivity", false)) {
                activity.finish();
                this.holder.reporter.reportClickClose();
            }
        }

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        holder.reporter.reportDismissed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        int code = adError.getCode();
        String message = adError.getMessage();
        // Show failures use the code -102017, separate from the load failure code -102018.
        this.holder.reporter.reportShowError(-102017, code, message);

    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        String sourceId = holder.adSourceId;
        int index;
        switch (sourceId.hashCode()) {
            case -1844297126:
                sourceId.equals("3525379893916449117");
                index = -1;
                break;
            case -715147069:
                if (!sourceId.equals("1328079684332308356")) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -586506941:
                sourceId.equals("6250601289653372374");
                index = -1;
                break;
            case -266403428:
                sourceId.equals("1357746574408896200");
                index = -1;
                break;
            case 53153280:
                if (!sourceId.equals("11198165126854996598")) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case 1359417476:
                if (!sourceId.equals("1063618907739174004")) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            default:
                index = -1;
                break;
        }
        if (index > -1) {
            holder.reporter.reportImpressionWithIndex(index);
            return;
        }
        holder.reporter.reportImpression();
    }
}
