/*
 * Builds a new random animal set on each generateOneLevel call: one template per wave, animals
 * shifted by the wave's xpos, and shape, image and blocking flag taken from the AnimalInfoList
 * singleton.
 */
package com.lorriren.hypermeganoah.app.manager.level;

import com.lorriren.hypermeganoah.app.manager.AnimalInfoList;
import com.lorriren.hypermeganoah.common.AbstractSpace;
import com.lorriren.hypermeganoah.scene.gamestep1.AbstractAnimal;

public class LevelLevelData {
    
    public WaveLevelData[] aWave;
    public int lvl;
    public int size;
    public String type;
    
    public LevelLevelData(String sType, int iLvl, int iSize, WaveLevelData[] aaWave )
    {
    	aWave = aaWave;
    	lvl   = iLvl;
    	size  = iSize;
    	type  = sType;
    }
    
    public AbstractAnimal[] generateOneLevel()
    {
        // Templates are drawn once and kept, since the second pass must walk the same templates
        // whose counts sized the array; a second draw could overrun it.
        TemplateLevelData[]  aTemplate = new TemplateLevelData[aWave.length]; 
        int nbAnimal                   = 0;
	    for (int i=0;i<aWave.length;i++)
	    {
	    	TemplateLevelData tld = aWave[i].getRandomTemplate();
	    	nbAnimal += tld.aAnimal.length;
	    	aTemplate[i] = tld;
	    }
	    
	    AbstractAnimal[] animals = new AbstractAnimal[nbAnimal]; 
	    nbAnimal = 0;
	    for (int i=0;i<aTemplate.length;i++)
	    {
	    	for (int j=0;j<aTemplate[i].aAnimal.length;j++)
	    	{
	    		// Ids run across waves: 2 animals in wave 0 and 3 in wave 1 give ids 0 to 4, with
	    		// the wave-1 x values shifted by aWave[1].xpos.
	    		int iId       = nbAnimal;
	    		int iIdAnimal = aTemplate[i].aAnimal[j].id;
	    		int iXpos     = aTemplate[i].aAnimal[j].xx + aWave[i].xpos;
	    		int iYpos     = aTemplate[i].aAnimal[j].yy;
	    		
	    		AnimalInfoData an = _getAnimalInfo(iIdAnimal);
				AbstractSpace aAbsSpace = new AbstractSpace(an.form);
				String sBmpName         = an.bmpName;
				Boolean bBloc           = an.isBloc;
	    	    animals[nbAnimal] = new AbstractAnimal(iId, iIdAnimal, iXpos, iYpos, aAbsSpace, sBmpName, bBloc);
	    	    nbAnimal++;
	    	}
	    }
    	
    	return animals;
    }
    
    private AnimalInfoData _getAnimalInfo(int id)
    { 
    	return AnimalInfoList.getInstance().getAnimalInfo(id);
    }
   
}
