/*
 * Builds a speech bubble. The constructor widens the text in 68-pixel steps until it fits, picks a
 * matching background bitmap, and flips and offsets everything so the group's own position marks
 * the corner named by the position code. All content sits in the hidden inner group _cnt, which
 * the open methods reveal with a fade. openAndListener, openScenario and openAndWait then lay a
 * large transparent touch zone around the bubble, and the first touch notifies a hook, a scenario
 * or the step-3 scene. openAndKill and openRotateAndHide instead close the bubble on timers.
 */
package com.lorriren.hypermeganoah.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Dimension;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.scene.GameStep3Scene;

public class BulleObject extends Group {

    private AbstractScenario _scenario;
    private GameStep3Scene  _scene3;

    /**
     * Width and height of one sizing step; the text column width and the allowed text height are
     * multiples of these.
     */
    private Dimension DIM_MIN = new Dimension(68,26);

    private  float      _w,_h;
    private  Bitmap     _bg;
    private  Text       _txt;
    private  Quad       _smallSquare;

    public   boolean     _isTouch                 = false;
    private  String      _nextAnswer              = "";
    private boolean      _isSmall                 = false;

    private  Group      _cnt;

    public BulleObject(String position, String txt, Boolean isBold, int fontSize){
        this(position,txt,isBold,fontSize,0);
    }

    public BulleObject(String position, String txt, Boolean isBold){
        this(position,txt,isBold,24,0);
    }


    public BulleObject(String position, String txt){
        this(position,txt,false,24,0);
    }

    public BulleObject(String position, String txt, Boolean isBold, int fontSize, int forceSize){
        _cnt =  new Group();
        addActor(_cnt);
        _cnt.setVisible(false);

        // Sizing step: 1 by default, or forceSize taken as is, which also skips the fitting loop
        // below.
        int iteration = 1;
        if(forceSize != 0)
            iteration = forceSize;

        Text tmp = new Text(txt,(isBold) ? "ss_bold" : "ss_regular",fontSize,new Color(Color.BLACK),(int)(iteration*DIM_MIN.width),"center");
        if(forceSize == 0){
            // Widens the text one step at a time until its wrapped height fits within
            // iteration*26, and stops at 6 even if it still overflows. Example: text taller than
            // 26 at 68 wide, 60 tall at 136 wide and 45 tall at 204 wide ends with iteration 3.
            while(iteration < 6){

                if(tmp.getHeight() <= iteration*DIM_MIN.height){
                    break;
                }

                iteration++;

                // The rejected Text is cleared before a wider one replaces it.
                tmp.clear();
                tmp = new Text(txt,(isBold) ? "ss_bold" : "ss_regular",fontSize,new Color(Color.BLACK),(int)(iteration*DIM_MIN.width),"center");

            }
        }

        _txt = tmp;

        // Background scale never drops below 2, so iterations 1 and 2 share the smallest bubble
        // and both set _isSmall.
        float scaleBulle = iteration;
        if(scaleBulle < 2){
            scaleBulle = 2.0f;
        }
        if(scaleBulle == 2f)
            _isSmall = true;

        // The bitmap region name comes from the scaled size; scale 3 gives bulle_204x78.
        _bg = new Bitmap("new.txt","bulle_"+((int)(scaleBulle*DIM_MIN.width))+"x"+((int)(scaleBulle*DIM_MIN.height)));
        _cnt.addActor(_bg);

        _cnt.addActor(_txt);

        _w = _bg.getWidth();
        _h = _bg.getHeight();

        _smallSquare = new Quad(8,8,0.5f,0.5f,0.5f,1);
        // Centres the text column, which is iteration*68 wide, within the background's width.
        _txt.setX(_w/2-(int)(iteration*DIM_MIN.width)/2f);
        // Top positions (TR, TL) move the text down by 1.5 pixels per step, and the other
        // positions move it up by the same amount.
        if(position.equals("TR") || position.equals("TL"))
             _txt.setY(_h/2-_txt.getHeight()/2-8-(1.5f*iteration));
        else
            _txt.setY(_h/2-_txt.getHeight()/2-8+(1.5f*iteration));

        // Left positions mirror the background horizontally; shifting it by _w keeps the mirrored
        // image in the same box.
        if(position.equals("BL") || position.equals("TL")){
            _bg.setScaleX(-1);
            _bg.setX(_w);
        }

        // Bottom positions mirror it vertically in the same way.
        if(position.equals("BR") || position.equals("BL")){
            _bg.setScaleY(-1);
            _bg.setY(_h);
        }

        // Each case places _cnt so that the named corner of the bubble lies at the group's origin
        // (TL spans x 0.._w and y -_h..0), and makes that corner _cnt's pivot for
        // openRotateAndHide's rotation. Any other code leaves _cnt at 0,0 with an unflipped
        // background.
        if(position.equals("TL")){
            _cnt.setOrigin(0,_h);
            _cnt.setPosition(0,-_h);
        }

        if(position.equals("BL")){
            _cnt.setOrigin(0,0);
            _cnt.setPosition(0,0);
        }

        if(position.equals("TR")){
            _cnt.setOrigin(_w,_h);
            _cnt.setPosition(-_w,-_h);
        }

        if(position.equals("BR")){
            _cnt.setOrigin(_w,0);
            _cnt.setPosition(-_w,0);
        }

    }


    public void setScene(GameStep3Scene scene){
        _scene3 = scene;
    }

