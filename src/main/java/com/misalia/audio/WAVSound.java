/*
 * Loads a WAV resource from a URL into an in-memory Clip when constructed, then plays, pauses,
 * stops and sets the volume of that one Clip. The reset flag decides whether play rewinds: play
 * and stop set it, so the next play starts at frame 0, while pause clears it, so the next play
 * resumes from where the clip stopped.
 */
package com.misalia.audio;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

public class WAVSound {
    AudioInputStream ais;
    Clip clip;
    URL url;
    boolean reset = false;
    
    
    /**
     * A null URL or a stream that cannot be opened is reported as a plain Exception carrying a
     * message.
     */
    public WAVSound(URL url) throws Exception{
        this.url = url;
        if(url == null){
            throw new Exception("invalid url");
        }
        try{
            ais = AudioSystem.getAudioInputStream(url);
        }catch(IOException e){
            throw new Exception("Unable to open stream for " + url.getFile());
        }
        
        // Clip.open reads the audio data from the stream, so the stream is closed in finally even
        // when opening the clip fails.
        try{
            clip = AudioSystem.getClip();
            clip.open(ais);
        }finally{
            ais.close();
        }
        
        
    }
    
    
    
    
    /**
     * A running clip is stopped first so that loop or start begins cleanly; the first play after
     * construction does not rewind, because reset starts false.
     */
    public void play(boolean loop){
        if(clip.isRunning()){
            clip.stop();
        }
        if(reset){
            clip.setFramePosition(0);
        }
        if(loop){
            clip.loop(Clip.LOOP_CONTINUOUSLY);
        }else{
            clip.start();
        }
        
        reset = true;
    }
    
    public void pause(){
        reset = false;
        clip.stop();
    }
    
    public void stop(){
        reset = true;
        clip.stop();
    }
    
    /**
     * Maps a linear volume to decibels with 20*log10, so 0.5 gives about -6.02 dB and anything
     * above 1 is clamped to 0 dB; zero or less mutes, or drops to the minimum gain when there is
     * no mute control.
     */
    public void setVolume(double volume){
        boolean hasGain = clip.isControlSupported(FloatControl.Type.MASTER_GAIN);
        FloatControl gainControl = null;
        if(hasGain){
             gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        }
        boolean hasMute = clip.isControlSupported(BooleanControl.Type.MUTE);
        BooleanControl muteControl = null;
        if(hasMute){
             muteControl = (BooleanControl) clip.getControl(BooleanControl.Type.MUTE);
        }
       if(volume <= 0){
           if(hasMute){
           muteControl.setValue(true);
           }else if(hasGain){
               gainControl.setValue(gainControl.getMinimum());
           }
           
       }else{
           if(hasMute){
               muteControl.setValue(false);
           }
           if(hasGain){
           if(volume > 1){
               volume = 1;
           }
           float gain = (float)(20.0 * Math.log10(volume));
           // Small positive volumes can give a gain below the control's range, so the gain is
           // clamped to its minimum.
           if(gain < gainControl.getMinimum()){
               gain = gainControl.getMinimum();
           }
           gainControl.setValue(gain);
           }
       }
    }
}
