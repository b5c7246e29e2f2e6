import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The high-score table, the name entry and the store behind them. */
public class ScoresTest extends GameHost {

  @Before
  public void atMenuWithNoScores() throws Exception {
    startAtMenu();
    assertEquals(1, canvas.screen);
    clearScores();
  }

  /** Finishes a course into the empty table and opens the name entry. */
  void enterName() throws Exception {
    finishCourse();
    assertEquals(8, canvas.screen);
    press(SOFT_RIGHT);
    assertEquals(11, canvas.screen);
    clearName();
  }

  void clearName() throws Exception {
    while (typed().length() > 0) {
      press(SOFT_LEFT);
    }
  }

  String typed() {
    return canvas.nameEntry.nameBuffer.toString();
  }

  @Test
  public void aNameTypedWithTheGridAndByMultiTapIsSavedAndListed() throws Exception {
    enterName();
    press(RIGHT);
    press(FIRE);
    press('4', 3);
    press(DOWN);
    press(FIRE);
    assertEquals("BIK", typed());
    press(SOFT_RIGHT);
    assertEquals(6, canvas.screen);
    assertArrayEquals(new String[] {"BIK:-1"}, records("golfData"));
    assertEquals(Arrays.asList("BIK:-1"), canvas.highScores.names);
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
  }

  @Test
  public void nameEntryRules() throws Exception {
    enterName();
    NameEntryScreen entry = canvas.nameEntry;
    // the cursor wraps around the 9 x 4 grid; it stays where the last name left it
    for (int i = 0; i < 9 && entry.selectedIndex % 9 != 0; i++) {
      press(LEFT);
    }
    for (int i = 0; i < 4 && entry.selectedIndex != 0; i++) {
      press(UP);
    }
    assertEquals(0, entry.selectedIndex);
    press(LEFT);
    assertEquals(8, entry.selectedIndex);
    press(RIGHT);
    assertEquals(0, entry.selectedIndex);
    press(UP);
    assertEquals(27, entry.selectedIndex);
    press(DOWN);
    assertEquals(0, entry.selectedIndex);
    assertEquals(18, entry.cursorY);
    // multi-tap cycles the key's letters and digit, another key adds a letter, Clear deletes
    press('2', 5);
    assertEquals("A", typed());
    press('7', 4);
    assertEquals("AS", typed());
    press('0', 2);
    assertEquals("AS0", typed());
    press(SOFT_LEFT);
    assertEquals("AS", typed());
    // the same key after 1.5 s adds a new letter
    Thread.sleep(1600);
    press('7');
    assertEquals("ASP", typed());
    // ten characters at most
    press(FIRE, 9);
    assertEquals("ASPAAAAAAA", typed());
    press('3');
    assertEquals("ASPAAAAAAA", typed());
    // OK with an empty name saves nothing
    clearName();
    press(SOFT_RIGHT);
    assertEquals(11, canvas.screen);
    assertEquals(0, canvas.getScoreCount());
    press(FIRE);
    press(SOFT_RIGHT);
    press(SOFT_LEFT);
  }

  @Test
  public void scoresAreKeptBestFirstFiveAtMost() throws Exception {
    ScoreStore store = canvas.game.hs;
    store.checkScore(20);
    assertEquals(1, canvas.game.resultCode);
    store.insertScore("a");
    for (int i = 0; i < 2; i++) {
      store.checkScore(10 + 20 * i);
      store.insertScore("b" + i);
    }
    assertArrayEquals(new String[] {"b0:10", "a:20", "b1:30"}, records("golfData"));
    // a tie goes after the equal score
    store.checkScore(20);
    store.insertScore("c");
    assertArrayEquals(new String[] {"b0:10", "a:20", "c:20", "b1:30"}, records("golfData"));
    // with five stored a score no better than the fifth does not qualify
    store.checkScore(40);
    store.insertScore("d");
    store.checkScore(40);
    assertEquals(0, canvas.game.resultCode);
    store.checkScore(39);
    assertEquals(1, canvas.game.resultCode);
    // a better one goes in its place and the worst drops out
    store.checkScore(5);
    store.insertScore("e");
    assertArrayEquals(new String[] {"e:5", "b0:10", "a:20", "c:20", "b1:30"}, records("golfData"));
  }

  @Test
  public void highScoresListTheStoreBestFirst() throws Exception {
    addScores("x:-3", "y:2");
    open("High scores");
    assertEquals(5, canvas.screen);
    assertEquals(Arrays.asList("x:-3", "y:2"), canvas.highScores.names);
    press(SOFT_LEFT);
    assertEquals(1, canvas.screen);
  }
}