    /**
     * Stores the answer passed to the step-3 scene on touch; if setScene was never called, the
     * touch only clears the bubble.
     */
    public void openAndWait(String nextAnswer){
        _nextAnswer = nextAnswer;
        openAndWait();
    }


    /**
     * The first touch anywhere in the zone goes to onEndBulle, and the bubble stays on screen.
     */
    public void openAndListener (){
        _cnt.addActor(_smallSquare);
        // The marker goes 7 pixels below the text's bottom, then the text moves up 5 to make room.
        _smallSquare.setPosition(_bg.getWidth()/2-4,_txt.getY()-7);
        _txt.setY(_txt.getY()+5);

        _cnt.setColor(1,1,1,0);
        _cnt.setVisible(true);
        _cnt.addAction(Actions.fadeIn(0.3f));

        // A 5760x3240 quad offset by -1920,-1080 and given zero alpha catches touches over a wide
        // area around the bubble.
        Quad zone = new Quad(5760,3240);
        zone.setPosition(-1920,-1080);
        addActor(zone);
        zone.setColor(1,1,1,0);
        _smallSquare.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f),Actions.fadeIn(0.5f))));

        zone.addListener(new ButtonInputListener(){

            @Override
            public void playSound(){
                SoundManager.playSound("btn");
            }

            @Override
            public void onClick(){
                // _isTouch lets only the first touch count. It is shared by every zone this bubble
                // creates and is not reset here.
                if(!_isTouch) {
                    _isTouch = true;
                    onEndBulle();
                }
            }
        });

    }


    /**
     * Hook for overriding; empty by default.
     */
    public void onEndBulle(){
    }

    /**
     * Same reveal as openAndListener, except that the first touch advances the scenario and then
     * clears this bubble.
     */
    public void openScenario(AbstractScenario scenario){
        _scenario = scenario;

        _cnt.addActor(_smallSquare);
        // The smallest bubble places the marker 9 pixels below the text instead of 15.
        if(!_isSmall) {
            _smallSquare.setPosition(_bg.getWidth() / 2 - 4, _txt.getY() - 15);
        }else{
            _smallSquare.setPosition(_bg.getWidth() / 2 - 4, _txt.getY() -9);
        }
        _txt.setY(_txt.getY()+5);

        _cnt.setColor(1,1,1,0);
        _cnt.setVisible(true);
        _cnt.addAction(Actions.fadeIn(0.3f));

        Quad zone = new Quad(5760,3240);
        zone.setPosition(-1920,-1080);
        addActor(zone);
        zone.setColor(1,1,1,0);
        _smallSquare.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f),Actions.fadeIn(0.5f))));

        zone.addListener(new ButtonInputListener(){

            @Override
            public void playSound(){
                SoundManager.playSound("btn");
            }

            @Override
            public void onClick(){
                if(!_isTouch){
                    _isTouch = true;

                    _scenario.nextBulle();
                    _killMe();
                }
            }
        });
    }

    public void openAndWait(){


        _cnt.addActor(_smallSquare);
        _smallSquare.setPosition(_bg.getWidth()/2-4,_txt.getY()-7);
        _txt.setY(_txt.getY()+5);

        _cnt.setColor(1,1,1,0);
        _cnt.setVisible(true);
        _cnt.addAction(Actions.fadeIn(0.3f));

        Quad zone = new Quad(5760,3240);
        zone.setPosition(-1920,-1080);
        addActor(zone);
        zone.setColor(1,1,1,0);
        _smallSquare.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f),Actions.fadeIn(0.5f))));

        zone.addListener(new ButtonInputListener(){

            @Override
            public void playSound(){
                SoundManager.playSound("btn");
            }

            @Override
            public void onClick(){
                if(!_isTouch){
                    _isTouch = true;

                    if(_scene3 != null) {
                        _scene3.nextBulle(_nextAnswer);
                    }

                    _killMe();
                }
            }
        });
    }

    public void openRotateAndHide(){

        // _open clears earlier actions, so the fade and rotation below start from alpha 0 with no
        // leftover animation.
        _open();

        _cnt.addAction(Actions.fadeIn(0.3f));
        // Starts tilted 30 degrees about the corner origin and bounces back level over 0.5 s while
        // fading in over 0.3 s; 2 s later it is hidden but kept.
        _cnt.setRotation(30);
        _cnt.addAction(Actions.sequence(Actions.rotateBy(-30,0.5f, Interpolation.bounceOut),Actions.delay(2.0f),Actions.run(new Runnable(){

            @Override
            public void run() {
                _cnt.setVisible(false);
            }
        })));
    }

    private void _open(){
        _cnt.setColor(1,1,1,0);
        _cnt.setVisible(true);
        _cnt.clearActions();
    }

    /**
     * Fades in over 0.3 s, stays for delay seconds, then clears the bubble; no touch zone is
     * added.
     */
    public void openAndKill(float delay){
        _open();

        _cnt.addAction(Actions.sequence(Actions.fadeIn(0.3f),Actions.delay(delay),Actions.run(new Runnable(){

            @Override
            public void run() {
                _killMe();
            }
        })));
    }

    /**
     * Group.clear removes all children, actions and listeners, so the bubble vanishes while the
     * empty group stays in its parent.
     */
    public void _killMe (){
        clear();
    }

    public void changeTxt(String txt){
        _txt.changeTxt(txt);
    }


    /**
     * Reports the background's size instead of the Group's own width and height, so layout sees
     * the bubble's real extent.
     */
    public float getWidth(){
        return _w;
    }

    public float getHeight(){
        return _h;
    }
}
