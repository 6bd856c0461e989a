/*
 * Reconciles a list of maps with the user property records that the DAO from AnalyticsProvider
 * keeps under originName. syncUserProperties converts each map to a UserPropertyValue, clears
 * stored records that match no incoming entry by name and value, and writes incoming entries that
 * are not yet stored. Writes go through storeEntries, which keeps the record count at the DAO's
 * limit by evicting from the front of the stored list. Each DAO use is preceded by
 * ensureAvailable, which throws AbtException when the provider yields null.
 */
package analytics.userprops;

import com.google.firebase.abt.AbtException;

import connector.UserPropertyRecord;
import connector.UserPropertyDao;

import providers.AnalyticsProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UserPropertySync
{
    public final AnalyticsProvider analytics;
    public final String originName;
    /**
     * Null until the first storeEntries call, then cached, so later changes to the DAO's limit are
     * not seen by this instance.
     */
    public Integer maxEntries;

    public UserPropertySync(AnalyticsProvider analytics, String originName) {
        this.analytics = analytics;
        this.originName = originName;
        this.maxEntries = null;
    }

    /**
     * Linear scan that matches only on name and value; eventName, timestamps and timeouts are
     * ignored, so an entry differing only in those counts as present. An empty list returns false.
     */
    public static boolean containsEntry(ArrayList entries, UserPropertyValue value) {
        String name = value.name;
        Iterator iterator = entries.iterator();

        do {
            if (!iterator.hasNext()) {
                return false;
            }

            UserPropertyValue entry = (UserPropertyValue)iterator.next();
            if (entry.name.equals(name) && entry.value.equals(value.value)) {
                return true;
            }
        } while (true);
    }

    public final void storeEntries(ArrayList entries) {
        // Seeded with the records already stored, in the order getRecords returns them; eviction
        // takes from the front and new records join the back.
        ArrayDeque queue = new ArrayDeque(
                ((UserPropertyDao) this.analytics.get()).getRecords(this.originName));
        if (this.maxEntries == null) {
            this.maxEntries = ((UserPropertyDao) this.analytics.get()).getMaxRecords(this.originName);
        }

        int limit = this.maxEntries;

        Iterator iterator = entries.iterator();
        while(iterator.hasNext()) {
            UserPropertyValue value = (UserPropertyValue)iterator.next();

            UserPropertyRecord record;
            // Drop the oldest records until there is room for a new one
            while(queue.size() >= limit) {
                // Example with limit 3 and stored A, B, C: adding D clears A first, leaving B, C,
                // D; adding E next clears B.
                record = (UserPropertyRecord)queue.pollFirst();
                ((UserPropertyDao) this.analytics.get()).clearRecord(record.name);
            }

            record = value.toRecord(this.originName);
            ((UserPropertyDao) this.analytics.get()).setRecord(record);
            // Appending keeps the queue in step with the DAO so later entries in this batch see
            // the new record in the count.
            queue.offer(record);
        }

    }

    public final void syncUserProperties(ArrayList origin) throws AbtException {
        this.ensureAvailable();
        ArrayList entries = new ArrayList();
        Iterator iterator = origin.iterator();

        while(iterator.hasNext()) {
            Map map = (Map)iterator.next();
            entries.add(UserPropertyValue.fromMap(map));
        }

        // An empty input list means every stored record for this origin is cleared.
        if (entries.isEmpty()) {
            this.ensureAvailable();
            List records = (List)((UserPropertyDao) this.analytics.get()).getRecords(this.originName);
            Iterator recordIterator = records.iterator();

            while(recordIterator.hasNext()) {
                UserPropertyRecord record = (UserPropertyRecord)recordIterator.next();
                ((UserPropertyDao) this.analytics.get()).clearRecord(record.name);
            }
        } else {
            this.ensureAvailable();
            List records = ((UserPropertyDao) this.analytics.get()).getRecords(this.originName);
            ArrayList stored = new ArrayList();
            Iterator recordIterator = records.iterator();

            while(recordIterator.hasNext()) {
                UserPropertyRecord record = (UserPropertyRecord)recordIterator.next();
                String[] fieldNames = UserPropertyValue.FIELD_NAMES;
                String eventName = record.eventName;
                // A null eventName becomes "" so the rebuilt value always has a non-null event
                // name.
                if (eventName == null) {
                    eventName = "";
                }

                // Stored records are turned back into values, with the value converted by
                // String.valueOf, so they can be compared with incoming entries by containsEntry.
                stored.add(new UserPropertyValue(record.name, String.valueOf(record.value), eventName,
                        new Date(record.creationTimestamp), record.triggerTimeout, record.timeToLive));
            }

            ArrayList stale = new ArrayList();
            Iterator storedIterator = stored.iterator();

            while(storedIterator.hasNext()) {
                UserPropertyValue value = (UserPropertyValue)storedIterator.next();
                // Example: stored a=1, b=2 and incoming a=1, b=3 makes b=2 stale; a=1 is kept
                // untouched.
                if (!containsEntry(entries, value)) {
                    stale.add(value.toRecord(this.originName));
                }
            }

            Iterator staleIterator = stale.iterator();

            while(staleIterator.hasNext()) {
                // Records are cleared by name alone, so stale records must all be removed before
                // new ones are written under possibly the same name, such as b above.
                UserPropertyRecord record = (UserPropertyRecord)staleIterator.next();
                ((UserPropertyDao) this.analytics.get()).clearRecord(record.name);
            }

            ArrayList added = new ArrayList();
            Iterator entryIterator = entries.iterator();

            while(entryIterator.hasNext()) {
                UserPropertyValue value = (UserPropertyValue)entryIterator.next();
                // Continuing the example, only b=3 is new; a=1 is skipped because it is already
                // stored.
                if (!containsEntry(stored, value)) {
                    added.add(value);
                }
            }

            // Only new entries are written, and storeEntries may still evict the oldest records if
            // the limit is reached.
            this.storeEntries(added);
        }
    }

    public final void ensureAvailable() throws AbtException {
        if (this.analytics.get() == null) {
            throw new AbtException(
                    "The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }
}
