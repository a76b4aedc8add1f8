/*
 * Guards a linked list with this object's lock and keeps one shared iterator, driven by
 * createIterator, hasNext and next.
 */
package local.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ThreadSafeLinkedList {
  private List list = new LinkedList();
  private Iterator iterator;
    
  public synchronized boolean add(Object o) {
    return list.add(o);
  }
  public synchronized boolean remove(Object o) {
    return list.remove(o);
  }
  public synchronized int size() {
    return list.size();
  }
  
  /**
   * Must run before hasNext or next; adding or removing afterwards makes the LinkedList iterator's
   * next throw ConcurrentModificationException.
   */
  public synchronized void createIterator() {
    iterator = list.iterator();
  }
  public synchronized boolean hasNext() {
    return iterator.hasNext();
  }
  public synchronized Object next() {
    return iterator.next();
  }
}
