/*
 * Two-state shop icon. Pressing shows the over image, and releasing flips isLock and shows the
 * plain or the lock image. updateLock sets the state directly, and block/unblock switch touch
 * input and half transparency.
 */
package com.lorriren.hypermeganoah.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

public class SwitchIcon extends Group {

    public Boolean isLock = false;

    private String _name;

    private Bitmap _iconOn,_iconLock,_overIcon;


    public SwitchIcon(String sName) {

        _name = sName;

        _iconOn = new Bitmap("misc.txt","shop_icon_"+_name);
        _iconLock = new Bitmap("misc.txt","shop_icon_"+_name+"_lock");
        _overIcon = new Bitmap("misc.txt","shop_icon_"+_name+"_over");
        _iconLock.setVisible(false);
        _overIcon.setVisible(false);
        addActor(_iconOn);
        addActor(_iconLock);
        addActor(_overIcon);

        // touchUp arrives only because ButtonInputListener.touchDown returns true. It is delivered
        // wherever the touch ends, so releasing outside the icon still flips the state.
        addListener(new ButtonInputListener(){

            @Override
            public void onClick() {

                _iconOn.setVisible(false);
                _iconLock.setVisible(false);
                _overIcon.setVisible(true);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                updateLock(!isLock);
            }
        });

    }

    /**
     * Sets the state without a touch and always hides the over image.
     */
    public void updateLock(Boolean lock){
        isLock = lock;

        _iconOn.setVisible(!isLock);
        _iconLock.setVisible(isLock);
        _overIcon.setVisible(false);

    }

    public void block(){

        setTouchable(Touchable.disabled);
        setColor(1,1,1,0.5f);
    }

    public void unblock(){
        setTouchable(Touchable.enabled);
        setColor(1,1,1,1);
    }

}
