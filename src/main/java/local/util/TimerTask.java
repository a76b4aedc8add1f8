package local.util;

/**
 * The thread field marks the one live worker; a worker that wakes and finds another thread there
 * stops without running the task.
 */
public abstract class TimerTask implements Runnable{
	Thread thread;
	int period_ms = -1;
	int delay_ms = -1;
	Object syncObject = new Object();	//used to synchronize over the scheduling of a task.
	
	/**
	 * Delays of zero or less schedule nothing. period_ms -1 makes run stop after one task.
	 */
	public void scheduleOnce(int delay_ms){
		synchronized(syncObject){
			if( delay_ms > 0 ){
				this.delay_ms=delay_ms;
				period_ms = -1;
				thread = new Thread(this);
				thread.setName("TimerTask::scheduleOnce("+delay_ms+")");
				thread.start(); 
			}
		}
	}
	
	public void schedulePeriodic(int period_ms){
		synchronized(syncObject){

			// Clearing thread makes the sleeping worker exit after its current delay without
			// running the task.
			if( period_ms == 0 )
				thread = null; //don't schedule anything, this will halt the thread
			else if( period_ms > 0 && period_ms != this.period_ms ){
					// The first run waits one full period. Example: 500 gives runs about every 500
					// ms plus the task's own time.
					delay_ms = period_ms;
					this.period_ms = period_ms;
					thread = new Thread(this);
					thread.setName("TimerTask::schedulePeriodic("+delay_ms+":"+period_ms+")");
					thread.start();
				}
		}
	}
	
	
	public synchronized void cancel(){ //cancel future tasks
		synchronized(syncObject){
			// A task already inside performTask finishes; later runs are skipped.
			thread=null; //flags thread to stop scheduling, but leaves current tasks running
		   	notifyAll();
		   	period_ms = -1;
			delay_ms = -1;
		}
	}

	public void run(){
		try{
			// delay_ms is read again on each pass; it becomes -1 after a one-shot task or after
			// cancel.
			while(delay_ms != -1){
				synchronized(syncObject){
					// The worker claims the schedule at the top of each pass.
					thread = Thread.currentThread();
				}
	
				Thread.sleep(delay_ms);
	
				synchronized(syncObject){
					// Any rescheduling or cancel during the sleep replaced thread, so this worker
					// stops.
					if(Thread.currentThread() == thread){
						performTask();
						delay_ms = period_ms;
						}
					else delay_ms=-1;	//Tell the while loop to terminate.
				}
			}
		}catch (InterruptedException e){e.printStackTrace();}
	}
	
	public abstract void performTask();
}
