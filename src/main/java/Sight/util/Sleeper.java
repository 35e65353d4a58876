/*
 * Wraps Thread.sleep so that interrupt reaches a thread only while it is still inside a Sleep
 * call. Sleep waits out any pruning, drops old records, records the caller and its wake time, then
 * sleeps; interrupt looks for a matching record before interrupting.
 */
package Sight.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class Sleeper
  {
  private static Collection sleeping = Collections.synchronizedCollection(new ArrayList());
  static boolean hold = false;

  public static void Sleep(long duration)
       throws InterruptedException
    {
      while (hold) try {  Thread.sleep(50L); } catch (InterruptedException e) {  }; // wait while old records are removed

      removeOld();

      Thread t = Thread.currentThread();
      now_sleeping(t, duration);

      Thread.sleep(duration);
    }

  public static synchronized void interrupt(Thread t)
    {
      if (t == null) return;
      if (t.isInterrupted()) return;
      if (t.isAlive() && is_sleeping(t)) t.interrupt();
    }

  private static final boolean is_sleeping(Thread t)
    {
      // A synchronized collection must still be locked by hand while it is iterated. A record
      // counts only if more than 20 ms remain, so a thread about to wake is left alone.
      synchronized (sleeping)
      {
      for (Iterator iter = sleeping.iterator(); iter.hasNext();)
        {
          SleepRecord record = (SleepRecord)iter.next();
          if (record.thread == t)
            if ((record.till - 20) > System.currentTimeMillis()) return true;
        }
      }
      return false;
    }

  private static final void now_sleeping(Thread t, long duration)
    {
      sleeping.add(new SleepRecord(t, duration));
    }

  private static final void removeOld()
    {
      try
        {
          hold = true;
          synchronized (sleeping)
          {
          Iterator iter = sleeping.iterator();
          // Records stay after their sleep ends and are dropped here only once their end is more
          // than 500 ms past.
          long nowOld = System.currentTimeMillis() - 500;
          while (iter.hasNext())
            {
              SleepRecord record = (SleepRecord)iter.next();
              if (record.till < nowOld) iter.remove();
            }
          }
        }
      finally { hold = false; }
    }

  static class SleepRecord
  {
      Thread thread;
      long till;

      SleepRecord(Thread t, long duration)
        {
          this.thread = t;
          this.till = (System.currentTimeMillis() + duration);
        }
    }
}
