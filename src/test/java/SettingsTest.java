/*
 * Drives the game canvas from the main menu with key presses and checks its screen numbers, sound
 * and vibrator flags and stored records. Toggling a setting writes the golfSettings store, which
 * readSettings loads back, and resetting the high scores deletes the golfData store only after a
 * confirm screen.
 */
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen and resetting the high scores. */
public class SettingsTest extends GameHost {

  @Before
  public void atMenu() throws Exception {
    startAtMenu();
    assertEquals(1, canvas.screen);
  }

  @Test
  public void soundAndVibratorToggleAndAreSaved() throws Exception {
    open("Settings");
    assertEquals(4, canvas.screen);
    // Each record reads soundOff:vibratorOff, so a fresh start has sound on and vibrator off.
    assertArrayEquals(new String[] {"0:1"}, records("golfSettings"));
    press(SOFT_LEFT);
    assertEquals(1, canvas.soundOff);
    press(DOWN);
    press(SOFT_LEFT);
    assertEquals(0, canvas.vibratorOff);
    assertArrayEquals(new String[] {"1:0"}, records("golfSettings"));
    // what the next start reads
    canvas.soundOff = 0;
    // Both flags are set opposite to the stored ones, so only readSettings can restore them.
    canvas.vibratorOff = 1;
    canvas.readSettings();
    assertEquals(1, canvas.soundOff);
    assertEquals(0, canvas.vibratorOff);
    press(DOWN, 2);
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
    // The menu selection is left on the Settings entry, index 4.
    assertEquals(4, canvas.selection);
  }

  @Test
  public void resetDeletesTheHighScoresOnlyWhenConfirmed() throws Exception {
    addScores("x:1");
    open("High scores");
    assertEquals(1, canvas.highScores.names.size());
    press(SOFT_LEFT);
    open("Settings");
    press(DOWN, 2);
    press(SOFT_LEFT);
    assertEquals(41, canvas.screen);
    // The right soft key cancels the confirm screen 41 and keeps the one score.
    press(SOFT_RIGHT);
    assertEquals(4, canvas.screen);
    assertEquals(1, canvas.getScoreCount());
    press(SOFT_LEFT);
    assertEquals(41, canvas.screen);
    press(SOFT_LEFT);
    // Screen 6 comes asynchronously, so the test polls for it before checking the deletion.
    waitFor(() -> canvas.screen == 6);
    assertFalse(Arrays.asList(RecordStore.listRecordStores()).contains("golfData"));
    assertTrue(canvas.highScores.names.isEmpty());
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
  }
}
