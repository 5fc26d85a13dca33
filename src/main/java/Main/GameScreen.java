/*
 * Runs a portrait 360x640 game screen on one thread that loops about every 30 ms, first updating
 * state for the current mode and then painting that mode. The modes used are menu 0, text entry 1,
 * flight 3, a notice 4, wipe transition 5 and volume 6; modes 0 and 6 are painted by the shared
 * SceneCanvas. Touch handlers only record flags and coordinates (pressed, dragLeft, dragRight,
 * released, pressX, pressY), and run reads them on its next pass. Text typed through ControlPad is
 * re-wrapped into lines after each edit and drawn in a clipped box. A bottom sheet and the
 * soft-key labels slide together by scrollOffset, driven by messageTime.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Runnable {
    private Image backgroundImage, textBackground; // Flight-mode and text-mode backgrounds
    private Image transitionFrameA, transitionFrameB; // Alternating frames for screen wipe animation
    private Image hideImage; // Overlay drawn at the bottom of the screen in flight mode
    Image blinkImage; // Blinking plane image
    private Image endImage; // Overlay shown after a crash
    /**
     * Static, so every instance shares them; loadAssets fills one variant row at a time, and
     * unloadAssets clears each frame and then each row back to null, which is what loadAssets
     * checks.
     */
    static Image[][] planeImages=new Image[10][17]; // Plane frames, one set per variant
    static Image[][] mirroredPlaneImages=new Image[10][17]; // Mirrored plane frames, one set per variant
    /**
     * Values handled here are 0, 1, 3, 4, 5 and 6, plus 2 in the soft-key drawing; mode 1 is text
     * entry, 5 the wipe, 3 flight, 6 the volume screen.
     */
    int mode; // Top-level screen state
    private boolean pressed=false,dragLeft=false,dragRight=false,released=false; // Touch-input flags
    private int pressX=0,pressY=0; // Last touch coordinates (reset on release)
    private SceneCanvas menu=new SceneCanvas(this); // Menu screen and shared images
    private MidiPlayer music; // Looping background MIDI
    private int selectedOption=0; // Soft-key cursor in text mode (see handleCommand)
    private int subMode=0; // Right soft-key option in flight mode
    private long transitionStart=0; // Wipe-animation frame timer; 0 means "not started"
    private PaperPlane plane; // Active plane instance; null until created
    int scrollOffset=0; // Bottom-sheet slide offset
    private int scrollStep=3; // Pixels per frame the bottom sheet slides
    static int scrollLimit=0; // Max scrollOffset
    private long messageTime=0; // Time after which the bottom sheet slides away
    /**
     * textWidth works out to 360-220+30 = 170 px, and run sets the same layout again on every
     * text-mode frame.
     */
    private int frameIndex=0,marginX=110,marginY=185,textWidth=360-(marginX<<1)+30,textHeight=250,scrollPos=0,contentHeight=0; // Transition frame counter, text-editor layout, and scrolling state
    private Vector lines=new Vector(); // Wrapped lines of the entered text
    int loadedCount=0; // Loader round counter; each call loads a few plane sets

    // <editor-fold defaultstate="collapsed" desc="Handle PointerEvent">
    protected final void pointerDragged(int x,int y){
        // The menu receives only the vertical coordinate of a drag.
        switch(mode){
            case 0:
                menu.pointerDragged(y);
                break;
            case 3:
                if(plane!=null){
                    // Horizontal drag steers; a long upward swipe starts autoplay
                    if(x-pressX>0)
                        dragRight=true;
                    if(pressX-x>0)
                        dragLeft=true;
                    // The swipe must go upward by more than 213 px, e.g. a press at y=500 dragged
                    // to y=280 is 220 px up and switches the plane to autoplay with climb reset.
                    if(Math.abs(y-pressY)>213 && y-pressY<0){
                        plane.thinkForItself=true;
                        plane.climb=0;
                    }
                }
                break;
        }
        // Passing the event on keeps GameCanvas's own pointer handling.
        super.pointerDragged(x,y);
    }

    protected final void pointerPressed(int x,int y){
        switch(mode){
            case 0:
                menu.pointerPressed(x,y);
                break;
            case 1:
                pressed=true;
                // Left soft key
                if(x>0&&x<menu.softKey.getWidth()&&y<640&&y>640-menu.softKey.getHeight()/11){
                    handleCommand(-6);
                }
                // The right soft-key hit zone narrows or widens to match the label drawn for the
                // current option, e.g. option 0 covers the right half of the softKey width and
                // option 3 covers 3/4-1/8 = 5/8 of it.
                switch(selectedOption){
                    case 0:
                        if(x>360-menu.softKey.getWidth()/2&&x<360&&y<640&&y>640-menu.softKey.getHeight()/11){
                            handleCommand(-7);
                        }
                        break;
                    case 1:
                        if(x>360-menu.softKey.getWidth()&&x<360&&y<640&&y>640-menu.softKey.getHeight()/11){
                            handleCommand(-7);
                        }
                        break;
                    case 2:
                        if(x>360-menu.softKey.getWidth()+menu.softKey.getWidth()/6&&x<360&&y<640&&y>640-menu.softKey.getHeight()/11){
                            handleCommand(-7);
                        }
                        break;
                    case 3:
                        if(x>360-(menu.softKey.getWidth()*3/4)+menu.softKey.getWidth()/8&&x<360&&y<640&&y>640-menu.softKey.getHeight()/11){
                            handleCommand(-7);
                        }
                        break;
                }
                // Keypad area: x within [originX, originX+6*cellWidth); y within [originY, originY+2*cellHeight)
                if(x>ControlPad.originX&&x<ControlPad.originX+(ControlPad.cellWidth*6)&&y>ControlPad.originY&&y<ControlPad.originY+(ControlPad.cellHeight<<1)){
                    ControlPad.pointerPressed(x,y);
                }
                // handleCommand may already have left text mode (option 0 moves to mode 5, option
                // 2 to the menu), so the text is re-wrapped only if still editing.
                if(mode==1){
                    // Re-wrap display buffer when text is added/deleted
                    lines=GameUtil.wrapText(ControlPad.getText(),SceneCanvas.font,textWidth," ");
                }
                break;
            case 3:
                // Stored as the origin for pointerDragged's direction and swipe-length tests.
                pressX=x;
                pressY=y;
                // The crash overlay is centred; its lower third is split into a left half that
                // restarts text entry and a right half that returns to the menu, both accepted
                // only once losingFrames has reached 20.
                int endWidth=endImage.getWidth(),endHeight=endImage.getHeight();
                int startX=(360-endWidth)/2,startY=(640-endHeight)/2;
                // A tap on the bottom strip while the sheet has slid away pushes messageTime 4 s
                // ahead, which makes run slide the sheet back in; the soft-key checks below also
                // run for the same tap and, with scrollOffset above 0, do the same.
                if(x>0&&x<360&&y<640&&y>640-menu.softKey.getHeight()/11){
                    if(scrollOffset>0)
                        messageTime=System.currentTimeMillis()+4000; // Keep the bottom sheet shown a while longer
                } else if(x>startX&&x<startX+endWidth/2&&y<startY+endHeight&&y>startY+(endHeight<<1)/3){
                    if(plane.lost&&plane.losingFrames>=20){
                        music.setVolume(0);
                        ControlPad.clear();
                        // Wrapping the now-empty buffer clears the displayed lines, and dropping
                        // the plane makes the next flight create a fresh one.
                        lines=GameUtil.wrapText(ControlPad.getText(),SceneCanvas.font,textWidth," ");
                        mode=1;
                        scrollOffset=0;
                        plane=null;
                    }
                } else if(x>startX+endWidth/2&&x<startX+endWidth&&y<startY+endHeight&&y>startY+(endHeight<<1)/3){
                    if(plane.lost&&plane.losingFrames>=20){
                        music.setVolume(0);
                        mode=0;
                        menu.startTransition(2);
                    }
                }
                // Left soft key
                if(x>0&&x<menu.softKey.getWidth()&&y<640&&y>640-menu.softKey.getHeight()/11){
                    if(plane.lost&&plane.losingFrames>=20){
                        music.setVolume(0);
                        ControlPad.clear();
                        lines=GameUtil.wrapText(ControlPad.getText(),SceneCanvas.font,textWidth," ");
                        mode=1;
                        scrollOffset=0;
                        plane=null;
                    } else if(scrollOffset>0)
                        messageTime=System.currentTimeMillis()+4000;
                    else{
                        // Cycles the right soft-key action through 0, 1, 2 and back to 0.
                        if(subMode<2)
                            subMode++;
                        else
                            subMode=0;
                    }
                }
                // Right soft key
                if(x>360-menu.softKey.getWidth()&&x<360&&y<640&&y>640-menu.softKey.getHeight()/11){
                    if(plane.lost&&plane.losingFrames>=20){
                        music.setVolume(0);
                        mode=0;
                        menu.startTransition(2);
                    } else if(scrollOffset>0){
                        messageTime=System.currentTimeMillis()+4000;
                    }
                    else{
                        switch(subMode){
                            case 0: // Open the volume screen
                                music.setVolume(0);
                                // Setting the menu state and mode 6 together hands the volume
                                // screen's painting and drawing to SceneCanvas.
                                menu.mode=3;
                                mode=6;
                                break;
                            case 1:
                                // Start autoplay
                                if(x>360-menu.softKey.getWidth()+menu.softKey.getWidth()/7){
                                    plane.thinkForItself=true;
                                    plane.climb=0;
                                }
                                break;
                            case 2:
                                if(x>360-menu.softKey.getWidth()+menu.softKey.getWidth()/6){
                                    music.setVolume(0);
                                    mode=1; // Back to Text Mode
                                }
                                break;
                        }
                    }
                }
                break;
            case 6:
                // Five volume cells sit in a row with 15 px gaps, centred horizontally;
                // volumeImage holds two rows, so a cell is half its height. With cellWidth 40,
                // cellsX=(360-200-60)/2=50, so cell 1 spans 50..90 and cell 2 spans 105..145.
                int cellWidth=menu.volumeImage.getWidth(),cellHeight=menu.volumeImage.getHeight()/2;
                int cellsX=(360-(cellWidth*5)-60)/2;
                int cellsY=(640-cellHeight)/2;
                if(x>0&&x<menu.softKey.getWidth()/2&&y<640&&y>640-menu.softKey.getHeight()/11){
                    mode=3; // Back to Flight Mode
                    // Volume is the selection's share of musicCount as a percentage, e.g.
                    // selection 3 of 5 gives 60; this is also what restarts the music.
                    music.setVolume(menu.musicSelection*100/menu.musicCount);
                }
                if(x>cellsX&&x<cellsX+cellWidth&&y>cellsY&&y<cellsY+cellHeight){
                    menu.musicSelection=1; // Volume level 1
                }
                if(x>cellsX+cellWidth+15&&x<cellsX+(cellWidth<<1)+15&&y>cellsY&&y<cellsY+cellHeight){
                    menu.musicSelection=2; // Volume level 2
                }
                if(x>cellsX+(cellWidth<<1)+30&&x<cellsX+cellWidth*3+30&&y>cellsY&&y<cellsY+cellHeight){
                    menu.musicSelection=3; // Volume level 3
                }
                if(x>cellsX+cellWidth*3+45&&x<cellsX+(cellWidth<<2)+45&&y>cellsY&&y<cellsY+cellHeight){
                    menu.musicSelection=4; // Volume level 4
                }
                if(x>cellsX+(cellWidth<<2)+60&&x<cellsX+cellWidth*5+60&&y>cellsY&&y<cellsY+cellHeight){
                    menu.musicSelection=5; // Volume level 5
                }
                if(x>cellsX+cellWidth*5+60&&x<cellsX+cellWidth*5+91&&y>cellsY&&y<cellsY+cellHeight){
                    menu.musicSelection=5; // Zone right of the last cell
                }
                // The zone is two cell widths wide, directly left of the first cell.
                if(x>cellsX-(cellWidth<<1)&&x<cellsX&&y>cellsY&&y<cellsY+cellHeight){
                    menu.musicSelection=0; // Zone left of the first cell mutes
                }
        }
        super.pointerPressed(x,y);
    }

    protected final void pointerReleased(int x,int y){
        pressX=0;
        pressY=0;
        dragLeft=false;
        dragRight=false;
        // run consumes this flag in flight mode and clears it after one chooseAction.
        released=true;
        super.pointerReleased(x,y);
    }

    protected final void keyPressed(int keyCode){
        // Keys drive the menu screens and text entry; flight steers through getKeyStates.
        switch(mode){
            case 0:
                // The menu and text entry receive raw key codes; flight mode ignores keyPressed
                // and polls getKeyStates in run instead.
                menu.handleKey(keyCode);
                break;
            case 1:
                handleCommand(keyCode);
                break;
        }
        super.keyPressed(keyCode);
    }

    // </editor-fold>
    protected GameScreen(boolean suppressKeyEvents){
        // Passing false to GameCanvas keeps key events delivered, so keyPressed above is called.
        super(false);
        setFullScreenMode(true);
        mode=0;
        menu.mode=21;
        // The player is created but not started; only a non-zero setVolume starts it.
        music=new MidiPlayer("/lighteningheart.mid");
        (new Thread(this)).start(); // Combined render + logic loop thread
    }

    /**
     * Applies one key or soft-key command to text entry. -6 cycles selectedOption through 0..3,
     * and -7 runs the selected option: 0 starts the wipe into flight, 1 deletes a character, 2
     * returns to the menu, and 3 toggles the keypad level between 1 and 2.
     */
    private void handleCommand(int cmd){
        switch(cmd){
            case -8:
                ControlPad.back();
                break; // Drain one char from the shared buffer
            case -5:
                ControlPad.clear();
                break; // Wipe the shared buffer
            case -6:
                if(selectedOption<3)
                    selectedOption++;
                else
                    selectedOption=0;
                break;
            case -7:
                switch(selectedOption){
                    case 0:
                        pressed=false;
                        mode=5;
                        break;
                    case 1:
                        ControlPad.back();
                        break;
                    case 2:
                        mode=0;
                        menu.startTransition(0);
                        pressed=false;
                        break;
                    case 3:
                        if(ControlPad.level<2)
                            ControlPad.level++;
                        else
                            ControlPad.level=1;
                        break;
                }
                break;
            // Digit characters arrive as their char codes ('0' is 48) and are passed unchanged.
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                ControlPad.pressDigit(cmd);
                break; // Forward digit hit to append-to-buffer
        }
        // Re-wraps after every command so the drawn lines match the buffer, but skips this once
        // the command has left text mode.
        if(mode==1)
            lines=GameUtil.wrapText(ControlPad.getText(),SceneCanvas.font,textWidth," ");
    }

    /**
     * Each pass does one frame: a landscape check, a logic step chosen by mode, painting,
     * flushGraphics, then a 30 ms sleep.
     */
    public final void run(){
        while(true){
            Graphics g=getGraphics();
            if(getHeight()==360||getWidth()==640){ // Landscape screen: show a notice instead of the game
                System.out.println("correct");
                g.setClip(0,0,640,360);
                g.setColor(0);
                g.fillRect(0,0,640,360);
                g.setFont(GameConfig.font);
                g.setColor(255,255,255);
                String tip1="This game doesn’t support";
                String tip2="horizontal screen mode, please";
                String tip3="change to vertical screen mode.";
                // The three lines are spaced two font heights apart, so the block spans five font
                // heights and is centred vertically, with y1=(360-5h)/2.
                int x1=(640-GameConfig.font.stringWidth(tip1))/2,y1=(360-GameConfig.font.getHeight()*5)/2;
                g.drawString(tip1,x1,y1,Graphics.TOP|Graphics.LEFT);
                int x2=(640-GameConfig.font.stringWidth(tip2))/2,y2=y1+(GameConfig.font.getHeight()<<1);
                g.drawString(tip2,x2,y2,Graphics.TOP|Graphics.LEFT);
                int x3=(640-GameConfig.font.stringWidth(tip3))/2,y3=y2+(GameConfig.font.getHeight()<<1);
                g.drawString(tip3,x3,y3,Graphics.TOP|Graphics.LEFT);
                flushGraphics();
                GameUtil.sleep(100); // Sleeping to avoid hammering the CPU
                continue;
            }
            // Key states are read once per frame and shared by every flight-mode check below.
            int ks=getKeyStates();
            switch(mode){
                case 1:
                    break;
                case 5: // Wipe transition into flight mode
                    // The frame timer starts when transitionStart is 0 and each frame lasts a
                    // little over 500 ms; the plane is built when frame 2's timer starts, so it
                    // already exists when flight begins.
                    if(transitionStart==0){
                        transitionStart=System.currentTimeMillis(); // each frame 500ms
                        // Create the plane midway through the transition
                        if(frameIndex==2)
                            plane=new PaperPlane(
                                    GameUtil.randomInt(144,216));
                    }
                    if(System.currentTimeMillis()-transitionStart>500){
                        transitionStart=0;
                        frameIndex++;
                        // The two image slots alternate: clearing one lets the paint step load
                        // /w(frameIndex+1).png into it while the other still holds an earlier
                        // frame, and both are drawn with slot A on top.
                        if(frameIndex%2==0)
                            transitionFrameA=null; // Release the older frame so the next one can be loaded
                        else
                            transitionFrameB=null;
                    }
                    // Frames 0..4 make the wipe take about 2.5 s; after it, messageTime keeps the
                    // sheet up for 2 s and the music starts at the chosen volume.
                    if(frameIndex==5){
                        mode=3;
                        messageTime=System.currentTimeMillis()+2000;
                        music.setVolume(menu.musicSelection*100/menu.musicCount);
                        frameIndex=0;
                        transitionFrameB=null;
                        transitionFrameA=null;
                    }
                    break;
                case 3:
                    // Once messageTime passes, scrollOffset grows by scrollStep per frame up to
                    // scrollLimit, sliding the sheet down; before that it shrinks back to 0. With
                    // a limit of 90, that is 30 frames of at least 30 ms each.
                    if(messageTime!=0){
                        if(System.currentTimeMillis()>messageTime){
                            if(scrollOffset<scrollLimit){
                                scrollOffset+=scrollStep;
                                if(scrollOffset>scrollLimit)
                                    scrollOffset=scrollLimit;
                            }
                        } else{
                            scrollOffset-=scrollStep;
                            if(scrollOffset<=0)
                                scrollOffset=0;
                        }
                    }
                    // If flight starts without a plane, one is created here and updated from the
                    // next frame on.
                    if(plane!=null)
                        plane.update();
                    else
                        plane=new PaperPlane(
                                GameUtil.randomInt(72,288));
                    // Touch drag flags and the joystick both steer, and a held drag steers on
                    // every frame until release.
                    if(dragLeft|((ks&LEFT_PRESSED)!=0)){
                        if(plane!=null)
                            plane.steerLeft();
                    }
                    if(dragRight|((ks&RIGHT_PRESSED)!=0)){
                        if(plane!=null)
                            plane.steerRight();
                    }
                    // Clearing released after the action makes one finger release trigger exactly
                    // one chooseAction.
                    if((released|(ks&FIRE_PRESSED)!=0)){
                        if(plane!=null)
                            plane.chooseAction();
                        released=false;
                    }
                    break;
                case 0:
                    menu.tick(ks);
                    break;
                default:
                    break;
            }
            // The whole screen is cleared to white each frame before any mode paints.
            g.setClip(0,0,360,640);
            g.setColor(255,255,255);
            g.fillRect(0,0,360,640);
            // Modes 0 and 6 skip all drawing here and are painted by the menu in the else branch.
            if(mode!=0&&mode!=6){
                g.setClip(0,0,360,640);
                // Pick background by current top-level mode
                switch(mode){
                    case 1:
                    case 5:
                        g.drawImage(textBackground,0,0,Graphics.LEFT|Graphics.TOP);
                        break;
                    case 3:
                        g.drawImage(backgroundImage,0,0,Graphics.LEFT|Graphics.TOP);
                        break;
                    default:
                        g.drawImage(menu.backImage,0,0,Graphics.LEFT|Graphics.TOP);
                        break;
                }
                switch(mode){
                    case 1:
                    case 5:
                        // Text box layout
                        marginX=110;
                        marginY=185+1;
                        textWidth=360-(marginX<<1)+30;
                        textHeight=250;
                        scrollPos=0;
                        // <editor-fold defaultstate="collapsed" desc="Draw Text">
                        int visibleHeight;
                        int lineHeight=SceneCanvas.font.getHeight();
                        // An empty buffer still counts as one line, so the cursor row has room.
                        contentHeight=lines.size()*lineHeight;
                        if(contentHeight==0)
                            contentHeight=lineHeight; // Reserve a row even when empty
                        if(mode==1)
                            scrollPos=((visibleHeight=contentHeight-textHeight)>0)?visibleHeight:0; // Scroll so the last line stays visible
                        int x=marginX,y=marginY-scrollPos;
                        g.setClip(x,marginY,textWidth,textHeight);
                        g.setFont(SceneCanvas.font);
                        if(lines.size()!=0){
                            for(int i=0;i<lines.size();i++){
                                String s;
                                // The cursor shows during even half-second intervals (time/500
                                // even), and a line starting with '\b' has that character removed
                                // before drawing.
                                if(mode==1&&(i==lines.size()-1)&&(System.currentTimeMillis()/500)%2==0){
                                    if((s=(String)lines.elementAt(i)).indexOf('\b')==0)
                                        s=s.substring(1);
                                    GameUtil.drawText(s+"_",x,y,
                                            0,g); // Blinking cursor at the last line end
                                } else{
                                    if((s=(String)lines.elementAt(i)).indexOf('\b')==0)
                                        s=s.substring(1);
                                    GameUtil.drawText(s,x,y,0,g);
                                }
                                y=y+lineHeight;
                            }
                        } else if(mode==1&&(System.currentTimeMillis()/500)%2==0){
                            GameUtil.drawText("_",x,y,0,g); // Lone underscore during edit when buffer is empty
                        }
                        // </editor-fold>
                        if(mode==5){
                            if(transitionFrameA==null)
                                transitionFrameA=GameUtil.loadImage(
                                        "/w"+(frameIndex+1)+".png");
                            else if(transitionFrameB==null)
                                transitionFrameB=GameUtil.loadImage(
                                        "/w"+(frameIndex+1)+".png");
                            g.setClip(0,0,360,640);
                            if(transitionFrameB!=null)
                                g.drawImage(transitionFrameB,0,0,Graphics.LEFT|Graphics.TOP);
                            if(transitionFrameA!=null)
                                g.drawImage(transitionFrameA,0,0,Graphics.LEFT|Graphics.TOP);
                        }
                        if(pressed){
                            // The keypad is placed at x 180, just above the under bar, on the
                            // first text-mode frame after a tap.
                            if(!ControlPad.visible){ // Show the keypad once
                                ControlPad.show(180,
                                        640-menu.underBar.getHeight());
                            }
                            if(ControlPad.visible)
                                ControlPad.paint(g);
                        }
                        break;
                    case 3:
                        if(plane!=null){
                            plane.paint(g);
                            // The overlay appears once losingFrames exceeds 20, while its buttons
                            // in pointerPressed already accept 20.
                            if(plane.lost&&plane.losingFrames>20){ // Crash overlay, centered on the screen
                                int endWidth=endImage.getWidth(),endHeight=endImage.getHeight();
                                int endX=(360-endWidth)/2,endY=(640-endHeight)/2;
                                g.setClip(endX,endY,endWidth,endHeight);
                                g.drawImage(endImage,endX,endY,Graphics.LEFT|Graphics.TOP);
                            }
                        }
                        break;
                    case 4:
                        g.setClip(0,0,360,640);
                        String msg="Sorry, this mode doesn't work yet!";
                        int msgWid=SceneCanvas.font.stringWidth(msg);
                        int msgHeight=SceneCanvas.font.getHeight();
                        int msgX=(360-msgWid)/2,msgY=(640-msgHeight)/2;
                        g.setFont(SceneCanvas.font);
                        g.setColor(255,0,0); // Pure red
                        g.drawString(msg,msgX,msgY,Graphics.TOP|Graphics.LEFT);
                        break;
                }
                // The under bar is drawn scrollOffset pixels below its resting place, so it slides
                // off the bottom as the offset grows.
                if(menu.underBar!=null){
                    switch(mode){
                        case 1:
                        case 3:
                        case 5:
                            // <editor-fold defaultstate="collapsed" desc="Draw Under bar with scroll offset; the Sheet">
                            int barY=640-menu.underBar.getHeight();
                            int slideY=barY+scrollOffset;
                            g.setClip(0,slideY,menu.underBar.getWidth(),menu.underBar.getHeight());
                            g.drawImage(menu.underBar,0,slideY,Graphics.TOP|Graphics.LEFT);
                            // </editor-fold>
                            break;
                        default:
                            break;
                    }
                    // hideImage covers the bottom only while the sheet is fully slid away, the
                    // plane is still flying, and less than 7 s have passed since messageTime.
                    if(scrollOffset==scrollLimit){
                        if(plane!=null&&!plane.lost){
                            if(messageTime>System.currentTimeMillis()-7000){
                                // <editor-fold defaultstate="collapsed" desc="Draw Hide">
                                int fillWidth=hideImage.getWidth(),fillHeight=hideImage.getHeight();
                                int fillY=640-fillHeight;
                                g.setClip(0,fillY,fillWidth,fillHeight);
                                g.drawImage(hideImage,0,fillY,Graphics.TOP|Graphics.LEFT);
                                // </editor-fold>
                            }
                        }
                    }
                }
                // <editor-fold defaultstate="collapsed" desc="Draw Mats with scroll offset; the Left-soft">
                int softKeyWidth=menu.softKey.getWidth(),softKeyHeight=menu.softKey.getHeight()/11;
                int softKeyY=640-softKeyHeight+scrollOffset;
                g.setClip(0,softKeyY,softKeyWidth,softKeyHeight);
                switch(mode){
                    case 1:
                        g.drawImage(menu.softKey,0,softKeyY-(softKeyHeight*3),Graphics.LEFT|Graphics.TOP);
                        break;
                    case 2:
                        g.drawImage(menu.softKey,0,softKeyY,Graphics.LEFT|Graphics.TOP);
                        break;
                    case 3:
                        g.drawImage(menu.softKey,0,softKeyY-(softKeyHeight*3),Graphics.LEFT|Graphics.TOP);
                        break;
                    default:
                        break;
                }
                // </editor-fold>
                // <editor-fold defaultstate="collapsed" desc="Draw Mats with scroll offset; the Right-soft">
                // Right-label rows in text entry are 4, 6 and 5 for options 0–2, and 10 or 9 for
                // keypad level 1 or 2. In flight they are 7, 2 and 5 for subMode 0–2.
                int rightX=360-softKeyWidth;
                g.setClip(rightX,softKeyY,softKeyWidth,softKeyHeight);
                switch(mode){
                    case 1:
                        switch(selectedOption){
                            case 0:
                                g.drawImage(menu.softKey,rightX,
                                    softKeyY-(softKeyHeight*4),Graphics.LEFT|Graphics.TOP);
                                break;
                            case 1:
                                g.drawImage(menu.softKey,rightX,
                                        softKeyY-(softKeyHeight*6),Graphics.LEFT|Graphics.TOP);
                                break;
                            case 2:
                                g.drawImage(menu.softKey,rightX,
                                        softKeyY-(softKeyHeight*5),Graphics.LEFT|Graphics.TOP);
                                break;
                            case 3:
                                if(ControlPad.level==1)
                                    g.drawImage(menu.softKey,rightX,
                                        softKeyY-(softKeyHeight*10),Graphics.LEFT|Graphics.TOP);
                                if(ControlPad.level==2)
                                    g.drawImage(menu.softKey,rightX,
                                        softKeyY-(softKeyHeight*9),Graphics.LEFT|Graphics.TOP);
                                break;
                        }
                        break;
                    case 2:
                        g.drawImage(menu.softKey,rightX,softKeyY-(softKeyHeight*5),Graphics.LEFT|Graphics.TOP);
                        break;
                    case 3:
                        switch(subMode){
                            case 0:
                                g.drawImage(menu.softKey,rightX,
                                    softKeyY-(softKeyHeight*7),Graphics.LEFT|Graphics.TOP);
                                break;
                            case 1:
                                // The autoplay label disappears once the plane is flying itself
                                // and is drawn 15 px further right.
                                if(plane!=null&&!plane.thinkForItself)
                                g.drawImage(menu.softKey,rightX+15,
                                        softKeyY-(softKeyHeight*2),Graphics.LEFT|Graphics.TOP);
                                break;
                            case 2:
                                g.drawImage(menu.softKey,rightX,
                                    softKeyY-(softKeyHeight*5),Graphics.LEFT|Graphics.TOP);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // </editor-fold>
            } else{ // mode==0 || mode==6
                menu.paint(g);
                menu.paintScreen(g);
                menu.paintBottomBars(g);
            }
            // The frame only becomes visible on flush, and the fixed 30 ms sleep comes on top of
            // the time spent working.
            flushGraphics();
            GameUtil.sleep(30);
        }
    }

    /**
     * Loads assets in rounds so loading is spread over several calls. The first call (loadedCount
     * 0) also loads the five single images. Each call loads the missing sets in index order and
     * stops after a set i where loadedCount < i/2: call 1 loads sets 0 to 2, call 2 loads 3 and 4,
     * call 3 loads 5 and 6, call 4 loads 7 and 8, and call 5 loads 9 and ends with loadedCount at
     * 4.
     */
    final void loadAssets(){
        if(loadedCount==0){
            backgroundImage=GameUtil.loadImage("/flightBG"+(menu.modeSelection+1)+".png"); // Flight background per level
            textBackground=GameUtil.loadImage("/wback.png");
            hideImage=GameUtil.loadImage("/hide.png");
            blinkImage=GameUtil.loadImage("/planeblink.png");
            endImage=GameUtil.loadImage("/planeend.png"); // Shown after a crash
        }
        for(int i=0;i<planeImages.length;i++){
            if(planeImages[i]==null)
                planeImages[i]=PaperPlane.loadFrames(i);
            if(mirroredPlaneImages[i]==null)
                mirroredPlaneImages[i]=PaperPlane.loadFramesMirrored(i);
            // Stop here; the next call continues loading further sets
            if(loadedCount<(i/2)){
                System.out.println("loadPlane="+loadedCount);
                loadedCount++;
                break;
            }
        }
    }

    /**
     * Nulls every plane frame and then each set row, so loadAssets will reload them, and drops the
     * flight background; System.gc asks for the memory to be reclaimed. The other single images
     * are kept.
     */
    final void unloadAssets(){
        backgroundImage=null;
        for(int i=0;i<planeImages.length;i++){
            for(int j=0;j<planeImages[i].length;j++){
                planeImages[i][j]=null;
                mirroredPlaneImages[i][j]=null;
            }
            planeImages[i]=null;
            mirroredPlaneImages[i]=null;
        }
        System.gc();
    }

    protected final void hideNotify(){ // Mute BGM when the OS pulls us off-screen
        // Music is only started on entering or returning to flight, so only that mode needs muting
        // when hidden and restoring when shown.
        if(mode==3)
            music.setVolume(0);
    }

    protected final void showNotify(){ // Restore BGM when the OS brings us back
        if(mode==3)
            music.setVolume(menu.musicSelection*100/menu.musicCount);
    }
}
