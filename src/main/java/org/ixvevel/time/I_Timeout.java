package org.ixvevel.time;

/**
 * An interface to define a timeout event handler method.
 */
public interface I_Timeout
{
   /**
    * Method to be implemented for the timeout event.
    * @param i_userObject Object a user object to be passed with the timeout event.
    */
   void timeout(Object i_userObject);
}
