package selvidor;

import javax.swing.JOptionPane;

/** Handles changing velocity and position (the acceleration of a Coord).
 * 
 * If you want to use an Accelerator that changes dynamically this
 * is the place to start.
 */
public class AccelHandler extends Thread {
  
  public static final int POSMODE = 1;
  public static final int VELMODE = 2;
  public static final int ACCELMODE = 3;
  
  private Accelerator accel;
  private Coord myCoord;
  private Coord otherCoord;
  private int loopDelay = 100;
  private volatile boolean stop;
  private volatile boolean suspended;
  
  private DangerousThread dThread;
  private double stepResult; // result of the last Accel step

  public AccelHandler( Accelerator accel, Coord myCoord, Coord otherCoord ) {
    this.accel = accel;
    this.myCoord = myCoord;
    this.otherCoord = otherCoord;
    dThread = new DangerousThread();
  }
 
 /**
  * Set the accelerator.
  * @param accel
  */
  public synchronized void setAccel( Accelerator accel ) {
    System.out.println("New Accelerator set.");
    this.accel = accel;
  }

/**
 * Set the delay in milliseconds between accelerations.
 */
  public synchronized void setDelay(int delay) {
      // Values below 10 are raised to 10, so setDelay(3) gives a 10 ms pause; larger values are
      // kept as given.
      loopDelay = (delay<10?10:delay);
  }

  /* Here's where it happens! */
  public void run() {
    long stepStart;
    long timeDiff;
    final long goodAxelTime = EtchUtils.STUDENT_CODE_TIMEOUT; // max Accel step time

    while ( !stop ) {
      synchronized (this) {

        // The step runs on dThread and leaves its result in stepResult, which is read only after
        // the wait below.
        dThread.setRunnable(new Runnable() {
            public void run() {
              stepResult = accel.act(myCoord.getPos(),myCoord.getVel(),
            		  otherCoord.getPos(),otherCoord.getVel(),myCoord.getMaxPos());
            }
          });

        dThread.executeOnce();
        stepStart = System.currentTimeMillis();
        boolean waiting = dThread.isExecuting();
        // Polls every 5 ms until the step finishes or goodAxelTime ms have passed since it
        // started.
        while (waiting) {
          try {
            Thread.sleep(5);
          } catch (InterruptedException e) {
          }
          timeDiff = System.currentTimeMillis() - stepStart;
          if (timeDiff > goodAxelTime) {
          	waiting = false;
          } else {
        	waiting = dThread.isExecuting();
          }
        }

        // Still running after the timeout: the step is stopped, Dummy replaces the accelerator
        // and a new DangerousThread is used from then on. myCoord then gets whatever stepResult
        // last held.
        if (dThread.isExecuting()) {
          dThread.stop();
          JOptionPane.showMessageDialog(null,
              "Possible infinte loop, Student code dumped!",
              "DangerThread Timeout",
              JOptionPane.WARNING_MESSAGE);
          JOptionPane.showMessageDialog(null,
              "Recompile to reload your code once it is fixed.", "Hint",
              JOptionPane.INFORMATION_MESSAGE);
          this.accel = new Dummy(); // "no-op" accelerator is in place
          dThread = new DangerousThread(); // make a "fresh" new dThread
        }

        myCoord.setValue(stepResult);

        // wait() releases this monitor so the synchronized safeResume can run and notify; a
        // suspend takes effect only after a full step.
        try { // Here we allow safeSuspends to happen
          while(suspended) wait();
        } catch (InterruptedException e) {
          System.out.println("Interrupted while waiting!");
        }
      }
      // Sleeping outside the lock keeps setAccel, setDelay and safeResume from blocking for the
      // whole delay.
      try {
        sleep(loopDelay);
      } catch (InterruptedException e) {
        System.out.println("Oops. sleep interrupted!");
      }
    }
  } // End run.

/** Suspend the accelerator handler without killing the thread.
 * 
 * This will cause the thread not be killed and allow functions such
 * as Clear and Stop to not have to stop the accelerator thread
 * but only pause it.
 *
 */
  public void safeSuspend() {
    suspended = true;
  }

  public synchronized void safeResume() {
    suspended = false;
    notifyAll();
  }

  public void safeStop() {
    stop = true;
   }
}
