/*
 * Blocks a waiting thread until every object registered with add has been passed to sync, which
 * wakes one waiter when the list empties. Register all objects before waiting, since an empty list
 * lets waitOnThreads return at once.
 */
package local.util;

import java.util.LinkedList;
import java.util.List;

public class MultiThreadBlock {
  private List waitedOnObjects = new LinkedList();
  
  public synchronized void add(Object o) {
    try {
      waitedOnObjects.add(o);
    } catch(Exception e) {System.err.println("Exception:"+e);e.printStackTrace();while(true);}
  }
  
  public synchronized void sync(Object o) {
    try {
      // remove drops only one equal entry, so an object added twice needs two syncs before the
      // list can empty.
      waitedOnObjects.remove(o);
      if(waitedOnObjects.size()==0)
      	this.notify();
    } catch(Exception e) {System.err.println("Exception:"+e);e.printStackTrace();while(true);}
  }
  
  /**
   * Returns once every object has been synced, at once when none is outstanding.
   */
  public synchronized void waitOnThreads() {
    try{
      while (waitedOnObjects.size() > 0)
        this.wait();
    } catch(Exception e) {System.err.println("Exception:"+e);e.printStackTrace();while(true);}
  }
}
