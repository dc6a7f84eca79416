package org.ixvevel.collection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Tests of the jobs of IntList.
 */
class IntListTest
{
    /**
     * Creates a list holding the passed values, pushed in the passed order.
     * @param initialSize initial size of the list
     * @param values      values to be pushed
     * @return            the filled list
     */
    private static IntList pListOf(int initialSize, int... values)
    {
        IntList list = new IntList(initialSize);
        for (int value : values)
        {
            list.push(value);
        } // end for (each value)
        return list;
    } // end private static IntList pListOf(int initialSize, int... values)


    /**
     * Values pushed out of order are counted and handed back in ascending order.
     */
    @Test
    void pushCountAndToArray()
    {
        IntList list = pListOf(10, 5, 1, 4);
        assertEquals(3, list.count());
        assertArrayEquals(new int[] {1, 4, 5}, list.toArray());
        assertNull(new IntList().toArray());
    } // end void pushCountAndToArray()


    /**
     * copyInto fills the array in ascending order; a null or too short array is refused.
     */
    @Test
    void copyInto()
    {
        IntList list = pListOf(10, 5, 1, 4);
        int[] a = new int[5];
        assertEquals(3, list.copyInto(a));
        assertArrayEquals(new int[] {1, 4, 5, 0, 0}, a);
        assertThrows(ArrayStoreException.class, () -> list.copyInto(null));
        assertThrows(ArrayStoreException.class, () -> list.copyInto(new int[2]));
    } // end void copyInto()


    /**
     * popMin and popMax take out the lowest and the highest; an empty list refuses both.
     */
    @Test
    void popMinAndPopMax()
    {
        IntList list = pListOf(10, 5, 1, 4);
        assertEquals(1, list.popMin());
        assertEquals(5, list.popMax());
        assertEquals(4, list.popMin());
        assertThrows(IllegalStateException.class, list::popMin);
        assertThrows(IllegalStateException.class, list::popMax);
    } // end void popMinAndPopMax()


    /**
     * Growth is by the initial size at least, by the default size for a list started at size 0;
     * shrinking goes to the count, not below the initial size.
     */
    @Test
    void capacity()
    {
        IntList list = pListOf(4, 1, 2, 3, 4, 5);
        assertEquals(8, list.capacity());
        assertEquals(12, list.ensureCapacity(9));
        assertEquals(20, list.ensureCapacity(20));
        assertEquals(20, list.ensureCapacity(15));
        list.shrinkToFit();
        assertEquals(5, list.capacity());
        list.popMax();
        list.popMax();
        list.shrinkToFit();
        assertEquals(4, list.capacity());
        assertArrayEquals(new int[] {1, 2, 3}, list.toArray());

        IntList unsized = pListOf(0, 2, 1);
        assertEquals(IntList.DEFAULT_INITIAL_SIZE, unsized.capacity());
        assertArrayEquals(new int[] {1, 2}, unsized.toArray());
    } // end void capacity()


    /**
     * Pushes that wrap past the array's end come back in order, also when the list grows.
     */
    @Test
    void ringWrapsAndGrows()
    {
        IntList list = pListOf(4, 1, 2, 3, 4);
        list.popMin();
        list.popMin();
        list.push(5);
        list.push(0);
        assertArrayEquals(new int[] {0, 3, 4, 5}, list.toArray());
        list.popMin();
        list.push(7);
        list.push(6);
        assertEquals(8, list.capacity());
        assertArrayEquals(new int[] {3, 4, 5, 6, 7}, list.toArray());
    } // end void ringWrapsAndGrows()


    /**
     * A list emptied by popMax or popMin keeps its values in order when it grows again.
     */
    @Test
    void growsAfterEmptied()
    {
        IntList list = pListOf(4, 1);
        list.popMax();
        list.ensureCapacity(10);
        list.push(5);
        list.push(7);
        assertArrayEquals(new int[] {5, 7}, list.toArray());
        list.shrinkToFit();
        list.push(9);
        assertArrayEquals(new int[] {5, 7, 9}, list.toArray());

        IntList single = pListOf(1, 3);
        single.popMin();
        single.ensureCapacity(6);
        single.push(9);
        single.push(2);
        assertEquals(2, single.popMin());
    } // end void growsAfterEmptied()


    /**
     * The self-test finds no failure.
     */
    @Test
    void performSemanticTest()
    {
        assertEquals(0, IntList.performSemanticTest());
    } // end void performSemanticTest()

} // end class IntListTest
