/*
 * Exposes public setters for the x and y inherited from RenderedObject, while width, height, Debug
 * and ID pass straight to its constructor.
 */
package com.misalia.game.level;

import com.misalia.game.gfx.RenderedObject;
import com.misalia.pre.Debug;

/**
 * The area a Game scrolls; Game moves it through setX and setY to keep its centre in view.
 */
public abstract class Level extends RenderedObject {

    public Level(int x, int y, int width, int height, Debug d, String ID){
        super(x, y, width, height, d, ID);
    }

    public void setX(int x){
        this.x = x;
    }

    public void setY(int y){
        this.y = y;
    }
}
