/*
 * Builds a real EtchControl on the event thread for each test and closes it afterwards with a
 * window-closing event. The handlers run on their own threads, so the tests poll with short sleeps
 * up to a fixed limit rather than expecting results at once. Dialogs are found by title among all
 * open windows and are then disposed.
 */
package selvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the window as a user would; needs a display (xvfb-run). */
public class EtchControlTest {
	private EtchControl control;

	@Before
	public void open() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				control = new EtchControl();
				control.setVisible(true);
			}
		});
		// The spinner's listener passes 10 to both handlers, so steps follow each other quickly
		// while the tests poll.
		control.delaySpinner.setValue(10);
		// the handlers take one step, then wait until Start
		waitUntilSuspended();
	}

	@After
	public void close() {
		// This runs the frame's window listener, which stops the timer and the handlers, and then
		// DISPOSE_ON_CLOSE.
		control.dispatchEvent(new WindowEvent(control, WindowEvent.WINDOW_CLOSING));
	}

	@Test
	public void studentCodeMovesTheBallInEachMode() throws Exception {
		control.hKnob.setValue(50);
		control.vKnob.setValue(-30);
		control.startButton.doClick();
		for (int i = 0; i < 100 && (control.ballX.getPos() != 50 || control.ballY.getPos() != -30); i++) Thread.sleep(50);
		assertEquals(50, control.ballX.getPos(), 0);
		assertEquals(-30, control.ballY.getPos(), 0);

		// Index 1 is Velocity mode: a constant 7 moves x up 7 each step until the next position
		// would pass 200, where it is clamped.
		control.modeBox.setSelectedIndex(1);
		control.actArea.setText("return 7;");
		control.compileButton.doClick();
		for (int i = 0; i < 100 && control.ballX.getPos() != 200; i++) Thread.sleep(50);
		assertEquals(200, control.ballX.getPos(), 0);

		// a spring swings the ball from 100 to about -100; Position and Velocity modes stay above -50
		control.stopButton.doClick();
		// Waiting for the suspended state before setPos keeps a step that is still running from
		// moving the ball away from 100.
		waitUntilSuspended();
		control.ballX.setPos(100);
		control.modeBox.setSelectedIndex(2);
		control.declArea.setText("final double k = 0.1;");
		// On the first step force = -0.1 × 100 = -10, taking vel from 0 to -10 and pos from 100 to
		// 90.
		control.actArea.setText("double force = -k * pos;\nreturn force;");
		control.compileButton.doClick();
		control.startButton.doClick();
		for (int i = 0; i < 100 && control.ballX.getPos() > -50; i++) Thread.sleep(50);
		assertTrue(control.ballX.getPos() <= -50);
	}

	@Test
	public void anEndlessLoopIsDumpedAndDummyTakesOver() throws Exception {
		control.actArea.setText("while (true) { }");
		control.compileButton.doClick();
		control.startButton.doClick();
		for (int axis = 0; axis < 2; axis++) {
			// closeDialog waits up to 10 s, which is longer than the 2000 ms STUDENT_CODE_TIMEOUT
			// that a looping step may run.
			closeDialog("DangerThread Timeout");
		}
		for (int axis = 0; axis < 2; axis++) {
			closeDialog("Hint");
		}
		control.ballX.setPos(50);
		for (int i = 0; i < 20 && control.ballX.getPos() != 0; i++) Thread.sleep(50);
		assertEquals(0, control.ballX.getPos(), 0);
	}

	@Test
	public void errorsReachTheMessageAreaWithOneDialogPerAccelerator() throws Exception {
		control.actArea.setText("return (;");
		control.compileButton.doClick();
		closeDialog("Error");
		closeDialog("Error");
		assertTrue(messages().length() > 0);

		control.actArea.setText("return 1 / 0;");
		control.compileButton.doClick();
		control.startButton.doClick();
		// many failing steps in half a second, but one dialog for each accelerator
		Thread.sleep(500);
		assertTrue(messages().contains("by zero"));
		closeDialog("Error");
		closeDialog("Error");
		assertNull(showingDialog("Error"));
	}

	@Test
	public void clicksPlaceTheBallOrAddASpot() {
		// Panel pixel (250, 100) maps to x = 250 − 200 = 50 and y = 200 − 100 = 100, the inverse
		// of DotPanel's ball mapping.
		press(250, 100);
		assertEquals(50, control.ballX.getPos(), 0);
		assertEquals(100, control.ballY.getPos(), 0);

		control.circleBox.doClick();
		// (5, 5) lies outside the circle: in centred coordinates it is (−195, 195), about 276 from
		// the centre, more than the radius of 200.
		press(5, 5);
		assertEquals(50, control.ballX.getPos(), 0);
		press(200, 150);
		assertEquals(0, control.ballX.getPos(), 0);
		assertEquals(50, control.ballY.getPos(), 0);

		control.mouseBox.setSelectedIndex(SetPosGravListener.GRAV);
		press(300, 300);
		assertEquals(0, control.ballX.getPos(), 0);
		assertEquals(1, control.dotPanel.gravSpots.size());
	}

	@Test
	public void resetFollowsItsOptionsAndCtrlClick() throws Exception {
		control.ballX.setPos(50);
		control.ballX.setVel(3);
		control.dotPanel.addGrav(10, 10);
		// With this option toggled, the plain Reset is expected to leave x at 50 but still zero
		// the velocity and clear the spots.
		option("Center the ball").doClick();
		control.resetButton.doClick();
		assertEquals(50, control.ballX.getPos(), 0);
		assertEquals(0, control.ballX.getVel(), 0);
		assertEquals(0, control.dotPanel.gravSpots.size());

		ctrlClickReset();
		assertEquals(0, control.ballX.getPos(), 0);

		// in Velocity mode the starting code holds the ball where it is
		control.modeBox.setSelectedIndex(1);
		control.ballX.setPos(50);
		control.startButton.doClick();
		// Toggling this off makes a Ctrl-click follow the options, under which centring is now
		// off.
		option("Control-Click does all of the above.").doClick();
		ctrlClickReset();
		assertEquals(50, control.ballX.getPos(), 0);
		waitUntilSuspended();
	}

	@Test
	public void stopHoldsTheBall() throws Exception {
		control.modeBox.setSelectedIndex(1);
		control.actArea.setText("return 1;");
		control.compileButton.doClick();
		control.startButton.doClick();
		for (int i = 0; i < 100 && control.ballX.getPos() < 5; i++) Thread.sleep(50);
		control.stopButton.doClick();
		waitUntilSuspended();
		double held = control.ballX.getPos();
		Thread.sleep(300);
		assertEquals(held, control.ballX.getPos(), 0);
	}

	@Test
	public void closingTheWindowEndsBothHandlers() throws Exception {
		close();
		control.xHandler.join(2000);
		control.yHandler.join(2000);
		assertFalse(control.xHandler.isAlive());
		assertFalse(control.yHandler.isAlive());
	}

	private void waitUntilSuspended() throws InterruptedException {
		// WAITING rather than TIMED_WAITING, so a handler that is only sleeping through its delay
		// between steps does not count as suspended.
		for (int i = 0; i < 100 && (control.xHandler.getState() != Thread.State.WAITING
				|| control.yHandler.getState() != Thread.State.WAITING); i++) Thread.sleep(20);
		assertEquals(Thread.State.WAITING, control.xHandler.getState());
		assertEquals(Thread.State.WAITING, control.yHandler.getState());
	}

	private void press(int x, int y) {
		control.dotPanel.dispatchEvent(new MouseEvent(control.dotPanel, MouseEvent.MOUSE_PRESSED,
				0, 0, x, y, 1, false));
	}

	private void ctrlClickReset() {
		// doClick sends no modifiers, so the button's single listener is called directly with
		// CTRL_MASK.
		control.resetButton.getActionListeners()[0].actionPerformed(new ActionEvent(control.resetButton,
				ActionEvent.ACTION_PERFORMED, "Reset", ActionEvent.CTRL_MASK));
	}

	private AbstractButton option(String text) {
		return find(control.resetOptions.getContentPane(), text);
	}

	private static AbstractButton find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			AbstractButton found = child instanceof Container ? find((Container) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String messages() {
		return EtchControl.messages.getText();
	}

	private static JDialog showingDialog(String title) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
				return (JDialog) w;
			}
		}
		return null;
	}

	/* Waits up to 10 s for a dialog with this title and closes it. */
	private static void closeDialog(String title) throws InterruptedException {
		JDialog dialog = showingDialog(title);
		for (int i = 0; i < 200 && dialog == null; i++) {
			Thread.sleep(50);
			dialog = showingDialog(title);
		}
		assertNotNull("no dialog " + title, dialog);
		// Disposing a modal dialog lets its showMessageDialog call return, so the next queued
		// message can show its own dialog.
		dialog.dispose();
	}
}
