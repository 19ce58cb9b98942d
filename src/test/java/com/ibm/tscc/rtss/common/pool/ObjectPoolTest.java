/*
 * Tests ObjectPool through SimpleDateFormatPool and through anonymous subclasses that supply
 * createObject and, in one case, dispose. The cases check that a lent format always comes out in
 * the pool's own time zone and how the pool grows in steps up to its maximum. They also check that
 * objects marked for removal leave either at once or when they come back, that clear disposes what
 * remains, and that a blocking borrower is handed an object returned by another thread.
 */
package com.ibm.tscc.rtss.common.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tscc.rtss.common.util.SimpleDateFormatPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class ObjectPoolTest {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    @Test
    void lendsAndTakesBackFormats() {
        SimpleDateFormatPool pool = new SimpleDateFormatPool("yyyy-MM-dd", UTC);
        SimpleDateFormat sdf = pool.getSimpleDateFormat();
        // Date 0 is the epoch, which formats as 1970-01-01 in UTC.
        assertEquals("1970-01-01", sdf.format(new Date(0)));
        // The zone of a lent format is changed before it goes back; the 40 lends below, none
        // returned, are meant to reach it again, and each must show UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
        pool.returnSimpleDateFormat(sdf);
        // a format is lent in the pool's time zone again
        for (int i = 0; i < 40; i++) {
            assertEquals(UTC, pool.getSimpleDateFormat().getTimeZone());
        }
        // A null pattern must fail when the pool is built, with NullPointerException.
        assertThrows(NullPointerException.class, () -> new SimpleDateFormatPool(null, UTC));
    }

    @Test
    void growsWhenTheLoadIsPassedUpToItsMaximum() {
        SimpleDateFormatPool pool = new SimpleDateFormatPool("yyyy", UTC);
        List<SimpleDateFormat> lent = new ArrayList<SimpleDateFormat>();
        // Pairs of formats lent so far and the pool size expected: the pool holds 40 up to 30
        // lent, 80 from 31 through 60, 160 at 61, and stays at 200 from 121 on.
        int[][] steps = {{30, 40}, {31, 80}, {60, 80}, {61, 160}, {121, 200}, {200, 200}};
        for (int[] step : steps) {
            while (lent.size() < step[0]) {
                lent.add(pool.getSimpleDateFormat());
            }
            assertEquals(step[1], pool.getNumObjectsInPool(), "after lending " + step[0]);
        }
    }

    @Test
    void markedObjectsLeaveThePoolAndClearEmptiesIt() {
        List<String> disposed = new ArrayList<String>();
        // Built with 2, 4 and 0.5; objects are the strings object<n>, and dispose records each
        // object together with whether it was lent.
        ObjectPool pool = new ObjectPool(2, 4, 0.5f) {
            protected Object createObject(int n) {
                return "object" + n;
            }

            protected void dispose(Object o, boolean inUse) {
                disposed.add(o + (inUse ? " in use" : " free"));
            }
        };
        Object first = pool.getObject(false);
        pool.getObject(false);
        // Two lends already bring the pool to 4 objects.
        assertEquals(4, pool.getNumObjectsInPool());

        // in use: it leaves the pool when it comes back
        pool.markForPoolRemoval(first);
        // Marking a lent object leaves the count alone; the return removes it, taking the pool
        // from 4 to 3.
        assertEquals(4, pool.getNumObjectsInPool());
        pool.returnObject(first);
        assertEquals(3, pool.getNumObjectsInPool());

        Object third = pool.getObject(false);
        pool.getObject(false);
        // The three remaining objects are all lent, and the non-blocking getObject returns null
        // instead of creating a fourth.
        assertNull(pool.getObject(false));
        pool.returnObject(third);
        // free: it leaves at once, and a second return is ignored
        pool.markForPoolRemoval(third);
        pool.returnObject(third);
        assertEquals(2, pool.getNumObjectsInPool());

        // clear disposes the two objects left, second and the last one lent, both still out, so
        // each entry ends in in use; the two objects removed by marking were not passed to
        // dispose.
        pool.clear();
        assertEquals(0, pool.getNumObjectsInPool());
        assertEquals(2, disposed.size());
        assertTrue(disposed.get(0).endsWith(" in use"));
        assertTrue(disposed.get(1).endsWith(" in use"));
    }

    /**
     * Pool of plain Objects built with size as both of its counts and a load factor of 0.5.
     */
    private static ObjectPool fixedPool(int size) {
        return new ObjectPool(size, size, 0.5f) {
            protected Object createObject(int n) {
                return new Object();
            }
        };
    }

    @Test
    void eachMarkedObjectLeavesWhenItComesBack() {
        ObjectPool pool = fixedPool(2);
        Object first = pool.getObject(false);
        Object second = pool.getObject(false);
        pool.markForPoolRemoval(first);
        pool.markForPoolRemoval(second);
        pool.returnObject(first);
        // Each return removes only the object being returned: 2 to 1, then 1 to 0.
        assertEquals(1, pool.getNumObjectsInPool());
        pool.returnObject(second);
        assertEquals(0, pool.getNumObjectsInPool());
    }

    @Test
    void aReturnedObjectGoesToTheWaitingBorrower() throws Exception {
        ObjectPool pool = fixedPool(1);
        Object only = pool.getObject(false);
        Object[] taken = new Object[1];
        // The only object is lent, so the waiter blocks in getObject(true); the daemon flag keeps
        // a stuck waiter from holding the JVM open.
        Thread waiter = new Thread(() -> taken[0] = pool.getObject(true));
        waiter.setDaemon(true);
        waiter.start();
        // Waits until the waiter is in a timed wait so the return below happens while it is
        // blocked; a plain untimed wait would leave this loop spinning.
        while (waiter.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(1);
        }
        pool.returnObject(only);
        // The 5 s join limit keeps a lost wake-up from hanging the test; assertSame then fails
        // instead.
        waiter.join(5000);
        assertSame(only, taken[0]);
    }
}
