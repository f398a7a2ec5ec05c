/*
 * Plays a scripted dialogue one line at a time: the constructor counts the scenario's lines for
 * the current language and shows the first, and each later nextBulle call sends the next line's
 * text, with this object, to App.GOD or App.HS. Once the count is passed it calls end, which runs
 * straight from the constructor when there are no lines; kill silences both speakers.
 */
package com.lorriren.hypermeganoah.common;

import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class AbstractScenario {

    private String _scenarioId;
    private int _currentLine;
    private int _nbLine;

    public AbstractScenario(String scenarioId){
        this._currentLine = 0;
        this._scenarioId = scenarioId;
        this._nbLine = App.XM.getXmlSize("text."+ ModelUtils.getLang()+".scenario."+ this._scenarioId +".line");
        nextBulle();
    }

    public void nextBulle(){
        if(this._currentLine>= this._nbLine){
            end();
        }else {
            String character = App.XM.get("text."+ ModelUtils.getLang()+".scenario."+ this._scenarioId +".line["+ _currentLine +"].@character");
            String txt = App.XM.get("text."+ ModelUtils.getLang()+".scenario."+ this._scenarioId +".line["+ _currentLine +"]");
            // Only the exact character value "god" goes to App.GOD; every other value goes to
            // App.HS.
            if (character.equals("god")) App.GOD.sayScript(this, txt);
            else App.HS.sayScript(this, txt);
            _currentLine++;
        }
    }

    public void end(){
    }

    public void kill(){
        App.GOD.silent();
        App.HS.silent();
    }

}
