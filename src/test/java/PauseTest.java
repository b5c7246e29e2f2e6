import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pausing a game by a soft key or by hiding the canvas, then going on or starting anew. */
public class PauseTest extends GameHost {

  GolfCourse game;

  /** From the menu: a new game with the ball shot at power 20 and still rolling. */
  @Before
  public void shoot() throws Exception {
    startAtMenu();
    game = canvas.game;
    open("New game");
    press(FIRE);
    press(DOWN, 10);
    press(FIRE);
    assertTrue(game.ballMoving);
  }

  void assertPausedWithContinue() throws Exception {
    // hiding the canvas sets the screen before it stops the timer
    waitFor(() -> canvas.screen == 1 && game.timer == null);
    assertTrue(canvas.gameInProgress);
    assertEquals(0, canvas.selection);
    assertTrue(game.ballMoving);
  }

  @Test
  public void aSoftKeyPausesAndContinueGoesOn() throws Exception {
    press(SOFT_RIGHT);
    assertPausedWithContinue();
    int x = game.aimx;
    int y = game.aimy;
    int power = game.power;
    Thread.sleep(100);
    assertEquals(x, game.aimx);
    assertEquals(y, game.aimy);
    open("Continue");
    assertEquals(2, canvas.screen);
    waitFor(() -> game.power < power);
    waitFor(() -> !game.ballMoving);
    assertEquals(1, game.shots);
    press(SOFT_LEFT);
  }

  @Test
  public void hidingTheCanvasPauses() throws Exception {
    midlet.display.setCurrent(new Form("call"));
    assertPausedWithContinue();
    midlet.showGame();
    waitFor(() -> canvas.isShown());
    open("Continue");
    waitFor(() -> !game.ballMoving);
    press(SOFT_LEFT);
  }

  @Test
  public void newGameFromThePauseMenuRestarts() throws Exception {
    press(SOFT_LEFT);
    assertPausedWithContinue();
    open("New game");
    assertEquals(2, canvas.screen);
    assertEquals(1, game.level);
    assertEquals(0, game.shots);
    assertTrue(game.showHelp);
    press(FIRE, 2);
    assertEquals(1, game.shots);
    waitFor(() -> game.timer == null);
    press(SOFT_LEFT);
  }
}
