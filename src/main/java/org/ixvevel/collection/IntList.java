package org.ixvevel.collection;

import java.util.Arrays;
import java.util.Objects;
import java.util.Observable;
import java.util.concurrent.Callable;

public class IntList extends Observable
{
    // default settings
    public static final int DEFAULT_INITIAL_SIZE = 50;

    // temporary working buffer for defragmenting
    private static int[] tempArray = null;

    // my member array to store the integer values
    private int raiseAmount_ = 0;
    /**
     * Values form a ring: firstIndex_ through lastIndex_, wrapping past the array end, holding
     * count_ values; an empty list has lastIndex_ one slot before the next write.
     */
    private int firstIndex_ = 0;
    private int lastIndex_ = -1;
    private int count_ = 0;
    private int[] intList_ = null;
    private boolean sortRequired_=false;


    /**
     * Returns the current capacity of member array.
     * @return  current capacity
     */
    public synchronized int capacity()
    {
        // Counts free slots too, not just stored values.
        return intList_.length;
    } // end synchronized public int capacity()


    /**
     * Fills the passed array (parameter) with the data of the list.
     * @param a           array to be filled with data of the list
     * @return            number of elements which were copied into the passed array
     * @throws            ArrayStoreException in case the parameter array does not offer
     *                    enough elements for all values
     */
    public synchronized int copyInto(int a[])
    {
        // A null array is rejected with the same exception as one that is too short.
        if ((a == null) || (a.length < count_))
            throw new ArrayStoreException("passed array has less elements than required.");

        // Compact and sort first, so the copy from index 0 yields the values in ascending order.
        pReensureConsistency();
        synchronized (intList_)
        {
            System.arraycopy(intList_, 0, a, 0, count_);
        } // end synchronized (intList_)
        return count_;
    } // end synchronized public int copyInto()


    /**
     * Returns the number of values stored in the list.
     * @return            number of stored values
     */
    public synchronized int count()
    {
        return count_;
    } // end synchronized public int count()




    /**
     * Ensures that the passed capacity is met. The capacity will be raised if needed.
     * If the current capacity is higher or equals, nothing is done.
     * @param newCapacity capacity value to be set
     * @return            the actual new value of total capacity
     */
    public synchronized int ensureCapacity(int newCapacity)
    {
        pEnsureCapacity(newCapacity);
        return intList_.length;
    } // end synchronized public int ensureCapacity(int newCapacity)


    /**
     * Checks one rule for performSemanticTest() and names it on System.err if it does not hold.
     * @param rule     name of the rule checked
     * @param action   action whose result, or class of thrown exception, is checked
     * @param expected expected result or exception class
     * @return         the number of failures: 0 or 1
     */
    private static int pCheck(String rule, Callable<Object> action, Object expected)
    {
        Object actual;
        try
        {
            actual = action.call();
        }
        catch (Exception e)
        {
            actual = e.getClass();
        } // end try-catch (action)
        if (Objects.deepEquals(actual, expected))
            return 0;
        System.err.println("IntList.performSemanticTest() failed: " + rule);
        return 1;
    } // end private static int pCheck(String rule, Callable<Object> action, Object expected)


    /**
     * Ensures that the temp array is at least as large as the number of stored values.
     */
    private void pCheckTempArray()
    {
        // The temp array is static and shared by all instances, so it is sized under the class
        // lock.
        synchronized (IntList.class)
        {
            if ( (tempArray == null) || (tempArray.length < count_))
            {
                // Sized with headroom (at least 100, else twice count_) so later calls rarely
                // reallocate.
                tempArray = new int[Math.max(100, count_ * 2)];
            }
        } // end synchronized (IntList.class)
    } // end private void pCheckTempArray()


