/*
 * Keeps a daily reward streak in GamePrefs: the time the next claim opens, and the ordinal of the
 * last claimed BonusDay. There is one instance, built lazily. Every public getter first calls
 * loadState, so it returns values read from prefs and checked against the current clock, including
 * a streak reset, rather than values cached by earlier calls. After construction, claimBonus is
 * the only method that writes prefs. It advances the day, moves the open time one
 * TimeIntervals.day past the claim, flushes, credits the day's coins through GameEvents and
 * schedules a reminder notification.
 */
package com.galtara.bubbles;

import com.galtara.bubbles.services.NotificationServices;
import com.galtara.bubbles.services.TimeIntervals;

import java.util.Date;

public final class DailyBonus {
    private static DailyBonus instance = null;
    protected long nextBonusTime;
    protected BonusDay currentBonus;

    /**
     * Ordinals are what gets stored, and claimBonus steps to the next ordinal. Inserting or
     * reordering constants therefore changes what saved progress means.
     */
    public enum BonusDay {
        NONE("none", 0),
        DAY_1("DAY 1", 6),
        DAY_2("DAY 2", 7),
        DAY_3("DAY 3", 8),
        DAY_4("DAY 4", 9),
        DAY_5("DAY 5", 9),
        DAY_6("DAY 6", 9),
        DAY_7("DAY 7", 12),
        DAY_8("DAY 8", 12),
        DAY_9("DAY 9", 12);

        public int rewardCoins;
        public String label;

        private BonusDay(String label, int rewardCoins) {
            this.rewardCoins = rewardCoins;
            this.label = label;
        }
    }

    private DailyBonus() {
        loadState();
        // On first run both keys are missing, so the current time is stored as the open time and
        // the first bonus can be claimed at once. A reset to NONE found by loadState is also
        // stored here.
        GamePrefs.getPrefs().putLong("com.galtara.bubbles.DailyBonus.nextBonusAvailable", this.nextBonusTime);
        GamePrefs.getPrefs().putInteger("com.galtara.bubbles.DailyBonus.currentDay", this.currentBonus.ordinal());
        GamePrefs.flush();
    }

    public static DailyBonus getInstance() {
        if (instance == null) {
            instance = new DailyBonus();
        }
        return instance;
    }

    private void loadState() {
        long currentTime = new Date().getTime();
        this.nextBonusTime = GamePrefs.getPrefs().getLong("com.galtara.bubbles.DailyBonus.nextBonusAvailable", currentTime);
        // The stored ordinal indexes values() directly, so a value outside 0 to 9 throws
        // ArrayIndexOutOfBoundsException.
        this.currentBonus = BonusDay.values()[GamePrefs.getPrefs().getInteger("com.galtara.bubbles.DailyBonus.currentDay", 0)];
        // A missed day or a completed cycle starts the streak over
        if (currentTime - this.nextBonusTime > TimeIntervals.day || (this.currentBonus == BonusDay.DAY_9 && currentTime >= this.nextBonusTime)) {
            // For example, a claim at time t sets the open time to t + day. At t + 2 days + 1, the
            // gap from the open time is more than a day, so the streak is NONE and the next claim
            // gives DAY_1. This reset lives only in memory until a claim or a new instance stores
            // it.
            this.currentBonus = BonusDay.NONE;
        }
    }

    public final BonusDay getCurrentBonus() {
        loadState();
        return this.currentBonus;
    }

    public final long getNextBonusTime() {
        loadState();
        return this.nextBonusTime;
    }

    public final boolean isBonusAvailable() {
        loadState();
        return new Date().getTime() >= this.nextBonusTime;
    }

    public final BonusDay claimBonus() {
        loadState();
        long currentTime = new Date().getTime();
        if (currentTime >= this.nextBonusTime) {
            // The modulo would wrap DAY_9 to NONE. But loadState has already reset a claimable
            // DAY_9 to NONE, so a claim after DAY_9 gives DAY_1.
            int nextDayIndex = (this.currentBonus.ordinal() + 1) % BonusDay.values().length;
            // Counted from the claim time, not from the previous open time, so a late claim pushes
            // every later one back by the same amount.
            this.nextBonusTime = currentTime + TimeIntervals.day;
            this.currentBonus = BonusDay.values()[nextDayIndex];
            GamePrefs.getPrefs().putLong("com.galtara.bubbles.DailyBonus.nextBonusAvailable", this.nextBonusTime);
            GamePrefs.getPrefs().putInteger("com.galtara.bubbles.DailyBonus.currentDay", this.currentBonus.ordinal());
            GamePrefs.flush();
            // Adds the new day's reward, for example 6 coins on the first claim after NONE.
            GameEvents.getInstance().setCoins(GameEvents.getInstance().coins + BonusDay.values()[nextDayIndex].rewardCoins);
            if (NotificationServices.service == null) {
                NotificationServices.service = new NotificationServices.LoggingNotificationService();
            }
            NotificationServices.service.scheduleIn24HoursNotification("Bubble Shooter", "Claim your daily reward now!");
        }
        return this.currentBonus;
    }
}
