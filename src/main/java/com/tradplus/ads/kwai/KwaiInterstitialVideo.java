/*
 * Adapts Kwai rewarded ads to the TradPlus reward adapter contract, for both a plain load and
 * client-side (C2S) bidding. A load first initialises the SDK through KwaiInitManager, then
 * request builds a reward loader wired to the two listener fields below. Load results flow through
 * adAdLoadListener to either the load listener or the bidding listener, and loadFailed chooses
 * between them the same way. In bidding mode the adapter is loaded twice: getC2SBidding fetches
 * the ad and reports its price, then a later loadCustomAd finds isBiddingLoaded set and reports
 * success without a new request. Show-time events go through rewardAdListener to mShowListener.
 */
package com.tradplus.ads.kwai;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.network.sdk.KwaiAdSDK;
import com.kwai.network.sdk.api.KwaiAdLoaderManager;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.reward.TPRewardAdapter;
import com.tradplus.ads.base.common.TPError;

import com.kwai.network.sdk.constant.KwaiError;

import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;

import java.util.HashMap;
import java.util.Map;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;

import com.kwai.network.sdk.loader.common.full.KwaiFullScreenAd;

import com.kwai.network.sdk.loader.common.interf.AdLoadListener;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController;

public class KwaiInterstitialVideo extends TPRewardAdapter {

