/*
 * Sleeps through Sleeper with a delay that grows after each call up to maximum, and reports the
 * time since construction.
 */
package Sight.util;

public class incrementalWaiter
{
 public long duration      = 10;
 public double increment   = 1.5;
 public long maximum       = 250;
 public long startTime     = System.currentTimeMillis();

 public incrementalWaiter() {}

 public incrementalWaiter(long _duration)
    {
       this.duration = _duration;
    }

 public incrementalWaiter(long _duration, double _increment)
    {
       this.duration = _duration;
       this.increment = _increment;
    }

 public incrementalWaiter(long _duration, long _maximum)
    {
       this.duration = _duration;
       this.maximum = _maximum;
     }

 public incrementalWaiter(long _duration, long _maximum, double _increment)
    {
       this.duration = _duration;
       this.maximum = _maximum;
       this.increment = _increment;
    }


 public void sleep()
    {
        try { Sleeper.Sleep( duration ); } catch (InterruptedException e ) {}
        // Growth is at least one ms when increment exceeds 1, since the cast truncates: with
        // duration 1 and increment 1.5, 1.5 becomes 1, so 2 is used. The defaults give 10, 15, 22,
        // 33 and so on, up to 250.
        this.duration = Math.max((long)(increment * duration), increment > 1 ? duration+1 : 0);
        if ( this.duration > this.maximum)
             this.duration = this.maximum;
    }

 public long totalSpentTime()
    {
       return System.currentTimeMillis() - this.startTime;
    }

}
