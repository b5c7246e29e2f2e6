/*
 * Runs one 18-hole mini golf course on a 128-pixel canvas: it lays out each hole, lets the player
 * place the ball on the tee and aim, moves the ball with fixed-point cosine and sine tables,
 * bounces it off area edges, detects the hole and scrolls to the next one. Key presses enter
 * through handleKey and keyAction. On a shot, a Timer runs a GameTickTask every 10 ms. paintScreen
 * draws each frame and also advances the hole state: it detects the ball in the hole, times the
 * result box, starts the scroll and increments level. Nearly all state lives in shared fields:
 * aimx/aimy for the ball, angle, refAngle and dirX/dirY for direction, and admX/admY for the
 * drawing offset. resetGame must run before the first paint, and after hole 18 finishFrame passes
 * the score to ScoreStore and switches the canvas screen.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * One instance belongs to a GolfCanvas, which it reads and writes directly for screen number,
 * sound and vibration switches, and repaint requests.
 */
public class GolfCourse {
	/**
	 * Read only by finishFrame, right after refreshScore has run the score check.
	 */
	int resultCode = 0;

	GolfCanvas game;

	/**
	 * Drawing code uses positions in this array, not names: 0 is the ball, 2 the step tile along
	 * the scroll path, 4 every hole, 10 the level 2 pipe, 3 and 7 the level 9 and 13 pieces, 11
	 * the top overlay and 12 the flag. Reordering entries changes what is drawn where.
	 */
	String imageNames[] = { "ball", "slope_p6", "steps_art", "round_p9",
			"hole", "flag", "border_01", "round_p13", "ball_border",
			"border_02", "pipes_p2", "top_strip", "putt_art" };

	int imageCount = imageNames.length;
	/**
	 * Filled lazily by loadImages; a slot stays null if its load failed.
	 */
	Image[] images = new Image[imageCount];

	/* current ball position */
	int aimx;
	int aimy;
	/**
	 * Top-left corner of the 10 by 10 hole cell that isInHole tests against.
	 */
	int holeX, holeY;
	/* tee area of the current hole */
	int fieldLeft, fieldTop, fieldWidth, fieldHeight;
	/* extra holes on level 2 that send the ball elsewhere */
	int sideHoleX, sideHoleY, sideHole2X, sideHole2Y, sideHole3X, sideHole3Y;
	/* sub-pixel remainders (scaled by 10000) of the ball movement */
	int fracX, fracY;
	/* ball position at the start of the current movement step */
	int startAX, startAY;
	int aimOriginX;
	/**
	 * Horizontal length of the 20-pixel aim line before the direction sign is applied, computed in
	 * paintScreen as cos*20/10000; at refAngle 45 this is 7071*20/10000 = 14.
	 */
	int aimLineX;
	/**
	 * Signs -1, 0 or 1 applied to the folded cosine and sine components; screen y grows downward,
	 * so dirY = -1 moves the ball up.
	 */
	int dirX, dirY;
	/**
	 * Change per frame of both hole offsets while scrolling, in pixels and already signed by
	 * dirX/dirY.
	 */
	int scrollStepX, scrollStepY;
	/**
	 * Aim angle in degrees, from -175 to 180 in steps of 5; updateDirection maps 0 to left, 90 to
	 * up, 180 to right and -90 to down. It is not reset between holes, so each hole starts aimed
	 * along the previous scroll angle.
	 */
	int angle;
	int aimOriginY;
	int aimLineY;
	int shotTicks;
	/* angle folded into 0..90 degrees, used as index (/5) into the tables */
	int refAngle;
	/**
	 * Amount taken off power at each friction step; resetGame sets it to 1.
	 */
	int powerDecay;
	/**
	 * Number of extra physics updates between friction steps: 2 on flat ground, 0 or 8 (in one
	 * case 1) on slopes. A higher value lets the ball keep its power longer.
	 */
	int slopeDelay;
	/**
	 * Shot strength set while aiming, and also the distance in pixels the ball travels along its
	 * direction on each physics update.
	 */
	int power;
	/**
	 * Last ball position that passed the collision check; after a bounce the ball is put back
	 * here.
	 */
	int lastX, lastY;
	/**
	 * Frame counter for the result box. It starts at -10, the box shows on frames 1 to 19, and
	 * frame 20 moves on to the next hole.
	 */
	int animFrame;
	int resultDelay;
	/**
	 * Strokes on the current hole; loadLevel resets it.
	 */
	int shots;
	/**
	 * When false, the arrow keys move the ball inside the tee. When true, they change power and
	 * angle.
	 */
	boolean aiming;
	/* cosine and sine in 5 degree steps, scaled by 10000 */
	int[] cos = new int[19];
	int[] sin = new int[19];
	boolean ballMoving;
	/**
	 * Physics updates since the last friction step, compared against slopeDelay.
	 */
	int bounceVar = 0;
	Timer timer;
	boolean gameOver;
	int hole;
	boolean courseFinished;
	boolean showHelp;
	boolean showingResult;
	ScoreStore hs;
	/**
	 * totalShots minus totalPar, so it is negative when the course was finished under par.
	 */
	int finalScore;
	/**
	 * Current hole, 1 to 18. Reaching 19 sets courseFinished.
	 */
	int level;
	int par;
	int totalPar = 0;
	int totalShots = 0;
	/* drawing offset of the course, used while scrolling to the next hole */
	int admX, admY;
	/**
	 * Drawing offset of the hole just finished. It grows by scrollStep each frame while it slides
	 * out.
	 */
	int oldOffsetX, oldOffsetY;
	/**
	 * Drawing offset of the incoming hole. It starts at dir*-168, outside the 128-pixel screen,
	 * and moves toward 0.
	 */
	int newOffsetX, newOffsetY;
	/**
	 * Copies of the last scroll's direction and step, kept so the step path can still be drawn
	 * after scrolling ends.
	 */
	int pathDirX, pathDirY, pathStepX, pathStepY;
	boolean scrolling;
	/**
	 * limitX/limitY mark where the step path ends, relative to the old hole's offset. flagX/flagY
	 * place the flag image and level number.
	 */
	int limitX = 0, limitY = 0, flagX = 0, flagY = 0;
	/**
	 * Start of the step path, relative to the incoming hole's offset.
	 */
	int cx = 0, cy = 0;
	/**
	 * Areas of the current hole. The ball counts as in bounds while it is inside any area.
	 * drawObstacles paints kind 0 light with a double border, kinds 1, 2 and 4 dotted, and kind 3
	 * as plain fill. Only kinds 1 and 2 affect speed.
	 */
	Vector obstacles;
	Obstacle hitObstacle;
	Vector bumpers;
	/**
	 * Tone-format sound data played when a shot is fired.
	 */
	byte[] shotTone = { 2, 74, 58, 64, 4, 0, 7, 30, -126, 40, 0 };

	/**
	 * Tone-format sound data played once when the ball drops into a hole.
	 */
	byte[] holeTone = { 2, 74, 58, 64, 4, 0, 13, 24, -125, 12, 49, 3, 16, 49,
			0, 0 };

	Sound shotSound, holeSound, introSound;

	/**
	 * Only sounds and the score store are set up here. Images, tables and the first hole are
	 * loaded later by resetGame.
	 */
	public GolfCourse(GolfCanvas game) {
		this.game = game;
		obstacles = null;
		bumpers = null;
		aiming = false;
		hs = new ScoreStore(this);
		initSounds();
	}

