/*
 * Builds a note overlay from a backing quad, a localized note text and yes/no buttons whose labels
 * come from the dispatch text keys. Both buttons hide the group. The yes button first opens the
 * link stored under the text.googleplay key.
 */
package com.lorriren.hypermeganoah.scene.dispatchmenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.FsCommand;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class NoteObject extends Group
{
	public NoteObject()
	{
		Quad bgOver = new Quad(2500,1600,0,0,0,.88f);
		addActor(bgOver);
		// Places the quad's corner 250 units to the left of and below the group origin, so it
		// reaches past the group's edges.
		bgOver.setPosition(-250,-250);
		
		WhiteButton yesBtn = new WhiteButton(WhiteButton.DIM_256x85,_getString("yes"),"ss_bold")
		{
			@Override
			public void onClickMe()
			{
				_confirm();
			}
		};
		WhiteButton noBtn = new WhiteButton(WhiteButton.DIM_256x85,_getString("no"),"ss_regular")
		{
			@Override
			public void onClickMe()
			{
				_cancel();
			}
		};
		
		Text txt = new Text(App.XM.get("text."+ModelUtils.getLang()+".common.note"),"ss_regular",36,new Color(Color.WHITE),1120,"center");
		addActor(txt);
		
		txt.setPosition(400,600);
		
		yesBtn.setPosition(684, 300);
		noBtn.setPosition(980, 300);
		
		addActor(yesBtn);
		addActor(noBtn);
		
	}
	
	private void _cancel()
	{
		// This only hides the group and leaves it attached. Showing the note again means setting
		// it visible from outside.
		this.setVisible(false);
	}
	
	/**
	 * This method is protected so a subclass can change the confirm action. The link is opened
	 * before the group is hidden.
	 */
	protected void _confirm()
	{
		FsCommand.openLink(App.XM.get("text.googleplay"));
		this.setVisible(false);
	}

	/**
	 * Builds a key of the form text.<lang>.dispatch.yes from the current language. The button
	 * labels use it.
	 */
	private String _getString(String msg)
	{
		return App.XM.get("text." + ModelUtils.getLang() + ".dispatch." + msg);
	}
}
