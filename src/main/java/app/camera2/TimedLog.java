package app.camera2;

import android.util.Log;

import com.cylatro.hdcamera.LogType;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

// Formats message with elapsed time since last log and logs to specified tag.
public abstract class TimedLog {
    // Map storing timestamp of last log entry per tag.
    public static final LinkedHashMap<String, Long> lastLogTimes = new LinkedHashMap<>();

    // Call this log to display error in Log console
    public static void logError(String tag, String message) {
        logTimed(tag, message, LogType.ERROR);
    }

    // Logs message with timing relative to previous entry for same tag.
    public static void logTimed(String tag, String message, LogType logType) {
        long currentTime = System.currentTimeMillis();

        // Calculate time since last log for this tag
        Long lastTime = lastLogTimes.get(tag);
        // The first entry for a tag has no previous time, so it shows 00:00:00.000.
        long timeDiff = lastTime != null ? currentTime - lastTime : 0;
        // The timestamp is stored before formatting, so the next entry measures from this call.
        lastLogTimes.put(tag, currentTime);

        // Format elapsed time
        String timeDiffStr = String.format("%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(timeDiff),
                TimeUnit.MILLISECONDS.toMinutes(timeDiff) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(timeDiff) % TimeUnit.MINUTES.toSeconds(1),
                timeDiff % 1000);

        /* Map LogType to android.util.Log priority constants*/
        int priority;
        // Hours are not wrapped. For example, 3723456 ms formats as 01:02:03.456, and more than 99
        // hours widens the first field. A null logType throws here.
        switch (logType) {
            case DEBUG: {
                // The values 3 to 6 equal Log.DEBUG, Log.INFO, Log.WARN and Log.ERROR. Any other
                // LogType logs as ERROR.
                priority = 3;
                break;
            }
            case INFO: {
                priority = 4;
                break;
            }
            case WARNING: {
                priority = 5;
                break;
            }
            case ERROR:
            default: {
                priority = 6;
                break;
            }
        }
        Log.println(priority,
                tag,
                timeDiffStr + ": " + message
        );
    }
}
