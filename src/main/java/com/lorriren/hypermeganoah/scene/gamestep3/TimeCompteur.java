/*
 * Shows a countdown label under a localised title and turns a frame count into mm:ss at 30 frames
 * per second. setFrame sets the count and minusOne lowers it by one, and both redraw the text.
 * hide fades the whole group out the first time it is called.
 */
package com.lorriren.hypermeganoah.scene.gamestep3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class TimeCompteur extends Group
{
	private int _currentFrame;
	private Text _timeTf;
	private Text _titleTf;
	private boolean _isHide = false;
	
	public TimeCompteur()
	{
	// Touchable.disabled keeps the counter and its labels from taking input over the game.
	setTouchable(Touchable.disabled);
	setColor(1,1,1,0.66f);

		//text
		_timeTf = new Text("00:00","ss_extralight",150,new Color(1,1,1,0.75f),600);
		_titleTf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep3.timeleft"),"ss_bold",30,new Color(1,1,1,0.75f));

		
		addActor(_timeTf);
		addActor(_titleTf);
		_titleTf.setPosition(20, 1080 -   _titleTf.getHeight() - 30 );
		// Placed below the title, with one more title height plus 25 px as the gap.
		_timeTf.setPosition(20, _titleTf.getY() - _timeTf.getHeight()-  _titleTf.getHeight()- 25);
	}

	// -------------------------------------------------------

	public void setFrame(int f) 
	{
		_currentFrame = f;
		_timeTf.changeTxt(_frameToTime(_currentFrame));
	}

	// -------------------------------------------------------

	private String _frameToTime(int f)
	{
		// Example: 3725 frames gives 124 seconds, that is 2 minutes and 4 seconds, shown as 02:04.
		int second = (int) Math.floor(f / 30f);
		int minute = (int) Math.floor(second / 60f);
		second = (second % 60);
		String secondTxt = (second < 10) ? "0" + second : "" + second;
		String minuteTxt = (minute < 10) ? "0" + minute : "" + minute;
		
		return minuteTxt + ":" + secondTxt;
	}
	
	// -------------------------------------------------------

	public void minusOne()
	{
		_currentFrame -= 1;
		_timeTf.changeTxt(_frameToTime(_currentFrame));
	}
	
	// -------------------------------------------------------

	public void hide()
	{
		// The flag stops repeated calls from stacking fade actions.
		if (!_isHide)
		{
			_isHide = true;
			addAction(Actions.fadeOut(0.7f));
		}
	}
}
