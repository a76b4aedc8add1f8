/*
 * Hands notifications from an observed object to a second observer on another thread: update wakes
 * run, which marks this object changed and notifies the observer without the original argument.
 */
package local.util;

import java.util.Observable;
import java.util.Observer;

public class ObserverQueue extends Observable implements Observer,Runnable {
  Observer observer;
  
  public ObserverQueue(Observable observable, Observer observer) {
    observable.addObserver(this);
    this.observer = observer;
    addObserver(observer);
  }
  
  public void run() {
    try {
      while(true) {
	synchronized(this) {
	  this.wait();
	}
	setChanged();
	notifyObservers();
      }
    } catch(InterruptedException e) { e.printStackTrace();while(true); }
  }
  
  public synchronized void update(Observable obj,Object arg) { this.notify(); }
}
