/*
 * Holds the catalogue entry for one animal type, looked up by id; LevelLevelData reads its form,
 * bmpName and isBloc to build AbstractAnimal instances, while the remaining fields carry points,
 * texts and malus or bonus strings.
 */
package com.lorriren.hypermeganoah.app.manager.level;

public class AnimalInfoData {
    
    public int     id;
    public String  bmpName;
    public int     point;
    /**
     * Boxed Boolean, so isBloc and malusMore may hold null.
     */
    public Boolean isBloc;
    public String  form;
    public String  desc;
    public String  answer;
    public String  name;   
    public String  malusHate;
    public String  malusLove;
    public Boolean malusMore;
    public String  malus;
    public String  bonus;
    
    public AnimalInfoData(int iId, String sBmpName, int iPoint, Boolean bIsBloc, String sForm, String sDesc, String sAnswer, String sName, String sMalusHate, String sMalusLove, Boolean bMalusMore, String sMalus, String sBonus)
    {
    	id        = iId;
    	bmpName   = sBmpName;
    	point     = iPoint;
    	isBloc    = bIsBloc;
    	form      = sForm;
    	desc      = sDesc;
    	answer    = sAnswer;
    	name      = sName;
    	
    	malusHate = sMalusHate;
    	malusLove = sMalusLove;
    	malusMore = bMalusMore;
    	
    	malus     = sMalus;
    	bonus     = sBonus;
    }
    
}
