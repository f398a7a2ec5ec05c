/*
 * Toggle for the sound setting kept in ModelUtils: each touch flips the setting, pauses or resumes
 * music to match, and shows the on or off image.
 */
package com.lorriren.hypermeganoah.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class SoundButton extends Group {

    private Bitmap _on,_off;

    public SoundButton(){

        _on = new Bitmap("misc.txt", "sound_on");
        _off = new Bitmap("misc.txt", "sound_off");

        addListener(new ButtonInputListener(){

           @Override
           public void playSound(){
               SoundManager.playSound("btn");
           }

           @Override
           public void onClick(){
               _switchSound();
           }

        });

        addActor(_on);
        addActor(_off);

        // The initial image follows the stored setting, so exactly one of the two images is
        // visible.
        _on.setVisible(ModelUtils.getSound());
        _off.setVisible(!ModelUtils.getSound());
    }

    /**
     * Reads the setting back after writing it, so the music and the icons follow whatever
     * ModelUtils now holds.
     */
    protected  void _switchSound(){
        ModelUtils.setSound(!ModelUtils.getSound());
        if(!ModelUtils.getSound()){
            SoundManager.pauseMusic();
        }else{
            SoundManager.resumeMusic();
        }
        _on.setVisible(ModelUtils.getSound());
        _off.setVisible(!ModelUtils.getSound());
    }
}
