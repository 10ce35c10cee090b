package selvidor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The drawing area, 400 by 400, in centred coordinates with y up: the ball's trail (kept in an
 * image buffer), the gravity spots and the ball as a dot.
 */
public class DotPanel extends JPanel {
	static final int SIZE = 400;
	private Coord xCoord;
	private Coord yCoord;
	private BufferedImage buf = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
	Vector<Point> gravSpots = new Vector<Point>();
	private boolean circ;
	private int lastX;
	private int lastY;

	public DotPanel(Coord xCoord, Coord yCoord) {
		this.xCoord = xCoord;
		this.yCoord = yCoord;
		setPreferredSize(new Dimension(SIZE, SIZE));
		clear();
	}

	public int curWidth() {
		return SIZE;
	}

	public int curHeight() {
		return SIZE;
	}

	public boolean getCirc() {
		return circ;
	}

	/* In circle mode only the ellipse that fills the panel is drawing area. */
	public void setCirc(boolean circ) {
		this.circ = circ;
		repaint();
	}

	public void addGrav(int x, int y) {
		gravSpots.add(new Point(x, y));
		repaint();
	}

	/* Draws the trail from the last painted ball position to the current one. */
	public void paintBuf() {
		int x = ballX();
		int y = ballY();
		Graphics g = buf.getGraphics();
		g.setColor(Color.BLACK);
		g.drawLine(lastX, lastY, x, y);
		g.dispose();
		lastX = x;
		lastY = y;
		repaint();
	}

	/* Erases the trail and the spots; the trail starts again where the ball is now. */
	public void clear() {
		Graphics g = buf.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, SIZE, SIZE);
		g.dispose();
		gravSpots.clear();
		lastX = ballX();
		lastY = ballY();
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(buf, 0, 0, null);
		if (circ) {
			Area outside = new Area(new Rectangle(0, 0, SIZE, SIZE));
			outside.subtract(new Area(new Ellipse2D.Double(0, 0, SIZE, SIZE)));
			g.setColor(Color.LIGHT_GRAY);
			((Graphics2D) g).fill(outside);
		}
		g.setColor(Color.BLUE);
		for (Point p : gravSpots) {
			g.fillOval(p.x + SIZE/2 - 5, SIZE/2 - p.y - 5, 10, 10);
		}
		g.setColor(Color.RED);
		g.fillOval(ballX() - 4, ballY() - 4, 8, 8);
	}

	private int ballX() {
		return (int) xCoord.getPos() + SIZE/2;
	}

	private int ballY() {
		return SIZE/2 - (int) yCoord.getPos();
	}
}
