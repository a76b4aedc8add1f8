package local.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class Table extends org.eclipse.swt.widgets.Table {

	public Table( Composite parent, int style) {
		super(parent, style);
	}
	
	/**
	 * Left empty because SWT otherwise refuses subclasses of its widgets.
	 */
	protected void checkSubclass () {
	}
	
	/**
	 * wHint is ignored. The height is capped at hHint when given, and the vertical bar's width is
	 * dropped when every row fits.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed)
	{
		//Remove borders and get size of items.
		Point p = super.computeSize(SWT.DEFAULT,SWT.DEFAULT, changed);
		//computeSize leaves room for horizontal bar, I want no bar
		p.y-=getHorizontalBar().getSize().y;

		//If no vertical bar...
		p.y--;

		// if hHint is given and height of items exceeds hHint...
		if( ( hHint != SWT.DEFAULT) && p.y > hHint){
			//Make table hHint height and be OK with large
			//width so vertical scroll bar shows
			p.y=hHint;
		}else {
			//VS bar is hidden, give up room and remve gap
			p.x-=getVerticalBar().getSize().x;
		}
		
		return p;
	}
}
