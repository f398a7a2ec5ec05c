/*
 * Shows a timed black banner. The group starts fully transparent and ignores touches. open() then
 * runs a counter at 30 ticks per second.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.common.BandeauNoir;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class NextStep3Object extends Group {
	
	private BandeauNoir _bandeNoir;
	private int _compt;
	private Timer.Task _timer;

	public NextStep3Object() {
		_compt = 0;
		_createBandeNoir();
		setColor(1f,1f,1f,0f);
		setTouchable(Touchable.disabled);
	}
	
	public void close() {
		addAction(Actions.fadeOut(0.5f));
	}
	
	public void open() {
		_timer = new Timer.Task() {
 		   @Override
 		   public void run() {
 			  _enterFrame();
 		   }
 		};
		// The first tick runs at once, then one runs every 1/30 s. Tick 30 comes after about 1 s,
		// and tick 120 after about 4 s.
		Timer.schedule(_timer, 0, 1/30f);
	}
	
	protected void _enterFrame() {
		// Only the exact values 30 and 120 trigger anything; the task stops at 120.
		_compt++;
		if (_compt==30) {
			SoundManager.playSound("tadaa");
			// The group's alpha becomes 1 here, so the group and its banner are visible only from
			// this tick.
			setColor(1f,1f,1f,1f);
			_bandeNoir.open();
		}  else if (_compt==120) {
			_bandeNoir.close();
			_timer.cancel();
		}
		
	}
	
	private void _createBandeNoir() {
		// The banner text is looked up with a key built from the current language.
		_bandeNoir = new BandeauNoir(App.XM.get("text."+ModelUtils.getLang()+".gamestep3.blackbande"));
		addActor(_bandeNoir);
		
	}
}
