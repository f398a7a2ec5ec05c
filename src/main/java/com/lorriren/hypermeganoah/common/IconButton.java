/*
 * Shop icon button that stacks three bitmaps, of which only the plain icon starts visible. A touch
 * plays the default sound and calls _onClick, and block/unblock switch touch input and half
 * transparency.
 */
package com.lorriren.hypermeganoah.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorriren.hypermeganoah.app.utils.Bitmap;

public class IconButton extends Group {

    public Boolean isLock = false;

    private String _name;

    private Bitmap _iconOn,_iconLock,_overIcon;


    public IconButton(String sName){
         this(sName,sName);
    }

    /**
     * shortName only picks the plain icon, while the lock and over images always use sName;
     * ("a","b") loads shop_icon_b, shop_icon_a_lock and shop_icon_a_over.
     */
    public IconButton(String sName, String shortName) {

        _name = sName;

        _iconOn = new Bitmap("misc.txt","shop_icon_"+shortName);
        _iconLock = new Bitmap("misc.txt","shop_icon_"+_name+"_lock");
        _overIcon = new Bitmap("misc.txt","shop_icon_"+_name+"_over");
        _iconLock.setVisible(false);
        _overIcon.setVisible(false);
        addActor(_iconOn);
        addActor(_iconLock);
        addActor(_overIcon);

        addListener(new ButtonInputListener(){

            @Override
            public void onClick() {
                _onClick();
            }
        });

    }

    protected void _onClick(){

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
