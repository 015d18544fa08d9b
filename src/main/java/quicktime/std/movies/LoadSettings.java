/*
 * Adds public preload flags and default hints to TimeInfo's start time and duration, all set from
 * the one constructor.
 */
package quicktime.std.movies;

import quicktime.QTSession;


public final class LoadSettings extends TimeInfo
{
  public int preloadFlags;
  public int defaultHints;
  public LoadSettings(int startTime, int duration, int preloadFlags, int defaultHints) {
    super(startTime,duration);
    this.preloadFlags = preloadFlags; this.defaultHints = defaultHints;
  }
  private static boolean apriori = QTSession.apriori();
}