	/**
	 * Builds a tone Sound from a resource next to the MIDlet class. Only one read call is made, so
	 * the data is whatever that call returns, at most buffer.length bytes.
	 */
	public Sound loadSound(MIDlet midlet, String resourceName, byte[] buffer)
			throws Exception {
		Class cls = midlet.getClass();
		InputStream is;
		DataInputStream dis;
		is = cls.getResourceAsStream(resourceName);

		dis = new DataInputStream(is);
		int dataLen = dis.read(buffer);
		// The bytes read are copied into an array of exactly that length, so the Sound does not
		// see the unused tail of the buffer.
		byte[] data = new byte[dataLen];
		System.arraycopy(buffer, 0, data, 0, data.length);
		Sound s = new Sound(data, Sound.FORMAT_TONE);
		dis.close();

		return s;
	}

	/**
	 * The sounds are created in order, so an exception leaves the shot and hole sounds in place if
	 * only the intro resource fails to load.
	 */
	public void initSounds() {
		try {
			shotSound = new Sound(shotTone, Sound.FORMAT_TONE);
			holeSound = new Sound(holeTone, Sound.FORMAT_TONE);
			byte[] buffer = new byte[1000];
			introSound = loadSound(game.midlet, "/golf_intro.ott", buffer);

		} catch (Exception e) {
			System.out.println("sound " + e);
		}
	}

	/**
	 * Slots that already hold an image are skipped, so repeated resets do not reload. The first
	 * failure ends the loop, leaving later slots null until the next call.
	 */
	public void loadImages() {
		try {
			for (int i = 0; i < imageCount; i++) {
				if (images[i] == null) {
					images[i] = Image.createImage("/" + imageNames[i] + ".png");
				}

			}
		} catch (Exception e) {
			System.out.println("error in Image Loading " + e);
		}
	}

	/**
	 * Restarts the whole course at hole 1 with zero totals, help shown, and the aim straight up
	 * (angle 90).
	 */
	void resetGame() {
		courseFinished = false;
		scrolling = false;
		admY = 0;
		admX = 0;
		oldOffsetY = 0;
		oldOffsetX = 0;
		limitY = 0;
		limitX = 0;
		cy = 0;
		cx = 0;
		newOffsetY = 0;
		newOffsetX = 0;
		totalPar = 0;
		totalShots = 0;
		loadImages();
		shots = 0;
		resultDelay = 0;
		animFrame = 0;
		showingResult = false;
		ballMoving = false;
		showHelp = true;
		level = 1;
		dirY = -1;
		dirX = -1;
		power = 0;
		scrollStepY = 0;
		scrollStepX = 0;
		angle = 90;
		powerDecay = 1;
		slopeDelay = 2;
		// The cos/sin tables must be filled before paintScreen or the physics index into them.
		initTables();
		loadLevel(level);
		// lastX/lastY are copied after loadLevel because loadLevel is what places the ball on the
		// tee.
		lastX = aimx;
		lastY = aimy;
	}

