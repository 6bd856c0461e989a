/*
 * Keeps the camera app's purchase flags, subscription end dates, per-filter unlock times and
 * dialog timers in one SharedPreferences file named by PREF_NAME. Each companion method that reads
 * or writes storage first calls initPref, which fills the shared static sharedPreferences once
 * through a PreferenceAdvance instance. Whichever storage area that first call picks is kept for
 * the rest of the process. If the file cannot be opened, reads fall back to false, 0 or null and
 * writes are dropped without error. Subscription checks compare a stored end timestamp, built from
 * purchase time plus duration plus extra days, with the current clock.
 */
package com.cylatro.hdcamera.util

import android.content.Context
import android.content.SharedPreferences
import android.os.UserManager
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.martin.ads.omoshiroilib.filter.helper.FilterType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Wraps a Context so callers get preferences from the storage area that is readable in the
 * device's current lock state.
 */
class PreferenceAdvance(private val context: Context) {
    /**
     * Fetched once per instance; the lock state itself is checked again on every getPrefs or
     * getPrefsMulti call.
     */
    private val userManager: UserManager =
        context.getSystemService(Context.USER_SERVICE) as UserManager

    /**
     * Credential-protected and device-protected storage are separate files, so a value written
     * while the user is locked is not seen through the unlocked path, and the reverse.
     */
    fun getPrefs(prefName: String): SharedPreferences =
        if (userManager.isUserUnlocked) {
            //user has already unlocked device, return CE storage backed prefs.
            context.getSharedPreferences(
                prefName,
                Context.MODE_PRIVATE
            )
        } else {
            //user has not yet unlocked, return a device protected storage backed preferences
            // instance.
            context.createDeviceProtectedStorageContext()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE)
        }

    /**
     * Same storage choice as getPrefs, but opens the file with MODE_MULTI_PROCESS instead of
     * MODE_PRIVATE.
     */
    fun getPrefsMulti(prefName: String): SharedPreferences =
        if (userManager.isUserUnlocked) {
            //user has already unlocked device, return CE storage backed prefs.
            context.getSharedPreferences(
                prefName,
                Context.MODE_MULTI_PROCESS
            )
        } else {
            //user has not yet unlocked, return a device protected storage backed preferences
            // instance.
            context.createDeviceProtectedStorageContext()
                .getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS)
        }

    companion object {
        private const val PREF_NAME = "my_new_pref_camera"
        private const val ONCE_ROTATE = "isoncerotate"
        private const val ONCE_RATE_DIALOG = "keyshowreviewtime"
        private const val KEY_FILTER_HIGHLIGHT_BEGIN = "keyIsFilterHighlightBegin"

        /**
         * Ad
         */
        private const val KEY_AD_REMOVE_PURCHASE = "key_ad_remove_purchase"
        /**
         * Null until initPref succeeds; public and mutable, so whatever instance is assigned here
         * is the one every companion method reads and writes.
         */
        var sharedPreferences: SharedPreferences? = null

        /**
         * Filter Control key
         */
        private const val KEY_FILTER_CAPTURE_TIMES = "key_filter_capture_times"
        private const val KEY_FULL_PREMIUM = "key_full_premium"
        /**
         * Both end-date keys hold epoch milliseconds, and 0 means never set.
         */
        private const val KEY_MONTHLY_PREMIUM_END_DATE = "key_monthly_premium_end_date"
        private const val KEY_YEARLY_PREMIUM_END_DATE = "key_yearly_premium_end_date"

        private const val KEY_FIRST_TIME_PREMIUM_SHOWN = "key_firsttime_premium_shown"
        /**
         * Holds a yyyy-MM-dd string, not a timestamp.
         */
        private const val KEY_LAST_PREMIUM_SHOWN_DATE = "key_last_premium_shown_date"
        private const val LAST_UPDATE_DIALOG_TIME = "last_update_dialog_time"

        /**
         * Remove Ad
         */
        fun isPurchasedRemoveAds(context: Context): Boolean {
            initPref(context)
            // A null cache means initPref failed, and the user is then treated as not having
            // removed ads.
            return if (sharedPreferences == null) {
                false
            } else sharedPreferences!!.getBoolean(
                KEY_AD_REMOVE_PURCHASE,
                false
            )
        }

        fun checkOnceRotate(context: Context): Boolean {
            initPref(context)
            return sharedPreferences?.getBoolean(ONCE_ROTATE, false) ?: false
        }

        /**
         * True once at least one hour has passed since pushRateDialogTime; a missing value reads
         * as 0, so the check passes until the first push.
         */
        fun isonehourcompleteRateDialog(context: Context): Boolean {
            initPref(context)
            return System.currentTimeMillis() - (sharedPreferences?.getLong(
                ONCE_RATE_DIALOG,
                0
            )
                ?: 0) >= 60 * 60 * 1000
        }

        fun pushRateDialogTime(context: Context) {
            initPref(context)
            val time = System.currentTimeMillis()
            sharedPreferences?.edit()
                ?.putLong(ONCE_RATE_DIALOG, time)?.apply()
        }

        /**
         * Any exception is swallowed and the cache stays null, so the next call tries again. Once
         * the cache is set, later calls never re-check the lock state.
         */
        fun initPref(context: Context) {
            try {
                if (sharedPreferences == null) {
                    sharedPreferences = PreferenceAdvance(context).getPrefs(
                        PREF_NAME
                    )
                }
            } catch (e: Exception) {
            }
        }

        fun setPurchaseRemoveAdSuccess(context: Context, isSuccess: Boolean) {
            initPref(context)
            sharedPreferences?.edit()
                ?.putBoolean(KEY_AD_REMOVE_PURCHASE, isSuccess)?.apply()
        }

        /**
         * The stored count is raised by setCaptureTimesWithPremiumFilter, so this turns true after
         * the first call to that method.
         */
        fun isCaptureOnceWithPremiumFilter(context: Context): Boolean {
            initPref(context)
            return (sharedPreferences?.getInt(
                KEY_FILTER_CAPTURE_TIMES,
                0
            )
                ?: 0) >= 1
        }

        /**
         * The enum constant's name is the key, in the same file as every other key here.
         */
        fun unlockFilter(context: Context, filterType: FilterType) {
            initPref(context)
            val time = System.currentTimeMillis()
            sharedPreferences?.edit()
                ?.putLong(filterType.name, time)?.apply()
        }

        /**
         * True within one hour of unlockFilter. A filter that was never unlocked reads 0, so the
         * difference is huge and the result is false. A stored time later than now gives a
         * negative difference, which counts as unlocked.
         */
        fun isFilterUnlocked(context: Context, filterType: FilterType): Boolean {
            initPref(context)
            return System.currentTimeMillis() - (sharedPreferences?.getLong(
                filterType.name,
                0
            )
                ?: 0) <= 60 * 60 * 1000
        }

        fun setCaptureTimesWithPremiumFilter(context: Context) {
            try {
                initPref(context)
                // Read then write back plus one; a missing value counts as 0, so the first call
                // stores 1.
                val capCount: Int = sharedPreferences?.getInt(
                    KEY_FILTER_CAPTURE_TIMES,
                    0
                )
                    ?: 0
                sharedPreferences?.edit()?.putInt(KEY_FILTER_CAPTURE_TIMES, capCount + 1)
                    ?.apply()
            } catch (e: Exception) {
                //ignored
            }
        }

        fun isMonthlyPremium(context: Context): Boolean {
            initPref(context)
            // Kiểm tra subscription
            val endMonthDate: Long =
                sharedPreferences?.getLong(
                    KEY_MONTHLY_PREMIUM_END_DATE,
                    0
                )
                    ?: 0
            // The greater-than-zero test keeps a never-set date from counting as active;
            // calculateRemainingDays returns a positive number only while now is before the end
            // date.
            return endMonthDate > 0 && calculateRemainingDays(endMonthDate) > 0
        }

        /**
         * Adds the months and then 4 extra days. Calendar.add on MONTH clamps the day, so day 31
         * plus one month into a 30-day month gives day 30, and the 4 days then carry into the next
         * month's day 4.
         */
        private fun calculateMonthSubscriptionEndDate(
            currentTime: Long,
            durationMonth: Int
        ): Long {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(currentTime)
            // Cộng thêm số tháng
            calendar.add(Calendar.MONTH, durationMonth)
            calendar.add(
                Calendar.DAY_OF_MONTH,
                4
            )
            val actualMaximum: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (calendar.get(Calendar.DAY_OF_MONTH) > actualMaximum) {
                calendar.set(Calendar.DAY_OF_MONTH, actualMaximum)
            }
            // Trả về timestamp kết thúc
            return calendar.getTimeInMillis()
        }

        /**
         * Counts started 30-day periods since startTime, rounding up; it does not touch storage.
         * Example: 45 days and 2 hours gives daysSince 45, fullCycles 1 and a remainder, so 2.
         * Exactly 30 days with no leftover milliseconds gives 1. A startTime that is now or in the
         * future gives 1.
         */
        fun calculateMonthSubscriptionCycles(startTime: Long): Int {
            val diff: Long = System.currentTimeMillis() - startTime
            if (diff <= 0) return 1
            val msPerDay: Long = 24 * 60 * 60 * 1000
            val daysSince: Int = (diff / msPerDay).toInt()
            val remainingHours: Long = diff % msPerDay
            if (daysSince == 0 && remainingHours > 0) {
                return 1
            }
            val fullCycles: Int = daysSince / 30
            val hasRemainder: Boolean = (daysSince % 30 > 0) || (remainingHours > 0)
            return if (hasRemainder) fullCycles + 1 else fullCycles
        }

        //Logic premium month
        fun setMonthlyPremium(context: Context, purchaseTime: Long, monthDuration: Int) {
            // Overwrites the stored end date without comparing it to an existing one, so the
            // latest call decides the expiry.
            initPref(context)
            val endDate: Long = calculateMonthSubscriptionEndDate(
                purchaseTime,
                monthDuration
            )
            sharedPreferences?.edit()
                ?.putLong(KEY_MONTHLY_PREMIUM_END_DATE, endDate)?.apply()
        }

        fun isYearlyPremium(context: Context): Boolean {
            initPref(context)
            // Kiểm tra subscription
            val endYearDate: Long =
                sharedPreferences?.getLong(
                    KEY_YEARLY_PREMIUM_END_DATE,
                    0
                )
                    ?: 0
            // Same rule as isMonthlyPremium, using the yearly key.
            return endYearDate > 0 && calculateRemainingDays(endYearDate) > 0
        }

        /**
         * Adds the years and then 15 extra days. Adding a year to day 29 of the second month in a
         * leap year lands on day 28 because Calendar clamps the day, before the 15 days are added.
         */
        private fun calculateYearSubscriptionEndDate(
            currentTime: Long,
            durationYear: Int
        ): Long {
            // Tạo Calendar instance
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(currentTime)
            // Cộng thêm số năm
            calendar.add(Calendar.YEAR, durationYear)
            calendar.add(
                Calendar.DAY_OF_MONTH,
                15
            )
            val actualMaximum: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (calendar.get(Calendar.DAY_OF_MONTH) > actualMaximum) {
                calendar.set(Calendar.DAY_OF_MONTH, actualMaximum)
            }
            // Trả về timestamp kết thúc
            return calendar.getTimeInMillis()
        }

        /**
         * Same rounding as the monthly count, with 365-day periods. Example: 400 days gives
         * fullCycles 1 plus a remainder, so 2; exactly 365 days gives 1.
         */
        fun calculateYearSubscriptionCycles(startTime: Long): Int {
            val diff: Long = System.currentTimeMillis() - startTime
            if (diff <= 0) return 1
            val msPerDay: Long = 24 * 60 * 60 * 1000
            val daysSince: Int = (diff / msPerDay).toInt()
            val remainingHours: Long = diff % msPerDay
            if (daysSince == 0 && remainingHours > 0) {
                return 1
            }
            val fullCycles: Int = daysSince / 365
            val hasRemainder: Boolean = (daysSince % 365 > 0) || (remainingHours > 0)
            return if (hasRemainder) fullCycles + 1 else fullCycles
        }

        //Logic premium year
        fun setYearlyPremium(context: Context, purchaseTime: Long, yearDuration: Int) {
            // Like setMonthlyPremium, this replaces any earlier yearly end date.
            initPref(context)
            val endDate: Long = calculateYearSubscriptionEndDate(
                purchaseTime,
                yearDuration
            )
            sharedPreferences?.edit()
                ?.putLong(KEY_YEARLY_PREMIUM_END_DATE, endDate)?.apply()
        }

        fun isHaveAnyPremium(context: Context): Boolean {
            initPref(context)
            // Checks in order and stops at the first true: the lifetime flag, then the monthly end
            // date, then the yearly one.
            return isFullPremium(context) || isMonthlyPremium(context) || isYearlyPremium(
                context
            )
        }

        fun isFullPremium(context: Context): Boolean {
            initPref(context)
            // Comparing with true turns a null cache into false.
            return sharedPreferences?.getBoolean(KEY_FULL_PREMIUM, false) == true
        }

        fun setFullPremiumSuccess(context: Context, isSuccess: Boolean) {
            initPref(context)
            sharedPreferences?.edit()
                ?.putBoolean(KEY_FULL_PREMIUM, isSuccess)?.apply()
            try {
                // Suppresses Firebase in-app messages whatever isSuccess is; a failure here does
                // not undo the flag already written.
                FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true)
            } catch (_: Exception) {
            }
        }

        fun setFirstTimePremiumDone(context: Context, isDone: Boolean) {
            try {
                initPref(context)
                sharedPreferences?.edit()
                    ?.putBoolean(KEY_FIRST_TIME_PREMIUM_SHOWN, isDone)?.apply()
            } catch (e: Exception) {
                //ignored
            }
        }

        fun isFirstTimePremiumShown(context: Context): Boolean {
            try {
                initPref(context)
                // Any failure, including a null cache, ends in false.
                return sharedPreferences?.getBoolean(
                    KEY_FIRST_TIME_PREMIUM_SHOWN,
                    false
                )
                    ?: false
            } catch (e: Exception) {
                //ignored
            }
            return false
        }

        /**
         * Compares today's date, formatted in the default locale and time zone, with the stored
         * string. The answer therefore changes at local midnight, and a missing value never
         * matches.
         */
        fun hasPremiumShownToday(context: Context): Boolean {
            try {
                initPref(context)
                val sdf: SimpleDateFormat = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                )
                val currentDate: String = sdf.format(Date())
                val lastShownDate: String? = sharedPreferences?.getString(
                    KEY_LAST_PREMIUM_SHOWN_DATE,
                    null
                )
                return currentDate == lastShownDate
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        fun updateLastPremiumShownDate(context: Context) {
            try {
                initPref(context)
                val sdf: SimpleDateFormat = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                )
                val currentDate: String = sdf.format(Date())
                // Written in the same format that hasPremiumShownToday compares against; both
                // methods must keep the same pattern.
                sharedPreferences?.edit()
                    ?.putString(KEY_LAST_PREMIUM_SHOWN_DATE, currentDate)?.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns null if no date was ever stored or the preferences could not be opened.
         */
        fun getLastPremiumShownDate(context: Context): String? {
            initPref(context)
            return sharedPreferences?.getString(
                KEY_LAST_PREMIUM_SHOWN_DATE,
                null
            )
        }

        /**
         * Rounds the time left up to whole days. Example: 1 day plus 1 ms left gives 1 full day
         * plus a remainder, so 2. An end date at or before now gives 0.
         */
        private fun calculateRemainingDays(endDate: Long): Int {
            val currentTime: Long = System.currentTimeMillis()
            if (currentTime < endDate) {
                val diffInMillis: Long = endDate - currentTime
                val days: Long = diffInMillis / (24 * 60 * 60 * 1000)
                val remaining: Long = diffInMillis % (24 * 60 * 60 * 1000)
                return (days + (if (remaining > 0) 1 else 0)).toInt()
            }
            return 0
        }

        fun isTimeToShowUpdateDialog(context: Context): Boolean {
            try {
                initPref(context)
                val lastShownTime: Long = sharedPreferences?.getLong(
                    LAST_UPDATE_DIALOG_TIME,
                    0
                )
                    ?: 0
                // One-hour gate. A missing value reads as 0, so the first check is true.
                return (System.currentTimeMillis() - lastShownTime) >= (1000 * 60 * 60)
            } catch (e: Exception) {
                //ignored
            }
            // Reached only after an exception, and then the dialog is allowed.
            return true
        }

        fun setTimeForPreventUpdateDialog(context: Context) {
            try {
                initPref(context)
                // One editor collects the change and applies it once; a null cache skips both
                // steps.
                val edit: SharedPreferences.Editor? = sharedPreferences?.edit()
                edit?.putLong(LAST_UPDATE_DIALOG_TIME, System.currentTimeMillis())
                edit?.apply()
            } catch (e: Exception) {
                //ignored
            }
        }

        fun isBeginFilterHighlight(context: Context): Boolean {
            initPref(context)
            // False until setBeginFilterAsHighlight stores true.
            return sharedPreferences?.getBoolean(KEY_FILTER_HIGHLIGHT_BEGIN, false)
                ?: false
        }

        fun setBeginFilterAsHighlight(context: Context, isNeedShow: Boolean) {
            initPref(context)
            sharedPreferences?.edit()?.putBoolean(KEY_FILTER_HIGHLIGHT_BEGIN, isNeedShow)
                ?.apply()
        }

        /**
         * Sets the flag that checkOnceRotate reads back, false by default.
         */
        fun setOnceRotate(context: Context, isRotated: Boolean) {
            initPref(context)
            sharedPreferences?.edit()
                ?.putBoolean(ONCE_ROTATE, isRotated)?.apply()
        }
    }
}
