import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Playing holes and finishing the course. */
public class PlayTest extends GameHost {

  @Before
  public void atMenu() throws Exception {
    startAtMenu();
    if (canvas.screen == 8 || canvas.screen == 9) {
      press(SOFT_LEFT);
    }
    assertEquals(1, canvas.screen);
    clearScores();
  }

  @Test
  public void placeAimShootAndSinkAHole() throws Exception {
    open("New game");
    GolfCourse game = canvas.game;
    assertEquals(2, canvas.screen);
    assertTrue(game.showHelp);
    // one repeat of a held 5 takes one step: the help box closes and the aim shows, no shot
    repeat('5');
    assertFalse(game.showHelp);
    assertTrue(game.aiming);
    assertEquals(0, game.shots);
    // key 0 skips to the next hole: hole 9, whose tunnel takes a straight shot to the hole
    press('0', 8);
    assertEquals(9, game.level);
    assertFalse(game.aiming);
    int y = game.aimy;
    press(UP);
    assertEquals(y - 1, game.aimy);
    press(FIRE);
    assertTrue(game.aiming);
    press(LEFT);
    assertEquals(85, game.angle);
    press(RIGHT);
    assertEquals(90, game.angle);
    press(DOWN, 4);
    press(UP);
    assertEquals(6, game.power);
    press(FIRE);
    assertEquals(1, game.shots);
    assertTrue(game.ballMoving);
    // in the hole: the result box with its tune, then the view scrolls to hole 10
    waitFor(() -> game.showingResult);
    assertEquals(game.holeX + 5, game.aimx);
    waitFor(() -> game.animFrame > 2);
    assertEquals(0, game.holeSound.getState());
    waitFor(() -> game.level == 10 && !game.scrolling && game.timer == null);
    assertEquals(1, game.totalShots);
    assertEquals(2, game.totalPar);
    press(SOFT_LEFT);
  }

  @Test
  public void aScoreThatMakesTheTableAsksForAName() throws Exception {
    finishCourse();
    assertEquals(8, canvas.screen);
    assertTrue(canvas.highScoreMode);
    // one shot on the par 2 hole 18
    assertEquals(-1, canvas.game.finalScore);
  }

  @Test
  public void aScoreThatMissesTheTableIsGameOver() throws Exception {
    addScores("a:-5", "b:-4", "c:-3", "d:-2", "e:-1");
    finishCourse();
    assertEquals(9, canvas.screen);
    assertTrue(canvas.gameOver);
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
  }

  @Test
  public void newGameAfterAFinishedCourseStartsAtHoleOne() throws Exception {
    addScores("a:-5", "b:-4", "c:-3", "d:-2", "e:-1");
    finishCourse();
    press(SOFT_LEFT);
    open("New game");
    assertEquals(2, canvas.screen);
    assertEquals(1, canvas.game.level);
    assertTrue(canvas.game.showHelp);
    press(FIRE, 2);
    assertEquals(1, canvas.game.shots);
    waitFor(() -> canvas.game.timer == null);
    assertEquals(2, canvas.screen);
    press(SOFT_LEFT);
  }
}
