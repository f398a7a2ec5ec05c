/*
 * A panel with a localized label and a bold number, which updateNb replaces.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class MoreBloc extends Group {

    private Bitmap _bmp = new Bitmap("misc.txt", "step2_more_block");
    private Text _tf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep2.more"), "ss_regular", 36, new Color(0.650980392f, 0.741176471f, 0.137254902f, 1));
    /**
     * Starts at 0, right-aligned in a box 60 pixels narrower than the background bitmap, which is
     * why _bmp must be declared before it.
     */
    private Text _more = new Text("0", "ss_bold", 60, new Color(0, 0, 0, 1), (int) (_bmp.getWidth() - 60), "right");

    public MoreBloc() {
        super();

        addActor(_bmp);
        addActor(_tf);
        addActor(_more);

        _tf.setPosition(30, 80);
        _more.setPosition(30, 12);
    }

    /**
     * Shows nb as decimal text.
     */
    public void updateNb(int nb) {
        _more.changeTxt(nb + "");
    }

    public float getW() {
        return _bmp.getWidth();
    }

    public float getH() {
        return _bmp.getHeight();
    }
}
