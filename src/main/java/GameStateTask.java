/*
 * Timer task: on screen 12 it quits the midlet; otherwise it sets screen 1, cancels the canvas
 * timer and repaints.
 */
import java.util.TimerTask;

class GameStateTask extends TimerTask
{
	GolfCanvas game;
  	
  	public GameStateTask(GolfCanvas game)
  	{
  		this.game=game;
  		
  		}
	public void run()
		{
			if(game.screen==12)
		{
				game.midlet.quit();
	  }
	  else
	   {
	  game.screen=1;
      game.cancelTimer();
      game.repaint();
	  }  
			
		  }
		  }
