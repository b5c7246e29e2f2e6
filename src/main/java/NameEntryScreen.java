/*
 * Draws a 9-column, 4-row grid of 36 letters and digits and moves a highlight box over it with the
 * arrow keys. The key for code 32 appends the selected character, up to 10 characters. Clear
 * deletes the last character, and OK saves the name as a high score. The first paint starts a
 * NameCursorTask timer, whose 20 ms repaints drive the blinking text cursor. Cursor pixels and
 * selectedIndex are updated together, so each step of 1 index moves 13 px across and each step of
 * 9 indexes moves 14 px down.
 */
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NameEntryScreen
{
	int baseY;
	int baseX;
	int letterX;
	int letterY;
	int cursorX;
	int cursorY;
	/**
	 * Index into letters, from 0 to 35. Row is selectedIndex / 9 and column is selectedIndex % 9.
	 */
	int selectedIndex;
	
	GolfCanvas game;
    
    Timer timer;
	/**
	 * Counts name-text paints, so that the cursor bar can be shown on one paint out of five.
	 */
	int blinkCounter=0;
	



	String[] letters;
	
	StringBuffer nameBuffer;
	
	public NameEntryScreen(GolfCanvas game)
	  {
		 letters=new String[] 		 
		  {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","1","2","3","4","5","6","7","8","9","0"};
		 // Starts the 12x12 box just around letter 0, which is drawn at (10,20).
		 cursorX=7;
		 cursorY=18;
		 this.game=game;
		 baseY=game.windowWidth;
		 nameBuffer=new StringBuffer();
		 baseX=game.windowHeight;
		 }


  public void paint(Graphics gtx)
    {
	   try
	   {
	   letterX=10;                 //  BASE LETTER X POSITION CHANGES FOR EACH LINE OF LETTERS
		 letterY=20;			     //  BASE LETTER Y  POSITION CHANGES FOR EACH LINE OF LETTERS        	
		 gtx.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));     //   SETTING FONT
		 gtx.setColor(0,0,0); 
		 
		 // After the last letter of a row (i 8, 17 or 26), x is set to -3 so that the +13 below
		 // brings it back to 10, and y drops by 14.
		 for(int i=0;i<36;i++)
		{
			gtx.drawString(letters[i],letterX,letterY,Graphics.TOP|Graphics.LEFT);

			//MOVING LETTERS
			if( i==8||i==17||i==26)
			{
				letterX=-3;
			letterY=letterY+14;	
			}
			letterX=letterX+13;
		}								//           FIN LOOP FOR FOR EACH LETTER
		
		game.drawBottomBar(gtx);
        gtx.setColor(255,255,255);

		gtx.drawString("Clear",9,117,Graphics.TOP|Graphics.LEFT);
        gtx.drawString("OK",104,117,Graphics.TOP|Graphics.LEFT);
		
		gtx.setColor(0,0,0);		
		gtx.drawString("Enter Name",35,6,Graphics.TOP|Graphics.LEFT);
	
		gtx.setColor(117,117,117);	
		gtx.drawRect(17,87,95,20);
		
	gtx.setColor(250,250,250);
	gtx.fillRect(20,90,90,15);  //CLEARS NAME DRAWING AREA
	  
		drawCursor(gtx);
		drawNameText(gtx);
		// The timer is created only on the first paint and after OK has cleared it, so repeated
		// paints do not stack tasks.
		if(timer==null)
		{
		timer=new Timer();
		timer.schedule(new NameCursorTask(this),0,20);
		}
		
	  }
	   catch(Exception er)
	   {
		   }
	  
	  }


 public void drawCursor(Graphics gtx)
  {	   
  	  gtx.setColor(0,168,255);
  	  gtx.drawRect(cursorX,cursorY,12,12);	
  	
  	} 	
  	     
  	     
