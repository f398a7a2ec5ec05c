/*
 * Runs the third game step: a timed water level, then the presentation of newly saved animals, the
 * score screen and the challenge popup, then a return to the dispatch menu. _createAll builds the
 * rain, the time counter and a WaterWorld from ANIMAL_LIST, and may first play a one-time scenario
 * before _launch starts play. finishGame must be called next with the surviving ids. From there
 * the steps chain through action callbacks and public hooks: _showNewSavedAnimal and nextBulle
 * loop over each new survivor, then _gotoStartPos, _showScore, endShowScore, the challenge popup
 * and _normalQuit. quitToDispatch leaves from any point, and _isEnding stops a second exit while
 * one is fading.
 */
package com.lorriren.hypermeganoah.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.Challenge;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.manager.SoundManager;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.common.AbstractScenario;
import com.lorriren.hypermeganoah.common.ButtonInputListener;
import com.lorriren.hypermeganoah.common.basic.BasicScene;
import com.lorriren.hypermeganoah.model.ModelUtils;
import com.lorriren.hypermeganoah.scene.gamestep2.AnimalStep2;
import com.lorriren.hypermeganoah.scene.gamestep3.AnimalScene;
import com.lorriren.hypermeganoah.scene.gamestep3.BigWinObject;
import com.lorriren.hypermeganoah.scene.gamestep3.NextStep3Object;
import com.lorriren.hypermeganoah.scene.gamestep3.RainObject;
import com.lorriren.hypermeganoah.scene.gamestep3.TimeCompteur;
import com.lorriren.hypermeganoah.scene.gamestep3.WaterWorld;

import java.util.ArrayList;

public class GameStep3Scene extends BasicScene {

    public static final String ID = "GameStep3Scene";

    /**
     * Animals taken into the water level; it must be non-null before the scene is created, since
     * _createAll passes it to WaterWorld and _launch iterates it.
     */
    public static ArrayList<AnimalStep2> ANIMAL_LIST;

    /**
     * Water stage; it is set to null once the first saved-animal camera pan ends, which is why key
     * forwarding checks for null.
     */
    private WaterWorld _world;

    /**
     * White quad used to hide jumps of the hero and camera behind a fade; it is null until _launch
     * builds it, so the exit path checks for null.
     */
    private Quad _whiteProtector;

    private NextStep3Object _blackBande;

    private RainObject _rain;

    /**
     * AnimalScene actors shown on the land after the run; created on first use and nulled by
     * _cleanFirstPart so a later presentation starts a new list.
     */
    private ArrayList<AnimalScene> _aStageAnimal;

    /**
     * Set by _zoomOut and cleared by zoomIn, so the zoom back to full size and the end of the rain
     * happen at most once per zoom-out.
     */
    private boolean _isZoomOut = false;

    /**
     * True from the first quitToDispatch call until the menu scene is opened, so repeated calls
     * during the fade are ignored.
     */
    private boolean _isEnding = false;

    /**
     * Ids returned by the world at the end of the run; _newSurvival holds only the new ones and is
     * used as a queue, its head removed each time an animal is presented.
     */
    private ArrayList<Integer> _currentSurvivor;
    private ArrayList<Integer> _newSurvival;

    private TimeCompteur _timeCompteur;

    private Group _popupChallenge;

    private BigWinObject _bigWin;

    /**
     * Set when a presented animal starts speaking; nextBulle reads and clears it to choose between
     * a hero reply and the next animal.
     */
    private boolean _animalTurn;

    /**
     * True only for the first presented animal, which makes the hero move to an absolute x of 320
     * instead of moving by a screen width.
     */
    private boolean _onceEnd;

    /**
     * Animal ids at the start of the run, kept for challenges that compare the start line-up with
     * the survivors.
     */
    private ArrayList<Integer> _startAnimals;


    /**
     * Intro scenario created only while step 3's scenario is not yet validated; _clean kills it if
     * the scene is left during it.
     */
    private AbstractScenario _scenario;

    public GameStep3Scene(){
        super(ID);
    }

