import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs GolfMidlet in MicroEmulator's Headless host, once per test JVM, and plays it by its keys.
 */
class GameHost {
  static final int SOFT_LEFT = -6;
  static final int SOFT_RIGHT = -7;
  static final int UP = -1;
  static final int DOWN = -2;
  static final int LEFT = -3;
  static final int RIGHT = -4;
  static final int FIRE = -5;

  static GolfMidlet midlet;
  static GolfCanvas canvas;

  interface Condition {
    boolean holds() throws Exception;
  }

  /** Starts the host and waits for the intro screen. */
  static synchronized GolfCanvas start() throws Exception {
    if (canvas == null) {
      Thread host = new Thread() {
        public void run() {
          Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GolfMidlet"});
        }
      };
      host.setDaemon(true);
      host.start();
      waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof GolfMidlet);
      midlet = (GolfMidlet) MIDletBridge.getCurrentMIDlet();
      canvas = midlet.gameCanvas;
      waitFor(() -> canvas.screen == 0);
    }
    return canvas;
  }

  /** Starts the host and opens the main menu from the intro. */
  static GolfCanvas startAtMenu() throws Exception {
    start();
    if (canvas.screen == 0) {
      press(SOFT_LEFT);
    }
    return canvas;
  }

  /** Presses and releases each key in turn, then waits until the host has handled them. */
  static void press(int... keys) throws Exception {
    DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    for (int key : keys) {
      display.keyPressed(key);
      display.keyReleased(key);
    }
    sync();
  }

  /** Sends one repeat of a held key, then waits until the host has handled it. */
  static void repeat(int key) throws Exception {
    MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyRepeated(key);
    sync();
  }

  static void press(int key, int times) throws Exception {
    for (int i = 0; i < times; i++) {
      press(key);
    }
  }

  /** Waits until the host's event thread has run everything queued before this call. */
  static void sync() throws Exception {
    final CountDownLatch done = new CountDownLatch(1);
    midlet.display.callSerially(done::countDown);
    long end = System.currentTimeMillis() + 20000;
    // an ended MIDlet's events are not run any more
    while (!done.await(20, TimeUnit.MILLISECONDS) && MIDletBridge.getMIDletContext(midlet) != null) {
      assertTrue("event thread stuck", System.currentTimeMillis() < end);
    }
  }

  static void waitFor(Condition condition) throws Exception {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.holds()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting");
      }
      Thread.sleep(10);
    }
  }

  /** Moves the main menu's selection to the item and opens it. */
  static void open(String item) throws Exception {
    String[] items = canvas.gameInProgress ? canvas.continueMenuItems : canvas.menuItems;
    int target = java.util.Arrays.asList(items).indexOf(item);
    for (int i = 0; i < items.length && canvas.selection != target; i++) {
      press(DOWN);
    }
    assertTrue(item, canvas.screen == 1 && canvas.selection == target);
    press(SOFT_LEFT);
  }

  /** From the main menu: a new game, help closed, skipped to hole 18 and sunk in one shot. */
  static void finishCourse() throws Exception {
    open("New game");
    press(FIRE);
    press('0', 17);
    // on the tee: up a pixel, then aim left with power 18, off the far wall into the hole
    press(UP);
    press(FIRE);
    press(LEFT, 18);
    press(DOWN, 9);
    press(FIRE);
    waitFor(() -> canvas.screen == 8 || canvas.screen == 9);
    // the paint that sets the screen sets gameOver after it
    sync();
  }

  static String[] records(String name) throws Exception {
    RecordStore store = RecordStore.openRecordStore(name, true);
    String[] records = new String[store.getNumRecords()];
    for (int i = 0; i < records.length; i++) {
      records[i] = new String(store.getRecord(i + 1));
    }
    store.closeRecordStore();
    return records;
  }

  static void clearScores() throws Exception {
    if (canvas.getScoreCount() > 0) {
      RecordStore.deleteRecordStore("golfData");
    }
  }

  static void addScores(String... records) throws Exception {
    RecordStore store = RecordStore.openRecordStore("golfData", true);
    for (String record : records) {
      store.addRecord(record.getBytes(), 0, record.length());
    }
    store.closeRecordStore();
  }
}
