/*
 * A panel with a full and an empty trash bitmap plus a localized delete label; after either switch
 * call, exactly one of the two bitmaps is visible.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class DeleteBloc extends Group {

    private Bitmap _bmp = new Bitmap("new.txt", "step2_trash_block");
    private Bitmap _bmpEmpty = new Bitmap("new.txt", "step2_trash_block_empty");
    /**
     * The label text is looked up by a key built from the current language.
     */
    private Text _tf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep2.delete"), "ss_regular", 36, new Color(0.6f, 0, 0, 1));

    public DeleteBloc() {
        super();

        addActor(_bmp);
        addActor(_bmpEmpty);
        addActor(_tf);

        _tf.setPosition(30, 100);

        // Starts in the full state.
        switchFull();
    }

    public void switchFull() {
        _bmpEmpty.setVisible(false);
        _bmp.setVisible(true);
    }

    public void switchEmpty() {
        _bmpEmpty.setVisible(true);
        _bmp.setVisible(false);
    }

    /**
     * Size comes from the full bitmap, whichever bitmap is showing.
     */
    public float getW() {
        return _bmp.getWidth();
    }

    public float getH() {
        return _bmp.getHeight();
    }
}
