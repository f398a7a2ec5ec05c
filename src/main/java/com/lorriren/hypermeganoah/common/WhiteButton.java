/*
 * White text button in fixed sizes, with the background bitmap chosen by its dimension. A touch
 * swaps in the pressed bitmap, shifts the label, calls onClickMe, and 0.1 s later onTimer restores
 * the normal look. The two constructors differ in the sound they play on touch.
 */
package com.lorriren.hypermeganoah.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Timer;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Dimension;
import com.lorriren.hypermeganoah.app.utils.Text;

public class WhiteButton extends Group {

    /**
     * Sizes with bitmaps named white_button_<width>x<height>. A height of 85 selects the larger
     * font and offset; any other height selects the smaller ones.
     */
    public static final Dimension DIM_256x85 = new Dimension(256,85);
    public static final Dimension DIM_312x63 = new Dimension(312,63);
    public static final Dimension DIM_416x85 = new Dimension(416,85);
    public static final Dimension DIM_856x85 = new Dimension(856,85);

    private Dimension _dim;
    private int      _ecartOver;

    private Bitmap _bg,_bgOver;
    private Text   _tf;

    public WhiteButton(Dimension dDim, String txt, String sFont, Boolean isBold){

        _dim = dDim;
        // Label offset for the normal state, also used as the label's height above the bottom: 15
        // for buttons 85 high, 11 otherwise.
        _ecartOver = (_dim.height == 85) ? 15 : 11;

        _bg = new Bitmap("misc.txt","white_button_"+((int) _dim.width)+"x"+((int) _dim.height));
        _bgOver = new Bitmap("misc.txt","white_button_"+((int) _dim.width)+"x"+((int) _dim.height)+"_over");
        _bgOver.setVisible(false);
        _tf = new Text(txt,sFont,(_dim.height == 85)?50:36,new Color(0.25f,0.25f,0.25f,1),0,"center");

        // The normal label is centred in the area right of the offset; for 256x85 that centre is
        // 15 + 241/2 = 135.5.
        _tf.setPosition((_ecartOver + (_dim.width-_ecartOver)/2) - _tf.getWidth()/2,(_dim.height == 85)?15:11);

        addActor(_bg);
        addActor(_bgOver);
        addActor(_tf);

        addListener(new ButtonInputListener(){

            @Override
            public void onClick() {

                _bg.setVisible(false);
                _bgOver.setVisible(true);
                // The pressed label is centred on the width minus the offset, so it moves left by
                // the offset, to 120.5 for 256x85.
                _tf.setPosition((_dim.width-_ecartOver)/2 - _tf.getWidth()/2,(_dim.height == 85)?15:11);

                // Restores the normal look after 0.1 s; each touch schedules its own restore.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                       onTimer();
                    }
                }, 0.1f);

                // onClickMe runs right away, while the pressed look is showing.
                onClickMe();
            }
        });

    }

    public WhiteButton(Dimension dDim, String txt, String sFont){

        _dim = dDim;
        _ecartOver = (_dim.height == 85) ? 15 : 11;

        _bg = new Bitmap("misc.txt","white_button_"+((int) _dim.width)+"x"+((int) _dim.height));
        _bgOver = new Bitmap("misc.txt","white_button_"+((int) _dim.width)+"x"+((int) _dim.height)+"_over");
        _bgOver.setVisible(false);

        _tf = new Text(txt,sFont,(_dim.height == 85)?50:36,new Color(0.25f,0.25f,0.25f,1),0,"center");

        _tf.setPosition((_ecartOver + (_dim.width-_ecartOver)/2) - _tf.getWidth()/2,(_dim.height == 85)?15:11);

        addActor(_bg);
        addActor(_bgOver);
        addActor(_tf);

        addListener(new ButtonInputListener(){

            @Override
            public void playSound(){
               // This form plays the btn sound instead of the default one.
               SoundManager.playSound("btn");
            }


            @Override
            public void onClick() {

                _bg.setVisible(false);
                _bgOver.setVisible(true);
                _tf.setPosition((_dim.width-_ecartOver)/2 - _tf.getWidth()/2,(_dim.height == 85)?15:11);

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        onTimer();
                    }
                }, 0.1f);

                onClickMe();
            }
        });

    }

    public void block(){

        setTouchable(Touchable.disabled);
        setColor(1,1,1,0.5f);

    }

    public void unblock(){
        setTouchable(Touchable.enabled);
        setColor(1,1,1,1);
    }

    /**
     * Undoes the pressed state; it is public, so callers can also reset the look directly.
     */
    public void onTimer(){

        _bg.setVisible(true);
        _bgOver.setVisible(false);
        _tf.setPosition((_ecartOver + (_dim.width-_ecartOver)/2) - _tf.getWidth()/2,(_dim.height == 85)?15:11);

    }

    public void onClickMe(){

    }

    /**
     * Size comes from the dimension, not from the bitmaps or the label.
     */
    public float getWidth(){
        return _dim.width;
    }

    public float getHeight(){
        return _dim.height;
    }
}
