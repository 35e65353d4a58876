/*
 * Checks Wrapper's cache with a subclass whose go counts its calls, so a cached answer repeats an
 * earlier count.
 */
package Sight.Agents.Prototypes;

import static org.junit.Assert.*;

import org.junit.Test;

public class WrapperTest
{
    static class Counting extends Wrapper
    {
	int calls=0;
	public Object go(Object request) { return "answer "+(++calls); }
    }

    @Test public void cache() throws Exception
    {
	Counting w=new Counting();
	assertEquals("answer 1", w.go("q", "k"));
	assertEquals("answer 1", w.go("q", "k"));
	// A different key misses the cache and calls go again.
	assertEquals("answer 2", w.go("q", "other"));
	w.setReadCache(false);
	w.setWriteCache(false);
	// With reading and writing turned off, every call reaches go.
	assertEquals("answer 3", w.go("q", "k"));
	assertEquals("answer 4", w.go("q", "k"));
    }
}
