/*
 * Room entity for table statistic_property, with one row per recorded property change holding its
 * JSON text and upload-failure bookkeeping.
 */
package stat;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "statistic_property")
public class PropertyRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long recordId;
    /**
     * JSON object text built by PropertyScheduler.insertEntity.
     */
    @NonNull
    @ColumnInfo(name = "data")
    public String data;
    /**
     * Both counters start at 0 for a new row, and PropertyScheduler never changes either of them.
     */
    @ColumnInfo(name = "failed_type")
    public int failedType = 0;
    @ColumnInfo(name = "failed_count")
    public int failedCount = 0;

    public String getData() { return data; }

    public void setData(String data) { this.data = data; }

    public void setFailedType(int failedType) { this.failedType = failedType; }

    public int getFailedCount() { return failedCount; }

    public void setFailedCount(int failedCount) { this.failedCount = failedCount; }
}