	/**
	 * Sets the tee rectangle, hole, par, flag and area list for one hole number, then puts the
	 * ball on the tee and clears shots. paintScreen also calls it twice per frame during
	 * scrolling, so any call discards the ball position and shot count of the loaded hole.
	 */
	void loadLevel(int level) {
		obstacles = null;
		bumpers = null;
		aiming = false;
		switch (level) {
		case 1:
			holeX = 80;
			holeY = 35;
			fieldLeft = 51;
			fieldTop = 100;
			fieldWidth = 23;
			fieldHeight = 12;
			par = 3;
			// obstacles was nulled at the top of this method, so this check always passes and the
			// list is rebuilt on every call.
			if (obstacles == null) {
				flagX = 23;
				flagY = 60;
				obstacles = new Vector();
				obstacles.addElement(new Obstacle(27, 28, 72, 27, 0, 0));
				obstacles.addElement(new Obstacle(51, 28, 27, 93, 0, 0));
				obstacles.addElement(new Obstacle(27, 95, 72, 26, 0, 0));
				obstacles.addElement(new Obstacle(49, 28, 42, 26, 3, 0));
				obstacles.addElement(new Obstacle(51, 93, 26, 4, 3, 0));
			}
			break;
		case 2:
			fieldLeft = 20;
			fieldTop = 100;
			fieldWidth = 14;
			fieldHeight = 14;
			if (obstacles == null) {
				flagX = 27;
				flagY = 42;
				obstacles = new Vector();
				obstacles.addElement(new Obstacle(55, 24, 42, 35, 0, 0));
				obstacles.addElement(new Obstacle(10, 76, 106, 44, 0, 0));
			}
			// The three extra holes are used only when level is 2, by isInHole and
			// drawLevelElements.
			holeX = 71;
			holeY = 42;
			sideHoleX = 77;
			sideHoleY = 78;
			sideHole2X = 90;
			sideHole2Y = 102;
			sideHole3X = 101;
			sideHole3Y = 87;
			par = 3;
			break;
		case 3:
			fieldLeft = 56;
			fieldTop = 102;
			fieldWidth = 13;
			fieldHeight = 11;
			holeX = 73;
			holeY = 43;
			if (obstacles == null) {
				flagX = 98;
				flagY = 77;
				obstacles = new Vector();
				obstacles.addElement(new Obstacle(57, 26, 13, 94, 0, 0));
				obstacles.addElement(new Obstacle(35, 26, 35, 48, 0, 0));
				obstacles.addElement(new Obstacle(57, 74, 31, 46, 0, 0));
				obstacles.addElement(new Obstacle(35, 26, 53, 37, 0, 0));
				obstacles.addElement(new Obstacle(35, 83, 53, 37, 0, 0));
				obstacles.addElement(new Obstacle(35, 61, 34, 4, 3, 0));
				obstacles.addElement(new Obstacle(68, 61, 6, 1, 3, 0));
				obstacles.addElement(new Obstacle(57, 72, 12, 4, 3, 0));
				obstacles.addElement(new Obstacle(54, 72, 5, 1, 3, 0));
				obstacles.addElement(new Obstacle(57, 81, 30, 4, 3, 0));
			}
			par = 2;
			break;
		case 4:
			fieldLeft = 10;
			fieldTop = 45;
			fieldWidth = 13;
			fieldHeight = 13;
			holeX = 89;
			holeY = 96;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 44;
				flagY = 84;
				obstacles.addElement(new Obstacle(9, 32, 109, 39, 0, 0));
				obstacles.addElement(new Obstacle(69, 32, 15, 94, 0, 0));
				obstacles.addElement(new Obstacle(107, 32, 11, 94, 0, 0));
				obstacles.addElement(new Obstacle(84, 32, 21, 58, 0, 0));
				obstacles.addElement(new Obstacle(84, 94, 21, 32, 0, 0));
				obstacles.addElement(new Obstacle(69, 94, 49, 32, 0, 0));
				obstacles.addElement(new Obstacle(67, 32, 3, 38, 3, 0));
				obstacles.addElement(new Obstacle(70, 32, 47, 58, 3, 0));
				obstacles.addElement(new Obstacle(82, 88, 1, 3, 3, 0));
				obstacles.addElement(new Obstacle(69, 92, 14, 4, 3, 0));
				obstacles.addElement(new Obstacle(107, 92, 10, 4, 3, 0));
				obstacles.addElement(new Obstacle(26, 32, 40, 38, 1, 1));
				obstacles.addElement(new Obstacle(70, 72, 47, 14, 2, 2));
			}
			par = 3;
			break;
		case 5:
			fieldLeft = 33;
			fieldTop = 86;
			fieldWidth = 13;
			fieldHeight = 9;
			par = 2;
			holeX = 100;
			holeY = 54;
			if (obstacles == null) {
				flagX = 95;
				flagY = 88;
				obstacles = new Vector();
				obstacles.addElement(new Obstacle(10, 39, 42, 67, 0, 0));
				obstacles.addElement(new Obstacle(10, 39, 107, 38, 0, 0));
				obstacles.addElement(new Obstacle(42, 40, 40, 35, 1, 1));
				obstacles.addElement(new Obstacle(11, 40, 40, 35, 2, 1));
				obstacles.addElement(new Obstacle(10, 75, 41, 5, 3, 0));
			}
			break;
		case 6:
			fieldLeft = 102;
			fieldTop = 91;
			fieldWidth = 8;
			fieldHeight = 13;
			par = 3;
			holeX = 52;
			holeY = 41;
			if (obstacles == null) {
				flagX = 101;
				flagY = 38;
				obstacles = new Vector();
				obstacles.addElement(new Obstacle(39, 30, 23, 86, 0, 0));
				obstacles.addElement(new Obstacle(30, 30, 50, 39, 0, 0));
				obstacles.addElement(new Obstacle(10, 84, 107, 32, 0, 0));
				obstacles.addElement(new Obstacle(39, 67, 22, 20, 3, 0));
			}
			break;
		case 7:
			fieldLeft = 52;
			fieldTop = 103;
			fieldWidth = 18;
			fieldHeight = 10;
			par = 2;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 102;
				flagY = 40;
				obstacles.addElement(new Obstacle(51, 27, 22, 92, 0, 0));
				obstacles.addElement(new Obstacle(36, 27, 52, 32, 0, 0));
				obstacles.addElement(new Obstacle(36, 87, 52, 32, 0, 0));
				obstacles.addElement(new Obstacle(51, 57, 21, 32, 3, 0));
				obstacles.addElement(new Obstacle(51, 61, 21, 19, 1, 2));
			}
			holeX = 58;
			holeY = 31;
			break;
		case 8:
			fieldLeft = 102;
			fieldTop = 103;
			fieldWidth = 10;
			fieldHeight = 15;
			par = 4;
			holeX = 27;
			holeY = 60;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 103;
				flagY = 22;
				obstacles.addElement(new Obstacle(10, 55, 108, 22, 0, 0));
				obstacles.addElement(new Obstacle(92, 55, 26, 37, 0, 0));
				obstacles.addElement(new Obstacle(10, 82, 108, 10, 0, 0));
				obstacles.addElement(new Obstacle(10, 82, 25, 38, 0, 0));
				obstacles.addElement(new Obstacle(10, 98, 108, 22, 0, 0));
				obstacles.addElement(new Obstacle(90, 55, 4, 21, 3, 0));
				obstacles.addElement(new Obstacle(92, 75, 25, 10, 3, 0));
				obstacles.addElement(new Obstacle(33, 82, 4, 9, 3, 0));
				obstacles.addElement(new Obstacle(10, 96, 24, 4, 3, 0));
			}
			break;
		case 9:
			fieldLeft = 56;
			fieldTop = 105;
			fieldWidth = 13;
			fieldHeight = 10;
			par = 2;
			holeX = 55;
			holeY = 30;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 12;
				flagY = 90;
				obstacles.addElement(new Obstacle(36, 26, 51, 29, 0, 0));
				obstacles.addElement(new Obstacle(35, 78, 53, 39, 0, 0));
			}
			break;
		case 10:
			fieldLeft = 18;
			fieldTop = 78;
			fieldWidth = 9;
			fieldHeight = 13;
			par = 3;
			holeX = 19;
			holeY = 33;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 37;
				flagY = 98;
				obstacles.addElement(new Obstacle(47, 27, 32, 69, 0, 0));
				obstacles.addElement(new Obstacle(11, 27, 103, 21, 0, 0));
				obstacles.addElement(new Obstacle(11, 56, 103, 8, 0, 0));
				obstacles.addElement(new Obstacle(11, 73, 103, 26, 0, 0));
				obstacles.addElement(new Obstacle(47, 46, 31, 40, 3, 0));
			}
			break;
		case 11:
			fieldLeft = 28;
			fieldTop = 34;
			fieldWidth = 10;
			fieldHeight = 19;
			par = 3;
			holeX = 31;
			holeY = 96;
			flagX = 8;
			flagY = 56;
			if (obstacles == null) {
				obstacles = new Vector();
				obstacles.addElement(new Obstacle(23, 45, 94, 12, 0, 0));
				obstacles.addElement(new Obstacle(23, 28, 64, 29, 0, 0));
				obstacles.addElement(new Obstacle(76, 28, 11, 87, 0, 0));
				obstacles.addElement(new Obstacle(91, 57, 26, 29, 0, 0));
				obstacles.addElement(new Obstacle(23, 86, 94, 12, 0, 0));
				obstacles.addElement(new Obstacle(23, 86, 64, 29, 0, 0));
				obstacles.addElement(new Obstacle(90, 55, 26, 33, 3, 0));
				obstacles.addElement(new Obstacle(73, 28, 9, 28, 3, 0));
				obstacles.addElement(new Obstacle(84, 45, 6, 11, 3, 0));
				obstacles.addElement(new Obstacle(84, 86, 6, 11, 3, 0));
				obstacles.addElement(new Obstacle(76, 83, 10, 4, 3, 0));
				obstacles.addElement(new Obstacle(76, 86, 12, 2, 3, 0));
			}
			break;
		case 12:
			fieldLeft = 12;
			fieldTop = 76;
			fieldWidth = 12;
			fieldHeight = 22;
			par = 2;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 65;
				flagY = 30;
				obstacles.addElement(new Obstacle(8, 64, 108, 45, 0, 0));
				obstacles.addElement(new Obstacle(30, 64, 34, 23, 1, 1));
				obstacles.addElement(new Obstacle(63, 64, 34, 23, 2, 1));
				obstacles.addElement(new Obstacle(30, 87, 34, 21, 2, 1));
				obstacles.addElement(new Obstacle(63, 87, 34, 21, 1, 1));
			}
			holeX = 102;
			holeY = 83;
			break;
		case 13:
			fieldLeft = 56;
			fieldTop = 103;
			fieldWidth = 18;
			fieldHeight = 10;
			par = 3;
			holeX = 64;
			holeY = 34;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 100;
				flagY = 79;
				obstacles.addElement(new Obstacle(33, 26, 64, 35, 0, 0));
				obstacles.addElement(new Obstacle(44, 70, 42, 50, 0, 0));
			}
			break;
		case 14:
			fieldLeft = 61;
			fieldTop = 106;
			fieldWidth = 20;
			fieldHeight = 10;
			par = 2;
			holeX = 40;
			holeY = 53;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 105;
				flagY = 41;
				obstacles.addElement(new Obstacle(33, 26, 53, 93, 0, 0));
				obstacles.addElement(new Obstacle(39, 68, 43, 22, 1, 2));
				obstacles.addElement(new Obstacle(39, 31, 43, 18, 2, 2));
			}
			break;
		case 15:
			fieldLeft = 35;
			fieldTop = 36;
			fieldWidth = 16;
			fieldHeight = 10;
			par = 3;
			holeX = 81;
			holeY = 101;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 85;
				flagY = 46;
				obstacles.addElement(new Obstacle(46, 27, 20, 54, 0, 0));
				obstacles.addElement(new Obstacle(28, 27, 38, 33, 0, 0));
				obstacles.addElement(new Obstacle(28, 66, 38, 15, 0, 0));
				obstacles.addElement(new Obstacle(28, 66, 16, 54, 0, 0));
				obstacles.addElement(new Obstacle(28, 87, 70, 33, 0, 0));
				obstacles.addElement(new Obstacle(46, 57, 19, 20, 3, 0));
				obstacles.addElement(new Obstacle(43, 66, 6, 14, 3, 0));
				obstacles.addElement(new Obstacle(28, 84, 15, 6, 3, 0));
			}
			break;
		case 16:
			fieldLeft = 32;
			fieldTop = 80;
			fieldWidth = 15;
			fieldHeight = 10;
			par = 2;
			holeX = 82;
			holeY = 36;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 33;
				flagY = 36;
				obstacles.addElement(new Obstacle(25, 92, 76, 25, 0, 0));
				obstacles.addElement(new Obstacle(25, 73, 27, 44, 0, 0));
				obstacles.addElement(new Obstacle(71, 28, 30, 89, 0, 0));
				obstacles.addElement(new Obstacle(50, 92, 30, 24, 3, 0));
			}
			break;
		case 17:
			fieldLeft = 13;
			fieldTop = 32;
			fieldWidth = 9;
			fieldHeight = 17;
			par = 4;
			holeX = 16;
			holeY = 73;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 91;
				flagY = 94;
				obstacles.addElement(new Obstacle(10, 28, 104, 15, 0, 0));
				obstacles.addElement(new Obstacle(10, 28, 60, 25, 0, 0));
				obstacles.addElement(new Obstacle(10, 78, 104, 14, 0, 0));
				obstacles.addElement(new Obstacle(88, 28, 34, 64, 0, 0));
				obstacles.addElement(new Obstacle(10, 70, 60, 22, 0, 0));
				obstacles.addElement(new Obstacle(68, 28, 40, 14, 3, 0));
				obstacles.addElement(new Obstacle(68, 78, 40, 13, 3, 0));
				obstacles.addElement(new Obstacle(88, 56, 33, 15, 1, 2));
				obstacles.addElement(new Obstacle(88, 44, 33, 13, 2, 2));
			}
			break;
		case 18:
			fieldLeft = 106;
			fieldTop = 85;
			fieldWidth = 9;
			fieldHeight = 15;
			par = 2;
			if (obstacles == null) {
				obstacles = new Vector();
				flagX = 104;
				flagY = 32;
				obstacles.addElement(new Obstacle(9, 73, 108, 30, 0, 0));
				obstacles.addElement(new Obstacle(20, 73, 77, 29, 1, 1));
			}
			holeX = 24;
			holeY = 82;
			break;
		default:
			break;
		}

		// The ball starts 7 pixels right of and below the tee corner; on hole 1 that is (58, 107).
		aimOriginX = 0;
		aimOriginY = -5;
		aimx = startAX = fieldLeft + 7;
		aimy = startAY = fieldTop + 7;
		shots = 0;
	}

	/**
	 * Render the tee area onscreen.
	 */
	void drawField(Graphics g) {
		// The tee is drawn at the current offset so it moves with its hole during a scroll.
		g.setColor(95, 115, 49);
		g.fillRect(admX + fieldLeft, admY + fieldTop, fieldWidth, fieldHeight);
	}

	void drawPlaceholder(Graphics g, int width, int score, int meters, int x,
			int y, int height) {
	}

	/**
	 * Finish the game and move on to the high score or game over screen.
	 */
	public void finishFrame(Graphics g) {
		// Stops the tick timer, then pauses the calling thread for 500 ms before the score check
		// and screen change.
		this.stopTimer();
		try {
			Thread.sleep(500L);
		} catch (Exception e2) {
			System.out.println("1 " + e2);
		}
		refreshScore();
		// resultCode is set by hs.checkScore(finalScore). 1 leads to screen 8 in high score mode,
		// any other value to screen 9 and game over.
		if (resultCode == 1) {
			game.highScoreMode = true;
			game.screen = 8;
		} else {
			game.screen = 9;
			game.gameOver = true;
		}
	}

	/**
	 * Passes finalScore to ScoreStore, which then decides the screen that finishFrame picks.
	 */
	public void refreshScore() {
		hs.checkScore(finalScore);
	}

	/**
	 * Draws one frame and also advances the game: hole detection, result box timing, scroll
	 * offsets and the level counter all change here, so each repaint moves the state forward once.
	 */
	void paintScreen(Graphics g) {
		// Once the course is over and not yet in high score mode, the frame only vibrates (unless
		// vibration is off) and hands off to finishFrame.
		if (courseFinished && !game.highScoreMode) {
			if (game.vibratorOff == 0) {
				try {DeviceControl.startVibra(40, 500L);} catch (Exception e) {}
			}
			this.finishFrame(g);
			return;
		}
		g.setColor(102, 255, 102);
		// Clears the full 128 by 128 screen.
		g.fillRect(0, 0, 128, 128);

		if (scrolling) {/* scrolling from the finished hole to the next one */
			admX = oldOffsetX += scrollStepX;
			admY = oldOffsetY += scrollStepY;
			// Reloads the finished hole's layout just to draw it at the old offset.
			// loadLevel(level) below restores the current hole, which also resets its ball to the
			// tee.
			loadLevel(level - 1);
			drawLevelElements(g, level - 1);

			// The scroll stops once one more step would carry the new offset past 0 on each moving
			// axis; an axis with dir 0 is ignored. For angle -90, scrollStepY is 6 and newOffsetY
			// goes -168, -162, ... 0, and at 0 the test 0+6 > 0 ends the scroll.
			if ((newOffsetX + scrollStepX > 0 && dirX == 1 || newOffsetX + scrollStepX < 0 && dirX == -1 || dirX == 0)
					&& (newOffsetY + scrollStepY > 0 && dirY == 1 || newOffsetY + scrollStepY < 0 && dirY == -1 || dirY == 0)) {
				scrolling = false;
				admX = 0;
				admY = 0;
				newOffsetX = 0;
				newOffsetY = 0;
			} else {
				admX = newOffsetX += scrollStepX;
				admY = newOffsetY += scrollStepY;
			}
			loadLevel(level);
			// Step tiles are laid every three scroll steps, starting at the new hole's path start
			// (cx, cy). Tiles continue while either moving axis has not yet passed the old hole's
			// path end.
			int stepX = newOffsetX + cx;
			int stepY = newOffsetY + cy;
			for (; (stepX <= oldOffsetX + limitX || dirX != 1) && (stepX >= oldOffsetX + limitX || dirX != -1) && dirX != 0
					|| (stepY <= oldOffsetY + limitY || dirY != 1) && (stepY >= oldOffsetY + limitY || dirY != -1) && dirY != 0;
					stepX += scrollStepX * 3, stepY += scrollStepY * 3) {
				g.drawImage(images[2], stepX, stepY, Graphics.LEFT | Graphics.TOP);
			}
			pathDirX = dirX;
			pathDirY = dirY;
			pathStepX = scrollStepX;
			pathStepY = scrollStepY;
		} else if (level > 1) {
			int stepX = newOffsetX + cx;
			int stepY = newOffsetY + cy;
			for (; (stepX <= oldOffsetX + limitX || pathDirX != 1) && (stepX >= oldOffsetX + limitX || pathDirX != -1) && pathDirX != 0
					|| (stepY <= oldOffsetY + limitY || pathDirY != 1) && (stepY >= oldOffsetY + limitY || pathDirY != -1) && pathDirY != 0;
					stepX += pathStepX * 3, stepY += pathStepY * 3) {
				g.drawImage(images[2], stepX, stepY, Graphics.LEFT | Graphics.TOP);
			}
		}
		drawLevelElements(g, level);

		// The ball is hidden while scrolling.
		if (!scrolling && !courseFinished) {
			g.drawImage(images[0], aimx - 3, aimy - 3, Graphics.TOP
					| Graphics.LEFT);
		}

		// draw flag and level number
		g.drawImage(images[12], admX + flagX, admY + flagY, Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		g.drawString("" + level, admX + (flagX - 2), admY + flagY + 11, Graphics.TOP | Graphics.LEFT);

		// The aim line is shown only while the ball is still, the help box is closed and no result
		// is showing. updateDirection runs first so dirX/dirY match the current angle.
		if (!ballMoving && !showHelp && !showingResult) {
			updateDirection();
			aimLineX = cos[refAngle / 5] * 20 / 10000;
			aimLineY = sin[refAngle / 5] * 20 / 10000;
			if (aiming) {
				g.setColor(255, 255, 0);g.setStrokeStyle(1);
				// The yellow line is drawn first and the black one a pixel up and left, so each
				// line shadows the other.
				g.drawLine(aimx - 1, aimy - 1, aimx - 1 + aimLineX * dirX, aimy - 1 + aimLineY * dirY);
				g.setColor(0, 0, 0);g.setStrokeStyle(0);
				g.drawLine(aimx - 2, aimy - 2, aimx - 2 + aimLineX * dirX, aimy - 2 + aimLineY * dirY);
			}
		}

		// The hole only catches the ball below power 6, so a fast ball rolls over it. isInHole
		// also applies the level-specific teleports, which therefore happen only while the ball
		// moves.
		if (!courseFinished && ballMoving && isInHole() && power < 6) {
			aimx = holeX + 5;
			aimy = holeY + 5;
			power = 0;
			ballMoving = false;
			showingResult = true;
			// Starting at -10 gives ten frames of delay before the result box appears.
			animFrame = -10;
		}

		if (showingResult) {
			animFrame++;
			if (animFrame < 20 && animFrame > 0) {
				g.setColor(113, 109, 94);g.drawRoundRect(15, 43, 97, 49, 4, 4);
				g.setColor(48, 40, 49);g.fillRoundRect(17, 45, 95, 47, 4, 4);
				g.setColor(255, 255, 255);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_SMALL));
				// The message compares shots with par. For par 3 and 5 shots, shots - par is 2 and
				// the box reads "You were 2 shots" then "over par!". The singular "shot" is used
				// for a difference of exactly 1.
				if (shots == 1) {
					g.drawString("Hole in one!", 36, 60, Graphics.TOP| Graphics.LEFT);
				} else if (shots - par == 0) {
					g.drawString("You got par!", 36, 60, Graphics.TOP| Graphics.LEFT);
				} else if (shots - par < 0) {
					if (shots - par < -1) {g.drawString("You were " + (par - shots) + " shots", 19, 53,Graphics.TOP | Graphics.LEFT);
					} else {g.drawString("You were " + (par - shots)+ " shot", 21, 53, Graphics.TOP| Graphics.LEFT);}
					g.drawString("under par!", 40, 67, Graphics.TOP| Graphics.LEFT);
				} else if (shots - par > 0) {
					if (shots - par > 1){ g.drawString("You were " + (shots - par)+ " shots", 19, 53, Graphics.TOP| Graphics.LEFT);
					} else {g.drawString("You were " + (shots - par)+ " shot", 21, 53, Graphics.TOP| Graphics.LEFT);}
					g.drawString("over par!", 40, 67, Graphics.TOP| Graphics.LEFT);
				}

				try {
					// The sound and vibration fire once, on frame 2. Any exception is ignored so
					// the frame still finishes.
					if (animFrame == 2) {
						if (game.soundOff == 0) {
							holeSound.play(1);
						}
						if (game.vibratorOff == 0) {DeviceControl.startVibra(40, 500L);
						}
					}
				} catch (Exception e) {
				}

			} else if (!scrolling && animFrame >= 20) {

				// This branch runs once per hole because showingResult is cleared here, so the
				// totals count each hole a single time.
				totalShots += shots;
				totalPar += par;
				animFrame = 0;
				showingResult = false;
				ballMoving = false;
				oldOffsetY = 0;
				oldOffsetX = 0;
				/* direction and path of the steps leading to the next hole */
				switch (level) {
				case 1:
					angle = -45;
					limitX = 103;
					limitY = 20;
					cx = 4;
					cy = 124;
					break;
				case 2:
					angle = -90;
					limitX = 60;
					limitY = 10;
					cx = 60;
					cy = 120;
					break;
				case 3:
					angle = 0;
					limitX = 91;
					limitY = 46;
					cx = -4;
					cy = 46;
					break;
				case 4:
					angle = 0;
					limitX = 114;
					limitY = 100;
					cx = -3;
					cy = 100;
					break;
				case 5:
					angle = -90;
					limitX = 100;
					limitY = 30;
					cx = 106;
					cy = 114;
					break;
				case 6:
					angle = -90;
					limitX = 56;
					limitY = 21;
					cx = 56;
					cy = 118;
					break;
				case 7:
					angle = -90;
					limitX = 61;
					limitY = 12;
					cx = 61;
					cy = 121;
					break;
				case 8:
					angle = -90;
					limitX = 32;
					limitY = 41;
					cx = 32;
					cy = 118;
					break;
				case 9:
					angle = -90;
					limitX = 60;
					limitY = 11;
					cx = 60;
					cy = 104;
					break;
				case 10:
					angle = 0;
					limitX = 114;
					limitY = 30;
					cx = 9;
					cy = 30;
					break;
				case 11:
					angle = 90;
					limitX = 26;
					limitY = 114;
					cx = 26;
					cy = 45;
					break;
				case 12:
					angle = 0;
					limitX = 113;
					limitY = 87;
					cx = 20;
					cy = 87;
					break;
				case 13:
					angle = -90;
					limitX = 65;
					limitY = 11;
					cx = 63;
					cy = 123;
					break;
				case 14:
					angle = 0;
					limitX = 85;
					limitY = 57;
					cx = 13;
					cy = 57;
					break;
				case 15:
					angle = 0;
					limitX = 90;
					limitY = 102;
					cx = 7;
					cy = 102;
					break;
				case 16:
					angle = 0;
					limitX = 95;
					limitY = 38;
					cx = -2;
					cy = 38;
					break;
				case 17:
					angle = 90;
					limitX = 17;
					limitY = 90;
					cx = 17;
					cy = 55;
					break;
				case 18:
					angle = 45;
					angle = 90;
					limitX = 120;
					limitY = 124;
					cx = 6;
					cy = 20;
					break;
				default:
					break;
				}
				// The scroll angle is turned into refAngle and dirX/dirY. For angle 0, scrollStepX
				// = 10000*6/10000*-1 = -6 and scrollStepY = 0.
				updateDirection();
				scrollStepX = cos[refAngle / 5] * 6 / 10000 * dirX;
				scrollStepY = sin[refAngle / 5] * 6 / 10000 * dirY;
				// 168 pixels is past the 128-pixel screen, so the next hole enters from just
				// outside the view.
				newOffsetX = dirX * -168;
				newOffsetY = dirY * -168;
				scrolling = true;
				// level moves on now, so during the scroll level - 1 is the hole just finished.
				level++;
				if (level > 18) {
					courseFinished = true;
					finalScore = totalShots - totalPar;
				}
			}
		}
		// The help box stays until the first fire press clears showHelp.
		if (showHelp) {
			g.setColor(113, 109, 94);g.drawRoundRect(4, 30, 120, 45, 5, 5);
			g.setColor(48, 40, 49);g.fillRoundRect(6, 32, 117, 42, 5, 5);
			g.setColor(255, 255, 255);g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("Arrow keys: move ball", 9, 40, Graphics.TOP | Graphics.LEFT);
			g.drawString("Answer key: take shot", 9, 56, Graphics.TOP| Graphics.LEFT);
		}
		// The top strip is drawn last so it covers everything beneath it.
		g.drawImage(images[11], 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Moves the ball through the special holes and ramps of some levels and
	 * tells whether it is in the hole.
	 */
	boolean isInHole() {

		// On hole 2, a slow ball that enters an extra hole reappears at a fixed point near row 56
		// with a new direction. Its start and fallback positions are moved too, so the next
		// physics step continues from there.
		if (level == 2 && power < 6) {
			if (aimx > sideHoleX && aimx < sideHoleX + 10 && aimy > sideHoleY
					&& aimy < sideHoleY + 10) {
				aimx = 86;
				lastX = 86;
				startAX = 86;
				aimy = 56;
				lastY = 56;
				startAY = 56;
				dirY = -1;
				dirX = 1;
				refAngle = 15;
				angle = 15;
			}
			if (aimx > sideHole2X && aimx < sideHole2X + 10 && aimy > sideHole2Y
					&& aimy < sideHole2Y + 10) {
				aimx = 90;
				lastX = 90;
				startAX = 90;
				aimy = 56;
				lastY = 56;
				startAY = 56;
				dirX = -1;
				dirY = -1;
				refAngle = 80;
				angle = 80;
			}

			if (aimx > sideHole3X && aimx < sideHole3X + 10 && aimy > sideHole3Y
					&& aimy < sideHole3Y + 10) {
				aimx = 79;
				lastX = 79;
				startAX = 79;
				aimy = 56;
				lastY = 56;
				startAY = 56;
				dirX = -1;
				dirY = -1;
				refAngle = 50;
				angle = 50;
			}
		}

		// On hole 9, the two regions send the ball between rows 48 and 88 in column 63, heading up
		// or down.
		if (level == 9) {
			if (aimx + 3 >= 59 && aimy + 3 >= 80 && aimx - 2 <= 65 && aimy - 2 <= 85) {
				aimx = 63;
				lastX = 63;
				startAX = 63;
				aimy = 48;
				lastY = 48;
				startAY = 48;
				angle = 90;
				refAngle = 90;
				dirY = -1;
				dirX = 1;
			} else if (aimx + 3 >= 59 && aimy + 3 >= 54 && aimx - 2 <= 65 && aimy - 2 <= 59) {
				aimx = 63;
				lastX = 63;
				startAX = 63;
				aimy = 88;
				lastY = 88;
				startAY = 88;
				angle = 90;
				refAngle = 90;
				dirY = 1;
				dirX = 1;
			}
		}

		if (level == 13) {
			// Each level 13 test matches only when the ball's row is exactly 74 and its column is
			// within the range; the ball then jumps to row 48.
			if (aimx + 3 >= 52 && aimy >= 74 && aimx - 2 <= 59 && aimy <= 74) {
				aimx = 58;
				lastX = 58;
				startAX = 58;
				aimy = 48;
				lastY = 48;
				startAY = 48;
			} else if (aimx + 3 >= 71 && aimy >= 74 && aimx - 2 <= 78 && aimy <= 74) {
				aimx = 69;
				lastX = 69;
				startAX = 69;
				aimy = 48;
				lastY = 48;
				startAY = 48;
			}
		}

		// Strict bounds, so only the 9 by 9 interior positions of the hole cell count as in the
		// hole.
		if (aimx > holeX && aimx < holeX + 10 && aimy > holeY && aimy < holeY + 10) {
			return true;
		} else
			return false;
	}

	public boolean collidesWith(Obstacle obstacle) {
		// Bounds are strict, so a ball exactly on an edge is outside. A match also records the
		// area in hitObstacle.
		if (aimx > obstacle.left
				&& aimy > obstacle.top
				&& aimx < obstacle.left + obstacle.width
				&& aimy < obstacle.top + obstacle.height) {
			hitObstacle = obstacle;
			return true;
		}
		return false;
	}

	/**
	 * Bounces the ball off the edge of the last area it was in once it has
	 * left all areas of the course.
	 */
	public boolean bounceOffObstacle() {
		// The ball is in bounds while it is inside any area. Once outside all of them, the walls
		// of hitObstacle, the first area that last contained it, decide the bounce. Left, right,
		// top and bottom are checked in that order, and only one axis flips per call. hitObstacle
		// must already have been set by an earlier match.
		boolean insideArea = false;

		for (int i = 0; i < obstacles.size(); i++) {
			if (collidesWith((Obstacle) obstacles.elementAt(i))) {
				insideArea = true;
				break;
			}
		}
		if (insideArea)
			return false;

		if (aimx <= hitObstacle.left) { // left wall
			dirX = 1;
			return true;
		}
		if (aimx >= hitObstacle.left + hitObstacle.width) { // right wall
			dirX = -1;
			return true;
		}
		if (aimy <= hitObstacle.top) { // top wall
			dirY = 1;
			return true;
		}
		if (aimy >= hitObstacle.top + hitObstacle.height) { // bottom wall
			dirY = -1;
			return true;
		}
		return false;
	}

	/**
	 * Each tick moves the ball from startA in steps of 2 up to power, computing every step from
	 * the start point plus the carried fraction instead of adding up increments. A bounce stops
	 * the loop at the last good step and flips the direction for the next tick.
	 */
	public void updateBallPhysics() {
		if (power > 0 && ballMoving) {
			int i;

			// move in small steps so that bounces are detected
			for (i = 2; i <= power; i += 2) {
				// With refAngle 0, dirX -1, power 10 and fracX 0, step i = 10 gives aimx = startAX
				// + 100000/10000*-1 = startAX - 10.
				aimx = startAX + (cos[refAngle / 5] * i + fracX) / 10000 * dirX;
				aimy = startAY + (sin[refAngle / 5] * i + fracY) / 10000 * dirY;
				if (bounceOffObstacle()) {
					break;
				}
				lastX = aimx;
				lastY = aimy;
			}
			// Speed rules use the last good position, not the rejected one.
			Obstacle slope = findObstacleAt();
			if (slope != null) {
				// on a slope the ball slows down faster uphill than downhill
				if (slope.kind == 2) {
					if (slope.slopeAxis == 1) {
						if (fieldLeft >= slope.left + slope.width) {
							if (lastX >= slope.left && lastY >= slope.top && lastX <= slope.left + slope.width / 2 && lastY <= slope.top + slope.height) {
								slopeDelay = 0;
							} else if (lastX >= slope.left + slope.width / 2 && lastY >= slope.top
									&& lastX <= slope.left + slope.width && lastY <= slope.top + slope.height) {
								slopeDelay = 8;
							}
						} else if (lastX >= slope.left && lastY >= slope.top && lastX <= slope.left + slope.width / 2 && lastY <= slope.top + slope.height) {
							slopeDelay = 8;
						} else if (lastX >= slope.left + slope.width / 2 && lastY >= slope.top
								&& lastX <= slope.left + slope.width && lastY <= slope.top + slope.height) {
							slopeDelay = 1;
						}
					} else if (slope.slopeAxis == 2) {
						if (fieldTop >= slope.top + slope.height) {
							if (lastX >= slope.left && lastY >= slope.top && lastY <= slope.top + slope.height / 2 && lastX <= slope.left + slope.width) {
								slopeDelay = 0;
							} else if (lastY >= slope.top + slope.height / 2 && lastX >= slope.left
									&& lastY <= slope.top + slope.height && lastX <= slope.left + slope.width) {
								slopeDelay = 8;
							}
						} else if (lastX >= slope.left && lastY >= slope.top && lastY <= slope.top + slope.height / 2 && lastX <= slope.left + slope.width) {
							slopeDelay = 8;
						} else if (lastY >= slope.top + slope.height / 2 && lastX >= slope.left
								&& lastY <= slope.top + slope.height && lastX <= slope.left + slope.width) {
							slopeDelay = 0;
						}
					}
				} else if (slope.kind == 1) {
					if (slope.slopeAxis == 1) {
						if (fieldLeft >= slope.left + slope.width) {
							if (lastX >= slope.left && lastY >= slope.top && lastX <= slope.left + slope.width / 2 && lastY <= slope.top + slope.height) {
								slopeDelay = 8;
							} else if (lastX >= slope.left + slope.width / 2 && lastY >= slope.top
									&& lastX <= slope.left + slope.width && lastY <= slope.top + slope.height) {
								slopeDelay = 0;
							}
						} else if (lastX >= slope.left && lastY >= slope.top && lastX <= slope.left + slope.width / 2 && lastY <= slope.top + slope.height) {
							slopeDelay = 0;
						} else if (lastX >= slope.left + slope.width / 2 && lastY >= slope.top
								&& lastX <= slope.left + slope.width && lastY <= slope.top + slope.height) {
							slopeDelay = 8;
						}
					} else if (slope.slopeAxis == 2) {
						if (fieldTop >= slope.top + slope.height) {
							if (lastX >= slope.left && lastY >= slope.top && lastY <= slope.top + slope.height / 2 && lastX <= slope.left + slope.width) {
								slopeDelay = 8;
							} else if (lastY >= slope.top + slope.height / 2 && lastX >= slope.left
									&& lastY <= slope.top + slope.height && lastX <= slope.left + slope.width) {
								slopeDelay = 0;
							}
						} else if (lastX >= slope.left && lastY >= slope.top && lastY <= slope.top + slope.height / 2 && lastX <= slope.left + slope.width) {
							slopeDelay = 0;
						} else if (lastY >= slope.top + slope.height / 2 && lastX >= slope.left
								&& lastY <= slope.top + slope.height && lastX <= slope.left + slope.width) {
							slopeDelay = 8;
						}
					}
				}
			} else
				slopeDelay = 2;

			aimx = lastX;
			aimy = lastY;
			// st is the last step reached: when the loop ends, i is one step past it; after a
			// bounce, i is the rejected step.
			int st = i - 2;

			// keep the last four digits as the sub-pixel remainder
			String scaledX = "" + (cos[refAngle / 5] * st + fracX);
			String scaledY = "" + (sin[refAngle / 5] * st + fracY);

			if (scaledX.length() >= 4) {
				fracX = Integer.parseInt(scaledX.substring(scaledX.length() - 4));
			} else {
				fracX = Integer.parseInt(scaledX.substring(0));
			}
			if (scaledY.length() >= 4) {
				fracY = Integer.parseInt(scaledY.substring(scaledY.length() - 4));
			} else {
				fracY = Integer.parseInt(scaledY.substring(0));
			}

			// friction: lose power every few updates
			if (bounceVar >= slopeDelay) {
				power -= powerDecay;
				bounceVar = 0;
			} else
				bounceVar++;
			// The next tick measures its steps from where this one ended.
			startAX = aimx;
			startAY = aimy;
			return;
		}
		// When power is used up, the timer is stopped unless the result box or the scroll is still
		// running.
		if (!showingResult && !scrolling)
			this.stopTimer();
	}

	/**
	 * Returns the slope area the ball is on, or null.
	 */
	public Obstacle findObstacleAt() {
		// Returns the first slope area (kind 1 or 2) whose bounds include the last good position,
		// edges included, so list order decides between overlapping slopes.
		for (int i = 0; i < obstacles.size(); i++) {
			Obstacle wall = (Obstacle) obstacles.elementAt(i);
			if ((wall.kind == 1 || wall.kind == 2)
					&& lastY >= wall.top && lastX >= wall.left
					&& lastY <= wall.top + wall.height && lastX <= wall.left + wall.width) {
				return wall;
			}
		}
		return null;
	}

	/**
	 * Fills cosine and sine for 0 to 90 degrees in 5-degree steps, scaled by 10000; the index is
	 * degrees/5, so entry 9 is 45 degrees.
	 */
	void initTables() {
		cos[0] = 10000;
		sin[0] = 0;
		cos[1] = 9962;
		sin[1] = 872;
		cos[2] = 9848;
		sin[2] = 1736;
		cos[3] = 9659;
		sin[3] = 2588;
		cos[4] = 9397;
		sin[4] = 3420;
		cos[5] = 9063;
		sin[5] = 4226;
		cos[6] = 8660;
		sin[6] = 5000;
		cos[7] = 8191;
		sin[7] = 5736;
		cos[8] = 7660;
		sin[8] = 6428;
		cos[9] = 7071;
		sin[9] = 7071;
		cos[10] = 6428;
		sin[10] = 7660;
		cos[11] = 5736;
		sin[11] = 8191;
		cos[12] = 5000;
		sin[12] = 8660;
		cos[13] = 4226;
		sin[13] = 9063;
		cos[14] = 3420;
		sin[14] = 9397;
		cos[15] = 2588;
		sin[15] = 9659;
		cos[16] = 1736;
		sin[16] = 9848;
		cos[17] = 872;
		sin[17] = 9962;
		cos[18] = 0;
		sin[18] = 10000;
	}

	/**
	 * Draw the field components onscreen.
	 */
	private void drawLevelElements(Graphics g, int level) {
		// Draws with whatever layout fields are loaded now, so the caller must have run loadLevel
		// for the hole being drawn. Areas go down first, then the tee, the hole and the per-hole
		// extras.
		drawObstacles(g);
		drawField(g);
		g.drawImage(images[4], admX + holeX, admY + holeY, Graphics.TOP | Graphics.LEFT);
		switch (level) {
		case 2:
			g.drawImage(images[10], admX + 78, admY + 59, Graphics.TOP| Graphics.LEFT);
			g.drawImage(images[4], admX + sideHoleX, admY + sideHoleY, Graphics.TOP| Graphics.LEFT);
			g.drawImage(images[4], admX + sideHole2X, admY + sideHole2Y, Graphics.TOP| Graphics.LEFT);
			g.drawImage(images[4], admX + sideHole3X, admY + sideHole3Y, Graphics.TOP| Graphics.LEFT);
			break;

		case 9:
			g.drawImage(images[3], admX + 52, admY + 50, Graphics.TOP| Graphics.LEFT);
			break;
		case 13:
			g.drawImage(images[7], admX + 51, admY + 54, Graphics.TOP| Graphics.LEFT);
			break;
		default:
			break;
		}

	}

	/**
	 * Draw the areas and features of the field.
	 */
	public void drawObstacles(Graphics g) {
		// Areas are painted in list order, so later ones cover earlier ones where they overlap.
		Obstacle area;
		for (int i = 0; i < obstacles.size(); i++) {
			area = (Obstacle) obstacles.elementAt(i);
			if ((area.kind == 0)) {
				g.setColor(146, 218, 139);
				g.fillRect(admX + area.left, admY + area.top,
						area.width, area.height);
				g.setColor(48, 50, 49);
				g.drawRect(admX + area.left - 1, admY + area.top
						- 1, area.width, area.height);
				g.drawRect(admX + area.left - 2, admY + area.top
						- 2, area.width + 2, area.height + 2);
			} else if ((area.kind == 1)) {
				g.setColor(30, 148, 21);
				g.fillRect(admX + area.left, admY + area.top,
						area.width, area.height);
				g.setColor(76, 194, 67);
			} else if ((area.kind == 2)) {
				g.setColor(76, 194, 67);
				g.fillRect(admX + area.left, admY + area.top,
						area.width, area.height);
				g.setColor(30, 148, 21);
			} else if ((area.kind == 3)) {
				g.setColor(146, 218, 139);
				g.fillRect(admX + area.left, admY + area.top,
						area.width, area.height);
			} else if ((area.kind == 4 )) {
				g.setColor(30, 148, 21);
				g.fillRect(admX + area.left, admY + area.top,
						area.width, area.height);
				g.setColor(76, 194, 67);
			}

			// Dotted areas get a 2 by 2 dot every 4 pixels, in the second colour chosen in the
			// branch above.
			if (((area.kind == 1) || (area.kind == 2) || (area.kind ==4))) {
				for (int m = 0; m < area.width / 4; m++)
					for (int n = 0; n < area.height / 4; n++)
						g.fillRect(admX + area.left + 2 + m * 4, admY + area.top + 2 + 4 * n, 2, 2);
			}
		}
	}

	/**
	 * keyAction runs three times per press. The ball moves 3 px (6 px down), the angle turns 15
	 * degrees and power changes by 6. FIRE and '0' run it once, so each takes a single step.
	 */
	public void handleKey(int keyCode) {
		// Ignored while the ball moves or a result is showing.
		if (!ballMoving && !showingResult) {
			keyAction(keyCode);
			// 32 is the fire key code listed at keyAction.
			if (keyCode != 32 && keyCode != Canvas.KEY_NUM5 && keyCode != Canvas.KEY_NUM0) {
				keyAction(keyCode);
				keyAction(keyCode);
			}
		}
	}

	/*
	 * Key codes: -1/'2' up, -2/'8' down, -3/'4' left, -4/'6' right,
	 * 32/'5' fire, '0' next level, -6/-7 soft keys.
	 */
	public void keyAction(int keyCode) {
		if (!ballMoving && !showingResult) {
			// '0' skips to the next hole without counting shots, wrapping from 18 back to 1.
			if (keyCode == Canvas.KEY_NUM0) {
				if (level == 18) {
					level = 0;
				}
				loadLevel(++level);
			}
			if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
				if (!aiming) {
					// The ball must stay 4 pixels inside the tee; up moves 1 pixel and down 2, so
					// one key press moves it 3 pixels up or 6 down.
					if (aimy - 4 >= fieldTop) {
						aimy--;
					}
				} else if (power > 2) {
					power -= 2;
				}
			} else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
				if (!aiming) {
					if (aimy + 4 <= fieldTop + fieldHeight) {
						aimy += 2;
					}
				} else if (power < 24) {
					power += 2;
				}
			} else if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
				if (!aiming) {
					if (aimx - 4 >= fieldLeft) {
						aimx--;
					}
				} else if (angle > -175) {
					angle -= 5;
				} else {
					angle = 180;
				}
			} else if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
				if (!aiming) {
					if (aimx + 4 <= fieldLeft + fieldWidth) {
						aimx++;
					}
				} else if (angle < 180) {
					angle += 5;
				} else {
					angle = -175;
				}
			} else if (keyCode == 32 || keyCode == Canvas.KEY_NUM5) {
				// The first fire press closes help and starts aiming. On later holes, aiming is
				// false again after loadLevel, so one press starts aiming and the next shoots.
				if (showHelp) {
					showHelp = false;
					aiming = true;
					aimOriginX = aimLineX = aimx;
					aimLineY = aimy - 20;
					aimOriginY = aimy + 20;
				} else if (!aiming) {
					aiming = true;
				} else {
					shots++;
					if (game.soundOff == 0) {
						shotSound.play(1);
					}
					// The shot starts from the ball with empty fractional carries, so the first
					// tick begins on exact pixels.
					startAX = lastX = aimx;
					startAY = lastY = aimy;
					fracX = 0;
					fracY = 0;
					shotTicks = 0;
					// a shot fired while the scroll's timer still runs replaces that timer
					this.stopTimer();
					ballMoving = true;

					timer = new Timer();
					GameTickTask loop = new GameTickTask(this);
					// The task runs at once and then every 10 ms until stopTimer cancels the
					// timer.
					timer.schedule(loop, 0L, 10L);
				}
			}
			game.repaintCanvas();
		}
		// Soft keys open screen 1 at any time. Setting gameInProgress first makes stopTimer keep
		// ballMoving, so the shot state survives the menu.
		if (keyCode == -6 || keyCode == -7) {
			game.gameInProgress = true;
			game.screen = 1;
			game.selection = 0;
			this.stopTimer();
			game.repaintCanvas();
		}
	}

	/**
	 * ballMoving is cleared only when no game is marked in progress, and only if a timer was
	 * running.
	 */
	public void stopTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
			if (!game.gameInProgress)
				ballMoving = false;
		}
	}

	/**
	 * Works out the movement direction and the angle folded into 0..90
	 * degrees from the aim angle.
	 */
	public void updateDirection() {
		// Folds the angle into 0 to 90 for the tables and keeps the quadrant in the signs. Angle
		// 120 gives refAngle 60 with dirX 1 and dirY -1 (right and up); angle -135 gives refAngle
		// 45 with dirX 1 and dirY 1.
		if (angle > 90) {
			refAngle = 180 - angle;
		} else if (angle > 0) {
			refAngle = angle;
		} else if (angle > -90) {
			refAngle = Math.abs(angle);
		} else {
			refAngle = 180 + angle;
		}

		if (angle == 0) {
			dirY = 0;
			dirX = -1;
		} else if (angle == 90) {
			dirY = -1;
			dirX = 0;
		} else if (angle == 180) {
			dirY = 0;
			dirX = 1;
		} else if (angle == -90) {
			dirY = 1;
			dirX = 0;
		} else if (angle > 90) {
			dirX = 1;
			dirY = -1;
		} else if (angle > 0) {
			dirY = -1;
			dirX = -1;
		} else if (angle > -90) {
			dirY = 1;
			dirX = -1;
		} else {
			dirY = 1;
			dirX = 1;
		}
	}

	/**
	 * Clears gameInProgress so later stopTimer calls clear ballMoving again, and schedules a new
	 * task only when no timer is running.
	 */
	public void startTimer() {
		game.gameInProgress = false;

		if (timer == null) {
			timer = new Timer();
			GameTickTask loop = new GameTickTask(this);
			timer.schedule(loop, 0L, 10L);
		}
	}
}
