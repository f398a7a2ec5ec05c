/*
 * A hidden banner group holding a black background and a large white caption in one container;
 * open makes it visible and bounces the container up from just below y 0 to 540 minus half the
 * background height over one second, and close slides it back down with a sine ease.
 */
package com.lorriren.hypermeganoah.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;

public class BandeauNoir extends Group {

    private Group _cnt = new Group();
    private Bitmap _bg = new Bitmap("band.txt", "bandeau_noir");
    private Text _tf;

    public BandeauNoir(String txt){
        this._bg.setScaleX(1.05f);
        this._bg.setX(-20);
        this._tf = new Text(txt, "ss_extralight", 150, new Color(Color.WHITE));
        this.addActor(this._cnt);
        this._cnt.addActor(this._bg);
        this._cnt.addActor(this._tf);
        // The caption's centre sits at x 960; vertically it is centred on the background, then
        // lowered by 35.
        this._tf.setPosition(960-this._tf.getWidth()/2, this._bg.getHeight()/2-this._tf.getHeight()/2-35);
        this.setVisible(false);
    }

    public float open(){
        this.setVisible(true);
        this._cnt.setPosition(0, -this._bg.getHeight());
        this._cnt.addAction(Actions.moveTo(0, 540 - this._bg.getHeight()/2, 1, Interpolation.bounceOut));
        return this._bg.getHeight();
    }

    public void close(){
        // Moves by -540 - h from the open position 540 - h/2, ending at -1.5h, lower than where
        // open started; the group stays visible.
        this._cnt.addAction(Actions.moveBy(0, -540 - this._bg.getHeight(), 1, Interpolation.sineIn));
    }

}
