import java.util.TimerTask;

class RepaintTask extends TimerTask
{
	GolfCanvas game;
	
  	public RepaintTask(GolfCanvas game)
  	{this.game=game;}
	
	/**
	 * Asks the canvas to repaint each time the timer fires.
	 */
	public void run()
		{
	         game.repaint();
		  }
}
