/*
 * Wraps a MIDI Player that loops a resource track, and uses volume as the on/off switch: a level
 * of 0 stops playback and any other level starts it if it is not already playing. The constructor
 * realizes the player but never starts it.
 */
package Main;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements PlayerListener {
    // Volume control and MIDI loop lifecycle only
    private Player player;
    private VolumeControl volumeControl;

    public MidiPlayer(String resourcePath){
        InputStream stream=this.getClass().getResourceAsStream(resourcePath);
        if(stream==null)
            System.out.println("Error happens: InputStream not found "+resourcePath);
        try{
            player=Manager.createPlayer(stream,"audio/midi");
            player.realize();
            player.addPlayerListener(this);
            // The track repeats 9999 times rather than forever.
            player.setLoopCount(9999); // Loop the music
            volumeControl=(VolumeControl)player.getControl("VolumeControl"); // fetch volume control
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Player events are not used; playback is driven entirely by setVolume.
     */
    public final void playerUpdate(Player p,String event,Object evt){
    }

    public final void setVolume(int vol){
        // Level 0 stops playback; any other level starts it if not already playing
        try{
            volumeControl.setLevel(vol);
            if(volumeControl.getLevel()==0){
                player.stop();
                return;
            }
            if(volumeControl.getLevel()==0||player.getState()==Player.STARTED) // unmute but already playing
                return;
            try{
                player.start();
            } catch(MediaException e){
                e.printStackTrace();
            }
        } catch(Exception e){
        }
    }
}