public void drawNameText(Graphics gtx)
   {
  	// SHOWING CURSOR + ENTERED CHARACTERS 
  	    
  	    if((System.currentTimeMillis()-game.lastKeyTime)>1500 && (game.inputChanged==true))
	    game.inputChanged=false;
  	   if(nameBuffer.length()<11)
  	   {
  	   	// The bar is shown when the counter hits a multiple of 5 and is then reset. With the
  	   	// increment below, the counter runs 1, 2, 3, 4, 5 and the bar is drawn again on the fifth
  	   	// paint. No bar is shown at 10 characters.
  	   	if((blinkCounter%5==0)&&(game.inputChanged==false)&&(nameBuffer.length()<10))
  	   	{
  	   	gtx.setColor(0,0,0);
		gtx.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));   // setting font
  	   	gtx.drawString(nameBuffer+"|",22,92,Graphics.TOP|Graphics.LEFT);
  	   	blinkCounter=0;
	   	}
	   else
	   {
  	    gtx.setColor(0,0,0);
		gtx.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));  // setting font
  	    gtx.drawString(nameBuffer.toString(),22,92,Graphics.TOP|Graphics.LEFT);
  	  }
  	   blinkCounter++;
	   }
    
	   
			
}
	
	
  	
/**
 * Key codes -1, -2, -3 and -4 are the arrow keys, 32 appends a character, -6 is Clear and -7 is
 * OK. Any other code is ignored and causes no repaint.
 */
public void handleKey(int key)
  {
  	 // Handles Key Events for Character Input Screen
  	 
  	 
  		      
  	 	
	  if(key==-1||key==-2||key==-3||key==-4||key==-7||key==32||key==-6)     
	  {
  	      int nameLength=nameBuffer.length();   // -1 is UP,  -2 is DOWN, -3 is LEFT, -4 is RIGHT
		 
		if(key==-1)
		{
			if(selectedIndex-9>=0)
			{
				selectedIndex=selectedIndex-9;
				cursorY=cursorY-14;		
			}
			else
			{
			// Up from the top row wraps to the bottom row. For example, index 3 becomes 30 and the
			// box moves 3 rows (42 px) down.
			selectedIndex=selectedIndex+27;			
			cursorY=cursorY+42;
			
			}
			 		
		}
		else if(key==-2)					        //     DOWN PRESSED
		{	if(selectedIndex+9<=35)			
		    {
				selectedIndex=selectedIndex+9;
				cursorY=cursorY+14;				
			}
			else
			{
				selectedIndex=selectedIndex-27;
                cursorY=cursorY-42;
			    			 
			}
		}
			else if(key==-3)     			    //      LEFT PRESSED
		    {	if(selectedIndex==0||selectedIndex==9||selectedIndex==18||selectedIndex==27)
			    {
			        // Left from column 0 wraps to column 8, which is 8 columns or 104 px to the
			        // right.
			        selectedIndex=selectedIndex+8;
				    cursorX=cursorX+104;
			    }
			    else
			    {
			        selectedIndex=selectedIndex-1;
				    cursorX=cursorX-13;                
			    }
		   }
		   else if(key==-4)									//      RIGHT PRESSED
		   {
		   	game.inputChanged=false;
                   	 
		      if(selectedIndex==8||selectedIndex==17||selectedIndex==26||(selectedIndex==35))
			  {
			         selectedIndex=selectedIndex-8;
				     cursorX=cursorX-104;
			  }
			  else
			  {
			         selectedIndex=selectedIndex+1;
				     cursorX=cursorX+13;
			  }
		   }
		   else if((key==32)&&(nameLength<10))
		   {
		   	   // Guarded by nameLength, so the name never exceeds 10 characters.
		   	   nameBuffer=nameBuffer.append(letters[selectedIndex]);
		   }
		   // This check sits outside the arrow-key chain, but the key can only be one value, so at
		   // most one action runs.
		   if(key==-6) //    DEL  (CLEAR)
		   { 
			 if(nameLength>0)
			   nameBuffer= nameBuffer.deleteCharAt(nameLength-1);
		   }
		   else if(key==-7&&(nameLength!=0))//  DONE
		   { 
	        // Only a non-empty name is saved. The screen then switches to 6, the high-score names
	        // are reloaded and the cursor timer is stopped.
	        game.game.hs.insertScore(nameBuffer.toString());
	        game.screen=6;
	        game.highScores.loadNames();
			try
			{
			timer.cancel();
			timer=null;
		    }
		    catch(Exception er) 
		    {}
		    }
		    game.repaintCanvas();
	   }
      
	}
}
