import java.util.Arrays;

import org.ixvevel.collection.IntList;

/**
 * Pushes the int values given on the command line into an IntList and prints what it hands back.
 * Run after the build: java -cp target/classes examples/IntListExample.java 7 3 9 1
 */
public class IntListExample
{
    /**
     * Entry point of the example.
     * @param args  int values to be pushed into the list
     */
    public static void main(String[] args)
    {
        IntList list = new IntList();
        for (String arg : args)
        {
            list.push(Integer.parseInt(arg));
        } // end for (each argument)

        System.out.println("count:     " + list.count());
        System.out.println("ascending: " + Arrays.toString(list.toArray()));
        if (list.count() > 0)
        {
            System.out.println("popMin:    " + list.popMin());
            System.out.println("popMax:    " + list.popMax());
        } // end if (values to pop)
    } // end public static void main(String[] args)
} // end class IntListExample
