package app.task;

import android.os.SystemClock;

public final class ElapsedTimer {
  public final String name;
  public final long startTime;

  public ElapsedTimer(TimerSource host, String name) {
    this.name = name;
    // The result of getTimeline() is discarded.
    host.getTimeline();
    // the start time comes from the elapsed-realtime clock
    this.startTime = SystemClock.elapsedRealtime();
  }
}
