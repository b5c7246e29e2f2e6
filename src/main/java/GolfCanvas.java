/*
 * Runs the whole interface of a small-screen golf game as one full-screen canvas. The integer
 * field screen decides what paint draws and how keyPressed reacts. Each key handler changes
 * screen, selection or a flag and then calls repaintCanvas, and the golf play itself goes to the
 * GolfCourse in game, which gets keys only while screen is 2. Startup begins at screen -1, where
 * each paint loads one more image until a progress bar fills and the intro appears. Sound and
 * vibrator choices are kept as one text record in a settings record store, high scores are read
 * through RecordLoader from a separate store, and a multi-tap editor builds the name held by
 * NameEntryScreen.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GolfCanvas extends FullCanvas {


  /**
   * textX is the left edge of the menu text and menuY is the running y of the current row; both
   * are reset at the start of each menu draw, and menuY grows by 14 per row.
   */
  int textX;
  int menuY;

  // current screen:
  // -1 loading, 0 intro, 1 main menu, 2 game, 3 help, 4 settings, 5/6 high scores,
  // 8 game paused, 9 game lost, 11 name entry, 12 insufficient memory, 30 game controls,
  // 31 about, 41 delete confirm, 42 scores deleted, 43 no scores to delete, 51 no scores to display
  int screen;
  /**
   * Holds the game screen (2, 8 or 9) that was showing when paint switched to the main menu
   * because gameInProgress was set.
   */
  int previousScreen;
  /**
   * Index of the highlighted row in the list the current screen shows; in the main menu its
   * meaning shifts by one when Continue heads the list.
   */
  int selection;

  String[] imageNames = {"menu_bg", "panel_bottom_menu", "alert_symbol", "intro", "flag", "dn_butt", "arrow"};
  /**
   * Slots match imageNames by index and are filled lazily; slots 0 and 3 are set back to null when
   * their screens are left, so later draws load them again.
   */
  Image[] images = new Image [imageNames.length];

  String[] menuItems = {"New game", "Help", "Game controls", "High scores", "Settings", "About", "Exit"};
  /**
   * Same list with Continue in front; gameInProgress picks which list drawMainMenu shows and how
   * activateMenuItem reads selection.
   */
  String[] continueMenuItems = {"Continue", "New game", "Help", "Game controls", "High scores", "Settings", "About", "Exit"};

  // multi-tap characters cycled by repeated presses of keys 2 to 9
  char[] multitapKeys2 = {'A', 'B', 'C', '2'};
  char[] multitapKeys3 = {'D', 'E', 'F', '3'};
  char[] multitapKeys4 = {'G', 'H', 'I', '4'};
  char[] multitapKeys5 = {'J', 'K', 'L', '5'};
  char[] multitapKeys6 = {'M', 'N', 'O', '6'};
  char[] multitapKeys7 = {'P', 'Q', 'R', 'S', '7'};
  char[] multitapKeys8 = {'T', 'U', 'V', '8'};
  char[] multitapKeys9 = {'W', 'X', 'Y', 'Z', '9'};

  String[] settingsItems = {"Sound", "Vibrator", "Reset high scores", "Menu"};
  /**
   * Filled by loadAboutText, one entry per '~'-terminated line; drawAbout skips null entries.
   */
  String[] aboutLines = new String [20];

  /**
   * Accent colour used for the bottom bars and the result panels.
   */
  int accentRed = 120;
  int accentGreen = 201;
  int accentBlue = 134;

  int textRed = 255;
  int textGreen = 255;
  int textBlue = 255;

  int windowWidth;
  int windowHeight;

  RepaintTask introTask;
  Timer timer;

  boolean loading = true;
  int introX = 64;
  int introY = 64;

  GolfMidlet midlet;

  /**
   * While true, a game screen paints the congratulations panel instead of the course overlay, and
   * keyPressed stops passing keys to the course.
   */
  boolean highScoreMode;
  /**
   * When true, the main menu lists Continue first, and a paint on a game screen sends the display
   * back to the menu.
   */
  boolean gameInProgress;
  int helpPage;

  boolean gameOver;

  RecordStore settingsStore;
  /**
   * Number of help pages; the three helpLinesPage arrays must match it, because paging stops at
   * helpPageCount - 1.
   */
  int helpPageCount = 3;

  boolean inputChanged = false;
  /**
   * Store name shared by getScoreCount and the delete confirmation, so both act on the same
   * scores.
   */
  String scoresStoreName = "golfData";
  RecordStore scoresStore;

  RecordLoader highScores;
  GolfCourse game;
  NameEntryScreen nameEntry;

  Image logo;

  /**
   * A "/" entry draws nothing and only adds a 4 px gap, while every other entry moves down 11 px
   * and is drawn.
   */
  String[] helpLinesPage0 = {"The golf course is", "designed in 18 layouts", "scattered all over.", "/", "You start by first",
    "positioning the ball on", "the small dark colour", "patch i.e. Tee"};
  String[] helpLinesPage1 = {"on the layout and", "then giving the ball", "direction and shot", "strength.", "/",
    "The course layouts have", "dark colour and light", "colour regions to mark"};
  String[] helpLinesPage2 = {"depression & elevation", "respectively.", "/", "Check Game controls", "to know about different",
    "key functions.", "/", "/"};


  /**
   * RecordLoader, NameEntryScreen and GolfCourse each receive this canvas. initSettingsStore runs
   * before readSettings, so a first run has a settings record to read.
   */
  public GolfCanvas (GolfMidlet midlet) {
    this.midlet = midlet;
    highScores = new RecordLoader (this);
    nameEntry = new NameEntryScreen (this);
    windowWidth = getWidth ();
    windowHeight = getHeight ();
    helpPage = 0;
    // Starting at -1 makes the first paint run the loading sequence in drawLoading.
    screen = -1;
    game = new GolfCourse(this);
    lastDirection = 0;
    loadAboutText ();
    initSettingsStore ();
    readSettings ();
  }


  /**
   * Four images are loaded, one per call; loading ends when loadedImages reaches loadSteps + 1,
   * that is 5.
   */
  int loadSteps = 4; // total number of steps to load
  int loadedImages = 0;


  /**
   * Each call loads at most one image, the first still-null slot among 2, 4, 5 and 6. It counts
   * the call in loadedImages even when all four are already present, so the fifth successful call
   * raises the count to 5, which drawLoading waits for. A failed createImage skips the increment,
   * and the same slot is tried again on the next call.
   */
  public void loadImages () {

    try {

      if (images [2] == null) {
        images [2] = Image.createImage ("/alert_symbol.png");
      } else if (images [4] == null) {
        images [4] = Image.createImage ("/flag.png");
      } else if (images [5] == null) {
        images [5] = Image.createImage ("/dn_butt.png");
      } else if (images [6] == null) {
        images [6] = Image.createImage ("/arrow.png");
      }
      
      loadedImages++;      
    } catch (Exception e) {      
      System.err.println ("Failed loading images!" + e.getMessage ());
    }
  }

  // loads images and shows the progress bar
  // before switching to the intro screen.
  public void drawLoading (Graphics g) {
    try {
      // The logo is loaded once and kept for every loading frame; it is dropped when loading ends.
      if (logo == null) {
        logo = Image.createImage ("/logo.png");
      }
    } catch (Exception e) {}


    try {
      // One image per paint, so the progress bar moves each time the loading timer repaints.
      loadImages ();
    } catch (Exception e) {
      System.out.println ("yahi par "+e);
    }
    if (loading) {

      g.setColor (0x0);
      g.fillRect (0, 0, windowWidth, windowHeight);
      g.setClip (0, 0, windowWidth, windowHeight);

      // Centres the logo by subtracting half its size from the centre of the window.
      g.drawImage (logo, windowWidth / 2 - logo.getWidth () / 2, windowHeight / 2 - logo.getHeight () / 2, 20);
      // loading graphics
      g.setColor (0xffffff);
      g.fillRect (10, 110, 100, 6);
      g.setColor (0xff0000);
      // The width is (100 / loadSteps) * loadedImages + 1 with integer division, so 25 px per
      // step; for example, 2 loaded images give 51 px inside the 100 px frame.
      g.fillRect (10, 110, (100 / loadSteps) * loadedImages+1, 6);
      g.setColor (0xfcff00);
      g.drawRect (10, 110, 100, 6);

      // After the fifth call, switches to the intro and cancels the loading timer, so the screen 0
      // branch of paint schedules its own 40 ms timer.
      if (loadedImages >= loadSteps + 1) {
        loading = false;
        logo = null;
        introX = 64;
        introY = 64;
        screen = 0;
        if (timer != null) {
          timer.cancel ();
          timer = null;
        }
        loading = true;
        repaintCanvas ();
      }

    }
    // The null check keeps a single timer: the first loading paint schedules introTask every 80
    // ms, and later paints reuse it.
    if (timer == null) {
      timer = new Timer ();
      introTask = new RepaintTask (this);
      timer.schedule (introTask, 0, 80);
    }


  }



  /**
   * A value of 1 means off and 0 means on, as drawSoundOption and drawVibratorOption read them.
   */
  int soundOff;
  int vibratorOff;
  byte[] settingsBytes;
  byte[] settingsRecord;
  String settingsStoreName = "golfSettings";

  /**
   * Creates the settings store if needed and, when it holds no records, adds the default "0:1"
   * (sound on, vibrator off); in a newly created store this first record gets id 1, the id that
   * readSettings and saveSettings address. Failures are ignored, leaving the fields at their
   * defaults.
   */
  public void initSettingsStore () {
    try {
      settingsStore = RecordStore.openRecordStore (settingsStoreName, true);
      int recordCount = settingsStore.getNumRecords ();
      if (recordCount == 0) { //settings haven't been initalised, set defaults and write them.

        settingsBytes = "0:1".getBytes ();
        settingsStore.addRecord (settingsBytes, 0, settingsBytes.length);
      }
      settingsStore.closeRecordStore ();
    } catch (Exception e) {
    }
  }

  /**
   * Overwrites record 1 with "soundOff:vibratorOff"; for example, sound off and vibrator on store
   * "1:0". Exceptions are swallowed, so a failed write leaves the stored values as they were while
   * the fields keep the new ones.
   */
  public void saveSettings () {
    try {
      settingsStore = RecordStore.openRecordStore (settingsStoreName, true);
      settingsBytes = (soundOff + ":" + vibratorOff).getBytes ();
      settingsStore.setRecord (1, settingsBytes, 0, settingsBytes.length);
      settingsStore.closeRecordStore ();
    } catch (Exception e) {
    }
  }

  /**
   * Splits record 1 at its last ':'; "0:1" gives soundOff 0 and vibratorOff 1. On any exception
   * the fields keep their previous values.
   */
  public void readSettings () {
    try {
      settingsStore = RecordStore.openRecordStore (settingsStoreName, true);
      settingsRecord = settingsStore.getRecord (1);
      String recordStr = new String (settingsRecord);
      int i = recordStr.lastIndexOf (':');
      soundOff = Integer.parseInt (recordStr.substring (0, i));
      vibratorOff = Integer.parseInt (recordStr.substring (i + 1));
      settingsStore.closeRecordStore ();
    } catch (Exception e) {
    }
  }

  /**
   * When the canvas is shown again and the round is not over, the course timer is stopped and a
   * repaint follows. Play resumes only through Continue in activateMenuItem, which calls
   * startTimer.
   */
  public void showNotify () {
    if (game.gameOver == false) {
      game.stopTimer ();
      repaintCanvas ();
    }
  }

  /**
   * Leaving the canvas during play (screens 2, 8 or 9) switches to the main menu with
   * gameInProgress set, so selection 0 is Continue when the user returns.
   */
  public void hideNotify () {
    if (screen == 2 || screen == 8 || screen == 9) {
      gameInProgress = true;
      screen = 1;
      selection = 0;
      game.stopTimer ();
      repaintCanvas ();
    }
  }

  public void doNothing () throws Exception {}

  /**
   * Several branches also change screen or start timers, so one paint can change what the next
   * paint shows.
   */
  public void paint (Graphics g) {

    g.setColor (0xccffcc);
    // The fill goes past the reported size (+5, +18), so the whole area is cleared whatever the
    // branch draws.
    g.fillRect (0, 0, windowWidth+5, windowHeight+18);

    if (screen == -1) {
      drawLoading (g);
    } else if (screen == 0) {

      try {
        // The intro image is loaded on demand; drawMainMenu sets the slot back to null.
        if (images [3] == null) {
          images [3] = Image.createImage ("/intro.png");
        }
      } catch (Exception e) {}

      g.drawImage (images [3], 0, 0, 20);
      g.setColor (accentRed, accentGreen, accentBlue);

      // Runs only when no timer exists; the loading branch cancelled its own timer, so the intro
      // gets a fresh 40 ms one.
      if (timer == null) {
        timer = new Timer ();
        introTask = new RepaintTask (this);
        timer.schedule (introTask, 0, 40);
      }

      g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.setColor (0x000000);
      g.drawString ("Start", 1, 117, 20);

      // The intro sound plays only while soundOff is 0 and introSound.getState() is nonzero; each
      // intro paint checks again.
      if (soundOff == 0) {
        if (game.introSound.getState () != 0) {
          game.introSound.play (1);
        }
      }

    } else if (screen == 31) {
      drawAbout (g);
    } else if (screen == 1) {
      drawMainMenu (g);
    } else if (screen == 2 || screen == 8 || screen == 9) {
      // Releases the menu background while the course is drawn; the menu and settings screens load
      // it again.
      images [0] = null;

      try {
        game.paintScreen (g);
      } catch (Exception e) {System.out.println ("13 "+e);}

      // A game screen painted with gameInProgress set switches screen to 1 and records the game
      // screen in previousScreen; the menu itself appears on a later paint.
      if (gameInProgress) {
        previousScreen = screen;
        screen = 1;
        gameInProgress = true;

      } else if (highScoreMode) {
        g.setColor (accentRed, accentGreen, accentBlue);
        g.fillRect (0, 0, windowWidth, windowHeight + 5);
        g.setColor (0x0);
        g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString ("CONGRATULATIONS!", 13, 30, 20);
        g.drawString ("       A HIGH SCORE!", 6, 50, 20);
        g.drawString ("     Hit OK to submit.", 6, 100, 20);

        // The score's x depends on its digit count: 1–2 gives 51, 3–4 gives 50, 5–6 gives 46 and
        // more gives 42; for example, 1250 (4 digits) is drawn at x 50.
        int x = 0;
        String score = "" + game.finalScore;
        int scoreLen = score.length ();
        if (scoreLen == 1 || scoreLen == 2) {
          x = 51;
        } else if (scoreLen == 3 || scoreLen == 4) {
          x = 50;
        } else if (scoreLen == 5 || scoreLen == 6) {
          x = 46;
        } else if (scoreLen > 6) {
          x = 42;
        }

        g.drawString ("" + game.finalScore, x, 74, 20);


        drawBottomBar (g);
        g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor (0xffffff);
        g.drawString ("Menu", 2, 117, 20);
        g.drawString ("OK", 104, 117, 20);
      } else if (gameOver) {
        g.setColor (accentRed, accentGreen, accentBlue);
        g.fillRect (0, 0, 176, 208);
        g.setFont (Font.getFont (Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor (0x0);
        g.drawString ("Game Over!", 30, 30, 20);
        g.drawString ("Your Score", 31, 60, 20);

        int x = 0;
        String score = "" + game.finalScore;
        int scoreLen = score.length ();
        if (scoreLen == 1 || scoreLen == 2) {
          x = 51;
        } else if (scoreLen == 3 || scoreLen == 4) {
          x = 50;
        } else if (scoreLen == 5 || scoreLen == 6) {
          x = 46;
        } else if (scoreLen > 6) {
          x = 42;
        }

        g.drawString ("" + game.finalScore, x, 80, 20);


        drawBottomBar (g);
        g.setFont (Font.getFont (Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor (0xffffff);
        g.drawString ("Menu", 2, 117, 20);
      } else {
        // draw par
        g.setFont (Font.getFont (Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor (0x716d5e);
        g.drawString ("Par " + game.par, 92, 3, 20);


        // draw power
        g.setColor (0x0);
        // The power bar is 3 px per unit; for example, power 10 draws 30 px.
        g.fillRect (9, 5, game.power * 3, 2);

      }
    } else if (screen == 3) { // game help screen
      // DirectGraphics is needed here to draw the page arrow flipped.
      DirectGraphics dg = DirectUtils.getDirectGraphics (g);
      drawBottomBar (g);

      drawMenuFooter (g);

      int y = 10;

      g.setColor (33, 38, 31);
      g.fillRect (0, 0, 128, 20);

      g.setColor (0xfafafa);
      g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.drawString ("Game play", 2, y - 2, 20);
      y = 14;

      String[] helpScreen;

      // Page 0 shows only the down arrow at y 122, page 1 shows it and a flipped copy at y 116,
      // and page 2 shows only the flipped copy, matching which ways the user can page.
      if (helpPage == 0) {
        helpScreen = helpLinesPage0;
        g.drawImage (images [5], 60, 122, 20);
      } else if (helpPage == 1) {
        helpScreen = helpLinesPage1;
        g.drawImage (images [5], 60, 122, 20);
        dg.drawImage (images [5], 60, 116, 20, DirectGraphics.FLIP_VERTICAL);
      } else {
        helpScreen = helpLinesPage2;
        dg.drawImage (images [5], 60, 116, 20, DirectGraphics.FLIP_VERTICAL);
      }

      g.setColor (0x0);
      g.setFont (Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

      for (int i = 0; i < helpScreen.length; i++) {
        if (helpScreen [i].equals ("/")) {
          y = y + 4;
        } else {
          y = y + 11;
          g.drawString (helpScreen [i], 4, y, 20);
        }
      }

    } else if (screen == 4) { // settings screen

      try {
        if (images [0] == null) {
          images [0] = Image.createImage ("/menu_bg.png");
        }
      } catch (Exception e) {}

      // The settings rows sit at y 20, 34, 48 and 62. The sound and vibrator states are drawn at
      // the fixed y 20 and 34 so they line up with rows 0 and 1.
      textX = 30;
      menuY = 20;
      g.drawImage (images [0], 0, 15, 20);
      g.setColor (0xfafafa);
      g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.setColor (0x000000);
      g.fillRect (0, 0, 128, 15);
      g.setColor (0xfafafa);
      g.drawString ("Settings", 2, 2, 20);
      g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));

      for (int i = 0; i < settingsItems.length; i++) {
        g.setColor (0x000000);
        g.setColor (146, 218, 139);
        if (i == selection) {
          g.setColor (111, 187, 50);
          g.fillRect (20, menuY - 3, 128, 13);
          g.drawImage (images [4], 14, menuY, 20);
          g.setColor (0xffffff);
          g.drawString (settingsItems [i], textX, menuY - 1, 20);
        } else {
          g.drawString (settingsItems [i], textX, menuY - 1, 20);
        }
        drawSoundOption (g);
        drawVibratorOption (g);
        menuY = menuY + 14;
      }

      drawBottomBar (g);
      g.setColor (0xffffff);
      g.drawString ("Select", 2, 118, 20);

    } else if (screen == 6) { // high scores screen

      drawHighScores (g);

    } else if (screen == 51) { // no scores to display

      g.setColor (33, 38, 31);
      g.fillRect (0, 0, 128, 20);


      // images[2] is the alert symbol that loadImages loads during startup.
      g.drawImage (images [2], 35, 40, 20);
      g.setColor (0x0);
      g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawString ("No Scores to", 25, 60, 20);
      g.drawString ("display.", 41, 80, 20);


    } else if (screen == 5) {
      g.setColor (0xccffcc);
      g.fillRect (0, 0, windowWidth + 5, windowHeight + 18);
      drawHighScores (g);

    } else if (screen == 41) { // delete scores confirmation

      g.setColor (0x000000);
      // A confirmation box with "Yes" on the left and "No" on the right; keyPressed deletes on -6
      // and returns to settings on -7.
      g.fillRoundRect (25, 25, 75, 80, 15, 15);


      g.drawImage (images [2], 39, 35, 20);
      g.setColor (textRed, textGreen, textBlue);
      g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.drawString ("Delete all", 33, 78, 20);
      g.drawString ("Scores?", 38, 88, 20);

      drawBottomBar (g);
      g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.setColor (0xffffff);
      g.drawString ("No", 100, 117, 20);
      g.drawString ("Yes", 9, 117, 20);


    } else if (screen == 42) { // high scores deleted

      // Screen 42 goes straight to screen 6, so the emptied table is drawn in place of a message.
      screen = 6;
      repaintCanvas ();

    } else if (screen == 43) { // no scores to delete

      g.setColor (33, 38, 31);
      g.fillRect (0, 0, 128, 20);


      g.drawImage (images [2], 35, 40, 20);
      g.setColor (0x0);
      g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawString ("No Scores to", 25, 60, 20);
      g.drawString ("delete.", 44, 80, 20);

    } else if (screen == 11) {

      nameEntry.paint (g);

    } else if (screen == 12) { // problem while trying to save hs

      // Shown for 3000 ms: a one-shot GameStateTask is scheduled, and only if no other timer is
      // running.
      g.drawImage (images [2], 39, 20, 20);
      g.setColor (textRed, textGreen, textBlue);
      g.drawString ("Not sufficient memory", 0, 60, 20);
      g.drawString ("  available to run.", 0, 80, 20);

      if (timer == null) {
        timer = new Timer ();
        GameStateTask gameStateTask = new GameStateTask (this);
        timer.schedule (gameStateTask, 3000); // for how long problem msg to be shown
      }

    } else if (screen == 30) {
      DirectGraphics dg = DirectUtils.getDirectGraphics (g);

      int y = 0;
      g.setColor (0xccffcc);
      g.fillRect (0, 0, windowWidth + 5, windowHeight + 18);

      g.setFont (Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.setColor (0x333333);
      g.fillRect (0, 0, 128, 16);

      g.setColor (0xffffff);
      g.drawString ("Game controls", 2, 4, 20);
      g.setColor (0x333333);

      g.drawString ("Key", 3, y + 19, 20);
      g.drawString ("Tee", 34, y + 19, 20);
      g.drawString ("Course", 66, y + 19, 20);

      g.drawLine (30, 16, 30, 84);
      g.drawLine (62, 16, 62, 84);

      // One arrow image is drawn rotated for up, down and left, and unrotated for right, next to
      // each key's label.
      dg.drawImage (images [6], 1, y + 32, 20, DirectGraphics.ROTATE_90);
      g.drawString ("(2)", 14, y + 33, 20);
      g.drawString ("Up", 34, y + 33, 20);
      g.drawString ("(-) Strength", 66, y + 33, 20);

      dg.drawImage (images [6], 1, y + 45, 20, DirectGraphics.ROTATE_270);
      g.drawString ("(8)", 14, y + 46, 20);
      g.drawString ("Down", 34, y + 46, 20);
      g.drawString ("(+) Strength", 66, y + 46, 20);

      dg.drawImage (images [6], 1, y + 57, 20, DirectGraphics.ROTATE_180);
      g.drawString ("(4)", 14, y + 58, 20);
      g.drawString ("Left", 34, y + 58, 20);
      g.drawString ("Rotate CCW", 66, y + 58, 20);


      g.drawImage (images [6], 1, y + 68, 20);
      g.drawString ("(6)", 14, y + 70, 20);
      g.drawString ("Right", 34, y + 70, 20);
      g.drawString ("Rotate CW", 66, y + 70, 20);

      g.drawLine (0, y + 84, 128, y + 84);
      g.drawString ("Answer Key (5) : hit ball", 2, y + 90, 20);
      g.drawString ("Soft Key : Pause", 37, y + 100, 20);


      drawBottomBar (g);
      g.setColor (0xffffff);
      g.drawString ("Menu", 2, 117, 20);


    }
  }

  /**
   * Only sets the state; the caller must trigger the repaint.
   */
  public void setPausedScreen () {
    screen = 8;
  }

  public void drawMenuFooter (Graphics g) {
    g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.setColor (0xffffff);
    g.drawString ("Menu", 2, 117, 20);
  }

  /**
   * Leaves the accent colour set, so callers that draw labels on the bar switch to white
   * afterwards.
   */
  public void drawBottomBar (Graphics g) {
    g.setColor (0x000000);
    g.fillRect (0, 114, 128, 18);
    g.setColor (accentRed, accentGreen, accentBlue);
  }

  // draws high scores
  public void drawHighScores (Graphics g) {

    // rankX, scoreX and rowY are reset on every draw because rowY is accumulated as the rows are
    // laid out.
    highScores.rankX = 12;
    highScores.scoreX = 94;
    highScores.rowY = 18;

    // Column dividers at x 34 and 82 split rank, name and score.
    g.setColor (0x000000);
    g.drawLine (34, 12, 34, 112);
    g.drawLine (82, 12, 82, 112);


    // Separator y values: for i from 0 to 2, 34 + i * (14 + i) gives 34, 49 and 66; i = 3 gives 82
    // and i = 4 gives 98.
    for (int i = 0; i < 5; i++) {
      if ((i != 4) && (i != 3)) {
        g.drawLine (0, 34 + (i * (14 + i)), 128, 34 + (i * (14 + i)));
      } else if (i == 3) {
        g.drawLine (0, 40 + i * 14, 128, 40 + i * 14);
      } else {
        g.drawLine (0, 42 + i * 14, 128, 42 + i * 14);
      }
    }

    // heading
    int inc = 12;
    int y = 0;

    g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.setColor (0x333333);
    g.fillRect (0, y, 128, inc + 4);
    g.setColor (0xffffff);
    g.drawString ("High Scores", 2, y + 4, 20);


    g.setColor (0x000000);
    g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.drawString ("Rank    Name        Score", 4, 19, 20);

    // Each entry is "name:score", split at the last ':' so a name may itself contain ':'. A score
    // part that is not a decimal integer throws NumberFormatException out of paint.
    for (int i = 0; i < highScores.names.size (); i++) {
      String currentName = (String) highScores.names.elementAt (i);
      int colon = currentName.lastIndexOf (':');
      String name = currentName.substring (0, colon);
      int score = Integer.parseInt (currentName.substring (colon + 1));

      // rowY starts at 18: rank 1 adds 20 (38), rank 2 adds 17 (55), and ranks 3 to 5 add 16 each
      // (71, 87, 103); any rank past five adds 20.
      if (i + 1 == 4 || i + 1 == 5 || i + 1 == 3) {
        if (i + 1 == 4) {
          highScores.rowY += 16;
        } else {
          highScores.rowY += 16;
        }
      } else if (i + 1 == 2) {
        highScores.rowY += 17;
      } else {
        highScores.rowY += 20;

      }


      g.drawString (( (i + 1)) + "       " + name, highScores.rankX, highScores.rowY, 20);
      g.drawString (" " + score, highScores.scoreX, highScores.rowY, 20);

    }

    drawBottomBar (g);
    drawMenuFooter (g);

  }

  public void drawEmpty (Graphics g) {
  }

  // repaints the canvas
  public void repaintCanvas () {
    repaint ();
    // MIDP makes serviceRepaints a no-op while the canvas is not shown; the host throws instead.
    if (isShown ()) serviceRepaints ();
  }


  /**
   * Draws in white when row 0 is selected, over the highlight bar, and in black otherwise;
   * soundOff 1 shows "(OFF)".
   */
  public void drawSoundOption (Graphics g) {
    if (selection == 0) {
      g.setColor (0xfafafa);
    } else {
      g.setColor (0x0);
    }

    if (soundOff == 1) {
      g.drawString ("(OFF)", 100, 20, 20);

    } else {
      g.drawString ("(ON)", 100, 20, 20);
    }
  }

  public void drawVibratorOption (Graphics g) {
    if (selection == 1) {
      g.setColor (0xfafafa);
    } else {
      g.setColor (0x0);
    }
    if (vibratorOff == 1) {
      g.drawString ("(OFF)", 100, 34, 20);

    } else {
      g.drawString ("(ON)", 100, 34, 20);
    }
  }

  /**
   * Set to 1 by a handled press and cleared by keyReleased, whichever key is released.
   */
  int keyHandled;
  /**
   * Records the last help paging key, -1 or -2.
   */
  int lastDirection;

  public void keyReleased (int keyCode) {
    keyHandled = 0;
    if (getGameAction (keyCode) == Canvas.FIRE) {
      keyCode = 32;
    }
  }

  public void keyRepeated (int keyCode) {
    // a held key repeats on the course only, not on the menus over it
    if (screen == 2) {
      game.handleKey (keyCode);
    }
  }

  /**
   * lastKeyTime and lastKey define the 1500 ms multi-tap window: a repeat of the same key inside
   * it cycles the last character instead of adding one.
   */
  long lastKeyTime = 0;
  /**
   * Starts at a value that is none of KEY_NUM0 to KEY_NUM9, so the first digit always adds a
   * character.
   */
  int lastKey = 100;

  public void keyPressed (int keyCode) {

    // FIRE becomes 32 except when it is KEY_NUM5, so 5 still types J, K or L on the name screen
    // while other fire keys act as 32 there.
    if (getGameAction (keyCode) == Canvas.FIRE && keyCode != KEY_NUM5) {
      keyCode = 32;
    }

    if (screen == 2) { // if game under play


      // if game paused, no response.
      if (!gameInProgress && !highScoreMode && game.gameOver == false) {
        // Keys reach the course only while no menu is pending, no high score is being shown and
        // the round is not over.
        game.keyAction (keyCode);
      }

    } else {

      // Outside the course only these codes are acted on, except on the name screen (11), where
      // every key passes so digits can be typed.
      if (keyCode == -1 || keyCode == -2 || keyCode == -3 || keyCode == -4 || keyCode == -6 ||
        keyCode == -7 || keyCode == 32 || keyCode == KEY_NUM5 || keyCode == -11 || screen == 11) {

        // Up from row 0 wraps to the last row: 6 for the 7-item list or 7 for the 8-item list with
        // Continue; down wraps the other way.
        if (screen == 1 && (keyCode == -1 || keyCode == -2)) {
          if (keyHandled == 0) {
            // keyHandled is set on press and cleared in keyReleased, so holding a key moves a menu
            // selection only once. keyRepeated passes repeats to the course alone.
            keyHandled = 1;
            if (keyCode == -1) { // up
              selection--;
              if (selection < 0) {
                if (gameInProgress) {
                  selection = 7;
                } else {
                  selection = 6;
                }

              }
            } else if (keyCode == -2) { // down
              selection++;

              if (gameInProgress) {
                if (selection > 7) {
                  selection = 0;
                }
              } else {
                if (selection > 6) {
                  selection = 0;
                }
              }
            }
          }
          repaintCanvas ();
        } else if (screen == 4 && (keyCode == -1 || keyCode == -2)) { // settings screen
          if (keyHandled == 0) {
            keyHandled = 1;
            if (keyCode == -1) { // up
              selection--;
              if (selection < 0) {
                selection = 3;
              }
            } else if (keyCode == -2) { // down
              selection++;
              if (selection > 3) {
                selection = 0;
              }
            }
          }
          repaintCanvas ();
        } else if (keyCode == -6 && screen == 4 && selection == 0) {
          if (soundOff == 0) {
            soundOff = 1;
          } else {
            soundOff = 0;
          }
          saveSettings ();
          repaintCanvas ();
        } else if (keyCode == -6 && screen == 4 && selection == 1) {
          if (vibratorOff == 0) {
            vibratorOff = 1;
          } else {
            vibratorOff = 0;
          }
          saveSettings ();
          repaintCanvas ();
        } else if ( (keyCode == -6) && screen == 4 && selection == 3) {
          screen = 1;
          saveSettings ();
          if (gameInProgress) {
            selection = 5;
          } else {
            selection = 4;
          }
          repaintCanvas ();
        } else if (keyCode == -6 && screen == 4 && selection == 2) {
          screen = 41;
          repaintCanvas ();
        } else if (screen == -1 && keyCode == 32) {
          // the images the loader has not reached yet are loaded before the skip
          for (int i = loadedImages; i < loadSteps; i++) {
            loadImages ();
          }
          screen = 0;
          introX = 64;
          introY = 64;
          if (timer != null) {
            timer.cancel ();
            timer = null;
          }
          repaintCanvas ();
        } else if ( ( (screen == 43) || (screen == 51) || (screen == 42)) && (keyCode == 32) ) {

          screen = 1;
          if (timer != null) {
            timer.cancel ();
            timer = null;
          }

          cancelTimer ();
          repaintCanvas ();

        } else if ( (screen == 5 || screen == 10) && keyCode == -6) {
          screen = 1;
          repaintCanvas ();
        } else if ( (screen == 3) && (keyCode == -1 || keyCode == -2) ) {
          if (keyHandled == 0) {
            keyHandled = 1;
            int maxPage = helpPageCount;
            if (keyCode == -1) { // up
              if (helpPage > 0) {helpPage--;
                repaintCanvas ();
              }
              lastDirection = -1;
            } else if (keyCode == -2) { // down
              // helpPage stops at the last page, helpPageCount - 1.
              if (helpPage < maxPage - 1) {helpPage++;
                repaintCanvas ();
              } else {
                helpPage = maxPage - 1;
              }
              lastDirection = -2;
            }
          }
        } else if (keyCode == -6 && screen == 31) {
          screen = 1;
          if (gameInProgress) {
            selection = 6;
          } else {
            selection = 5;
          }
          repaintCanvas ();
        } else if (screen == 8 && keyCode == -7) {
          screen = 11;
          repaintCanvas ();
        } else if (keyCode == -6 && screen == 30) {
          screen = 1;
          if (gameInProgress) {
            selection = 3;
          } else {
            selection = 2;
          }
          repaintCanvas ();
        } else if (screen == 8 && keyCode == -6) {
          highScoreMode = false;
          screen = 1;
          repaintCanvas ();
        } else if (screen == 11 && (keyCode == -1 || keyCode == -2 || keyCode == -3 || keyCode == -4 || keyCode == 32 || keyCode == -6 || keyCode == -7)) {

          // name-entry screen navigation
          if (keyHandled == 0) {
            keyHandled = 1;
            nameEntry.handleKey (keyCode);
          }

        } else if (screen == 11) {
          // name-entry screen, multi-tap text input
          try {

            // Input is taken while the name is shorter than 10 characters, or within 1500 ms of
            // the previous key, so the last character can still be cycled when the buffer is full.
            // For example, with 10 characters and 2 s since the last press, the key is ignored.
            if (nameEntry.nameBuffer.length () < 10 || (System.currentTimeMillis () - lastKeyTime) <= 1500) {

              if (nameEntry.nameBuffer.length () <= 10) {

                // A new character is added when there is room and the key differs from the last
                // one or the window has passed: 0 adds a space, 1 adds "1", and 2 to 9 add the
                // first letter of their group.
                if (nameEntry.nameBuffer.length () >= 0 && nameEntry.nameBuffer.length () < 10
                  && ( (System.currentTimeMillis () - lastKeyTime) > 1500 || keyCode != lastKey)) {

                  try {

                    if (keyCode == KEY_NUM0) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append (" ");
                      lastKey = KEY_NUM0;
                    } else if (keyCode == KEY_NUM1) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("1");
                      lastKey = KEY_NUM1;
                    } else if (keyCode == KEY_NUM2) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("A");
                      lastKey = KEY_NUM2;
                    } else if (keyCode == KEY_NUM3) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("D");
                      lastKey = KEY_NUM3;
                    } else if (keyCode == KEY_NUM4) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("G");
                      lastKey = KEY_NUM4;
                    } else if (keyCode == KEY_NUM5) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("J");
                      lastKey = KEY_NUM5;
                    } else if (keyCode == KEY_NUM6) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("M");
                      lastKey = KEY_NUM6;
                    } else if (keyCode == KEY_NUM7) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("P");
                      lastKey = KEY_NUM7;
                    } else if (keyCode == KEY_NUM8) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("T");
                      lastKey = KEY_NUM8;
                    } else if (keyCode == KEY_NUM9) {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("W");
                      lastKey = KEY_NUM9;
                    }
                  } catch (Exception e) {
                    System.out.println ("11 "+e);
                  }
                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM0 && keyCode == KEY_NUM0) {

                  try {

                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    if (charAt == ' ') {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append ("0");
                    } else if (charAt == '0') {
                      nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                      nameEntry.nameBuffer = nameEntry.nameBuffer.append (" ");
                    }



                  } catch (Exception e) {System.out.println ("1 "+e);}

                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM2 && keyCode == KEY_NUM2) {

                  try {

                    int index = 0;
                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    for (int i = 0; i < multitapKeys2.length; i++) {

                      if (charAt == multitapKeys2 [i]) {
                        nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                        index = i;
                        if (index == multitapKeys2.length - 1) {
                          index = -1;
                        }
                        nameEntry.nameBuffer = nameEntry.nameBuffer.append (multitapKeys2
                          [index + 1]);
                        break;
                      }
                    }

                  } catch (Exception e) {System.out.println ("2 "+e);}

                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM3 && keyCode == KEY_NUM3) {

                  try {

                    int index = 0;
                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    for (int i = 0; i < multitapKeys3.length; i++) {

                      if (charAt == multitapKeys3 [i]) {
                        nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                        index = i;
                        if (index == multitapKeys3.length - 1) {
                          index = -1;
                        }
                        nameEntry.nameBuffer = nameEntry.nameBuffer.append (multitapKeys3
                          [index + 1]);
                        break;
                      }
                    }

                  } catch (Exception e) {System.out.println ("3 "+e);}

                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM4 && keyCode == KEY_NUM4) {

                  try {

                    int index = 0;
                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    for (int i = 0; i < multitapKeys4.length; i++) {

                      if (charAt == multitapKeys4 [i]) {
                        nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                        index = i;
                        if (index == multitapKeys4.length - 1) {
                          index = -1;
                        }
                        nameEntry.nameBuffer = nameEntry.nameBuffer.append (multitapKeys4
                          [index + 1]);
                        break;
                      }
                    }

                  } catch (Exception e) {System.out.println ("4 "+e);}

                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM5 && keyCode == KEY_NUM5) {

                  try {

                    int index = 0;
                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    for (int i = 0; i < multitapKeys5.length; i++) {

                      if (charAt == multitapKeys5 [i]) {
                        nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                        index = i;
                        if (index == multitapKeys5.length - 1) {
                          index = -1;
                        }
                        nameEntry.nameBuffer = nameEntry.nameBuffer.append (multitapKeys5
                          [index + 1]);
                        break;
                      }
                    }

                  } catch (Exception e) {System.out.println ("5 "+e);}

                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM6 && keyCode == KEY_NUM6) {

                  try {

                    int index = 0;
                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    for (int i = 0; i < multitapKeys6.length; i++) {

                      if (charAt == multitapKeys6 [i]) {
                        nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                        index = i;
                        if (index == multitapKeys6.length - 1) {
                          index = -1;
                        }
                        nameEntry.nameBuffer = nameEntry.nameBuffer.append (multitapKeys6
                          [index + 1]);
                        break;
                      }
                    }

                  } catch (Exception e) {System.out.println ("6 "+e);}

                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM7 && keyCode == KEY_NUM7) {

                  try {

                    int index = 0;
                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    for (int i = 0; i < multitapKeys7.length; i++) {

                      if (charAt == multitapKeys7 [i]) {
                        nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                        index = i;
                        if (index == multitapKeys7.length - 1) {
                          index = -1;
                        }
                        nameEntry.nameBuffer = nameEntry.nameBuffer.append (multitapKeys7
                          [index + 1]);
                        break;
                      }
                    }

                  } catch (Exception e) {System.out.println ("7 "+e);}

                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM8 && keyCode == KEY_NUM8) {

                  try {

                    int index = 0;
                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    for (int i = 0; i < multitapKeys8.length; i++) {

                      if (charAt == multitapKeys8 [i]) {
                        nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                        index = i;
                        if (index == multitapKeys8.length - 1) {
                          index = -1;
                        }
                        nameEntry.nameBuffer = nameEntry.nameBuffer.append (multitapKeys8
                          [index + 1]);
                        break;
                      }
                    }

                  } catch (Exception e) {System.out.println ("8 "+e);}

                } else if ( (System.currentTimeMillis () - lastKeyTime) < 1500 && lastKey == KEY_NUM9 && keyCode == KEY_NUM9) {

                  try {

                    int index = 0;
                    char charAt = nameEntry.nameBuffer.charAt (nameEntry.nameBuffer.length () - 1);
                    for (int i = 0; i < multitapKeys9.length; i++) {

                      if (charAt == multitapKeys9 [i]) {
                        nameEntry.nameBuffer = nameEntry.nameBuffer.deleteCharAt (nameEntry.nameBuffer.length () - 1);
                        index = i;
                        if (index == multitapKeys9.length - 1) {
                          index = -1;
                        }
                        nameEntry.nameBuffer = nameEntry.nameBuffer.append (multitapKeys9
                          [index + 1]);
                        break;
                      }
                    }

                  } catch (Exception e) {System.out.println ("9 "+e);}

                }

                try {

                  repaintCanvas ();
                } catch (Exception e) {System.out.println ("12 "+e);}
                // Every key that gets this far restarts the 1500 ms window, cycling presses
                // included.
                inputChanged = true;
                lastKeyTime = System.currentTimeMillis ();
              }
            }

          } catch (Exception e) {System.out.println ("abcd "+e);}

        } else if (screen == 9 && keyCode == -6) {
          screen = 1;
          gameInProgress = false;
          game.gameOver = false;
          game.hole = 11;
          repaintCanvas ();
        } else if ( (keyCode == -6) && screen == 1) {
          activateMenuItem ();
        } else if ( (keyCode == -6) && screen == 6) {
          screen = 1;
          if (gameInProgress) {
            selection = 4;
          } else {
            selection = 3;
          }
          repaintCanvas ();
        } else if ( (keyCode == -6) && screen == 3) {
          if (timer != null) {
            timer.cancel ();
            timer = null;
          }
          screen = 1;
          if (gameInProgress) {
            selection = 2;
          } else {
            selection = 1;
          }
          repaintCanvas ();
        } else if ( (screen == 0) && keyCode == -6 ) {


          screen = 1;

          if (timer != null) {
            timer.cancel ();
            timer = null;
          }

          repaintCanvas ();
        } else if (keyCode == -7 && screen == 41) {
          screen = 4;
          repaintCanvas ();
        } else if ( (keyCode == -6) && screen == 41) {
          screen = 42;
          try {
            scoresStore = RecordStore.openRecordStore (scoresStoreName, true);
            scoresStore.closeRecordStore ();
            RecordStore.deleteRecordStore (scoresStoreName);
            highScores.names.removeAllElements ();
          } catch (Exception e) {System.out.println ("while deleting "+e);}
          repaintCanvas ();
        }

      }
    }
  }

  // if a menu item is selected.
  public void activateMenuItem () {

    // Starts a fresh round at hole 1 with every game flag cleared before resetGame.
    if (selection == 0 && !gameInProgress) { // new game
      screen = 2;
      highScoreMode = false;
      gameOver = false;
      game.gameOver = false;
      game.hole = 1;
      gameInProgress = false;
      game.resetGame ();
      repaintCanvas ();
    } else if ( (selection == 0) && gameInProgress ) { // continue
      screen = 2;
      game.startTimer ();
    } else if ( (selection == 1) && !gameInProgress ) {

      screen = 3;
      helpPage = 0;
      repaintCanvas ();
    } else if ( (selection == 1) && gameInProgress ) {

      screen = 2;
      gameInProgress = false;
      game.gameOver = false;
      game.resetGame ();
      repaintCanvas ();
    } else if ( (selection == 2) && !gameInProgress ) {

      screen = 30;
      helpPage = 0;
      repaintCanvas ();
    } else if ( (selection == 2) && gameInProgress ) {

      screen = 3;
      helpPage = 0;
      repaintCanvas ();
    } else if ( (selection == 3) && !gameInProgress ) {

      showHighScores ();
      repaintCanvas ();
    } else if ( (selection == 3) && gameInProgress ) {

      screen = 30;
      helpPage = 0;
      repaintCanvas ();
    } else if ( (selection == 4) && !gameInProgress ) {

      screen = 4;
      selection = 0;
      repaintCanvas ();
    } else if ( (selection == 4) && gameInProgress ) {
      showHighScores ();
      repaintCanvas ();
    } else if ( (selection == 5) && !gameInProgress ) {
      screen = 31;
      repaintCanvas ();
    } else if ( (selection == 5) && gameInProgress) {
      screen = 4;
      selection = 0;
      repaintCanvas ();
    } else if ( (selection == 6) && !gameInProgress ) {
      midlet.quit ();
    } else if ( (selection == 6) && gameInProgress ) {

      screen = 31;
      repaintCanvas ();
    } else if ( (selection == 7) && gameInProgress) {
      midlet.quit ();
    }
  }

  /**
   * Opening with create means a missing store is created empty and counts as 0; any failure also
   * returns 0.
   */
  public int getScoreCount () {
    int scoreCount = 0;
    try {
      scoresStore = RecordStore.openRecordStore (scoresStoreName, true);

      scoreCount = scoresStore.getNumRecords ();
      scoresStore.closeRecordStore ();

    } catch (Exception e) {System.out.println ("2 "+e);}

    return scoreCount;
  }

  public void cancelTimer () {
    if (timer != null) {
      timer.cancel ();
      timer = null;
    }
  }

  /**
   * Both cases open screen 5, but names are loaded only when the store has records; otherwise the
   * table shows whatever highScores.names already holds.
   */
  public void showHighScores () {
    try {
      if (getScoreCount () == 0) {
        screen = 5;
        repaintCanvas ();
      } else {
        screen = 5;
        highScores.loadNames ();
        repaintCanvas ();
      }
    } catch (Exception e) {
      System.out.println ("3 "+e);
    }
  }



  /**
   * Drops the intro image and chooses the list from gameInProgress. Rows are drawn every 14 px
   * from menuY 5, so the eighth row of the Continue list sits at 103, above the bar at 114.
   */
  public void drawMainMenu (Graphics g) {


    images [3] = null;
    String[] menuItems = null;
    if (gameInProgress) {
      menuItems = this.continueMenuItems;
    } else {
      menuItems = this.menuItems;
    }


    try {
      if (images [0] == null) {
        images [0] = Image.createImage ("/menu_bg.png");
      }
    } catch (Exception e) {}

    int h = 14; // height of each menu item

    textX = 30;
    menuY = 5;
    g.drawImage (images [0], 0, 0, 20);
    // draw menu options
    g.setFont (Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    for (int i = 0; i < menuItems.length; i++) {
      g.setColor (146, 218, 139);
      // The selected row gets a filled bar, the flag image at x 14 and white text; other rows use
      // the light green.
      if (i == selection) {
        g.setColor (111, 187, 50);
        g.fillRect (20, menuY - 3, 128, 13);
        g.drawImage (images [4], 14, menuY, 20);
        g.setColor (0xffffff);
        g.drawString (menuItems [i], textX, menuY - 1, 20);
      } else {
        g.drawString (menuItems [i], textX, menuY - 1, 20);
      }

      menuY = menuY + h;
    }

    // draw bottom bar
    drawBottomBar (g);
    g.setColor (0xffffff);
    g.drawString ("Select", 2, 118, 20);
  }


  public void drawAbout (Graphics g) {
    g.setColor (0xccffcc);
    g.fillRect (0, 0, windowWidth+5, windowHeight+18);
    int y = 0;

    g.setFont (Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    y = 8;
    int gap = 12;

    g.setColor (0x333333);
    g.fillRect (0, 0, 128, gap + 4);

    g.setColor (0xffffff);
    g.drawString ("About", 2, 4, 20);

    int x = 4;
    y = y + gap;
    g.setColor (0x333333);
    for (int i = 0; i < aboutLines.length; i++) {
      if (aboutLines [i] != null) {
        g.drawString (aboutLines [i], x, y, Graphics.TOP | Graphics.LEFT);
        y = y + gap;
      }
    }

    drawBottomBar (g);
    g.setColor (0xffffff);
    g.drawString ("Menu", 2, 117, 20);
  }

  // reads about.txt, lines are separated by '~'
  public void loadAboutText () {
    // Only text followed by '~' is stored, so anything after the last '~' is dropped. about.txt
    // may hold at most 20 lines; a 21st throws ArrayIndexOutOfBoundsException, which the
    // IOException handler does not catch.
    int i = 0;
    try {
      InputStream is = getClass ().getResourceAsStream ("/about.txt");
      String val = "";
      byte[] b = new byte [1];

      // Reads one byte at a time and decodes each byte on its own, so the text must use
      // single-byte characters.
      while (is.read (b) != -1) {
        if ( (new String (b)).equals ("~")) {
          aboutLines [i] = val;
          val = "";
          i++;
        } else {
          val += new String (b);
        }
      }
      is.close ();
    } catch (IOException e) {
      e.printStackTrace ();
    }
  }
}
