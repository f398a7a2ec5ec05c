/*
 * One candidate animal layout for a wave; WaveLevelData picks it with weight 1/rarity, so a larger
 * rarity means it is picked less often.
 */
package com.lorriren.hypermeganoah.app.manager.level;

public class TemplateLevelData {
    
    public String  type;
    public String  id;
    public int     rarity;
    public AnimalLevelData[] aAnimal;
    
    public TemplateLevelData(String sType, String sId, int iRarity, AnimalLevelData[] ald)
    {
        aAnimal = ald;
        type    = sType;
        id      = sId;
        rarity  = iRarity;
    }
    
}