    @Override
    protected void _createAll() {
        // _clean detached the quad of an earlier visit; _launch builds a new one.
        _whiteProtector = null;
        // Touch stays disabled until _launch calls _unprotect, so nothing can be clicked while the
        // intro scenario plays.
        _protect();

        _timeCompteur = new TimeCompteur();
        addActor(_timeCompteur);

        _rain = new RainObject();
        // The rain goes on the shared App.CNT_RAIN layer rather than on this scene, so _endRain
        // and the clean methods handle it directly.
        App.CNT_RAIN.addActor(_rain);

        App.SKY.setDark();

        SoundManager.changeMusic("pluie");

        _world = new WaterWorld(ANIMAL_LIST, _timeCompteur, this);

        // The origin sets the pivot for the later scaleTo actions; the world starts at x -2300 and
        // the zoom moves keep that x.
        _world.setOrigin(960, 185);
        App.UNDER_HEROS_STAGE.addActor(_world);

        _world.setPosition(-2300, 0);

        // The counter is given the world's frame count so both cover the same length of play.
        _timeCompteur.setFrame(_world.getMaxFrame());

        // On the first visit, _launch waits for the step-3 scenario to end, and that scenario is
        // then marked as seen; after that, play starts at once.
        if(!ModelUtils.getScenarioStep3()){
            _scenario = new AbstractScenario("step3"){
                @Override
                public void end() {
                    ModelUtils.validScenarioStep3();
                    _launch();
                }
            };
        }else{
            _launch();
        }

    }

    private void _launch(){
        // The ids are copied now, before play, so the level 2, 5, 6 and 7 challenges can compare
        // the start line-up with the survivors.
        _startAnimals = new ArrayList<Integer>();
        for(int i=0; i<ANIMAL_LIST.size(); i++){
            _startAnimals.add(ANIMAL_LIST.get(i).idAnimal);
        }

        _world.start();

        _zoomOut();

        _blackBande  = new NextStep3Object();
        addActor(_blackBande);

        // At position -500,-500 the 2920 by 2080 quad spans x -500 to 2420 and y -500 to 1580; it
        // starts invisible and fully transparent, and each use sets it visible and then fades it
        // in.
        _whiteProtector = new Quad(2920, 2080, 1, 1, 1);
        _whiteProtector.setVisible(false);
        _whiteProtector.setColor(1, 1 ,1, 0);
        _whiteProtector.setPosition(-500, -500);
        addActor(_whiteProtector);

        // Touch is enabled only here, once the world, the black band and the white quad exist.
        _unprotect();
    }

    /**
     * Scales the world and App.LAND to half size over one second while moving both down by 100, so
     * more of the level shows during play.
     */
    private void _zoomOut(){
        _isZoomOut = true;
        _world.addAction(Actions.scaleTo(0.5f, 0.5f, 1));
        _world.addAction(Actions.moveTo(-2300, -100, 1));
        App.LAND.addAction(Actions.scaleTo(0.5f, 0.5f, 1));
        App.LAND.addAction(Actions.moveTo(480, -100, 1));
    }

    public void zoomIn(){
        // Restores full scale and position, opens the black band and stops the rain, sky and music
        // effects of the level.
        if(_isZoomOut) {
            _isZoomOut = false;
            _world.addAction(Actions.scaleTo(1, 1, 1));

            App.LAND.addAction(Actions.scaleTo(1, 1, 1));
            App.LAND.addAction(Actions.moveTo(0, 0, 1));

            _world.addAction(Actions.moveTo(-2300, 0, 1));
            _blackBande.open();

            _endRain();
        }
    }

    private void _endRain(){
        if(_rain != null) {
            _rain.stop();
        }
        if(_timeCompteur != null) {
            _timeCompteur.hide();
        }
        App.SKY.setBlue();
        App.SKY.restartCloud();
        SoundManager.changeMusic("plain");
    }

    private void _protect(){
        setTouchable(Touchable.disabled);
    }

    private void _unprotect(){
        setTouchable(Touchable.enabled);
    }

