/*
 * Builds one page of the photo album as a scene2d group on a 450x688 page. Page id 0 becomes a
 * cover with localized titles, the number of saved species out of all species, and the best score.
 * Any other id n shows animal n-1, with its number, name, description and points from
 * AnimalInfoList placed at the top and bottom of the page, and its picture centered over a round
 * backdrop in the gap between them. Species with no saved couple show question marks and no
 * description.
 */
package com.lorriren.hypermeganoah.scene.albumphoto;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorriren.hypermeganoah.app.App;
import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Dimension;
import com.lorriren.hypermeganoah.app.utils.Text;
import com.lorriren.hypermeganoah.model.ModelUtils;

public class PageObject extends Group {
	/**
	 * Page size in pixels. The width centers items and also sets the description's wrap width, 20
	 * less, which leaves 10 px on each side.
	 */
	private final Dimension PAGE_DIM = new Dimension(450,688);
	
	public PageObject(int pageId) {
		if (pageId == 0) {
			_createCover();
		} else {
			// Ids are shifted by one because id 0 is the cover, so page 3 shows animal index 2,
			// labeled "3 - ...".
			_createPageAnimal(pageId - 1);
		}
	}
	
	private void _createPageAnimal(int animalIndex) {
		String sName = "" + (animalIndex+1) + " - " + AnimalInfoList.getInstance().getAnimalInfo(animalIndex).name;
		String sDesc = AnimalInfoList.getInstance().getAnimalInfo(animalIndex).desc;
		String sPoint = this._getString("point") + " " + AnimalInfoList.getInstance().getAnimalInfo(animalIndex).point;
		String sBmp = AnimalInfoList.getInstance().getAnimalInfo(animalIndex).bmpName;
		String sTxtBmp = "misc.txt";
		
		// With no saved couple, the name, description and points are masked, and the picture comes
		// from the "white.txt" atlas instead of "misc.txt", under the same region name.
		if (ModelUtils.getNbSavedCouple(animalIndex) == 0) {
			sName = "" + (animalIndex+1) + " - " + "???????";
			sDesc = "";
			sPoint = _getString("point") + " ??";
            sTxtBmp = "white.txt";
		}
		
		Text name = new Text(sName, "ss_bold", 36, Color.BLACK);
		Text desc = new Text(sDesc, "ss_regular", 30, Color.BLACK, (int)(PAGE_DIM.width-20));
		Text point = new Text(sPoint, "ss_regular", 24, Color.BLACK);
		
		Text saved = new Text(this._getString("saved"), "ss_regular", 24, Color.BLACK);
		Text nbSaved = new Text("" + ModelUtils.getNbSavedCouple(animalIndex) , "ss_bold", 24, Color.BLACK);
		
		name.setPosition(10, 628);
		// Y grows upward, so the description hangs 15 px below the name line at 628. Its bottom
		// edge therefore depends on how many lines it wrapped to.
		desc.setPosition(10, 628 - desc.getHeight() - 15); 
		point.setPosition(10, 85);
		saved.setPosition(10, 50);
		nbSaved.setPosition(17 + saved.getWidth(), 50);
		
		Bitmap rond = new Bitmap("new.txt", "rond_book");
		this.addActor(rond);		
		
		// The vertical center is the midpoint between the description's bottom and y=85, where the
		// points line sits. With the description at y=513, the center is 513-(513-85)/2=299, then
		// half the bitmap height is subtracted. The backdrop is added first so it is drawn behind
		// the picture.
		rond.setPosition((PAGE_DIM.width / 2)-(rond.getWidth() / 2), desc.getY() - ((desc.getY() - 85) / 2) - (rond.getHeight() / 2));
		
		Bitmap img = new Bitmap(sTxtBmp, sBmp);
		this.addActor(img);		
		
		img.setPosition((PAGE_DIM.width / 2)-(img.getWidth() / 2), desc.getY() - ((desc.getY() - 85) / 2) - (img.getHeight() / 2));
		
		
		
		this.addActor(name);
		this.addActor(desc);
		this.addActor(point);
		this.addActor(saved);
		this.addActor(nbSaved);
	}
	
	private void _createCover() {		
		Text title1 = new Text(this._getString("title1"), "ss_regular", 50, Color.BLACK);
		Text title2 = new Text(this._getString("title2"), "ss_regular", 30, Color.BLACK);
		Text title3 = new Text(this._getString("title3"), "ss_bold", 60, Color.BLACK);
		Text title4 = new Text(this._getString("title4"), "ss_bold", 50, Color.BLACK);
		Text title5 = new Text(this._getString("title5"), "ss_regular", 30, Color.BLACK);
		
		Text species = new Text(this._getString("species"), "ss_regular", 24, Color.BLACK);
		Text speciesNb = new Text("" + ModelUtils.getNbSavedAnimals(), "ss_bold", 36, Color.BLACK);
		Text speciesTotal = new Text("/" + this._getNbAnimals(), "ss_regular", 36, Color.BLACK);
		
		Text score = new Text(this._getString("score"), "ss_regular", 24, Color.BLACK);
		Text scoreNb = new Text("" + ModelUtils.getBestScore(), "ss_bold", 36, Color.BLACK);
		Text scorePoint = new Text(" " + this._getString("points"), "ss_regular", 36, Color.BLACK);

		
		// ADD
		this.addActor(title1);
		this.addActor(title2);
		this.addActor(title3);
		this.addActor(title4);
		this.addActor(title5);
		this.addActor(species);
		this.addActor(speciesNb);
		this.addActor(speciesTotal);
		this.addActor(score);
		this.addActor(scoreNb);
		this.addActor(scorePoint);
		
		// POS
		title1.setPosition((PAGE_DIM.width/2)-(title1.getWidth()/2), 430);
		// Each title stacks directly under the previous one using its measured height, so they
		// must be positioned in this order. Title3 and title4 get extra gaps of 13 and 5 px.
		title2.setPosition((PAGE_DIM.width/2)-(title2.getWidth()/2), title1.getY() - title2.getHeight());
		title3.setPosition((PAGE_DIM.width/2)-(title3.getWidth()/2), title2.getY() - title3.getHeight() -13);
		title4.setPosition((PAGE_DIM.width/2)-(title4.getWidth()/2), title3.getY() - title4.getHeight() - 5);
		title5.setPosition((PAGE_DIM.width/2)-(title5.getWidth()/2), title4.getY() - title5.getHeight());
		
		species.setPosition((PAGE_DIM.width/2)-(species.getWidth()/2), 140);
		// The count and the "/total" label are centered as one pair. With widths 40 and 60, the
		// count starts at 225-20-30=175 and the total at 215, so the pair spans 175 to 275 around
		// the center 225.
		speciesNb.setPosition((PAGE_DIM.width/2)-(speciesNb.getWidth()/2) - speciesTotal.getWidth()/2, 100);
		speciesTotal.setPosition(speciesNb.getX() + speciesNb.getWidth(), 100);
		
		score.setPosition((PAGE_DIM.width/2)-(score.getWidth()/2), 70);
		scoreNb.setPosition((PAGE_DIM.width/2)-(scoreNb.getWidth()/2) - scorePoint.getWidth()/2, 30);
		scorePoint.setPosition(scoreNb.getX() + scoreNb.getWidth(), 30);
	}
	
	// ------------
	
	private int _getNbAnimals() {
		return AnimalInfoList.getInstance().getSize();
	}
	
	// ------------
	
	private String _getString(String key) {
		// Builds keys as "text.<language>.albumphoto.<key>", so every label follows the current
		// language.
		return App.XM.get("text." + ModelUtils.getLang() + ".albumphoto." + key);
	}
}
