/*
 * Turns the load outcome for one AdHolder of AdLoader3 into reporting and a completion call.
 * onLoadStart registers the holder in the loader's cache. For tracked formats, onLoadFailed and
 * onLoadSuccess log the bid result with the time since loader.startTime, then pass everything to
 * AdLoader3.onLoadFinished with a success flag. onWin and the loss path tell the unit's revenue
 * slot the result, taking the other unit from items: index 1 on a win, index 0 on a loss.
 */
package app.ads5;

import android.content.Context;

import app.bidding2.AdRevenueListener;
import app.bidding2.BidDetails;
import kotlin.collections.CollectionsKt;
import app.lifecycle.AppContextHolder;
import listeners.AdLoadListener;
import ads.loader.AdCache;
import loader.AdHolder;
import ads.loader.SessionCache;
import app.netconfig.AdUnit;
import ad.report.AdEventReporter;
import services.ServiceLocator;

import java.util.ArrayList;

public final class LoadCallback extends AdLoadListener {

   public final AdUnit adUnit;
   public final AdLoader3 loader;
   public final ArrayList items;
   public final Context context;
   /**
    * The holder this callback serves; it is registered at start and forwarded unchanged to
    * onLoadFinished.
    */
   public final AdHolder source;
   public final boolean primaryFlag;
   public final boolean secondaryFlag;

   public LoadCallback(AdUnit adUnit, AdLoader3 loader, ArrayList items, Context context, AdHolder source, boolean primaryFlag, boolean secondaryFlag) {
      this.adUnit = adUnit;
      this.loader = loader;
      this.items = items;
      this.context = context;
      this.source = source;
      this.primaryFlag = primaryFlag;
      this.secondaryFlag = secondaryFlag;
   }

   @Override
   public final void onLoadStart() {
      AdCache cache = loader.getCache();
      // The cache is cast to SessionCache, so any other AdCache implementation would throw
      // ClassCastException here.
      AdHolder holder = source;
      ((SessionCache) cache).register(holder.adUnitId, holder);
   }

   @Override
   public final void onLoadFailed(int errorCode, int detailCode) {
      // A null adUnit is checked as format 0, so whether a unitless failure is logged depends on
      // format 0 being tracked.
      int format = adUnit != null ? adUnit.format : 0;
      if (AppContextHolder.getTracker().isTracked(format)) {
         ((AdEventReporter) ServiceLocator.getLogger()).reportOtherBidResult(adUnit, System.currentTimeMillis() - loader.startTime, false);
      }

      AdUnit unit = adUnit;
      BidDetails details = unit != null ? unit.source : null;
      // -1001 errors skip the loss report
      if (details != null && errorCode != -1001) {
         AdRevenueListener slot = details.slot;
         if (slot != null) {
            // getOrNull gives null when items is empty, so the slot then gets no comparison unit.
            slot.onBidLoss(unit, (AdUnit) CollectionsKt.getOrNull(items, 0), 1);
         }
      }

      // Reached for every failure, including -1001 and units with no slot, with success false and
      // both codes forwarded.
      AdLoader3.onLoadFinished(loader, context, adUnit, source, items, false, primaryFlag, errorCode, detailCode, secondaryFlag);
   }

   @Override
   public final void onLoadSuccess(AdUnit loadedUnit) {
      int format = loadedUnit != null ? loadedUnit.format : 0;
      if (AppContextHolder.getTracker().isTracked(format)) {
         ((AdEventReporter) ServiceLocator.getLogger()).reportOtherBidResult(loadedUnit, System.currentTimeMillis() - loader.startTime, true);
      }

      // Success forwards 0 for both the error and detail codes.
      AdLoader3.onLoadFinished(loader, context, loadedUnit, source, items, true, primaryFlag, 0, 0, secondaryFlag);
   }

   @Override
   public final void onWin(AdUnit wonUnit) {
      if (wonUnit != null) {
         BidDetails details = wonUnit.source;
         // With a slot present, the win goes to the slot and is logged whatever the format, then
         // the method returns; without one it is logged only for tracked formats.
         if ((details != null ? details.slot : null) != null) {
            AdRevenueListener slot = details.slot;
            if (slot != null) {
               // getOrNull gives null when items holds fewer than two entries.
               slot.onBidWin(wonUnit, (AdUnit) CollectionsKt.getOrNull(items, 1));
            }
            ((AdEventReporter) ServiceLocator.getLogger()).reportBidWin(wonUnit);
            return;
         }
         if (AppContextHolder.getTracker().isTracked(wonUnit.format)) {
            ((AdEventReporter) ServiceLocator.getLogger()).reportBidWin(wonUnit);
         }
      }
   }
}
