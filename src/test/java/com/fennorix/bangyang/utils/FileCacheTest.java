/*
 * Tests FileCache in its own subdirectory of the app cache for each test. An entry whose stored
 * text begins with a "<millis>-<seconds> " header disappears once that time has passed, and a live
 * entry comes back without the header. Overwritten and removed values are not counted twice
 * against the size limit. A value bigger than the whole limit is still stored without blocking
 * put, and line breaks come back as stored.
 */
package com.fennorix.bangyang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    private static FileCache newCache(String name, long maxSize) throws InterruptedException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileCache cache = FileCache.getInstance(dir, maxSize, Integer.MAX_VALUE);
        Thread.sleep(200); // let the index thread finish on the empty directory
        return cache;
    }

    private static String repeat(char c, int n) {
        // Builds n NUL characters and replaces each one with c. For example, repeat('a', 3) gives
        // "aaa".
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void expiredEntryIsDroppedAndLiveOneLosesItsHeader() throws Exception {
        FileCache cache = newCache("expiry", 1000 * 1000);
        long now = System.currentTimeMillis();
        // This entry was written 120 s ago with a 60 s lifetime, so it expired 60 s ago. "new" was
        // written now with the same lifetime and is still live.
        cache.put("old", (now - 120 * 1000) + "-60 stale");
        cache.put("new", now + "-60 fresh");

        assertNull(cache.getAsString("old"));
        // Reading the expired entry already dropped it, so remove finds nothing and returns false.
        assertFalse(cache.remove("old"));
        assertEquals("fresh", cache.getAsString("new"));
    }

    @Test(timeout = 10000)
    public void overwrittenAndRemovedEntriesAreNotCountedTwice() throws Exception {
        // With a limit of 100, the two 60-character writes to "a" would total 120 if the first
        // were still counted. The timeout bounds a put that never returns.
        FileCache cache = newCache("limit", 100);
        cache.put("a", repeat('a', 60));
        cache.put("a", repeat('b', 60));
        assertEquals(repeat('b', 60), cache.getAsString("a"));

        cache.remove("a");
        cache.put("c", repeat('c', 60));
        assertEquals(repeat('c', 60), cache.getAsString("c"));
    }

    @Test
    public void aValueLargerThanTheLimitIsStoredWithoutHanging() throws Exception {
        FileCache cache = newCache("huge", 100);
        // Running put on a daemon thread and waiting only 5 s turns a hang into an assertion
        // failure, and a stuck thread can't keep the JVM alive.
        Thread put = new Thread(() -> cache.put("big", repeat('x', 200)));
        put.setDaemon(true);
        put.start();
        put.join(5000);
        assertFalse("put still running", put.isAlive());
        assertEquals(repeat('x', 200), cache.getAsString("big"));
    }

    @Test
    public void lineBreaksComeBackAsStored() throws Exception {
        FileCache cache = newCache("lines", 1000 * 1000);
        // Both \n and \r\n must come back unchanged.
        cache.put("k", "line 1\nline 2\r\n");
        assertEquals("line 1\nline 2\r\n", cache.getAsString("k"));
    }
}
