/*
 * Runs the front-end screens of a 360x640 game canvas as a state machine keyed by the static mode:
 * two logo fades (21, 22), a loading transition (20), a sliding main menu (0), a six-cell scene
 * picker (2), a volume setting (3), scrolling text pages (4, 5) and an exit prompt (6). In mode 1
 * this class draws only the background and bottom bars and ignores keys. paint, paintScreen and
 * paintBottomBars draw the current mode, tick advances animations, and handleKey, pointerPressed
 * and pointerDragged take input. startTransition switches to mode 20, where tick releases and
 * loads images step by step before entering the pending mode.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SceneCanvas
{

	private Image loadingBack;
	private Image loadingFront;
	/**
	 * Background for every mode except 0, 2 and 20 to 22; loaded when the second logo finishes
	 * fading.
	 */
	Image backImage;
	private Image mainBack;
	Image softKey;
	private Image menuStrip;
	private Image arrowImage;
	Image volumeImage;
	private Image logo1;
	private Image logo2;
	private Image exitImage;
	Image underBar;
	private Image modeBack;
	private Image modeCursor;
	
	/**
	 * Each text field builds its own TextContent just to read one string.
	 */
	private String aboutTextCopy=new TextContent().aboutText;
	private String instructionsCopy=new TextContent().instructionsText;
	/**
	 * Wrapped lines of the page shown in mode 4 or 5, replaced when that page is opened from the
	 * menu.
	 */
	private Vector textLines=new Vector();
	/**
	 * Pixels the text is scrolled up, kept between 0 and the content height minus the view height.
	 */
	private int scrollOffset=0;
	private int scrollStep=GameConfig.textScrollStep;
	private int textWidth=GameConfig.textWidth;
	private int textViewHeight=GameConfig.textViewHeight;
	static Font font=GameConfig.font;
	

	/**
	 * Static, so every instance and the key and tick code share one current screen.
	 */
	static int mode;
	private int gridCols=GameConfig.logoGridColumns;
	private int gridRows=GameConfig.logoGridRows;
	/**
	 * Each cell gets a random value from GameUtil.randomInt(0,15); during a logo fade a cell stays
	 * covered in white while its value exceeds fadeLevel.
	 */
	private int [][] cells=new int[gridRows][gridCols];
	/**
	 * Menu item 1..6, wrapping at both ends; selecting item k sets mode to k.
	 */
	private int menuIndex=1;
	/**
	 * Horizontal shift of the menu strips in pixels; a move sets it to plus or minus one strip
	 * width and tick eases it back to 0.
	 */
	private int slideOffset=0;
	private int slideSpeed=9;
	private int menuY=GameConfig.menuY;
	/**
	 * One sixth of the menu strip height, set once the strip is loaded at transition step 11.
	 */
	private int menuItemHeight;
	/**
	 * Number of filled volume bars, 0..musicCount.
	 */
	int musicSelection=3;
	int musicCount=5;
	private GameScreen owner;
	/**
	 * Loading progress 0..20; -1 until the first transition starts.
	 */
	private int transitionStep=-1;
	/**
	 * Mode to enter once the loading transition ends.
	 */
	private int pendingMode=-1;
	
	
	/**
	 * Cell in a 3x2 grid: column is modeSelection%3, row is modeSelection/3.
	 */
	int modeSelection=3;
	private int gridOriginX=4;
	private int gridOriginY=180;
	private int cellWidth=125;
	private int cellHeight=150;
	private boolean fadeRising=true;
	private int fadeLevel=1;

	/**
	 * Loads both logos and fills every grid cell with a random value for the fade.
	 */
	SceneCanvas(GameScreen owner)
	{  
		this.owner=owner;

		logo1=GameUtil.loadImage("/logo1.png");
		logo2=GameUtil.loadImage("/logo2.png");

		for (int i=gridCols-1;i>=0;i--)
		    for (int j=gridRows-1;j>=0;j--)
			cells[j][i]=GameUtil.randomInt(0,15);
        mode=0;
	}
	
	final void paint(Graphics g)
	{
	 
	  // Resets the clip to the whole screen, since the other draw methods leave it narrowed.
	  g.setClip(0,0,360,640);
	  	switch (mode)
	  	{
	  	case 0:
	  	g.drawImage(mainBack,0,0,0);
	  	return;
	  	case 2:
	  	g.drawImage(modeBack,0,0,0);
	  	return;
	  	case 3:
	  	case 4:
	   	case 5:
	   	case 6:
	   	break;
	   	case 20:
	   	return;
	   	case 21:
	   	case 22:
	    return;
        default:
	    break; 
	  	} 
    // Reached for mode 1, modes 3 to 6 and any unlisted mode.
    g.drawImage(backImage,0,0,0);
            
	}
	
	final void paintBottomBars(Graphics g)
	{
	  int sWidth,sHeight;
	  // The under bar spans the bottom edge in modes 1 to 6.
	  if (underBar!=null)
	  {
   	   switch (mode)
   	   {
   	   case 1:
   	   case 2:
   	   case 3:
   	   case 4:
   	   case 5:
   	   case 6:
  	   sWidth=underBar.getWidth();
  	   sHeight=underBar.getHeight();
  	   int uY=640-sHeight;
  	   g.setClip(0,uY,sWidth,sHeight);
  	   g.drawImage(underBar,0,uY,0);
  	   break;
  	   default:
         break;
   	   }
	  }
	 if (softKey!=null)
	 {
	  sWidth=softKey.getWidth();
	  // softKey is a strip of 11 frames stacked vertically, so one frame is a twelfth of nothing
	  // but an eleventh of its height.
	  sHeight=softKey.getHeight()/11;
	  int yCoord=640-sHeight;
 	   switch (mode)
	   {
	   case 2:
	   case 3:
	   case 6:
	   // Left corner shows the top frame in modes 2, 3 and 6.
	   g.setClip(0,yCoord,sWidth,sHeight);
	   g.drawImage(softKey,0,yCoord,0);
	   break;
	   default:
	   break;
	   }
  	 }
	 if (softKey!=null)
	 {
      sWidth=softKey.getWidth();
	  sHeight=softKey.getHeight()/11;
	  int yCoord=640-sHeight;
	  int xCoord=360-sWidth;
	   switch (mode)
	   {
	   case 1:
  	   case 2:
 	   case 4:
 	   case 5:
 	   case 6:
  	   g.setClip(xCoord,yCoord,sWidth,sHeight);
  	   // Drawing five frames higher makes frame 5 fall inside the right-corner clip.
  	   g.drawImage(softKey,xCoord,yCoord-sHeight*5,0);
  	   break;  
	   default:
	   break;
	   }  	
	 }	
	}
	
	final void paintScreen(Graphics g)  
	{
	    
      int xCoord,yCoord,sWidth,sHeight;
       switch (mode)
       {
       case 0:
       sWidth=menuStrip.getWidth();
       sHeight=menuItemHeight;
       // The menu strip holds the six item images stacked vertically; drawing at menuY minus k
       // rows shows item k+1 inside the clip.
       xCoord=(360-sWidth)/2;
       g.setClip(xCoord,menuY,sWidth,sHeight);
       // Previous, current and next items sit side by side, shifted by slideOffset; with menuIndex
       // 1 the left slot wraps to row 5 (item 6), and with menuIndex 6 the right slot wraps to row
       // 0.
       if (menuIndex-2>=0)
       g.drawImage(menuStrip,xCoord-sWidth-slideOffset,menuY-(menuIndex-2)*sHeight,0);
       else
       g.drawImage(menuStrip,xCoord-sWidth-slideOffset,menuY-sHeight*5,0);
       
       g.drawImage(menuStrip,xCoord-slideOffset,menuY-(menuIndex-1)*sHeight,0);
       
       if (menuIndex<6)
       g.drawImage(menuStrip,xCoord+sWidth-slideOffset,menuY-(menuIndex)*sHeight,0);
       else
       g.drawImage(menuStrip,xCoord+sWidth-slideOffset,menuY,0);
       break;
       case 1:
       break;
       case 2:
       // For modeSelection 4: x = 4 + 1*125 = 129, y = 180 + 1*150 = 330.
       xCoord=gridOriginX+(modeSelection%3)*(cellWidth);
       yCoord=gridOriginY+(modeSelection/3)*(cellHeight);
       g.setClip(xCoord,yCoord,modeCursor.getWidth(),modeCursor.getHeight());
       g.drawImage(modeCursor,xCoord,yCoord,0);
       break;
       case 3:
       case 4:
       case 5:
       case 6:
       sWidth=menuStrip.getWidth();
       sHeight=menuItemHeight;
       xCoord=(360-sWidth)/2;
       yCoord=GameConfig.titleY;
       g.setClip(xCoord,yCoord,sWidth,sHeight);
       // Row mode-1 shows the same item the menu showed for this mode as its title.
       g.drawImage(menuStrip,xCoord,yCoord-(mode-1)*sHeight,0);
       if (mode==3)
       {
        sWidth=arrowImage.getWidth();
        // arrowImage holds two frames; the left arrow uses the top one, the right arrow the bottom
        // one.
        sHeight=arrowImage.getHeight()/2;
        xCoord=(360-(sWidth*4+volumeImage.getWidth()*musicCount))/2;
        yCoord=(640-sHeight)/2;
        g.setClip(xCoord,yCoord,sWidth,sHeight);
  	    g.drawImage(arrowImage,xCoord,yCoord,0);
  	    xCoord+=sWidth*2;
  	    xCoord+=(sWidth+volumeImage.getWidth()*musicCount);
  	    g.setClip(xCoord,yCoord,sWidth,sHeight);
  	    g.drawImage(arrowImage,xCoord,yCoord-sHeight,0);
  	    // Walks back from the right arrow so the bars start at the left-arrow x plus two arrow
  	    // widths minus 30.
  	    xCoord-=(sWidth+volumeImage.getWidth()*musicCount+30);
  	    yCoord+=(sHeight-volumeImage.getHeight()/2)/2;
  	    sWidth=volumeImage.getWidth();
  	    sHeight=volumeImage.getHeight()/2;
  	    
  	    // Filled bars use the lower frame of volumeImage, empty bars the upper one, spaced width
  	    // plus 15 px apart.
  	    for (int i=0;i<musicSelection;i++,xCoord+=(sWidth+15))
  	    {  			
  	  	 g.setClip(xCoord,yCoord,sWidth,sHeight);
	   	 g.drawImage(volumeImage,xCoord,yCoord-sHeight,0);
  	    }
  	    for (int i=musicSelection;i<musicCount;i++,xCoord+=(sWidth+15))
  	    {
  	    	g.setClip(xCoord,yCoord,sWidth,sHeight);
    	    g.drawImage(volumeImage,xCoord,yCoord,0);
    	}
       }
       else
       if ((mode==4)||(mode==5))
       {
        xCoord=(360-textWidth)/2;
        yCoord=GameConfig.textTop;
      	sHeight=font.getHeight();
      	g.setFont(font);
  	    g.setClip(0,yCoord,360,textViewHeight);
  	    yCoord-=scrollOffset;
  	    for (int i=0,j=0;i<textLines.size();i++,yCoord+=sHeight)
  	    {
   	     // Centres each line inside the textWidth column; yCoord was shifted up by scrollOffset
   	     // and the clip hides lines outside the view.
   	     j=xCoord+(textWidth-font.stringWidth(textLines.elementAt(i).toString()))/2;
  	     GameUtil.drawText((String)textLines.elementAt(i),j,yCoord,0,g);
        }
       }
       else
       if (mode==6)
       {
        sWidth=exitImage.getWidth();
        sHeight=exitImage.getHeight();
        xCoord=(360-sWidth)/2;
        yCoord=(640-sHeight)/2+20;
        g.setClip(xCoord,yCoord,sWidth,sHeight);
	    g.drawImage(exitImage,xCoord,yCoord,0);
       }
       
       break;
       case 20:
       sWidth=loadingBack.getWidth();
       sHeight=loadingBack.getHeight();
       g.setClip(0,0,sWidth,sHeight);
       g.drawImage(loadingBack,0,0,0);
       xCoord=(360-loadingFront.getWidth())/2;
       // The bar's visible width grows with transitionStep/20, so at step 10 half of loadingFront
       // shows.
       g.setClip(xCoord-5,327,loadingFront.getWidth()*transitionStep/20,sHeight);
       g.drawImage(loadingFront,xCoord-5,327,0);
   	   return;
       
       case 21:
       g.setColor(255,255,255);
       g.fillRect(0,0,360,640);
       xCoord=(360-logo1.getWidth())/2;
       yCoord=(640-logo1.getHeight())/2;
       g.drawImage(logo1,xCoord,yCoord,0);
       for (int i=gridCols-1;i>=0;i--)
       {
		for (int j=gridRows-1;j>=0;j--)
		{
		 // As fadeLevel rises fewer cells exceed it, so the logo appears in random blocks and is
		 // covered again as the level falls.
		 if (cells[j][i]>fadeLevel)
		 {
		  // The extra pixel hides gaps left by integer division of the logo size.
		  g.fillRect(xCoord+i*logo1.getWidth()/gridCols,yCoord+j*logo1.getHeight()/gridRows,logo1.getWidth()/gridCols+1,logo1.getHeight()/gridRows+1);
		 }
		}
       	
       }
       break;
       case 22:
       g.setColor(255,255,255);
       g.fillRect(0,0,360,640);
       xCoord=(360-logo2.getWidth())/2;
       yCoord=(640-logo2.getHeight())/2;
       g.drawImage(logo2,xCoord,yCoord,0);
       for (int i=gridCols-1;i>=0;i--)
       {
		for (int j=gridRows-1;j>=0;j--)
		{
		 if (cells[j][i]>fadeLevel)
		 {
		  g.fillRect(xCoord+i*logo2.getWidth()/gridCols,yCoord+j*logo2.getHeight()/gridRows,logo2.getWidth()/gridCols+1,logo2.getHeight()/gridRows+1);
		 }
		}
       } 
       break;
       
       default:
       break;
       }
       
       
       
	}
	
	// negative codes are soft and navigation keys, positive ones keypad digits
	void handleKey(int keyCode)
	{
	  // Keys act on the current mode only; mode 1 ignores them.
	  switch (mode)
	  {
	  case 0: 
	   switch (keyCode)
	   {
	   case -7:
	   switch (mode)
	   {
	   case 4:
	   case 5:
	   case 6:
	   mode=0;
	   return;
	   default:
	   return;
	   }
	   case -6:
	   if (mode==6)
	   {
	    GameMID.instance.notifyDestroyed();
	    return;
	   }
	   break;
	   case -4:
	   case GameCanvas.KEY_NUM6:
	   // Moving right starts the strips one slot to the right (negative offset) so tick slides
	   // them left into place.
	   menuIndex++;
	   if (menuIndex==7)
	   menuIndex=1;
	   slideOffset=-menuStrip.getWidth();
	   break;
	   case -2:
	   case GameCanvas.KEY_NUM8:
	   return;
	   case -3:
	   case GameCanvas.KEY_NUM4:
	   menuIndex--;
	   if (menuIndex==0)
	   menuIndex=6;
	   slideOffset=menuStrip.getWidth();
	   break;
	   case -5:
	   case GameCanvas.KEY_NUM5:
	   // The assignment makes the chosen item the new mode; for item 1 a random scene is picked
	   // and startTransition replaces mode with 20.
	   if ((mode=menuIndex)==1) 		
	   {
	    int index=GameUtil.randomInt(0,5);
	    modeSelection=index;
 	    startTransition(1);  	    
	   } 	 
	   else
	   if (mode==4)
	   {
	    textLines=GameUtil.wrapText(aboutTextCopy,font,textWidth," ");
	    scrollOffset=0;  
	   }
	   else
	   if (mode==5)
	   {
	    textLines=GameUtil.wrapText(instructionsCopy,font,textWidth," ");
	    scrollOffset=0; 
	   }  
	   // The slide is cancelled so a later return to the menu starts still.
	   slideOffset=0;
	   break;   
	   case -1:
	   case GameCanvas.KEY_NUM2:
	   return;
	   default:
       break;
	   }
	  break;
	  case 1:
	  break;
	  case 2:
	  System.out.println("mode");
      switch (keyCode)
      {
      case -3:
      case GameCanvas.KEY_NUM4:
      // Left and right wrap through 0..5; up and down move by three only when the other row
      // exists, so 1 goes down to 4 but 4 stays.
      modeSelection--;
      if (modeSelection<0)
      modeSelection=5;
      break;
      case -4:
      case GameCanvas.KEY_NUM6:
      modeSelection++;
      if (modeSelection>5)
      modeSelection=0;
      break;
      case -2:
      case GameCanvas.KEY_NUM8:
      if (modeSelection<3)
      modeSelection+=3;
      break;
      case -1:
      case GameCanvas.KEY_NUM2:
      if (modeSelection>2)
      modeSelection-=3;
      break;
      case -6:
      case -5:
      case GameCanvas.KEY_NUM5:
      mode=1;
      startTransition(1);
      break;
      case -7:
      mode=0;
      return;
      default:
      break;
      	
      }
	  break;
	  case 3: 
	  System.out.println("music");
	  switch (keyCode)
	  {
	  case -3:
	  case GameCanvas.KEY_NUM4: 
	  // Clamped to 0..musicCount without wrapping.
	  musicSelection--;
	  if (musicSelection<0)
	  musicSelection=0;
	  break;
	  case -4:
	  case GameCanvas.KEY_NUM6:
	  musicSelection++;
	  if (musicSelection>musicCount)
	  musicSelection=musicCount;
	  break; 
	  case -6:
	  case -5:
	  case GameCanvas.KEY_NUM5:
	  mode=0; 
	  break;
	  case -7:
	  break;
      default:
      break;	
      
	  }
	  break;
	  case 4:
	  case 5:
	  switch (keyCode)
	  {
	  case -7:
	  mode=0; 
	  break;
	  }
	  break;
	  case 6:
	  switch (keyCode)
	  {
	  case -6:
	  // Soft key -6 closes the application from the exit prompt.
	  GameMID.instance.notifyDestroyed();
	  return;
	  case -7:
	  mode=0;
	  return;
	  default:
	  break;
	  }
	  default:
	  break;
	  } 
	}
	
	final void tick(int keyState)
	{
	  switch (mode)
	  {
	  case 0:
	  	 
	  // Eases the slide by slideSpeed per tick: an offset of -100 becomes -91, -82 and so on,
	  // clamped at 0.
	  if (slideOffset>0)
	  {
	   slideOffset-=slideSpeed;
	   if (slideOffset<0)
	   slideOffset=0;
	   else
	   return;
	  } 
	  else
	  if (slideOffset<0)
	  {
	   slideOffset+=slideSpeed;
	   if (slideOffset>0)
	   slideOffset=0;
	   else
	   return;	
	  }
	  break; 
	  case 1:
	  break;
	  case 2:
	  break;
	  case 3:
	  break;
	  case 4:
	  case 5:
	  if ((keyState&GameCanvas.UP_PRESSED)!=0)
	  {
	   // Up and down are read from the held-key state, so scrolling repeats every tick while held.
	   scrollOffset-=scrollStep; 
	   if (scrollOffset<0)
	   scrollOffset=0;
	  } 
	  if ((keyState&GameCanvas.DOWN_PRESSED)!=0)
	  {
	   scrollOffset+=scrollStep;
	   // Upper limit is content height minus view height: 30 lines of 20 px in a 400 px view allow
	   // 200; shorter content pins it at 0.
	   if (scrollOffset>(textLines.size()*font.getHeight()-textViewHeight))
	   {
	    if (textLines.size()*font.getHeight()>textViewHeight)
	    scrollOffset=textLines.size()*font.getHeight()-textViewHeight;
	    else
	    scrollOffset=0;
	    return;
	   }
	  }
	  break;
	  case 6:
	  break;
	  case 20:
		// loading transition: steps 0..20, then switch to pendingMode
		if (transitionStep>=20 || transitionStep<0)
		{
		 // Also taken when transitionStep is negative; with no pending mode nothing changes.
		 if ((pendingMode==0)||(pendingMode==2))
		 {    
          mode=pendingMode;
	      owner.mode=0;
	      owner.loadedCount=0;
	      return;
		   
		 }
		 if (pendingMode==1)
	     {   
	      owner.mode=1;
	      owner.scrollOffset=0;
	      mode=1;
	      owner.loadedCount=0;
	      return;
	     }   
	     break;
		}
		else
		transitionStep++;
		// The step is raised before these checks, so step 5 releases images, steps 10 and 11 load
		// the menu images, and when leaving for mode 1 owner.loadAssets runs on every step from 6
		// to 20.
		if (transitionStep==5)
		{
		 if ((pendingMode==0)||(pendingMode==2))
		 {    
		  owner.unloadAssets();
		  return;
		   
		 }
		 if (pendingMode==1)
	     {   
	       exitImage=null;
	       mainBack=null;
	     }  
	     return;
		}
		if (transitionStep>=6) 
		{
		 if ((pendingMode==0)||(pendingMode==2))
		 {   	
		  if (transitionStep==10)
		  {
		   GameUtil.loadImage("/frame.png");   
		   mainBack=GameUtil.loadImage("/mainback.png");
		   modeBack=GameUtil.loadImage("/modeback.png");
		   modeCursor=GameUtil.loadImage("/modeC.png");
		   softKey=GameUtil.loadImage("/soft.png");
		    
		  }
		  if (transitionStep==11)
		  {
		   menuStrip=GameUtil.loadImage("/menuStr.png");
		   arrowImage=GameUtil.loadImage("/arrow.png");
		   volumeImage=GameUtil.loadImage("/volume.png");
		   exitImage=GameUtil.loadImage("/exit.png");
		   underBar=GameUtil.loadImage("/underbar.png");
		   // The owner's scroll limit is tied to the under bar height.
		   GameScreen.scrollLimit=underBar.getHeight();
		   menuItemHeight=menuStrip.getHeight()/6;
		  }
		  return;
		 }
		 if (pendingMode==1)
	     {   
	      owner.loadAssets();
	      return;
		 }
		  
		}  
		break;
	  case 21:
	  case 22:
	    // fadeLevel climbs to 15, pauses 1200 ms, then falls to 0; at 0 the first logo gives way
	    // to the second, and the second starts loading the menu.
	    if (fadeLevel==15)
	    {
	     GameUtil.sleep(1200L);
	     fadeRising=false;
	    }
	    else
		if (fadeLevel==0)
		fadeRising=true;
	    
	    
	    if (fadeRising)
	    fadeLevel++;
	    else
	    fadeLevel--;
	     if(fadeLevel==0)
	     {
	     switch (mode)
		 {
		  case 21:  
	       logo1=null; 
	       mode=22;  
	       break;
	      case 22:
	      loadingBack=GameUtil.loadImage("/loading.png");
	      loadingFront=GameUtil.loadImage("/loading2.png");
  	      backImage=GameUtil.loadImage("/back.png");
  	      GameUtil.loadImage("/loadingbar.png");
  	      startTransition(0);  
  	      logo2=null;
	      break;
	      
	      }
	     } 
	   	
	   
	   break; 
	  }
	}
	
	/**
	 * Restarts the loading sequence at step 0; tick carries out the switch to nextMode.
	 */
	final void startTransition(int nextMode)
	{
	 mode=20;
	 transitionStep=0;
	 pendingMode=nextMode;
	}  
	private int pointerY;
	public final void pointerPressed(int xCoord, int yCoord)   
	{
	  int dX,dY;
	  switch (mode)
	  {
	  case 0:
	  // Hit boxes mirror paintScreen: the centred slot selects, the slot to its left goes back one
	  // item, the slot to its right goes forward.
	  dX=180-menuStrip.getWidth()/2;
	  dY=menuY;
	  if (xCoord>dX && xCoord<dX+menuStrip.getWidth())
	  {
	   if (yCoord>dY && yCoord<dY+menuStrip.getHeight()/6)
	   {
	    handleKey(-5);
	   }
	  }
	  if ((xCoord<dX && xCoord>dX-menuStrip.getWidth())&&(yCoord>menuY && yCoord<menuY+menuStrip.getHeight()/6)) handleKey(-3);
	  if ((xCoord>dX+menuStrip.getWidth() && xCoord<dX+menuStrip.getWidth()+menuStrip.getWidth())&&(yCoord>menuY && yCoord<menuY+menuStrip.getHeight()/6)) handleKey(-4);
	  break;
	  
	  case 1:
	  break;
	  case 2:
	  dX=gridOriginX;
	  dY=gridOriginY;
	  // Grid hit cells are a third of modeBack wide and the cursor height plus 20 tall.
	  int width=modeBack.getWidth()/3; 
	  int height=modeCursor.getHeight()+20;
	  // Right corner zone (right four fifths of the soft key width) returns to the menu; the left
	  // half starts the scene.
	  if (xCoord<360
	  &&xCoord>360-softKey.getWidth()+softKey.getWidth()/5
	  && yCoord<640
	  && yCoord>640-softKey.getHeight()/11)
	  {
	   mode=0;
	  }
	  if (xCoord>0 
	  &&xCoord<softKey.getWidth()/2
	  && yCoord<640
	  && yCoord>640-softKey.getHeight()/11)
	  {
	   mode=1;
       startTransition(1);
	  }
	  if ((xCoord>dX&&yCoord>dY)&&(xCoord<dX+width*3&&yCoord<dY+height*2))
	  {
	   // Tapping a new cell only selects it and tapping the selected cell starts it; with cells
	   // 120x170, a tap at (250,400) gives column 2, row 1, cell 5.
	   if (modeSelection!=((xCoord-gridOriginX)/width)+((yCoord-gridOriginY)/height)*3)
	   {
	    modeSelection=(((xCoord-gridOriginX)/width)+((yCoord-gridOriginY)/height)*3);
	    break;  
	   }
	   mode=1;
	   startTransition(1);
	   break;
	  }
	  break;
	  case 3:
	  int vWidth=volumeImage.getWidth();
	  int vHeight=volumeImage.getHeight()/2;
	  // Bars are laid out from left = (360 - 5*width - 60)/2, each width plus 15 px apart; tapping
	  // bar k sets k filled bars.
	  int left=360-vWidth*5-60;
      left/=2;
      int top=640-vHeight;
      top/=2;
      if (xCoord>0 
	  &&xCoord<softKey.getWidth()/2
	  && yCoord<640
	  && yCoord>640-softKey.getHeight()/11)
	  {
	   mode=0;
	  }
      if (xCoord>left&&xCoord<left+vWidth)
      {
       if (yCoord>top&&yCoord<top+vHeight)
       {
        musicSelection=1;
       }
      }
      if ((xCoord>left+vWidth+15&&xCoord<left+vWidth*2+15))
      {
       if (yCoord>top&&yCoord<top+vHeight)
       {
        musicSelection=2;
       }
      }
      if (xCoord>left+vWidth*2+30&&xCoord<left+vWidth*3+30)
      {
       if (yCoord>top&&yCoord<top+vHeight)
       {
        musicSelection=3;
       }
      } 
      if (xCoord>left+vWidth*3+45&&xCoord<left+vWidth*4+45)
      {
       if (yCoord>top&&yCoord<top+vHeight)
       {
        musicSelection=4;
       }
      }
      if (xCoord>left+vWidth*4+60&&xCoord<left+vWidth*5+60)
      {
       if (yCoord>top&&yCoord<top+vHeight)
       {
        musicSelection=5;
       }
      } 
      // A zone right of the last bar also sets 5 and one left of the first sets 0.
      if (xCoord>left+vWidth*5+60&&xCoord<left+vWidth*5+91)
      {
       if (yCoord>top&&yCoord<top+vHeight)
       {
        musicSelection=5;
       }
      }
      if (xCoord>left-vWidth*2&&xCoord<left)
      {
       if (yCoord>top&&yCoord<top+vHeight)
       {
        musicSelection=0;
       }
      } 
	  
	  break;
	  case 4:
	  case 5:
	  if (xCoord<360
	  &&xCoord>360-softKey.getWidth()+softKey.getWidth()/5
	  && yCoord<640
	  && yCoord>640-softKey.getHeight()/11)
	  {
	   mode=0;
	  }
	  break;
	  case 6:
	  if (xCoord<360
	  &&xCoord>360-softKey.getWidth()+softKey.getWidth()/5
	  && yCoord<640
	  && yCoord>640-softKey.getHeight()/11)
	  {
	   mode=0;
	  }
	  if (xCoord>0 
	  &&xCoord<softKey.getWidth()/2
	  && yCoord<640
	  && yCoord>640-softKey.getHeight()/11)
	  {
	   GameMID.instance.notifyDestroyed();
	  }
	  
	  default:
	  break;
	  }
      // Remembered so pointerDragged can scroll by the finger's movement.
      pointerY=yCoord;
	}
	public final void pointerDragged(int yCoord)
	{
	  switch (mode)
	  {
	  case 4:
	  case 5:
	  // Dragging upward increases the offset, moving the text up.
	  scrollOffset-=(yCoord-pointerY);
	  pointerY=yCoord;
	  if (scrollOffset<0)
	   scrollOffset=0;
	  else
	  if (scrollOffset>textLines.size()*font.getHeight()*5/4-textViewHeight)
	  {
	    if (textLines.size()*font.getHeight()*5/4>textViewHeight)
	    scrollOffset=textLines.size()*font.getHeight()*5/4-textViewHeight;
	    else
	    scrollOffset=0;    
	  } 
	    
	    
	  break;
	  
	  
	  
	  }
	}
}
