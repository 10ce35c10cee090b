/*
 * Steps a single Coord with maxPos 10 through all three modes, checking position and velocity
 * after each setValue.
 */
package selvidor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordTest {
	@Test
	public void setValueFollowsTheModeAndHoldsAtTheEdge() {
		Coord c = new Coord(10);
		c.setPos(2);
		c.setValue(5);
		assertEquals(5, c.getPos(), 0);
		assertEquals(3, c.getVel(), 0);
		c.setMode(AccelHandler.VELMODE);
		c.setValue(2);
		assertEquals(7, c.getPos(), 0);
		assertEquals(2, c.getVel(), 0);
		c.setMode(AccelHandler.ACCELMODE);
		// vel 2+1=3 and pos 7+3=10 lands exactly on the edge, so vel is kept; the next step gives
		// 14, which is clamped to 10, and vel becomes 0.
		c.setValue(1);
		assertEquals(10, c.getPos(), 0);
		assertEquals(3, c.getVel(), 0);
		c.setValue(1);
		assertEquals(10, c.getPos(), 0);
		assertEquals(0, c.getVel(), 0);
	}
}
