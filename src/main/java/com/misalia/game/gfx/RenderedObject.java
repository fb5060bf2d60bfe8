/*
 * Abstract base for drawable objects that have a position, a size, a Debug sink and image
 * resources that may need several tries to load. The constructor makes one load attempt, and each
 * grescheck call retries until loading succeeds. Subclasses supply render, loadImageRes and
 * processMessage.
 */
package com.misalia.game.gfx;

import com.misalia.pre.Debug;

import java.awt.Graphics;

public abstract class RenderedObject {
    protected int x, y, width, height;
    protected Debug d;
    public boolean active = true;
    protected boolean loadedimageres = false;
    protected String ID;//Identifier to tell entities apart when dealing with lists

    private int imgresloadattempts = 0;

    protected String message;

    public RenderedObject(int x, int y, int width, int height, Debug d, String ID){
        // Appends the hash of the decimal text of x*y+width+height; x=2, y=3, width=4, height=5
        // gives "15".hashCode(), which is 1572. Objects with the same ID prefix and sum get the
        // same ID.
        this.ID = ID + String.valueOf(String.valueOf((x*y)+width+height).hashCode());
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.d = d;
        loadedimageres = loadImageRes(2);
        imgresloadattempts++;
    }


    public void grescheck(){
        if(!loadedimageres){
            imgresloadattempts++;
            loadedimageres = loadImageRes(2);
            // The counter includes the constructor's attempt, so the warning appears on the 100th
            // retry, and only once, because the count keeps rising past 101.
            if(imgresloadattempts == 101){
                d.printMessageOnScreen(Debug.DebugType.WARNING, ID, "Number of attempts to load image resources has exceeded 100", 5);
            }
        }
    }

    public abstract void render(Graphics g);

    public abstract boolean loadImageRes(int attempts);

    public int getX(){
        return x;
    }

    public int getY(){
        return y;
    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    public String getID(){
        return ID;
    }

    public void sendMessage(String message){
        // Resending the current message is ignored; the first non-null message always reaches
        // processMessage, because the stored message starts null.
        if(!message.equals(this.message)){
            this.message = message;
            processMessage();
        }
    }

    protected abstract void processMessage();

    public boolean hasFinishedImageRes(){
        return loadedimageres;
    }
}
