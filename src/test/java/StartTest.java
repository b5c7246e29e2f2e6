import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Start, the main menu, the help, controls and about screens, and exit: one host, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends GameHost {

  @Test
  public void a_fireOnLoadingBarLoadsTheImagesLeft() throws Exception {
    start();
    // back on the loading bar with one image loaded; set and pressed in one event, so no paint
    // of the loader comes between
    midlet.display.callSerially(() -> {
      canvas.screen = -1;
      canvas.images[4] = canvas.images[5] = canvas.images[6] = null;
      canvas.loadedImages = 1;
      canvas.keyPressed(FIRE);
    });
    sync();
    assertEquals(0, canvas.screen);
    for (int i : new int[] {2, 4, 5, 6}) {
      assertNotNull("image " + i, canvas.images[i]);
    }
  }

  @Test
  public void a_startShowsIntroWithTuneThenMenu() throws Exception {
    start();
    assertEquals(0, canvas.screen);
    // the intro screen starts the tune while sound is on
    waitFor(() -> canvas.game.introSound.getState() == 0);
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
  }

  @Test
  public void b_menuSelectionMovesAndWraps() throws Exception {
    assertEquals(0, canvas.selection);
    press(UP);
    assertEquals(6, canvas.selection);
    press(DOWN);
    assertEquals(0, canvas.selection);
    press(DOWN, 2);
    assertEquals(2, canvas.selection);
    press(UP, 2);
  }

  @Test
  public void c_helpHasThreePages() throws Exception {
    open("Help");
    // the repeat of a held left soft key stays on the help pages
    repeat(SOFT_LEFT);
    assertEquals(3, canvas.screen);
    assertEquals(0, canvas.helpPage);
    press(DOWN);
    assertEquals(1, canvas.helpPage);
    press(DOWN);
    assertEquals(2, canvas.helpPage);
    press(UP);
    assertEquals(1, canvas.helpPage);
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
  }

  @Test
  public void d_gameControlsAndBack() throws Exception {
    open("Game controls");
    assertEquals(30, canvas.screen);
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
  }

  @Test
  public void e_aboutShowsAboutTxt() throws Exception {
    open("About");
    assertEquals(31, canvas.screen);
    assertEquals("Mini golf", canvas.aboutLines[0]);
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
  }

  @Test
  public void z_exitEndsTheMidlet() throws Exception {
    open("Exit");
    waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null);
    assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GolfMidlet);
  }
}