    private static final String TAG = "KwaiRewardVideo";
    /**
     * Set by onRewardEarned and read at close, so the reward callback fires when the ad closes,
     * not when it is earned.
     */
    private boolean hasGrantedReward = false;
    private String mPlacementId;
    private String mName;
    /**
     * True only when server extras carry always_reward equal to 1; it then grants the reward on
     * close even if onRewardEarned never fired.
     */
    private boolean alwaysRewardUser;
    private KwaiRewardAd mKwaiRewardAd;
    /**
     * Held so clean can release it; replaced on each fresh request.
     */
    private IKwaiAdLoader<KwaiRewardAdRequest> mKwaiRewardAdAdLoader = null;
    /**
     * Price string from the loaded ad, reused as the bid-win price when the ad is shown.
     */
    private String ecpmLevel;
    private boolean isC2SBidding;
    /**
     * Marks that the bidding pass already holds an ad, so the follow-up load skips a second
     * request.
     */
    private boolean isBiddingLoaded;
    private String mTrackId;
    private TPBaseAdapter.OnC2STokenListener onC2STokenListener;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // Without a load listener there is nowhere to report, except in bidding mode where results
        // go to onC2STokenListener instead.
        if (mLoadAdapterListener == null && !isC2SBidding) {
            return;
        }

        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
            if (!TextUtils.isEmpty(serverExtras.get("always_reward"))) {
                // A value that is not an integer makes Integer.parseInt throw; with no
                // always_reward key the flag keeps its previous value.
                int always_reward = Integer.parseInt(serverExtras.get("always_reward"));
                alwaysRewardUser = always_reward == 1;
            }
            if (serverExtras.containsKey("name")) {
                mName = serverExtras.get("name");
            }
        }

        // request runs only after SDK init succeeds; an init failure is routed through loadFailed,
        // so bidding mode sees it as a bidding failure.
        KwaiInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                request();
            }

            @Override
            public void onFailed(String code, String msg) {
                loadFailed(new TPError("Third-party network SDK failed to init"), code, msg);
            }
        });

    }

    private void request() {

        // Second pass after a won bid: the ad from getC2SBidding is already held, so only success
        // is reported.
        if (isC2SBidding && isBiddingLoaded) {

            if (mLoadAdapterListener != null) {
                mLoadAdapterListener.loadAdapterLoaded(null);
            }

            return;
        }

        KwaiAdLoaderManager loaderManager = KwaiAdSDK.getKwaiAdLoaderManager();
        if (loaderManager == null) {
            loadFailed(new TPError("Third-party network SDK failed to init"), "", "loaderManager == null");
            return;
        }

        // Both listeners are attached here, so load and show callbacks for this adapter arrive on
        // the fields defined below.
        KwaiRewardAdConfig interstitialAdLoadRequest =
                new KwaiRewardAdConfig.Builder(adAdLoadListener).withKwaiRewardAdListener(rewardAdListener).build();
        //rewarded ad
        mKwaiRewardAdAdLoader = loaderManager.buildRewardAdLoader(interstitialAdLoadRequest);

        KwaiRewardAdRequest adRequest = new KwaiRewardAdRequest(mPlacementId);
        // The mediation type is sent to the SDK as the string "3".
        adRequest.params.put("knMediationType", String.valueOf(3));
        mKwaiRewardAdAdLoader.loadAd(adRequest);

    }

    private final AdLoadListener<KwaiRewardAd> adAdLoadListener = new AdLoadListener<KwaiRewardAd>() {

        @Override
        public void onAdLoadStart(String trackId) {
        }

        @Override
        public void onAdLoadSuccess(String trackId, KwaiRewardAd rwds) {

            if (rwds == null) {
                loadFailed(new TPError("Third-party network failed to provide an ad."), "", "onAdLoadSuccess,but kwaiRewardAd == null");
                return;
            }

            // Stored before branching so isReady, showAd and the bid notifications can reach the
            // same ad in either mode.
            mKwaiRewardAd = rwds;
            setNetworkObjectAd(mKwaiRewardAd);
            if (!TextUtils.isEmpty(trackId)) {
                mTrackId = trackId;
            }

            if (isC2SBidding) {

                if (onC2STokenListener != null) {
                    // The price must be a non-empty numeric string; for example "1.25" is sent as
                    // ecpm 1.25, and a non-numeric price makes Double.parseDouble throw.
                    ecpmLevel = rwds.getPrice();
                    if (TextUtils.isEmpty(ecpmLevel)) {
                        loadFailed(null, "", "ecpmLevel is Empty");
                        return;
                    }
                    isBiddingLoaded = true;
                    Map<String, Object> localExtras = new HashMap<>();
                    localExtras.put("ecpm", Double.parseDouble(ecpmLevel));
                    onC2STokenListener.onC2SBiddingResult(localExtras);
                }

            } else {

                Log.i(TAG, "onAdLoadSuccess: ");
                if (mLoadAdapterListener != null) {
                    mLoadAdapterListener.loadAdapterLoaded(null);
                }

            }

        }

        @Override
        public void onAdLoadFailed(String trackId, KwaiError error) {

            Log.i(TAG, "onAdLoadFailed: ");
            TPError tpError = new TPError("Third-party network failed to provide an ad.");

            if (error != null) {
                int code = error.getCode();
                String msg = error.getMsg();
                // The integer error code is passed on as a string; a null error yields empty code
                // and message.
                loadFailed(tpError, code + "", msg);
                Log.i(TAG, "KwaiError code: " + code + ", msg :" + msg);
            } else {
                loadFailed(tpError, "", "");
            }

        }

    };

    private void loadFailed(TPError tpError, String code, String msg) {

        // In bidding mode the TPError is ignored and only code and message reach the bidding
        // listener; in normal mode a null TPError means nothing is reported.
        if (isC2SBidding) {

            if (onC2STokenListener != null) {
                onC2STokenListener.onC2SBiddingFailed(code, msg);
            }

            return;
        }

        if (tpError != null && mLoadAdapterListener != null) {
            tpError.setErrorCode(code);
            tpError.setErrorMessage(msg);
            mLoadAdapterListener.loadAdapterLoadFailed(tpError);
        }

    }

    @Override
    public void getC2SBidding(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, TPBaseAdapter.OnC2STokenListener onC2STokenListener) {
        // Flags are set before loadCustomAd so its early-return check passes even when no load
        // listener exists.
        this.onC2STokenListener = onC2STokenListener;
        isC2SBidding = true;
        loadCustomAd(context, localExtras, serverExtras);
    }

    @Override
    public void setLossNotifications(String token, String winUrl, String tag) {

        KwaiFullScreenAd baseRewardAd = mKwaiRewardAd;
        if (baseRewardAd != null) {
            IKwaiBidController bidController = baseRewardAd.getBidController();
            if (bidController != null) {
                // Reports the loss with price "0" and the given token, only if an ad and its bid
                // controller exist; winUrl and tag are not passed on.
                bidController.sendBidLose("0", token);
                Log.i(TAG, "sendBidLose: ");
            }
        }

    }

    @Override
    public boolean isReady() {
        // False before any successful load, otherwise the SDK's own readiness.
        return mKwaiRewardAd != null && mKwaiRewardAd.isReady();
    }

    private final IKwaiRewardAdListener rewardAdListener = new IKwaiRewardAdListener() {
        @Override
        public void onAdShow() {

            Log.i(TAG, "onAdShow: ");
            // The bid win is reported at show time, using the price stored during bidding.
            if (isC2SBidding && isBiddingLoaded) {
                mockBidWin();
            }

            // Exposes the SDK track id to the mediation layer as network_requestId.
            if (!TextUtils.isEmpty(mTrackId)) {
                Map<String, Object> localExtras = new HashMap<>();
                localExtras.put("network_requestId", mTrackId);
                setNetworkhashMap(localExtras);
            }

            if (mShowListener != null) {
                mShowListener.onAdShown();
                mShowListener.onAdVideoStart();
            }
        }

        @Override
        public void onAdShowFailed(KwaiError error) {

            Log.i(TAG, "onAdShowFailed: ");

            TPError tpError = new TPError("Didn't find valid adv.Show Failed");
            if (error != null) {
                int code = error.getCode();
                String msg = error.getMsg();

                // Without a Kwai error the show error keeps only its default message.
                tpError.setErrorCode(code + "");
                tpError.setErrorMessage(msg);

                Log.i(TAG, "KwaiError code: " + code + ", msg :" + msg);
            }

            if (mShowListener != null) {
                mShowListener.onAdVideoError(tpError);
            }

        }

        @Override
        public void onAdPlayComplete() {

            Log.i(TAG, "onAdPlayComplete: ");
            if (mShowListener != null) {
                mShowListener.onAdVideoEnd();
            }

        }

        @Override
        public void onAdClose() {

            if (mShowListener != null) {
                // Reward is emitted before onAdClosed so listeners see the reward first.
                if (hasGrantedReward || alwaysRewardUser) {
                    mShowListener.onReward();
                }

                Log.i(TAG, "onAdClose: ");
                mShowListener.onAdClosed();
            }
        }

        @Override
        public void onAdClick() {

            Log.i(TAG, "onAdClick: ");
            if (mShowListener != null) {
                mShowListener.onAdClicked();
            }

        }

        @Override
        public void onRewardEarned() {

            Log.i(TAG, "onRewardEarned: ");
            hasGrantedReward = true;

        }
    };

    @Override
    public void showAd() {
        // Shows nothing until a load succeeded; the error goes to the show listener if one exists.
        if (mKwaiRewardAd == null) {
            if (mShowListener != null) {
                TPError tpError = new TPError("Unspecified error.");
                mShowListener.onAdVideoError(tpError);
            }
            return;
        }

        // The SDK needs an Activity, taken from GlobalTradPlus rather than from the load context.
        Activity activity = GlobalTradPlus.getInstance().getActivity();
        if (activity == null) {
            if (mShowListener != null) {
                mShowListener.onAdVideoError(new TPError("Context is not Acvitiy context"));
            }
            return;
        }

        mKwaiRewardAd.show(activity);
    }

    @Override
    public String getNetworkName() {
        return mName;
    }

    @Override
    public void clean() {

        // Releases only the loader; mKwaiRewardAd stays set, so isReady still consults it.
        if (mKwaiRewardAdAdLoader != null) {
            mKwaiRewardAdAdLoader.release();
            mKwaiRewardAdAdLoader = null;
        }
    }

    @Override
    public String getNetworkVersion() {
        return KwaiAdSDK.getSDKVersion();
    }

    private void mockBidWin() {
        KwaiFullScreenAd baseRewardAd = mKwaiRewardAd;
        if (baseRewardAd != null) {
            IKwaiBidController bidController = baseRewardAd.getBidController();
            // Skips the win report when no price was captured, as in a non-bidding load.
            if (bidController != null && !TextUtils.isEmpty(ecpmLevel)) {
                bidController.sendBidWin(ecpmLevel);
                Log.i(TAG, "sendBidWin: ");
            }
        }
    }

}
