/*
 * Turns a press on the panel into either a new ball position or a gravity spot, depending on the
 * mode given to setMode, which starts as POS. Pixel coordinates are shifted so that the panel
 * centre is the origin and y points up, and the panel is repainted after every press, even in NONE
 * mode.
 */
package selvidor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A mouse listener for the panel to set the position of the ball by clicking the panel
 */
public class SetPosGravListener implements MouseListener {
	public static final int	NONE = 0;
	public static final int	POS = 1;
	public static final int	GRAV = 2;
	private Coord xCoord;
	private Coord yCoord;
	private DotPanel myPanel;
	private int mode = POS;

	public SetPosGravListener( Coord xCoord, Coord yCoord, DotPanel myPanel ) {
		this.xCoord = xCoord;
		this.yCoord = yCoord;
		this.myPanel = myPanel;
	}

	public void mousePressed(MouseEvent e) {
		double x = e.getX() - myPanel.curWidth()/2;
		double y = (-e.getY() + myPanel.curHeight()/2);
		if (mode == POS){		
			// On a circular panel a press counts only inside the inscribed ellipse; for example,
			// on a 200x100 panel, x=50 and y=0 give 0.25, which is below 1, so the press is
			// accepted.
			if( (!myPanel.getCirc() || 
			     (  (Math.pow(2 * x/myPanel.curWidth(),2) + 
				Math.pow(2 * y/myPanel.curHeight(),2)) < 1) ) ) {
				System.out.println("Ball moved to " + x + ":" + y);
				xCoord.setPos( x ); 
				yCoord.setPos( y );

			} else {
				System.out.println("You can't place the ball there.");
			}
		} else if (mode == GRAV) {
			System.out.println("Adding grav spot at: " + x + ":" + y);
			myPanel.addGrav((int)x,(int)y);
		}
		myPanel.paintBuf();
	}
	public void mouseReleased(MouseEvent e) { }
	public void mouseClicked(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }

	public void setMode(int mode) {
		this.mode = mode;
	}
}
