/*
 * Base touch listener for the game's buttons: touchDown plays a sound and then calls onClick, both
 * meant to be overridden, while hover entry and exit are forwarded to App.
 */
package com.lorriren.hypermeganoah.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.SoundManager;

public class ButtonInputListener extends InputListener{

	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
        playSound();
        onClick();
		// Returning true claims the touch, so this listener also receives the matching touchUp.
		return true;
	}

    public void playSound(){
        SoundManager.playSound("touch");
    }

	public void onClick(){

	}

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor){
       App.ENTER();
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor){
        App.EXIT();
    }
	
}
