/*
 * A panel with a localized label and at most one animal bitmap, chosen by id through
 * AnimalInfoList.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class NextBloc extends Group {

    private Bitmap _animal;
    private Bitmap _bmp = new Bitmap("misc.txt", "step2_next_block");
    private Text _tf = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep2.next"), "ss_regular", 36, new Color(0.650980392f, 0.741176471f, 0.137254902f, 1));

    public NextBloc() {
        super();

        addActor(_bmp);
        addActor(_tf);

        _tf.setPosition(30, 205);
    }

    /**
     * Any previous animal bitmap is cleared and removed first. An id of -1 adds no new one.
     */
    public void changeAnimal(int idAnimal) {
        if (_animal != null) {
            _animal.clear();
            _animal.remove();
        }

        if (idAnimal != -1) {
            // The bitmap name comes from the AnimalInfoList singleton entry for this id, and the
            // bitmap is placed at (40, 25).
            _animal = new Bitmap("misc.txt", AnimalInfoList.getInstance().getAnimalInfo(idAnimal).bmpName);
            addActor(_animal);
            _animal.setPosition(40, 25);
        }
    }

    /**
     * Size comes from the background bitmap, not from the animal.
     */
    public float getW() {
        return _bmp.getWidth();
    }

    public float getH() {
        return _bmp.getHeight();
    }
}