    /**
     * In case the values do not start at index 0, reorganise the data in the list for
     * proper sequence.
     */
    private void pDefrag()
    {
        synchronized (intList_)
        {
            if (firstIndex_ > 0)
            {
                // Wrapped data. Example: length 10, firstIndex_ 7, count_ 5 gives indices 7..9 (3
                // values) then 0..1 (2 values), ending up as 0..4 with lastIndex_ 4.
                if ( (firstIndex_ + count_) > intList_.length)
                {
                    // this is a large operation, because we need to copy data twice...
                    int firstFragmentCount = intList_.length - firstIndex_;
                    int secondFragmentCount = count_ - firstFragmentCount;
                    pCheckTempArray();

                    // now move the second part to the temp array; the class lock keeps another
                    // list from replacing or using the shared temp array meanwhile
                    synchronized (IntList.class)
                    {
                        // The leading part is parked first because moving the trailing part down
                        // to index 0 overwrites these slots.
                        System.arraycopy(intList_, 0, tempArray, 0, secondFragmentCount);

                        // data which is at the end needs to move to the start of the array:
                        System.arraycopy(intList_, firstIndex_, intList_, 0, firstFragmentCount);

                        // now copy the second part after the first part:
                        System.arraycopy(tempArray, 0, intList_, firstFragmentCount, secondFragmentCount);
                        firstIndex_ = 0;
                        lastIndex_ = count_ - 1;
                    } // end synchronized (IntList.class)
                }
                else // only one part, so just move array content:
                {
                    // With count_ 0 this leaves lastIndex_ at -1, the same empty state a new list
                    // starts in.
                    System.arraycopy(intList_, firstIndex_, intList_, 0, count_);
                    firstIndex_ = 0;
                    lastIndex_ = count_ - 1;
                } // end if-else (no wrapping of data)
            } // end if (need to shift data)
        } // end synchronized (intList_)
    } // end private void pDefrag()


    /**
     * Increases the capacity of the array.
     * @param newCapacity capacity value to be set
     */
    private void pEnsureCapacity(int newCapacity)
    {
        synchronized (intList_)
        {
            if (newCapacity > intList_.length)
            {
                // Defrag before copying, since the copy below assumes the values start at index 0.
                pReensureConsistency();
                int minNewCapacity = intList_.length + raiseAmount_;
                // Growth is never smaller than raiseAmount_: with length 50 and raise 50, asking
                // for 60 gives 100.
                if (newCapacity < minNewCapacity)
                {
                    newCapacity = minNewCapacity;
                } // end if (newCapacity too low)
                int[] newData = new int[newCapacity];
                System.arraycopy(intList_, 0, newData, 0, count_);
                intList_ = newData;
                lastIndex_ = count_ - 1;
            } // end if (need to increase capacity)
        } // end synchronized (intList_)
    } // end private void pEnsureCapacity(int newCapacity)


    /**
     * Test of the methods of this class.
     * @return  the number of failures found (0 in case of no failure)
     */
    public static int performSemanticTest()
    {
        int failures = 0;
        IntList list = new IntList(2);
        IntList empty = new IntList(2);
        IntList ring = new IntList(4);
        int[] copy = new int[3];

        list.push(3);
        list.push(1);
        list.push(2);
        failures += pCheck("count after push", list::count, 3);
        failures += pCheck("capacity grows by the raise amount on push", list::capacity, 4);
        failures += pCheck("toArray in ascending order", list::toArray, new int[] {1, 2, 3});
        failures += pCheck("toArray of an empty list", empty::toArray, null);
        failures += pCheck("copyInto returns the count", () -> list.copyInto(copy), 3);
        failures += pCheck("copyInto in ascending order", () -> copy, new int[] {1, 2, 3});
        failures += pCheck("copyInto of a too short array", () -> list.copyInto(new int[2]),
                           ArrayStoreException.class);
        failures += pCheck("ensureCapacity raises by the raise amount at least",
                           () -> list.ensureCapacity(5), 6);
        list.shrinkToFit();
        failures += pCheck("shrinkToFit lowers to the count", list::capacity, 3);
        failures += pCheck("popMin takes the lowest", list::popMin, 1);
        failures += pCheck("popMax takes the highest", list::popMax, 3);
        failures += pCheck("popMin of an empty list", empty::popMin, IllegalStateException.class);
        failures += pCheck("popMax of an empty list", empty::popMax, IllegalStateException.class);

        // 5 and 6 wrap past the end of the array, behind 3 and 4:
        for (int i = 1; i <= 4; i++)
            ring.push(i);
        ring.popMin();
        ring.popMin();
        ring.push(6);
        ring.push(5);
        failures += pCheck("values that wrap in ascending order", ring::toArray,
                           new int[] {3, 4, 5, 6});
        return failures;
    } // end public static int performSemanticTest()


    /**
     * Removes the highest value from the list.
     * @return the highest value
     */
    public synchronized int popMax()
    {
        int returnValue;

        if (count_ < 1)
            throw new IllegalStateException("Sorry, no elements to pop().");
        // After this the values are ascending from index 0, so the lowest sits at firstIndex_ and
        // the highest at lastIndex_.
        pReensureConsistency();

        // the data is already sorted - just remove the
        // data from the last place in the sequence:
        returnValue = intList_[lastIndex_];
        lastIndex_--;
        count_--;
        // Keep the ring index in range so the next push wraps to 0.
        if (lastIndex_ < 0)
            lastIndex_ = intList_.length - 1;

        return returnValue;
    } // end synchronized public int popMax()


