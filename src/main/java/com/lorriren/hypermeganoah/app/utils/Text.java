/*
 * Wraps a scene2d Label whose font is fetched from App.AM as font/<name>_<size>.fnt; the shorter
 * constructors default to ss_regular, size 36, grey 0.25, no wrap width and left alignment.
 */
package com.lorriren.hypermeganoah.app.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.lorriren.hypermeganoah.app.App;

public class Text extends Group {
	
    private Label _txt;
    
    public Text(String label)
    {
        this(label, "ss_regular", 36, new Color(0.25f,0.25f,0.25f,1), 0, "left");
    }
    
    public Text(String label, String fontName, int fontSize)
    {
        this(label, fontName, fontSize, new Color(0.25f,0.25f,0.25f,1), 0, "left");
    }
    
    public Text(String label, String fontName, int fontSize, Color c)
    {
        this(label, fontName, fontSize, c, 0, "left");
    }

    public Text(String label, String fontName, int fontSize, Color c, int w)
	{
    	this(label, fontName, fontSize, c, w, "left");
	}
		public Text(String label, String fontName, int fontSize, Color c, int w, String align) 
		{
        BitmapFont font = App.AM.get("font/"+fontName+"_"+fontSize+".fnt", BitmapFont.class);
        // Scale is set on the font object itself, so it also applies to any other Label drawing
        // with that same BitmapFont instance.
        font.setScale(1); 
         
        Label.LabelStyle text = new Label.LabelStyle(font, c);
		_txt = new Label(label,text);
		// A non-zero w fixes the width, turns on wrapping and sets the height to the wrapped
		// preferred height; a w of 0 sizes the label to its text.
		if (w != 0) 
		{
		    _txt.setWidth(w);
		    _txt.setWrap(true);
		    _txt.setHeight(_txt.getPrefHeight());
		}
		
		// An align string other than left, center or right keeps the Label's default alignment.
		if ("left".equals(align))   _txt.setAlignment(Align.left);
		if ("center".equals(align)) _txt.setAlignment(Align.center);
		if ("right".equals(align))  _txt.setAlignment(Align.right);
		
		addActor(_txt);		
	}
	
	public void changeTxt(String s)
	{
	    _txt.setText(s);
	}
	
	public float getWidth()
	{
		return _txt.getPrefWidth();
	}

    public float getHeight()
    {
        return _txt.getPrefHeight();
    }
}
