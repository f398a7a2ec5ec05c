/*
 * Shows a bitmap at quarter opacity and, on click, calls the GameStep2Scene move that matches its
 * name: left, right, down or turn.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;

public class ControlItem extends Group {

    private GameStep2Scene _scene;
    private Bitmap _bmp;
    private String _bmpName;

    public ControlItem(String bmpName, GameStep2Scene scene) {
        super();

        _scene = scene;
        _bmpName = bmpName;

        _bmp = new Bitmap("new.txt", bmpName);
        addActor(_bmp);
        _bmp.setColor(1, 1, 1, 0.25f);
        // The bitmap name is compared on each click; any name other than the four control names
        // makes the click do nothing.
        _bmp.addListener(new ButtonInputListener() {
            // Left empty, so a press plays no sound.
            @Override
            public void playSound() {

            }

            @Override
            public void onClick() {

                if (_bmpName.equals("control_left"))
                    _scene.touchLeft();
                if (_bmpName.equals("control_right"))
                    _scene.touchRight();
                if (_bmpName.equals("control_down"))
                    _scene.touchDown();
                if (_bmpName.equals("control_turn"))
                    _scene.touchTurn();
            }
        });
    }
}