    /**
     * Removes the lowest value from the list.
     * @return the lowest value
     */
    public synchronized int popMin()
    {
        int returnValue;

        if (count_ < 1)
            throw new IllegalStateException("Sorry, no elements to pop().");
        pReensureConsistency();

        // the data is already sorted - just remove the
        // data from the first place in the sequence:
        returnValue = intList_[firstIndex_];
        firstIndex_++;
        count_--;
        // Same wrap as push, so firstIndex_ always stays a valid index.
        if (firstIndex_ >= intList_.length)
            firstIndex_ = 0;

        return returnValue;
    } // end synchronized public int popMin()


    /**
     * Increases the capacity of the array by the capacity increase value.
     */
    private void pRaiseCapacity()
    {
        pEnsureCapacity(intList_.length + raiseAmount_);
    } // end private void pRaiseCapacity()


    /**
     * Moves the values to the start of the array and resorts them if needed.
     */
    private void pReensureConsistency()
    {
        pDefrag();
        if (sortRequired_)
        {
            // Zero or one value is already in order; the flag is cleared either way.
            if (count_ > 1)
            {
                synchronized (intList_)
                {
                    // the values might lose their genuine sequence, once
                    // values are added to the array - therefore the array 
                    // needs to be sorted once a new value has been added:
                    Arrays.sort(intList_, 0, count_);
                } // end synchronized (intList_)
            } // end if (more than one value)
            sortRequired_ = false;
        } // end if (sortRequired_)
    } // end private void pReensureConsistency()


    /**
     * Inserts an integer value into the list/array at the next position
     * @param value integer value to be stored into the list
     * @return number of stored values
     */
    public synchronized int push(int value)
    {
        // Grow before writing: in a full ring the next slot is firstIndex_, which would be
        // overwritten.
        if (count_ + 1 > intList_.length)
            pRaiseCapacity();

        // an empty list has no highest value to compare with
        boolean belowHighest = (count_ > 0) && (value < intList_[lastIndex_]);
        lastIndex_++;
        count_++;
        if (lastIndex_ >= intList_.length)
            lastIndex_ = 0;
        intList_[lastIndex_] = value;
        // Only an out-of-order push sets the flag; it stays set until the next consistency pass
        // sorts the values.
        sortRequired_ = sortRequired_ || belowHighest;
        return count_;
    } // end synchronized public int push()


    /**
     * Optimizes the memory usage by lowering the array size to the minimum requirements.
     */
    public synchronized void shrinkToFit()
    {
        pReensureConsistency();

        synchronized (intList_)
        {
            int newCapacity;

            // Never shrink below raiseAmount_: with raise 50, 10 values keep capacity 50 while 80
            // values give 80.
            if (count_ < raiseAmount_)
                newCapacity = raiseAmount_;
            else
                newCapacity = count_;
            int[] newData = new int[newCapacity];
            if (count_ > 0)
                System.arraycopy(intList_, 0, newData, 0, count_);
            intList_ = newData;
        } // end synchronized (intList_)
    } // end synchronized public void shrinkToFit()


    /**
     * Returns the whole list values in a consecutive sorted array.
     * @return an array containing all values of this list
     */
    public synchronized int[] toArray()
    {
        int[] returnValue = null;

        // An empty list returns null, not a zero-length array.
        if (count_ > 0)
        {
            pReensureConsistency();

            returnValue = new int[count_];
            System.arraycopy(intList_, 0, returnValue, 0, count_);
        } // end if (at least one element exists)
        return returnValue;
    } // end synchronized public int[] toArray()


    // empty constructor just makes sure that overloaded constructor is called:
    public IntList()
    {
        this(DEFAULT_INITIAL_SIZE);
    } // end constructor()


    // constructor starts with the passed list size:
    public IntList(int initialSize)
    {
        intList_ = new int[initialSize];
        firstIndex_ = 0;
        count_ = 0;
        // Each growth adds this same amount, so the default list grows 50, 100, 150 rather than
        // doubling; a list started at size 0 grows by the default size.
        raiseAmount_ = (initialSize > 0) ? initialSize : DEFAULT_INITIAL_SIZE;
    } // end constructor()

} // end class IntList
