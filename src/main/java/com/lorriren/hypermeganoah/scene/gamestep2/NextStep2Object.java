/*
 * An overlay holding a black band with localized text and a wide white button that leads to the
 * next step of GameStep2Scene. It starts transparent and ignores touches. open makes it visible
 * and touchable and fades the button in; close fades the group out over 0.5 s and disables touches
 * again.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.common.BandeauNoir;
import com.lorriren.hypermeganoah.common.WhiteButton;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.GameStep2Scene;

public class NextStep2Object extends Group {

    private GameStep2Scene _scene;
    private BandeauNoir _bandeNoir;
    private WhiteButton _boatBtn;

    public NextStep2Object(GameStep2Scene scene) {
        super();
        _scene = scene;

        _createBandeNoir();
        _createBoatBtn();

        // Invisible and not touchable until open is called, so its button cannot be pressed while
        // hidden.
        setColor(1, 1, 1, 0);
        setTouchable(Touchable.disabled);
    }

    /**
     * Touch is disabled at once, before the fade ends.
     */
    public void close() {
        addAction(Actions.fadeOut(0.5f));
        setTouchable(Touchable.disabled);
    }

    public void open() {
        // Alpha is set to 1 directly, which also undoes a fade left by close.
        setColor(1, 1, 1, 1);
        setTouchable(Touchable.enabled);

        _bandeNoir.open();
        // The button is placed at (532, 50) and fades in over 1 s after a 0.5 s delay.
        _boatBtn.setY(50);
        _boatBtn.setColor(1, 1, 1, 0);
        _boatBtn.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(1)));
        _boatBtn.setX(532);
    }

    private void _createBandeNoir() {
        _bandeNoir = new BandeauNoir(App.XM.get("text." + ModelUtils.getLang() + ".gamestep2.blackbande"));
        addActor(_bandeNoir);
    }

    private void _createBoatBtn() {

        // Clicking the button calls the scene's gotoNextStep.
        _boatBtn = new WhiteButton(WhiteButton.DIM_856x85, App.XM.get("text." + ModelUtils.getLang() + ".gamestep2.to_deluge"), "ss_bold") {
            @Override
            public void onClickMe() {
                _scene.gotoNextStep();
            }
        };
        addActor(_boatBtn);
    }
}