    /**
     * Ends the run: it records the survivors, sets challenge flags and counts the run, then either
     * presents the new animals or, when Challenge.IS_LAST is set, flashes white and returns to the
     * dispatch menu.
     */
    public void finishGame(ArrayList<Integer> listSurvivant){
        _currentSurvivor = listSurvivant;

        // The new survivors are read before saveAnimal stores this run's list.
        _newSurvival = ModelUtils.getNewSurvivant(listSurvivant);

        ModelUtils.saveAnimal(_currentSurvivor);

        // _checkChallenge runs before addOneRun, so the level-4 run-count test reads the count
        // from before this call; it also runs before _showScore adds this run's points.
        _checkChallenge();

        ModelUtils.addOneRun();

        // Marks the next presented animal as the first one, which selects the absolute hero move
        // in _showNewSavedAnimal.
        _onceEnd = true;

        if(_rain != null) {
            _rain.clear();
            _rain = null;
        }


        // On a last-challenge run the saved list is handed to Challenge.ANIMAL_SAVED and the score
        // and challenge screens are skipped.
        if(!Challenge.IS_LAST) {
            _showNewSavedAnimal();
        }else{

            Challenge.ANIMAL_SAVED = listSurvivant;

            _whiteProtector.setVisible(true);
            _whiteProtector.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {

                    _whiteProtector.addAction(Actions.fadeOut(1));
                    App.HEROS.setX(960);
                    App.CAMERA.setX(0);

                    App.openScene("DispatchMenuScene");
                }
            })));

        }

    }

    /**
     * Presents one new survivor per call and returns to the start position once the queue is
     * empty; the following call comes through nextBulle, which makes this a loop.
     */
    private void _showNewSavedAnimal(){
        if(_newSurvival.size() == 0){
            _gotoStartPos();
        }else{
            //on tej le premier
            int idAnimal = _newSurvival.get(0);
            _newSurvival.remove(0);

            //on va placer l'animal sur le terrin + 1920
            AnimalScene animal = new AnimalScene(idAnimal, this);
            // The animal stands one screen width plus half a screen ahead of the camera; with the
            // camera at 0 that is x 2880, the middle of the next screen once the camera has moved
            // by 1920.
            animal.setPosition(App.CAMERA.getX() + 1920 + 960, 185);
            App.UNDER_HEROS_STAGE.addActor(animal);

            if(_aStageAnimal == null){
                _aStageAnimal = new ArrayList<AnimalScene>();
            }

            _aStageAnimal.add(animal);

            // The first time the hero moves to x 320; after that it moves by 1920 to keep pace
            // with the camera.
            if(_onceEnd){
                App.HEROS.addAction(Actions.moveTo(320, 0, 4, Interpolation.sineOut));
            }else{
                App.HEROS.addAction(Actions.moveBy(1920, 0, 4, Interpolation.sineOut));
            }

            _onceEnd = false;

            // The camera moves for 5 seconds against the hero's 4. After the move the newest
            // animal speaks and the world is cleaned and dropped; the null check makes the second
            // and later passes skip this.
            App.CAMERA.addAction(Actions.sequence(Actions.moveBy(1920, 0, 5, Interpolation.sineOut), Actions.run(new Runnable() {
                @Override
                public void run() {
                    _animalTurn = true;

                    _aStageAnimal.get(_aStageAnimal.size()-1).speak();

                    //delete the _world
                    if(_world != null) {
                        _world.clean();
                        _world.clear();
                        _world = null;
                    }
                }
            })));

        }

    }

    /**
     * Alternates between two phases: while _animalTurn is set, the text is shown as the hero's
     * left bubble with this scene passed along; otherwise the next animal is presented. The flag
     * is cleared in both cases, so after one speak() two calls give one reply and then one new
     * animal.
     */
    public void nextBulle(String text){
        if(_animalTurn){
            App.HS.sayLeft(text, this);
        }else{

            //on recommence la boucle -> le prochaine saved animal
            _showNewSavedAnimal();

        }

        _animalTurn = false;
    }

    /**
     * Behind a 0.3 second white fade-in, the hero and camera jump back to the start, the level's
     * actors are cleared and the score is built, and then the white fades out over one second.
     */
    private void _gotoStartPos(){
        _whiteProtector.setVisible(true);
        _whiteProtector.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {

                _whiteProtector.addAction(Actions.fadeOut(1));
                App.HEROS.setX(960);
                App.CAMERA.setX(0);

                _cleanFirstPart();

                _showScore();
            }
        })));
    }

    private void _showScore(){

        // Each entry from _getCouple stands for a pair, so its animal's point value is counted
        // once per pair.
        ArrayList<Integer> list = ModelUtils._getCouple(_currentSurvivor);

        //calculer score;
        int pointCouple = 0;
        for(int i=0; i<list.size(); i++){
            pointCouple += AnimalInfoList.getInstance().getAnimalInfo(list.get(i)).point;
        }

        // Worked example: 5 survivors with 2 pairs of animals worth 3 and 4 points give 5 - 4 = 1
        // animal alone, and at level 2 the score is (1*2 + 7)*2 = 18.
        int nbAlone = _currentSurvivor.size()-(list.size()*2);

        int totalScore = (nbAlone*2+pointCouple)*ModelUtils.getLevel();
        ModelUtils.setBestScore(totalScore);
        ModelUtils.addPoints(totalScore);

        // The 2 passed here is the same per-animal value used for animals alone in the formula
        // above.
        _bigWin = new BigWinObject(this, pointCouple, nbAlone, 2, ModelUtils.getLevel(), totalScore);
        _bigWin.open();

        addActor(_bigWin);

    }

    public void endShowScore(){
        //on launch les challenges
        _showChallenge();
    }

    private void _showChallenge(){

        // At level 10 the challenge popup is skipped and the game goes straight to the normal
        // exit.
        if(ModelUtils.getLevel() != 10) {
            _createPopUpChallenge();
        }else{
            _normalQuit();
        }

    }

    /**
     * Closing the popup checks all four challenges, including any validated when the popup was
     * built; only when all four are done does the level go up with an animated banner before the
     * exit.
     */
    private void _closePopup(){
        _popupChallenge.setVisible(false);
        _popupChallenge.clear();

        //si tous les challenges sont faits
        if(ModelUtils.ifChallengeDone(0) && ModelUtils.ifChallengeDone(1) &&
            ModelUtils.ifChallengeDone(2) && ModelUtils.ifChallengeDone(3)){

            //niveau suivant
            ModelUtils.setLevel(ModelUtils.getLevel() + 1);

            // The level has already been raised, so any later getLevel call returns the new level.
            SoundManager.playSound("tadaa");

            Text levelUp = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep3.level_up"), "ss_light", 150, new Color(Color.WHITE));
            Text boatUp = new Text(App.XM.get("text." + ModelUtils.getLang() + ".gamestep3.new_ship"), "ss_bold", 100, new Color(Color.WHITE));

            addActor(levelUp);
            addActor(boatUp);

            // Both texts move up by 1000: boatUp ends at y 300, and levelUp, which starts at 300 +
            // boatUp height - 1000, ends just above it.
            boatUp.setPosition(960-boatUp.getWidth()/2f, -700);
            levelUp.setPosition(960-levelUp.getWidth()/2f, 300+boatUp.getHeight()-1000);


            boatUp.addAction(Actions.sequence(Actions.moveBy(0, 1000, 0.5f, Interpolation.bounceOut), Actions.delay(3), Actions.moveBy(0, -1000, 0.5f, Interpolation.sineIn)));
            // Only the levelUp sequence ends with the exit callback; it lasts as long as boatUp's,
            // so both texts are gone when _normalQuit runs.
            levelUp.addAction(Actions.sequence(Actions.moveBy(0, 1000, 0.5f, Interpolation.bounceOut), Actions.delay(3), Actions.moveBy(0, -1000, 0.5f, Interpolation.sineIn), Actions.run(new Runnable() {
                @Override
                public void run() {

                    _normalQuit();

                }
            })));

        }else {
            _normalQuit();
        }
    }

    /**
     * Builds the popup with a dark overlay, a close button, a title and the four challenge labels.
     * Challenges already done get a full strike line, challenges unlocked by this run get a line
     * that grows in, and the unlocked ones are then validated.
     */
    private void _createPopUpChallenge(){
        _popupChallenge = new Group();
        addActor(_popupChallenge);

        Quad bgOver = new Quad(2500, 1600, 0, 0, 0, 0.88f);
        _popupChallenge.addActor(bgOver);
        bgOver.setPosition(-250, -250);

        Bitmap closeOverBtn = new Bitmap("misc.txt", "close_button");
        _popupChallenge.addActor(closeOverBtn);
        closeOverBtn.setPosition(960-closeOverBtn.getWidth()/2f, 220);

        closeOverBtn.addListener(new ButtonInputListener() {
            @Override
            public void playSound() {
                SoundManager.playSound("btn");
            }

            @Override
            public void onClick() {
                _closePopup();
            }
        });

        Group allTxt = new Group();
        _popupChallenge.addActor(allTxt);

        Text titleOver = new Text(App.XM.get("text." + ModelUtils.getLang() + ".dispatch.bigchallenge"), "ss_light", 150, new Color(1,1,1, 1));
        _popupChallenge.addActor(titleOver);
        titleOver.setPosition(960 - titleOver.getWidth() / 2f, 850);

        // yref adds each label's height plus 30, and each label is placed at -yref, so the labels
        // stack downward; maxx keeps the widest one for centring.
        int yref = 0;
        int maxx = 0;
        for(int i =0; i< 4; i++){
            Text txtOver = new Text(ModelUtils.getChallengeLabel(i), "ss_regular", 36, new Color(1,1,1,1));

            yref += txtOver.getHeight()+30;
            txtOver.setPosition(0, -yref);
            if(maxx < txtOver.getWidth()){
                maxx = (int)txtOver.getWidth();
            }

            allTxt.addActor(txtOver);

            // ifChallengeDone is read before the validChallenge calls below, so a challenge met in
            // this run takes the second branch and gets the grow-in line instead of the static
            // one.
            if(ModelUtils.ifChallengeDone(i) ){
                Quad line = new Quad((int)txtOver.getWidth(), 5, 1, 1, 1, 1);
                allTxt.addActor(line);
                line.setPosition(0, -yref+20);
            }else if((i == 0 && Challenge.UNLOCK_CHALLENGE_1) || (i == 1 && Challenge.UNLOCK_CHALLENGE_2) || (i == 2 && Challenge.UNLOCK_CHALLENGE_3) || (i == 3 && Challenge.UNLOCK_CHALLENGE_4)){
                Quad line = new Quad((int)txtOver.getWidth(), 5, 1, 1, 1, 1);
                allTxt.addActor(line);
                line.setPosition(0, -yref+20);
                // Scaled to 1% width and then to full width over one second, the line looks as if
                // it is being drawn across the label.
                line.setScale(0.01f, 1);
                line.addAction(Actions.scaleTo(1, 1, 1, Interpolation.sineOut));

            }
        }

        // Validation comes after the drawing loop so that the line type chosen above reflects the
        // state before this run.
        if(Challenge.UNLOCK_CHALLENGE_1)
        ModelUtils.validChallenge(0);

        if(Challenge.UNLOCK_CHALLENGE_2)
        ModelUtils.validChallenge(1);

        if(Challenge.UNLOCK_CHALLENGE_3)
        ModelUtils.validChallenge(2);

        if(Challenge.UNLOCK_CHALLENGE_4)
        ModelUtils.validChallenge(3);

        // Worked example: four labels of height 40 give yref 280, so the group is placed at y 745
        // with the labels between 675 and 465 and centred in x by the widest one.
        allTxt.setPosition(960-maxx/2f, 605+yref/2f);

    }

    private void _normalQuit(){
        // The scene's actors are cleared before the end scenario plays, so that scenario runs over
        // an empty step.
        _clean();

        //premier run : on joue le scenario de fin avant de quitter
        if(!ModelUtils.getScenarioFirstRun()) {
            new AbstractScenario("endrun") {
                @Override
                public void end() {
                    ModelUtils.validScenarioFirstRun();
                    _realNormalQuit();
                }
            };
        }else{
            _realNormalQuit();
        }
    }

    private void _realNormalQuit(){
        App.openScene("DispatchMenuScene");
    }

    /**
     * Leaves the step from any point: touch is disabled, the white quad fades in when it exists,
     * and then the rest of the exit runs; the _isEnding check ignores calls made while an exit is
     * in progress.
     */
    public void quitToDispatch(){
        if(!_isEnding) {
            _isEnding = true;

            _protect();

            if(_whiteProtector != null) {
                _whiteProtector.setVisible(true);
                _whiteProtector.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        _endMenuQuit();
                    }
                })));
            }else{
                _endMenuQuit();
            }

        }
    }

    /**
     * Stops the rain and clears all actors and pending hero and camera actions, then puts the
     * hero, camera and App.LAND back in their default state before the menu opens, so that an exit
     * during a zoom or pan leaves no leftover motion.
     */
    protected void _endMenuQuit(){
        _endRain();

        _cleanMyself();

        App.HEROS.clearActions();
        App.CAMERA.clearActions();

        App.HS.show();

        App.HEROS.setX(960);
        App.CAMERA.setX(0);
        App.LAND.setScale(1);
        App.LAND.setPosition(0, 0);

        // When the white quad exists, the menu opens only after it fades out, and _isEnding is
        // cleared at that moment.
        if(_whiteProtector != null) {
            _whiteProtector.addAction(Actions.sequence(Actions.fadeOut(1), Actions.run(new Runnable() {
                @Override
                public void run() {
                    _isEnding = false;
                    _whiteProtector.setVisible(false);
                    App.openScene("DispatchMenuScene");
                }
            })));
        }else{
            _isEnding = false;
            App.openScene("DispatchMenuScene");
        }
    }

    /**
     * Sets the shared unlock flags for the four challenges of the current level from this run and
     * the saved progress. Flags are only ever set to true here, and a level outside 1 to 9 sets
     * none. Tests that add _getTotalScore to getTotalPoints count this run once, because addPoints
     * is called later in _showScore.
     */
    private void _checkChallenge(){

        if(ModelUtils.getLevel() == 1){

            // Comparing an element of the Integer list with an int literal unboxes it, so the ids
            // are compared as numbers.
            int c = 0;
            for(int i=0; i<_currentSurvivor.size(); i++){
                if(_currentSurvivor.get(i) == 0){
                    c++;
                }
            }

            if(c >= 6){
                Challenge.UNLOCK_CHALLENGE_1 = true;
            }
            if(ModelUtils.getNbSavedAnimals() > 1) {
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }
            if(ModelUtils.getNbUnlockPower() > 0){
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            // At level 1 the fourth challenge is met by finishing any run.
            Challenge.UNLOCK_CHALLENGE_4 = true;

        }else if(ModelUtils.getLevel() == 2){

            //au moins 5 animaux d'id 0 meurent
            if(_getDyingAnimal(_startAnimals, _currentSurvivor, 0) >= 5){
                Challenge.UNLOCK_CHALLENGE_1 = true;
            }
            //score > 60
            if(_getTotalScore() > 60){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }
            //verifier si foret débloquée
            if(ModelUtils.ifForestUnlock()){
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            //un seul survivant, d'id 6
            if(_currentSurvivor.size() == 1 && _currentSurvivor.get(0) == 6){
                // This flag is set only when the one survivor has id 6.
                Challenge.UNLOCK_CHALLENGE_4 = true;
            }

        }else if(ModelUtils.getLevel() == 3){

            //seuls 2 animaux d'id 0 terminent le jeu
            if(_currentSurvivor.size() == 2 && _currentSurvivor.get(0) == 0 && _currentSurvivor.get(1) == 0){
                // This flag is set only for exactly two survivors, both with id 0, as checked by
                // position in the list.
                Challenge.UNLOCK_CHALLENGE_1 = true;
            }

            //6 survivants, tous d'id 7
            if(_currentSurvivor.size() ==6 && _currentSurvivor.get(0) == 7 && _currentSurvivor.get(1) == 7&& _currentSurvivor.get(2) == 7&& _currentSurvivor.get(3) == 7&& _currentSurvivor.get(4) == 7&& _currentSurvivor.get(5) == 7){
                // All six positions are checked, so one survivor with another id keeps this flag
                // unset.
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }

            //points >= 1000
            if(ModelUtils.getTotalPoints() + _getTotalScore() >= 1000){
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            //plus de 3 couples
            if(ModelUtils._getCouple(_currentSurvivor).size() > 3){
                Challenge.UNLOCK_CHALLENGE_4 = true;
            }

        }else if(ModelUtils.getLevel() == 4){

            //15 couples sauvés
            if(ModelUtils.getNbSavedCouple(0) >= 15){
                // Reads the saved pair count for id 0 from ModelUtils, not this run's list.
                Challenge.UNLOCK_CHALLENGE_1 = true;
            }

            //rien sauver en sous marin
            if(!_world.ifFish()){
                // The world has not been dropped yet at this point, because finishGame calls
                // _checkChallenge before any saved-animal pan.
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }


            //désert
            if(ModelUtils.ifDesertUnlock()){
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            //22 run
            if(ModelUtils.getNbRun() >= 22){
                // Because addOneRun comes after this check, the run that ends here is not yet part
                // of the count.
                Challenge.UNLOCK_CHALLENGE_4 = true;
            }


        }else if(ModelUtils.getLevel() == 5){

            //aucun animal d'id 0 au départ
            int c = 0;
            // Counts id 0 in the start line-up; the flag needs a count of zero.
            for(int i=0; i<_startAnimals.size(); i++){
                if(_startAnimals.get(i) == 0){
                    c++;
                }
            }

            if(c == 0){
                Challenge.UNLOCK_CHALLENGE_1 = true;
            }

            //10 animaux déblok
            if(ModelUtils.getNbUnlockPower() >= 10){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }

            //14 animaux sauver
            if(ModelUtils.getNbSavedAnimals() >= 14){
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            //points >= 500
            if(ModelUtils.getTotalPoints() + _getTotalScore() >= 500){
                Challenge.UNLOCK_CHALLENGE_4 = true;
            }


        }else if(ModelUtils.getLevel() == 6){

            //36 couples sauvés
            if(ModelUtils.getNbSavedCouple(0) >= 36){
                Challenge.UNLOCK_CHALLENGE_1 = true;
            }

            //savoir si glace dispo
            if(ModelUtils.ifIceUnlock()){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }

            //10 000 point
            if(ModelUtils.getTotalPoints() + _getTotalScore() >= 10000){
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            //départ avec les animaux 0 et 9, aucun survivant
            if(_currentSurvivor.size() == 0 && _startAnimals.size() == 2 && _startAnimals.get(0) == 0 && _startAnimals.get(1) == 9){
                // Needs no survivors and a start line-up of exactly id 0 followed by id 9, in that
                // order.
                Challenge.UNLOCK_CHALLENGE_4 = true;
            }


        }else if(ModelUtils.getLevel() == 7){

            //10 meurent
            if(_getDyingAnimal(_startAnimals, _currentSurvivor, 0) >= 10){
                // Worked example: 12 animals with id 0 at the start and 2 among the survivors give
                // 10 deaths, which meets this threshold.
                Challenge.UNLOCK_CHALLENGE_1 = true;
            }
            //couple parmi 5, 12, 18 ou 23
            if(_contains(ModelUtils._getCouple(_currentSurvivor), 5)){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }
            if(_contains(ModelUtils._getCouple(_currentSurvivor), 12)){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }
            if(_contains(ModelUtils._getCouple(_currentSurvivor), 18)){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }
            if(_contains(ModelUtils._getCouple(_currentSurvivor), 23)){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }

            //15 animaux sauver point =+10
            if(ModelUtils.getNbSavedAnimalsWithMin(10) >= 15){
                // A pair of any of the four ids meets the second challenge; the fourth needs this
                // run's score of at least 800 without a fish.
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            //800 point dans niveau, sans sous marin
            if(!_world.ifFish() && _getTotalScore()>=800){
                Challenge.UNLOCK_CHALLENGE_4 = true;
            }

        }else if(ModelUtils.getLevel() == 8){

            //10 survivants, tous d'id 0
            int c = 0;
            // The count must be 10 and the list size must be 10, so each survivor has id 0.
            for(int i=0; i<_currentSurvivor.size(); i++){
                if(_currentSurvivor.get(i) == 0){
                    c++;
                }
            }

            if(c == 10 && _currentSurvivor.size() == 10){
                Challenge.UNLOCK_CHALLENGE_1 = true;
            }

            //19 animaux dispo
            if(ModelUtils.getNbUnlockPower() >= 19){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }

            if(ModelUtils.getNbSavedAnimalsWithMin(100) > 0){
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            //24 sauve 12 paire
            if(_currentSurvivor.size() == 24 && ModelUtils._getCouple(_currentSurvivor).size() == 12){
                // 24 survivors in 12 pairs means every survivor has a partner.
                Challenge.UNLOCK_CHALLENGE_4 = true;
            }

        }else if(ModelUtils.getLevel() == 9){

            //250 paires
            if(ModelUtils.getNbSavedCouple(0) >= 250){
                // These level-9 tests use the saved totals only, except the fourth, which depends
                // on ifFirstGame.
                Challenge.UNLOCK_CHALLENGE_1 = true;

            }
            //22 animaux
            if(ModelUtils.getNbUnlockPower() >= 22){
                Challenge.UNLOCK_CHALLENGE_2 = true;
            }

            //25 animaux sauves
            if(ModelUtils.getNbSavedAnimals() >= 25){
                Challenge.UNLOCK_CHALLENGE_3 = true;
            }

            if(!ModelUtils.ifFirstGame()){
                Challenge.UNLOCK_CHALLENGE_4 = true;
            }

        }
    }

    /**
     * Linear search that unboxes each element before comparing it with id; an empty list returns
     * false.
     */
    private Boolean _contains(ArrayList<Integer> couple, int id){
        for(int i=0; i<couple.size(); i++){
            if(couple.get(i) == id){
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same formula as _showScore, (animals alone * 2 + pair points) * level, without
     * saving anything, so the challenge tests can use this run's score before it is added.
     */
    private int _getTotalScore(){
        int pointCouple = 0;
        ArrayList<Integer> list = ModelUtils._getCouple(_currentSurvivor);
        for(int i=0; i<list.size(); i++){
            pointCouple += AnimalInfoList.getInstance().getAnimalInfo(list.get(i)).point;
        }

        int nbAlone = _currentSurvivor.size()-(list.size()*2);

        return (nbAlone*2+pointCouple)*ModelUtils.getLevel();
    }

    /**
     * Returns the count of idA in the start list minus its count in the end list; with 7 at the
     * start and 2 at the end it returns 5.
     */
    private int _getDyingAnimal(ArrayList<Integer> startA, ArrayList<Integer> endA, int idA){
        int c = 0;
        for(int i=0; i<startA.size(); i++){
            if(startA.get(i) == idA){
                c++;
            }
        }

        for(int i=0; i<endA.size(); i++){
            if(endA.get(i) == idA){
                c--;
            }
        }

        return c;
    }

    /**
     * Key events reach the world only while it exists; after the first saved-animal pan they are
     * dropped.
     */
    public void pushKeyUp(int keycode){
        if(_world != null) {
            _world.pushKeyUp(keycode);
        }
    }

    public void pushKeyDown(int keycode){
        if(_world != null) {
            _world.pushKeyDown(keycode);
        }
    }


    /**
     * Clears the level's actors and the presented animals. _world is cleared but not nulled here,
     * so the null checks elsewhere still see it.
     */
    protected void _cleanFirstPart(){
        if(_world != null){
            _world.clean();
            _world.clear();
        }

        if(_rain != null) {
            _rain.clear();
        }

        if (_blackBande != null) {
            _blackBande.clear();
        }

        if(_timeCompteur != null) {
            _timeCompteur.clear();
        }

        if(_aStageAnimal != null) {
            for (int i = 0; i < _aStageAnimal.size(); i++) {
                _aStageAnimal.get(i).clear();
            }
            _aStageAnimal.clear();
            // Setting the list to null makes _showNewSavedAnimal create a new list the next time
            // it runs.
            _aStageAnimal = null;
        }
    }

    /**
     * Adds the popup and score panel to the level clean-up; both can still be null when the scene
     * is left before the score screen.
     */
    private void _cleanMyself(){
        _cleanFirstPart();

        if(_popupChallenge != null){
            _popupChallenge.clear();
        }

        if(_bigWin != null){
            _bigWin.clear();
        }
    }

    /**
     * Kills an unfinished intro scenario so its end callback cannot start _launch after the scene
     * is gone, then clears all actors before the base clean-up.
     */
    @Override
    protected void _clean() {

        if(_scenario != null){
            _scenario.kill();
        }
        _scenario = null;

        _cleanMyself();

        super._clean();

    }
}
