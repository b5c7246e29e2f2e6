/*
 * Periodic task that advances ball physics and repaints the canvas, but only while the canvas flag
 * gameInProgress is false.
 */
import java.util.TimerTask;

public class GameTickTask extends TimerTask
  {
   GolfCourse gameState;
   boolean done;
    
public GameTickTask(GolfCourse gameState)
  {
    this.gameState=gameState;
    done=false;
   }
    
public void run()
  { 
	if(gameState.game.gameInProgress!=true)
    {
      gameState.updateBallPhysics();
      gameState.game.repaintCanvas();
	}  
 }
}
