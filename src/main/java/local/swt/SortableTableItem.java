/*
 * Lets table rows be sorted: compareTo compares cell texts column by column and returns the first
 * nonzero string comparison.
 */
package local.swt;

import org.eclipse.swt.widgets.TableItem;

public class SortableTableItem extends TableItem implements Comparable {

  public SortableTableItem(Table parent, int style) {
    super(parent, style);
  }

  /**
   * The empty override lifts SWT's check that forbids subclassing widget classes.
   */
  protected void checkSubclass() {
  }

  public int compareTo(Object o) {
    int i=0,returnVal;
    TableItem t = (TableItem)o;
    
    // Compare column by column until one differs
    do {
		returnVal=getText(i).compareTo(t.getText(i));
		++i;
    }while(returnVal==0 && i < t.getParent().getColumnCount());
    
    return returnVal;
  }
}
