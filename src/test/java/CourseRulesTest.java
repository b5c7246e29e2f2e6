import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules of the course that a shot rests on, on a course of the running game. */
public class CourseRulesTest extends GameHost {

  GolfCourse game;

  @Before
  public void course() throws Exception {
    game = new GolfCourse(start());
    game.initTables();
  }

  void at(int level, int x, int y) {
    game.level = level;
    game.loadLevel(level);
    game.aimx = x;
    game.aimy = y;
  }

  @Test
  public void directionOfEachQuadrantAndAxis() {
    // angle -> refAngle, dirX, dirY; 0 points left, 90 up
    int[][] cases = {
      {0, 0, -1, 0}, {90, 90, 0, -1}, {180, 0, 1, 0}, {-90, 90, 0, 1},
      {45, 45, -1, -1}, {135, 45, 1, -1}, {-45, 45, -1, 1}, {-135, 45, 1, 1}, {30, 30, -1, -1}};
    for (int[] c : cases) {
      game.angle = c[0];
      game.updateDirection();
      assertArrayEquals("angle " + c[0], c, new int[] {c[0], game.refAngle, game.dirX, game.dirY});
    }
  }

  @Test
  public void sideHolesAndTunnelsMoveTheBall() {
    // level 2: each side hole sends a slow ball on from y 56 in its own direction
    int[][] sideHoles = {{80, 80, 86, 15}, {92, 104, 90, 80}, {103, 89, 79, 50}};
    for (int[] h : sideHoles) {
      at(2, h[0], h[1]);
      game.power = 5;
      assertFalse(game.isInHole());
      assertArrayEquals(new int[] {h[2], 56, h[3]}, new int[] {game.aimx, game.aimy, game.angle});
      assertEquals(game.aimx, game.startAX);
    }
    at(2, 80, 80);
    game.power = 6;
    game.isInHole();
    assertEquals(80, game.aimx);
    // level 9: up through one tunnel, down through the other, at any power
    at(9, 60, 82);
    game.power = 20;
    game.isInHole();
    assertArrayEquals(new int[] {63, 48, -1}, new int[] {game.aimx, game.aimy, game.dirY});
    at(9, 60, 56);
    game.isInHole();
    assertArrayEquals(new int[] {63, 88, 1}, new int[] {game.aimx, game.aimy, game.dirY});
    // level 13: both tunnels come out at y 48
    at(13, 55, 74);
    game.isInHole();
    assertArrayEquals(new int[] {58, 48}, new int[] {game.aimx, game.aimy});
    at(13, 74, 74);
    game.isInHole();
    assertArrayEquals(new int[] {69, 48}, new int[] {game.aimx, game.aimy});
    at(13, 72, 105);
    game.isInHole();
    assertArrayEquals(new int[] {72, 105}, new int[] {game.aimx, game.aimy});
    // the hole itself is a strict 10 x 10 box, on level 1 from (80, 35)
    at(1, 85, 40);
    assertTrue(game.isInHole());
    at(1, 80, 40);
    assertFalse(game.isInHole());
  }

  @Test
  public void leavingTheCourseFlipsTheCrossedSide() {
    // level 1's first area spans x 27..99, y 28..55; each point lies outside every area
    int[][] exits = {{27, 40, 1, 0}, {99, 40, -1, 0}, {50, 28, 0, 1}, {30, 55, 0, -1}};
    for (int[] e : exits) {
      at(1, 50, 40);
      game.dirX = 0;
      game.dirY = 0;
      assertFalse(game.bounceOffObstacle());
      assertSame(game.obstacles.elementAt(0), game.hitObstacle);
      game.aimx = e[0];
      game.aimy = e[1];
      assertTrue(game.bounceOffObstacle());
      assertArrayEquals(new int[] {e[2], e[3]}, new int[] {game.dirX, game.dirY});
    }
  }

  @Test
  public void theSubPixelRemainderIsKeptForTheNextUpdate() {
    // at 45 degrees, power 4: 4 * 7071 = 28284, so 2 px and a remainder of 8284 on each axis
    at(1, 60, 45);
    game.lastX = game.startAX = 60;
    game.lastY = game.startAY = 45;
    game.angle = 45;
    game.updateDirection();
    game.fracX = game.fracY = 0;
    game.power = 4;
    game.ballMoving = true;
    game.updateBallPhysics();
    assertArrayEquals(new int[] {58, 43, 8284, 8284}, new int[] {game.aimx, game.aimy, game.fracX, game.fracY});
  }

  @Test
  public void slopesChangeHowSoonTheBallSlows() {
    // level 5's slope at x 42..82: power drops every update on its left half, every 9th on the right
    int[][] spots = {{45, 50, 0}, {70, 50, 8}, {20, 90, 2}};
    for (int[] s : spots) {
      at(5, s[0], s[1]);
      game.lastX = s[0];
      game.lastY = s[1];
      game.power = 1;
      game.ballMoving = true;
      game.updateBallPhysics();
      assertEquals("x " + s[0], s[2], game.slopeDelay);
    }
  }
}
