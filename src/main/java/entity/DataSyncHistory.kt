package entity

/** A row of the Room table `data_sync_history`: when MediaStore was last read into the cache. */
class DataSyncHistory(@JvmField val id: Long, @JvmField val lastFetchDate: Long?)
