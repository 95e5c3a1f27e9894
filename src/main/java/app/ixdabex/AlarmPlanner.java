/*
 * Orders the ad units of a placement rule and keeps two stored records per format, rank 0 and rank
 * 1. Each record points by timestamp at a unit in the pool of units that follow a format's first
 * three units. buildOrder groups the rule's units by format, derives cpm values for the top three
 * from SearchRepository, seeds missing records, and then hands each format to one of four place
 * methods, which build the output from the top units and the pool. reportFill and updateRecord
 * score fill results per record and, after enough reports, call promote or the demotion branch,
 * which rewrite the records that the next buildOrder reads.
 */
package app.ixdabex;

import android.content.Context;

import adrecord.AdRecord;
import ad.report.AdServiceConfig;
import kotlin.collections.CollectionsKt;
import events.EventDispatcher;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import locator.ServiceLocator;
import app.netconfig.AdPricing;
import app.netconfig.AdUnit;
import app.netconfig.Rule;
import app.netconfig.SlotConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import hashing.SearchRepository;
import kotlin.Lazy;
import core.AdPair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AlarmPlanner {

    /**
     * Set to true by the place, move, promote and demote paths whenever records, prices or
     * placements are rewritten; nothing in this class sets it back to false.
     */
    public boolean changed = false;


    /**
     * Comparator that puts the highest cpm first: a positive result places o1 after o2 when o2
     * prices higher. A null unit counts as cpm 0.0, so it sorts after every unit with a positive
     * cpm.
     */
    public static final int compareByCpm(AdUnit o1, AdUnit o2) {

        double first = o1 != null ? AdPricing.getCpm(o1) : 0.0;
        double second = o2 != null ? AdPricing.getCpm(o2) : 0.0;
        // Example: o1 at 1.2 and o2 at 2.0 give 0.8 here and a result of 1, so the 2.0 unit comes
        // first.
        if (second - first > 0)
            return 1;
        else if (second - first < 0)
            return -1;
        else
            return 0;
    }

    /**
     * Builds a record that points at a unit through its timestamp and stores it in
     * SearchRepository under placement, format and rankIndex, then returns the same object so
     * callers can keep using it without reading it back.
     */
    public static AdRecord createRecord(int adFormat, int rankIndex, long timestamp, String placement) {

        AdRecord record = new AdRecord();
        record.placement = placement;
        record.format = adFormat;
        record.unitTimestamp = timestamp;
        SearchRepository.saveRecord(placement, adFormat, rankIndex, record);
        return record;
    }

    /**
     * Sorts the given list in place, highest cpm first, and returns that same list; a null list
     * yields an empty list instead. Given a subList view, the sort reorders that range of the
     * backing list.
     */
    public static List sortByCpm(List o) {

        if (o == null)
            return CollectionsKt.emptyList();
        Collections.sort(o, AlarmPlanner::compareByCpm);
        return o;
    }

    // Units of the given format with priority slots first; empty unless a priority slot exists
    public static List getPriorityUnits(Rule rule, int adFormat) {

        // A null or empty action list yields an empty result before any slot is examined.
        List actions = rule.actions;
        if (actions == null)
        {
            actions = CollectionsKt.emptyList();
        }
        if (actions.isEmpty())
            return CollectionsKt.emptyList();
        // maps only ever uses the requested format as its key. It starts with the first matching
        // slot in list order, puts each later slot whose window ends at 1 in front, and appends
        // the other slots.
        HashMap<Integer, ArrayList<AdUnit>> maps = new HashMap<>();
        // Serves only as a flag: it becomes non-empty once any matching slot has a window ending
        // at 1.
        List<AdUnit> orderUsuallyEnd1 = new ArrayList<>();
        for (Object object : actions) {
            SlotConfig slotConfig = (SlotConfig) object;
            // A slot's format is taken from its first unit, so a slot with no units matches no
            // format and is skipped.
            AdUnit first = CollectionsKt.firstOrNull(slotConfig.rules);
            Integer key = first != null ? first.format : null;
            if (key != null && adFormat == key && (slotConfig.window != null && slotConfig.window.end == 1)) {
                List<AdUnit> rules = slotConfig.rules;
                orderUsuallyEnd1.addAll(rules);
            }
            if (key != null && adFormat == key) {

                if (maps.get(adFormat) == null) {

                    maps.put(adFormat, new ArrayList<>(slotConfig.rules));
                } else if (slotConfig.window != null && slotConfig.window.end == 1) {

                    ArrayList<AdUnit> adUnits = maps.get(adFormat);
                    if (adUnits != null) {
                        // Inserting at index 0 puts later priority slots ahead of earlier ones.
                        // Example: slot A, then slots B and C that both end at 1, give C, B, A.
                        adUnits.addAll(0, slotConfig.rules);
                    }

                } else {
                    ArrayList<AdUnit> adUnits = maps.get(adFormat);
                    if (adUnits != null) {
                        adUnits.addAll(slotConfig.rules);
                    }
                }
            }
        }
        List<AdUnit> result = new ArrayList<>();

        // Without such a slot the gathered units are dropped and the list stays empty, which makes
        // promote and the demotion path do nothing.
        if (!orderUsuallyEnd1.isEmpty()) {
            ArrayList<AdUnit> adUnits = maps.get(adFormat);
            if (adUnits != null) {
                result.addAll(adUnits);
            }
        }
        return result;
    }

    // First unit whose cpm is below the limit, otherwise the last one
    public static AdUnit pickUnitBelow(double delta, ArrayList<AdUnit> candidates) {

        // Walks candidates in their given order and stops at the first whose price is under delta;
        // on a pool sorted highest cpm first, this is the highest-priced unit still under delta.
        // If none qualifies, the loop leaves the last candidate in result, so only an empty list
        // returns null.
        AdUnit result = null;
        if (!candidates.isEmpty()) {
            result = CollectionsKt.firstOrNull(candidates);
            Iterator<AdUnit> it = candidates.iterator();
            while (it.hasNext()) {
                AdUnit next = it.next();
                result = next;
                // A unit's price is its source floor price when a source is set, else its own cpm;
                // the same rule recurs throughout this class. Example: prices 3.0, 2.0, 1.0 with
                // delta 1.6 give the 1.0 unit, and with delta 0.5 the 1.0 unit is returned again,
                // as the last one.
                double cpmLimit = next.source == null ? next.cpm : next.source.floorPrice;
                if (cpmLimit < delta) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the candidate whose timestamp equals the record's unitTimestamp, the first one if
     * several match, or null for a null record, an empty list or no match.
     */
    public static AdUnit findByRecord(AdRecord lastRecord, List<AdUnit> candidates) {
        AdUnit lastAdUnit = null;
        if (lastRecord != null && !candidates.isEmpty()) {
            for (AdUnit candidate : candidates) {
                if (lastRecord.unitTimestamp == candidate.timestamp) {
                    lastAdUnit = candidate;
                    break;
                }
            }
        }
        return lastAdUnit;
    }

    /**
     * Needs at least three units, since indexes 0 to 2 are read without a size check. Once the
     * stored cpm of all three reads back as 0, buildOrder treats them as having no price, so it
     * neither derives their prices nor seeds records until new values are stored.
     */
    public static void resetTopUnits(List<AdUnit> timeAdUnits, String placement, int adFormat) {
        // Set cpm value to 0 for the top three units
        SearchRepository.setCpm(timeAdUnits.get(0).timestamp, 0.0);
        SearchRepository.setCpm(timeAdUnits.get(1).timestamp, 0.0);
        SearchRepository.setCpm(timeAdUnits.get(2).timestamp, 0.0);
        // Clear the saved records of both ranks
        SearchRepository.saveRecord(placement, adFormat, 0, null);
        SearchRepository.saveRecord(placement, adFormat, 1, null);
    }



    /**
     * Returns the unit whose timestamp matches the record, paired with the unit right after it in
     * list order; the second element is null when the match is last. Returns null when the list is
     * empty or nothing matches. lastRecord must be non-null whenever the list has units.
     */
    public static AdPair findWithNext(AdRecord lastRecord, List<AdUnit> searchTimeAdUnit) {

        if (searchTimeAdUnit.isEmpty())
            return null;
        int length = searchTimeAdUnit.size();
        for (int i = 0; i < length; i++) {
            AdUnit currentAdUnit = CollectionsKt.getOrNull(searchTimeAdUnit, i);
            if (currentAdUnit != null && currentAdUnit.timestamp == lastRecord.unitTimestamp) {
                // Example: for units A, B, C and a record pointing at B this returns (B, C); for C
                // it returns (C, null).
                return new AdPair<>(currentAdUnit, CollectionsKt.getOrNull(searchTimeAdUnit, ++i));
            }
        }
        return null;
    }

    /**
     * Returns the rule's units flattened into one list, one format group after another in HashMap
     * iteration order, so the order of the groups is not fixed. Formats with no slot ending at 1
     * keep their slot order. Formats that have such a slot and hold at least three units are
     * rebuilt by the record logic below.
     */
    public final ArrayList buildOrder(Rule rule) {
        List actions = rule.actions;
        if (actions == null)
        {
            actions = CollectionsKt.emptyList();
        }
        List<Integer> placements = new ArrayList<>();
        HashMap<Integer, ArrayList<AdUnit>> adsFormat = new HashMap<>();
        for (Object object : actions) {
            SlotConfig slotConfig = (SlotConfig) object;
            // Empty slots are skipped, so first is non-null for the slots that remain.
            if (!slotConfig.rules.isEmpty()) {
                AdUnit first = CollectionsKt.firstOrNull(slotConfig.rules);
                if (first != null) {
                    int number = first.format;
                    // A slot whose window ends at 1 marks its format for the record logic.
                    // placements may list a format more than once, which only affects the contains
                    // test below.
                    if (slotConfig.window != null && slotConfig.window.end == 1)
                    {
                        placements.add(number);
                        ArrayList<AdUnit> adUnits = adsFormat.get(number);
                        if (adUnits == null)
                        {
                            adUnits = new ArrayList<>();
                            adsFormat.put(number, adUnits);
                        }
                        // Each priority slot goes in front of what the format already holds, so
                        // the last such slot in the action list comes first and supplies the top
                        // units.
                        adUnits.addAll(0, slotConfig.rules);
                        continue;
                    }
                    ArrayList<AdUnit> adUnits = adsFormat.get(number);
                    if (adUnits == null)
                    {
                        adUnits = new ArrayList<>();
                        adsFormat.put(number, adUnits);
                    }
                    adUnits.addAll(slotConfig.rules);
                }
            }
        }
        ArrayList adsAggregate = new ArrayList<>();


        Iterator<Map.Entry<Integer, ArrayList<AdUnit>>> iterator = adsFormat.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<Integer, ArrayList<AdUnit>> next = iterator.next();
            if (!placements.contains(next.getKey()))
            {
                adsAggregate.addAll(next.getValue());
            }
            else
            {
                List<AdUnit> value = next.getValue();
                // The record logic needs three top units at indexes 0 to 2; formats with fewer
                // units are added unchanged.
                if (value.size() >= 3)
                {
                    ArrayList<AdUnit> array = new ArrayList<>();
                    Object outcome;
                    try
                    {
                        Result.Companion companion = Result.Companion;
                        // Stored cpm values for the top three units, read by timestamp. A value of
                        // 0.01 or below counts as no price throughout this block.
                        double adsNumberCPM_01 = SearchRepository.getCpm(value.get(0).timestamp);
                        double adsNumberCPM_02 = SearchRepository.getCpm(value.get(1).timestamp);
                        double adsNumberCPM_03 = SearchRepository.getCpm(value.get(2).timestamp);
                        String mPlacement = value.get(0).placement;
                        if (mPlacement == null)
                        {
                            mPlacement = "";
                        }
                        int adFormat = value.get(0).format;
                        // The pool is a sorted copy of everything after the top three, so the
                        // place methods can remove units from it without changing value. Example:
                        // units T0, T1, T2, P at 1.0 and Q at 2.0 give the pool Q, P.
                        ArrayList<AdUnit> sortedAds = new ArrayList<>(value.subList(3, value.size()));
                        sortByCpm(sortedAds);
                        AdRecord last_01 = SearchRepository.getRecord(adFormat, 0, mPlacement);
                        // A rank-0 record is created only when the first unit has no cpm, the
                        // third has one and no record is stored yet. The limit is twice cpm2, or
                        // four times cpm3 without cpm2. Example: cpm2 0.8 and cpm3 0.5 give delta
                        // 1.6, so the first pool unit below 1.6 is recorded.
                        if (adsNumberCPM_03 > 0.01 && adsNumberCPM_01 <= 0.01 && last_01 == null)
                        {
                            double delta;
                            if (adsNumberCPM_02 > 0.01)
                            {
                                delta = adsNumberCPM_02 * 2;
                            }
                            else
                            {
                                delta = adsNumberCPM_03 * 4;
                            }
                            AdUnit promoted = pickUnitBelow(delta, sortedAds);
                            if (promoted != null)
                            {
                                last_01 = createRecord(adFormat, 0, promoted.timestamp, mPlacement);
                            }
                        }
                        // A rank-1 record is seeded only when the third unit has a price, the
                        // second has none and no record is stored; the price limit is twice cpm3.
                        // Example: cpm3 0.5 records the first pool unit priced under 1.0.
                        AdRecord last_02 = SearchRepository.getRecord(adFormat, 1, mPlacement);
                        if (!(adsNumberCPM_03 <= 0.01) && adsNumberCPM_02 <= 0.01 && last_02 == null)
                        {
                            AdUnit mAdUnits = pickUnitBelow(adsNumberCPM_03 * 2, sortedAds);
                            if (mAdUnits != null)
                            {
                                last_02 = createRecord(adFormat, 1, mAdUnits.timestamp, mPlacement);
                            }
                        }
                        // Each top unit keeps its own stored price when it has one, else gets a
                        // price derived from the others. Unit 0 takes 4/3 of cpm2 or twice cpm3,
                        // unit 1 takes 2/3 of cpm1 or 4/3 of cpm3, and unit 2 takes 2/3 of cpm2 or
                        // cpm1/3. Example: only cpm1 0.9 gives 0.9, 0.6 and 0.3.
                        if (adsNumberCPM_01 > 0.01)
                        {
                            AdPricing.setCpm(value.get(0), adsNumberCPM_01);
                        }
                        else if (adsNumberCPM_02 > 0.01)
                        {
                            double bqlq = adsNumberCPM_02 + adsNumberCPM_02 / 3;
                            AdPricing.setCpm(value.get(0), bqlq);
                        }
                        else if (adsNumberCPM_03 > 0.01)
                        {
                            AdPricing.setCpm(value.get(0), adsNumberCPM_03 * 2);
                        }
                        if (adsNumberCPM_02 > 0.01)
                        {
                            AdPricing.setCpm(value.get(1), adsNumberCPM_02);
                        }
                        else if (adsNumberCPM_01 > 0.01)
                        {
                            double bqlq = adsNumberCPM_01 - adsNumberCPM_01 / 3;
                            AdPricing.setCpm(value.get(1), bqlq);
                        }
                        else if (adsNumberCPM_03 > 0.01)
                        {
                            AdPricing.setCpm(value.get(1), adsNumberCPM_03 + adsNumberCPM_03 / 3);
                        }
                        if (adsNumberCPM_03 > 0.01)
                        {
                            AdPricing.setCpm(value.get(2), adsNumberCPM_03);
                        }
                        else if (adsNumberCPM_02 > 0.01)
                        {
                            double bqlq = adsNumberCPM_02 - adsNumberCPM_02 / 3;
                            AdPricing.setCpm(value.get(2), bqlq);
                        }
                        else if (adsNumberCPM_01 > 0.01)
                        {
                            AdPricing.setCpm(value.get(2), adsNumberCPM_01 / 3);
                        }
                        // Which records exist decides the place method; each one writes the
                        // format's ordered units into array, drawing from the pool and the top
                        // three.
                        if (last_01 != null && last_02 != null)
                        {
                            placeWithBothRecords(value, array, sortedAds, last_01, last_02, adsNumberCPM_01, adsNumberCPM_02, adsNumberCPM_03);
                        }
                        else if (last_01 != null && last_02 == null)
                        {
                            placeWithFirstRecord(value, array, sortedAds, last_01, adsNumberCPM_01, adsNumberCPM_02, adsNumberCPM_03);
                        }
                        else if (last_01 == null && last_02 != null)
                        {
                            placeWithSecondRecord(value, array, sortedAds, last_02, adsNumberCPM_01, adsNumberCPM_02, adsNumberCPM_03);
                        }
                        else
                        {
                            placeWithoutRecords(value, array, sortedAds, adsNumberCPM_01, adsNumberCPM_02);
                        }
                        outcome = Unit.INSTANCE;
                    }
                    catch (Throwable th)
                    {
                        Result.Companion companion = Result.Companion;
                        outcome = ResultKt.createFailure(th);
                    }
                    // Any exception is caught into a Result that is not read again, and value
                    // becomes array in either case, holding whatever was added before the failure.
                    value = array;
                }
                else
                {
                    AdUnit first_02 = CollectionsKt.firstOrNull(next.getValue());
                }
                adsAggregate.addAll(value);
            }
        }
        return adsAggregate;
    }

    /**
     * Clears the rank-0 record and adds top unit 0 to the output. On an empty list, get(0) throws
     * before anything is written, and the exception is swallowed, leaving the output and changed
     * untouched.
     */
    public final void keepFirstUnit(List<AdUnit> unitsSearchTimeRanked, ArrayList<AdUnit> unitsFinal) {
        try {
            Result.Companion companion = Result.Companion;
            String format_01 = unitsSearchTimeRanked.get(0).placement;
            if (format_01 == null) {
                format_01 = "";
            }
            SearchRepository.saveRecord(format_01, unitsSearchTimeRanked.get(0).format, 0, null);
            unitsFinal.add(unitsSearchTimeRanked.get(0));
            changed = true;
        } catch (Throwable th) {
            Result.Companion companion_02 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    /**
     * Fills the output when neither rank has a record. A pool unit under cpm1 takes the place of
     * top unit 0 and becomes the rank-0 record, and a pool unit under cpm2 goes ahead of top units
     * 1 and 2 as the rank-1 record.
     */
    public final void placeWithoutRecords(List<AdUnit> unitsSearchTimeRanked, ArrayList<AdUnit> unitsFinal, ArrayList<AdUnit> unitsCombined, double adsNumberCPM_01, double adsNumberCPM_02) {
        String difficulty = unitsSearchTimeRanked.get(0).placement;
        if (difficulty == null) {
            difficulty = "";
        }
        int format = unitsSearchTimeRanked.get(0).format;
        changed = true;

        // Without cpm1, or with an empty pool, top unit 0 is placed itself. Example: cpm1 1.0 with
        // pool 2.0, 0.8, 0.5 moves the 0.8 unit to the output and records it at rank 0.
        if (adsNumberCPM_01 > 0.01) {
            AdUnit pair_01 = pickUnitBelow(adsNumberCPM_01, unitsCombined);
            if (pair_01 != null) {

                unitsCombined.remove(pair_01);
                unitsFinal.add(pair_01);

                createRecord(format, 0, pair_01.timestamp, difficulty);
            } else {
                unitsFinal.add(unitsSearchTimeRanked.get(0));
            }
        } else {
            unitsFinal.add(unitsSearchTimeRanked.get(0));
        }

        // Top units 1 and 2 are added only inside this branch, so without cpm2 the output holds
        // just the rank-0 entry.
        if (adsNumberCPM_02 > 0.01) {
            AdUnit pair_02 = pickUnitBelow(adsNumberCPM_02, unitsCombined);
            if (pair_02 != null) {

                unitsCombined.remove(pair_02);
                unitsFinal.add(pair_02);
                // Without cpm1, top unit 0 is repriced to 4/3 of the picked unit's price; for
                // example, 0.6 gives 0.8.
                if (adsNumberCPM_01 <= 0.01) {
                    double cpm = pair_02.source == null ? pair_02.cpm : pair_02.source.floorPrice;

                    double more = pair_02.source == null ? pair_02.cpm : pair_02.source.floorPrice;
                    // increase cpm of the highest card
                    AdPricing.setCpm(unitsSearchTimeRanked.get(0),more / 3 + cpm);
                }
                createRecord(format, 1, pair_02.timestamp, difficulty);
            }
            unitsFinal.add(unitsSearchTimeRanked.get(1));
            unitsFinal.add(unitsSearchTimeRanked.get(2));
        }
    }

    /**
     * Fills the output when only a rank-0 record exists. The record is looked up in the full
     * ranked list, top three included, so its neighbour is the next unit in configured order
     * rather than in pool order.
     */
    public final void placeWithFirstRecord(List<AdUnit> unitsSearchTimeRanked, ArrayList<AdUnit> unitsFinal, ArrayList<AdUnit> unitsCombined, AdRecord searchTimeRecord, double adsNumberCPM_01, double adsNumberCPM_02, double adsNumberCPM_03) {

        String difficulty = unitsSearchTimeRanked.get(0).placement;
        if (difficulty == null) {
            difficulty = "";
        }
        int format = unitsSearchTimeRanked.get(0).format;

        AdPair pairsSearchTimeAdUnit = findWithNext(searchTimeRecord, unitsSearchTimeRanked);
        if (pairsSearchTimeAdUnit != null) {
            AdUnit noFillAd = (AdUnit) pairsSearchTimeAdUnit.getFirst();
            if (noFillAd != null) {

                // Takes the recorded unit out of the pool into the output; a price under cpm3
                // resets the top three and both records.
                moveUnit(unitsSearchTimeRanked, unitsCombined, unitsFinal, noFillAd, adsNumberCPM_03);
            } else {

                keepFirstUnit(unitsSearchTimeRanked, unitsFinal);
            }
            // When the record has promoteNext set, the neighbour is also moved into the output,
            // right after the recorded unit.
            if (!searchTimeRecord.promoteNext) {
            } else {

                AdUnit mSearchAdUnit = (AdUnit) pairsSearchTimeAdUnit.getSecond();
                if (mSearchAdUnit != null) {
                    unitsCombined.remove(mSearchAdUnit);
                    unitsFinal.add(mSearchAdUnit);
                }
            }
        } else {
            // With no unit matching the record, the rank-0 record is cleared and top unit 0 is
            // placed instead.
            keepFirstUnit(unitsSearchTimeRanked, unitsFinal);
        }

        // Same rank-1 step as placeWithoutRecords, except that without cpm1 the picked pool unit
        // itself, not top unit 0, is repriced to 4/3 of its price.
        if (adsNumberCPM_02 > 0.01) {
            AdUnit pair_02 = pickUnitBelow(adsNumberCPM_02, unitsCombined);
            if (pair_02 != null) {

                unitsCombined.remove(pair_02);
                unitsFinal.add(pair_02);
                if (adsNumberCPM_01 <= 0.01) {
                    AdPricing.setCpm(pair_02, (pair_02.source == null ? pair_02.cpm : pair_02.source.floorPrice) / 3 + (pair_02.source == null ? pair_02.cpm : pair_02.source.floorPrice));
                }
                createRecord(format, 1, pair_02.timestamp, difficulty);
                changed = true;
            }
        }
        // Top units 1 and 2 always follow, whatever the rank steps placed.
        unitsFinal.add(unitsSearchTimeRanked.get(1));
        unitsFinal.add(unitsSearchTimeRanked.get(2));
    }


    /**
     * Fills the output when both ranks have records. Here the rank-0 record is looked up in the
     * pool, which is sorted highest cpm first, so its neighbour is the next cheaper pool unit.
     */
    public final void placeWithBothRecords(List<AdUnit> unitsSearchTimeRanked, ArrayList<AdUnit> unitsFinal, ArrayList<AdUnit> unitsCombined, AdRecord searchTimeRecord_01, AdRecord searchTimeRecord_02, double adsNumberCPM_01, double adsNumberCPM_02, double adsNumberCPM_03) {

        String difficulty = unitsSearchTimeRanked.get(0).placement;
        if (difficulty == null) {
            difficulty = "";
        }
        int format = unitsSearchTimeRanked.get(0).format;

        AdPair pairsSearchTimeAdUnit = findWithNext(searchTimeRecord_01, unitsCombined);
        if (pairsSearchTimeAdUnit != null) {
            AdUnit noFillAd = (AdUnit) pairsSearchTimeAdUnit.getFirst();
            if (noFillAd != null) {

                moveUnit(unitsSearchTimeRanked, unitsCombined, unitsFinal, noFillAd, adsNumberCPM_03);
            } else {

                keepFirstUnit(unitsSearchTimeRanked, unitsFinal);
            }

            // Looked up after the rank-0 unit has left the pool, so when both records point at one
            // unit this finds nothing and the rank-1 record is cleared below.
            AdUnit mAdUnit_02 = findByRecord(searchTimeRecord_02, unitsCombined);

            if (searchTimeRecord_01.promoteNext) {
                AdUnit mAdUnit_01 = (AdUnit) pairsSearchTimeAdUnit.getSecond();
                if (mAdUnit_01 != null) {

                    // The neighbour is skipped when it is the rank-1 unit, which is placed just
                    // below, so it is never added twice. Example: pool A, B, C with rank 0 on A
                    // and rank 1 on B places A, then B once.
                    if (mAdUnit_02 != null && mAdUnit_02.timestamp != mAdUnit_01.timestamp) {
                        unitsCombined.remove(mAdUnit_01);
                        unitsFinal.add(mAdUnit_01);
                    } else if (mAdUnit_02 == null) {
                        unitsCombined.remove(mAdUnit_01);
                        unitsFinal.add(mAdUnit_01);
                    } else {
                    }
                }
            } else {
            }
            if (mAdUnit_02 != null) {
                AdUnit mAdUnit_01 = mAdUnit_02;
                if (mAdUnit_01 != null) {
                    unitsCombined.remove(mAdUnit_01);
                    unitsFinal.add(mAdUnit_01);
                }
                // Without cpm1, top unit 0 is repriced to 4/3 of the rank-1 unit's price.
                if (adsNumberCPM_01 <= 0.01) {
                    AdPricing.setCpm(unitsSearchTimeRanked.get(0), (mAdUnit_02.source == null ? mAdUnit_02.cpm : mAdUnit_02.source.floorPrice) / 3 + (mAdUnit_02.source == null ? mAdUnit_02.cpm : mAdUnit_02.source.floorPrice));
                }
                // Top unit 1 is placed only while cpm2 exceeds the rank-1 unit's price; a rank-1
                // unit priced under cpm3 triggers resetTopUnits.
                if (adsNumberCPM_02 > (mAdUnit_02.source == null ? mAdUnit_02.cpm : mAdUnit_02.source.floorPrice)) {
                    unitsFinal.add(unitsSearchTimeRanked.get(1));
                }
                if ((mAdUnit_02.source == null ? mAdUnit_02.cpm : mAdUnit_02.source.floorPrice) < adsNumberCPM_03) {
                    resetTopUnits(unitsSearchTimeRanked, difficulty, format);
                    changed = true;
                }
            } else {

                // No pool unit matches the rank-1 record any more, so the record is cleared and
                // top unit 1 is placed instead.
                SearchRepository.saveRecord(difficulty, format, 1, null);
                unitsFinal.add(unitsSearchTimeRanked.get(1));
                changed = true;
            }
        } else {

            // With no rank-0 match, only top unit 0 is placed here; the rank-1 record is not
            // consulted on this path.
            keepFirstUnit(unitsSearchTimeRanked, unitsFinal);
        }
        // Top unit 2 is always placed last.
        unitsFinal.add(unitsSearchTimeRanked.get(2));
    }

    /**
     * Moves the recorded unit from the pool to the output. When its price is under cpm3, the
     * stored cpm of the top three is zeroed and both records are cleared. Exceptions are caught
     * and dropped.
     */
    public final void moveUnit(List<AdUnit> unitsSearchTimeRanked, ArrayList<AdUnit> unitsCombined, ArrayList<AdUnit> unitsFinal, AdUnit noFillAd, double adsNumberCPM_03) {

        try {
            Result.Companion companion_01 = Result.Companion;
            String difficulty_01 = unitsSearchTimeRanked.get(0).placement;
            if (difficulty_01 == null) {
                difficulty_01 = "";
            }
            int format = unitsSearchTimeRanked.get(0).format;
            unitsCombined.remove(noFillAd);
            unitsFinal.add(noFillAd);
            AdUnit adUnit = noFillAd;
            if ((adUnit.source == null ? adUnit.cpm : adUnit.source.floorPrice) < adsNumberCPM_03) {
                resetTopUnits(unitsSearchTimeRanked, difficulty_01, format);
                changed = true;
            }
        } catch (Throwable th) {
            Result.Companion companion_02 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    /**
     * Runs after a high fill score. Looks up the rule for the unit's placement, takes the format's
     * pool beyond the first three units sorted highest cpm first, and finds the unit there by
     * timestamp. Does nothing without a context, a unit, a rule or more than three units.
     */
    public final void promote(AdUnit ad, int rankIndex) {

        Lazy adKey = ActivityLifecycleTracker.lazyInstance;
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null && ad != null) {
            String placement = ad.placement;
            int adFormat = ad.format;
            EventDispatcher dispatcher = ServiceLocator.getDispatcher();
            String str = placement == null ? "" : placement;
            // The dispatcher is cast to AdServiceConfig to fetch the rule; a null placement is
            // looked up as an empty string.
            Rule rule = ((AdServiceConfig) dispatcher).getRule(context, str);
            if (rule != null) {

                List<AdUnit> searchTimeAdUnits = getPriorityUnits(rule, adFormat);
                if (searchTimeAdUnits.size() > 3) {

                    // subList is a view, so the sort reorders that range of the list that
                    // getPriorityUnits built for this call.
                    List<AdUnit> searchTimeSorted = searchTimeAdUnits.subList(3, searchTimeAdUnits.size());
                    searchTimeSorted = sortByCpm(searchTimeSorted);

                    int currentIndex = -1;
                    for (int i = 0; i < searchTimeSorted.size(); i++) {
                        if (searchTimeSorted.get(i).timestamp == ad.timestamp) {
                            currentIndex = i;
                            break;
                        }
                    }
                    // A unit missing from the pool has its record for this rank cleared; the unit
                    // at index 0 is already the highest.
                    if (currentIndex == -1) {
                        SearchRepository.saveRecord(str, adFormat, rankIndex, null);
                        return;
                    } // not found
                    if (currentIndex == 0) {
                        return;
                    } // has already been the highest index
                    AdUnit previousAd = CollectionsKt.getOrNull(searchTimeSorted, currentIndex - 1); // grab higher card

                    if (previousAd == null) return;

                    AdRecord lastRecord_01 = SearchRepository.getRecord(adFormat, 0, str);

                    AdRecord lastRecord_02 = SearchRepository.getRecord(adFormat, 1, str);

                    // Stops when the higher neighbour is held by the other rank's record. Example:
                    // rankIndex 1 with the rank-0 record on that neighbour returns here.
                    boolean oversizedCheck = rankIndex == 1 ? lastRecord_01 != null && lastRecord_01.unitTimestamp == previousAd.timestamp : rankIndex == 0 && lastRecord_02 != null && lastRecord_02.unitTimestamp == previousAd.timestamp;
                    if (oversizedCheck) {
                        return;
                    }

                    // The new record replaces the stored one for this rank and still points at
                    // ad's own timestamp. promoteNext is set only for rank 0, which makes the
                    // place methods also place the unit that follows it.
                    AdRecord replacementRecord = new AdRecord();
                    replacementRecord.placement = placement;
                    replacementRecord.format = adFormat;
                    replacementRecord.unitTimestamp = ad.timestamp;
                    replacementRecord.promoteNext = rankIndex == 0;
                    SearchRepository.saveRecord(str, adFormat, rankIndex, replacementRecord);
                    changed = true;

                    // lastRecord_02 was read before the save, and a rank-0 save leaves rank 1
                    // alone, so this finds the current rank-1 unit in the pool.
                    AdUnit currentSearchTimeAd = findByRecord(lastRecord_02, searchTimeSorted);


                    if (currentSearchTimeAd != null && rankIndex == 0) {
                        double cpm = ad.source == null ? ad.cpm : ad.source.floorPrice, mAdUnit_cpm = (currentSearchTimeAd.source == null ? currentSearchTimeAd.cpm : currentSearchTimeAd.source.floorPrice);


                        // When the new rank-0 unit prices above the rank-1 unit, the rank-1 unit
                        // is promoted in turn. That call uses rank 1, so the recursion goes at
                        // most one level deep.
                        if (cpm > mAdUnit_cpm) {

                            promote(currentSearchTimeAd, 1);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a fill result to the record that points at this unit. Rank 0 is checked first, so a
     * unit held by both ranks updates only rank 0; a null unit, or one held by neither record, is
     * ignored.
     */
    public final void reportFill(AdUnit currentAdUnit, boolean isFilled) {
        if (currentAdUnit != null) {

            long timestamp = currentAdUnit.timestamp;
            int adFormat = currentAdUnit.format;

            String placement = currentAdUnit.placement;
            if (placement == null) {
                placement = "";
            }
            AdRecord lastRecord_01 = SearchRepository.getRecord(adFormat, 0, placement);

            String placement_02 = currentAdUnit.placement;
            if (placement_02 == null) {
                placement_02 = "";
            }
            AdRecord lastRecord_02 = SearchRepository.getRecord(adFormat, 1, placement_02);

            if (lastRecord_01 != null && lastRecord_01.unitTimestamp == timestamp) {
                updateRecord(isFilled, currentAdUnit, lastRecord_01, 0);
            } else if (lastRecord_02 != null && lastRecord_02.unitTimestamp == timestamp) {
                updateRecord(isFilled, currentAdUnit, lastRecord_02, 1);
            }

        }
    }

    // Tracks the last four fill results; a high score promotes the unit, a low one demotes it
    public final void updateRecord(boolean isFilled, AdUnit currentAdUnit, AdRecord lastRecord_01, int rankIndex) {

        // Both arguments must be non-null, otherwise the report is dropped.
        if (currentAdUnit != null && lastRecord_01 != null) {

            // Saving, promoting and demoting use rankIndex, so a record reported by reportFill
            // is written back and moved under its own rank.
            int fixedIndex = rankIndex;
            String difficulty_02 = currentAdUnit.placement;

            if (isFilled) {

                // counter is read before it increments, so idx cycles 0 to 3 over a history that
                // must hold at least four entries. The score moves only when the result differs
                // from the one stored four reports earlier: a fill over an old miss adds 25,
                // capped at 100.
                int idx = lastRecord_01.counter++ % 4;
                lastRecord_01.cursor = idx;
                Integer value = lastRecord_01.history.get(idx);
                if (value != null && value == 0) {
                    lastRecord_01.score += 25;
                    if (lastRecord_01.score > 100) {
                        lastRecord_01.score = 100;
                    }
                }

                // A score of 50 or more after a fill clears promoteNext, so the place methods stop
                // moving the unit that follows.
                if (lastRecord_01.score >= 50) {
                    lastRecord_01.promoteNext = false;
                }

                lastRecord_01.history.set(lastRecord_01.cursor, 1);

            } else {

                // A miss over an old fill takes off 25, floored at 0. Example: counter 6, slot 2
                // holding 1 and a miss give idx 2 and counter 7, the score drops from 75 to 50,
                // and slot 2 becomes 0.
                int idx = lastRecord_01.counter++ % 4;
                lastRecord_01.cursor = idx;
                Integer value = lastRecord_01.history.get(idx);
                if (value != null && value == 1) {
                    lastRecord_01.score -= 25;
                    if (lastRecord_01.score < 0) {
                        lastRecord_01.score = 0;
                    }
                }

                lastRecord_01.history.set(lastRecord_01.cursor, 0);
            }
            // Decisions start only after four reports. At 75 or more the unit is promoted; this
            // branch does not save the updated record itself, since promote writes or clears a
            // record, or returns without writing.
            if (lastRecord_01.counter >= 4 && lastRecord_01.score >= 75) {

                promote(currentAdUnit, fixedIndex);
            } else if (lastRecord_01.counter >= 4 && lastRecord_01.score <= 25) {

                // At 25 or less the unit is demoted, using the same rule and pool lookup as
                // promote, but checking the next cheaper pool unit.
                Lazy adKey = ActivityLifecycleTracker.lazyInstance;
                Context context = AppContextHolder.getInstance().getContext();
                if (context != null) {
                    String placement = currentAdUnit.placement;
                    int adFormat = currentAdUnit.format;

                    EventDispatcher dispatcher = ServiceLocator.getDispatcher();

                    String str = placement;
                    if (placement == null) {
                        str = "";
                    }
                    Rule rule = ((AdServiceConfig) dispatcher).getRule(context, str);

                    if (rule != null) {
                        List<AdUnit> searchTimeAdUnits = getPriorityUnits(rule, adFormat);

                        if (searchTimeAdUnits.size() > 3) {

                            List<AdUnit> searchTimeSorted = sortByCpm(searchTimeAdUnits.subList(3, searchTimeAdUnits.size()));

                            int currentIndex = -1;
                            for (int i = 0; i < searchTimeSorted.size(); i++) {
                                if (searchTimeSorted.get(i).timestamp == currentAdUnit.timestamp) {
                                    currentIndex = i;
                                    break;
                                }
                            }
                            // A unit missing from the pool has this rank's record cleared; the
                            // cheapest pool unit cannot go lower.
                            if (currentIndex == -1) {
                                SearchRepository.saveRecord(str, adFormat, fixedIndex, null);
                                return;
                            } // not found
                            if (currentIndex >= searchTimeSorted.size() - 1) {
                                return;
                            } // has already been the lowest index
                            AdUnit nextAd = CollectionsKt.getOrNull(searchTimeSorted, currentIndex + 1);
                            if (nextAd == null) return;

                            AdRecord lastRecord_01_01 = SearchRepository.getRecord(adFormat, 0, str);

                            AdRecord lastRecord_02 = SearchRepository.getRecord(adFormat, 1, str);

                            // Stops when the cheaper neighbour is held by the other rank's record.
                            boolean oversizedCheck_01 = fixedIndex == 0 ? lastRecord_02 != null && lastRecord_02.unitTimestamp == nextAd.timestamp : fixedIndex == 1 && lastRecord_01_01 != null && lastRecord_01_01.unitTimestamp == nextAd.timestamp;
                            if (oversizedCheck_01) {
                                return;
                            }

                            // The replacement still points at the same unit's timestamp and,
                            // unlike in promote, promoteNext is not set here.
                            AdRecord currentAdRecord = new AdRecord();
                            currentAdRecord.placement = placement;
                            currentAdRecord.format = adFormat;
                            currentAdRecord.unitTimestamp = currentAdUnit.timestamp;

                            SearchRepository.saveRecord(str, adFormat, fixedIndex, currentAdRecord);
                            changed = true;
                        }
                    }
                }
            } else {

                // Before four reports, or with a score between the thresholds, the updated
                // counter, cursor, history and score are written back.
                SearchRepository.saveRecord(difficulty_02 == null ? "" : difficulty_02, currentAdUnit.format, fixedIndex, lastRecord_01);
            }
        }
    }

    /**
     * Fills the output when only a rank-1 record exists. The rank-0 step matches
     * placeWithoutRecords but also marks changed; the rank-1 step follows placeWithBothRecords,
     * except that a missing cpm2 reprices the rank-1 unit itself to 4/3 of its price.
     */
    public final void placeWithSecondRecord(List<AdUnit> unitsSearchTimeRanked, ArrayList<AdUnit> unitsFinal, ArrayList<AdUnit> unitsCombined, AdRecord lastAdRecord, double adsNumberCPM_01, double adsNumberCPM_02, double adsNumberCPM_03) {

        String difficulty_01 = unitsSearchTimeRanked.get(0).placement;
        if (difficulty_01 == null) {
            difficulty_01 = "";
        }
        int format = unitsSearchTimeRanked.get(0).format;

        if (adsNumberCPM_01 > 0.01) {
            String difficulty_02 = unitsSearchTimeRanked.get(0).placement;
            if (difficulty_02 == null) {
                difficulty_02 = "";
            }
            int format_02 = unitsSearchTimeRanked.get(0).format;
            AdUnit pair_01 = pickUnitBelow(adsNumberCPM_01, unitsCombined);
            if (pair_01 != null) {

                unitsCombined.remove(pair_01);
                unitsFinal.add(pair_01);

                createRecord(format_02, 0, pair_01.timestamp, difficulty_02);
                changed = true;
            } else {
                unitsFinal.add(unitsSearchTimeRanked.get(0));
            }
        } else {
            unitsFinal.add(unitsSearchTimeRanked.get(0));
        }

        // Looked up in the pool after the rank-0 pick has left it, so a record on that same unit
        // finds nothing.
        AdUnit mAdUnit_02 = findByRecord(lastAdRecord, unitsCombined);
        if (mAdUnit_02 != null) {
            unitsCombined.remove(mAdUnit_02);
            unitsFinal.add(mAdUnit_02);

            if (adsNumberCPM_02 <= 0.01) {
                AdPricing.setCpm(mAdUnit_02, (mAdUnit_02.source == null ? mAdUnit_02.cpm : mAdUnit_02.source.floorPrice) / 3 + (mAdUnit_02.source == null ? mAdUnit_02.cpm : mAdUnit_02.source.floorPrice));
            }

            if (adsNumberCPM_02 > (mAdUnit_02.source == null ? mAdUnit_02.cpm : mAdUnit_02.source.floorPrice)) {
                unitsFinal.add(unitsSearchTimeRanked.get(1));
            }

            if ((mAdUnit_02.source == null ? mAdUnit_02.cpm : mAdUnit_02.source.floorPrice) < adsNumberCPM_03) {
                resetTopUnits(unitsSearchTimeRanked, difficulty_01, format);
            }

        } else {

            // Clears the rank-1 record and places top unit 1; any failure here is caught and
            // dropped.
            try {
                Result.Companion companion = Result.Companion;
                String str = unitsSearchTimeRanked.get(0).placement;
                if (str == null) {
                    str = "";
                }
                SearchRepository.saveRecord(str, unitsSearchTimeRanked.get(0).format, 1, null);
                unitsFinal.add(unitsSearchTimeRanked.get(1));
                changed = true;
            } catch (Throwable th) {
                Result.Companion companion_02 = Result.Companion;
                ResultKt.createFailure(th);
            }

        }
        // Top unit 2 is always added last.
        unitsFinal.add(unitsSearchTimeRanked.get(2));
    }
}
